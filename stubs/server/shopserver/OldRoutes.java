/*
 * Part of the shop server stand-in (ShopServer): the older goods query that the goods-coding list screens send,
 * /goods/queryGoods.do with QueryDoodsRequest's fields (offset, limit, goodsSupplier = the brand's id; an empty field
 * filters nothing). That request carries no key, so the path is keyless. The answer is the goods on sale from the
 * catalogue, in the older goods form (goodsCoding = the goods id as text).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class OldRoutes {
    private OldRoutes() {
    }

    static void register(ShopServer s) {
        s.keyless.add("/goods/queryGoods.do");
        s.routes.put("/goods/queryGoods.do", p -> {
            String supplier = p.getOrDefault("goodsSupplier", "").trim();
            int offset = p.getOrDefault("offset", "").trim().isEmpty() ? 0 : ShopServer.intParam(p, "offset");
            int limit = p.getOrDefault("limit", "").trim().isEmpty() ? Integer.MAX_VALUE : ShopServer.intParam(p, "limit");
            if (offset < 0 || limit < 0) throw new ShopServer.BadRequest("分页参数有误");
            List<JsonObject> all = s.goods.values().stream().filter(g -> ShopServer.num(g, "status") == 1)
                    .filter(g -> supplier.isEmpty() || supplier.equals(String.valueOf(ShopServer.num(g, "brandId"))))
                    .skip(offset).limit(limit).collect(Collectors.toList());
            JsonArray list = new JsonArray();
            for (JsonObject g : all) list.add(oldGoods(g));
            return ShopServer.ok(list);
        });
    }

    private static JsonObject oldGoods(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsCoding", String.valueOf(ShopServer.id(g)));
        o.addProperty("goodsCode", ShopServer.str(g, "code"));
        o.addProperty("goodsName", ShopServer.str(g, "name"));
        o.addProperty("goodsStandard", ShopServer.str(g, "salesSpec"));
        o.addProperty("goodsPrice", g.get("salesPrice").getAsDouble());
        o.addProperty("goodsRepertory", ShopServer.num(g, "number"));
        o.addProperty("goodsSupplier", String.valueOf(ShopServer.num(g, "brandId")));
        o.addProperty("goodsTypeId", ShopServer.num(g, "typeId"));
        o.addProperty("goodsHot", "HOT".equals(ShopServer.str(g, "type")) ? 1 : 0);
        o.addProperty("goodsNew", ShopServer.num(g, "newGoods"));
        o.addProperty("goodsSpecial", "DISCOUNT".equals(ShopServer.str(g, "type")) ? 1 : 0);
        o.addProperty("goodsKeyword", ShopServer.str(g, "keyword"));
        o.addProperty("goodsYieldly", ShopServer.str(g, "yieldly"));
        o.addProperty("goodsAcronymImg", ShopServer.str(g, "logo"));
        o.addProperty("goodsShowImg", ShopServer.str(g, "detailedImg"));
        o.addProperty("goodsDescribeimg", ShopServer.str(g, "describeImg"));
        return o;
    }
}
