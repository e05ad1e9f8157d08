// Stand-in for the game's SDK server (a game's server is not rebuilt): a plain HTTP server on loopback that
// answers each path the SDK calls with {"status":0,"message":"","data":{...}} computed from the request.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SdkServer {
    /** What a path answers: a JSONObject becomes the envelope's data, a String is sent as an HTML page. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The named parameters, or a refusal naming the first one missing. */
        public void require(String... names) throws Refusal {
            for (String name : names) {
                if (param(name).isEmpty()) {
                    throw new Refusal(1001, "missing " + name);
                }
            }
        }
    }

    /** A non-zero status with its message. */
    public static final class Refusal extends Exception {
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Signing keys by app id. */
    public final Map<String, String> appKeys = new ConcurrentHashMap<>();
    /** Every request that came in, in order. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Device ids listed in the config answer. */
    public final List<String> devices = Collections.synchronizedList(new ArrayList<>());
    /** How far the server's clock runs ahead of this machine's, in seconds. */
    public volatile long clockOffsetSeconds;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    public SdkServer(String appId, String appKey) throws IOException {
        appKeys.put(appId, appKey);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        CorePaths.register(this);
        ServicePaths.register(this);
        AntiPaths.register(this);
        PrivacyPaths.register(this);
        SandboxPaths.register(this);
        ReportPaths.register(this);
        CombinePaths.register(this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The server's clock, in Unix seconds. */
    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffsetSeconds;
    }

    /** The requests that came to a path. */
    public List<Request> requests(String path) {
        List<Request> matching = new ArrayList<>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.path.equals(path)) {
                    matching.add(request);
                }
            }
        }
        return matching;
    }

    /** Checks "sign": MD5 of the other parameters sorted by name as k=v joined by &, then &key= and the key. */
    public void checkSign(Request request, String key) throws Refusal {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(request.params).entrySet()) {
            if (!param.getKey().equals("sign")) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        if (key == null || !md5(text + "key=" + key).equals(request.param("sign"))) {
            throw new Refusal(1002, "bad sign");
        }
    }

    /** Checks the sign with the key of the request's app_id. */
    public void checkAppSign(Request request) throws Refusal {
        checkSign(request, appKeys.get(request.param("app_id")));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new TreeMap<>();
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
        requests.add(request);
        Route route = routes.get(request.path);
        if (route == null) {
            send(exchange, 404, "text/plain", "no such path");
            return;
        }
        JSONObject envelope = new JSONObject();
        try {
            Object answer;
            try {
                answer = route.handle(request);
            } catch (Refusal refusal) {
                envelope.put("status", refusal.status).put("message", refusal.getMessage()).put("data", new JSONObject());
                answer = envelope;
            }
            if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", (String) answer);
                return;
            }
            if (answer != envelope) {
                envelope.put("status", 0).put("message", "").put("data", answer);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", envelope.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
