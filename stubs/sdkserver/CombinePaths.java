// Part of the SDK-server stand-in (see SdkServer.java): the combine SDK's channel-login check and order creation.
package sdkserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class CombinePaths {
    /** Open ids by the sandbox user they were given to. */
    private static final Map<String, String> OPEN_IDS = new ConcurrentHashMap<>();

    private CombinePaths() {
    }

    static void register(SdkServer server) {
        server.route("/combine/login", request -> {
            request.require("app_id", "timestamp", "sign", "user_id", "token");
            server.checkAppSign(request);
            SandboxPaths.User user = SandboxPaths.SESSIONS.get(request.param("token"));
            if (user == null || !user.id.equals(request.param("user_id"))) {
                throw new SdkServer.Refusal(3001, "渠道登录校验失败");
            }
            String openId = OPEN_IDS.computeIfAbsent(user.id, id -> UUID.randomUUID().toString().replace("-", ""));
            return new JSONObject().put("open_id", openId).put("user_id", user.id);
        });
        server.route("/combine/order", request -> {
            request.require("app_id", "timestamp", "sign", "open_id", "playerId", "goodsId", "payAmount", "gameOrderId");
            server.checkAppSign(request);
            if (!OPEN_IDS.containsValue(request.param("open_id"))) {
                throw new SdkServer.Refusal(3002, "用户未登录");
            }
            return new JSONObject().put("order_id", UUID.randomUUID().toString().replace("-", ""))
                    .put("game_order_id", request.param("gameOrderId")).put("amount", request.param("payAmount"));
        });
    }
}
