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
 * The stand-in backend. {@link #start(int)} binds 127.0.0.1 only; the app's URLs are answered by path
 * and query (index.php, category.php, recipes.php?searchType=..., login.php, applogger.php, ...).
 * List endpoints page with max-results (default 20) and start-index (a page number, 0 first), the
 * way the app asks for more. Every request is recorded for tests, see {@link #requests(String)}.
 */
public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final int PAGE = 20;
    private static final long SLOT = 30 * 60_000L;

    private record Reply(int code, String type, byte[] body) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject catalog;
    private final Map<String, JsonObject> byKey = new HashMap<>();   // videos, shows, playlists by id and node_id
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    // In-memory state, guarded by this.
    private JsonObject config;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();   // uid -> user
    private final Map<String, String> sessions = new LinkedHashMap<>();            // session-id -> uid
    private final Map<String, String> deviceSessions = new HashMap<>();            // deviceId -> session-id
    private final Map<String, List<String>> favourites = new HashMap<>();          // uid -> node ids
    private final List<String> queue = new ArrayList<>();                          // node ids, show ids
    private final List<String> history = new ArrayList<>();                        // node ids, newest first
    private final Set<String> blocked = new LinkedHashSet<>();                     // "contentType:itemId"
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

    public int port() {
        return http.getAddress().getPort();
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
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : requests) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** The requests whose path is exactly this, e.g. "/applogger.php". */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : requests) if (r.get("path").equals(path)) out.add(new LinkedHashMap<>(r));
        return out;
    }

    public synchronized void clearRequests() {
        requests.clear();
    }

    /** Waits until a request for the path has arrived; false on timeout. */
    public synchronized boolean awaitRequest(String path, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (requests(path).isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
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

    /** A copy of the current root config (catalog config plus overrides). */
    public synchronized JsonObject config() {
        return config.deepCopy();
    }

    /** Back to the catalog's config and users; forgets sessions, favourites, queue, blocks, history, requests. */
    public synchronized void reset() {
        config = catalog.getAsJsonObject("config").deepCopy();
        users.clear(); sessions.clear(); deviceSessions.clear(); favourites.clear();
        queue.clear(); history.clear(); blocked.clear(); requests.clear();
        nextUid = 41; nextSession = 1;
        for (JsonElement e : catalog.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            addUser(str(u, "username"), str(u, "password"), str(u, "email"), str(u, "name"));
        }
    }

    /** Adds a user and returns the new uid. */
    public synchronized String addUser(String username, String password, String email, String name) {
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
            String path = uri.getPath();
            Map<String, String> q = query(uri.getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            record(ex.getRequestMethod(), path, q);
            reply = file(path, q);
            if (reply == null) reply = api(path, q);
        } catch (RuntimeException e) {
            reply = json(500, status("error", "message", String.valueOf(e)));
        }
        send(ex, reply);
    }

    private synchronized void record(String method, String path, Map<String, String> q) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("method", method);
        r.put("path", path);
        q.forEach(r::putIfAbsent);
        requests.add(r);
        notifyAll();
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
            if (span == null) {
                h.set("Content-Range", "bytes */" + body.length);
                code = 416;
                body = new byte[0];
            } else {
                h.set("Content-Range", "bytes " + span[0] + "-" + span[1] + "/" + body.length);
                code = 206;
                body = Arrays.copyOfRange(body, (int) span[0], (int) span[1] + 1);
            }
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
            int dash = first.indexOf('-');
            String a = first.substring(0, dash).trim(), b = first.substring(dash + 1).trim();
            long start, end;
            if (a.isEmpty()) {
                start = Math.max(0, total - Long.parseLong(b));
                end = total - 1;
            } else {
                start = Long.parseLong(a);
                end = b.isEmpty() ? total - 1 : Math.min(Long.parseLong(b), total - 1);
            }
            return start >= total || start > end ? null : new long[] {start, end};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return m;
    }

    /** A POST body: form-encoded (what the app sends, under a JSON content type) or a JSON object. */
    private static Map<String, String> form(String body) {
        String b = body.trim();
        if (!b.startsWith("{")) return query(b);
        Map<String, String> m = new LinkedHashMap<>();
        JsonParser.parseString(b).getAsJsonObject().entrySet().forEach(e ->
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

    /** Media, images, captions, pages, trick play and guides; null when the path is an API call. */
    private Reply file(String path, Map<String, String> q) {
        int slash = path.lastIndexOf('/');
        String dir = path.substring(0, slash + 1), file = path.substring(slash + 1);
        int dot = file.lastIndexOf('.');
        String name = dot < 0 ? file : file.substring(0, dot), ext = dot < 0 ? "" : file.substring(dot + 1);
        switch (dir + "*." + ext) {
            case "/media/*.wav": {
                int s = clamp(intParam(q, "s", 5), 1, 600);
                return new Reply(200, "audio/wav", media.computeIfAbsent(name + "#" + s,
                        k -> Media.wav(s, 330 + Math.floorMod(name.hashCode(), 330))));
            }
            case "/img/*.png": case "/img/*.jpg": case "/tp/*.png": case "/tp/*.jpg": {
                int w = clamp(intParam(q, "w", dir.equals("/tp/") ? 160 : 320), 1, 1920);
                int h = clamp(intParam(q, "h", dir.equals("/tp/") ? 90 : 180), 1, 1080);
                return new Reply(200, "image/png", media.computeIfAbsent(name + "#" + w + "x" + h,
                        k -> Media.png(w, h, Media.colourOf(name))));
            }
            case "/cc/*.vtt": {
                JsonObject v = byKey.get(name);
                if (v == null) return notFound(path);
                return new Reply(200, "text/vtt; charset=utf-8",
                        Media.vtt(Math.max(num(v, "runtime"), 12), str(v, "title"), str(v, "description"), "(gentle music)"));
            }
            case "/pdf/*.pdf":
                return new Reply(200, "application/pdf", Media.pdf("Guide: " + name));
            case "/vast/*.xml":
                return new Reply(200, "application/xml", Media.vast(name, base + "/media/ad-" + name + ".wav?s=5", 5));
            case "/trickplay/*.json":
                return trickPlay(byKey.get(name), path);
            case "/epg/wurl/*.json": case "/epg/publica/*.json":
                return guide(dir.contains("wurl"), byKey.get(name), path);
            case "/page/*.html": case "/*.html": case "/*.":
                return page(file.startsWith("about") ? "about" : name);
            default:
                return null;
        }
    }

    private Reply page(String name) {
        JsonObject pages = catalog.getAsJsonObject("pages");
        if (!pages.has(name)) return null; // not a page: the API router answers 404
        JsonObject p = pages.getAsJsonObject(name);
        return new Reply(200, "text/html; charset=utf-8", Media.html(str(p, "title"), str(p, "body")));
    }

    /** {"tp":{"5":url,"10":url,...}}: a thumbnail every 5 s of the video's runtime. */
    private Reply trickPlay(JsonObject v, String path) {
        if (v == null || num(v, "runtime") <= 0) return notFound(path);
        JsonObject tp = new JsonObject();
        for (int t = 5; t <= num(v, "runtime"); t += 5) tp.addProperty(String.valueOf(t), base + "/tp/" + str(v, "id") + "-" + t + ".png");
        JsonObject o = new JsonObject();
        o.add("tp", tp);
        return json(200, o);
    }

    /** A live channel's guide in 30-minute slots from 2 h before now to 6 h after, titles from its schedule. */
    private Reply guide(boolean wurl, JsonObject live, String path) {
        if (live == null || !live.has("schedule")) return notFound(path);
        JsonArray titles = live.getAsJsonArray("schedule"), out = new JsonArray();
        ZoneId zone = ZoneId.of(str(live, "epg_zone").isEmpty() ? "America/New_York" : str(live, "epg_zone"));
        long now = System.currentTimeMillis(), start = now - 4 * SLOT + Math.floorMod(-(now - 4 * SLOT), SLOT);
        for (long t = start; t < now + 12 * SLOT; t += SLOT) {
            int slot = (int) (t / SLOT);
            String title = titles.get(slot % titles.size()).getAsString();
            String description = title + " on " + str(live, "title") + ".";
            String image = base + "/img/" + str(live, "id") + "-" + slot % titles.size() + ".png";
            JsonObject p = new JsonObject();
            if (wurl) {
                Instant at = Instant.ofEpochMilli(t);
                p.addProperty("air_date", DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(zone).format(at));
                p.addProperty("time_slot", DateTimeFormatter.ofPattern("hh:mm a", Locale.US).withZone(zone).format(at).toLowerCase(Locale.US));
                p.addProperty("time_zone", zone.getId());
                p.addProperty("duration", 30);
                p.addProperty("title", title);
                p.addProperty("description", description);
                JsonArray images = new JsonArray();
                JsonObject uri = new JsonObject();
                uri.addProperty("uri", image);
                images.add(uri);
                p.add("images", images);
                JsonObject entity = new JsonObject();
                entity.add("properties", p);
                out.add(entity);
            } else {
                p.addProperty("id", Integer.parseInt(str(live, "node_id")));
                p.addProperty("uid", 1);
                p.addProperty("actionkey", "live");
                p.addProperty("title", title);
                p.addProperty("description", description);
                p.addProperty("rating", str(live, "rating"));
                p.addProperty("image", image);
                p.addProperty("start_time", t / 1000);
                p.addProperty("duration", SLOT / 1000);
                out.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add(wurl ? "entities" : "epg", out);
        return json(200, o);
    }

    // ---------------------------------------------------------------- API

    private synchronized Reply api(String path, Map<String, String> q) {
        String keys = q.getOrDefault("keys", "");
        switch (path) {
            case "/index.php": return json(200, root(q));
            case "/category.php": return category(q);
            case "/getSuggestions.php": return json(200, suggestions(keys, clamp(intParam(q, "max-results", PAGE), 1, 1000)));
            case "/recipeInfo.php": return videoInfo(q.getOrDefault("nid", ""));
            case "/login.php": return json(200, login(q));
            case "/register.php": return json(200, register(q));
            case "/logout.php": return json(200, logout(q));
            case "/getLoginStatus.php":
                return json(200, status("ok", "uid", sessions.getOrDefault(q.getOrDefault("session-id", ""), "0")));
            case "/addFavorite.php": case "/removeFavorite.php": return json(200, favourite(path.startsWith("/add"), q));
            case "/addQueue.php": case "/removeQueue.php": return json(200, queue(path.startsWith("/add"), q));
            case "/blockitem.php": case "/unblockitem.php": return json(200, block(path.startsWith("/block"), q));
            case "/clearSolrHistory.php": history.clear(); return json(200, status("ok"));
            case "/notification.php": {
                JsonObject o = status("ok");
                o.add("data", catalog.getAsJsonObject("notification").deepCopy());
                return json(200, o);
            }
            case "/applogger.php": watched(q); return json(200, status("ok"));
            case "/drm.php": case "/drmService.php": return json(200, status("ok"));
            case "/shows.php":
                if ("shows".equals(kind(find(keys)))) return json(200, seasons(find(keys)));
                break;
            default:
                break;
        }
        List<JsonObject> list = list(path, q);
        if (list == null) return notFound(path);
        boolean shows = "listoflist".equals(q.get("searchType"));
        return json(200, shows ? shows(list, q) : vods(list, q));
    }

    /** The records a list endpoint answers with, or null when there is no such list. */
    private List<JsonObject> list(String path, Map<String, String> q) {
        String keys = q.getOrDefault("keys", "");
        switch (path) {
            case "/getQueuelist.php": return recs(queue);
            case "/getFavorites.php": {
                String uid = sessionUid(q);
                return uid == null ? new ArrayList<>() : recs(favourites.getOrDefault(uid, List.of()));
            }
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
            case "new-qid": return showEpisodes(find(keys));
            case "deeplink": {
                JsonObject v = find(keys);
                if (v == null) return null;
                List<JsonObject> out = new ArrayList<>(List.of(v));
                out.addAll(similar(keys));
                return out;
            }
            default: return null;
        }
    }

    private JsonObject root(Map<String, String> q) {
        JsonObject r = status("ok");
        config.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
        String sid = deviceSessions.get(q.getOrDefault("deviceId", ""));
        Map<String, String> user = sid == null ? null : users.get(sessions.get(sid));
        if (user != null) {
            r.addProperty("uid", user.get("uid"));
            r.addProperty("sessionid", sid);
            r.addProperty("username", user.get("name"));
        }
        JsonObject apps = catalog.getAsJsonObject("apps");
        String site = q.getOrDefault("siteId", "");
        JsonArray only = apps.has(site) ? apps.getAsJsonArray(site) : null;
        boolean login = "true".equalsIgnoreCase(str(config, "enableLogin"));
        JsonArray channels = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (only != null && !only.contains(c.get("name"))) continue;
            if ("login".equals(str(c, "actiontype"))) {
                if (!login) continue;
                if (user != null) {
                    c.addProperty("name", "Logout");
                    c.addProperty("description", "Signed in as " + user.get("name"));
                    c.addProperty("actionkey", "logout");
                    c.addProperty("actiontype", "logout");
                }
            }
            c.addProperty("blockItem", c.has("category_id") && blocked.contains("category:" + str(c, "category_id")));
            channels.add(c);
        }
        r.add("channels", channels);
        return r;
    }

    /** A category's rows. Rows marked login need the uid the app appends; hideEmpty rows go when empty. */
    private Reply category(Map<String, String> q) {
        JsonObject cats = catalog.getAsJsonObject("categories");
        String keys = q.getOrDefault("keys", "");
        if (!cats.has(keys)) return notFound("category " + keys);
        String uid = q.getOrDefault("uid", "");
        String sid = sessions.entrySet().stream().filter(e -> e.getValue().equals(uid)).map(Map.Entry::getKey).findFirst().orElse(null);
        JsonArray rows = new JsonArray();
        for (JsonElement e : cats.getAsJsonArray(keys)) {
            JsonObject r = e.getAsJsonObject();
            if (bool(r, "login") && sid == null) continue;
            String url = str(r, "url").replace("{uid}", uid).replace("{session}", sid == null ? "" : sid);
            if (bool(r, "hideEmpty")) {
                URI u = URI.create(url);
                List<JsonObject> l = list(u.getPath(), query(u.getRawQuery()));
                if (l != null && l.isEmpty()) continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("name", str(r, "name"));
            c.addProperty("description", str(r, "description"));
            c.addProperty("url", url);
            c.addProperty("feed_type", str(r, "feed_type"));
            c.addProperty("actionkey", keys);
            c.addProperty("actiontype", "row");
            c.addProperty("dynamic", r.has("dynamic") ? str(r, "dynamic") : "false");
            for (String k : new String[] {"row_type", "rowstyle", "dynamic_deeplink", "isNumberRow"}) if (r.has(k)) c.add(k, r.get(k));
            rows.add(c);
        }
        JsonObject o = status("ok");
        o.add("channels", rows);
        return json(200, o);
    }

    /** Vods shape for the streaming parser: status, count, results, then params. */
    private JsonObject vods(List<JsonObject> recs, Map<String, String> q) {
        JsonArray results = new JsonArray();
        for (JsonObject r : page(recs, q)) results.add(vodItem(r));
        JsonObject o = status("ok");
        o.addProperty("count", recs.size());
        o.add("results", results);
        JsonObject params = new JsonObject();
        params.addProperty("gridstyle", str(config, "gridstyle"));
        o.add("params", params);
        return o;
    }

    /** Shows shape (parseShow), for searchType=listoflist rows. */
    private JsonObject shows(List<JsonObject> recs, Map<String, String> q) {
        JsonArray results = new JsonArray();
        for (JsonObject s : page(recs, q)) {
            if (!"shows".equals(kind(s))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[] {"id", "title"}) o.addProperty(k, str(s, k));
            o.addProperty("type", "listoflist");
            o.addProperty("feed_type", "category");
            o.addProperty("author", "");
            o.addProperty("uid", "1");
            o.addProperty("url", str(s, "url"));
            o.addProperty("description", str(s, "description"));
            images(o, s);
            o.addProperty("node_id", str(s, "node_id"));
            o.addProperty("actionkey", "show");
            o.addProperty("actiontype", "show");
            o.addProperty("runtime", String.valueOf(showEpisodes(s).stream().mapToInt(e -> num(e, "runtime")).sum()));
            o.addProperty("blockItem", String.valueOf(isBlocked(s)));
            o.addProperty("dynamic", "false");
            o.addProperty("age_appropriate_rating", str(s, "rating"));
            o.addProperty("popularity_rating", num(s, "popularity"));
            o.addProperty("actors", str(s, "actors"));
            o.addProperty("directors", str(s, "directors"));
            o.addProperty("release_year", str(s, "release_year"));
            results.add(o);
        }
        JsonObject o = status("ok");
        o.addProperty("count", recs.size());
        o.add("results", results);
        return o;
    }

    /** One item of a vods list; "type" comes first, then url (shows) or video_url (everything else). */
    private JsonObject vodItem(JsonObject r) {
        JsonObject o = new JsonObject();
        String kind = kind(r);
        if ("shows".equals(kind)) {
            JsonObject mark = r.has("bookmark") ? r.getAsJsonObject("bookmark") : null;
            head(o, r, "listoflist", "category", "show");
            o.addProperty("url", str(r, "url") + (mark == null ? "" : "&bepisode=" + str(mark, "node_id")));
            images(o, r);
            meta(o, r);
            if (mark != null) {
                o.addProperty("bookmark_feed", seasonUrl(r, num(mark, "season")));
                o.addProperty("season", String.valueOf(num(mark, "season")));
                o.addProperty("episode", String.valueOf(num(mark, "episode")));
                o.addProperty("episode_title", str(mark, "title"));
            }
        } else if ("playlists".equals(kind)) {
            head(o, r, "playlist", "playlist", "playlist");
            o.addProperty("video_url", str(r, "url"));
            images(o, r);
            meta(o, r);
        } else {
            String feed = r.has("feed_type") ? str(r, "feed_type") : "video";
            head(o, r, "post", feed, feed);
            o.addProperty("video_url", str(r, "video_url"));
            images(o, r);
            meta(o, r);
            if (r.has("show")) {
                o.addProperty("series_name", str(find(str(r, "show")), "title"));
                o.addProperty("season", String.valueOf(num(r, "season")));
                o.addProperty("episode", String.valueOf(num(r, "episode")));
                o.addProperty("episode_title", str(r, "title"));
            }
            for (String k : new String[] {"tp_url", "cc_path", "trailer_url", "epg_url", "epg_type", "deeplink_url"}) o.addProperty(k, str(r, k));
            if (r.has("ad_breaks")) o.addProperty("ad_breaks", str(r, "ad_breaks"));
            for (String k : new String[] {"intro_st", "intro_et", "endcredit_st", "endcredit_et"}) if (r.has(k)) o.addProperty(k, num(r, k));
            o.addProperty("new_overlay", bool(r, "new"));
            o.addProperty("top_overlay", bool(r, "top"));
            o.addProperty("leaving_soon", bool(r, "leaving_soon"));
        }
        o.addProperty("blockItem", isBlocked(r));
        if (r.has("adsdk")) o.add("adsdk", r.get("adsdk").deepCopy());
        return o;
    }

    private static void head(JsonObject o, JsonObject r, String type, String feedType, String action) {
        o.addProperty("type", type);
        o.addProperty("id", str(r, "id"));
        o.addProperty("node_id", str(r, "node_id"));
        o.addProperty("title", str(r, "title"));
        o.addProperty("description", str(r, "description"));
        o.addProperty("feed_type", feedType);
        o.addProperty("actionkey", action);
        o.addProperty("actiontype", action);
    }

    private static void images(JsonObject o, JsonObject r) {
        String main = str(r, "main_picture"), bg = str(r, "bg_image_landscape");
        o.addProperty("main_picture", main);
        o.addProperty("main_picture_landscape", r.has("main_picture_landscape") ? str(r, "main_picture_landscape") : main);
        o.addProperty("bg_image_landscape", bg);
        o.addProperty("hero_image", r.has("hero_image") ? str(r, "hero_image") : bg);
        o.addProperty("bg_image_portrait", r.has("bg_image_portrait") ? str(r, "bg_image_portrait") : main);
    }

    private static void meta(JsonObject o, JsonObject r) {
        o.addProperty("age_appropriate_rating", str(r, "rating"));
        o.addProperty("release_year", str(r, "release_year"));
        o.addProperty("runtime", num(r, "runtime"));
        o.addProperty("uid", 1);
        o.addProperty("drm", 0);
        o.addProperty("author", "");
        o.addProperty("actors", str(r, "actors"));
        o.addProperty("directors", str(r, "directors"));
        o.addProperty("popularity_rating", num(r, "popularity"));
        o.addProperty("primary_genre", str(r, "genre"));
        o.addProperty("content_genre", str(r, "genre"));
        o.addProperty("primary_category", str(r, "genre"));
        o.addProperty("content_language", "en");
    }

    /** A show's seasons in the episodes shape: channels keyed "1".."n". */
    private JsonObject seasons(JsonObject show) {
        JsonObject channels = new JsonObject();
        int n = 1;
        for (JsonElement e : show.getAsJsonArray("seasons")) {
            JsonObject s = new JsonObject();
            s.addProperty("title", str(e.getAsJsonObject(), "title"));
            s.addProperty("feed_type", "show");
            s.addProperty("feed", seasonUrl(show, n));
            s.addProperty("description", str(show, "title") + " - " + str(e.getAsJsonObject(), "title"));
            s.addProperty("sd_image", str(show, "main_picture"));
            s.addProperty("actionkey", "season");
            s.addProperty("actiontype", "season");
            s.addProperty("dynamic", "false");
            channels.add(String.valueOf(n++), s);
        }
        JsonObject o = status("ok");
        o.add("channels", channels);
        return o;
    }

    private String seasonUrl(JsonObject show, int season) {
        return base + "/recipes.php?searchType=season&appId=7&keys=" + str(show, "id") + "&season=" + season;
    }

    private List<JsonObject> season(JsonObject show, int n) {
        if (!"shows".equals(kind(show))) return null;
        JsonArray seasons = show.getAsJsonArray("seasons");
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
        JsonObject rows = catalog.getAsJsonObject("rows");
        return rows.has(key) ? recs(rows.getAsJsonArray(key)) : null;
    }

    /** Playable videos and shows whose title or description holds the term; "" or "popular" gives the popular list. */
    private List<JsonObject> search(String term) {
        String t = term.trim().toLowerCase(Locale.ROOT);
        if (t.isEmpty() || t.equals("popular")) return recs(catalog.getAsJsonArray("popular"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : searchable())
            if ((str(r, "title") + "\n" + str(r, "description")).toLowerCase(Locale.ROOT).contains(t)) out.add(r);
        return out;
    }

    private JsonObject suggestions(String prefix, int max) {
        String p = prefix.trim().toLowerCase(Locale.ROOT);
        JsonArray results = new JsonArray();
        for (JsonObject r : searchable()) {
            if (results.size() >= max) break;
            if (str(r, "title").toLowerCase(Locale.ROOT).startsWith(p)) {
                JsonObject s = new JsonObject();
                s.addProperty("title", str(r, "title"));
                results.add(s);
            }
        }
        JsonObject o = status("ok");
        o.add("results", results);
        return o;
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

    /** Deep-link content: key "dy-A-B"; type=video gives video A and its similar videos, type=episode the season of episode B. */
    private List<JsonObject> promo(String type, String key) {
        String[] parts = key.split("-");
        String a = parts.length > 1 ? parts[1] : key, b = parts.length > 2 ? parts[2] : "";
        if (type.equalsIgnoreCase("episode")) {
            JsonObject episode = find(b);
            List<JsonObject> s = showEpisodes(episode != null && episode.has("show") ? episode : find(a));
            return s == null ? new ArrayList<>() : s;
        }
        JsonObject v = find(a);
        if (v == null || !playable(v)) return new ArrayList<>();
        List<JsonObject> out = new ArrayList<>(List.of(v));
        out.addAll(similar(a));
        return out;
    }

    /** Recently watched, newest first; an episode shows as its show carrying a bookmark to it. */
    private List<JsonObject> watchedList() {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject v : recs(history)) {
            if (v.has("show")) {
                JsonObject show = find(str(v, "show"));
                if (show == null || !seen.add(str(show, "id"))) continue;
                JsonObject marked = show.deepCopy();
                marked.add("bookmark", v);
                out.add(marked);
            } else if (seen.add(str(v, "id"))) {
                out.add(v);
            }
        }
        return out;
    }

    /** A video log (actiontype=video, id=node) adds the video to the watch history. */
    private void watched(Map<String, String> q) {
        if (!"video".equalsIgnoreCase(q.get("actiontype")) || "playbackfailed".equalsIgnoreCase(q.get("actionkey"))) return;
        JsonObject v = find(q.getOrDefault("id", ""));
        if (v == null || !playable(v)) return;
        history.remove(str(v, "node_id"));
        history.add(0, str(v, "node_id"));
        if (history.size() > 20) history.remove(20);
    }

    private Reply videoInfo(String nid) {
        JsonObject v = find(nid);
        if (!"videos".equals(kind(v))) return json(404, status("error", "message", "Unknown video " + nid));
        int runtime = num(v, "runtime");
        JsonObject node = new JsonObject();
        node.addProperty("title", str(v, "title"));
        node.addProperty("field_recipe_description_value", str(v, "description"));
        node.addProperty("main_picture_url", str(v, "main_picture"));
        node.addProperty("video_url", str(v, "video_url"));
        node.addProperty("type", "post");
        node.addProperty("author", "");
        node.addProperty("video_id", str(v, "node_id"));
        node.addProperty("uid", "1");
        node.addProperty("field_prepration_time_value", runtime / 60 + ":" + String.format("%02d", runtime % 60));
        node.addProperty("field_cook_time_value", str(v, "release_year"));
        node.addProperty("field_servings_value", str(v, "rating"));
        node.addProperty("field_health_index_value", num(v, "popularity") + "/5");
        node.addProperty("field_level_of_difficulty_value", "All ages");
        node.addProperty("cuisine", str(v, "genre"));
        node.addProperty("course", v.has("show") ? "Episode" : "Movie");
        JsonArray info = new JsonArray();
        String[][] rows = {{"genre", "Genre: " + str(v, "genre")}, {"year", "Released: " + str(v, "release_year")}, {"rating", "Rated: " + str(v, "rating")}};
        for (String[] row : rows) {
            JsonObject i = new JsonObject();
            i.addProperty("value", row[1]);
            i.addProperty("icon", base + "/img/info-" + row[0] + ".png?w=48&h=48");
            i.addProperty("icon_select", base + "/img/info-" + row[0] + "-sel.png?w=48&h=48");
            info.add(i);
        }
        JsonObject o = status("ok");
        o.add("node_data", node);
        o.add("infodata", info);
        return json(200, o);
    }

    // ---------------------------------------------------------------- users, favourites, queue, blocks

    private JsonObject login(Map<String, String> q) {
        Map<String, String> u = user(q.getOrDefault("user", ""));
        if (u == null || !u.get("password").equals(q.getOrDefault("pass", "")))
            return status("error", "message", "Invalid username or password");
        JsonObject o = status("ok", "uid", u.get("uid"), "session-id", openSession(u.get("uid"), q.get("deviceId")), "name", u.get("name"));
        o.addProperty("message", "Welcome back, " + u.get("name"));
        return o;
    }

    private JsonObject register(Map<String, String> q) {
        String name = q.getOrDefault("username", "").trim(), pass = q.getOrDefault("password", ""), email = q.getOrDefault("emailid", "").trim();
        if (name.isEmpty() || pass.isEmpty() || email.isEmpty()) return status("error", "message", "Username, password and email are required");
        if (user(name) != null || user(email) != null) return status("error", "message", "That username or email is already registered");
        String uid = addUser(name, pass, email, name);
        return status("ok", "uid", uid, "session-id", openSession(uid, q.get("deviceId")), "message", "Registration successful");
    }

    private JsonObject logout(Map<String, String> q) {
        String sid = q.getOrDefault("session-id", "");
        if (sessions.remove(sid) == null) return status("false", "message", "No active session");
        deviceSessions.values().remove(sid);
        return status("true", "message", "Logged out");
    }

    private Map<String, String> user(String nameOrEmail) {
        for (Map<String, String> u : users.values())
            if (u.get("username").equalsIgnoreCase(nameOrEmail) || u.get("email").equalsIgnoreCase(nameOrEmail)) return u;
        return null;
    }

    private String openSession(String uid, String deviceId) {
        String sid = "s" + (nextSession++) + "-" + Long.toHexString(System.nanoTime());
        sessions.put(sid, uid);
        if (deviceId != null && !deviceId.isEmpty()) {
            String old = deviceSessions.put(deviceId, sid);
            if (old != null) sessions.remove(old);
        }
        return sid;
    }

    /** The uid when the request's session-id belongs to its uid, else null. */
    private String sessionUid(Map<String, String> q) {
        String uid = sessions.get(q.getOrDefault("session-id", ""));
        return uid != null && uid.equals(q.get("uid")) ? uid : null;
    }

    private JsonObject favourite(boolean add, Map<String, String> q) {
        String uid = sessionUid(q);
        if (uid == null) return status("false", "description", "Please log in to use favourites");
        JsonObject v = find(q.getOrDefault("videoId", ""));
        if (v == null) return status("false", "description", "Unknown video");
        List<String> favs = favourites.computeIfAbsent(uid, k -> new ArrayList<>());
        String node = str(v, "node_id");
        if (add) {
            if (favs.contains(node)) return status("false", "description", "Already in your favourites");
            favs.add(0, node);
        } else if (!favs.remove(node)) {
            return status("false", "description", "Not in your favourites");
        }
        return status("true");
    }

    private JsonObject queue(boolean add, Map<String, String> q) {
        JsonObject v = find(q.containsKey("showId") ? q.get("showId") : q.getOrDefault("videoId", ""));
        if (v == null) return status("false", "description", "Unknown item");
        String id = "shows".equals(kind(v)) ? str(v, "id") : str(v, "node_id");
        queue.remove(id);
        if (add) queue.add(0, id);
        return status("true");
    }

    private JsonObject block(boolean add, Map<String, String> q) {
        String type = q.getOrDefault("contentType", ""), id = q.getOrDefault("itemId", "");
        if (type.isEmpty() || id.isEmpty()) return status("false", "description", "contentType and itemId are required");
        if (add) blocked.add(type + ":" + id);
        else blocked.remove(type + ":" + id);
        return status("true");
    }

    private boolean isBlocked(JsonObject r) {
        String type = "shows".equals(kind(r)) ? "listoflist:" : "post:";
        return blocked.contains(type + str(r, "id")) || blocked.contains(type + str(r, "node_id"));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String key) {
        return key == null ? null : byKey.get(key);
    }

    private List<JsonObject> recs(Iterable<?> keys) {
        List<JsonObject> out = new ArrayList<>();
        for (Object k : keys) {
            JsonObject r = find(k instanceof JsonElement ? ((JsonElement) k).getAsString() : String.valueOf(k));
            if (r != null) out.add(r);
        }
        return out;
    }

    /** One page: max-results items (20 when absent or 0) from page start-index (0 first). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> q) {
        int size = intParam(q, "max-results", PAGE);
        if (size <= 0) size = PAGE;
        long from = (long) Math.max(0, intParam(q, "start-index", 0)) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static boolean playable(JsonObject r) {
        return "videos".equals(kind(r)) && (!r.has("feed_type") || "video".equals(str(r, "feed_type")));
    }

    private static String kind(JsonObject r) {
        return r == null ? "" : str(r, "kind");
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

    /** {"status": s, k1: v1, ...} with string values. */
    private static JsonObject status(String s, String... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static Reply json(int code, JsonObject o) {
        return new Reply(code, JSON, GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound(String what) {
        return json(404, status("error", "message", "Not found: " + what));
    }
}
