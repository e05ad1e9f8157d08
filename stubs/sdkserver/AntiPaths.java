// Stand-in for the game's SDK server (see SdkServer.java): the anti-addiction paths.
package sdkserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AntiPaths {
    /** The anti-addiction config the server hands out (times in seconds of the day, 0 = unset). */
    public static final JSONObject config = new JSONObject(Map.of(
            "anti_addiction", 1, "pay_limit", 1, "min_time", 0, "max_time", 0, "game_duration", 5400,
            "game_duration_msg", "您今日已游戏{限时}小时，请注意休息",
            "game_section_msg", "现在不在可玩时段，可玩时段为{可玩时段}"));
    /** What each player (open_id) has paid this month, in the unit of the SDK's amount. */
    public static final Map<String, Long> paid = new ConcurrentHashMap<>();
    /** Players (open_id) exempt from the limits. */
    public static final Set<String> whiteList = ConcurrentHashMap.newKeySet();
    /** The age of each player that real-named. */
    private static final Map<String, Integer> ages = new ConcurrentHashMap<>();

    private AntiPaths() {
    }

    static void register(SdkServer server) {
        server.route("/anti/config", request -> {
            request.require("app_id", "channel_id", "timestamp", "sign_nonce", "sign");
            server.checkAppSign(request);
            return new JSONObject(config.toString());
        });
        // real name: the age given, or else the one the birthday gives, decides adult
        server.route("/anti/realname", request -> {
            request.require("app_id", "open_id", "union_id", "scene", "sign");
            server.checkAppSign(request);
            int age;
            if (!request.param("identity_age").isEmpty()) {
                age = Integer.parseInt(request.param("identity_age"));
            } else {
                request.require("identity_birthday");
                try {
                    age = Period.between(LocalDate.parse(request.param("identity_birthday")), LocalDate.now()).getYears();
                } catch (DateTimeParseException e) {
                    throw new SdkServer.Refusal(1003, "bad identity_birthday");
                }
            }
            ages.put(request.param("open_id"), age);
            return new JSONObject().put("adult", age >= 18).put("white_list", whiteList.contains(request.param("open_id")));
        });
        // what the player paid this month, and the limits of a payment and of a month for the player's age
        server.route("/anti/count_amount", request -> {
            request.require("app_id", "open_id", "amount", "sign");
            server.checkAppSign(request);
            Integer age = ages.get(request.param("open_id"));
            if (age == null) {
                throw new SdkServer.Refusal(1004, "unknown player");
            }
            long single = age < 8 ? 0 : age < 16 ? 50 : 100;
            return new JSONObject().put("count_amount", paid.getOrDefault(request.param("open_id"), 0L))
                    .put("single_limit", single).put("month_limit", single * 4);
        });
    }
}
