// Stand-in for the game's SDK server (see SdkServer.java): the game report's and the ad report's paths.
package sdkserver;

import java.util.Map;

import org.json.JSONObject;

final class ReportPaths {
    private static final String[] PAY = {"order_id", "amount", "goods_id", "sandbox"};

    private ReportPaths() {
    }

    static void register(SdkServer server) {
        // the game report: one path (and its dev twin) for every report, told apart by type
        Map<String, String[]> fieldsByType = Map.of("102", new String[]{"open_id"},
                "103", new String[]{"server_id", "player_id", "role_id"}, "1009", PAY, "1010", PAY);
        SdkServer.Route gameReport = request -> {
            request.require("type", "app_id", "startup_id", "device_id", "timestamp", "sign_nonce", "sign");
            request.require(fieldsByType.getOrDefault(request.param("type"), new String[0]));
            server.checkAppSign(request);
            return new JSONObject();
        };
        server.route("/gamereport/report", gameReport);
        server.route("/gamereport/dev/report", gameReport);
        // the ad report: a path for each report
        adReport(server, "/auth/preStartup", "first");
        adReport(server, "/auth/result", "result");
        adReport(server, "/device/startup", "device_id", "startup_id", "first", "effect_active");
        adReport(server, "/user/login", "open_id", "union_id", "effect_register");
        adReport(server, "/pay/create", "order_id", "amount", "goods_id", "role_id");
        adReport(server, "/pay/success", "order_id", "amount", "goods_id", "role_id");
    }

    private static void adReport(SdkServer server, String path, String... fields) {
        server.route("/adreport" + path, request -> {
            request.require("type", "app_id", "game_version", "timestamp", "sign_nonce", "sign");
            request.require(fields);
            server.checkAppSign(request);
            return new JSONObject();
        });
    }
}
