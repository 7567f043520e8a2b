/*
 * Part of the shop server stand-in (ShopServer): trade-in ("换购"). The trade goods come from seed "tradeGoods" (with
 * "goodsDefaults"); they are sold only as TRADE cart lines, never through the goods lists or /orderCart/add. The cart
 * may hold as many trade goods as its non-TRADE total covers orderMoney (floor(total / orderMoney)).
 * /goods/tradeGoods answers the trade banner (the turnImg row of type TRADE) and the trade goods;
 * /orderCart/addTradeGoods takes map = {"<goodsId>": count, ...}, the whole wanted state: the user's TRADE lines are
 * set to it (lines it leaves out go).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register(ShopServer s) {
        JsonObject defaults = s.seed.getAsJsonObject("goodsDefaults");
        for (JsonElement g : s.seed.getAsJsonArray("tradeGoods")) {
            JsonObject o = g.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue());
            s.tradeGoods.put(ShopServer.id(o), o);
        }

        s.routes.put("/goods/tradeGoods", p -> {
            s.account(p);
            JsonObject o = new JsonObject();
            for (JsonElement img : s.seed.getAsJsonArray("turnImg")) {
                if ("TRADE".equals(ShopServer.str(img.getAsJsonObject(), "type"))) o.add("img", img);
            }
            JsonArray goods = new JsonArray();
            for (JsonObject g : s.tradeGoods.values()) if (ShopServer.num(g, "status") == 1) goods.add(g);
            o.add("tradeGoods", goods);
            return ShopServer.ok(o);
        });

        s.routes.put("/orderCart/addTradeGoods", p -> {
            int userId = s.account(p).id();
            Map<Integer, Integer> wanted = new LinkedHashMap<>();
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(p.getOrDefault("map", "")).getAsJsonObject().entrySet()) {
                    wanted.put(ShopServer.toInt("map", e.getKey()), ShopServer.toInt("map", e.getValue().getAsString()));
                }
            } catch (IllegalStateException | UnsupportedOperationException | com.google.gson.JsonParseException e) {
                throw new ShopServer.BadRequest("map 不是 JSON 对象");
            }
            if (wanted.isEmpty()) return new ShopServer.Reply(500, "请选择换购商品");
            int count = 0;
            for (Map.Entry<Integer, Integer> w : wanted.entrySet()) {
                JsonObject g = s.tradeGoods.get(w.getKey());
                if (g == null || ShopServer.num(g, "status") != 1) return new ShopServer.Reply(500, "换购商品不存在");
                if (w.getValue() < 1) return new ShopServer.Reply(500, "购买数量有误");
                if (w.getValue() > ShopServer.num(g, "number")) return new ShopServer.Reply(500, ShopServer.str(g, "name") + " 库存不足");
                count += w.getValue();
            }
            if (count > allowance(s, userId)) return new ShopServer.Reply(500, "超出可换购数量");
            s.cart.removeIf(l -> l.userId == userId && "TRADE".equals(l.type) && !wanted.containsKey(l.goodsId));
            for (Map.Entry<Integer, Integer> w : wanted.entrySet()) {
                ShopServer.CartLine line = null;
                for (ShopServer.CartLine l : s.cart) if (l.userId == userId && "TRADE".equals(l.type) && l.goodsId == w.getKey()) line = l;
                if (line == null) {
                    line = new ShopServer.CartLine();
                    line.id = s.nextCartId++;
                    line.userId = userId;
                    line.goodsId = w.getKey();
                    line.type = "TRADE";
                    s.cart.add(line);
                }
                line.num = w.getValue();
            }
            return ShopServer.ok("添加成功");
        });
    }

    /** How many trade goods the user's cart covers: its non-TRADE total over orderMoney, rounded down. */
    static int allowance(ShopServer s, int userId) {
        BigDecimal total = BigDecimal.ZERO;
        for (ShopServer.CartLine l : s.cart) {
            if (l.userId != userId || "TRADE".equals(l.type)) continue;
            total = total.add(s.goods.get(l.goodsId).get("salesPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(l.num)));
        }
        BigDecimal orderMoney = s.seed.getAsJsonObject("settings").get("orderMoney").getAsBigDecimal();
        return total.divide(orderMoney, 0, RoundingMode.FLOOR).intValue();
    }
}
