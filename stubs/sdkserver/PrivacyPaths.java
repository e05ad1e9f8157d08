// Stand-in for the game's SDK server (see SdkServer.java): the privacy module's paths.
package sdkserver;

import org.json.JSONObject;

public final class PrivacyPaths {
    /** The service's privacy version and whether a new version asks players who agreed before ("1"). */
    public static volatile String version = "1";
    public static volatile String isApply = "0";

    private PrivacyPaths() {
    }

    static void register(SdkServer server) {
        // a player agreed: answers the service's privacy version
        server.route("/privacy/auth", request -> {
            request.require("app_id", "timestamp", "sign_nonce", "sign");
            server.checkAppSign(request);
            return new JSONObject().put("version", version).put("is_apply", isApply);
        });
        // a protocol document by its type, with a signed query
        server.route("/privacy/doc/", request -> {
            request.require("app_id", "type", "sign");
            server.checkAppSign(request);
            return page("Document " + request.param("type") + " of app " + request.param("app_id"));
        });
        // the three fixed documents of each app: <app id>-1.html, -2.html, -3.html
        for (String appId : server.appKeys.keySet()) {
            for (int type = 1; type <= 3; type++) {
                String title = "Document " + type + " of app " + appId;
                server.route("/privacy/doc/" + appId + "-" + type + ".html", request -> page(title));
            }
        }
    }

    private static String page(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
    }
}
