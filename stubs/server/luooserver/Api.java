// Stand-in for the app's content server: the API endpoints and the state they keep.
package luooserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import luooserver.LuooServer.ApiError;
import luooserver.LuooServer.Req;

final class Api {
    private final LuooServer srv;
    private final JsonObject db;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, long[]> tokens = new HashMap<>();   // token -> {uid, expire_at}
    private final Map<String, long[]> refresh = new HashMap<>();  // refresh token -> {uid, expire_at}
    private final Map<String, String> captchas = new HashMap<>(); // account -> code
    private final Map<String, String> tickets = new HashMap<>();  // verified-captcha ticket -> account
    private final long tokenTtl = Long.getLong("luoo.server.tokenTtl", 7 * 86400L);

    /** App ids of the app and the collection (and id key) each names. */
    private static final String[][] APPS = {{"1", "vols", "vol_id"}, {"2", "essays", "id"}, {"3", "songs", "id"},
            {"5", "comments", "id"}, {"11", "events", "id"}, {"12", "sites", "id"}, {"16", "posts", "post_id"},
            {"17", "musicians", "indie_id"}, {"19", "songs", "id"}, {"23", "packages", "id"}};

    Api(LuooServer srv, JsonObject seed) {
        this.srv = srv;
        this.db = seed;
        this.base = srv.baseUrl();
        expandCovers(db);
        for (String k : new String[]{"orders", "logs", "reports", "feedback", "xiami_added", "banner_hits"}) {
            if (!db.has(k)) db.add(k, new JsonArray());
        }
    }

    // ---- small helpers ----

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? null
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private JsonArray all(String kind) {
        return db.getAsJsonArray(kind);
    }

    private JsonArray where(String kind, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all(kind)) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private JsonObject find(String kind, String idKey, long id) {
        for (JsonElement e : all(kind)) if (num(e.getAsJsonObject(), idKey) == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject get(String kind, String idKey, long id, int code) {
        JsonObject o = find(kind, idKey, id);
        if (o == null) throw new ApiError(code, "not found: " + kind + " " + id);
        return o;
    }

    private long nextId(String kind, String idKey) {
        long max = 0;
        for (JsonElement e : all(kind)) max = Math.max(max, num(e.getAsJsonObject(), idKey));
        return max + 1;
    }

    /** Inserts at the head: lists run newest first. */
    private JsonObject insert(String kind, JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        a.addAll(all(kind));
        db.add(kind, a);
        return o;
    }

    private void remove(String kind, JsonObject o) {
        all(kind).remove(o);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String rnd(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return sb.toString();
    }

    private static JsonArray map(JsonArray in, java.util.function.Function<JsonObject, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(f.apply(e.getAsJsonObject()));
        return out;
    }

    private JsonObject mapPage(JsonObject page, String key, java.util.function.Function<JsonObject, JsonElement> f) {
        page.add(key, map(page.getAsJsonArray(key), f));
        return page;
    }

    /** A cover given in the seed as one URL becomes the app's cover object. */
    private static void expandCovers(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) expandCovers(c);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (String k : new String[]{"covers", "avatars"}) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) o.add(k, cover(o.get(k).getAsString()));
        }
        for (Map.Entry<String, JsonElement> c : o.entrySet()) expandCovers(c.getValue());
    }

    static JsonObject cover(String url) {
        return obj("origin", url, "large", url + "?size=large", "large_low", url + "?size=large_low", "small", url + "?size=small");
    }

