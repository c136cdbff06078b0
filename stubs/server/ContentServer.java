// Stands in for the app's content backend in tests: a small HTTP server on 127.0.0.1 that answers the
// app's API, log, programme-guide and media requests from catalog.json, and keeps users, sessions,
// favourites, queue, blocked items and watch history in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. {@link #start(int)} binds 127.0.0.1 only; requests are answered by path and
 * query, whatever host the app meant (index.php, category.php, recipes.php?searchType=...,
 * login.php, applogger.php, ...). Lists page with max-results (default 20) and start-index, a page
 * number from 0, as the app asks for more. Every request is recorded, see {@link #requests(String)}.
 */
public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 20;
    private static final long SLOT = 30 * 60_000L;

    private record Reply(int code, String type, byte[] body) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject catalog;
    private final Map<String, JsonObject> byKey = new HashMap<>();   // videos, shows, playlists by id and node_id
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    // Recorded requests and in-memory state, guarded by this.
    private final List<Map<String, String>> requests = new ArrayList<>();
    private JsonObject config;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();   // uid -> user
    private final Map<String, String> sessions = new LinkedHashMap<>();            // session-id -> uid
    private final Map<String, String> deviceSessions = new HashMap<>();            // deviceId -> session-id
    private final Map<String, List<String>> favourites = new HashMap<>();          // uid -> node ids
    private final List<String> queue = new ArrayList<>();                          // node ids, show ids
    private final List<String> history = new ArrayList<>();                        // node ids, newest first
    private final Set<String> blocked = new LinkedHashSet<>();                     // contentType + ":" + itemId
    private int nextUid, nextSession;

    private ContentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        catalog = JsonParser.parseString(loadCatalog().replace("{base}", base)).getAsJsonObject();
        for (String kind : new String[] {"videos", "shows", "playlists"}) {
            for (JsonElement e : catalog.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("kind", kind);
                byKey.put(str(o, "id"), o);
                byKey.put(str(o, "node_id"), o);
            }
        }
        reset();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private static String loadCatalog() throws IOException {
        try (InputStream in = ContentServer.class.getResourceAsStream("catalog.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path file = Path.of("stubs", "server", "catalog.json");
        return Files.readString(Files.exists(file) ? file : Path.of("catalog.json"));
    }

    // ---------------------------------------------------------------- test hooks

    /** Every request so far: "method", "path" and the decoded query and form parameters. */
    public synchronized List<Map<String, String>> requests() {
        return requests(null);
    }

    /** The requests whose path is exactly this, e.g. "/applogger.php" (null for all). */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : requests) if (path == null || r.get("path").equals(path)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    /**
     * Overrides or adds a key of the root feed's config; a dotted key reaches into an object
     * ("adsdk.adActivation"). Booleans and numbers are stored as strings, as the feed writes them;
     * null removes the key; a JsonElement, Map or List is stored as JSON.
     */
    public synchronized void setConfig(String key, Object value) {
        String[] path = key.split("\\.");
        JsonObject target = config;
        for (int i = 0; i < path.length - 1; i++) {
            if (!target.has(path[i]) || !target.get(path[i]).isJsonObject()) target.add(path[i], new JsonObject());
            target = target.getAsJsonObject(path[i]);
        }
        String last = path[path.length - 1];
        if (value == null) target.remove(last);
        else if (value instanceof JsonElement) target.add(last, ((JsonElement) value).deepCopy());
        else if (value instanceof Boolean || value instanceof Number || value instanceof CharSequence)
            target.addProperty(last, value.toString().replace("{base}", base));
        else target.add(last, GSON.toJsonTree(value));
    }

    /** Back to the catalog's config and users; forgets sessions, favourites, queue, blocks, history, requests. */
    public synchronized void reset() {
        config = catalog.getAsJsonObject("config").deepCopy();
        users.clear(); sessions.clear(); deviceSessions.clear(); favourites.clear();
        queue.clear(); history.clear(); blocked.clear(); requests.clear();
        nextUid = 41;
        nextSession = 1;
        for (JsonElement e : catalog.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(str(u, "username"), str(u, "password"), str(u, "email"), str(u, "name"));
        }
    }

    /** Adds a user and returns the new uid. */
    private synchronized String addUser(String username, String password, String email, String name) {
        String uid = String.valueOf(nextUid++);
        Map<String, String> u = new LinkedHashMap<>();
        u.put("uid", uid); u.put("username", username); u.put("password", password); u.put("email", email); u.put("name", name);
        users.put(uid, u);
        return uid;
    }

    /** The users: uid, username, password, email, name. */
    public synchronized List<Map<String, String>> users() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> u : users.values()) out.add(new LinkedHashMap<>(u));
        return out;
    }

    /** Open sessions: session-id -> uid. */
    public synchronized Map<String, String> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    /** A user's favourites as node ids, newest first. */
    public synchronized List<String> favourites(String uid) {
        return new ArrayList<>(favourites.getOrDefault(uid, List.of()));
    }

    /** The queue: node ids of videos and ids of shows, newest first. */
    public synchronized List<String> queue() {
        return new ArrayList<>(queue);
    }

    /** Blocked items as "contentType:itemId" (post, listoflist, category). */
    public synchronized Set<String> blocked() {
        return new LinkedHashSet<>(blocked);
    }

    /** Watched videos (from the video logs) as node ids, newest first. */
    public synchronized List<String> history() {
        return new ArrayList<>(history);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> q = query(uri.getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            record(ex.getRequestMethod(), uri.getPath(), q);
            reply = file(uri.getPath(), q);
            if (reply == null) reply = api(uri.getPath(), q);
        } catch (RuntimeException e) {
            reply = json(500, obj("status", "error", "message", String.valueOf(e)));
        }
        send(ex, reply);
    }

    private synchronized void record(String method, String path, Map<String, String> q) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("method", method);
        r.put("path", path);
        q.forEach(r::putIfAbsent);
        requests.add(r);
    }

    /** Sends the reply, honouring HEAD and a single byte range. */
    private static void send(HttpExchange ex, Reply r) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", r.type());
        h.set("Accept-Ranges", "bytes");
        int code = r.code();
        byte[] body = r.body();
        String range = ex.getRequestHeaders().getFirst("Range");
        if (code == 200 && range != null && range.startsWith("bytes=")) {
            long[] span = range(range.substring(6), body.length);
            h.set("Content-Range", span == null ? "bytes */" + body.length : "bytes " + span[0] + "-" + span[1] + "/" + body.length);
            code = span == null ? 416 : 206;
            body = span == null ? new byte[0] : Arrays.copyOfRange(body, (int) span[0], (int) span[1] + 1);
        }
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** "a-b", "a-" or "-n" (the first range only) as inclusive {start, end}, or null if unsatisfiable. */
    private static long[] range(String spec, long total) {
        try {
            String first = spec.split(",")[0].trim();
            String a = first.substring(0, first.indexOf('-')).trim(), b = first.substring(first.indexOf('-') + 1).trim();
            long start = a.isEmpty() ? Math.max(0, total - Long.parseLong(b)) : Long.parseLong(a);
            long end = a.isEmpty() || b.isEmpty() ? total - 1 : Math.min(Long.parseLong(b), total - 1);
            return start >= total || start > end ? null : new long[] {start, end};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (!part.isEmpty()) m.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return m;
    }

    /** A POST body: form-encoded (what the app sends, under a JSON content type) or a JSON object. */
    private static Map<String, String> form(String body) {
        if (!body.trim().startsWith("{")) return query(body.trim());
        Map<String, String> m = new LinkedHashMap<>();
        JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- generated files

    /** Media, images, captions, pages, trick play and guides; null when the path is for the API. */
    private Reply file(String path, Map<String, String> q) {
        String dir = path.substring(0, path.lastIndexOf('/') + 1), file = path.substring(dir.length());
        String name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        String ext = file.substring(name.length());
        boolean thumb = dir.equals("/tp/");
        switch (dir + "*" + ext) {
            case "/media/*.wav": {
                int s = clamp(intParam(q, "s", 5), 1, 600);
                return new Reply(200, "audio/wav", media.computeIfAbsent(name + "#" + s, k -> Media.wav(s, 330 + Math.floorMod(name.hashCode(), 330))));
            }
            case "/img/*.png": case "/img/*.jpg": case "/tp/*.png": case "/tp/*.jpg": {
                int w = clamp(intParam(q, "w", thumb ? 160 : 320), 1, 1920), h = clamp(intParam(q, "h", thumb ? 90 : 180), 1, 1080);
                return new Reply(200, "image/png", media.computeIfAbsent(name + "#" + w + "x" + h, k -> Media.png(w, h, Media.colourOf(name))));
            }
            case "/cc/*.vtt": {
                JsonObject v = byKey.get(name);
                return v == null ? null : new Reply(200, "text/vtt; charset=utf-8",
                        Media.vtt(Math.max(num(v, "runtime"), 12), str(v, "title"), str(v, "description"), "(gentle music)"));
            }
            case "/pdf/*.pdf": return new Reply(200, "application/pdf", Media.pdf("Guide: " + name));
            case "/vast/*.xml": return new Reply(200, "application/xml", Media.vast(name, base + "/media/ad-" + name + ".wav?s=5", 5));
            case "/trickplay/*.json": return trickPlay(byKey.get(name));
            case "/epg/wurl/*.json": case "/epg/publica/*.json": return guide(dir.contains("wurl"), byKey.get(name));
            case "/page/*.html": case "/*.html": case "/*": {
                JsonObject pages = catalog.getAsJsonObject("pages"), p = pages.getAsJsonObject(name.startsWith("about") ? "about" : name);
                return p == null ? null : new Reply(200, "text/html; charset=utf-8", Media.html(str(p, "title"), str(p, "body")));
            }
            default: return null;
        }
    }

    /** {"tp":{"5":url,"10":url,...}}: a thumbnail every 5 s of the video's runtime. */
    private Reply trickPlay(JsonObject v) {
        if (v == null || num(v, "runtime") <= 0) return null;
        JsonObject tp = new JsonObject();
        for (int t = 5; t <= num(v, "runtime"); t += 5) tp.addProperty(String.valueOf(t), base + "/tp/" + str(v, "id") + "-" + t + ".png");
        return json(200, obj("tp", tp));
    }

    /** A live channel's guide: 30-minute slots from 2 h before now to 6 h after, titles from its schedule. */
    private Reply guide(boolean wurl, JsonObject live) {
        if (live == null || !live.has("schedule")) return null;
        JsonArray titles = live.getAsJsonArray("schedule"), out = new JsonArray();
        ZoneId zone = ZoneId.of(live.has("epg_zone") ? str(live, "epg_zone") : "America/New_York");
        long now = System.currentTimeMillis(), from = now - 4 * SLOT;
        for (long t = from + Math.floorMod(-from, SLOT); t < now + 12 * SLOT; t += SLOT) {
            int n = (int) (t / SLOT % titles.size());
            String title = titles.get(n).getAsString(), about = title + " on " + str(live, "title") + ".";
            String image = base + "/img/" + str(live, "id") + "-" + n + ".png";
            Instant at = Instant.ofEpochMilli(t);
            out.add(wurl
                    ? obj("properties", obj("air_date", DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zone).format(at),
                            "time_slot", DateTimeFormatter.ofPattern("hh:mm a", Locale.US).withZone(zone).format(at).toLowerCase(Locale.US),
                            "time_zone", zone.getId(), "duration", 30, "title", title, "description", about,
                            "images", array(obj("uri", image))))
                    : obj("id", Integer.parseInt(str(live, "node_id")), "uid", 1, "actionkey", "live", "title", title, "description", about,
                            "rating", str(live, "rating"), "image", image, "start_time", t / 1000, "duration", SLOT / 1000));
        }
        return json(200, obj(wurl ? "entities" : "epg", out));
    }

    // ---------------------------------------------------------------- API

    private synchronized Reply api(String path, Map<String, String> q) {
        String keys = q.getOrDefault("keys", "");
        switch (path) {
            case "/index.php": return json(200, root(q));
            case "/category.php": return category(q);
            case "/getSuggestions.php": return json(200, suggestions(keys, clamp(intParam(q, "max-results", PAGE), 1, 1000)));
            case "/recipeInfo.php": return videoInfo(find(q.get("nid")));
            case "/login.php": return json(200, login(q));
            case "/register.php": return json(200, register(q));
            case "/logout.php": return json(200, logout(q));
            case "/getLoginStatus.php": return json(200, obj("status", "ok", "uid", sessions.getOrDefault(q.getOrDefault("session-id", ""), "0")));
            case "/addFavorite.php": case "/removeFavorite.php": return json(200, favourite(path.startsWith("/add"), q));
            case "/addQueue.php": case "/removeQueue.php": return json(200, queue(path.startsWith("/add"), q));
            case "/blockitem.php": case "/unblockitem.php": return json(200, block(path.startsWith("/block"), q));
            case "/clearSolrHistory.php": history.clear(); return json(200, obj("status", "ok"));
            case "/notification.php": return json(200, obj("status", "ok", "data", catalog.get("notification").deepCopy()));
            case "/applogger.php": watched(q); return json(200, obj("status", "ok"));
            case "/drm.php": case "/drmService.php": return json(200, obj("status", "ok"));
            case "/shows.php": if ("shows".equals(kind(find(keys)))) return json(200, seasons(find(keys))); break;
            default: break;
        }
        List<JsonObject> list = list(path, q);
        if (list == null) return json(404, obj("status", "error", "message", "Not found: " + path + " " + q));
        return json(200, "listoflist".equals(q.get("searchType")) ? shows(list, q) : vods(list, q));
    }

    /** The records a list endpoint answers with, or null when there is no such list. */
    private List<JsonObject> list(String path, Map<String, String> q) {
        String keys = q.getOrDefault("keys", "");
        switch (path) {
            case "/getQueuelist.php": return recs(queue);
            case "/getFavorites.php": return recs(favourites.getOrDefault(sessionUid(q), List.of()));
            case "/similar.php": return similar(keys);
            case "/promo-content.php": return promo(q.getOrDefault("type", ""), q.getOrDefault("key", keys));
            case "/shows.php": return keys.isEmpty() ? recs(catalog.getAsJsonArray("shows")) : row(keys);
            case "/recipes.php": break;
            default: return null;
        }
        switch (q.getOrDefault("searchType", "")) {
            case "qid": case "listoflist": case "live": return row(keys);
            case "season": return season(find(keys), intParam(q, "season", 1));
            case "playlist": return "playlists".equals(kind(find(keys))) ? recs(find(keys).getAsJsonArray("items")) : null;
            case "search": return search(keys);
            case "popular": return recs(catalog.getAsJsonArray("popular"));
            case "similar": return similar(keys);
            case "rid": return "HISTORY".equalsIgnoreCase(keys) ? watchedList() : recommended(q.getOrDefault("prevNode", ""));
            case "about": return recs(List.of(str(catalog, "information")));
            case "new-qid": return find(keys) != null ? showEpisodes(find(keys)) : row(keys);
            case "deeplink": {
                if (find(keys) == null) return null;
                List<JsonObject> out = new ArrayList<>(List.of(find(keys)));
                out.addAll(similar(keys));
                return out;
            }
            default: return null;
        }
    }

    /** Root feed: config, the device's login if any, channels (Login only when enabled; Logout once signed in). */
    private JsonObject root(Map<String, String> q) {
        JsonObject r = obj("status", "ok");
        config.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
        String sid = deviceSessions.get(q.getOrDefault("deviceId", ""));
        Map<String, String> user = sid == null ? null : users.get(sessions.get(sid));
        if (user != null) put(r, "uid", user.get("uid"), "sessionid", sid, "username", user.get("name"));
        JsonArray only = catalog.getAsJsonObject("apps").getAsJsonArray(q.getOrDefault("siteId", "")), channels = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (only != null && !only.contains(c.get("name"))) continue;
            if ("login".equals(str(c, "actiontype"))) {
                if (!"true".equalsIgnoreCase(str(config, "enableLogin"))) continue;
                if (user != null) put(c, "name", "Logout", "description", "Signed in as " + user.get("name"), "actionkey", "logout", "actiontype", "logout");
            }
            channels.add(put(c, "blockItem", c.has("category_id") && blocked.contains("category:" + str(c, "category_id"))));
        }
        r.add("channels", channels);
        return r;
    }

    /** A category's rows. Rows marked login need the uid the app appends; hideEmpty rows go when empty. */
    private Reply category(Map<String, String> q) {
        JsonArray rows = catalog.getAsJsonObject("categories").getAsJsonArray(q.getOrDefault("keys", "")), out = new JsonArray();
        if (rows == null) return json(404, obj("status", "error", "message", "Unknown category"));
        String uid = q.getOrDefault("uid", "");
        String sid = sessions.entrySet().stream().filter(e -> e.getValue().equals(uid)).map(Map.Entry::getKey).findFirst().orElse(null);
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (bool(r, "login") && sid == null) continue;
            String url = str(r, "url").replace("{uid}", uid).replace("{session}", sid == null ? "" : sid);
            URI u = URI.create(url);
            List<JsonObject> items = bool(r, "hideEmpty") ? list(u.getPath(), query(u.getRawQuery())) : null;
            if (items != null && items.isEmpty()) continue;
            JsonObject c = obj("name", str(r, "name"), "description", str(r, "description"), "url", url, "feed_type", str(r, "feed_type"),
                    "actionkey", q.get("keys"), "actiontype", "row", "dynamic", r.has("dynamic") ? str(r, "dynamic") : "false");
            for (String k : new String[] {"row_type", "rowstyle", "dynamic_deeplink", "isNumberRow"}) if (r.has(k)) c.add(k, r.get(k));
            out.add(c);
        }
        return json(200, obj("status", "ok", "channels", out));
    }

    /** Vods shape for the streaming parser: status, count, results, then params. */
    private JsonObject vods(List<JsonObject> recs, Map<String, String> q) {
        JsonArray results = new JsonArray();
        for (JsonObject r : page(recs, q)) results.add(vodItem(r));
        return obj("status", "ok", "count", recs.size(), "results", results, "params", obj("gridstyle", str(config, "gridstyle")));
    }

    /** Shows shape (parseShow, org.json): text for uid, runtime, blockItem, dynamic. */
    private JsonObject shows(List<JsonObject> recs, Map<String, String> q) {
        JsonArray results = new JsonArray();
        for (JsonObject s : page(recs, q)) {
            if (!"shows".equals(kind(s))) continue;
            JsonObject o = obj("id", str(s, "id"), "title", str(s, "title"), "type", "listoflist", "feed_type", "category", "author", "",
                    "uid", "1", "url", str(s, "url"), "description", str(s, "description"), "node_id", str(s, "node_id"),
                    "actionkey", "show", "actiontype", "show", "runtime", String.valueOf(runtime(s)), "blockItem", String.valueOf(isBlocked(s)),
                    "dynamic", "false", "age_appropriate_rating", str(s, "rating"), "popularity_rating", num(s, "popularity"),
                    "actors", str(s, "actors"), "directors", str(s, "directors"), "release_year", str(s, "release_year"));
            results.add(images(o, s));
        }
        return obj("status", "ok", "count", recs.size(), "results", results);
    }

    /** One vods item: "type" first, then url (shows) or video_url (all else); numbers and booleans typed. */
    private JsonObject vodItem(JsonObject r) {
        String kind = kind(r), feed = r.has("feed_type") ? str(r, "feed_type") : "video";
        JsonObject mark = r.has("bookmark") ? r.getAsJsonObject("bookmark") : null, o;
        if ("shows".equals(kind)) {
            o = head(r, "listoflist", "category", "show", "url", str(r, "url") + (mark == null ? "" : "&bepisode=" + str(mark, "node_id")));
        } else if ("playlists".equals(kind)) {
            o = head(r, "playlist", "playlist", "playlist", "video_url", str(r, "url"));
        } else {
            o = head(r, "post", feed, r.has("actiontype") ? str(r, "actiontype") : feed, "video_url", str(r, "video_url"));
        }
        images(o, r);
        put(o, "age_appropriate_rating", str(r, "rating"), "release_year", str(r, "release_year"), "runtime", runtime(r), "uid", 1, "drm", 0,
                "author", "", "actors", str(r, "actors"), "directors", str(r, "directors"), "popularity_rating", num(r, "popularity"),
                "primary_genre", str(r, "genre"), "content_genre", str(r, "genre"), "primary_category", str(r, "genre"), "content_language", "en");
        if (mark != null) {
            put(o, "bookmark_feed", seasonUrl(r, num(mark, "season")), "season", String.valueOf(num(mark, "season")),
                    "episode", String.valueOf(num(mark, "episode")), "episode_title", str(mark, "title"));
        }
        for (String k : new String[] {"tp_url", "cc_path", "trailer_url", "epg_url", "epg_type", "deeplink_url"}) put(o, k, str(r, k));
        if ("videos".equals(kind)) {
            if (r.has("show")) {
                put(o, "series_name", str(find(str(r, "show")), "title"), "season", String.valueOf(num(r, "season")),
                        "episode", String.valueOf(num(r, "episode")), "episode_title", str(r, "title"));
            }
            if (r.has("ad_breaks")) put(o, "ad_breaks", str(r, "ad_breaks"));
            for (String k : new String[] {"intro_st", "intro_et", "endcredit_st", "endcredit_et"}) if (r.has(k)) put(o, k, num(r, k));
            put(o, "new_overlay", bool(r, "new"), "top_overlay", bool(r, "top"), "leaving_soon", bool(r, "leaving_soon"));
        }
        put(o, "blockItem", isBlocked(r));
        if (r.has("adsdk")) o.add("adsdk", r.get("adsdk").deepCopy());
        return o;
    }

    private static JsonObject head(JsonObject r, String type, String feedType, String action, String urlKey, String url) {
        return obj("type", type, "id", str(r, "id"), "node_id", str(r, "node_id"), "title", str(r, "title"), "description", str(r, "description"),
                "feed_type", feedType, "actionkey", action, "actiontype", action, urlKey, url);
    }

    private static JsonObject images(JsonObject o, JsonObject r) {
        String main = str(r, "main_picture"), bg = str(r, "bg_image_landscape");
        return put(o, "main_picture", main, "main_picture_landscape", r.has("main_picture_landscape") ? str(r, "main_picture_landscape") : main,
                "bg_image_landscape", bg, "hero_image", r.has("hero_image") ? str(r, "hero_image") : bg,
                "bg_image_portrait", r.has("bg_image_portrait") ? str(r, "bg_image_portrait") : main);
    }

    /** Seconds: a video's own, or the sum of a show's episodes. */
    private int runtime(JsonObject r) {
        return "shows".equals(kind(r)) ? showEpisodes(r).stream().mapToInt(e -> num(e, "runtime")).sum() : num(r, "runtime");
    }

    /** A show's seasons in the episodes shape: channels keyed "1".."n", each with its feed. */
    private JsonObject seasons(JsonObject show) {
        JsonObject channels = new JsonObject();
        JsonArray seasons = show.getAsJsonArray("seasons");
        for (int n = 1; n <= seasons.size(); n++) {
            String title = str(seasons.get(n - 1).getAsJsonObject(), "title");
            channels.add(String.valueOf(n), obj("title", title, "feed_type", "show", "feed", seasonUrl(show, n),
                    "description", str(show, "title") + " - " + title, "sd_image", str(show, "main_picture"),
                    "actionkey", "season", "actiontype", "season", "dynamic", "false"));
        }
        return obj("status", "ok", "channels", channels);
    }

    private String seasonUrl(JsonObject show, int season) {
        return base + "/recipes.php?searchType=season&appId=7&keys=" + str(show, "id") + "&season=" + season;
    }

    private List<JsonObject> season(JsonObject show, int n) {
        JsonArray seasons = "shows".equals(kind(show)) ? show.getAsJsonArray("seasons") : new JsonArray();
        return n < 1 || n > seasons.size() ? null : recs(seasons.get(n - 1).getAsJsonObject().getAsJsonArray("episodes"));
    }

    /** All episodes of a show; for an episode, its season. */
    private List<JsonObject> showEpisodes(JsonObject show) {
        if (show != null && show.has("show")) return season(find(str(show, "show")), num(show, "season"));
        if (!"shows".equals(kind(show))) return null;
        List<JsonObject> out = new ArrayList<>();
        for (int n = 1; n <= show.getAsJsonArray("seasons").size(); n++) out.addAll(season(show, n));
        return out;
    }

    private List<JsonObject> row(String key) {
        JsonArray row = catalog.getAsJsonObject("rows").getAsJsonArray(key);
        return row == null ? null : recs(row);
    }

    /** Playable videos and shows whose title or description holds the term; "" or "popular" gives the popular list. */
    private List<JsonObject> search(String term) {
        String t = term.trim().toLowerCase(Locale.ROOT);
        if (t.isEmpty() || t.equals("popular")) return recs(catalog.getAsJsonArray("popular"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : searchable()) if ((str(r, "title") + "\n" + str(r, "description")).toLowerCase(Locale.ROOT).contains(t)) out.add(r);
        return out.isEmpty() ? null : out; // no match: status error, as the app's no-result path expects
    }

    /** Titles of playable videos and shows that start with the prefix, ignoring case. */
    private JsonObject suggestions(String prefix, int max) {
        JsonArray results = new JsonArray();
        for (JsonObject r : searchable())
            if (results.size() < max && str(r, "title").toLowerCase(Locale.ROOT).startsWith(prefix.trim().toLowerCase(Locale.ROOT)))
                results.add(obj("title", str(r, "title")));
        return obj("status", "ok", "results", results);
    }

    private List<JsonObject> searchable() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("videos")) if (playable(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        for (JsonElement e : catalog.getAsJsonArray("shows")) out.add(e.getAsJsonObject());
        return out;
    }

    /** Other playable videos of the same rows, then of the same genre. */
    private List<JsonObject> similar(String key) {
        JsonObject v = find(key);
        if (v == null) return new ArrayList<>();
        Set<JsonObject> out = new LinkedHashSet<>();
        JsonObject rows = catalog.getAsJsonObject("rows");
        for (String k : rows.keySet()) if (rows.getAsJsonArray(k).contains(v.get("id"))) out.addAll(recs(rows.getAsJsonArray(k)));
        for (JsonElement e : catalog.getAsJsonArray("videos")) if (str(e.getAsJsonObject(), "genre").equals(str(v, "genre"))) out.add(e.getAsJsonObject());
        out.removeIf(r -> r == v || !playable(r));
        return new ArrayList<>(out);
    }

    private List<JsonObject> recommended(String prevNode) {
        List<JsonObject> out = recs(catalog.getAsJsonArray("recommended"));
        out.removeIf(r -> str(r, "id").equals(prevNode) || str(r, "node_id").equals(prevNode));
        return out;
    }

    /** Deep-link content, key "dy-A-B": type=video gives video A then its similar videos, type=episode the season of B (or show A). */
    private List<JsonObject> promo(String type, String key) {
        String[] parts = key.split("-");
        String a = parts.length > 1 ? parts[1] : key, b = parts.length > 2 ? parts[2] : "";
        List<JsonObject> out = new ArrayList<>();
        if (type.equalsIgnoreCase("episode")) {
            List<JsonObject> s = showEpisodes(find(b) != null && find(b).has("show") ? find(b) : find(a));
            if (s != null) out.addAll(s);
        } else if (playable(find(a))) {
            out.add(find(a));
            out.addAll(similar(a));
        }
        return out;
    }

    /** Recently watched, newest first; an episode shows as its show, bookmarked at that episode. */
    private List<JsonObject> watchedList() {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject v : recs(history)) {
            JsonObject show = find(str(v, "show"));
            if (show == null && seen.add(str(v, "id"))) out.add(v);
            if (show != null && seen.add(str(show, "id"))) {
                JsonObject marked = show.deepCopy();
                marked.add("bookmark", v);
                out.add(marked);
            }
        }
        return out;
    }

    /** A video log (actiontype=video, id=node) puts the video at the top of the watch history. */
    private void watched(Map<String, String> q) {
        JsonObject v = find(q.get("id"));
        if (!"video".equalsIgnoreCase(q.get("actiontype")) || "playbackfailed".equalsIgnoreCase(q.get("actionkey")) || !playable(v)) return;
        history.remove(str(v, "node_id"));
        history.add(0, str(v, "node_id"));
        if (history.size() > 20) history.remove(20);
    }

    /** recipeInfo.php: title, description and the tabular fields the info panel lists. */
    private Reply videoInfo(JsonObject v) {
        if (!"videos".equals(kind(v))) return json(404, obj("status", "error", "message", "Unknown video"));
        int runtime = num(v, "runtime");
        JsonObject node = obj("title", str(v, "title"), "field_recipe_description_value", str(v, "description"),
                "main_picture_url", str(v, "main_picture"), "video_url", str(v, "video_url"), "type", "post", "author", "",
                "video_id", str(v, "node_id"), "uid", "1", "field_prepration_time_value", runtime / 60 + ":" + String.format("%02d", runtime % 60),
                "field_cook_time_value", str(v, "release_year"), "field_servings_value", str(v, "rating"),
                "field_health_index_value", num(v, "popularity") + "/5", "field_level_of_difficulty_value", "All ages",
                "cuisine", str(v, "genre"), "course", v.has("show") ? "Episode" : "Movie");
        JsonArray info = new JsonArray();
        String[][] rows = {{"genre", "Genre: " + str(v, "genre")}, {"year", "Released: " + str(v, "release_year")}, {"rating", "Rated: " + str(v, "rating")}};
        for (String[] row : rows) {
            String icon = base + "/img/info-" + row[0];
            info.add(obj("value", row[1], "icon", icon + ".png?w=48&h=48", "icon_select", icon + "-sel.png?w=48&h=48"));
        }
        return json(200, obj("status", "ok", "node_data", node, "infodata", info));
    }

    // ---------------------------------------------------------------- users, favourites, queue, blocks

    private JsonObject login(Map<String, String> q) {
        Map<String, String> u = user(q.getOrDefault("user", ""));
        if (u == null || !u.get("password").equals(q.getOrDefault("pass", ""))) return obj("status", "error", "message", "Invalid username or password");
        return obj("status", "ok", "uid", u.get("uid"), "session-id", openSession(u.get("uid"), q.get("deviceId")), "name", u.get("name"),
                "message", "Welcome back, " + u.get("name"));
    }

    private JsonObject register(Map<String, String> q) {
        String name = q.getOrDefault("username", "").trim(), pass = q.getOrDefault("password", ""), email = q.getOrDefault("emailid", "").trim();
        if (name.isEmpty() || pass.isEmpty() || email.isEmpty()) return obj("status", "error", "message", "Username, password and email are required");
        if (user(name) != null || user(email) != null) return obj("status", "error", "message", "That username or email is already registered");
        String uid = addUser(name, pass, email, name);
        return obj("status", "ok", "uid", uid, "session-id", openSession(uid, q.get("deviceId")), "message", "Registration successful");
    }

    private JsonObject logout(Map<String, String> q) {
        String sid = q.getOrDefault("session-id", "");
        if (sessions.remove(sid) == null) return obj("status", "false", "message", "No active session");
        deviceSessions.values().remove(sid);
        return obj("status", "true", "message", "Logged out");
    }

    private Map<String, String> user(String nameOrEmail) {
        for (Map<String, String> u : users.values())
            if (u.get("username").equalsIgnoreCase(nameOrEmail) || u.get("email").equalsIgnoreCase(nameOrEmail)) return u;
        return null;
    }

    /** A new session for the user; a device holds one session at a time. */
    private String openSession(String uid, String deviceId) {
        String sid = "s" + (nextSession++) + "-" + Long.toHexString(System.nanoTime());
        sessions.put(sid, uid);
        if (deviceId != null && !deviceId.isEmpty() && deviceSessions.containsKey(deviceId)) sessions.remove(deviceSessions.get(deviceId));
        if (deviceId != null && !deviceId.isEmpty()) deviceSessions.put(deviceId, sid);
        return sid;
    }

    /** The uid when the request's session-id belongs to its uid, else null. */
    private String sessionUid(Map<String, String> q) {
        String uid = sessions.get(q.getOrDefault("session-id", ""));
        return uid != null && uid.equals(q.get("uid")) ? uid : null;
    }

    private JsonObject favourite(boolean add, Map<String, String> q) {
        String uid = sessionUid(q);
        JsonObject v = find(q.get("videoId"));
        if (uid == null) return obj("status", "false", "description", "Please log in to use favourites");
        if (v == null) return obj("status", "false", "description", "Unknown video");
        List<String> favs = favourites.computeIfAbsent(uid, k -> new ArrayList<>());
        String node = str(v, "node_id");
        if (add && favs.contains(node)) return obj("status", "false", "description", "Already in your favourites");
        if (!add && !favs.contains(node)) return obj("status", "false", "description", "Not in your favourites");
        favs.remove(node);
        if (add) favs.add(0, node);
        return obj("status", "true");
    }

    private JsonObject queue(boolean add, Map<String, String> q) {
        JsonObject v = find(q.containsKey("showId") ? q.get("showId") : q.get("videoId"));
        if (v == null) return obj("status", "false", "description", "Unknown item");
        String id = "shows".equals(kind(v)) ? str(v, "id") : str(v, "node_id");
        queue.remove(id);
        if (add) queue.add(0, id);
        return obj("status", "true");
    }

    private JsonObject block(boolean add, Map<String, String> q) {
        String type = q.getOrDefault("contentType", ""), id = q.getOrDefault("itemId", "");
        if (type.isEmpty() || id.isEmpty()) return obj("status", "false", "description", "contentType and itemId are required");
        if (add) blocked.add(type + ":" + id);
        else blocked.remove(type + ":" + id);
        return obj("status", "true");
    }

    private boolean isBlocked(JsonObject r) {
        String type = "shows".equals(kind(r)) ? "listoflist:" : "post:";
        return blocked.contains(type + str(r, "id")) || blocked.contains(type + str(r, "node_id"));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String key) {
        return key == null ? null : byKey.get(key);
    }

    /** The records for ids or node ids (strings or JSON strings; records pass through), skipping unknown ones. */
    private List<JsonObject> recs(Iterable<?> keys) {
        List<JsonObject> out = new ArrayList<>();
        for (Object k : keys) {
            JsonObject r = k instanceof JsonObject ? (JsonObject) k : find(k instanceof JsonElement ? ((JsonElement) k).getAsString() : String.valueOf(k));
            if (r != null) out.add(r);
        }
        return out;
    }

    /** One page: max-results items (20 when absent or 0) from page start-index (0 first). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> q) {
        int size = intParam(q, "max-results", PAGE) > 0 ? intParam(q, "max-results", PAGE) : PAGE;
        long from = (long) Math.max(0, intParam(q, "start-index", 0)) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static boolean playable(JsonObject r) {
        return "videos".equals(kind(r)) && (!r.has("feed_type") || "video".equals(str(r, "feed_type")));
    }

    private static String kind(JsonObject r) {
        return str(r, "kind");
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int intParam(Map<String, String> q, String key, int def) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    /** Adds key/value pairs in order: JSON as is, numbers and booleans typed, anything else as text. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static Reply json(int code, JsonObject o) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
