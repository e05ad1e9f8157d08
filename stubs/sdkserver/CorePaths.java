// Stand-in for the game's SDK server (see SdkServer.java): the core's paths.
package sdkserver;

import org.json.JSONArray;
import org.json.JSONObject;

final class CorePaths {
    private CorePaths() {
    }

    static void register(SdkServer server) {
        // the config: the server's clock and the devices whose logs are uploaded
        server.route("/core/config", request -> {
            request.require("app_id", "channel_id", "timestamp", "sign_nonce", "sign");
            server.checkAppSign(request);
            JSONArray devices = new JSONArray();
            synchronized (server.devices) {
                for (String device : server.devices) {
                    devices.put(new JSONObject().put("device_id", device));
                }
            }
            return new JSONObject().put("timestamp", server.now()).put("devices", devices);
        });
        // trace upload
        server.route("/core/trace", request -> {
            request.require("app_id", "device_id", "id", "project", "level", "sign");
            server.checkAppSign(request);
            return new JSONObject();
        });
    }
}
