/*
 * Small HTTP client built on HttpURLConnection. request snapshots the method and headers, runs the
 * call on a shared daemon thread pool, and posts the outcome to the main thread. The same encode
 * output serves as the GET query string or the POST body, and read drains either the normal stream
 * or the error stream. Failures never throw to the caller; they arrive as isSuccess false, with
 * whatever body could be read.
 */
package com.brivania.core.volley;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.utils.FYLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 请求：0 = GET（参数拼在 URL 上），1 = POST（表单）。The request runs on a worker thread and
 * the callback on the main thread; isSuccess is false on a network or HTTP error.
 */
public class FYVolley {
    public interface FYVolleyResponse {
        void onResponse(boolean isSuccess, String response, Map responseheaders);
    }

    /**
     * Cached pool: threads are created as needed and reused. As daemon threads, they do not keep
     * the JVM alive.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "FYVolley");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * One main-looper Handler shared by all instances, used to deliver callbacks.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 1 means POST; any other value sends a GET with the parameters in the URL.
     */
    private int mHttpMethod;
    private Map<String, String> mHeaders = new HashMap<>();

    public FYVolley(int httpMethod) {
        mHttpMethod = httpMethod;
    }

    public void setHttpMethod(int httpMethod) {
        mHttpMethod = httpMethod;
    }

    public void setHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void request(String url, Map<String, String> params, FYVolleyResponse callback) {
        // Copied into locals, so a later setHttpMethod or setHeaders call does not change a
        // request already queued. The header map itself is the same object.
        final int method = mHttpMethod;
        final Map<String, String> headers = mHeaders;
        WORKER.execute(() -> {
            boolean success = false;
            String body = "";
            Map<String, String> responseHeaders = new HashMap<>();
            try {
                String form = encode(params);
                // For a GET with parameters, the form is appended after "&" if the URL already has
                // a query, otherwise after "?". For example, url "h/p?x=1" with {a=b} becomes
                // "h/p?x=1&a=b".
                HttpURLConnection connection = (HttpURLConnection) new URL(method == 1 || form.isEmpty()
                        ? url : url + (url.contains("?") ? "&" : "?") + form).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (method == 1) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Caller headers are set before this check, so a caller's Content-Type takes
                    // precedence over the form default.
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    // try-with-resources closes the body stream before the response code is
                    // requested.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Only 2xx counts as success. Any other code, 304 for example, reports false but
                // still delivers the error body.
                success = code >= 200 && code < 300;
                // The status line has a null key and is skipped. For a repeated header, only its
                // first value is kept.
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        responseHeaders.put(header.getKey(), header.getValue().get(0));
                    }
                }
                // On failure the body comes from getErrorStream, which can be null; read returns
                // "" for null.
                body = read(success ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
            } catch (IOException e) {
                // Only IOException is caught. The callback still runs with the state reached so
                // far: false and an empty body if the connection failed, or true and an empty body
                // if reading a 2xx body failed.
                FYLog.d("request " + url + " failed: " + e);
            }
            // With a null callback the request runs and its result is dropped.
            if (callback != null) {
                final boolean isSuccess = success;
                final String response = body;
                MAIN.post(() -> callback.onResponse(isSuccess, response, responseHeaders));
            }
        });
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> param : params.entrySet()) {
                // Pairs are joined with "&" in the map's iteration order. Keys and values are
                // URL-encoded as UTF-8, so a space becomes "+".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding, so a multibyte UTF-8 character split across
            // two buffer reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
