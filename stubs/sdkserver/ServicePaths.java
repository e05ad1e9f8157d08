// Part of the SDK-server stand-in (see SdkServer.java): the customer-service page.
package sdkserver;

final class ServicePaths {
    private ServicePaths() {
    }

    static void register(SdkServer server) {
        // the page the player opens: a plain HTML page for the game, ids and role it was opened with
        server.route("/service/page", request -> {
            request.require("app_id", "channel_id", "source", "language", "game_version", "device_model",
                    "os_version", "os", "sign");
            if (!SdkServer.md5(request.param("open_id") + "&SERVICE_SIGN_KEY").equals(request.param("sign"))) {
                throw new SdkServer.Refusal(1002, "bad sign");
            }
            if (!request.param("source").equals("1")) {
                request.require("open_id");
            }
            if (request.param("source").equals("3")) {
                request.require("server_id", "server_name", "player_id", "player_name", "player_lever",
                        "player_lever_vip");
            }
            return "<html><body><h1>Customer service</h1><p>game " + escape(request.param("app_id"))
                    + ", player " + escape(request.param("player_name")) + " (" + escape(request.param("open_id"))
                    + "), language " + escape(request.param("language")) + "</p></body></html>";
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
