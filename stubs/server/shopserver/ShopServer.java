/*
 * Stand-in for the shop's backend server, which can't be had: a small working replacement written from the app's
 * callers (HTTPConnection, ReflectClass, JsonUtils and the screens that parse each reply). Java's com.sun.net.httpserver
 * on a free port of 127.0.0.1, daemon threads. Requests are form-encoded POSTs of the request object's String fields;
 * every reply is HTTP 200 with {"result": int, "object": ...}; an unknown path is HTTP 404. Every endpoint but
 * /public/getResource refuses a wrong or missing "key". The catalogue comes from seed.json beside this class; state
 * (users, carts, sign-ins, red packets) lives in plain objects of this instance. GET /img/<anything> serves
 * placeholder.png; GET /apk/WanQuanDistribution.apk the update package a test set (setUpdateApk), else 404. An SMS the
 * server "sends" is written to log() (it stands in for the SMS gateway).
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ShopServer {

    /** One endpoint: the request's form fields in, the reply out. */
    interface Handler {
        Reply handle(Map<String, String> p);
    }

    /** The reply envelope: result code and object (a JsonElement, or a String message). */
    static final class Reply {
        final int result;
        final Object object;

        Reply(int result, Object object) {
            this.result = result;
            this.object = object;
        }
    }

    /** A bad request field: answered with result 400 and the message. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** A registered user with the server-side state that belongs to it. */
    static final class Account {
        JsonObject user;
        int redPacket;
        final TreeSet<LocalDate> signDays = new TreeSet<>();
        /** Rows as /userAddress/queryAll answers them; rows as /userCoupon/query* answer them (seed "addresses", "coupons"). */
        final List<JsonObject> addresses = new ArrayList<>(), coupons = new ArrayList<>();

        int id() {
            return user.get("id").getAsInt();
        }
    }

    /** One cart row; type overrides the goods' own type: "TRADE" lines hold trade goods (GoodsRoutes). */
    static final class CartLine {
        int id, userId, goodsId, num;
        String type;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> keyless = new HashSet<>(Collections.singletonList("/public/getResource"));
    final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final String key = UUID.randomUUID().toString().replace("-", "");
    final byte[] placeholder;
    final JsonObject seed;
    final JsonArray categories = new JsonArray();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tradeGoods = new LinkedHashMap<>();
    final Map<Integer, Integer> parentOfType = new HashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    int nextCartId = 1;
    String latestVersion;
    volatile byte[] updateApk;
    OrderRoutes orders;

    LocalDate today;

    private HttpServer http;
    private ExecutorService pool;

    ShopServer() {
        try (InputStream in = ShopServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("shopserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("placeholder.png")) {
            if (in == null) throw new IllegalStateException("shopserver/placeholder.png is not on the class path");
            placeholder = readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement b : seed.getAsJsonArray("brands")) brands.put(id(b), b.getAsJsonObject());
        JsonObject defaults = seed.getAsJsonObject("goodsDefaults");
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            JsonObject o = g.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue());
            goods.put(id(o), o);
        }
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject().deepCopy();
            for (JsonElement child : cat.getAsJsonArray("goodsChild")) parentOfType.put(id(child), id(cat));
            JsonArray brandChild = new JsonArray();
            brands.values().stream().filter(b -> b.get("goodsTypeId").getAsInt() == id(cat))
                    .sorted(Comparator.comparingInt(b -> b.get("sort").getAsInt())).forEach(brandChild::add);
            cat.add("brandChild", brandChild);
            categories.add(cat);
        }
        for (JsonElement a : seed.getAsJsonArray("accounts")) {
            Account acc = new Account();
            acc.user = a.getAsJsonObject().getAsJsonObject("user").deepCopy();
            acc.redPacket = a.getAsJsonObject().get("redPacket").getAsInt();
            for (String list : new String[]{"addresses", "coupons"}) {
                if (!a.getAsJsonObject().has(list)) continue;
                for (JsonElement row : a.getAsJsonObject().getAsJsonArray(list))
                    (list.equals("coupons") ? acc.coupons : acc.addresses).add(row.getAsJsonObject().deepCopy());
            }
            accounts.add(acc);
        }
        latestVersion = seed.getAsJsonObject("settings").getAsJsonObject("latestVersion").get("name").getAsString();
        routes();
    }

    // ---------------------------------------------------------------------------------------------------- public API

    /** Starts a server with fresh seed state on a free port of 127.0.0.1; its threads are daemons. */
    public static ShopServer start() {
        final ShopServer s = new ShopServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(s.http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    /** E.g. "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The key /public/getResource hands out. */
    public String key() {
        return key;
    }

    /** What the server "sent" (SMS), oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Test hook: the latest app version; a client below it is told to update. */
    public synchronized ShopServer setLatestVersion(String version) {
        latestVersion = version;
        return this;
    }

    /** Test hook: the update package GET /apk/WanQuanDistribution.apk serves (null = none: 404). */
    public ShopServer setUpdateApk(byte[] apk) {
        updateApk = apk;
        return this;
    }

    /** Test hook: the server's date for sign-ins (null = the real date). */
    public synchronized ShopServer setToday(LocalDate date) {
        today = date;
        return this;
    }

    // ---------------------------------------------------------------------------------------------------- endpoints

    private void routes() {
        routes.put("/public/getResource", p -> {
            if (!"wq2016".equals(p.get("str"))) return new Reply(500, "资源口令错误");
            JsonObject o = new JsonObject();
            o.addProperty("imgBasisPath", baseUrl() + "/img");
            o.addProperty("serverIp", "127.0.0.1:" + http.getAddress().getPort());
            o.addProperty("str", key);
            return ok(o);
        });
        routes.put("/goodsType/query", p -> ok(categories));
        routes.put("/public/turnImg", p -> ok(seed.get("turnImg")));
        routes.put("/public/activityImg", p -> ok(seed.get("activityImg")));
        routes.put("/public/headline", p -> {
            JsonArray rows = seed.getAsJsonArray("headlines").deepCopy();
            for (JsonElement r : rows) {
                JsonObject o = r.getAsJsonObject();
                // An API headline's url is opened as a whole web address.
                if ("API".equals(str(o, "type"))) o.addProperty("url", baseUrl() + str(o, "url"));
            }
            return new Reply(205, rows);
        });

        // Goods lists: 1-based pages over the goods on sale (status 1).
        goodsList("/goods/queryListForPageByHot", p -> g -> "HOT".equals(str(g, "type")),
                Comparator.comparingInt((JsonObject g) -> num(g, "monthNum")).reversed());
        goodsList("/goods/queryListForPageByNew", p -> g -> num(g, "newGoods") == 1,
                Comparator.comparingInt((JsonObject g) -> id(g)).reversed());
        goodsList("/goods/queryListForPageByName", p -> {
            String name = p.getOrDefault("name", "").trim().toLowerCase();
            return g -> str(g, "name").toLowerCase().contains(name) || str(g, "keyword").toLowerCase().contains(name);
        }, null);
        goodsList("/goods/queryListForPageByBrand", p -> {
            int brandId = intParam(p, "brandId");
            return g -> num(g, "brandId") == brandId;
        }, null);
        goodsList("/goods/queryListForPageByGoodsType", p -> {
            int typeId = intParam(p, "goodsTypeId");
            return g -> num(g, "typeId") == typeId || Integer.valueOf(typeId).equals(parentOfType.get(num(g, "typeId")));
        }, null);
        goodsList("/public/getActivityGoodsPage", p -> g -> !str(g, "activityRemark").isEmpty(), null);
        goodsList("/goods/queryListForPageBySpecial", p -> g -> "DISCOUNT".equals(str(g, "type")), null);
        goodsList("/goods/queryListForPageByClearance", p -> g -> num(g, "deadDays") > 0,
                Comparator.comparingInt((JsonObject g) -> num(g, "deadDays")));
        routes.put("/goods/queryById", p -> {
            JsonObject g = goods.get(intParam(p, "goodsId"));
            if (g == null) return new Reply(500, "商品不存在");
            JsonObject o = g.deepCopy();
            JsonObject brand = brands.get(num(g, "brandId"));
            o.addProperty("brandName", brand == null ? "" : str(brand, "name"));
            return ok(o);
        });

        OldRoutes.register(this);

        routes.put("/appVersion/queryLasterVersion", p -> {
            if (compareVersions(p.getOrDefault("version", ""), latestVersion) >= 0) return new Reply(200, "已是最新版本");
            JsonObject v = seed.getAsJsonObject("settings").getAsJsonObject("latestVersion").deepCopy();
            v.addProperty("name", latestVersion);
            v.addProperty("url", baseUrl() + "/apk/WanQuanDistribution.apk");
            return new Reply(500, v);
        });

        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);


        // Cart. orderMoney is the trade-in threshold the cart screen divides by.
        routes.put("/orderCart/getUserOrderCart", p -> {
            int userId = account(p).id();
            JsonArray rows = new JsonArray();
            for (CartLine line : cart) if (line.userId == userId) rows.add(cartRow(line));
            JsonObject o = new JsonObject();
            o.add("orderMoney", seed.getAsJsonObject("settings").get("orderMoney"));
            o.add("userCart", rows);
            return ok(o);
        });
        routes.put("/orderCart/add", p -> {
            int userId = account(p).id();
            JsonObject g = goods.get(intParam(p, "goodsId"));
            int num = intParam(p, "num");
            if (g == null || num(g, "status") != 1) return new Reply(500, "商品已下架");
            if (num < 1) return new Reply(500, "购买数量有误");
            CartLine line = null;
            for (CartLine l : cart) if (l.userId == userId && l.goodsId == id(g) && l.type == null) line = l;
            int total = num + (line == null ? 0 : line.num);
            String refused = refuseQuantity(g, total);
            if (refused != null) return new Reply(500, refused);
            if (line == null) {
                line = new CartLine();
                line.id = nextCartId++;
                line.userId = userId;
                line.goodsId = id(g);
                cart.add(line);
            }
            line.num = total;
            return ok("添加成功");
        });
        routes.put("/orderCart/updateNum", p -> {
            JsonArray list;
            try {
                list = JsonParser.parseString(p.getOrDefault("list", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new BadRequest("list 不是 JSON 数组");
            }
            Map<CartLine, Integer> changes = new LinkedHashMap<>();
            for (JsonElement e : list) {
                CartLine line;
                int num;
                try {
                    line = cartLine(e.getAsJsonObject().get("orderCartId").getAsInt());
                    num = e.getAsJsonObject().get("num").getAsInt();
                } catch (RuntimeException bad) {
                    throw new BadRequest("list 的条目需要 orderCartId 和 num");
                }
                if (line == null) return new Reply(500, "购物车商品不存在");
                if ("TRADE".equals(line.type)) continue; // trade counts change only through /orderCart/addTradeGoods
                String refused = num < 1 ? "购买数量有误" : refuseQuantity(goods.get(line.goodsId), num);
                if (refused != null) return new Reply(500, refused);
                changes.put(line, num);
            }
            for (Map.Entry<CartLine, Integer> c : changes.entrySet()) c.getKey().num = c.getValue();
            return ok("操作成功");
        });
        routes.put("/orderCart/delBatch", p -> {
            List<Integer> ids = new ArrayList<>();
            // The cart screen sends ids of Double form: "5.0,7.0".
            for (String s : p.getOrDefault("orderCartIds", "").split(",")) if (!s.trim().isEmpty()) ids.add(toInt("orderCartIds", s));
            if (ids.isEmpty()) throw new BadRequest("orderCartIds 为空");
            cart.removeIf(l -> ids.contains(l.id));
            return ok("操作成功");
        });
    }

    /** A goods list endpoint: filter (built from the request) over the goods on sale, in order, paged. */
    private void goodsList(String path, Function<Map<String, String>, Predicate<JsonObject>> filter,
                           Comparator<JsonObject> order) {
        routes.put(path, p -> {
            int pageNum = intParam(p, "pageNum"), pageSize = intParam(p, "pageSize");
            if (pageNum < 1 || pageSize < 1) throw new BadRequest("分页参数有误");
            Predicate<JsonObject> f = filter.apply(p);
            List<JsonObject> all = goods.values().stream().filter(g -> num(g, "status") == 1).filter(f).collect(Collectors.toList());
            if (order != null) all.sort(order);
            int from = Math.min(all.size(), (pageNum - 1) * pageSize), to = Math.min(all.size(), from + pageSize);
            int totalPage = (all.size() + pageSize - 1) / pageSize;
            JsonArray list = new JsonArray();
            for (JsonObject g : all.subList(from, to)) list.add(g);
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("totalRow", all.size());
            o.addProperty("pageSize", pageSize);
            o.addProperty("pageNumber", pageNum);
            o.addProperty("totalPage", totalPage);
            o.addProperty("firstPage", pageNum == 1);
            o.addProperty("lastPage", pageNum >= totalPage);
            return ok(o);
        });
    }

    // ---------------------------------------------------------------------------------------------------- helpers

    private JsonObject cartRow(CartLine line) {
        JsonObject row = ("TRADE".equals(line.type) ? tradeGoods : goods).get(line.goodsId).deepCopy();
        row.addProperty("orderCartId", line.id);
        row.addProperty("num", line.num);
        row.addProperty("couponId", "0");
        if (line.type != null) row.addProperty("type", line.type);
        return row;
    }

    private CartLine cartLine(int id) {
        for (CartLine l : cart) if (l.id == id) return l;
        return null;
    }

    /** Why a cart may not hold total of g (stock; the cap on HOT goods), or null. */
    static String refuseQuantity(JsonObject g, int total) {
        if (total > num(g, "number")) return "库存不足";
        if ("HOT".equals(str(g, "type")) && total > num(g, "limitNum")) return "劲爆商品每单限购" + num(g, "limitNum") + "件";
        return null;
    }

    Account account(Map<String, String> p) {
        int userId = intParam(p, "userId");
        for (Account a : accounts) if (a.id() == userId) return a;
        throw new BadRequest("用户不存在");
    }

    LocalDate today() {
        return today != null ? today : LocalDate.now();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int intParam(Map<String, String> p, String name) {
        return toInt(name, p.get(name));
    }

    /** An integer field; "5.0" is taken as 5, since some screens send Double ids. */
    static int toInt(String name, String value) {
        try {
            double d = Double.parseDouble(value == null ? "" : value.trim());
            if (d != Math.rint(d)) throw new NumberFormatException();
            return (int) d;
        } catch (NumberFormatException e) {
            throw new BadRequest("参数 " + name + " 有误");
        }
    }

    static Reply ok(Object object) {
        return new Reply(200, object);
    }

    static int id(JsonElement o) {
        return o.getAsJsonObject().get("id").getAsInt();
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // ---------------------------------------------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] apk = updateApk;
            if (path.equals("/apk/WanQuanDistribution.apk") && apk != null) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex);
            Reply r;
            synchronized (this) {
                if (!keyless.contains(path) && !key.equals(p.get("key"))) {
                    r = new Reply(401, "密钥无效，请重新打开应用");
                } else {
                    try {
                        r = h.handle(p);
                    } catch (BadRequest e) {
                        r = new Reply(400, e.getMessage());
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("result", r.result);
            body.add("object", r.object instanceof JsonElement ? (JsonElement) r.object
                    : new JsonPrimitive(r.object == null ? "" : r.object.toString()));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The form fields of the body and the query string. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
