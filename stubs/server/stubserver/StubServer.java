/*
 * Stand-in for the app's server, which is not available. Written from the
 * calls the app makes (net/HttpApiService). Everything is kept in memory.
 * Every answer is HTTP 200 with {"code":..,"message":..,"data":..}; code 200
 * means success, any other code is a refusal whose message the app shows.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String PREFIX = "/webapi/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final JsonElement NULL = JsonNull.INSTANCE;

    /** A refusal: answered as {"code":code,"message":message,"data":null}. */
    private static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static class Location {
        String username, lat, lon, createTime;
    }

    private static class FriendRequest {
        long id;
        String from, to;
        boolean pending = true;
    }

    private static class Friendship {
        long id, requestId;
        String owner, friend;
    }

    private static class Order {
        long orderId;
        String username;
        double price;
        int payType; // orders are never paid
    }

    /** One incoming call: query parameters, JSON body and the caller's token. */
    private static class Call {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        String token;

        /** Body field or query parameter, trimmed; null when absent. */
        String get(String name) {
            JsonElement e = body.get(name);
            String v = e == null || e.isJsonNull() ? query.get(name)
                    : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return v == null ? null : v.trim();
        }
    }

    private final Properties settings;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> users = new HashMap<>(); // phone -> password
    private final Map<String, String> tokens = new HashMap<>(); // token -> username
    private final Map<String, String> codes = new HashMap<>(); // phone -> unused code
    private final Map<String, String> lastCodes = new HashMap<>(); // phone -> last code sent
    private final List<Location> locations = new ArrayList<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<Friendship> friendships = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private long nextRequestId = 1, nextFriendshipId = 1, nextOrderId = 1;

    private StubServer(Properties settings) throws IOException {
        this.settings = settings;
        int port = Integer.parseInt(settings.getProperty("port", "0").trim());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
    }

    public static StubServer start(String settingsPath) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(settingsPath), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        StubServer s = new StubServer(p);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live settings; read at request time. */
    public Properties settings() {
        return settings;
    }

    /** The last SMS code sent to that phone, or null. */
    public synchronized String sentCode(String username) {
        return lastCodes.get(username);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? args[0] : "stubs/server/server.properties");
        System.out.println("[stub-server] listening on http://127.0.0.1:" + s.port() + PREFIX);
    }

    // ---- HTTP plumbing ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonObject reply;
        try {
            Call call = new Call();
            call.token = ex.getRequestHeaders().getFirst("authentication");
            parseQuery(ex.getRequestURI().getRawQuery(), call.query);
            String text = readBody(ex.getRequestBody()).trim();
            if (!text.isEmpty()) {
                try {
                    call.body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw fail("Bad request body");
                }
            }
            JsonElement data = null;
            if (path.startsWith(PREFIX)) {
                synchronized (this) {
                    data = route(path.substring(PREFIX.length()), call);
                }
            }
            if (data == null) {
                status = 404;
                reply = obj("code", 404, "message", "Not found: " + path, "data", NULL);
            } else {
                reply = obj("code", 200, "message", "success", "data", data);
            }
        } catch (Refusal r) {
            reply = obj("code", r.code, "message", r.getMessage(), "data", NULL);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = obj("code", 500, "message", "Server error: " + e, "data", NULL);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Returns the data of a success, or null for an unknown path. */
    private JsonElement route(String path, Call c) throws Refusal {
        switch (path) {
            case "config/findConfig": return findConfig();
            case "config/findConfigAddress": return findConfigAddress(c);
            case "user/sendMessageCode": return sendMessageCode(c);
            case "user/register": return register(c);
            case "user/login": return login(c);
            case "user/logoutUser": return logoutUser(c);
            case "location/addLocationRecord": return addLocationRecord(c);
            case "location/findRecentLocationRecord": return findRecentLocation(c);
            case "location/queryFriendLocationRecord": return queryLocations(c);
            case "friend/checkSendFriendRequest": return checkSendFriendRequest(c);
            case "friend/sendFriendRequest": return sendFriendRequest(c);
            case "friend/queryFriendRequest": return queryFriendRequest(c);
            case "friend/dealFriendRequest": return dealFriendRequest(c);
            case "friend/queryFriend": return queryFriend(c);
            case "friend/deleteFriend": return deleteFriend(c);
            case "friend/requestFriendLocation": return requestFriendLocation(c);
            case "friend/dealFriendLocationRequest": return dealFriendLocationRequest(c);
            case "product/queryProduct": return queryProduct();
            case "order/createOrder": return createOrder(c);
            default: return null;
        }
    }

    // ---- helpers ----

    /** JsonObject from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static Refusal fail(String message) {
        return new Refusal(500, message);
    }

    private static void check(boolean ok, String message) throws Refusal {
        if (!ok) {
            throw fail(message);
        }
    }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private int intSetting(String key) {
        try {
            return Integer.parseInt(setting(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String caller(Call c) throws Refusal {
        String name = c.token == null ? null : tokens.get(c.token.trim());
        if (name == null) {
            throw new Refusal(401, "Please log in");
        }
        return name;
    }

    private static String required(Call c, String name) throws Refusal {
        String v = c.get(name);
        check(v != null && !v.isEmpty(), "Missing " + name);
        return v;
    }

    private static long longParam(Call c, String name, long dflt) throws Refusal {
        String v = c.get(name);
        try {
            return v == null || v.isEmpty() ? dflt : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw fail("Bad " + name);
        }
    }

    private void requireUser(String username) throws Refusal {
        check(users.containsKey(username), "User not registered");
    }

    private boolean areFriends(String a, String b) {
        for (Friendship f : friendships) {
            if (f.owner.equals(a) && f.friend.equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** The "username" parameter (default: caller); caller must be that user or a friend. */
    private String visibleUser(Call c) throws Refusal {
        String me = caller(c);
        String who = c.get("username");
        who = who == null || who.isEmpty() ? me : who;
        requireUser(who);
        check(who.equals(me) || areFriends(me, who), "Not your friend");
        return who;
    }

    /** {"pageInfo":{"list":[..]}}; pageNum 0 or 1 is the first page, pageSize 0 = all. */
    private static JsonObject page(List<JsonObject> all, Call c) throws Refusal {
        int pageNum = (int) longParam(c, "pageNum", 1);
        int pageSize = (int) longParam(c, "pageSize", 0);
        int from = 0, to = all.size();
        if (pageSize > 0) {
            from = Math.min(all.size(), Math.max(0, pageNum - 1) * pageSize);
            to = Math.min(all.size(), from + pageSize);
        }
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        return obj("pageInfo", obj("list", list));
    }

    private static void push(String to, String title, String content) {
        System.out.println("[stub-server] push to " + to + ": " + title + " / " + content);
    }

    /** Products from settings, id:name:price, comma separated. */
    private List<String[]> products() {
        List<String[]> list = new ArrayList<>();
        for (String item : setting("products").split(",")) {
            String[] p = item.trim().split(":");
            if (p.length == 3) {
                list.add(new String[] {p[0].trim(), p[1].trim(), p[2].trim()});
            }
        }
        return list;
    }

    // ---- config ----

    private JsonElement findConfig() {
        return obj("isShowVerification", Boolean.parseBoolean(setting("isShowVerification")));
    }

    private JsonElement findConfigAddress(Call c) {
        String address = c.get("address") == null ? "" : c.get("address");
        boolean free = false;
        for (String city : setting("freeCities").split(",")) {
            free |= !city.trim().isEmpty() && address.contains(city.trim());
        }
        return obj("isFree", free);
    }

    // ---- user ----

    private JsonElement sendMessageCode(Call c) throws Refusal {
        String phone = c.get("username");
        check(phone != null && phone.matches("\\d{11}"), "Invalid phone number");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + " : " + code);
        return new JsonObject();
    }

    private JsonElement register(Call c) throws Refusal {
        String username = required(c, "username");
        String password = required(c, "password");
        check(!users.containsKey(username), "Phone already registered");
        if ("1".equals(c.get("isVerification"))) {
            String code = codes.get(username);
            check(code != null && code.equals(c.get("verifyCode")), "Wrong verification code");
            codes.remove(username);
        } else {
            check(!Boolean.parseBoolean(setting("isShowVerification")), "Verification code required");
        }
        users.put(username, password);
        return new JsonObject();
    }

    private JsonElement login(Call c) throws Refusal {
        String username = required(c, "username");
        requireUser(username);
        check(users.get(username).equals(c.get("password")), "Wrong phone or password");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, username);
        JsonObject config = obj("isCharge", intSetting("isCharge"), "isAlipay", intSetting("isAlipay"),
                "isWchat", intSetting("isWchat"), "wxAppid", setting("wxAppid"), "kfqq", setting("kfqq"));
        // expireTime stays 0: nothing here ever marks a payment
        return obj("userVo", obj("token", token, "config", config,
                "map", new JsonObject(), "productFeature", obj("expireTime", 0L)));
    }

    /** Deletes the caller's account and everything that refers to it. */
    private JsonElement logoutUser(Call c) throws Refusal {
        String me = caller(c);
        users.remove(me);
        tokens.values().removeIf(me::equals);
        codes.remove(me);
        friendships.removeIf(f -> f.owner.equals(me) || f.friend.equals(me));
        requests.removeIf(r -> r.from.equals(me) || r.to.equals(me));
        locations.removeIf(l -> l.username.equals(me));
        orders.removeIf(o -> o.username.equals(me));
        return NULL;
    }

    // ---- location ----

    private JsonElement addLocationRecord(Call c) throws Refusal {
        Location l = new Location();
        l.username = caller(c);
        l.lat = required(c, "lat");
        l.lon = required(c, "lon");
        l.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        locations.add(l);
        return new JsonObject();
    }

    private static JsonObject toJson(Location l) {
        return obj("createTime", l.createTime, "lat", l.lat, "lon", l.lon);
    }

    private JsonElement findRecentLocation(Call c) throws Refusal {
        String who = visibleUser(c);
        for (int i = locations.size() - 1; i >= 0; i--) {
            if (locations.get(i).username.equals(who)) {
                return obj("locationRecord", toJson(locations.get(i)));
            }
        }
        throw fail("No location yet");
    }

    private JsonElement queryLocations(Call c) throws Refusal {
        String who = visibleUser(c);
        String start = c.get("startDate"), end = c.get("endDate");
        JsonArray list = new JsonArray();
        for (int i = locations.size() - 1; i >= 0; i--) { // newest first
            Location l = locations.get(i);
            if (l.username.equals(who)
                    && (start == null || start.isEmpty() || l.createTime.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || l.createTime.compareTo(end) <= 0)) {
                list.add(toJson(l));
            }
        }
        return obj("list", list);
    }

    // ---- friends ----

    private JsonElement checkSendFriendRequest(Call c) throws Refusal {
        String me = caller(c);
        String other = required(c, "friendUsername");
        return obj("check", !users.containsKey(other) ? 0 : areFriends(me, other) ? 1 : 2);
    }

    private JsonElement sendFriendRequest(Call c) throws Refusal {
        String me = caller(c);
        String other = required(c, "friendUsername");
        requireUser(other);
        check(!other.equals(me), "You cannot add yourself");
        check(!areFriends(me, other), "Already friends");
        boolean pending = false;
        for (FriendRequest r : requests) {
            pending |= r.pending && r.from.equals(me) && r.to.equals(other);
        }
        if (!pending) { // a repeated request only repeats the push
            FriendRequest r = new FriendRequest();
            r.id = nextRequestId++;
            r.from = me;
            r.to = other;
            requests.add(r);
        }
        push(other, "TITLE_ADD_FRIEND", me);
        return NULL;
    }

    private JsonElement queryFriendRequest(Call c) throws Refusal {
        caller(c);
        String to = required(c, "toUsername");
        List<JsonObject> all = new ArrayList<>();
        for (FriendRequest r : requests) {
            if (r.pending && r.to.equals(to)) {
                all.add(obj("id", String.valueOf(r.id), "username", r.from));
            }
        }
        return page(all, c);
    }

    private JsonElement dealFriendRequest(Call c) throws Refusal {
        String me = caller(c);
        long id = longParam(c, "friendRequestId", -1);
        boolean agree = Boolean.parseBoolean(c.get("agree"));
        FriendRequest req = null;
        for (FriendRequest r : requests) {
            req = r.id == id ? r : req;
        }
        check(req != null && req.to.equals(me), "Friend request not found");
        check(req.pending, "Friend request already handled");
        req.pending = false;
        if (agree && !areFriends(req.from, req.to)) {
            addFriendship(req.from, req.to, req.id);
            addFriendship(req.to, req.from, req.id);
        }
        push(req.from, "TITLE_ACCEPT_FRIEND_REQUEST", me + "," + (agree ? 0 : 1));
        return NULL;
    }

    private void addFriendship(String owner, String friend, long requestId) {
        Friendship f = new Friendship();
        f.id = nextFriendshipId++;
        f.owner = owner;
        f.friend = friend;
        f.requestId = requestId;
        friendships.add(f);
    }

    private JsonElement queryFriend(Call c) throws Refusal {
        caller(c);
        String who = required(c, "username");
        List<JsonObject> all = new ArrayList<>();
        for (Friendship f : friendships) {
            if (f.owner.equals(who)) {
                all.add(obj("id", String.valueOf(f.id),
                        "friendUsername", f.friend, "friendRequestId", String.valueOf(f.requestId)));
            }
        }
        return page(all, c);
    }

    private JsonElement deleteFriend(Call c) throws Refusal {
        String me = caller(c);
        long id = longParam(c, "friendId", -1);
        long requestId = longParam(c, "friendRequestId", -1);
        for (Friendship f : friendships) {
            if (f.id == id && f.owner.equals(me) && f.requestId == requestId) {
                String other = f.friend;
                friendships.removeIf(g -> g.owner.equals(me) && g.friend.equals(other)
                        || g.owner.equals(other) && g.friend.equals(me));
                return NULL;
            }
        }
        throw fail("Friend not found");
    }

    private JsonElement requestFriendLocation(Call c) throws Refusal {
        String me = caller(c);
        String other = required(c, "friendUsername");
        check(areFriends(me, other), "Not your friend");
        push(other, "TITLT_FRIEND_LOCATION_REQUEST", me); // sic: the app's title
        return NULL;
    }

    private JsonElement dealFriendLocationRequest(Call c) throws Refusal {
        String me = caller(c);
        String other = required(c, "friendUsername");
        push(other, "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST", me + "," + required(c, "agreement"));
        return NULL;
    }

    // ---- products and orders ----

    private JsonElement queryProduct() {
        JsonArray list = new JsonArray();
        for (String[] p : products()) {
            list.add(obj("id", p[0], "productName", p[1], "price", Double.parseDouble(p[2])));
        }
        return obj("list", list);
    }

    private JsonElement createOrder(Call c) throws Refusal {
        String me = caller(c);
        String productId = required(c, "productId");
        String[] product = null;
        for (String[] p : products()) {
            product = p[0].equals(productId) ? p : product;
        }
        check(product != null, "Product not found");
        Order o = new Order();
        o.orderId = nextOrderId++;
        o.username = me;
        o.price = Double.parseDouble(product[2]);
        o.payType = (int) longParam(c, "payType", 0);
        orders.add(o);
        String info = "order_id=" + o.orderId + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.price)
                + "&subject=" + product[1] + "&pay_type=" + o.payType;
        return obj("orderId", o.orderId, "orderInfo", info);
    }
}
