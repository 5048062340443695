// Replacement of the app's HTTP API for tests and local runs: HTTP server, routing, token check, static files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every endpoint is a POST with an x-www-form-urlencoded body and answers HTTP 200 with
 * {"code":int,"message":String,"data":...}. A route needs the "satoken" header unless it is registered open.
 * Reply text "{server}" (used in data files for links) becomes this server's url().
 */
public class ApiServer {
    public interface Handler {
        /** Returns the reply data (code 200), a {@link Reply}, or throws {@link ApiError}. */
        Object handle(Call c);
    }

    public record Reply(int code, String message, Object data) {}

    private record Route(boolean open, Handler handler) {}

    /** One request: its form fields and, on token routes, the caller's device and user. */
    public static final class Call {
        private final Map<String, String> fields;
        private final Store.Device device;

        Call(Map<String, String> fields, Store.Device device) {
            this.fields = fields;
            this.device = device;
        }

        /** The form field, or null when it was not sent. */
        public String field(String name) {
            return fields.get(name);
        }

        /** The form field; missing or empty answers code 500. */
        public String need(String name) {
            String v = fields.get(name);
            if (v == null || v.isEmpty()) throw new ApiError(500, "缺少参数: " + name);
            return v;
        }

        /** The form field as an int, or def when missing; not a number answers code 500. */
        public int num(String name, int def) {
            String v = fields.get(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(500, "参数格式错误: " + name);
            }
        }

        public Store.Device device() {
            return device;
        }

        public Store.User user() {
            return device == null ? null : device.user;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public volatile Store store;
    private final String dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer(String dataDir) {
        this.dataDir = dataDir;
        reset();
    }

    /** Drops all state and seeds it again from the data dir (tests call it before each test). */
    public void reset() {
        store = new Store(dataDir);
        routes.clear();
        // Each area adds its routes here.
        BaseApi.register(this);
        GameApi.register(this);
        VideoApi.register(this);
        MineApi.register(this);
        ComicApi.register(this);
        NovelApi.register(this);
        HomeApi.register(this);
    }

    public static Reply ok(Object data) {
        return new Reply(200, "success", data);
    }

    public void route(String path, Handler h) {
        route(path, false, h);
    }

    /** open = true: no token needed, the Call has no device or user. */
    public void route(String path, boolean open, Handler h) {
        routes.put(path, new Route(open, h));
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                file(ex, path.substring("/files/".length()));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply = call(path, ex.getRequestHeaders().getFirst("satoken"), form(body));
            byte[] out = GSON.toJson(reply).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private Reply call(String path, String token, Map<String, String> fields) {
        Route r = routes.get(path);
        if (r == null) return new Reply(404, "接口不存在: " + path, null);
        try {
            synchronized (store) {
                Store.Device d = r.open ? null : store.resolve(token);
                Object data = r.handler.handle(new Call(fields, d));
                return data instanceof Reply reply ? reply : ok(data);
            }
        } catch (ApiError e) {
            return new Reply(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Reply(500, "服务器错误: " + e, null);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final Map<String, String> TYPES = Map.of("html", "text/html; charset=utf-8",
            "js", "application/javascript", "css", "text/css", "json", "application/json",
            "png", "image/png", "jpg", "image/jpeg", "gif", "image/gif", "mp4", "video/mp4",
            "apk", "application/vnd.android.package-archive");

    private void file(HttpExchange ex, String rel) throws IOException {
        Path root = store.dir.resolve("files").toAbsolutePath().normalize();
        Path p = root.resolve(URLDecoder.decode(rel, StandardCharsets.UTF_8)).normalize();
        if (!p.startsWith(root) || !Files.isRegularFile(p)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String name = p.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
        ex.sendResponseHeaders(200, Files.size(p));
        try (OutputStream o = ex.getResponseBody()) {
            Files.copy(p, o);
        }
    }

    // ---- test hooks ----

    public void expireToken(String token) {
        synchronized (store) { store.expired.add(token); }
    }

    public void banDevice(String deviceId) {
        synchronized (store) { store.device(deviceId).banned = true; }
    }

    public String smsCode(String phone) {
        synchronized (store) { return store.smsCodes.get(phone); }
    }

    /** Stands for the payment service's notice to the API server: the order is paid and its VIP days are added. */
    public boolean markOrderPaid(String orderId) {
        synchronized (store) { return MineApi.pay(store, orderId); }
    }

    public List<Store.ErrorLog> errorLogs() {
        synchronized (store) { return List.copyOf(store.errorLogs); }
    }

    public void setNotice(String notice) {
        synchronized (store) { store.system.addProperty("notice", notice); }
    }

    /** Clients below versionCode are offered this update; updateContent == null removes it. */
    public void setVersionUpdate(int versionCode, String updateContent, boolean mandatory, String downloadUrl) {
        synchronized (store) {
            store.update = updateContent == null ? null
                    : new Store.Update(versionCode, updateContent, mandatory, downloadUrl);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 1 ? args[1] : "stubs/server/data");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub API server at " + s.url());
    }
}
