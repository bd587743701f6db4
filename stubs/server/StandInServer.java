// Stand-in for the app's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver)
// answering the endpoints the app calls, in each generation's envelope. It keeps what the app sends
// in memory and answers from it; read-only content comes from server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Thrown by a handler to answer an error envelope. */
    public static class ApiError extends RuntimeException {
        final int ret;
        /** What the envelope's data carries with the error (null for none). */
        Object data;

        public ApiError(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }

        ApiError(int ret, String msg, Object data) {
            this(ret, msg);
            this.data = data;
        }
    }

    /** One request as the handlers see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;
        String session;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The address the request came in on, e.g. http://127.0.0.1:18089/ */
        public String baseUrl() {
            return "http://" + headers.get("host") + "/";
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    final Map<String, Handler> oldApi = new HashMap<>();
    final Map<String, Handler> newApi = new HashMap<>();
    /** Web pages the app shows (text/html), by path or by a path's first segment; a handler answering a byte[] serves a file. */
    final Map<String, Handler> pages = new HashMap<>();
    /** What the app stored, by collection name. */
    final Store store = new Store();
    /** Read-only content. */
    final JsonObject data;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Gateway.register(this);
        OldApi.register(this);
        DeepLink.register(this);
        OldRecords.register(this);
        NewHome.register(this);
        Oss.register(this);
        Consult.register(this);
        Mine.register(this);
        Notifications.register(this);
        Menstrual.register(this);
        Account.register(this);
        OldUsers.register(this);
        OldHome.register(this);
        Chat.register(this);
        HealthRecord.register(this);
        OldCircle.register(this);
        OldConsult.register(this);
        OldDetection.register(this);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The port it listens on. */
    int port() {
        return http.getAddress().getPort();
    }

    /** Copies of the records the app stored in a collection, for tests to check. */
    public List<Map<String, Object>> records(String collection) {
        List<Map<String, Object>> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.all(collection)) out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    /** Whether the gateway issued this token. */
    public boolean knowsToken(String token) {
        return store.first("tokens", Store.map("Token", token)) != null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // the OSS SDK asks for "//oss/...", which URI reads as an authority
            String path = uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getPath();
            Request req = new Request(ex.getRequestMethod(), path);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseQuery(uri.getRawQuery(), req.params);
            req.body = readAll(ex.getRequestBody());
            String type = req.headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(req.body, StandardCharsets.UTF_8), req.params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(req, type);
            }
            String cookie = req.headers.get("cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("USUNSESSION")) req.session = kv[1];
                }
            }
            if (path.startsWith("/api/")) {
                answerOld(ex, req, path.substring(5));
            } else if (path.startsWith("/api8/") || path.startsWith("/v2/") || path.startsWith("/v3/")) {
                answerNew(ex, req, path.substring(path.indexOf('/', 1) + 1), path.startsWith("/api8/"));
            } else if (page(path) != null) {
                try {
                    Object page = page(path).handle(req);
                    if (page instanceof byte[]) {
                        send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", (byte[]) page);
                    } else {
                        send(ex, 200, "text/html; charset=utf-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
                    }
                } catch (ApiError e) {
                    send(ex, 404, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.matches("/+oss/.*")) {
                Oss.answer(this, ex, req);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Old generation: {ret, msg, data}; the session is the USUNSESSION cookie. */
    private void answerOld(HttpExchange ex, Request req, String name) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        Handler h = oldApi.get(name);
        if (req.session == null) {
            req.session = Long.toHexString(Double.doubleToLongBits(Math.random()));
            ex.getResponseHeaders().add("Set-Cookie", "USUNSESSION=" + req.session + "; Path=/");
        }
        try {
            if (h == null) throw new ApiError(-2, "请求接口未识别");
            Object result;
            synchronized (store) { // a test reads the records under this lock
                result = h.handle(req);
            }
            boolean empty = result instanceof List && ((List<?>) result).isEmpty();
            env.put("ret", empty ? 0 : 1);
            env.put("msg", empty ? "暂无数据" : "成功");
            env.put("data", empty ? null : result);
        } catch (ApiError e) {
            env.put("ret", e.ret);
            env.put("msg", e.getMessage());
            env.put("data", null);
        } catch (Exception e) {
            env.put("ret", -99);
            env.put("msg", String.valueOf(e.getMessage()));
            env.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** New generation: {Ret, Msg, Data}; requests carry the gateway token header. */
    private void answerNew(HttpExchange ex, Request req, String name, boolean needsToken) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        Handler h = newApi.get(name);
        try {
            if (needsToken) Gateway.token(this, req);
            if (h == null) throw new ApiError(-99, "接口不存在: " + name);
            Object result;
            synchronized (store) { // a test reads the records under this lock
                result = h.handle(req);
            }
            env.put("Ret", 1);
            env.put("Msg", "成功");
            env.put("Data", result);
        } catch (ApiError e) {
            env.put("Ret", e.ret);
            env.put("Msg", e.getMessage());
            env.put("Data", e.data);
        } catch (Exception e) {
            env.put("Ret", -99);
            env.put("Msg", String.valueOf(e.getMessage()));
            env.put("Data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /** The page handler of a path: by the whole path, else by its first segment (/segment/...). */
    private Handler page(String path) {
        String[] parts = path.split("/");
        return pages.containsKey(path) ? pages.get(path) : parts.length > 1 ? pages.get(parts[1]) : null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