    private static JsonArray ids(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean has(JsonArray a, long id) {
        for (JsonElement e : a) if (e.getAsLong() == id) return true;
        return false;
    }

    private static void drop(JsonArray a, long id) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == id) a.remove(i);
    }

    // ---- users and tokens ----

    long uidOf(String token) {
        long[] t = tokens.get(token);
        if (t == null) return 0;
        if (t[1] < now()) throw new ApiError(14, "token expired");
        return t[0];
    }

    private JsonObject user(long uid) {
        return get("users", "uid", uid, 40001);
    }

    private JsonObject me(Req r) {
        return user(r.uid());
    }

    private JsonObject userAccount(String account) {
        for (JsonElement e : all("users")) {
            JsonObject u = e.getAsJsonObject();
            if (account.equalsIgnoreCase(str(u, "email")) || account.equals(str(u, "mobile"))) return u;
        }
        return null;
    }

    /** For tests: the captcha last sent to an account, and a copy of the user with that email, mobile or name. */
    synchronized String captcha(String account) {
        return captchas.get(account);
    }

    synchronized JsonArray tableCopy(String kind) {
        return all(kind).deepCopy();
    }

    JsonArray liveTable(String kind) {
        return all(kind);
    }

    synchronized JsonObject userCopy(String key) {
        JsonObject u = userAccount(key);
        JsonArray named = where("users", x -> key.equals(str(x, "name")));
        return u != null ? u.deepCopy() : named.size() > 0 ? named.get(0).getAsJsonObject().deepCopy() : null;
    }

    private static boolean isPhone(String account) {
        return account.matches("\\+?\\d{6,15}");
    }

    private JsonObject issue(long uid) {
        String token = rnd(32), refreshToken = rnd(32);
        long exp = now() + tokenTtl;
        tokens.put(token, new long[]{uid, exp});
        refresh.put(refreshToken, new long[]{uid, now() + 30 * 86400L});
        LuooServer.log("token for uid " + uid + " expires at " + exp);
        return obj("token", token, "uid", uid, "expire_at", exp, "refresh_token", refreshToken);
    }

    private JsonObject bag(JsonObject u, String k) {
        if (!u.has(k) || !u.get(k).isJsonObject()) u.add(k, new JsonObject());
        return u.getAsJsonObject(k);
    }

    private JsonArray bagList(JsonObject u, String k, String app) {
        JsonObject b = bag(u, k);
        if (!b.has(app)) b.add(app, new JsonArray());
        return b.getAsJsonArray(app);
    }

    /** The user as the app reads it, seen by viewer (0 = nobody). */
    private JsonObject userOut(JsonObject u, long viewer) {
        JsonObject o = u.deepCopy();
        long uid = num(u, "uid");
        o.remove("password");
        o.remove("oauth");
        o.remove("options");
        o.remove("read_notices");
        o.addProperty("had_password", !str(u, "password").isEmpty());
        o.addProperty("is_actived", true);
        if (!o.has("cache_size")) o.addProperty("cache_size", 50);
        o.add("follows", ids(u, "follows"));
        o.addProperty("follow_count", ids(u, "follows").size());
        o.addProperty("fans_count", where("users", x -> has(ids(x, "follows"), uid)).size());
        o.addProperty("isFollowed", viewer != 0 && has(ids(find("users", "uid", viewer), "follows"), uid));
        o.addProperty("comment_count", where("comments", c -> num(c, "uid") == uid).size());
        o.addProperty("play_count", where("logs", l -> num(l, "uid") == uid && str(l, "kind").equals("play")).size());
        o.add("favorites", bag(o, "favorites"));
        o.add("likes", bag(o, "likes"));
        o.addProperty("signin_count", ids(u, "checkins").size());
        o.addProperty("is_punched", has(ids(u, "checkins"), now() / 86400));
        o.remove("checkins");
        if (viewer != uid) {
            o.remove("favorites");
            o.remove("likes");
            o.remove("email");
            o.remove("mobile");
        }
        return o;
    }

    private JsonObject brief(long uid) {
        JsonObject u = find("users", "uid", uid);
        if (u == null) return obj("uid", uid, "name", "user" + uid);
        return obj("uid", uid, "id", uid, "user_id", uid, "name", str(u, "name"), "nickname", str(u, "name"), "avatar", str(u, "avatar"), "mood", str(u, "mood"));
    }

    // ---- content shapes ----

    private int count(String kind, long app, long res) {
        return where(kind, c -> num(c, "app_id") == app && num(c, "res_id") == res).size();
    }

    private int favCount(String app, long id) {
        return where("users", u -> has(bagList(u, "favorites", app), id)).size();
    }

    private JsonArray tags(JsonObject o) {
        return map(where("tags", t -> has(ids(o, "tags"), num(t, "tag_id"))), t -> t);
    }

    JsonObject song(JsonObject s, long viewer) {
        JsonObject o = s.deepCopy();
        long id = num(s, "id");
        String path = str(s, "audio").isEmpty() ? "/audio/" + id + ".wav" : str(s, "audio");
        o.remove("audio");
        o.remove("lyric");
        o.addProperty("song_id", id);
        o.addProperty("single_id", id);
        o.add("url", obj("path", path, "full", base + path));
        o.add("downloads", obj("normal", base + path, "hq", base + path + "?q=hq", "sq", base + path + "?q=sq"));
        o.add("tags", tags(s));
        o.addProperty("comm", count("comments", num(s, "app_id") == 0 ? 3 : num(s, "app_id"), id));
        o.addProperty("fav", favCount("3", id));
        if (!o.has("app_id")) o.addProperty("app_id", 3);
        o.addProperty("purchased", paid(viewer, 19, id));
        return o;
    }

    private JsonArray songs(JsonObject holder, long viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids(holder, "songs")) {
            JsonObject s = find("songs", "id", id.getAsLong());
            if (s != null) out.add(song(s, viewer));
        }
        return out;
    }

    private JsonObject vol(JsonObject v) {
        JsonObject o = v.deepCopy();
        long id = num(v, "vol_id");
        o.remove("songs");
        o.add("tags", tags(v));
        o.addProperty("comments_count", count("comments", 1, id));
        o.addProperty("favs_count", favCount("1", id));
        return o;
    }

    private JsonObject essay(JsonObject e) {
        JsonObject o = e.deepCopy();
        long id = num(e, "id");
        o.remove("songs");
        o.addProperty("cover", e.getAsJsonObject("covers").get("origin").getAsString());
        o.addProperty("image", str(o, "cover"));
        o.addProperty("url", base + "/web/essay/" + id);
        o.addProperty("comments_count", count("comments", 2, id));
        o.addProperty("favs_count", favCount("2", id));
        o.addProperty("view_count", num(e, "view_count"));
        return o;
    }

    private JsonObject author(long uid) {
        JsonObject u = user(uid);
        return obj("id", uid, "uid", uid, "name", str(u, "name"), "avatar", str(u, "avatar"), "desc", str(u, "mood"), "sign", str(u, "mood"));
    }

    private JsonObject event(JsonObject e) {
        JsonObject o = e.deepCopy();
        JsonObject city = find("cities", "city_id", num(e, "city_id"));
        JsonObject site = find("sites", "id", num(e, "site_id"));
        o.addProperty("cover", e.getAsJsonObject("covers").get("origin").getAsString());
        o.addProperty("time", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(java.time.LocalDateTime.ofEpochSecond(num(e, "time"), 0, java.time.ZoneOffset.ofHours(8))));
        o.addProperty("city", city == null ? "" : str(city, "city_name"));
        o.addProperty("city_name", str(o, "city"));
        o.addProperty("site", site == null ? "" : str(site, "name"));
        o.addProperty("livehouse_name", str(o, "site"));
        o.addProperty("url", base + "/web/event/" + num(e, "id"));
        return o;
    }

    private JsonObject site(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.addProperty("cover", s.getAsJsonObject("covers").get("origin").getAsString());
        o.addProperty("url", base + "/web/livehouse/" + num(s, "id"));
        o.addProperty("distance", "");
        return o;
    }

    private JsonObject video(JsonObject v) {
        JsonObject o = v.deepCopy();
        long id = num(v, "video_id");
        JsonObject type = find("video_types", "type_id", num(v, "type_id"));
        o.addProperty("type_name", type == null ? "" : str(type, "type_name"));
        o.add("src", obj("src_480P", base + "/video/" + id + "-480.mp4", "src_720P", base + "/video/" + id + "-720.mp4"));
        return o;
    }

    private JsonObject pkg(JsonObject p) {
        JsonObject o = p.deepCopy();
        long id = num(p, "id");
        o.remove("vols");
        o.remove("authors");
        o.addProperty("cover", p.getAsJsonObject("covers").get("origin").getAsString());
        o.addProperty("description", str(p, "desc"));
        o.addProperty("vol_number", ids(p, "vols").size());
        o.addProperty("vol_id", ids(p, "vols").size() > 0 ? ids(p, "vols").get(0).getAsLong() : 0);
        o.addProperty("favs_count", favCount("23", id));
        o.addProperty("comments_count", count("comments", 23, id));
        o.addProperty("url", base + "/web/package/" + id);
        return o;
    }

    private JsonObject album(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("songs");
        return o;
    }

    private JsonObject musician(JsonObject m) {
        JsonObject o = m.deepCopy();
        long id = num(m, "indie_id");
        o.addProperty("key", str(m, "name").substring(0, 1).toUpperCase());
        o.add("tags", tags(m));
        o.addProperty("support_count", where("supports", s -> num(s, "indie_id") == id).size());
        return o;
    }

    private JsonObject supporter(JsonObject s) {
        JsonObject u = brief(num(s, "uid"));
        return obj("id", num(s, "id"), "user_id", num(s, "uid"), "avatar", str(u, "avatar"), "nickname", str(u, "name"),
                "support_time", num(s, "time"), "support_type", num(s, "type"));
    }

    private JsonObject post(JsonObject p) {
        JsonObject o = p.deepCopy();
        long id = num(p, "post_id");
        o.add("user", brief(num(p, "uid")));
        o.add("author", brief(num(p, "uid")));
        o.add("audios", map(ids(p, "audios").size() > 0 ? p.getAsJsonArray("audios") : new JsonArray(), this::audio));
        o.addProperty("cover", ids(p, "images").size() > 0 ? ids(p, "images").get(0).getAsString() : "");
        o.addProperty("url", base + "/web/post/" + id);
        o.addProperty("comments_count", count("comments", 16, id));
        o.addProperty("likes_count", where("users", u -> has(bagList(u, "likes", "16"), id)).size());
        o.addProperty("update_time", num(p, "create_time"));
        o.addProperty("forum_state", 0);
        return o;
    }

    /** A song attached to a post: type 0 this service's song, 1 the second music service's. */
    private JsonElement audio(JsonObject a) {
        if (num(a, "type") == 1) return a;
        JsonObject s = find("songs", "id", num(a, "id"));
        if (s == null) return a;
        String c = s.getAsJsonObject("covers").get("origin").getAsString();
        return obj("id", num(s, "id"), "name", str(s, "name"), "title", str(s, "name"), "artist", str(s, "artist"),
                "album_name", str(s, "album_name"), "type", 0, "cover", c, "covers", s.get("covers"), "content", str(s, "remark"));
    }

    private JsonObject comment(JsonObject c, boolean withReplies) {
        long id = num(c, "id");
        JsonObject o = obj("id", id, "comment_id", id, "content", str(c, "content"), "create_time", num(c, "create_time"),
                "created_at", num(c, "create_time"), "user", brief(num(c, "uid")), "status", 0,
                "vote_count", where("users", u -> has(bagList(u, "likes", "5"), id)).size(),
                "star_count", where("users", u -> has(bagList(u, "likes", "5"), id)).size(),
                "from", obj("app_id", num(c, "app_id"), "res_id", num(c, "res_id")));
        JsonObject parent = num(c, "reply_id") == 0 ? null : find("comments", "id", num(c, "reply_id"));
        if (parent != null) o.add("reply_to_user", brief(num(parent, "uid")));
        String[] t = describe(appKind(num(c, "app_id")), str(c, "res_id"));
        o.add("target", obj("title", t[0], "cover", cover(base + "/img/" + num(c, "app_id") + "/" + num(c, "res_id") + ".png")));
        o.add("source", obj("name", t[0], "title", t[0]));
        JsonArray replies = where("comments", x -> num(x, "reply_id") == id);
        o.addProperty("reply_count", replies.size());
        if (withReplies) o.add("replies", map(replies, x -> comment(x, false)));
        return o;
    }

    private static String appKind(long app) {
        switch ((int) app) {
            case 1: return "vol";
            case 2: return "essay";
            case 3: case 19: return "song";
            case 11: return "event";
            case 12: return "livehouse";
            case 16: return "post";
            case 23: return "package";
            default: return "item";
        }
    }

    /** Title, text and in-app link of an item, for web pages and comment targets. */
    String[] describe(String kind, String id) {
        String[][] map = {{"vol", "vols", "vol_id", "title", "summary", "vol"}, {"essay", "essays", "id", "title", "content", "essay"},
                {"event", "events", "id", "title", "description", "event"}, {"livehouse", "sites", "id", "name", "description", "livehouse"},
                {"package", "packages", "id", "title", "desc", "volpackage"}, {"song", "songs", "id", "name", "remark", "single"},
                {"post", "posts", "post_id", "content", "content", "post"}, {"album", "albums", "album_id", "name", "intro", "album"},
                {"musician", "musicians", "indie_id", "name", "intro", "musician"}, {"video", "videos", "video_id", "title", "content", "video"},
                {"topic", "vol_topics", "id", "title", "description", "voltopic"}, {"essaytopic", "essay_topics", "id", "title", "description", "essaytopic"},
                {"page", "pages", "id", "title", "content", "web"}};
        for (String[] m : map) {
            if (!m[0].equals(kind)) continue;
            if (id == null) {
                StringBuilder links = new StringBuilder("<ul>");
                for (JsonElement e : all(m[1])) {
                    JsonObject o = e.getAsJsonObject();
                    links.append("<li><a href=\"luoo://").append(m[5]).append('/').append(str(o, m[2])).append("\">")
                            .append(Media.esc(str(o, m[3]))).append("</a></li>");
                }
                return new String[]{kind + " list", all(m[1]).size() + " items", links + "</ul>"};
            }
            JsonObject o = null;
            for (JsonElement e : all(m[1])) if (str(e.getAsJsonObject(), m[2]).equals(id)) o = e.getAsJsonObject();
            if (o == null) break;
            return new String[]{str(o, m[3]), str(o, m[4]), "<p><a href=\"luoo://" + m[5] + "/" + id + "\">Open in the app</a></p>"};
        }
        return new String[]{kind + (id == null ? "" : " " + id), "", ""};
    }

    private boolean paid(long uid, long app, long res) {
        return uid != 0 && where("orders", o -> num(o, "uid") == uid && num(o, "app_id") == app && num(o, "res_id") == res
                && num(o, "status") == 1).size() > 0;
    }

    private JsonArray banners(String position) {
        return where("banners", b -> str(b, "position").equals(position));
    }

    // ---- routes ----

    void routes() {
        // system
        srv.on("GET", "/v1/status", r -> obj(
                "version", obj("version_code", 237, "version_name", "6.3.2", "message", "", "alternate_message", "",
                        "update_log", "", "alternate_update_log", "", "download_url", base + "/web/page/1", "force_update", false),
                "startup", obj("cover", cover(base + "/img/startup.png"), "image", base + "/img/startup.png", "link", "5",
                        "type", 1, "duration", 3, "start_time", now() - 86400, "end_time", now() + 86400 * 30),
                "media_hosts", arr(obj("name", "default", "host", base), obj("name", "mirror", "host", base.replace("127.0.0.1", "localhost"))),
                "url", obj("about", base + "/web/page/1", "term", base + "/web/page/2", "privacy", base + "/web/page/3",
                        "jobs", base + "/web/page/4", "contact", base + "/web/page/5"),
                "app_url_templates", obj("11", base + "/web/event/{res_id}", "12", base + "/web/livehouse/{res_id}")));
        srv.onArray("GET", "/v1/banners", r -> banners(r.q("position") == null ? "home" : r.q("position")));
        srv.on("POST", "/v1/hit/banner", r -> {
            all("banner_hits").add(obj("ad_id", r.n("ad_id"), "uid", r.uidOrZero(), "time", now()));
            return obj("status", 1);
        });
        srv.on("GET", "/v1/options", r -> options(me(r)));
        srv.on("PATCH", "/v1/options", r -> {
            JsonObject o = options(me(r));
            for (String k : new String[]{"comment", "at_me", "praise", "chat", "follow", "accept"}) if (r.s(k) != null) o.addProperty(k, r.s(k));
            return o;
        });
        srv.on("GET", "/v2/system/unreads", r -> {
            long uid = r.uid();
            JsonObject u = user(uid);
            return obj("session", where("mails", m -> num(m, "to_uid") == uid && !m.get("read").getAsBoolean()).size(),
                    "notice", where("notices", n -> !has(ids(u, "read_notices"), num(n, "id"))).size(),
                    "comment", where("reminds", m -> num(m, "uid") == uid && str(m, "type").equals("comment")).size(),
                    "vote", where("reminds", m -> num(m, "uid") == uid && str(m, "type").equals("vote")).size(),
                    "follow", 0, "package", 0);
        });

        // overview, discover, tags, topics
        srv.on("GET", "/v2/overview", r -> obj("banners", banners("home"), "bottom_banners", banners("bottom"),
                "vols", map(firstN(all("vols"), 3), this::vol), "packages", map(all("packages"), p -> {
                    JsonObject o = pkg(p);
                    o.addProperty("is_subscribed", paid(r.uidOrZero(), 23, num(p, "id")));
                    return o;
                }),
                "comments", map(where("comments", c -> c.has("recommend")), c -> comment(c, false))));
        srv.on("GET", "/v1/discover", r -> obj("banners", banners("discover"), "tags", all("tags"),
                "topics", mapPage(srv.page(all("vol_topics"), "id", r, "data"), "data", this::topic)));
        srv.on("GET", "/v1/tags", r -> {
            long tag = r.ql("tag_id", 0);
            JsonArray list = tag == 0 ? all("tags") : where("tags", t -> num(t, "tag_id") == tag || num(t, "children_id") == tag);
            // the all-tags page reads parent tags, each with its sub-tags in "son"
            if ("all".equals(r.q("filter"))) list = arr(obj("tag_id", 0, "name", "Styles", "alias", "styles", "son", all("tags")));
            JsonObject o = srv.page(list, "tag_id", r, "tags");
            o.add("extra_tag", obj("tag_id", 0, "name", "All", "alias", "all"));
            return o;
        });
        srv.on("GET", "/v1/vols/topics", r -> mapPage(srv.page(all("vol_topics"), "id", r, "data"), "data", this::topic));
        srv.on("GET", "/v1/essays/topics", r -> mapPage(srv.page(all("essay_topics"), "id", r, "data"), "data", this::topic));
        srv.on("GET", "/v1/vols/topics/{id}", r -> {
            JsonObject t = get("vol_topics", "id", r.pl("id"), 10002);
            return obj("topic", topic(t), "vols", map(pick("vols", "vol_id", ids(t, "vols")), this::vol), "url", base + "/web/topic/" + r.p("id"));
        });
        srv.on("GET", "/v1/essays/topics/{id}", r -> {
            JsonObject t = get("essay_topics", "id", r.pl("id"), 10002);
            return obj("topic", topic(t), "essays", map(pick("essays", "id", ids(t, "essays")), this::essay), "url", base + "/web/essaytopic/" + r.p("id"));
        });

        // vols and packages
        srv.on("GET", "/v1/vols", r -> {
            String tag = r.q("tag_id");
            // package vols (is_free 0) are listed by their packages only
            JsonArray list = where("vols", v -> num(v, "is_free") != 0 && (tag == null || tag.equals("0") || has(ids(v, "tags"), Long.parseLong(tag))));
            String sort = String.valueOf(r.q("sort"));
            list = sorted(list, v -> sort.equals("old") ? -num(v, "create_time") : sort.equals("fav") ? favCount("1", num(v, "vol_id"))
                    : sort.equals("comment") ? count("comments", 1, num(v, "vol_id")) : num(v, "create_time"));
            JsonObject o = mapPage(srv.page(list, "vol_id", r, "vols"), "vols", this::vol);
            o.add("tags", all("tags"));
            return o;
        });
        srv.on("GET", "/v2/vols/{id}", r -> {
            JsonObject v = get("vols", "vol_id", r.pl("id"), 10002);
            JsonArray seq = where("vols", x -> num(x, "is_free") == num(v, "is_free"));
            int i = indexOf(seq, v);
            JsonObject p = null;
            for (JsonElement e : all("packages")) if (has(ids(e.getAsJsonObject(), "vols"), num(v, "vol_id"))) p = e.getAsJsonObject();
            return obj("url", base + "/web/vol/" + r.p("id"), "vol", vol(v), "tags", tags(v), "singles", songs(v, r.uidOrZero()),
                    "relation", map(where("vols", x -> x != v && x.get("tags").equals(v.get("tags"))), this::vol),
                    "comments_count", count("comments", 1, num(v, "vol_id")), "favs_count", favCount("1", num(v, "vol_id")),
                    "donate_count", 0, "next", i > 0 ? num(seq.get(i - 1).getAsJsonObject(), "vol_id") : 0,
                    "prev", i + 1 < seq.size() ? num(seq.get(i + 1).getAsJsonObject(), "vol_id") : 0,
                    "package", p == null ? null : pkg(p));
        });
        srv.onArray("GET", "/v1/vols/packages", r -> {
            if (r.q("is_html") != null) return obj("url", base + "/web/package" + ("user".equals(r.q("filter")) ? "?filter=user" : ""));
            if (!"user".equals(r.q("filter"))) return obj("url", base + "/web/package");
            long uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonElement e : all("packages")) {
                JsonObject p = e.getAsJsonObject();
                if (!paid(uid, 23, num(p, "id"))) continue;
                JsonArray vols = ids(p, "vols");
                JsonObject last = find("vols", "vol_id", vols.get(vols.size() - 1).getAsLong());
                out.add(obj("package_id", num(p, "id"), "title", str(p, "title"), "update_count", vols.size(), "last_vol", vol(last)));
            }
            return out;
        });
        srv.on("GET", "/v1/vols/packages/{id}", r -> packageDetail(r, null));
        srv.on("GET", "/v1/vols/packages/{id}/vols", r -> packageDetail(r, r.q("filter")));

        // songs, radio, lyrics, recommendations
        srv.on("GET", "/v1/musics/songs/{id}", r -> song(get("songs", "id", r.pl("id"), 30001), r.uidOrZero()));
        srv.on("GET", "/v1/musicians/songs/{id}", r -> song(get("songs", "id", r.pl("id"), 50011), r.uidOrZero()));
        srv.on("GET", "/v1/musics/songs/{id}/lyric", r -> obj("origin", obj("content", str(get("songs", "id", r.pl("id"), 30001), "lyric"))));
        srv.onArray("GET", "/v1/musics/songs", r -> {
            long uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonElement e : where("logs", l -> num(l, "uid") == uid && str(l, "kind").equals("play"))) {
                JsonObject l = e.getAsJsonObject(), s = find("songs", "id", num(l, "res_id"));
                if (s == null || out.size() >= r.ql("limit", 100)) continue;
                JsonObject o = song(s, uid);
                o.addProperty("extra_time", num(l, "time") * 10);
                out.add(o);
            }
            return out;
        });
        srv.onArray("GET", "/v2/musics/songs", r -> {
            JsonObject ch = get("channels", "id", r.ql("property_id", 0), 40);
            return ids(ch, "songs");
        });
        srv.onArray("GET", "/v1/musics/channels", r -> all("channels"));
        srv.on("GET", "/v1/musics/recommendations", r -> {
            long tag = r.ql("tag_id", 0);
            JsonArray list = tag == 0 ? all("recommends") : where("recommends", x -> has(ids(x, "tags"), tag));
            return mapPage(srv.page(list, "recommend_id", r, "data"), "data", x -> recommend(x, r.uidOrZero()));
        });
        srv.on("GET", "/v1/musics/recommendations/{id}", r -> {
            JsonObject x = get("recommends", "recommend_id", r.pl("id"), 50041);
            int i = indexOf(all("recommends"), x);
            JsonObject o = recommend(x, r.uidOrZero());
            return obj("recommend", o, "song", o.get("single"), "tags", o.get("tags"), "comments_count", o.get("comments_count"),
                    "favs_count", o.get("favs_count"), "next", i > 0 ? num(all("recommends").get(i - 1).getAsJsonObject(), "recommend_id") : 0,
                    "prev", i + 1 < all("recommends").size() ? num(all("recommends").get(i + 1).getAsJsonObject(), "recommend_id") : 0);
        });
        srv.on("POST", "/v1/musics/xiami", r -> {
            JsonObject s = obj("song_id", r.n("song_id"), "name", r.s("name"), "album_name", r.s("album_name"), "artist", r.s("artist"),
                    "cover", r.s("cover"), "url", r.s("url"), "uid", r.uid());
            all("xiami_added").add(s);
            return obj("status", 1, "song_id", r.n("song_id"));
        });

        // musicians and albums
        srv.on("GET", "/v1/musicians/overview", r -> obj("code", 0, "banners", banners("musician"),
                "musicians", map(all("musicians"), this::musician), "recommends", map(firstN(all("recommends"), 3), x -> recommend(x, r.uidOrZero())),
                "songs", map(where("songs", s -> num(s, "musician_id") > 0), s -> song(s, r.uidOrZero())),
                "albums", map(all("albums"), this::album), "videos", map(all("videos"), this::video)));
        srv.on("GET", "/v1/musicians/albums", r -> {
            long tag = r.ql("tag_id", 0);
            JsonArray list = tag == 0 ? all("albums") : where("albums", a -> has(ids(a, "tags"), tag));
            // "new" (and none) keeps the held order, newest first; "fav" counts the users who favour one of its songs
            String sort = String.valueOf(r.q("sort"));
            list = sorted(list, a -> sort.equals("played") ? where("logs", l -> str(l, "kind").equals("play") && has(ids(a, "songs"), num(l, "res_id")))
                    .size() : sort.equals("published") ? num(a, "publish_time") : sort.equals("comment") ? count("comments", 13, num(a, "album_id"))
                    : sort.equals("fav") ? where("users", u -> {
                        for (JsonElement f : bagList(u, "favorites", "3")) if (has(ids(a, "songs"), f.getAsLong())) return true;
                        return false;
                    }).size() : 0);
            return mapPage(srv.page(list, "album_id", r, "albums"), "albums", this::album);
        });
        srv.on("GET", "/v1/musicians/albums/{id}", r -> {
            JsonObject a = get("albums", "album_id", r.pl("id"), 50021);
            JsonObject m = find("musicians", "indie_id", num(a, "indie_id"));
            JsonObject info = obj("name", str(a, "name"), "indie_name", m == null ? "" : str(m, "name"), "indie_id", num(a, "indie_id"),
                    "intro", str(a, "intro"), "publish_time", num(a, "publish_time"), "covers", a.get("covers"), "tags", tags(a),
                    "comment_count", count("comments", 13, num(a, "album_id")));
            return obj("info", info, "songs", songs(a, r.uidOrZero()),
                    "albums", map(where("albums", x -> x != a && num(x, "indie_id") == num(a, "indie_id")), this::album),
                    "url", base + "/web/album/" + r.p("id"));
        });
        srv.onArray("GET", "/v1/musicians/songs", r -> map(firstN(hot(where("songs", s -> num(s, "musician_id") > 0), r.q("sort")), (int) r.ql("limit", 50)),
                s -> song(s, r.uidOrZero())));
        srv.on("GET", "/v1/musicians/statistics/{type}", r -> {
            JsonObject u = me(r);
            long indie = num(u, "indie_id");
            JsonArray plays = where("logs", l -> str(l, "kind").equals("play") && musicianOf(num(l, "res_id")) == indie);
            JsonObject chart = new JsonObject();
            long today = now() / 86400;
            for (long d = today - 6; d <= today; d++) {
                long day = d;
                chart.addProperty(java.time.LocalDate.ofEpochDay(d).toString().substring(5), where2(plays, l -> num(l, "time") / 86400 == day).size());
            }
            return obj("type", r.p("type"), "chart_data", chart, "month", where2(plays, l -> num(l, "time") / 86400 > today - 30).size(),
                    "sum", plays.size(), "time", java.time.LocalDate.now().toString(), "yesterday", where2(plays, l -> num(l, "time") / 86400 == today - 1).size());
        });
        srv.on("GET", "/v1/musicians/{id}/supports", r -> {
            long id = r.pl("id");
            return mapPage(srv.page(where("supports", s -> num(s, "indie_id") == id), "id", r, "supporters"), "supporters", this::supporter);
        });
        srv.onArray("GET", "/v1/musicians/{id}/songs", r -> {
            long id = r.pl("id");
            return map(firstN(hot(where("songs", s -> num(s, "musician_id") == id), r.q("sort")), (int) r.ql("limit", 50)), s -> song(s, r.uidOrZero()));
        });
        srv.on("GET", "/v1/musicians/{id}", r -> {
            JsonObject m = get("musicians", "indie_id", r.pl("id"), 50001);
            long id = num(m, "indie_id");
            JsonArray sup = where("supports", s -> num(s, "indie_id") == id);
            return obj("info", musician(m), "musician", musician(m),
                    "songs", map(where("songs", s -> num(s, "musician_id") == id), s -> song(s, r.uidOrZero())),
                    "albums", map(where("albums", a -> num(a, "indie_id") == id), this::album),
                    "videos", map(where("videos", v -> num(v, "indie_id") == id), this::video),
                    "supports", obj("count", sup.size(), "supporters", map(sup, this::supporter)), "url", base + "/web/musician/" + id);
        });
        srv.on("GET", "/v1/musicians", r -> {
            if (r.q("tag_id") == null) return map(all("musicians"), this::musician);
            JsonObject o = new JsonObject();
            for (JsonElement e : all("tags")) {
                long tag = num(e.getAsJsonObject(), "tag_id");
                JsonArray ms = map(firstN(where("musicians", m -> has(ids(m, "tags"), tag)), (int) r.ql("limit", 20)), this::musician);
                if (ms.size() > 0 && (r.ql("tag_id", 0) == 0 || r.ql("tag_id", 0) == tag)) o.add(str(e.getAsJsonObject(), "name"), ms);
            }
            return o;
        });

        // essays and videos
        srv.on("GET", "/v1/essays", r -> {
            long type = r.ql("type", 0), uid = r.ql("uid", 0);
            JsonArray list = where("essays", e -> (type == 0 || num(e, "type") == type) && (uid == 0 || num(e, "uid") == uid));
            JsonObject o = mapPage(srv.page(list, "id", r, "essays"), "essays", this::essay);
            if (uid != 0) o.add("author", author(uid));
            o.addProperty("essay_count", list.size());
            long reads = 0;
            for (JsonElement e : list) reads += num(e.getAsJsonObject(), "view_count");
            o.addProperty("read_count", reads);
            return o;
        });
        srv.onArray("GET", "/v1/essays/types", r -> all("essay_types"));
        srv.on("GET", "/v1/essays/{id}", r -> {
            JsonObject e = get("essays", "id", r.pl("id"), 10002);
            e.addProperty("view_count", num(e, "view_count") + 1);
            return obj("essay", essay(e), "author", author(num(e, "uid")), "singles", songs(e, r.uidOrZero()),
                    "relation", map(where("essays", x -> x != e && num(x, "type") == num(e, "type")), this::essay),
                    "comments_count", count("comments", 2, num(e, "id")), "favs_count", favCount("2", num(e, "id")), "url", base + "/web/essay/" + r.p("id"));
        });
        srv.on("GET", "/v1/videos", r -> {
            long type = r.ql("type", 0);
            return mapPage(srv.page(where("videos", v -> type <= 0 || num(v, "type_id") == type), "video_id", r, "data"), "data", this::video);
        });
        srv.onArray("GET", "/v1/videos/types", r -> all("video_types"));
        srv.on("GET", "/v1/videos/{id}", r -> {
            JsonObject v = get("videos", "video_id", r.pl("id"), 50051);
            return obj("url", base + "/web/video/" + r.p("id"), "video", video(v), "comments_count", count("comments", 21, num(v, "video_id")));
        });
        srv.on("PATCH", "/v1/videos/playcount/{id}", r -> {
            JsonObject v = get("videos", "video_id", r.pl("id"), 50051);
            v.addProperty("play_count", num(v, "play_count") + 1);
            return obj("status", 1, "play_count", num(v, "play_count"));
        });

        // events and livehouses
        srv.on("GET", "/v1/events", r -> {
            long id = r.ql("id", 0);
            String key = "house".equals(r.q("filter")) ? "site_id" : "city_id";
            JsonObject o = mapPage(srv.page(where("events", e -> id == 0 || num(e, key) == id), "id", r, "data"), "data", this::event);
            o.addProperty("url", base + "/web/event");
            return o;
        });
        srv.onArray("GET", "/v1/events/cities", r -> all("cities"));
        srv.onArray("GET", "/v1/cities", r -> all("cities"));
        srv.on("GET", "/v1/events/{id}", r -> obj("event", event(get("events", "id", r.pl("id"), 10002)),
                "url", base + "/web/event/" + r.p("id")));
        srv.on("GET", "/v1/livehouses", r -> {
            long city = r.ql("id", 0);
            JsonObject o = mapPage(srv.page(where("sites", s -> city == 0 || num(s, "city_id") == city), "id", r, "data"), "data", this::site);
            o.addProperty("url", base + "/web/livehouse");
            return o;
        });
        srv.on("GET", "/v1/livehouses/{id}", r -> {
            JsonObject s = get("sites", "id", r.pl("id"), 10002);
            long id = num(s, "id");
            JsonObject house = obj("house_id", id, "name", str(s, "name"), "address", str(s, "address"), "covers", s.get("covers"),
                    "introduction", str(s, "description"), "latitude", Double.parseDouble(str(s, "lat")), "longitude", Double.parseDouble(str(s, "lng")));
            long viewer = r.uidOrZero();
            return obj("house", house, "events", where("events", e -> num(e, "site_id") == id).size(),
                    "users", map(where("users", u -> has(bagList(u, "favorites", "12"), id)), u -> userOut(u, viewer)),
                    "comments_count", count("comments", 12, id), "favs_count", favCount("12", id), "url", base + "/web/livehouse/" + id);
        });
        srv.on("GET", "/v1/ads/{id}", r -> {
            JsonObject b = null;
            for (JsonElement e : all("banners")) if (num(e.getAsJsonObject(), "ad_id") == r.pl("id")) b = e.getAsJsonObject();
            if (b == null) throw new ApiError(10002, "no such ad");
            return obj("data", obj("info", obj("url", str(b, "url")), "songs", map(firstN(all("songs"), 2), x -> song(x, r.uidOrZero()))));
        });

        // forum
        srv.on("GET", "/v1/posts", r -> {
            Long uid = r.q("uid") == null ? null : r.ql("uid", 0), forum = r.q("forum_id") == null ? null : r.ql("forum_id", 0);
            boolean follow = "follow".equals(r.q("filter"));
            JsonArray follows = follow ? ids(me(r), "follows") : null;
            JsonArray faved = "faved".equals(r.q("filter")) ? bagList(me(r), "favorites", "16") : null;
            JsonArray list = where("posts", p -> (uid == null || uid == 0 || num(p, "uid") == uid) && (forum == null || forum == 0 || num(p, "forum_id") == forum)
                    && (!follow || has(follows, num(p, "uid"))) && (faved == null || has(faved, num(p, "post_id"))));
            JsonObject o = mapPage(srv.page(list, "post_id", r, "data"), "data", this::post);
            if (forum != null) o.add("topic", find("forums", "id", forum));
            return o;
        });
        srv.on("GET", "/v1/posts/{id}", r -> postDetail(get("posts", "post_id", r.pl("id"), 10002)));
        srv.on("POST", "/v1/posts", r -> {
            long uid = r.uid();
            if (r.s("content") == null && !r.body.has("images")) throw new ApiError(40, "missing parameter content");
            JsonObject p = obj("post_id", nextId("posts", "post_id"), "uid", uid, "forum_id", r.n("forum_id"), "content", r.s("content"),
                    "images", json(r, "images"), "audios", json(r, "audios"), "create_time", now());
            return postDetail(insert("posts", p));
        });
        srv.on("DELETE", "/v1/posts/{id}", r -> {
            JsonObject p = get("posts", "post_id", r.pl("id"), 10002);
            if (num(p, "uid") != r.uid()) throw new ApiError(15, "forbidden");
            remove("posts", p);
            return obj("status", 1, "post_id", num(p, "post_id"));
        });
        srv.onArray("GET", "/v1/users/recommend", r -> {
            long me = r.uidOrZero();
            return map(where("users", u -> num(u, "uid") != me), u -> {
                long uid = num(u, "uid");
                JsonObject o = brief(uid);
                JsonArray posts = where("posts", p -> num(p, "uid") == uid);
                o.add("posts", map(posts, this::post));
                o.add("statistics", obj("content_count", posts.size(), "fan_count", where("users", x -> has(ids(x, "follows"), uid)).size()));
                o.addProperty("is_followed", me != 0 && has(ids(user(me), "follows"), uid));
                return o;
            });
        });

        // comments, likes, reports
        srv.on("GET", "/v1/comments", r -> {
            String filter = r.q("filter") == null ? "all" : r.q("filter");
            long app = r.ql("app_id", 0), res = r.ql("res_id", 0), parent = r.ql("comment_id", 0);
            JsonArray list = filter.startsWith("recommend") ? where("comments", c -> c.has("recommend"))
                    : parent != 0 ? where("comments", c -> num(c, "reply_id") == parent)
                    : where("comments", c -> num(c, "reply_id") == 0 && num(c, "app_id") == app && num(c, "res_id") == res);
            if ("hot".equals(r.q("sort"))) {
                JsonArray sorted = new JsonArray();
                java.util.List<JsonElement> l = new java.util.ArrayList<>();
                list.forEach(l::add);
                l.sort((a, b) -> Integer.compare(likes(b), likes(a)));
                l.forEach(sorted::add);
                list = sorted;
            }
            JsonObject o = mapPage(srv.page(list, "id", r, "comments"), "comments", c -> comment(c, true));
            String[] t = describe(appKind(app), String.valueOf(res));
            o.add("from", obj("id", res, "type", app, "tag", appKind(app), "description", t[0]));
            return o;
        });
        srv.on("GET", "/v1/comments/{id}", r -> comment(get("comments", "id", r.pl("id"), 10002), true));
        srv.on("POST", "/v1/comment", r -> {
            long uid = r.uid();
            String content = r.need("content");
            long reply = r.n("comment_id"), app = r.n("app_id"), res = r.n("res_id");
            if (reply != 0) {
                JsonObject parent = get("comments", "id", reply, 10002);
                app = num(parent, "app_id");
                res = num(parent, "res_id");
                if (num(parent, "uid") != uid) insert("reminds", obj("id", nextId("reminds", "id"), "uid", num(parent, "uid"),
                        "from_uid", uid, "type", "comment", "content", content, "time", now(), "app_id", app, "res_id", res));
            } else if (app == 0) {
                throw new ApiError(40, "missing parameter app_id");
            }
            JsonObject c = obj("id", nextId("comments", "id"), "uid", uid, "app_id", app, "res_id", res, "content", content,
                    "reply_id", reply, "create_time", now());
            return comment(insert("comments", c), true);
        });
        srv.on("DELETE", "/v1/comments/{id}", r -> {
            JsonObject c = get("comments", "id", r.pl("id"), 10002);
            if (num(c, "uid") != r.uid()) throw new ApiError(15, "forbidden");
            remove("comments", c);
            return obj("status", 0, "msg", "deleted");
        });
        srv.on("POST", "/v1/like", r -> {
            JsonArray l = bagList(me(r), "likes", r.need("app_id"));
            long res = r.n("res_id");
            if (has(l, res)) throw new ApiError(40083, "already liked");
            l.add(res);
            JsonObject target = targetOf(Long.parseLong(r.need("app_id")), res);
            if (target != null && target.has("uid") && num(target, "uid") != r.uid()) insert("reminds", obj("id", nextId("reminds", "id"),
                    "uid", num(target, "uid"), "from_uid", r.uid(), "type", "vote", "content", "", "time", now(), "app_id", r.n("app_id"), "res_id", res));
            return obj("app_id", r.n("app_id"), "res_id", res);
        });
        srv.on("DELETE", "/v1/like/{app_id}/{res_id}", r -> {
            JsonArray l = bagList(me(r), "likes", r.p("app_id"));
            if (!has(l, r.pl("res_id"))) throw new ApiError(40084, "not liked");
            drop(l, r.pl("res_id"));
            return obj("app_id", r.pl("app_id"), "res_id", r.pl("res_id"));
        });
        srv.on("POST", "/v1/report", r -> {
            all("reports").add(obj("uid", r.uidOrZero(), "app_id", r.n("app_id"), "res_id", r.n("res_id"), "reason", r.s("reason"), "time", now()));
            LuooServer.log("report " + r.body);
            return obj("success", true);
        });
        srv.on("POST", "/v1/feedback", r -> {
            all("feedback").add(obj("uid", r.uidOrZero(), "content", r.need("content"), "contact", r.s("contact"), "images", r.s("images"), "time", now()));
            return obj("success", true);
        });

        // favourites
        srv.on("POST", "/v1/favorites", r -> {
            String app = r.need("app_id");
            long res = r.n("res_id");
            if (targetOf(Long.parseLong(app), res) == null) throw new ApiError(41, "no such item");
            JsonArray l = bagList(me(r), "favorites", app);
            if (has(l, res)) throw new ApiError(40081, "already in favourites");
            l.add(res);
            return obj("res_id", res, "app_id", Long.parseLong(app));
        });
        srv.on("DELETE", "/v2/favorites/{app}/{ids}", r -> {
            JsonArray l = bagList(me(r), "favorites", r.p("app")), gone = new JsonArray();
            for (String id : r.p("ids").split(",")) {
                long v = Long.parseLong(id.trim());
                if (has(l, v)) {
                    drop(l, v);
                    gone.add(v);
                }
            }
            if (gone.size() == 0) throw new ApiError(40082, "not in favourites");
            return obj("res_id", gone);
        });
        srv.on("GET", "/v2/favorites", r -> {
            String app = r.q("app_id");
            JsonArray l = bagList(me(r), "favorites", app), items = new JsonArray();
            for (int i = l.size() - 1; i >= 0; i--) {
                JsonObject t = targetOf(Long.parseLong(app), l.get(i).getAsLong());
                if (t != null) items.add(t);
            }
            String[] a = appOf(Long.parseLong(app));
            java.util.function.Function<JsonObject, JsonElement> f = app.equals("1") ? this::vol : app.equals("2") ? this::essay
                    : app.equals("3") || app.equals("19") ? s -> song(s, r.uidOrZero()) : app.equals("11") ? this::event
                    : app.equals("12") ? this::site : app.equals("16") ? this::post : x -> x;
            return mapPage(srv.page(items, a[2], r, "data"), "data", f);
        });

        // accounts
        srv.on("POST", "/v1/captcha", r -> {
            String account = r.need("account"), scene = r.s("scene");
            JsonObject u = userAccount(account);
            if ("unique".equals(scene) && u != null) throw isPhone(account) ? new ApiError(40016, "phone already registered") : new ApiError(40011, "email already registered");
            if ("exists".equals(scene) && u == null) throw new ApiError(40001, "no such user");
            String code = String.valueOf(100000 + random.nextInt(900000));
            captchas.put(account, code);
            // The code is only logged and kept for captcha(account); no text message or mail goes
            // out, unlike the app's server, which delivers it to the phone or mailbox.
            LuooServer.log("captcha for " + account + " (" + (isPhone(account) ? "text" : "mail") + "): " + code);
            return obj("type", isPhone(account) ? "phone" : "email", "account", account, "expire_at", now() + 600);
        });
        srv.on("GET", "/v1/captchas", r -> {
            String account = r.q("resource"), code = r.q("code");
            boolean ok = account != null && code != null && code.equals(captchas.get(account));
            String ticket = ok ? rnd(24) : null;
            if (ok) tickets.put(ticket, account);
            return obj("verified", ok, "success", ok, "token", ticket, "access_token", ticket, "code", ok ? Integer.parseInt(code) : 0,
                    "phone", isPhone(String.valueOf(account)) ? account : null, "email", isPhone(String.valueOf(account)) ? null : account);
        });
        srv.on("POST", "/v1/user/token", r -> {
            if (r.s("refresh_token") != null) {
                long[] t = refresh.remove(r.s("refresh_token"));
                if (t == null) throw new ApiError(16, "refresh token invalid");
                if (t[1] < now()) throw new ApiError(17, "refresh token expired");
                return issue(t[0]);
            }
            if ("oauth".equals(r.s("type")) || r.s("platform") != null) {
                JsonObject u = byOauth(r.need("platform"), r.need("tuid"));
                if (u == null) throw new ApiError(40004, "no account bound to this platform");
                return issue(num(u, "uid"));
            }
            JsonObject u = userAccount(r.need("account"));
            if (u == null) throw new ApiError(40001, "no such user");
            if (num(u, "status") < 0) throw new ApiError(40002, "user blocked");
            if (!str(u, "password").equals(r.need("password"))) throw new ApiError(40003, "wrong password");
            return issue(num(u, "uid"));
        });
        srv.on("POST", "/v1/user", r -> {
            JsonObject u;
            if (r.s("platform") != null) {
                String platform = r.need("platform"), tuid = r.need("tuid");
                if (byOauth(platform, tuid) != null) throw new ApiError(40041, "platform account already bound");
                u = newUser(r.s("name") != null ? r.s("name") : r.need("nickname"), r.s("avatar"));
                bag(u, "oauth").addProperty(platform, tuid);
            } else {
                String account = r.need("account"), password = r.need("password");
                if (!r.need("code").equals(captchas.get(account))) throw new ApiError(24, "wrong verification code");
                if (userAccount(account) != null) throw isPhone(account) ? new ApiError(40016, "phone already registered") : new ApiError(40011, "email already registered");
                if (password.length() < 6) throw new ApiError(40032, "password too short");
                u = newUser(r.need("name"), null);
                u.addProperty(isPhone(account) ? "mobile" : "email", account);
                u.addProperty("password", password);
                captchas.remove(account);
            }
            return issue(num(u, "uid"));
        });
        srv.on("GET", "/v1/user", r -> userOut(me(r), r.uid()));
        srv.on("PATCH", "/v1/user", r -> {
            JsonObject u = me(r);
            for (String k : new String[]{"name", "vocation", "mood", "avatar", "birthday", "sex", "province", "city", "password"}) {
                String v = r.s(k);
                if (v == null) continue;
                if (k.equals("name") && (v.trim().isEmpty() || where("users", x -> x != u && str(x, "name").equals(v)).size() > 0)) {
                    throw new ApiError(40021, "nickname taken or empty");
                }
                if (k.equals("sex")) u.addProperty(k, Long.parseLong(v));
                else u.addProperty(k, v);
            }
            return obj("status", 1, "user", userOut(u, num(u, "uid")));
        });
        srv.on("PUT", "/v1/user/password", r -> {
            String account = r.need("account");
            JsonObject u = userAccount(account);
            if (u == null) throw new ApiError(40001, "no such user");
            if (!r.need("code").equals(captchas.get(account))) throw new ApiError(24, "wrong verification code");
            if (r.need("password").length() < 6) throw new ApiError(40032, "password too short");
            u.addProperty("password", r.s("password"));
            captchas.remove(account);
            return new JsonObject();
        });
        srv.onArray("GET", "/v1/user/oauths", r -> {
            JsonObject u = me(r);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> e : bag(u, "oauth").entrySet()) {
                out.add(obj("name", str(u, "name"), "site", e.getKey(), "tuid", e.getValue().getAsString(), "token", "", "url", ""));
            }
            if (!str(u, "mobile").isEmpty()) out.add(obj("name", str(u, "mobile"), "site", "phone", "tuid", str(u, "mobile")));
            if (!str(u, "email").isEmpty()) out.add(obj("name", str(u, "email"), "site", "email", "tuid", str(u, "email")));
            return out;
        });
        srv.on("POST", "/v1/user/oauth", r -> {
            JsonObject u = me(r);
            String site = r.need("site");
            if (site.equals("phone") || site.equals("email")) {
                String account = tickets.remove(r.need("token"));
                if (account == null) throw new ApiError(24, "verification expired");
                if (userAccount(account) != null) throw site.equals("phone") ? new ApiError(40016, "phone already registered") : new ApiError(40011, "email already registered");
                u.addProperty(site.equals("phone") ? "mobile" : "email", account);
                if (r.s("password") != null && !r.s("password").isEmpty()) u.addProperty("password", r.s("password"));
                return obj("name", account, "site", site, "tuid", account, "token", "");
            }
            String tuid = r.need("tuid");
            if (byOauth(site, tuid) != null) throw new ApiError(40041, "platform account already bound");
            bag(u, "oauth").addProperty(site, tuid);
            return obj("name", r.s("name"), "site", site, "tuid", tuid, "token", r.s("token"), "url", r.s("url"));
        });
        srv.on("DELETE", "/v1/user/oauths/{platform}", r -> {
            JsonObject u = me(r);
            String p = r.p("platform");
            if (p.equals("phone") || p.equals("email")) u.remove(p.equals("phone") ? "mobile" : "email");
            else if (bag(u, "oauth").remove(p) == null) throw new ApiError(40045, "platform not bound");
            return obj("status", 1);
        });

        // people, follows, check-in, moods
        srv.on("GET", "/v1/users", r -> {
            String filter = r.q("filter") == null ? "" : r.q("filter");
            long uid = r.ql("uid", 0) != 0 ? r.ql("uid", 0) : r.uidOrZero();
            long app = r.ql("app_id", 0), res = r.ql("res_id", 0);
            JsonArray list;
            if (filter.equals("follow")) list = pick("users", "uid", ids(user(uid), "follows"));
            else if (filter.equals("fans")) list = where("users", u -> has(ids(u, "follows"), uid));
            else if (filter.equals("donate")) list = where("users", u -> where("orders", o -> num(o, "uid") == num(u, "uid") && str(o, "kind").equals("donate")
                    && num(o, "app_id") == app && num(o, "res_id") == res).size() > 0
                    || app == 17 && where("supports", x -> num(x, "uid") == num(u, "uid") && num(x, "indie_id") == res).size() > 0);
            else if (filter.equals("like")) list = where("users", u -> has(bagList(u, "likes", String.valueOf(app)), res));
            else list = all("users");
            long viewer = r.uidOrZero();
            return mapPage(srv.page(list, "uid", r, "users"), "users", u -> userOut(u, viewer));
        });
        srv.on("GET", "/v1/users/new", r -> {
            JsonArray list = new JsonArray();
            for (int i = all("users").size() - 1; i >= 0; i--) list.add(all("users").get(i));
            long viewer = r.uidOrZero();
            return mapPage(srv.page(list, "uid", r, "users"), "users", u -> userOut(u, viewer));
        });
        srv.on("GET", "/v1/users/{id}", r -> userOut(user(r.pl("id")), r.uidOrZero()));
        srv.on("POST", "/v1/follow", r -> {
            long uid = r.ql("uid", 0) != 0 ? r.ql("uid", 0) : r.n("uid");
            JsonObject u = me(r);
            user(uid);
            if (uid == num(u, "uid")) throw new ApiError(41, "cannot follow yourself");
            if (!has(ids(u, "follows"), uid)) {
                if (!u.has("follows")) u.add("follows", new JsonArray());
                u.getAsJsonArray("follows").add(uid);
            }
            return obj("status", 1);
        });
        srv.on("DELETE", "/v1/follow/{uid}", r -> {
            drop(ids(me(r), "follows"), r.pl("uid"));
            return obj("status", 1);
        });
        srv.on("GET", "/v1/checkin", r -> {
            JsonObject u = me(r);
            return obj("status", 1, "chechkin", has(ids(u, "checkins"), now() / 86400));
        });
        srv.on("POST", "/v1/checkin", r -> {
            JsonObject u = me(r);
            if (has(ids(u, "checkins"), now() / 86400)) throw new ApiError(40071, "already checked in today");
            if (!u.has("checkins")) u.add("checkins", new JsonArray());
            u.getAsJsonArray("checkins").add(now() / 86400);
            return obj("status", 1, "chechkin", true);
        });
        srv.on("GET", "/v1/moods", r -> {
            long uid = r.uid();
            return mapPage(srv.page(where("moods", m -> num(m, "uid") == uid), "mood_id", r, "data"), "data", this::mood);
        });
        srv.on("POST", "/v1/moods", r -> {
            long uid = r.uid();
            String content = r.need("content");
            if (content.length() > 140) throw new ApiError(40052, "mood too long");
            JsonObject m = insert("moods", obj("mood_id", nextId("moods", "mood_id"), "uid", uid, "content", content, "create_time", now()));
            user(uid).addProperty("mood", content);
            return mood(m);
        });
        srv.on("DELETE", "/v1/moods/{id}", r -> {
            JsonObject m = get("moods", "mood_id", r.pl("id"), 40051);
            if (num(m, "uid") != r.uid()) throw new ApiError(15, "forbidden");
            remove("moods", m);
            return mood(m);
        });

        // messages
        srv.on("GET", "/v2/messages/reminds", r -> {
            long uid = r.uid();
            return mapPage(srv.page(where("reminds", m -> num(m, "uid") == uid), "id", r, "data"), "data", this::remind);
        });
        srv.on("DELETE", "/v1/messages/reminds/{id}", r -> {
            JsonObject m = get("reminds", "id", r.pl("id"), 10002);
            if (num(m, "uid") != r.uid()) throw new ApiError(15, "forbidden");
            remove("reminds", m);
            return obj("status", 1);
        });
        srv.on("GET", "/v2/messages/notices", r -> {
            JsonObject u = me(r);
            return mapPage(srv.page(all("notices"), "id", r, "data"), "data", n -> {
                JsonObject o = n.deepCopy();
                o.addProperty("is_read", has(ids(u, "read_notices"), num(n, "id")));
                return o;
            });
        });
        srv.on("PATCH", "/v2/messages/notices/{ids}", r -> {
            JsonObject u = me(r);
            if (!u.has("read_notices")) u.add("read_notices", new JsonArray());
            for (String id : r.p("ids").split(",")) if (!has(ids(u, "read_notices"), Long.parseLong(id.trim()))) u.getAsJsonArray("read_notices").add(Long.parseLong(id.trim()));
            return obj("status", 1);
        });
        srv.on("GET", "/v1/mailsessions", r -> {
            long uid = r.uid();
            JsonArray sessions = new JsonArray();
            java.util.Set<Long> seen = new java.util.HashSet<>();
            for (JsonElement e : mailsOf(uid)) {
                JsonObject m = e.getAsJsonObject();
                long other = num(m, "uid") == uid ? num(m, "to_uid") : num(m, "uid");
                if (!seen.add(other)) continue;
                JsonObject ou = brief(other);
                boolean unread = where("mails", x -> num(x, "uid") == other && num(x, "to_uid") == uid && !x.get("read").getAsBoolean()).size() > 0;
                sessions.add(obj("sess_id", other, "session_id", other, "to_uid", other, "uid", uid, "nickname", str(ou, "name"), "user_name", str(ou, "name"),
                        "avatar", cover(str(ou, "avatar")), "content", str(m, "content"), "time", num(m, "time"), "status", unread ? "unread" : "read"));
            }
            return srv.page(sessions, "sess_id", r, "sessions");
        });
        srv.on("PATCH", "/v1/mailsessions/{id}", r -> {
            long uid = r.uid(), other = r.pl("id");
            for (JsonElement e : where("mails", x -> num(x, "uid") == other && num(x, "to_uid") == uid)) e.getAsJsonObject().addProperty("read", true);
            return obj("status", 1);
        });
        srv.on("DELETE", "/v1/mailsessions/{id}", r -> {
            long uid = r.uid(), other = r.pl("id");
            for (JsonElement e : mailsOf(uid)) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "uid") == other || num(m, "to_uid") == other) bagList(m, "hidden", "by").add(uid);
            }
            return obj("status", 1);
        });
        srv.on("GET", "/v1/mails", r -> {
            long uid = r.uid(), other = r.ql("to_uid", 0) != 0 ? r.ql("to_uid", 0) : r.ql("session_id", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : mailsOf(uid)) {
                JsonObject m = e.getAsJsonObject();
                if (num(m, "uid") != other && num(m, "to_uid") != other) continue;
                if (num(m, "to_uid") == uid) m.addProperty("read", true);
                JsonObject from = brief(num(m, "uid"));
                list.add(obj("mail_id", num(m, "mail_id"), "id", num(m, "mail_id"), "uid", num(m, "uid"), "from_uid", num(m, "uid"), "to_uid", num(m, "to_uid"),
                        "from_name", str(from, "name"), "user_name", str(from, "name"), "avatar", cover(str(from, "avatar")), "sender", from, "content", str(m, "content"),
                        "time", num(m, "time"), "status", m.get("read").getAsBoolean() ? 1 : 0));
            }
            return srv.page(list, "mail_id", r, "mails");
        });
        srv.on("POST", "/v1/mails", r -> {
            long uid = r.uid(), to = r.n("to_uid");
            user(to);
            JsonObject m = insert("mails", obj("mail_id", nextId("mails", "mail_id"), "uid", uid, "to_uid", to, "content", r.need("content"),
                    "time", now(), "read", false));
            return obj("mail_id", num(m, "mail_id"));
        });

        // search
        srv.on("GET", "/v2/search", r -> {
            String kw = r.q("keyword") == null ? "" : r.q("keyword").toLowerCase(), type = r.q("type");
            String[][] kinds = {{"vol", "vols", "vol_id", "title", "1"}, {"single", "songs", "id", "name", "3"}, {"essay", "essays", "id", "title", "2"},
                    {"user", "users", "uid", "name", "0"}, {"video", "videos", "video_id", "title", "21"}, {"event", "events", "id", "title", "11"},
                    {"livehouse", "sites", "id", "name", "12"}, {"musician", "musicians", "indie_id", "name", "17"}, {"vol_package", "packages", "id", "title", "23"},
                    {"vol_single", "vol_songs", "id", "name", "1", "vol_id"}, {"song_recommend", "recommends", "recommend_id", "title", "3"}};
            JsonObject o = new JsonObject();
            String after = null;
            for (String[] k : kinds) {
                if (type != null && !type.equals(k[0])) continue;
                JsonArray hits = new JsonArray();
                if (k[1].equals("vol_songs")) {  // songs of vols: each hit opens its vol
                    for (JsonElement v : all("vols")) for (JsonElement s : pick("songs", "id", v.getAsJsonObject().getAsJsonArray("songs"))) {
                        JsonObject c = s.getAsJsonObject().deepCopy();
                        c.addProperty("vol_id", num(v.getAsJsonObject(), "vol_id"));
                        if ((str(c, "name") + " " + str(c, "artist")).toLowerCase().contains(kw)) hits.add(c);
                    }
                } else hits = where(k[1], x -> str(x, k[3]).toLowerCase().contains(kw) || str(x, "artist").toLowerCase().contains(kw));
                JsonObject page = srv.page(hits, k[2], r, "items");
                o.add(k[0], map(page.getAsJsonArray("items"), x -> {
                    JsonElement c = x.has("covers") ? x.get("covers") : x.has("avatars") ? x.get("avatars") : cover(str(x, "avatar"));
                    return obj("res_id", num(x, k.length > 5 ? k[5] : k[2]), "app_id", Integer.parseInt(k[4]), "covers", c, "title", str(x, k[3]),
                            "content", x.has("artist") ? str(x, "artist") : str(x, "summary"), "number", str(x, "number"), "duration", num(x, "duration"));
                }));
                if (type != null) after = str(page.getAsJsonObject("pager"), "max_cursor");
            }
            o.add("paging", obj("after", after == null || after.isEmpty() ? null : after));
            return o;
        });

        // orders and donations
        srv.on("POST", "/v1/order", r -> {
            long uid = r.uid(), app = r.n("app_id"), res = r.n("res_id");
            JsonObject item = app == 19 ? find("songs", "id", res) : app == 23 ? find("packages", "id", res) : null;
            if (item == null) throw new ApiError(60001, "nothing to buy with app_id " + app + " res_id " + res);
            if (paid(uid, app, res)) throw new ApiError(60010, "already bought");
            // Orders made here keep status 0: no route sets status 1 (PATCH /v1/order/status only
            // reports it), so paid() and "already bought" count only orders seeded with status 1.
            return payment(insert("orders", obj("order_id", nextId("orders", "order_id"), "uid", uid, "kind", "order", "app_id", app, "res_id", res,
                    "pay_type", r.n("pay_type"), "amount", str(item, "price"), "status", 0, "create_time", now())));
        });
        srv.on("POST", "/v1/donate", r -> {
            long uid = r.uid();
            double amount;
            try {
                amount = Double.parseDouble(r.need("amount"));
            } catch (NumberFormatException e) {
                throw new ApiError(41, "illegal parameter amount");
            }
            if (amount < 0.01) throw new ApiError(60101, "amount must be at least 0.01");
            return payment(insert("orders", obj("order_id", nextId("orders", "order_id"), "uid", uid, "kind", "donate", "app_id", r.n("app_id"),
                    "res_id", r.n("res_id"), "pay_type", r.n("pay_type"), "amount", r.s("amount"), "status", 0, "create_time", now())));
        });
        srv.on("PATCH", "/v1/order/status/{id}", r -> {
            JsonObject o = get("orders", "order_id", r.pl("id"), 60002);
            if (num(o, "uid") != r.uid()) throw new ApiError(15, "forbidden");
            return obj("order_id", num(o, "order_id"), "status", num(o, "status"));
        });
        srv.on("GET", "/v1/orders", r -> {
            long uid = r.uid();
            boolean all = "all".equals(r.q("filter"));
            JsonArray list = where("orders", o -> num(o, "uid") == uid && str(o, "kind").equals("order") && (all || num(o, "status") == 1));
            JsonObject page = mapPage(srv.page(list, "order_id", r, "orders"), "orders", o -> {
                JsonObject s = num(o, "app_id") == 19 ? find("songs", "id", num(o, "res_id")) : null;
                return obj("order_id", num(o, "order_id"), "status", num(o, "status"), "app_id", num(o, "app_id"), "res_id", num(o, "res_id"),
                        "songs", s == null ? new JsonArray() : arr(song(s, uid)));
            });
            page.addProperty("code", 0);
            return page;
        });

        // logs and uploads
        srv.on("POST", "/v1/log/play", r -> {
            all("logs").add(obj("kind", "play", "uid", r.uidOrZero(), "app_id", r.n("app_id"), "res_id", r.n("res_id"),
                    "from_app_id", r.n("from_app_id"), "from_res_id", r.n("from_res_id"), "time", now()));
            return obj("status", 1);
        });
        srv.on("POST", "/v1/log/cache", r -> {
            JsonArray logs = r.body.has("logs") && r.body.get("logs").isJsonArray() ? r.body.getAsJsonArray("logs") : arr(r.body);
            for (JsonElement e : logs) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.addProperty("kind", "cache");
                l.addProperty("uid", r.uidOrZero());
                l.addProperty("time", now());
                all("logs").add(l);
            }
            return obj("status", 1, "count", logs.size());
        });
        srv.on("POST", "/v1/uploader", r -> {
            r.uid();
            return obj("response_key", "key", "url", base + "/upload", "method", "POST", "name", "file",
                    "body", obj("rule", r.q("rule") == null ? "" : r.q("rule"), "token", rnd(16)));
        });

        // the second music service, reached by com.selvanix.core at <base>/sdk
        srv.on("GET", "/sdk", this::sdk);
        srv.on("POST", "/sdk", this::sdk);
        srv.on("GET", "/lyrics/{file}", r -> {
            JsonObject x = get("xiami_songs", "song_id", Long.parseLong(r.p("file").replace(".lrc", "")), 30001);
            String lrc = "[00:00.00]" + str(x, "song_name") + "\n[00:03.00]" + str(x, "artist_name") + "\n[00:06.00]" + str(x, "album_name") + "\n";
            return new LuooServer.Raw(200, "text/plain; charset=utf-8", lrc.getBytes(StandardCharsets.UTF_8));
        });
        srv.on("POST", "/api/oauth2/token", r -> {
            String form = new String(r.raw, StandardCharsets.UTF_8);
            // Any body that contains grant_type= gets new tokens: the grant type, client
            // credentials and code are not checked, whereas an OAuth 2.0 token endpoint validates
            // them and answers errors such as unsupported_grant_type or invalid_grant.
            if (!form.contains("grant_type=")) return LuooServer.json(400, obj("error", "invalid_request"));
            return obj("access_token", rnd(32), "refresh_token", rnd(32), "token_type", "Bearer", "expires_in", 7 * 86400);
        });
    }

    private Object sdk(Req r) {
        String method = r.q("method") == null ? "" : r.q("method");
        switch (method) {
            case "song.detail": {
                JsonObject s = find("xiami_songs", "song_id", r.ql("song_id", 0));
                if (s == null) return obj("state", 1, "message", "song not found");
                return obj("state", 0, "message", "", "data", s);
            }
            case "search.summary": {
                String kw = r.q("key") == null ? "" : r.q("key").toLowerCase();
                JsonArray hits = firstN(where("xiami_songs", s -> (str(s, "song_name") + " " + str(s, "artist_name") + " " + str(s, "album_name"))
                        .toLowerCase().contains(kw)), (int) r.ql("limit", 20));
                return obj("state", 0, "message", "", "data", obj("songs", hits, "total", hits.size()));
            }
            default:
                return obj("state", 3, "message", "no such method");
        }
    }

    // ---- pieces used by routes ----

    private static JsonArray arr(JsonElement... es) {
        JsonArray a = new JsonArray();
        for (JsonElement e : es) a.add(e);
        return a;
    }

    private static JsonArray firstN(JsonArray a, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < a.size() && i < n; i++) out.add(a.get(i));
        return out;
    }

    private static int indexOf(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) return i;
        return -1;
    }

    private JsonArray pick(String kind, String idKey, JsonArray idList) {
        JsonArray out = new JsonArray();
        for (JsonElement id : idList) {
            JsonObject o = find(kind, idKey, id.getAsLong());
            if (o != null) out.add(o);
        }
        return out;
    }

    private static JsonArray json(Req r, String k) {
        JsonElement e = r.body.get(k);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = com.google.gson.JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                e = null;
            }
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The list, highest key first; ties keep their order. */
    private static JsonArray sorted(JsonArray in, java.util.function.ToLongFunction<JsonObject> key) {
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        in.forEach(l::add);
        l.sort((a, b) -> Long.compare(key.applyAsLong(b.getAsJsonObject()), key.applyAsLong(a.getAsJsonObject())));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /** Songs of the hot lists: "purchased" by paid orders, "played" by play logs. */
    private JsonArray hot(JsonArray songs, String sort) {
        return sorted(songs, s -> "purchased".equals(sort) ? where("orders", o -> num(o, "app_id") == 19 && num(o, "res_id") == num(s, "id")
                && num(o, "status") == 1).size() : "played".equals(sort) ? where("logs", l -> str(l, "kind").equals("play")
                && num(l, "res_id") == num(s, "id")).size() : 0);
    }

    private int likes(JsonElement c) {
        long id = num(c.getAsJsonObject(), "id");
        return where("users", u -> has(bagList(u, "likes", "5"), id)).size();
    }

    private String[] appOf(long app) {
        for (String[] a : APPS) if (a[0].equals(String.valueOf(app))) return a;
        throw new ApiError(41, "illegal app_id " + app);
    }

    private JsonObject targetOf(long app, long res) {
        String[] a = appOf(app);
        return find(a[1], a[2], res);
    }

    private long musicianOf(long songId) {
        JsonObject s = find("songs", "id", songId);
        return s == null ? -1 : num(s, "musician_id");
    }

    private JsonObject byOauth(String platform, String tuid) {
        for (JsonElement e : all("users")) if (tuid.equals(str(bag(e.getAsJsonObject(), "oauth"), platform))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject newUser(String name, String avatar) {
        if (name == null || name.trim().isEmpty() || where("users", x -> str(x, "name").equals(name)).size() > 0) {
            throw new ApiError(40021, "nickname taken or empty");
        }
        JsonObject u = obj("uid", nextId("users", "uid"), "name", name, "avatar", avatar == null ? base + "/img/avatar.png" : avatar,
                "join_time", now(), "status", 1, "mood", "", "sex", 0);
        all("users").add(u);
        return u;
    }

    private JsonObject options(JsonObject u) {
        if (!u.has("options")) u.add("options", obj("comment", "1", "at_me", "1", "praise", "1", "chat", "1", "follow", "1", "accept", "1"));
        return u.getAsJsonObject("options");
    }

    private JsonObject topic(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("vols");
        o.remove("essays");
        o.add("covers", cover(str(t, "cover")));
        o.addProperty("intro", str(t, "description"));
        o.addProperty("vol_count", ids(t, t.has("vols") ? "vols" : "essays").size());
        return o;
    }

    private JsonObject recommend(JsonObject x, long viewer) {
        JsonObject o = x.deepCopy();
        long id = num(x, "recommend_id");
        JsonObject s = find("songs", "id", num(x, "single_id"));
        o.add("tags", tags(x));
        o.add("single", s == null ? null : song(s, viewer));
        o.addProperty("indie_id", s == null ? 0 : num(s, "indie_id"));
        o.addProperty("comments_count", count("comments", 3, num(x, "single_id")));
        o.addProperty("favs_count", favCount("3", num(x, "single_id")));
        o.addProperty("is_first", indexOf(all("recommends"), x) == 0);
        return o;
    }

    private JsonObject packageDetail(Req r, String filter) {
        JsonObject p = get("packages", "id", r.pl("id"), 10002);
        long uid = r.uidOrZero();
        boolean owned = paid(uid, 23, num(p, "id"));
        JsonArray vols = map(pick("vols", "vol_id", ids(p, "vols")), this::vol);
        if ("trial".equals(filter) || (filter != null && !owned && !"all".equals(filter))) {
            vols = where2(vols, v -> num(v, "is_trial") == 1);
        }
        JsonArray comments = where("comments", c -> num(c, "app_id") == 23 && num(c, "res_id") == num(p, "id"));
        JsonObject info = pkg(p);
        info.addProperty("is_subscribed", owned);
        return obj("package", info, "info", info, "authors", map(pick("users", "uid", ids(p, "authors")), u -> author(num(u, "uid"))),
                "power", obj("desc", str(p, "rule"), "images", arr(obj("image_url", base + "/img/package/" + num(p, "id") + "/power.png", "text", str(p, "rule")))),
                "vols", vols, "comments", map(firstN(comments, 3), c -> comment(c, false)), "comments_count", comments.size(), "total_comments", comments.size(),
                "url", base + "/web/package/" + num(p, "id"));
    }

    private static JsonArray where2(JsonArray in, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) if (p.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private JsonObject postDetail(JsonObject p) {
        JsonObject o = post(p);
        return obj("post", obj("id", num(p, "post_id"), "content", str(p, "content"), "create_time", num(p, "create_time"), "user", o.get("user")),
                "audios", o.get("audios"), "images", o.get("images"), "content", str(p, "content"), "comments_count", o.get("comments_count"),
                "likes_count", o.get("likes_count"), "url", o.get("url"));
    }

    private JsonObject mood(JsonObject m) {
        return obj("mood_id", num(m, "mood_id"), "content", str(m, "content"), "create_time", String.valueOf(num(m, "create_time")));
    }

    private JsonObject remind(JsonObject m) {
        JsonObject from = brief(num(m, "from_uid"));
        String[] t = describe(appKind(num(m, "app_id")), str(m, "res_id"));
        return obj("id", num(m, "id"), "content", str(m, "content"), "time", num(m, "time"), "type", str(m, "type"), "user", from,
                "user_id", num(m, "from_uid"), "user_name", str(from, "name"),
                "from", obj("title", t[0], "cover", base + "/img/" + num(m, "app_id") + "/" + num(m, "res_id") + ".png", "app_id", num(m, "app_id"), "res_id", num(m, "res_id")));
    }

    private JsonArray mailsOf(long uid) {
        return where("mails", m -> (num(m, "uid") == uid || num(m, "to_uid") == uid) && !has(bagList(m, "hidden", "by"), uid));
    }

    private JsonObject payment(JsonObject order) {
        String info = "out_trade_no=" + num(order, "order_id") + "&total_fee=" + str(order, "amount") + "&subject=" + str(order, "kind");
        String sign;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            sign = sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // The payment block has empty app and partner ids, a prepay_id made from the order number
        // and a SHA-1 of the order line as its sign, rather than a prepay order issued by WeChat
        // Pay.
        return obj("status", 0, "order_id", num(order, "order_id"), "msg", "unpaid",
                "payment", obj("app_id", "", "partner_id", "", "prepay_id", "order" + num(order, "order_id"), "package_value", "Sign=WXPay",
                        "nonce_str", rnd(16), "time_stamp", String.valueOf(now()), "sign", sign, "order_info", info, "sign_type", "SHA1"));
    }
}
