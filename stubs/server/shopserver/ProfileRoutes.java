/*
 * Stand-in for the shop backend's profile endpoints (part of the ShopServer stand-in, written from the app's callers):
 * the promoter verification (/sms/sendSmsUpdateUser, /user/update, with /dictType/getAllType and /city/queryCity for
 * its pickers), delivery addresses (/userAddress/*) and the user's coupons (/userCoupon/query*).
 *
 * Verification: the SMS code goes to the promoter's phone (a promoter of seed "promoters"; the SMS is written to
 * log()); /user/update needs that code, the promoter code belonging to that phone, an ID type and a shop type of the
 * dictionary, an ID number (18 characters for an ID card), a known area, the shop fields and a mobile contact phone.
 * Then the stored user takes the data with pushStatus 1, and the reply is the user.
 * Addresses: a saved address is reviewed at once: approved (status 1) when its area lies in a delivery city of
 * settings "deliveryCities", else rejected (0, to be edited). At most MAX_ADDRESSES approved ones; the first approved
 * one becomes the default (only 1). Only a rejected address may be edited.
 * Coupons: status 0 unused, 1 used; an unused one is available until its endTime (yyyy-MM-dd, against today()),
 * then overdue.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class ProfileRoutes {
    static final int MAX_ADDRESSES = 5;
    static final String MOBILE = "1[3-9]\\d{9}";

    private final ShopServer s;
    /** The last verification code sent to each phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    private ProfileRoutes(ShopServer s) {
        this.s = s;
    }

    static void register(ShopServer s) {
        new ProfileRoutes(s).routes();
    }

    private void routes() {
        s.routes.put("/dictType/getAllType", p -> ShopServer.ok(s.seed.get("dictionaries")));
        s.routes.put("/city/queryCity", p -> ShopServer.ok(s.seed.get("cities")));

        s.routes.put("/sms/sendSmsUpdateUser", p -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches(MOBILE)) return new ShopServer.Reply(500, "手机号码格式有误");
            if (promoter("phone", phone) == null) return new ShopServer.Reply(500, "该手机号不是地推人员手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            s.log.add("SMS to " + phone + ": 您正在为商户做地推验证，验证码是 " + code + "。");
            return ShopServer.ok("发送成功");
        });
        s.routes.put("/user/update", p -> {
            ShopServer.Account a = account(p.get("id"));
            String pushPhone = p.getOrDefault("pushPhone", "");
            String refused = refuseVerification(p);
            if (refused != null) return new ShopServer.Reply(500, refused);
            smsCodes.remove(pushPhone);
            JsonObject u = a.user;
            for (String f : new String[]{"shopName", "shopNameSimple", "shopAddress", "contactName", "contactPhone",
                    "idType", "idCode", "pushCode", "pushPhone", "cityCode"}) {
                u.addProperty(f, p.get(f).trim());
            }
            u.addProperty("codeName", entryName(3, p.get("idType")));
            u.addProperty("shopType", entryName(2, p.get("shopType")));
            String[] area = area(p.get("cityCode"));
            u.addProperty("shen", area[0]);
            u.addProperty("shi", area[1]);
            u.addProperty("qu", area[2]);
            u.add("pushId", promoter("code", p.get("pushCode").trim()).get("id"));
            u.addProperty("pushStatus", 1);
            u.addProperty("updateTime", now());
            return ShopServer.ok(AccountRoutes.userText(a));
        });

        s.routes.put("/userAddress/queryAll", p -> {
            JsonArray rows = new JsonArray();
            s.account(p).addresses.forEach(rows::add);
            return ShopServer.ok(rows);
        });
        s.routes.put("/userAddress/updateDefault", p -> {
            ShopServer.Account a = s.account(p);
            JsonObject chosen = address(a, p.get("addressId"));
            if (chosen == null) return new ShopServer.Reply(500, "地址不存在");
            if (ShopServer.num(chosen, "status") != 1) return new ShopServer.Reply(500, "该地址未通过审核");
            for (JsonObject row : a.addresses) row.addProperty("only", row == chosen ? 1 : 0);
            return ShopServer.ok("设置成功");
        });
        s.routes.put("/userAddress/add", p -> {
            ShopServer.Account a = s.account(p);
            JsonObject row = new JsonObject();
            row.addProperty("id", s.accounts.stream().flatMap(x -> x.addresses.stream()).mapToInt(ShopServer::id).max().orElse(0) + 1);
            row.addProperty("userId", a.id());
            row.addProperty("createTime", now());
            return save(a, row, p);
        });
        s.routes.put("/userAddress/update", p -> {
            ShopServer.Account a = s.account(p);
            JsonObject row = address(a, p.get("id"));
            if (row == null) return new ShopServer.Reply(500, "地址不存在");
            if (ShopServer.num(row, "status") != 0) return new ShopServer.Reply(500, "只有审核无效的地址可以修改");
            return save(a, row, p);
        });

        coupons("/userCoupon/queryAvailable", c -> ShopServer.num(c, "status") == 0 && !expired(c));
        coupons("/userCoupon/queryAlready", c -> ShopServer.num(c, "status") == 1);
        coupons("/userCoupon/queryOverdue", c -> ShopServer.num(c, "status") == 0 && expired(c));
    }

    /** Why the verification request p is refused, or null. */
    private String refuseVerification(Map<String, String> p) {
        String pushPhone = p.getOrDefault("pushPhone", ""), code = p.getOrDefault("code", "");
        if (code.isEmpty() || !code.equals(smsCodes.get(pushPhone))) return "验证码错误";
        JsonObject promoter = promoter("code", p.getOrDefault("pushCode", "").trim());
        if (promoter == null) return "地推人员编号不存在";
        if (!ShopServer.str(promoter, "phone").equals(pushPhone)) return "地推人员编号与手机号不符";
        if (entryName(3, p.get("idType")) == null) return "请选择证件类型";
        if (entryName(2, p.get("shopType")) == null) return "请选择店铺类型";
        String idCode = p.getOrDefault("idCode", "").trim();
        if (idCode.isEmpty()) return "请输入证件号码";
        if ("ID_CARD".equals(p.get("idType")) && !idCode.matches("\\d{17}[\\dXx]")) return "身份证号码有误";
        if (area(p.get("cityCode")) == null) return "请选择地区";
        for (String f : new String[]{"shopName", "shopNameSimple", "shopAddress", "contactName"}) {
            if (p.getOrDefault(f, "").trim().isEmpty()) return "请填写完整的店铺信息";
        }
        if (!p.getOrDefault("contactPhone", "").trim().matches(MOBILE)) return "联系人电话有误";
        return null;
    }

    /** Checks and reviews the fields of p, then stores them in row (a new row joins a's addresses). */
    private ShopServer.Reply save(ShopServer.Account a, JsonObject row, Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim(), phone = p.getOrDefault("phone", "").trim();
        String address = p.getOrDefault("address", "").trim();
        String[] parts = address.split("-");
        if (name.isEmpty()) return new ShopServer.Reply(500, "请输入联系人");
        if (!phone.matches(MOBILE)) return new ShopServer.Reply(500, "请输入正确的联系电话");
        if (parts.length != 3 || address.endsWith("-") || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()
                || parts[2].trim().isEmpty()) {
            return new ShopServer.Reply(500, "请填写完整的收货地址");
        }
        boolean approved = delivered(parts[0]);
        long others = a.addresses.stream().filter(r -> r != row && ShopServer.num(r, "status") == 1).count();
        if (approved && others >= MAX_ADDRESSES) return new ShopServer.Reply(500, "最多只能添加" + MAX_ADDRESSES + "个有效地址");
        row.addProperty("name", name);
        row.addProperty("phone", phone);
        row.addProperty("address", address);
        row.addProperty("status", approved ? 1 : 0);
        boolean hasDefault = a.addresses.stream().anyMatch(r -> r != row && ShopServer.num(r, "only") == 1);
        row.addProperty("only", approved && !hasDefault ? 1 : 0);
        row.addProperty("updateTime", now());
        row.addProperty("updateId", a.id());
        if (!a.addresses.contains(row)) a.addresses.add(row);
        return ShopServer.ok(row);
    }

    private void coupons(String path, Predicate<JsonObject> filter) {
        s.routes.put(path, p -> {
            JsonArray rows = new JsonArray();
            s.account(p).coupons.stream().filter(filter).sorted(Comparator.comparingInt(ShopServer::id)).forEach(rows::add);
            return ShopServer.ok(rows);
        });
    }

    private boolean expired(JsonObject coupon) {
        return ShopServer.str(coupon, "endTime").compareTo(s.today().toString()) < 0;
    }

    /** Whether the area text (province, city and district names) lies in a delivery city. */
    private boolean delivered(String area) {
        for (JsonElement code : s.seed.getAsJsonObject("settings").getAsJsonArray("deliveryCities")) {
            for (JsonElement prov : s.seed.getAsJsonArray("cities")) {
                for (JsonElement city : prov.getAsJsonObject().getAsJsonArray("city")) {
                    JsonObject c = city.getAsJsonObject();
                    if (ShopServer.str(c, "code").equals(code.getAsString())
                            && area.startsWith(ShopServer.str(prov.getAsJsonObject(), "name") + ShopServer.str(c, "name"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Province, city and district names of a district code (or of a city code, district ""), or null. */
    private String[] area(String code) {
        for (JsonElement prov : s.seed.getAsJsonArray("cities")) {
            for (JsonElement city : prov.getAsJsonObject().getAsJsonArray("city")) {
                JsonObject c = city.getAsJsonObject();
                String shen = ShopServer.str(prov.getAsJsonObject(), "name"), shi = ShopServer.str(c, "name");
                if (ShopServer.str(c, "code").equals(code)) return new String[]{shen, shi, ""};
                for (JsonElement qu : c.getAsJsonArray("qu")) {
                    if (ShopServer.str(qu.getAsJsonObject(), "code").equals(code)) {
                        return new String[]{shen, shi, ShopServer.str(qu.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        return null;
    }

    /** The name of the entry val in dictionary dictId, or null. */
    private String entryName(int dictId, String val) {
        for (JsonElement d : s.seed.getAsJsonArray("dictionaries")) {
            if (ShopServer.id(d) != dictId) continue;
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("dictEntry")) {
                if (ShopServer.str(e.getAsJsonObject(), "val").equals(val)) return ShopServer.str(e.getAsJsonObject(), "name");
            }
        }
        return null;
    }

    private JsonObject promoter(String field, String value) {
        for (JsonElement e : s.seed.getAsJsonArray("promoters")) {
            if (ShopServer.str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject address(ShopServer.Account a, String id) {
        int wanted = ShopServer.toInt("addressId", id);
        for (JsonObject row : a.addresses) if (ShopServer.id(row) == wanted) return row;
        return null;
    }

    private ShopServer.Account account(String id) {
        int userId = ShopServer.toInt("id", id);
        for (ShopServer.Account a : s.accounts) if (a.id() == userId) return a;
        throw new ShopServer.BadRequest("用户不存在");
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
