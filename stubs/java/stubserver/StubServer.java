// Stands in for the app's API server: the REST paths of api.ApiClient, the AQuery lists, WebView pages and images, from a JSON data file.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer implements HttpHandler {
    private static final int PAGE = 3;
    private static final int FEED_PAGE = 5;
    private static final int DAYS = 2;
    private static final int QUESTION_S = 10, RESULT_S = 5, WIKI_S = 10, RANKING_S = 60;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final HttpServer server;
    private final JsonObject data;
    private final long startTime = System.currentTimeMillis();
    private final String today = day(startTime);
    private final Map<String, Set<String>> bookings = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, Set<String>> signs = new HashMap<>();
    private final Map<String, JsonObject> clients = new HashMap<>();
    private final Map<String, String> vids = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Integer> feeds = new HashMap<>();
    private final JsonArray statistics = new JsonArray();
    private final Map<String, String> bets = new HashMap<>();
    private final Map<String, Integer> answers = new HashMap<>();
    private final Set<String> joined = new LinkedHashSet<>();
    private final Map<String, Long> quizClocks = new HashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private int serial = 1;

    private StubServer(int port, File file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        // A draw given without an issue (the high-frequency games') is numbered by its day and ten-minute slot: 20261215073.
        for (Map.Entry<String, JsonElement> e : obj("draws").entrySet()) {
            for (JsonObject d : list(e.getValue().getAsJsonArray())) {
                long t = startTime + d.get("minutes").getAsLong() * 60000L;
                if (!d.has("issue")) d.addProperty("issue", format("yyyyMMdd", t) + String.format("%03d", (t - parseDay(day(t))) / 600000L + 1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static StubServer start(int port, File data) throws IOException {
        return new StubServer(port, data);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, new File(args.length > 1 ? args[1] : "stubs/data/api.json"));
        System.out.println(s.url());
    }

    // ---- transport

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String status) {
            super(status);
            this.code = code;
        }
    }

    private static class Req {
        String method;
        String[] segments;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        JsonObject body = new JsonObject();

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        String seg(int i) {
            return i < segments.length ? segments[i] : "";
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] segments = path.split("/+");
            for (int i = 0; i < segments.length; i++) segments[i] = URLDecoder.decode(segments[i], "UTF-8");
            r.segments = segments;
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) r.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            byte[] in = readAll(ex);
            if (in.length > 0) {
                JsonElement b = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (b.isJsonObject()) r.body = b.getAsJsonObject();
            }
            if ("images".equals(segments[0]) && pictures.containsKey(path)) {
                type = "image/jpeg";
                out = pictures.get(path);
            } else if ("images".equals(segments[0])) {
                type = "image/png";
                out = png(path);
            } else if ("video".equals(segments[0]) || path.endsWith(".apk")) {
                // Some bytes stand in for a video or an app's package.
                type = "application/octet-stream";
                out = path.getBytes(StandardCharsets.UTF_8);
            } else if ("m".equals(segments[0])) {
                type = "text/html; charset=utf-8";
                // An article page reports its article and comment count to the app's JS bridge, as the reader expects.
                String script = "";
                if ("article".equals(r.seg(1))) {
                    synchronized (this) {
                        script = "<script>app.articleInfo('" + r.seg(2) + "', '" + commentCount(r.seg(2)) + "');</script>";
                    }
                }
                out = ("<html><head><title>" + path + "</title></head><body><h1>" + path + "</h1>" + script + "</body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                JsonElement answer;
                synchronized (this) {
                    answer = route(r);
                }
                // A value that starts with "/" is a path on this server, where the app loads the field as it is: it is
                // answered as an absolute URL on this server's base.
                out = answer.toString().replace("\"/", "\"" + url()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            code = f.code;
            out = status(f.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = status(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    // A small solid PNG whose colour follows the path, so that every image URL of the app loads.
    private static byte[] png(String path) throws IOException {
        int w = 16, h = 16, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(int32((int) body.length));
        out.write(t);
        out.write(body);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    // ---- routes

    private JsonElement route(Req r) {
        boolean post = "POST".equals(r.method);
        String a = r.seg(0), b = r.seg(1);
        switch (a) {
            case "ads":
                if ("splash".equals(b)) return need(obj("splash").get(r.q("platform")));
                if ("welcome".equals(b)) return arr("welcome");
                if ("config".equals(b)) return need(obj("adConfigs").get(r.seg(2)));
                break;
            case "adverts":
                if (post) return adverts(r.body.getAsJsonArray("spaces"));
                if ("list".equals(b)) return advertList(r.seg(2));
                return advert(r.segments.length > 1 ? b : r.q("space"));
            case "sites":
                if (post && "scores".equals(b)) return postSiteScore(r.body);
                if (!post && b.isEmpty()) return navigation(a);
                break;
            case "live":
                return live(r, post);
            case "matchlive":
                return matchLive(b, r.seg(2), r.q("date"));
            case "news":
                if ("top".equals(b)) return topNews(r.body);
                if ("videos".equals(b)) return videos(r.body);
                if ("live".equals(b)) return liveNews(r.seg(2));
                break;
            case "content":
                return pagedContent(b, r.seg(2), r.q("after"));
            case "details":
                return r.segments.length > 1 ? detailList(b, r.seg(2), r.seg(3), r.q("skip")) : detail(r.q("section"), r.q("channel"));
            case "apps":
                return arr("apps");
            case "circle":
                return circle(r, post);
            case "subscriptions":
                return postSubscriptions(r);
            case "comments":
                return post ? postComment(r) : comments(b, r.q("after"));
            case "statistics":
                if ("vid".equals(b)) return vid(r);
                if (post) {
                    JsonObject s = r.body.deepCopy();
                    s.addProperty("time", System.currentTimeMillis());
                    statistics.add(s);
                    JsonObject o = status("ok");
                    o.addProperty("count", statistics.size());
                    return o;
                }
                break;
            case "albums":
                return album(b);
            case "lottery":
                if ("results".equals(b)) return resultLobby();
                return lottery(r, b, r.seg(2));
            case "sporttery":
                return sportteryResults(b, r.q("date"));
            case "user":
                return user(r, post, b);
            case "push":
                return push(r, post, b, r.seg(2));
            case "config":
                if ("web".equals(b)) return need(obj("webConfig").get(r.seg(2)));
                if ("check".equals(b)) return check(r.q("platform"), r.q("version"));
                break;
            case "games":
                if (!post && b.isEmpty()) return navigation(a);
                break;
            case "chatrooms":
                return chatroom(r, post, b, r.seg(2));
            case "quiz":
                return quiz(r, post, b, r.seg(2));
            case "parts":
                return need(obj("parts").get(b));
            case "part":
                return partArticles(b, "next".equals(r.seg(3)) ? r.seg(4) : null);
        }
        throw new Fail(404, "not found");
    }

    // ---- data helpers

    private JsonObject obj(String key) {
        return data.getAsJsonObject(key);
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement need(JsonElement e) {
        if (e == null || e.isJsonNull()) throw new Fail(404, "not found");
        return e;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    // The list after the item whose idKey is after (from the start when after is null), PAGE at a time.
    private static JsonObject page(List<JsonObject> all, String idKey, String after, int size) {
        int from = 0;
        if (after != null) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) if (after.equals(str(all.get(i), idKey))) from = i + 1;
        }
        int to = Math.min(all.size(), from + size);
        JsonArray l = new JsonArray();
        for (JsonObject o : all.subList(from, to)) l.add(o);
        JsonObject o = new JsonObject();
        o.add("list", l);
        o.addProperty("residue", all.size() - to);
        return o;
    }

    private String newId(String prefix) {
        return prefix + (startTime % 100000) + "x" + serial++;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String day(long time) {
        return format("yyyy-MM-dd", time);
    }

    private static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (ParseException e) {
            throw new Fail(400, "bad date " + day);
        }
    }

    private String who(Req r) {
        JsonObject u = user(r);
        return u != null ? str(u, "_id") : r.headers.get("imei");
    }

    // The logged-in user of a request: uid and utk from the headers (or the body), matching a user's token.
    private JsonObject user(Req r) {
        String uid = r.headers.containsKey("uid") ? r.headers.get("uid") : str(r.body, "uid");
        String utk = r.headers.containsKey("utk") ? r.headers.get("utk") : str(r.body, "utk");
        JsonObject u = userById(uid);
        return u != null && utk != null && utk.equals(str(u, "token")) ? u : null;
    }

    private JsonObject userById(String uid) {
        for (JsonObject u : list(arr("users"))) if (str(u, "_id").equals(uid)) return u;
        return null;
    }

    private JsonObject needUser(Req r) {
        JsonObject u = user(r);
        if (u == null) throw new Fail(401, "unauthorized");
        return u;
    }

    private int commentCount(String topicId) {
        int n = 0;
        for (JsonObject c : list(arr("comments"))) if (topicId.equals(str(c, "topicId"))) n++;
        return n;
    }

    // ---- adverts

    private JsonObject advert(String space) {
        JsonObject o = new JsonObject();
        JsonElement e = space == null ? null : obj("adverts").get(space);
        if (e != null) o.add("content", e.isJsonArray() ? e.getAsJsonArray().get(0) : e);
        return o;
    }

    private JsonArray advertList(String space) {
        JsonElement e = obj("adverts").get(space);
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) a.addAll(e.getAsJsonArray());
        else if (e != null) a.add(e);
        return a;
    }

    private JsonObject adverts(JsonArray spaces) {
        JsonObject o = new JsonObject();
        String[] slots = {"firstItem", "secondItem", "thirdItem"};
        for (int i = 0; spaces != null && i < spaces.size() && i < slots.length; i++) {
            JsonElement c = advert(spaces.get(i).getAsString()).get("content");
            if (c != null) o.add(slots[i], c);
        }
        return o;
    }

    // ---- matches

    private long matchTime(JsonObject m) {
        if (m.has("minutes")) return startTime + m.get("minutes").getAsLong() * 60000L;
        long t = parseDay(today) + m.get("day").getAsLong() * 86400000L;
        String[] hm = str(m, "time").split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis();
    }

    // The day a match is listed on: one set in minutes from the server's start stays on the day of the start, even when
    // it begins before midnight or after it, so each day holds the same matches whatever the hour.
    private String matchDay(JsonObject m) {
        return m.has("minutes") ? today : day(matchTime(m));
    }

    private List<JsonObject> matches() {
        List<JsonObject> l = list(arr("matches"));
        Collections.sort(l, (x, y) -> Long.compare(matchTime(x), matchTime(y)));
        return l;
    }

    private JsonObject match(String type, String matchId) {
        for (JsonObject m : list(arr("matches"))) {
            if (str(m.getAsJsonObject("model"), "matchId").equals(matchId) && (type == null || type.equals(str(m, "type")))) return m;
        }
        throw new Fail(404, "no match " + matchId);
    }

    private boolean booked(String imei, JsonObject m) {
        Set<String> s = bookings.get(imei);
        return s != null && s.contains(str(m, "type") + "/" + str(m.getAsJsonObject("model"), "matchId"));
    }

    private JsonObject model(JsonObject m, String imei) {
        JsonObject o = m.getAsJsonObject("model").deepCopy();
        long t = matchTime(m);
        o.addProperty("matchTime", format("yyyy-MM-dd HH:mm", t));
        o.addProperty("displayMatchTime", format("MM-dd HH:mm", t));
        o.addProperty("displayTime", format("HH:mm", t));
        o.addProperty("displayName", str(o, "home") + " vs " + str(o, "guest"));
        if (o.get("matchState").getAsInt() > 0) {
            o.addProperty("time", String.valueOf(Math.min(90, (System.currentTimeMillis() - t) / 60000L)));
        }
        o.addProperty("mark", booked(imei, m));
        return o;
    }

    private String dateDesc(String date) {
        long d = parseDay(date);
        long diff = Math.round((d - parseDay(today)) / 86400000.0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(d);
        String week = WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        return diff == 0 ? "今天 " + week : diff == 1 ? "明天 " + week : diff == -1 ? "昨天 " + week : format("MM月dd日", d) + " " + week;
    }

    private JsonObject liveInfo(JsonObject m, String imei) {
        JsonObject o = new JsonObject();
        o.addProperty("type", str(m, "type"));
        o.add("model", model(m, imei));
        JsonObject room = m.getAsJsonObject("room").deepCopy();
        long t = matchTime(m), now = System.currentTimeMillis();
        // The room's start time once the match has begun, its end time once it is over (three hours on).
        if (now >= t) room.addProperty("startTime", format("yyyy-MM-dd HH:mm:ss", t));
        if (now >= t + 3 * 3600000L) room.addProperty("endTime", format("yyyy-MM-dd HH:mm:ss", t + 3 * 3600000L));
        o.add("room", room);
        JsonArray signals = m.getAsJsonArray("signals");
        o.add("signals", signals);
        boolean on = false;
        for (JsonObject s : list(signals)) on |= s.get("status").getAsInt() == 2;
        o.addProperty("hasSignal", on);
        if (m.has("animation")) o.add("animation", m.get("animation"));
        o.addProperty("dateDesc", dateDesc(day(t)));
        return o;
    }

    private boolean onTab(JsonObject m, String tab) {
        String type = str(m, "type");
        return tab.equals(type) || "digit".equals(tab) && ("ticai".equals(type) || "fucai".equals(type)) || "hot".equals(tab) && m.getAsJsonObject("model").has("hot") && m.getAsJsonObject("model").get("hot").getAsBoolean();
    }

    // Pages of match days: "next" takes the days from "from" on (or after it, when exclusive), "prev" the days before
    // it, nearest first; prev and next of the answer are the cursors for the pages on either side, null at the ends.
    private JsonObject dayPage(List<JsonObject> ms, String from, String dir, boolean exclusive, String imei) {
        if (from == null || "today".equals(from)) from = today;
        parseDay(from);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject m : ms) days.add(matchDay(m));
        List<String> chosen = new ArrayList<>();
        if ("prev".equals(dir)) {
            chosen.addAll(days.headSet(from, false).descendingSet());
            chosen = new ArrayList<>(chosen.subList(0, Math.min(DAYS, chosen.size())));
        } else {
            chosen.addAll(days.tailSet(from, !exclusive));
            chosen = chosen.subList(0, Math.min(DAYS, chosen.size()));
        }
        JsonArray items = new JsonArray();
        for (String d : chosen) {
            JsonObject md = new JsonObject();
            md.addProperty("date", d);
            md.addProperty("dateDesc", dateDesc(d));
            JsonArray l = new JsonArray();
            for (JsonObject m : ms) if (d.equals(matchDay(m))) l.add(liveInfo(m, imei));
            md.add("matches", l);
            items.add(md);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        String first = chosen.isEmpty() ? null : Collections.min(chosen), last = chosen.isEmpty() ? null : Collections.max(chosen);
        o.addProperty("prev", first != null && days.first().compareTo(first) < 0 ? first : null);
        o.addProperty("next", last != null && days.last().compareTo(last) > 0 ? last : null);
        return o;
    }

    private List<JsonObject> tabMatches(String tab, String imei) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : matches()) if ("bookmark".equals(tab) ? booked(imei, m) : onTab(m, tab)) l.add(m);
        return l;
    }

    private JsonElement live(Req r, boolean post) {
        String imei = r.headers.get("imei");
        String b = r.seg(1), c = r.seg(2), d = r.seg(3);
        switch (b) {
            case "matches":
                return dayPage(tabMatches(c, imei), r.q("day"), r.q("direction"), false, imei);
            case "bookmarks":
                if ("matches".equals(c)) return dayPage(tabMatches("bookmark", imei), r.q("day"), r.q("direction"), false, imei);
                return r.q("tag") == null ? dayPage(tabMatches("bookmark", imei), null, "next", false, imei)
                        : dayPage(tabMatches("bookmark", imei), r.q("tag"), r.q("dir"), true, imei);
            case "list":
                return r.q("tag") == null ? dayPage(tabMatches(c, imei), null, "next", false, imei)
                        : dayPage(tabMatches(c, imei), r.q("tag"), r.q("dir"), true, imei);
            case "scores":
                if (post) {
                    JsonArray cards = new JsonArray();
                    for (JsonObject q : list(r.body.getAsJsonArray("list"))) {
                        for (JsonObject m : list(arr("matches"))) {
                            if (str(m.getAsJsonObject("model"), "matchId").equalsIgnoreCase(str(q, "matchId"))) cards.add(card(m, imei));
                        }
                    }
                    return cards;
                }
                break;
            case "events":
                return liveInfo(match(null, c), imei);
        }
        if ("football".equals(b) && "status".equals(d)) {
            JsonObject m = match("football", c);
            JsonObject o = new JsonObject();
            o.add("list", m.has("events") ? m.get("events") : new JsonArray());
            o.add("total", m.has("stats") ? m.get("stats") : new JsonArray());
            return o;
        }
        if (c.isEmpty()) throw new Fail(404, "not found");
        if ("playbacks".equals(c)) return playbacks(b);
        JsonObject m = match(b, c);
        JsonObject o = new JsonObject();
        switch (d) {
            case "":
                return liveInfo(m, imei);
            case "booking":
                String who = str(r.body, "imei") != null ? str(r.body, "imei") : imei;
                boolean remove = "true".equals(str(r.body, "remove"));
                // A finished match cannot be booked any more.
                boolean ok = who != null && (remove || m.getAsJsonObject("model").get("matchState").getAsInt() >= 0);
                if (ok) {
                    Set<String> s = bookings.computeIfAbsent(who, k -> new LinkedHashSet<>());
                    if (remove) s.remove(b + "/" + c);
                    else s.add(b + "/" + c);
                }
                o.addProperty("ok", ok ? 1 : 0);
                return o;
            case "rooms":
            case "signals":
                return m.getAsJsonArray("signals");
            case "score":
                return model(m, imei);
            case "situation":
                o.add("list", m.has("situation") ? m.get("situation") : new JsonArray());
                if (m.getAsJsonObject("model").get("matchState").getAsInt() < 0) o.addProperty("moreLiveMatchPlayBackInfo", "m/live/" + b + "/" + c + "/playback");
                return o;
            case "state":
                o.add("matchState", m.getAsJsonObject("model").get("matchState"));
                return o;
            case "teams":
                o.add("list", m.has("teams") ? m.get("teams") : new JsonArray());
                return o;
            case "bets":
                return post ? placeBet(r, m) : bets(r, m);
            case "experts":
                JsonArray experts = new JsonArray();
                for (JsonObject x : list(m.getAsJsonArray("experts"))) if (str(x, "issue").equals(r.q("issue"))) experts.add(x);
                JsonObject model = new JsonObject();
                model.add("list", experts);
                o.add("model", model);
                return o;
        }
        throw new Fail(404, "not found");
    }

    private JsonObject card(JsonObject m, String imei) {
        JsonObject model = model(m, imei), o = new JsonObject();
        for (String k : new String[]{"matchId", "home", "guest", "homeLogo", "guestLogo", "league", "matchTime", "homeScore", "guestScore", "matchState", "displayState", "mark"}) {
            if (model.has(k)) o.add(k, model.get(k));
        }
        o.addProperty("type", str(m, "type"));
        return o;
    }

    // The match's bets, open (state 0) until the match ends; result is the caller's own pick once placed.
    private JsonObject bets(Req r, JsonObject m) {
        String who = who(r);
        int state = m.getAsJsonObject("model").get("matchState").getAsInt() < 0 ? 1 : 0;
        JsonArray l = new JsonArray();
        for (JsonObject x : list(m.getAsJsonArray("bets"))) {
            JsonObject o = x.deepCopy();
            o.addProperty("state", state);
            String pick = bets.get(who + "/" + str(x, "_id"));
            if (pick != null) {
                JsonObject res = new JsonObject();
                res.addProperty("selection", pick);
                o.add("result", res);
            }
            l.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", l);
        return o;
    }

    // A bet takes its beans from the user's integration; one bet each, while the match is not over.
    private JsonObject placeBet(Req r, JsonObject m) {
        JsonObject u = needUser(r), bet = null;
        for (JsonObject x : list(m.getAsJsonArray("bets"))) if (str(x, "_id").equals(str(r.body, "id"))) bet = x;
        if (bet == null) throw new Fail(404, "no bet " + str(r.body, "id"));
        boolean known = false;
        for (JsonObject x : list(bet.getAsJsonArray("selections"))) known |= str(x, "desc").equals(str(r.body, "selection"));
        int beans = r.body.get("beans").getAsInt();
        if (!known || beans <= 0) throw new Fail(400, "selection");
        String key = str(u, "_id") + "/" + str(bet, "_id");
        if (m.getAsJsonObject("model").get("matchState").getAsInt() < 0 || bets.containsKey(key)) return status("closed");
        if (u.get("integration").getAsInt() < beans) return status("beans");
        u.addProperty("integration", u.get("integration").getAsInt() - beans);
        bets.put(key, str(r.body, "selection"));
        return status("ok");
    }

    // The past draws of the lottery that a type's draw events show, newest first.
    private JsonArray playbacks(String type) {
        String game = null;
        for (JsonObject m : list(arr("matches"))) if (type.equals(str(m, "type"))) game = str(m.getAsJsonObject("model"), "game");
        if (game == null) throw new Fail(404, "no playbacks for " + type);
        JsonArray a = new JsonArray();
        for (JsonObject d : draws(game)) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 0);
            o.addProperty("signal", "m/live/" + type + "/playback/" + str(d, "issue"));
            o.addProperty("title", str(game(game), "name") + "第" + str(d, "issue") + "期开奖回放");
            a.add(o);
        }
        return a;
    }

    // ---- live quiz: waiting until its start, then for each question QUESTION_S to answer, RESULT_S of result and
    // WIKI_S of explanation; after the last one the ranking for RANKING_S, then ended. "start" counts from the quiz's
    // first request. Joined: seen before the start.
    private JsonObject quiz(Req r, boolean post, String id, String what) {
        JsonObject q = obj("quizzes").getAsJsonObject(id);
        if (q == null) throw new Fail(404, "no quiz " + id);
        JsonArray qs = q.getAsJsonArray("questions");
        String who = who(r), me = id + "/" + who;
        long el = System.currentTimeMillis() - quizClocks.computeIfAbsent(id, k -> System.currentTimeMillis())
                - q.get("start").getAsLong() * 1000L;
        int step = QUESTION_S + RESULT_S + WIKI_S;
        int index = el < 0 ? 0 : (int) Math.min(qs.size(), el / 1000 / step);
        long in = el < 0 ? 0 : el / 1000 - (long) index * step;
        String stage = el < 0 ? "waiting" : index == qs.size() ? (in < RANKING_S ? "ranking" : "ended")
                : in < QUESTION_S ? "question" : in < QUESTION_S + RESULT_S ? "result" : "wiki";
        if (post) {
            if (!"answer".equals(what)) throw new Fail(404, "not found");
            int i = r.body.get("index").getAsInt();
            if (!"question".equals(stage) || i != index || answers.containsKey(me + "/" + i)) return status("timeout");
            int option = r.body.get("option").getAsInt();
            if (option < 0 || option >= qs.get(i).getAsJsonObject().getAsJsonArray("ops").size()) throw new Fail(400, "option");
            answers.put(me + "/" + i, option);
            return status("ok");
        }
        if (el < 0) joined.add(me);
        JsonObject o = new JsonObject();
        o.add("code", q.get("code"));
        o.addProperty("stage", stage);
        o.addProperty("index", index);
        o.addProperty("seconds", el < 0 ? (-el + 999) / 1000 : 0);
        o.addProperty("joined", joined.contains(me));
        if (el >= 0 && index < qs.size()) {
            JsonObject src = qs.get(index).getAsJsonObject(), qm = new JsonObject();
            boolean shown = !"question".equals(stage);
            int answer = src.get("answer").getAsInt();
            Integer mine = answers.get(me + "/" + index);
            qm.addProperty("index", index);
            qm.addProperty("c", qs.size());
            qm.add("q", src.get("q"));
            qm.addProperty("ms", Math.max(0, QUESTION_S - in));
            qm.addProperty("pass", shown && mine != null && mine == answer);
            qm.addProperty("zg", shown && mine != null && mine != answer);
            qm.addProperty("revive", false);
            JsonArray ops = new JsonArray(), texts = src.getAsJsonArray("ops");
            for (int k = 0; k < texts.size(); k++) {
                int uc = 0;
                for (Map.Entry<String, Integer> e : answers.entrySet()) {
                    if (e.getKey().startsWith(id + "/") && e.getKey().endsWith("/" + index) && e.getValue() == k) uc++;
                }
                JsonObject op = new JsonObject();
                op.add("o", texts.get(k));
                op.addProperty("uc", shown ? uc : 0);
                op.addProperty("r", shown && k == answer);
                op.addProperty("s", mine != null && mine == k);
                ops.add(op);
            }
            qm.add("ops", ops);
            o.add("question", qm);
            JsonObject wiki = new JsonObject();
            wiki.add("q", src.get("q"));
            wiki.add("e", src.get("e"));
            wiki.addProperty("ms", Math.max(0, step - in));
            wiki.addProperty("last", index == qs.size() - 1);
            if ("wiki".equals(stage)) o.add("wiki", wiki);
        }
        if (index == qs.size()) {
            // The winners: the joined who answered every question right, sharing the bonus.
            JsonArray l = new JsonArray();
            for (String j : joined) {
                if (!j.startsWith(id + "/")) continue;
                boolean all = true;
                for (int k = 0; k < qs.size(); k++) all &= qs.get(k).getAsJsonObject().get("answer").getAsInt() == answers.getOrDefault(j + "/" + k, -1);
                if (!all) continue;
                String w = j.substring(id.length() + 1);
                JsonObject u = userById(w), cu = new JsonObject();
                cu.addProperty("avatar", u != null ? str(u, "avatar") : null);
                cu.addProperty("nickname", u != null ? str(u, "nickname") : "游客" + w.substring(Math.max(0, w.length() - 4)));
                l.add(cu);
            }
            for (JsonObject cu : list(l)) cu.addProperty("bonus", String.format("%.2f", q.get("bonus").getAsDouble() / l.size()));
            JsonObject rank = new JsonObject();
            rank.addProperty("count", l.size());
            rank.add("list", l);
            o.add("rank", rank);
        }
        return o;
    }

    private JsonArray matchLive(String type, String what, String date) {
        if (date == null) date = today;
        parseDay(date);
        JsonArray a = new JsonArray();
        for (JsonObject m : matches()) {
            if (!type.equals(str(m, "type")) || !date.equals(matchDay(m))) continue;
            JsonObject model = model(m, null), o = new JsonObject();
            JsonObject rec = m.has("recommend") ? m.getAsJsonObject("recommend") : new JsonObject();
            for (String k : new String[]{"matchId", "issue", "matchTime", "displayTime", "league", "home", "guest", "homeLogo", "guestLogo", "homeRank", "guestRank", "matchState", "homeScore", "guestScore"}) {
                if (model.has(k)) o.add(k, model.get(k));
            }
            if ("basketball".equals(type)) {
                o.add("title", rec.get("title"));
            } else {
                JsonObject jc = m.has("lottery") ? m.getAsJsonObject("lottery").getAsJsonObject("jczq") : null;
                if (jc != null) o.addProperty("letGoal", Integer.parseInt(str(jc, "concede").replace("+", "")));
                if ("scores".equals(what)) {
                    o.add("homeHalfScore", model.get("homeHalfScore"));
                    o.add("guestHalfScore", model.get("guestHalfScore"));
                    for (Map.Entry<String, JsonElement> e : (m.has("cards") ? m.getAsJsonObject("cards") : new JsonObject()).entrySet()) o.add(e.getKey(), e.getValue());
                    if (model.has("time")) o.addProperty("minute", Float.parseFloat(str(model, "time")));
                    a.add(o);
                    continue;
                }
                o.add("title", rec.get("title"));
                o.add("single", rec.get("single"));
            }
            if (!"recommends".equals(what)) throw new Fail(404, "not found");
            if (rec.has("homePercent")) {
                o.add("homePercent", rec.get("homePercent"));
                o.addProperty("guestPercent", 100 - rec.get("homePercent").getAsInt());
            }
            a.add(o);
        }
        return a;
    }

    // ---- news, videos, content

    private List<JsonObject> withComments(JsonArray items) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : list(items)) {
            JsonObject o = n.deepCopy();
            o.remove("tabs");
            o.addProperty("commentCount", commentCount(str(n, "_id")));
            l.add(o);
        }
        return l;
    }

    // One feed per device: refresh 1 starts it over, refresh 0 goes on where the last page ended.
    private JsonObject feedPage(String name, JsonObject q, List<JsonObject> all) {
        String key = name + "/" + str(q, "imei");
        boolean refresh = !q.has("refresh") || q.get("refresh").getAsInt() == 1;
        int from = refresh ? 0 : feeds.getOrDefault(key, 0);
        int to = Math.min(all.size(), from + FEED_PAGE);
        feeds.put(key, to);
        JsonArray l = new JsonArray();
        for (JsonObject o : all.subList(from, to)) l.add(o);
        JsonObject o = new JsonObject();
        o.add("list", l);
        return o;
    }

    private JsonObject topNews(JsonObject q) {
        JsonObject o = feedPage("news", q, withComments(arr("news")));
        if (!q.has("refresh") || q.get("refresh").getAsInt() == 1) {
            JsonArray cards = new JsonArray();
            for (JsonObject m : matches()) {
                String type = str(m, "type");
                boolean ball = "football".equals(type) || "basketball".equals(type);
                if (ball && today.equals(matchDay(m)) && m.getAsJsonObject("model").get("hot").getAsBoolean()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("type", type);
                    c.add("model", card(m, str(q, "imei")));
                    cards.add(c);
                }
            }
            o.add("cards", cards);
        }
        return o;
    }

    private JsonObject videos(JsonObject q) {
        List<JsonObject> all = withComments(arr("videos"));
        JsonObject o = feedPage("videos", q, all);
        if (!q.has("refresh") || q.get("refresh").getAsInt() == 1) {
            List<JsonObject> top = new ArrayList<>(all);
            Collections.sort(top, (x, y) -> y.get("commentCount").getAsInt() - x.get("commentCount").getAsInt());
            JsonArray rec = new JsonArray();
            for (JsonObject v : top.subList(0, Math.min(2, top.size()))) rec.add(v);
            o.add("recommend", rec);
        }
        return o;
    }

    private JsonObject liveNews(String tag) {
        JsonArray tagged = new JsonArray(), l = new JsonArray();
        for (JsonObject n : list(arr("news"))) if (n.has("tabs") && n.getAsJsonArray("tabs").contains(new JsonPrimitive(tag))) tagged.add(n);
        for (JsonObject n : withComments(tagged)) l.add(n);
        JsonObject o = new JsonObject();
        o.add("list", l);
        return o;
    }

    private JsonObject pagedContent(String category, String id, String after) {
        JsonObject c = obj("content").getAsJsonObject(category);
        if (c == null) throw new Fail(404, "not found");
        return page(withComments(c.getAsJsonArray(id)), "_id", after, PAGE);
    }

    private JsonObject album(String id) {
        JsonObject a = (JsonObject) need(obj("albums").get(id));
        JsonObject art = a.deepCopy(), o = new JsonObject();
        art.addProperty("topicId", id);
        art.addProperty("commentCount", commentCount(id));
        o.add("article", art);
        return o;
    }

    private JsonElement partArticles(String part, String after) {
        JsonArray a = obj("partArticles").getAsJsonArray(part);
        JsonObject o = page(withComments(a), "_id", after, PAGE);
        for (JsonObject i : list(o.getAsJsonArray("list"))) i.addProperty("commentCount", commentCount(str(i, "articleId")));
        return o;
    }

    // ---- details of games and sites, with site scores

    private JsonArray navigation(String section) {
        JsonArray nav = new JsonArray();
        for (Map.Entry<String, JsonElement> e : obj("details").getAsJsonObject(section).entrySet()) {
            JsonObject n = e.getValue().getAsJsonObject(), o = new JsonObject();
            o.addProperty("_id", e.getKey());
            o.add("name", n.get("name"));
            o.add("favicon", n.get("favicon"));
            o.addProperty("playCode", e.getKey());
            o.add("platform", n.get("platform"));
            nav.add(o);
        }
        return nav;
    }

    private List<JsonObject> siteScores(String siteId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : list(arr("siteScores"))) if (siteId.equals(str(s, "siteId"))) l.add(s);
        return l;
    }

    private JsonObject detail(String section, String channel) {
        String found = null;
        for (String s : new String[]{"games", "sites"}) {
            if ((section == null || section.equals(s)) && obj("details").getAsJsonObject(s).has(channel == null ? "" : channel)) found = s;
        }
        if (found == null) throw new Fail(404, "no detail " + channel);
        JsonObject o = obj("details").getAsJsonObject(found).getAsJsonObject(channel).deepCopy();
        o.addProperty("_id", channel);
        if ("sites".equals(found)) {
            List<JsonObject> scores = siteScores(channel);
            double exp = 0, ana = 0, wid = 0;
            for (JsonObject s : scores) {
                exp += s.get("exp").getAsDouble();
                ana += s.get("ana").getAsDouble();
                wid += s.get("wid").getAsDouble();
            }
            int n = Math.max(1, scores.size());
            JsonObject score = new JsonObject();
            score.addProperty("overall", String.format("%.2f", (exp + ana + wid) / 3 / n));
            score.addProperty("count", scores.size());
            score.addProperty("exp", String.format("%.1f", exp / n));
            score.addProperty("ana", String.format("%.1f", ana / n));
            score.addProperty("wid", String.format("%.1f", wid / n));
            // A site nobody has scored yet has no score.
            if (!scores.isEmpty()) o.add("score", score);
        }
        return o;
    }

    private JsonArray detailList(String section, String channel, String tab, String skip) {
        detail(section, channel);
        List<JsonObject> l = new ArrayList<>();
        if ("news".equals(tab)) {
            for (JsonObject a : list(arr("articles"))) if (channel.equals(str(a, "channel"))) l.add(a);
        } else if ("sites".equals(section)) {
            for (JsonObject s : siteScores(channel)) {
                JsonObject o = new JsonObject();
                o.add("comment", s.get("comment"));
                o.add("submitDate", s.get("submitDate"));
                o.add("nickName", s.get("nickName"));
                o.addProperty("itemScore", (s.get("exp").getAsFloat() + s.get("ana").getAsFloat() + s.get("wid").getAsFloat()) / 3);
                l.add(0, o);
            }
        } else {
            for (JsonObject c : list(arr("comments"))) {
                if (!channel.equals(str(c, "topicId"))) continue;
                JsonObject o = new JsonObject();
                o.add("comment", c.get("content"));
                o.addProperty("submitDate", str(c, "submitTime").substring(0, 10));
                o.add("nickName", c.get("nickname"));
                l.add(0, o);
            }
        }
        int from = Math.min(l.size(), skip == null ? 0 : Integer.parseInt(skip));
        JsonArray a = new JsonArray();
        for (JsonObject o : l.subList(from, Math.min(l.size(), from + 10))) a.add(o);
        return a;
    }

    // One score per user and site (the score's _id is the pair): a second post replaces the first.
    private JsonObject postSiteScore(JsonObject body) {
        JsonObject u = userById(str(body, "uid"));
        if (u == null || !str(u, "token").equals(str(body, "utk"))) throw new Fail(401, "unauthorized");
        String siteId = str(body.getAsJsonObject("_id"), "siteId");
        if (siteId == null || !obj("details").getAsJsonObject("sites").has(siteId)) throw new Fail(404, "no site " + siteId);
        JsonObject s = new JsonObject();
        s.addProperty("siteId", siteId);
        s.add("userId", u.get("_id"));
        s.add("nickName", u.get("nickname"));
        for (String k : new String[]{"exp", "ana", "wid"}) s.addProperty(k, body.get(k).getAsDouble());
        s.add("comment", body.get("comment"));
        s.addProperty("submitDate", day(System.currentTimeMillis()));
        JsonArray all = arr("siteScores");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (siteId.equals(str(o, "siteId")) && str(u, "_id").equals(str(o, "userId"))) all.remove(i);
        }
        all.add(s);
        return s;
    }

    // ---- comments

    private JsonObject comments(String topicId, String after) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : list(arr("comments"))) {
            if (!topicId.equals(str(c, "topicId"))) continue;
            JsonObject o = c.deepCopy();
            o.remove("likes");
            l.add(0, o);
        }
        JsonObject o = page(l, "_id", after, PAGE);
        if (after == null) {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : list(arr("comments"))) {
                if (topicId.equals(str(c, "topicId")) && c.has("likes") && c.get("likes").getAsInt() >= 5) hot.add(c);
            }
            Collections.sort(hot, (x, y) -> y.get("likes").getAsInt() - x.get("likes").getAsInt());
            JsonArray h = new JsonArray();
            for (JsonObject c : hot.subList(0, Math.min(2, hot.size()))) {
                JsonObject x = c.deepCopy();
                x.remove("likes");
                h.add(x);
            }
            o.add("hottest", h);
        }
        return o;
    }

    private JsonObject postComment(Req r) {
        String topicId = str(r.body, "topicId"), content = str(r.body, "content");
        if (topicId == null || content == null || content.trim().isEmpty()) throw new Fail(400, "topicId and content");
        JsonObject u = user(r);
        String vid = str(r.body, "vid");
        if (u == null && vid == null) throw new Fail(401, "unauthorized");
        JsonObject c = new JsonObject();
        c.addProperty("_id", newId("c"));
        c.addProperty("content", content);
        c.addProperty("nickname", u != null ? str(u, "nickname") : "游客" + vid.substring(Math.max(0, vid.length() - 4)));
        c.addProperty("uid", u != null ? str(u, "_id") : null);
        c.addProperty("avatar", u != null ? str(u, "avatar") : null);
        c.addProperty("submitTime", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        c.addProperty("source", str(r.body, "source"));
        c.addProperty("type", 0);
        c.addProperty("topicId", topicId);
        JsonArray replies = new JsonArray();
        String replyId = str(r.body, "replyId");
        if (replyId != null) {
            JsonObject to = null;
            for (JsonObject o : list(arr("comments"))) if (replyId.equals(str(o, "_id"))) to = o;
            if (to == null) throw new Fail(404, "no comment " + replyId);
            JsonObject reply = new JsonObject();
            reply.add("_id", to.get("_id"));
            reply.add("content", to.get("content"));
            reply.add("nickname", to.get("nickname"));
            replies.add(reply);
        }
        c.add("replies", replies);
        c.addProperty("likes", 0);
        arr("comments").add(c);
        JsonObject o = c.deepCopy();
        o.remove("likes");
        if (u != null) {
            JsonObject task = new JsonObject();
            task.addProperty("task", "comment");
            task.addProperty("integration", 2);
            u.addProperty("integration", u.get("integration").getAsInt() + 2);
            o.add("assignmentProxy", task);
        }
        return o;
    }

    // ---- circle

    private JsonElement circle(Req r, boolean post) {
        String b = r.seg(1), id = r.seg(2), c = r.seg(3);
        JsonObject circle = obj("circle");
        JsonObject u = user(r);
        if (!post) {
            switch (b) {
                case "topics":
                    JsonArray t = circle.getAsJsonObject("topics").getAsJsonArray(r.q("channel") == null ? "" : r.q("channel"));
                    if (t == null && "chat".equals(r.q("channel"))) {
                        // the chat channel offers every lottery's topics
                        t = new JsonArray();
                        for (Map.Entry<String, JsonElement> e : circle.getAsJsonObject("topics").entrySet()) t.addAll(e.getValue().getAsJsonArray());
                    }
                    return t != null ? t : new JsonArray();
                case "plans":
                    // A post that names no lottery belongs to every lottery's circle.
                    JsonObject o = posts(u, "lotteryType", id, true, r.q("cursor"));
                    JsonArray topics = circle.getAsJsonObject("topics").getAsJsonArray(id);
                    o.addProperty("topic", topics != null && topics.size() > 0 ? topics.get(0).getAsString() : "");
                    return o;
                case "posts":
                    if (id.isEmpty()) {
                        // all posts under the day's topic (the first ssq one), or one topic's posts
                        JsonObject all = posts(u, "topic", r.q("topic"), true, r.q("cursor"));
                        all.addProperty("topic", r.q("topic") != null ? r.q("topic") : circle.getAsJsonObject("topics").getAsJsonArray("ssq").get(0).getAsString());
                        return all;
                    }
                    JsonObject p = null;
                    for (JsonObject x : list(circle.getAsJsonArray("posts"))) if (id.equals(str(x, "postId"))) p = post(x, u);
                    if (p == null) throw new Fail(404, "no post " + id);
                    JsonArray replies = new JsonArray();
                    for (JsonObject x : list(circle.getAsJsonArray("posts"))) if (id.equals(str(x, "replyTo"))) replies.add(post(x, u));
                    p.add("replies", replies);
                    return p;
                case "users":
                    JsonObject owner = userById(id);
                    if (owner == null) throw new Fail(404, "no user " + id);
                    if ("posts".equals(c)) return posts(u, "uid", id, false, r.q("cursor"));
                    if (!str(owner, "token").equals(r.q("utk"))) throw new Fail(401, "unauthorized");
                    return follows(id, "fans".equals(c), r.q("offset"));
                case "matches":
                    if (id.isEmpty()) return matchRecs(r.q("state"), r.q("date"));
                    match("football", id);
                    return posts(u, "matchId", id, false, r.q("cursor"));
            }
            throw new Fail(404, "not found");
        }
        u = needUser(r);
        String uid = str(u, "_id");
        if ("posts".equals(b) && id.isEmpty()) {
            JsonObject p = r.body.deepCopy();
            p.addProperty("postId", newId("p"));
            p.addProperty("uid", uid);
            p.add("nickName", u.get("nickname"));
            if (r.body.has("images")) p.add("images", pictures(str(p, "postId"), r.body.getAsJsonArray("images")));
            for (Map.Entry<String, JsonElement> t : circle.getAsJsonObject("topics").entrySet()) {
                if (r.body.has("topic") && t.getValue().getAsJsonArray().contains(r.body.get("topic"))) p.addProperty("lotteryType", t.getKey());
            }
            circle.getAsJsonArray("posts").add(p);
            return status("ok");
        }
        if ("posts".equals(b) && "like".equals(c)) {
            boolean found = false;
            for (JsonObject p : list(circle.getAsJsonArray("posts"))) found |= id.equals(str(p, "postId"));
            if (!found) throw new Fail(404, "no post " + id);
            boolean like = !"0".equals(r.q("like"));
            if (like != liked(id, uid)) {
                if (like) circle.getAsJsonArray("likes").add(pair("postId", id, "uid", uid));
                else circle.getAsJsonArray("likes").remove(pair("postId", id, "uid", uid));
            }
            return status("ok");
        }
        if ("users".equals(b) && "follow".equals(c)) {
            if (userById(id) == null) throw new Fail(404, "no user " + id);
            JsonObject f = pair("uid", uid, "target", id);
            if (!circle.getAsJsonArray("follows").contains(f)) circle.getAsJsonArray("follows").add(f);
            return status("ok");
        }
        throw new Fail(404, "not found");
    }

    // A post's pictures (Base64 JPEGs) kept to be served under images/, as the post's image keys.
    private JsonArray pictures(String postId, JsonArray data) {
        JsonArray images = new JsonArray();
        for (JsonElement e : data) {
            String key = "circle/" + postId + "-" + images.size() + ".jpg";
            pictures.put("images/" + key, Base64.getDecoder().decode(e.getAsString()));
            JsonObject image = new JsonObject();
            image.addProperty("key", key);
            image.addProperty("format", "jpg");
            images.add(image);
        }
        return images;
    }

    // The users one follows, or (fans) those who follow one, 10 a page from offset.
    private JsonObject follows(String uid, boolean fans, String offset) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : list(obj("circle").getAsJsonArray("follows"))) {
            JsonObject other = userById(str(f, fans ? "uid" : "target"));
            if (uid.equals(str(f, fans ? "target" : "uid")) && other != null) {
                JsonObject o = new JsonObject();
                o.add("uid", other.get("_id"));
                o.add("avatar", other.get("avatar"));
                o.add("nickname", other.get("nickname"));
                l.add(0, o);
            }
        }
        int from = Math.min(l.size(), offset == null ? 0 : Integer.parseInt(offset));
        JsonArray a = new JsonArray();
        for (JsonObject o : l.subList(from, Math.min(l.size(), from + 10))) a.add(o);
        JsonObject o = new JsonObject();
        o.add("list", a);
        return o;
    }

    // Top-level posts (no replies) whose key is value (or that lack the key, when orMissing), newest first, by cursor.
    private JsonObject posts(JsonObject u, String key, String value, boolean orMissing, String cursor) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : list(obj("circle").getAsJsonArray("posts"))) {
            String v = str(p, key);
            if (!p.has("replyTo") && (value == null || (v == null ? orMissing : v.equals(value)))) l.add(0, post(p, u));
        }
        return page(l, "postId", cursor, PAGE);
    }

    private JsonObject post(JsonObject p, JsonObject u) {
        JsonObject o = p.deepCopy();
        JsonObject author = userById(str(p, "uid"));
        if (author != null) o.add("avatar", author.get("avatar"));
        o.addProperty("like", u != null && liked(str(p, "postId"), str(u, "_id")));
        return o;
    }

    // The football matches of a day with their odds: state 0 those to come, 1 those playing or over.
    // displayTime is the lottery label: the weekday and the match's number ("周二 001").
    private JsonArray matchRecs(String state, String date) {
        if (date == null) date = today;
        parseDay(date);
        JsonArray a = new JsonArray();
        for (JsonObject m : matches()) {
            if (!"football".equals(str(m, "type")) || !date.equals(matchDay(m))) continue;
            JsonObject model = model(m, null), o = new JsonObject();
            if ("1".equals(state) != (model.get("matchState").getAsInt() != 0)) continue;
            for (String k : new String[]{"matchId", "matchTime", "home", "guest"}) o.add(k, model.get(k));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(matchTime(m));
            o.addProperty("displayTime", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + str(model, "jingcaiId"));
            if (m.has("odds")) o.add("betInfo", m.get("odds"));
            a.add(o);
        }
        return a;
    }

    private boolean liked(String postId, String uid) {
        return obj("circle").getAsJsonArray("likes").contains(pair("postId", postId, "uid", uid));
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        o.addProperty(k2, v2);
        return o;
    }

    private JsonObject postSubscriptions(Req r) {
        String who = who(r);
        if (who == null) throw new Fail(401, "unauthorized");
        Set<String> known = new LinkedHashSet<>(), chosen = new LinkedHashSet<>();
        for (JsonObject t : list(arr("subscriptions"))) for (JsonObject i : list(t.getAsJsonArray("list"))) known.add(str(i, "_id"));
        for (JsonObject s : list(r.body.getAsJsonArray("subscriptions"))) {
            if (!known.contains(str(s, "_id"))) throw new Fail(404, "no label " + str(s, "_id"));
            chosen.add(str(s, "_id"));
        }
        // A body without "subscriptions" reads the current choice.
        if (r.body.has("subscriptions")) subscriptions.put(who, chosen);
        else if (subscriptions.containsKey(who)) chosen = subscriptions.get(who);
        JsonArray titles = new JsonArray();
        for (JsonObject t : list(arr("subscriptions"))) {
            JsonObject tt = t.deepCopy();
            for (JsonObject i : list(tt.getAsJsonArray("list"))) i.addProperty("selected", chosen.contains(str(i, "_id")));
            titles.add(tt);
        }
        JsonObject o = new JsonObject();
        o.add("list", titles);
        return o;
    }

    // ---- chat rooms of the live rooms

    private JsonObject chatroom(Req r, boolean post, String roomId, String what) {
        JsonObject room = obj("chatrooms").getAsJsonObject(roomId);
        // Every room a match or draw names has a chat room, empty until someone writes in it.
        for (JsonObject m : list(arr("matches"))) {
            if (room == null && roomId.equals(str(m.getAsJsonObject("room"), "_id"))) {
                room = JsonParser.parseString("{vote: {h: 0, g: 0}, messages: [], live: []}").getAsJsonObject();
                obj("chatrooms").add(roomId, room);
            }
        }
        if (room == null) throw new Fail(404, "no room " + roomId);
        JsonObject o = new JsonObject();
        switch (what) {
            case "":
                JsonObject info = new JsonObject();
                info.addProperty("id", roomId);
                info.add("vote", room.get("vote"));
                o.add("room", info);
                return o;
            case "vote":
                if (!post) break;
                JsonObject vote = room.getAsJsonObject("vote");
                for (String side : new String[]{"h", "g"}) {
                    if ("1".equals(str(r.body, side))) vote.addProperty(side, vote.get(side).getAsInt() + 1);
                }
                return status("ok");
            case "messages":
                if (post) {
                    JsonObject u = needUser(r);
                    String text = str(r.body, "m");
                    if (text == null || text.trim().isEmpty()) throw new Fail(400, "m");
                    JsonArray all = room.getAsJsonArray("messages");
                    JsonObject m = new JsonObject(), c = new JsonObject();
                    m.addProperty("i", all.size() == 0 ? 1 : all.get(all.size() - 1).getAsJsonObject().get("i").getAsInt() + 1);
                    m.addProperty("vid", r.headers.get("vid"));
                    m.add("n", u.get("nickname"));
                    m.addProperty("minutes", (System.currentTimeMillis() - startTime) / 60000L);
                    m.addProperty("t", 103);
                    m.addProperty("f", false);
                    c.addProperty("m", text);
                    m.add("c", c);
                    all.add(m);
                    return status("ok");
                }
                // Type 3 is the anchor's messages only, type 2 the essence ones.
                return rows(room.getAsJsonArray("messages"), "3".equals(r.q("type")) ? "f" : "2".equals(r.q("type")) ? "essence" : null, r.q("before"), r.q("after"));
            case "live":
                return rows(room.getAsJsonArray("live"), null, r.q("before"), null);
        }
        throw new Fail(404, "not found");
    }

    // Newest first, 10 a page: those before an id (older) or after it (newer); with a key, only those it marks true.
    private JsonObject rows(JsonArray all, String only, String before, String after) {
        JsonArray l = new JsonArray();
        for (int k = all.size() - 1; k >= 0 && l.size() < 10; k--) {
            JsonObject m = all.get(k).getAsJsonObject();
            int i = m.get("i").getAsInt();
            if (before != null && i >= Integer.parseInt(before) || after != null && i <= Integer.parseInt(after)) continue;
            if (only != null && !"true".equals(str(m, only))) continue;
            JsonObject o = m.deepCopy();
            o.remove("minutes");
            o.addProperty("d", format("HH:mm", startTime + m.get("minutes").getAsLong() * 60000L));
            l.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", l);
        return o;
    }

    // ---- lottery

    private JsonObject game(String game) {
        JsonObject g = obj("games").getAsJsonObject(game);
        if (g == null) throw new Fail(404, "no game " + game);
        return g;
    }

    private List<JsonObject> draws(String game) {
        game(game);
        List<JsonObject> l = list(obj("draws").getAsJsonArray(game));
        Collections.sort(l, (x, y) -> str(y, "issue").compareTo(str(x, "issue")));
        return l;
    }

    private JsonObject draw(String game, JsonObject d) {
        JsonObject g = game(game), o = d.deepCopy();
        o.remove("details");
        o.remove("matches");
        o.remove("minutes");
        o.addProperty("time", format("yyyy-MM-dd HH:mm", startTime + d.get("minutes").getAsLong() * 60000L));
        o.addProperty("game", game);
        o.add("realName", g.get("name"));
        o.add("name", g.get("name"));
        o.add("category", g.get("category"));
        o.add("cycle", g.get("cycle"));
        return o;
    }

    private JsonElement lottery(Req r, String game, String what) {
        List<JsonObject> draws = draws(game);
        JsonObject o = new JsonObject();
        switch (what) {
            case "results":
                if (!r.seg(3).isEmpty()) {
                    for (JsonObject d : draws) {
                        if (r.seg(3).equals(str(d, "issue"))) {
                            // The draw itself with its prizes and matches: the detail page's header reads the draw.
                            JsonObject one = draw(game, d);
                            one.add("details", d.has("details") ? d.get("details") : new JsonArray());
                            one.add("matches", d.has("matches") ? d.get("matches") : new JsonArray());
                            return one;
                        }
                    }
                    throw new Fail(404, "no issue " + r.seg(3));
                }
                String before = r.q("before");
                JsonArray l = new JsonArray();
                int residue = 0;
                for (JsonObject d : draws) {
                    if (before != null && str(d, "issue").compareTo(before) >= 0) continue;
                    if (l.size() < PAGE) l.add(draw(game, d));
                    else residue++;
                }
                o.add("list", l);
                o.addProperty("residue", residue);
                return o;
            case "trend":
                String issue = r.q("issue");
                List<JsonObject> window = new ArrayList<>();
                for (JsonObject d : draws) if (issue == null || str(d, "issue").compareTo(issue) <= 0) window.add(d);
                if (issue != null && (window.isEmpty() || !issue.equals(str(window.get(0), "issue")))) throw new Fail(404, "no issue " + issue);
                JsonArray trend = new JsonArray();
                for (JsonObject d : window) {
                    JsonObject t = new JsonObject();
                    t.add("issue", d.get("issue"));
                    t.add("numbers", d.get("numbers"));
                    trend.add(t);
                }
                o.add("summary", counts(game, window));
                o.add("all", counts(game, draws));
                o.add("trend", trend);
                return o;
            case "checkup":
                if (!"POST".equals(r.method)) break;
                JsonObject g = game(game);
                int red = g.get("red").getAsInt();
                List<String> mine = new ArrayList<>();
                for (JsonElement e : r.body.getAsJsonArray("numbers")) mine.add(e.getAsString());
                if (mine.size() < red) throw new Fail(400, "need " + red + " numbers");
                JsonArray items = new JsonArray();
                int best = 0;
                for (JsonObject d : draws) {
                    List<String> nums = new ArrayList<>();
                    for (JsonElement e : d.getAsJsonArray("numbers")) nums.add(e.getAsString());
                    int rh = 0, bh = 0;
                    for (String n : mine.subList(0, red)) if (nums.subList(0, red).contains(n)) rh++;
                    for (String n : mine.subList(red, mine.size())) if (nums.subList(red, nums.size()).contains(n)) bh++;
                    JsonObject h = new JsonObject();
                    h.addProperty("title", "第" + str(d, "issue") + "期 " + String.join(" ", nums));
                    h.addProperty("content", "命中" + rh + "个" + (nums.size() > red ? "，后区命中" + bh + "个" : ""));
                    items.add(h);
                    best = Math.max(best, rh + bh);
                }
                o.addProperty("game", game);
                o.add("numbers", r.body.get("numbers"));
                o.addProperty("score", best * 100 / mine.size());
                o.addProperty("summary", "近" + draws.size() + "期最多命中" + best + "个号码");
                o.add("items", items);
                return o;
        }
        throw new Fail(404, "not found");
    }

    // How often each number came up in the draws: red over the front part, blue over the back part.
    private JsonObject counts(String game, List<JsonObject> draws) {
        JsonObject g = game(game);
        int red = g.get("red").getAsInt(), rmin = g.get("redMin").getAsInt(), bmin = g.get("blueMin").getAsInt();
        int[] rc = new int[g.get("redMax").getAsInt() - rmin + 1];
        int[] bc = new int[Math.max(0, g.get("blueMax").getAsInt() - bmin + 1)];
        for (JsonObject d : draws) {
            JsonArray n = d.getAsJsonArray("numbers");
            for (int i = 0; i < n.size(); i++) {
                int v = Integer.parseInt(n.get(i).getAsString());
                if (i < red && v - rmin < rc.length) rc[v - rmin]++;
                else if (i >= red && bc.length > 0 && v - bmin < bc.length) bc[v - bmin]++;
            }
        }
        JsonObject o = new JsonObject();
        JsonArray r = new JsonArray(), b = new JsonArray();
        for (int v : rc) r.add(v);
        for (int v : bc) b.add(v);
        o.add("red", r);
        o.add("blue", b);
        return o;
    }

    private static final String[][] SPORTTERY = {{"jczq", "football"}, {"dc", "football"}, {"dcsfgg", "football"}, {"jclq", "basketball"}};

    private String sportType(String type) {
        for (String[] s : SPORTTERY) if (s[0].equals(type)) return s[1];
        return null;
    }

    private JsonArray sportteryResults(String type, String date) {
        String sport = sportType(type);
        if (sport == null) throw new Fail(404, "no game " + type);
        if (date == null) throw new Fail(400, "date");
        parseDay(date);
        JsonArray a = new JsonArray();
        for (JsonObject m : matches()) {
            JsonObject lot = m.has("lottery") ? m.getAsJsonObject("lottery").getAsJsonObject(type) : null;
            if (lot == null || !sport.equals(str(m, "type")) || !date.equals(matchDay(m))) continue;
            JsonObject model = m.getAsJsonObject("model"), o = lot.deepCopy();
            o.add("issue", model.get("issue"));
            o.addProperty("match", format("yyyy-MM-dd HH:mm", matchTime(m)));
            o.add("league", model.get("league"));
            o.add("home", model.get("home"));
            o.add("away", model.get("guest"));
            o.addProperty("cancel", false);
            if (model.get("matchState").getAsInt() < 0) {
                JsonArray full = new JsonArray();
                full.add(model.get("homeScore"));
                full.add(model.get("guestScore"));
                o.add("full", full);
                if (model.has("homeHalfScore")) {
                    JsonArray half = new JsonArray();
                    half.add(model.get("homeHalfScore"));
                    half.add(model.get("guestHalfScore"));
                    o.add("half", half);
                }
            }
            a.add(o);
        }
        return a;
    }

    // The result lobby: the latest draw of each game, and for the match games the latest day with matches up to today.
    private JsonObject resultLobby() {
        JsonObject digit = new JsonObject(), sporttery = new JsonObject(), o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj("games").entrySet()) {
            String game = e.getKey();
            int category = e.getValue().getAsJsonObject().get("category").getAsInt();
            List<JsonObject> draws = draws(game);
            if (category == 1 && !draws.isEmpty()) digit.add(game, draw(game, draws.get(0)));
            if (category == 2 && !draws.isEmpty()) sporttery.add(game, draw(game, draws.get(0)));
            if (category == 3) {
                JsonArray l = new JsonArray();
                for (JsonObject d : draws) l.add(draw(game, d));
                o.add(game, l);
            }
        }
        for (String[] s : SPORTTERY) {
            String last = null;
            for (JsonObject m : matches()) {
                String d = matchDay(m);
                if (m.has("lottery") && m.getAsJsonObject("lottery").has(s[0]) && d.compareTo(today) <= 0) last = d;
            }
            if (last == null) continue;
            JsonArray results = sportteryResults(s[0], last);
            int finished = 0;
            for (JsonObject x : list(results)) if (x.has("full")) finished++;
            JsonObject g = new JsonObject();
            g.addProperty("game", s[0]);
            g.addProperty("issue", last);
            g.addProperty("time", last);
            g.addProperty("total", results.size());
            g.addProperty("finished", finished);
            sporttery.add(s[0], g);
        }
        o.add("digit", digit);
        o.add("sporttery", sporttery);
        return o;
    }

    // ---- users, sign-in, push, statistics, config

    private JsonElement user(Req r, boolean post, String b) {
        JsonObject o = new JsonObject();
        switch (b) {
            case "info": {
                JsonObject u = user(r);
                o.addProperty("statusCode", u == null ? 401 : 0);
                if (u != null) {
                    JsonObject add = new JsonObject();
                    add.add("integration", u.get("integration"));
                    add.add("money", u.get("money"));
                    o.add("addition", add);
                }
                return o;
            }
            case "devices":
                if (!post) break;
                if (r.q("deviceId") == null || userById(r.q("uid")) == null) throw new Fail(404, "no user " + r.q("uid"));
                devices.put(r.q("deviceId"), r.q("uid"));
                return status("ok");
            case "third-login":
                return thirdLogin(r.q("platform"), r.body);
            case "sign":
                if (!post) {
                    o.add("prizes", arr("signPrizes"));
                    return o;
                }
                return sign(needUser(r));
            case "messages":
                return messages(needUser(r), r.seg(2), r.q("after"));
            case "recharges": {
                JsonObject u = needUser(r);
                JsonArray all = obj("recharges").getAsJsonArray(str(u, "_id"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : list(all)) if (r.seg(2).equals(str(x, "type"))) l.add(0, x);
                int from = Math.min(l.size(), r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset")));
                JsonArray a = new JsonArray();
                for (JsonObject x : l.subList(from, Math.min(l.size(), from + 10))) a.add(x);
                return a;
            }
        }
        throw new Fail(404, "not found");
    }

    private JsonObject thirdLogin(String platform, JsonObject body) {
        String openId = str(body, "unionid") != null ? str(body, "unionid") : str(body, "openid") != null ? str(body, "openid") : str(body, "uid");
        if (platform == null || openId == null) throw new Fail(400, "platform and openid");
        String third = platform + ":" + openId;
        JsonObject u = null;
        for (JsonObject x : list(arr("users"))) if (third.equals(str(x, "third"))) u = x;
        if (u == null) {
            u = new JsonObject();
            u.addProperty("_id", newId("u"));
            String name = str(body, "name") != null ? str(body, "name") : str(body, "screen_name");
            u.addProperty("nickname", name != null ? name : "用户" + serial);
            u.addProperty("avatar", str(body, "iconurl") != null ? str(body, "iconurl") : str(body, "profile_image_url"));
            u.addProperty("integration", 0);
            u.addProperty("money", 0);
            u.addProperty("third", third);
            arr("users").add(u);
        }
        if (!u.has("token")) u.addProperty("token", "tk-" + newId(""));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"_id", "avatar", "mobile", "nickname", "third"}) if (u.has(k)) o.add(k, u.get(k));
        o.add("utk", u.get("token"));
        o.add("nutk", u.get("token"));
        o.addProperty("renamed", false);
        o.addProperty("hasPassword", false);
        return o;
    }

    // One sign-in a day; the prize follows the run of days in a row, over the week of prizes.
    private JsonObject sign(JsonObject u) {
        Set<String> days = signs.computeIfAbsent(str(u, "_id"), k -> new TreeSet<>());
        String now = day(System.currentTimeMillis());
        if (!days.add(now)) return status("signed");
        int run = 0;
        for (long t = parseDay(now); days.contains(day(t)); t -= 86400000L) run++;
        JsonArray prizes = arr("signPrizes");
        JsonObject prize = prizes.get((run - 1) % prizes.size()).getAsJsonObject();
        u.addProperty("integration", u.get("integration").getAsInt() + prize.get("base").getAsInt() + prize.get("gift").getAsInt());
        return status("ok");
    }

    private JsonArray messages(JsonObject u, String kind, String after) {
        List<JsonObject> l = new ArrayList<>();
        String uid = str(u, "_id");
        if ("replies".equals(kind)) {
            for (JsonObject m : list(obj("messages").getAsJsonArray(uid))) l.add(m);
            // Replies to this user's comments, newest first.
            for (JsonObject c : list(arr("comments"))) {
                for (JsonObject rep : list(c.getAsJsonArray("replies"))) {
                    JsonObject to = null;
                    for (JsonObject x : list(arr("comments"))) if (str(rep, "_id").equals(str(x, "_id"))) to = x;
                    if (to == null || !uid.equals(str(to, "uid")) || uid.equals(str(c, "uid"))) continue;
                    l.add(0, message(c, 1));
                }
            }
        } else if ("comments".equals(kind)) {
            for (JsonObject c : list(arr("comments"))) if (uid.equals(str(c, "uid"))) l.add(0, message(c, 3));
        } else {
            throw new Fail(404, "not found");
        }
        JsonArray a = new JsonArray();
        a.addAll(page(l, "_id", after, 10).getAsJsonArray("list"));
        return a;
    }

    private JsonObject message(JsonObject c, int type) {
        JsonObject o = new JsonObject();
        o.add("_id", c.get("_id"));
        o.addProperty("itemType", type);
        o.add("content", c.get("content"));
        o.addProperty("from", 0);
        o.add("postId", c.get("topicId"));
        try {
            o.addProperty("submitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(c, "submitTime")).getTime());
        } catch (ParseException e) {
            o.addProperty("submitTime", startTime);
        }
        JsonObject art = new JsonObject();
        for (JsonObject n : list(arr("news"))) {
            // A comment on a news topic comes from the news (from 1), which opens its article; any other from the circle.
            if (str(n, "_id").equals(str(c, "topicId"))) {
                art.add("title", n.get("title"));
                o.addProperty("from", 1);
            }
        }
        art.addProperty("url", "m/article/" + str(c, "topicId"));
        o.add("article", art);
        o.add("replies", c.get("replies"));
        o.add("avatar", c.get("avatar"));
        o.add("nickname", c.get("nickname"));
        return o;
    }

    private JsonObject vid(Req r) {
        String imei = r.headers.get("imei");
        String vid = imei == null ? null : vids.get(imei);
        if (vid == null) {
            vid = newId("v");
            if (imei != null) vids.put(imei, vid);
        }
        JsonObject o = new JsonObject();
        o.addProperty("vid", vid);
        return o;
    }

    private JsonObject client(String id) {
        if (clients.containsKey(id)) return clients.get(id);
        for (JsonObject c : clients.values()) if (id.equals(str(c, "clientId"))) return c;
        throw new Fail(404, "no client " + id);
    }

    private JsonElement push(Req r, boolean post, String b, String id) {
        if ("clients".equals(b) && post) {
            JsonObject c = r.body.deepCopy();
            c.addProperty("imei", id);
            JsonObject old = clients.get(id);
            c.addProperty("push", old != null ? old.get("push").getAsInt() : 1);
            clients.put(id, c);
            return status("ok");
        }
        if ("switch".equals(b)) {
            JsonObject c = client(id);
            if (post) {
                if (r.q("push") == null) throw new Fail(400, "push");
                c.addProperty("push", Integer.parseInt(r.q("push")) > 0 ? 1 : 0);
                return status("ok");
            }
            JsonObject o = new JsonObject();
            o.add("flags", c.get("push"));
            return o;
        }
        throw new Fail(404, "not found");
    }

    // The newest released version for the update, and the version under review (where jiancai stays hidden).
    private JsonObject check(String platform, String version) {
        JsonArray versions = obj("versions").getAsJsonArray(platform == null ? "" : platform);
        if (versions == null) throw new Fail(404, "no platform " + platform);
        JsonObject latest = null, review = null;
        for (JsonObject v : list(versions)) {
            if (v.has("review") && v.get("review").getAsBoolean()) review = v;
            else if (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) latest = v;
        }
        JsonObject o = new JsonObject(), settings = new JsonObject();
        o.addProperty("checkVersion", review == null ? 0 : review.get("versionCode").getAsInt());
        o.add("versionCode", latest.get("versionCode"));
        o.add("updateInfo", latest.get("updateInfo"));
        o.add("downloadUrl", latest.get("downloadUrl"));
        settings.addProperty("jiancai", review == null || !str(review, "versionName").equals(version));
        o.add("settings", settings);
        return o;
    }
}
