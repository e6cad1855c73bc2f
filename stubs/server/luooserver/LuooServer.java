// Stand-in for the app's content server: HTTP plumbing, routing, auth and paging of the replacement server.
package luooserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LuooServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Business error, sent as {error_code, error_msg}; HTTP 200 unless the route answers a bare array. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    interface Handler {
        Object on(Req r) throws Exception;
    }

    /** One request: path parameters, query, JSON body and the caller's user. */
    final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final HttpExchange ex;
        final byte[] raw;
        JsonObject body = new JsonObject();

        Req(HttpExchange ex, byte[] raw) {
            this.ex = ex;
            this.raw = raw;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (kv.isEmpty()) continue;
                    query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
            String type = header("Content-Type");
            if (raw.length > 0 && (type == null || type.contains("json"))) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) body = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                    // not JSON: the handler reads raw
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String p(String k) {
            return params.get(k);
        }

        long pl(String k) {
            return Long.parseLong(params.get(k));
        }

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        long ql(String k, long def) {
            String v = q(k);
            try {
                return v == null ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Body value as text (numbers and strings alike); null when absent. */
        String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long n(String k) {
            String v = s(k);
            try {
                return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(41, "illegal parameter " + k);
            }
        }

        String need(String k) {
            String v = s(k);
            if (v == null || v.isEmpty()) throw new ApiError(40, "missing parameter " + k);
            return v;
        }

        /** The signed-in user's id, or 0 when the request carries no token. */
        long uidOrZero() {
            String a = header("Authorization");
            return a == null ? 0 : api.uidOf(a.replaceFirst("^Bearer\\s+", ""));
        }

        /** The signed-in user's id; throws 13/14 for a missing, unknown or expired token. */
        long uid() {
            String a = header("Authorization");
            if (a == null || !a.startsWith("Bearer ")) throw new ApiError(13, "token missing");
            long uid = api.uidOf(a.substring(7).trim());
            if (uid == 0) throw new ApiError(13, "token invalid");
            return uid;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Object[]> routes = new ArrayList<>();
    private final String base;
    final Api api;
    final Media media;
    final int pageSize = Integer.getInteger("luoo.server.pageSize", 3);

    private LuooServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        media = new Media(this);
        api = new Api(this, loadSeed());
        api.routes();
        media.routes();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        log("listening on " + base);
    }

    public static LuooServer start(int port) {
        try {
            return new LuooServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    /** Test access: the captcha code last sent to an account (as the server log prints it). */
    public String captcha(String account) {
        return api.captcha(account);
    }

    /** Test access: the Range header of the last request for an audio/video path, or null. */
    public String range(String path) {
        return media.ranges.get(path);
    }

    /** Test access: a copy of a stored table (reports, moods, mails, comments, ...). */
    public JsonArray table(String kind) {
        return api.tableCopy(kind);
    }

    /** Test access: the stored rows of a kind themselves (tests may change them, e.g. an order's status). */
    public JsonArray liveTable(String kind) {
        return api.liveTable(kind);
    }

    /** Test access: a copy of the stored user with that email, mobile or name, or null. */
    public JsonObject user(String key) {
        return api.userCopy(key);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.out.println("[luooserver] " + s);
    }

    private JsonObject loadSeed() throws IOException {
        InputStream in = LuooServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new java.io.FileInputStream("stubs/server/luooserver/seed.json");
        try (InputStream s = in) {
            String text = new String(readAll(s), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Registers a route; "{x}" binds a segment, a final "*" the rest. A route answering a bare array gets array=true. */
    void on(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h, Boolean.FALSE});
    }

    void onArray(String method, String pattern, Handler h) {
        routes.add(new Object[]{method, pattern.split("/"), h, Boolean.TRUE});
    }

    private boolean match(String[] pat, String[] segs, Map<String, String> out) {
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].equals("*")) {
                return true;
            }
            if (i >= segs.length) return false;
            if (pat[i].startsWith("{")) out.put(pat[i].substring(1, pat[i].length() - 1), dec(segs[i]));
            else if (!pat[i].equals(segs[i])) return false;
        }
        return pat.length == segs.length;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        boolean array = false;
        try {
            Req r = new Req(ex, readAll(ex.getRequestBody()));
            String[] segs = r.path.split("/");
            Object[] hit = null;
            for (Object[] route : routes) {
                Map<String, String> ps = new HashMap<>();
                if ((route[0].equals(r.method) || route[0].equals("*") || (route[0].equals("GET") && r.method.equals("HEAD")))
                        && match((String[]) route[1], segs, ps)) {
                    hit = route;
                    r.params.putAll(ps);
                    break;
                }
            }
            log(r.method + " " + ex.getRequestURI() + (r.raw.length > 0 && r.raw.length < 2000 && !r.body.entrySet().isEmpty() ? " " + r.body : ""));
            if (hit == null) {
                result = new ApiError(3, "no such endpoint: " + r.method + " " + r.path);
            } else {
                array = (Boolean) hit[3];
                synchronized (api) {
                    result = ((Handler) hit[2]).on(r);
                }
            }
        } catch (ApiError e) {
            result = e;
        } catch (Exception e) {
            e.printStackTrace();
            result = new ApiError(1, "server error: " + e);
        }
        if (result instanceof ApiError) {
            ApiError e = (ApiError) result;
            JsonObject o = new JsonObject();
            o.addProperty("error_code", e.code);
            o.addProperty("error_msg", e.getMessage());
            log("  -> error " + e.code + " " + e.getMessage());
            result = json(e.code == 3 ? 404 : array ? 401 : 200, o);
        } else if (!(result instanceof Raw)) {
            result = json(200, result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        Raw raw = (Raw) result;
        ex.getResponseHeaders().set("Content-Type", raw.type);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(raw.status, head ? -1 : raw.data.length == 0 ? -1 : raw.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(raw.data);
        }
    }

    static Raw json(int status, JsonElement e) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One page of a list: items after the item whose id is `after` (older; a `before` sent with it is left aside), or before
     * the one whose id is `before` (newer), at most `limit` (luoo.server.pageSize when the request names none). The pager's max_cursor is null on the last page.
     */
    JsonObject page(JsonArray all, String idKey, Req r, String listKey) {
        int from = 0, to = all.size();
        String after = r.q("after"), before = r.q("before");
        for (int i = 0; i < all.size(); i++) {
            String id = Api.str(all.get(i).getAsJsonObject(), idKey);
            if (id.equals(after)) from = i + 1;
            if (id.equals(before) && after == null) to = i;
        }
        int limit = (int) r.ql("limit", pageSize);
        limit = limit <= 0 ? pageSize : limit;
        if (before != null && after == null) from = Math.max(0, to - limit);
        to = Math.min(to, from + limit);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(all.get(i));
        JsonObject pager = new JsonObject();
        String first = items.size() > 0 ? Api.str(items.get(0).getAsJsonObject(), idKey) : null;
        String last = items.size() > 0 ? Api.str(items.get(items.size() - 1).getAsJsonObject(), idKey) : null;
        pager.addProperty("max_cursor", to < all.size() ? last : null);
        pager.addProperty("since_cursor", first);
        pager.addProperty("refresh_cursor", first);
        String url = base + r.path + "?limit=" + limit + "&";
        pager.addProperty("next_url", to < all.size() ? url + "after=" + last : null);
        pager.addProperty("prev_url", from > 0 ? url + "before=" + first : null);
        JsonObject o = new JsonObject();
        o.add(listKey, items);
        o.add("pager", pager);
        return o;
    }
}
