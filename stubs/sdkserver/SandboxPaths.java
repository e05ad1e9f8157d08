// Stand-in for the game's SDK server (see SdkServer.java): the sandbox channel's accounts, binds and pay.
package sdkserver;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SandboxPaths {
    /** The channel settings the init config answers with. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    /** Registered users by name. */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Logged-in users by token (the combine login check reads it too). */
    static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    private static final Set<String> BIND_TYPES = Set.of("phone", "qq", "wechat", "facebook", "gp");

    /** One account: its password, its checked identity and the accounts bound to it. */
    public static final class User {
        public final String id = UUID.randomUUID().toString().substring(0, 8);
        public final String password;
        public final Set<String> binds = ConcurrentHashMap.newKeySet();
        public volatile String idNoUserName = "";

        User(String password) {
            this.password = password;
        }
    }

    private SandboxPaths() {
    }

    static void register(SdkServer server) {
        CONFIG.putAll(Map.of("enableRegister", "1", "appIssued", "1", "enableBindDebug", "1"));
        server.route("/sandbox/init", request -> {
            signed(server, request);
            return new JSONObject(CONFIG);
        });
        server.route("/sandbox/register", request -> {
            signed(server, request, "username", "password");
            if (USERS.putIfAbsent(request.param("username"), new User(request.param("password"))) != null) {
                throw new SdkServer.Refusal(2001, "用户名已存在");
            }
            return new JSONObject().put("userName", request.param("username"));
        });
        SdkServer.Route login = request -> {
            signed(server, request, "username", "password");
            User user = USERS.get(request.param("username"));
            if (user == null || !user.password.equals(request.param("password"))) {
                throw new SdkServer.Refusal(2002, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, user);
            return new JSONObject().put("user_id", user.id).put("token", token).put("userName", request.param("username"))
                    .put("idNoUserName", user.idNoUserName).put("isCertificate", user.idNoUserName.isEmpty() ? "0" : "1")
                    .put("age", "").put("user_type", "1");
        };
        server.route("/sandbox/login", login);
        server.route("/sandbox/fastlogin", login);
        server.route("/sandbox/pay", request -> {
            signed(server, request, "order_id", "amount");
            if (!request.param("amount").matches("[1-9]\\d*")) {
                throw new SdkServer.Refusal(2003, "金额无效");
            }
            return new JSONObject().put("order_id", request.param("order_id")).put("amount", request.param("amount"));
        });
        for (boolean binding : new boolean[]{true, false}) {
            server.route(binding ? "/sandbox/bind" : "/sandbox/unbind", request -> {
                User user = user(server, request, "type");
                String type = request.param("type");
                if (!BIND_TYPES.contains(type)) {
                    throw new SdkServer.Refusal(2007, "不支持的绑定类型");
                }
                if (binding ? !user.binds.add(type) : !user.binds.remove(type)) {
                    throw new SdkServer.Refusal(2004, binding ? "该账号已绑定" : "该账号未绑定");
                }
                return new JSONObject().put("type", type);
            });
        }
        server.route("/sandbox/user/detail", request -> {
            User user = user(server, request);
            return new JSONObject().put("bindStatus", user.binds.isEmpty() ? "2" : "1")
                    .put("checkedIdNo", !user.idNoUserName.isEmpty())
                    .put("phoneStatus", status(user, "phone")).put("qqStatus", status(user, "qq"))
                    .put("wetChatStatus", status(user, "wechat")).put("fbStatus", status(user, "facebook"))
                    .put("gpStatus", status(user, "gp"));
        });
    }

    private static void signed(SdkServer server, SdkServer.Request request, String... names) throws SdkServer.Refusal {
        request.require("app_id", "timestamp", "sign");
        request.require(names);
        server.checkAppSign(request);
    }

    /** The user whose login token the request carries. */
    private static User user(SdkServer server, SdkServer.Request request, String... names) throws SdkServer.Refusal {
        signed(server, request, "token");
        request.require(names);
        User user = SESSIONS.get(request.param("token"));
        if (user == null) {
            throw new SdkServer.Refusal(2006, "登录已失效");
        }
        return user;
    }

    private static String status(User user, String type) {
        return user.binds.contains(type) ? "1" : "2";
    }
}
