// Stand-in for the app's backend server: HTTP (Url.BASE_DOMAIN) and websocket (Url.WS_URL) on loopback, with real state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * One instance per class loader: {@link #get()} starts it once. {@link #start()} sets the system properties
 * "bratator.baseDomain" and "bratator.wsUrl", which the app's Url reads when it first loads, so a test (or the
 * example) must call Backend.get() before any app class loads, e.g. in a static initialiser or @BeforeClass,
 * and reset() before each test. Robolectric may load this package again in its sandbox: that copy starts its
 * own server and points the properties at it before the sandbox's Url loads.
 * Areas add their routes from their own class with a static register(Backend) called from the constructor.
 */
public class Backend {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).disableHtmlEscaping().create();

    /** A route's handler: returns the envelope's data, a {@link Raw} body, or throws {@link Fail}. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer {code, msg} instead of success. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(String msg) {
            this(500, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is (images, pages), outside the envelope. */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A paged list as the app reads it. */
    public static class Page {
        public List<Object> records = new ArrayList<>();
        public int total;
        public int current;
        public int size;
        public Map<String, Object> extendData = new LinkedHashMap<>();
    }

    /** One request. */
    public static class Req {
        public String method;
        /** Path with "//" collapsed to "/". */
        public String path;
        /** For a prefix route: the rest of the path after the prefix ("" otherwise). */
        public String tail = "";
        public Map<String, String> query = new HashMap<>();
        /** The JSON body; an empty object when there is none or it is not JSON. */
        public JsonObject body = new JsonObject();
        public Headers headers;
        public byte[] raw;
        /** The user of the Authorization token; null when missing or unknown. */
        public Store.User user;
        /** Headers to add to the response. */
        public Map<String, String> replyHeaders = new HashMap<>();

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** A body member as a string, else the query parameter; null when absent. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(key);
        }
    }

    private static class Entry {
        final Route route;
        final boolean auth;

        Entry(Route route, boolean auth) {
            this.route = route;
            this.auth = auth;
        }
    }

    private static Backend instance;

    private final Map<String, Entry> routes = new HashMap<>();
    private final Map<String, Entry> prefixRoutes = new HashMap<>();
    private final Map<Long, Set<WebSocket>> sockets = new HashMap<>();
    private HttpServer http;
    private Sockets ws;
    private volatile Store store;

    public static synchronized Backend get() {
        if (instance == null) {
            instance = start();
        }
        return instance;
    }

    public static Backend start() {
        System.setProperty("java.awt.headless", "true");
        Backend b = new Backend();
        try {
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            b.http.createContext("/", b::serve);
            b.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            b.http.start();
            b.ws = b.new Sockets();
            b.ws.start();
            if (!b.ws.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("websocket server did not start");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("bratator.baseDomain", "http://127.0.0.1:" + b.http.getAddress().getPort() + "/");
        System.setProperty("bratator.wsUrl", "ws://127.0.0.1:" + b.ws.getPort() + "/websocket");
        return b;
    }

    Backend() {
        store = Store.load();
        get("/files/", false, req -> {
            byte[] bytes = store().files.get(req.tail);
            if (bytes == null) {
                throw new Fail(404, "文件不存在");
            }
            return new Raw(req.tail.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        });
        LoginRoutes.register(this);
        FileRoutes.register(this);
        ProfileRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        OrderRoutes.register(this);
    }

    /** Reloads the state from seed.json and drops the websocket connections. */
    public synchronized void reset() {
        store = Store.load();
        List<WebSocket> open = new ArrayList<>();
        synchronized (sockets) {
            for (Set<WebSocket> set : sockets.values()) {
                open.addAll(set);
            }
            sockets.clear();
        }
        for (WebSocket s : open) {
            s.close();
        }
    }

    public Store store() {
        return store;
    }

    public String baseDomain() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code issued to this phone (null if none). */
    public String lastSmsCode(String phone) {
        return LoginRoutes.state(store).smsCodes.get(phone);
    }

    /** The answer of the last captcha image issued. */
    public String lastCaptchaAnswer() {
        return LoginRoutes.state(store).lastAnswer;
    }

    // ---------------- routing ----------------

    /**
     * Registers a route; a path ending with "/" is a prefix (its rest is {@link Req#tail}). An auth route
     * answers code 100 to a missing or unknown token. Registering the same method and path again replaces it.
     */
    public void route(String method, String path, boolean auth, Route route) {
        (path.endsWith("/") ? prefixRoutes : routes).put(method + " " + path, new Entry(route, auth));
    }

    public void get(String path, boolean auth, Route route) {
        route("GET", path, auth, route);
    }

    public void post(String path, boolean auth, Route route) {
        route("POST", path, auth, route);
    }

    public void put(String path, boolean auth, Route route) {
        route("PUT", path, auth, route);
    }

    /** The page of `all` that the request asks for (body "page":{pageIndex,pageSize}, else top level or query). */
    public static Page page(List<?> all, Req req) {
        JsonObject p = req.body.has("page") && req.body.get("page").isJsonObject()
                ? req.body.getAsJsonObject("page") : req.body;
        int index = intOf(p.get("pageIndex"), req.query.get("pageIndex"), 1);
        int size = intOf(p.get("pageSize"), req.query.get("pageSize"), 10);
        Page page = new Page();
        page.total = all.size();
        page.current = index;
        page.size = size;
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            page.records.add(all.get(i));
        }
        return page;
    }

    private static int intOf(JsonElement e, String q, int dflt) {
        try {
            int v = e != null && !e.isJsonNull() ? e.getAsInt() : q != null ? Integer.parseInt(q) : dflt;
            return v > 0 ? v : dflt;
        } catch (RuntimeException ex) {
            return dflt;
        }
    }

    public static String date(Date d) {
        return new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    public static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String msg = "操作成功";
        Object data = null;
        Raw raw = null;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            req.path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/+", "/");
            if (q >= 0) {
                for (String kv : uri.substring(q + 1).split("&")) {
                    int eq = kv.indexOf('=');
                    if (!kv.isEmpty()) {
                        req.query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
                    }
                }
            }
            req.headers = ex.getRequestHeaders();
            req.raw = readAll(ex.getRequestBody());
            String type = req.header("Content-Type");
            if (req.raw.length > 0 && (type == null || type.contains("json"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(req.raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        req.body = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: the route reads raw
                }
            }
            synchronized (this) {
                Entry entry = routes.get(req.method + " " + req.path);
                if (entry == null) {
                    String best = null;
                    for (String key : prefixRoutes.keySet()) {
                        if ((req.method + " " + req.path).startsWith(key) && (best == null || key.length() > best.length())) {
                            best = key;
                        }
                    }
                    if (best != null) {
                        entry = prefixRoutes.get(best);
                        req.tail = (req.method + " " + req.path).substring(best.length());
                    }
                }
                if (entry == null) {
                    throw new Fail(404, "接口不存在: " + req.method + " " + req.path);
                }
                String token = req.header("Authorization");
                req.user = token == null ? null : store.userByToken(token);
                if (entry.auth && req.user == null) {
                    throw new Fail(100, "登录已过期，请重新登录");
                }
                Object result = entry.route.handle(req);
                if (result instanceof Raw) {
                    raw = (Raw) result;
                } else {
                    data = result;
                }
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            msg = "服务器错误: " + e;
        }
        for (Map.Entry<String, String> h : req.replyHeaders.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        byte[] out;
        if (raw != null) {
            ex.getResponseHeaders().set("Content-Type", raw.type);
            out = raw.body;
        } else {
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", data);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------- websocket ----------------

    /** Sends {actionTag, data} to every socket the user applied with; false when none is open. */
    public boolean push(long userId, String actionTag, Object data) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("actionTag", actionTag);
        msg.put("data", data);
        String text = GSON.toJson(msg);
        List<WebSocket> targets;
        synchronized (sockets) {
            targets = new ArrayList<>(sockets.getOrDefault(userId, new HashSet<>()));
        }
        boolean sent = false;
        for (WebSocket s : targets) {
            if (s.isOpen()) {
                s.send(text);
                sent = true;
            }
        }
        return sent;
    }

    public boolean push(Store.User user, String actionTag, Object data) {
        return push(user.id, actionTag, data);
    }

    private class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
            setConnectionLostTimeout(0);
            setDaemon(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if ("ping".equals(message)) {
                // an empty actionTag: the app's service drops it
                conn.send("{\"actionTag\":\"\",\"msg\":\"pong\"}");
                return;
            }
            try {
                JsonObject o = JsonParser.parseString(message).getAsJsonObject();
                if (o.has("actionTag") && "websocket_apply_connect".equals(o.get("actionTag").getAsString())) {
                    Store.User user = o.has("token") && !o.get("token").isJsonNull()
                            ? store.userByToken(o.get("token").getAsString()) : null;
                    if (user == null) {
                        return;
                    }
                    synchronized (sockets) {
                        for (Set<WebSocket> set : sockets.values()) {
                            set.remove(conn);
                        }
                        sockets.computeIfAbsent(user.id, k -> new HashSet<>()).add(conn);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("[backend] websocket message ignored: " + message);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (sockets) {
                for (Set<WebSocket> set : sockets.values()) {
                    set.remove(conn);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
            started.countDown();
        }
    }
}
