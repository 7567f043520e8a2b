/*
 * Part of the shop server stand-in (ShopServer), written from the app's callers: checkout and orders.
 * /orderCart/settlement bills chosen cart lines; /order/add places them as an order; /order/getUserOrder,
 * /order/closeOrder, /order/orderJudgeClose; /pay/notify (the payment provider's notice, sent by the Alipay and
 * WeChat stand-ins when they answer paid; it carries no app key); ratings (/order/selectEvaluation, /order/addEvaluation, items
 * from /dictType/getAllType of ProfileRoutes); /userCoupon/randomCoupon (the shake after a paid order).
 *
 * Money (settings in seed.json): online payment (21-24) takes onlineDiscount of the money of the goods that are
 * neither HOT nor TRADE; the best full reduction of "fullReductions" (full <= that money) and a chosen user coupon
 * (unused, not expired, no HOT goods in the order, that money >= its full) come off too; payPrice never goes below 0.
 * Flows: 1 awaiting payment (online), 2 payment being confirmed (reported paid), 3 under review (cash on delivery;
 * the back office moves orders on: setFlow), 4 cancelled, 5 delivering, 6 refused, 7 done, 8 partly taken.
 * Placing an order takes the lines out of the cart and their counts out of stock, uses the coupon and gives
 * floor(payPrice) points; cancelling (flows 1 and 3) gives them back and refunds a paid order (returnPrice).
 * Replies whose decimals the app casts to Double go out as JSON text, which keeps their ".0".
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class OrderRoutes {
    /** The least order money (before discounts) whose online payment earns a shake. */
    static final int ROCK_MONEY = 300;

    /** A refusal answered with result 500 and the message. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** What chosen cart lines cost. */
    private static final class Bill {
        final List<ShopServer.CartLine> lines = new ArrayList<>();
        int payType;
        JsonObject address, coupon, rule;
        BigDecimal orderMoney = BigDecimal.ZERO, discountable = BigDecimal.ZERO, online = BigDecimal.ZERO,
                ruleMoney = BigDecimal.ZERO, couponMoney = BigDecimal.ZERO, payPrice;
        String couponRefused;
    }

    private static final class Order {
        int id, userId, flow, payType, points;
        String code, remark, createTime;
        double orderPrice, payPrice, couponMoney, returnPrice;
        JsonObject address, coupon, evaluation;
        final JsonArray goods = new JsonArray();
        final Map<ShopServer.CartLine, JsonObject> stock = new LinkedHashMap<>();
        boolean rocked;
    }

    private final ShopServer s;
    private final List<Order> orders = new ArrayList<>();
    private final Random random = new Random();

    private OrderRoutes(ShopServer s) {
        this.s = s;
    }

    static void register(ShopServer s) {
        s.orders = new OrderRoutes(s);
        s.orders.routes();
    }

    // ------------------------------------------------------------------------------------------------ test hooks

    /** The order routes of server s. */
    public static OrderRoutes of(ShopServer s) {
        return s.orders;
    }

    /** The codes of the orders placed, oldest first. */
    public List<String> codes() {
        synchronized (s) {
            List<String> codes = new ArrayList<>();
            for (Order o : orders) codes.add(o.code);
            return codes;
        }
    }

    public int flow(String code) {
        synchronized (s) {
            return order(code).flow;
        }
    }

    /** The back office moves order code on (e.g. 5 delivering, 7 done). */
    public void setFlow(String code, int flow) {
        synchronized (s) {
            order(code).flow = flow;
        }
    }

    // ------------------------------------------------------------------------------------------------ endpoints

    private void route(String path, ShopServer.Handler h) {
        s.routes.put(path, p -> {
            try {
                return h.handle(p);
            } catch (Refused e) {
                return new ShopServer.Reply(500, e.getMessage());
            }
        });
    }

    private void routes() {
        // Nested result 500 (with msg) when the chosen coupon can't be used: the pay screen shows it and closes.
        route("/orderCart/settlement", p -> {
            ShopServer.Account a = s.account(p);
            Bill b = bill(a, p);
            JsonObject o = new JsonObject();
            o.addProperty("result", b.couponRefused == null ? 200 : 500);
            o.addProperty("msg", b.couponRefused == null ? "" : b.couponRefused);
            o.addProperty("payType", b.payType);
            o.addProperty("orderMoney", money(b.orderMoney));
            o.addProperty("couponGoodsMoney", 0.0);
            o.addProperty("couponOrderMoney", money(b.ruleMoney.add(b.couponMoney)));
            o.addProperty("onlineDiscountMoney", money(b.online));
            o.addProperty("onlineDiscount", settings().get("onlineDiscount").getAsDouble());
            o.addProperty("couponRuleMoney", money(b.ruleMoney));
            o.addProperty("couponUserMoney", money(b.couponMoney));
            o.addProperty("payPrice", money(b.payPrice));
            o.add("address", b.address);
            JsonArray listGoods = new JsonArray();
            for (ShopServer.CartLine l : b.lines) {
                JsonObject g = goodsOf(l), row = new JsonObject();
                row.addProperty("id", ShopServer.id(g));
                row.addProperty("name", ShopServer.str(g, "name"));
                row.addProperty("logo", ShopServer.str(g, "logo"));
                row.addProperty("type", ShopServer.str(g, "type"));
                row.addProperty("buyNum", l.num);
                listGoods.add(row);
            }
            o.add("listGoods", listGoods);
            o.add("couponOrderList", settings().getAsJsonArray("fullReductions"));
            o.add("givingList", new JsonArray());
            o.add("couponOrder", b.rule);
            return ShopServer.ok(ShopServer.GSON.toJson(o));
        });

        route("/order/add", p -> {
            ShopServer.Account a = s.account(p);
            Bill b = bill(a, p);
            if (b.couponRefused != null) throw new Refused(b.couponRefused);
            if (b.payType == 23 || b.payType == 24) throw new Refused("目前仅支持支付宝与微信支付");
            if (b.address == null) throw new Refused("请选择收货地址");
            if (ShopServer.num(b.address, "status") != 1) throw new Refused("该收货地址未通过审核，请选择其他地址");
            Order o = new Order();
            o.id = orders.size() + 1;
            o.code = "WQ" + s.today().toString().replace("-", "") + String.format("%04d", o.id);
            o.userId = a.id();
            o.payType = b.payType;
            o.flow = b.payType == 1 ? 3 : 1;
            o.orderPrice = money(b.orderMoney);
            o.payPrice = money(b.payPrice);
            o.couponMoney = money(b.ruleMoney.add(b.couponMoney).add(b.online));
            o.remark = p.getOrDefault("remark", "").trim();
            o.createTime = now();
            o.address = b.address.deepCopy();
            for (ShopServer.CartLine l : b.lines) {
                JsonObject g = goodsOf(l), row = new JsonObject();
                row.addProperty("name", ShopServer.str(g, "name"));
                row.addProperty("logo", ShopServer.str(g, "logo"));
                row.addProperty("basicSpec", ShopServer.str(g, "salesSpec"));
                row.addProperty("orderNum", l.num);
                row.add("salesPrice", g.get("salesPrice"));
                o.goods.add(row);
                g.addProperty("number", ShopServer.num(g, "number") - l.num);
                o.stock.put(l, g);
            }
            s.cart.removeAll(b.lines);
            if (b.coupon != null) {
                o.coupon = b.coupon;
                b.coupon.addProperty("status", 1);
                b.coupon.addProperty("userStatus", "1");
                b.coupon.addProperty("userOrderId", o.id);
                b.coupon.addProperty("useTime", o.createTime);
                b.coupon.addProperty("updateTime", o.createTime);
            }
            o.points = b.payPrice.setScale(0, RoundingMode.FLOOR).intValue();
            addPoints(a, o.points);
            countCoupons(a);
            orders.add(o);
            JsonObject r = new JsonObject();
            r.addProperty("code", o.code);
            r.addProperty("orderId", o.id);
            r.addProperty("payPrice", o.payPrice);
            r.addProperty("user", AccountRoutes.userText(a));
            return ShopServer.ok(ShopServer.GSON.toJson(r));
        });

        route("/order/getUserOrder", p -> {
            int userId = s.account(p).id();
            JsonArray rows = new JsonArray();
            for (Order o : orders) {
                if (o.userId != userId) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", o.id);
                row.addProperty("code", o.code);
                row.addProperty("flow", o.flow);
                row.addProperty("status", 1);
                row.addProperty("payType", o.payType);
                row.addProperty("orderPrice", o.orderPrice);
                row.addProperty("payPrice", o.payPrice);
                row.addProperty("couponMoney", o.couponMoney);
                row.addProperty("returnPrice", o.returnPrice);
                row.addProperty("remark", o.remark);
                row.addProperty("createTime", o.createTime);
                row.add("goodsDetail", o.goods);
                rows.add(row);
            }
            return ShopServer.ok(rows);
        });

        route("/order/orderJudgeClose", p -> {
            Order o = order(ShopServer.intParam(p, "orderId"));
            if (o.flow == 4) throw new Refused("订单已取消");
            if (o.flow != 1) throw new Refused("订单已支付");
            return ShopServer.ok("订单可以支付");
        });

        route("/order/closeOrder", p -> {
            Order o = order(ShopServer.intParam(p, "orderId"));
            if (o.flow == 4) throw new Refused("订单已取消");
            if (o.flow == 2) throw new Refused("支付确认中，暂不能取消");
            if (o.flow == 5) throw new Refused("订单派送中，不能取消");
            if (o.flow != 1 && o.flow != 3) throw new Refused("订单已完成，不能取消");
            ShopServer.Account a = accountOf(o);
            if (o.flow == 3 && o.payType != 1) o.returnPrice = o.payPrice;
            o.flow = 4;
            for (Map.Entry<ShopServer.CartLine, JsonObject> e : o.stock.entrySet()) {
                e.getValue().addProperty("number", ShopServer.num(e.getValue(), "number") + e.getKey().num);
            }
            if (o.coupon != null) {
                o.coupon.addProperty("status", 0);
                o.coupon.addProperty("userStatus", "0");
                o.coupon.addProperty("userOrderId", 0);
                o.coupon.addProperty("useTime", "");
            }
            addPoints(a, -o.points);
            countCoupons(a);
            return ShopServer.ok("取消成功");
        });

        // The order orderCode was paid with payType 21 (Alipay) or 22 (WeChat), which becomes the order's pay type.
        s.keyless.add("/pay/notify");
        route("/pay/notify", p -> {
            Order o = order(p.getOrDefault("orderCode", ""));
            int payType = ShopServer.intParam(p, "payType");
            if (o.flow == 4) throw new Refused("订单已取消，款项将原路退回");
            if (o.flow != 1) throw new Refused("订单已支付");
            o.payType = payType;
            o.flow = 2;
            return ShopServer.ok("支付成功，等待确认");
        });

        // 200 = rated (an array of one), 201 = not yet.
        route("/order/selectEvaluation", p -> {
            Order o = order(p.getOrDefault("orderCode", ""));
            if (o.evaluation == null) return new ShopServer.Reply(201, "暂无评价");
            JsonArray rows = new JsonArray();
            rows.add(o.evaluation);
            return ShopServer.ok(rows);
        });
        route("/order/addEvaluation", p -> {
            Order o = order(p.getOrDefault("orderCode", ""));
            if (o.flow != 7 && o.flow != 8) throw new Refused("订单完成后才能评价");
            if (o.evaluation != null) throw new Refused("该订单已评价");
            int level = ShopServer.intParam(p, "level");
            if (level < 1 || level > 5) throw new Refused("请选择评价星级");
            List<String> ids = Arrays.asList(p.getOrDefault("chooseIds", "").split(","));
            for (String id : ids) {
                if (!rateItem(ShopServer.toInt("chooseIds", id), level)) throw new Refused("评价条目与星级不符");
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", o.id);
            e.addProperty("level", level);
            e.addProperty("chooseIds", String.join(",", ids));
            e.addProperty("remark", p.getOrDefault("remark", "").trim());
            e.addProperty("orderCode", o.code);
            e.addProperty("driverPhone", "");
            e.addProperty("status", 1);
            e.addProperty("createTime", now());
            e.addProperty("updateTime", now());
            o.evaluation = e;
            return ShopServer.ok("评价成功");
        });

        route("/userCoupon/randomCoupon", p -> {
            ShopServer.Account a = s.account(p);
            Order o = order(ShopServer.intParam(p, "orderId"));
            if (o.userId != a.id()) throw new Refused("订单不存在");
            if (o.payType == 1 || o.flow == 1 || o.flow == 4 || o.orderPrice < ROCK_MONEY) {
                throw new Refused("在线支付满" + ROCK_MONEY + "元的订单才能摇优惠券");
            }
            if (o.rocked) throw new Refused("该订单已经摇过了");
            o.rocked = true;
            JsonArray prizes = settings().getAsJsonArray("rockCoupons");
            JsonObject prize = prizes.get(random.nextInt(prizes.size())).getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", s.accounts.stream().flatMap(x -> x.coupons.stream()).mapToInt(ShopServer::id).max().orElse(0) + 1);
            c.add("couponId", prize.get("couponId"));
            c.addProperty("userId", a.id());
            c.addProperty("orderId", o.id);
            c.addProperty("userOrderId", 0);
            c.addProperty("status", 0);
            c.addProperty("updateId", a.id());
            c.add("full", prize.get("full"));
            c.add("money", prize.get("money"));
            c.addProperty("startTime", s.today().toString());
            c.addProperty("endTime", s.today().plusDays(settings().get("rockCouponDays").getAsInt()).toString());
            c.addProperty("createTime", now());
            c.addProperty("updateTime", now());
            c.addProperty("useTime", "");
            c.addProperty("userStatus", "0");
            a.coupons.add(c);
            countCoupons(a);
            JsonObject r = new JsonObject();
            r.add("coupon", c);
            r.addProperty("user", AccountRoutes.userText(a));
            return ShopServer.ok(ShopServer.GSON.toJson(r));
        });
    }

    // ------------------------------------------------------------------------------------------------ rules

    /** Bills the cart lines orderCartIds of a with payType, userAddressId and chooseCouponIds of p. */
    private Bill bill(ShopServer.Account a, Map<String, String> p) {
        Bill b = new Bill();
        b.payType = ShopServer.intParam(p, "payType");
        if (!Arrays.asList(1, 21, 22, 23, 24).contains(b.payType)) throw new ShopServer.BadRequest("支付方式有误");
        for (String id : p.getOrDefault("orderCartIds", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            int cartId = ShopServer.toInt("orderCartIds", id);
            ShopServer.CartLine line = null;
            for (ShopServer.CartLine l : s.cart) if (l.id == cartId && l.userId == a.id()) line = l;
            if (line == null) throw new Refused("购物车商品已失效（订单已提交的请到我的订单中查看）");
            if (!b.lines.contains(line)) b.lines.add(line);
        }
        if (b.lines.isEmpty()) throw new ShopServer.BadRequest("请选择需要付款的商品");
        BigDecimal nonTrade = BigDecimal.ZERO;
        int trade = 0;
        for (ShopServer.CartLine l : b.lines) {
            JsonObject g = goodsOf(l);
            boolean isTrade = "TRADE".equals(l.type);
            if (g == null || ShopServer.num(g, "status") != 1) throw new Refused("商品已下架");
            String refused = isTrade ? (l.num > ShopServer.num(g, "number") ? "库存不足" : null) : ShopServer.refuseQuantity(g, l.num);
            if (refused != null) throw new Refused(ShopServer.str(g, "name") + " " + refused);
            BigDecimal sum = g.get("salesPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(l.num));
            b.orderMoney = b.orderMoney.add(sum);
            if (isTrade) trade += l.num;
            else nonTrade = nonTrade.add(sum);
            if (!isTrade && !"HOT".equals(ShopServer.str(g, "type"))) b.discountable = b.discountable.add(sum);
        }
        if (trade > nonTrade.divide(settings().get("orderMoney").getAsBigDecimal(), 0, RoundingMode.FLOOR).intValue()) {
            throw new Refused("换购商品超出可换购数量");
        }
        if (b.payType != 1) b.online = b.discountable.multiply(settings().get("onlineDiscount").getAsBigDecimal());
        b.online = b.online.setScale(2, RoundingMode.HALF_UP);
        for (JsonElement r : settings().getAsJsonArray("fullReductions")) {
            JsonObject rule = r.getAsJsonObject();
            if (rule.get("full").getAsBigDecimal().compareTo(b.discountable) <= 0
                    && (b.rule == null || rule.get("money").getAsBigDecimal().compareTo(b.ruleMoney) > 0)) {
                b.rule = rule;
                b.ruleMoney = rule.get("money").getAsBigDecimal();
            }
        }
        String addressId = p.getOrDefault("userAddressId", "").trim();
        for (JsonObject row : a.addresses) {
            if (addressId.isEmpty() ? ShopServer.num(row, "only") == 1 : ShopServer.id(row) == ShopServer.toInt("userAddressId", addressId)) {
                b.address = row;
            }
        }
        if (!addressId.isEmpty() && b.address == null) throw new Refused("收货地址不存在");
        String couponId = p.getOrDefault("chooseCouponIds", "").trim();
        if (!couponId.isEmpty()) {
            for (JsonObject c : a.coupons) if (ShopServer.id(c) == ShopServer.toInt("chooseCouponIds", couponId)) b.coupon = c;
            b.couponRefused = refuseCoupon(b);
            if (b.couponRefused == null) b.couponMoney = b.coupon.get("money").getAsBigDecimal();
            else b.coupon = null;
        }
        b.payPrice = b.orderMoney.subtract(b.online).subtract(b.ruleMoney).subtract(b.couponMoney).max(BigDecimal.ZERO);
        return b;
    }

    /** Why b can't use its coupon, or null. */
    private String refuseCoupon(Bill b) {
        if (b.coupon == null) return "优惠券不存在";
        if (ShopServer.num(b.coupon, "status") != 0) return "优惠券已使用";
        String today = s.today().toString();
        if (ShopServer.str(b.coupon, "startTime").compareTo(today) > 0 || ShopServer.str(b.coupon, "endTime").compareTo(today) < 0) {
            return "优惠券不在使用期内";
        }
        for (ShopServer.CartLine l : b.lines) if ("HOT".equals(ShopServer.str(goodsOf(l), "type"))) return "含有劲爆商品的订单不能参加优惠";
        if (b.coupon.get("full").getAsBigDecimal().compareTo(b.discountable) > 0) return "订单金额不满足优惠券使用条件";
        return null;
    }

    /** Whether dictionary entry id is an evaluation item (dictionary 4) of level. */
    private boolean rateItem(int id, int level) {
        for (JsonElement d : s.seed.getAsJsonArray("dictionaries")) {
            if (ShopServer.id(d) != 4) continue;
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("dictEntry")) {
                if (ShopServer.id(e) == id) return ("START_" + level).equals(ShopServer.str(e.getAsJsonObject(), "val"));
            }
        }
        return false;
    }

    private void addPoints(ShopServer.Account a, int points) {
        a.user.addProperty("integral", a.user.get("integral").getAsDouble() + points);
    }

    /** The user's count of available coupons ("userCoupon"). */
    private void countCoupons(ShopServer.Account a) {
        String today = s.today().toString();
        a.user.addProperty("userCoupon", a.coupons.stream()
                .filter(c -> ShopServer.num(c, "status") == 0 && ShopServer.str(c, "endTime").compareTo(today) >= 0).count());
    }

    private JsonObject goodsOf(ShopServer.CartLine l) {
        return ("TRADE".equals(l.type) ? s.tradeGoods : s.goods).get(l.goodsId);
    }

    private JsonObject settings() {
        return s.seed.getAsJsonObject("settings");
    }

    private Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        throw new Refused("订单不存在");
    }

    private Order order(String code) {
        for (Order o : orders) if (o.code.equals(code)) return o;
        throw new Refused("订单不存在");
    }

    private ShopServer.Account accountOf(Order o) {
        for (ShopServer.Account a : s.accounts) if (a.id() == o.userId) return a;
        throw new Refused("用户不存在");
    }

    private static double money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
