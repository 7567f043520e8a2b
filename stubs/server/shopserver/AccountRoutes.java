/*
 * Stand-in for the shop backend's account endpoints (part of the ShopServer stand-in): log in, register with an SMS
 * code, change or reset the password, daily sign-in, red envelopes. An SMS is written to the server's log() in place
 * of the SMS gateway. A new account's first password is the code of the registration SMS (the SMS says so); the
 * user changes it in the next step.
 */
package shopserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

final class AccountRoutes {

    static final int SIGN_INTEGRAL = 5;
    /** Yuan in the welcome red envelope of a new account. */
    static final int NEW_USER_RED_PACKET = 5;

    private AccountRoutes() {
    }

    static void register(ShopServer s) {
        // Phone -> the code last sent to it, one map per purpose; a code is used up by its request.
        Map<String, String> registerCodes = new HashMap<>(), resetCodes = new HashMap<>();
        Random random = new Random();

        s.routes.put("/user/login", p -> {
            ShopServer.Account a = byPhone(s, p.get("phone"));
            if (a == null || !ShopServer.str(a.user, "password").equals(p.get("password"))) {
                return new ShopServer.Reply(500, "手机号或密码错误");
            }
            return ShopServer.ok(userText(a));
        });

        s.routes.put("/sms/sendSmsRegister", p -> {
            String phone = mobile(p);
            if (byPhone(s, phone) != null) return new ShopServer.Reply(500, "该手机号已注册");
            String code = String.format("%06d", random.nextInt(1000000));
            registerCodes.put(phone, code);
            s.log.add("SMS to " + phone + ": 您的注册验证码是 " + code + "，注册成功后它也是您的初始密码，请登录后修改。");
            return ShopServer.ok("发送成功");
        });
        s.routes.put("/user/add", p -> {
            String phone = mobile(p);
            if (byPhone(s, phone) != null) return new ShopServer.Reply(500, "该手机号已注册");
            String code = p.getOrDefault("code", "").trim();
            if (code.isEmpty() || !code.equals(registerCodes.get(phone))) return new ShopServer.Reply(500, "验证码错误");
            registerCodes.remove(phone);
            s.accounts.add(newAccount(s, phone, code));
            return ShopServer.ok("注册成功");
        });

        s.routes.put("/sms/sendSmsUpdatePwdByPhone", p -> {
            String phone = mobile(p);
            if (byPhone(s, phone) == null) return new ShopServer.Reply(500, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            resetCodes.put(phone, code);
            s.log.add("SMS to " + phone + ": 您正在找回密码，验证码是 " + code + "。");
            return ShopServer.ok("发送成功");
        });
        s.routes.put("/user/updatePwdByPhone", p -> {
            ShopServer.Account a = byPhone(s, mobile(p));
            if (a == null) return new ShopServer.Reply(500, "该手机号未注册");
            String code = p.getOrDefault("code", "").trim();
            if (code.isEmpty() || !code.equals(resetCodes.get(ShopServer.str(a.user, "phone")))) {
                return new ShopServer.Reply(500, "验证码错误");
            }
            String refused = refusePassword(p.get("password"));
            if (refused != null) return new ShopServer.Reply(500, refused);
            resetCodes.remove(ShopServer.str(a.user, "phone"));
            a.user.addProperty("password", p.get("password"));
            return ShopServer.ok("修改成功");
        });
        s.routes.put("/user/updatePwd", p -> {
            ShopServer.Account a = byPhone(s, p.get("phone"));
            if (a == null) return new ShopServer.Reply(500, "用户不存在");
            if (!ShopServer.str(a.user, "password").equals(p.get("oldPwd"))) return new ShopServer.Reply(500, "原密码错误");
            String refused = refusePassword(p.get("newPwd"));
            if (refused != null) return new ShopServer.Reply(500, refused);
            a.user.addProperty("password", p.get("newPwd"));
            return ShopServer.ok("修改成功");
        });

        // Sign-in: 200 = may sign today, 500 = signed already; the record call signs (200) or reports (201).
        s.routes.put("/userSign/querySignTime", p -> s.account(p).signDays.contains(s.today())
                ? new ShopServer.Reply(500, "今天已签到") : new ShopServer.Reply(200, "可以签到"));
        s.routes.put("/userSign/querySignRecord", p -> {
            ShopServer.Account a = s.account(p);
            LocalDate day = s.today();
            boolean already = !a.signDays.add(day);
            if (!already) a.user.addProperty("integral", a.user.get("integral").getAsDouble() + SIGN_INTEGRAL);
            int days = 0;
            while (a.signDays.contains(day.minusDays(days))) days++;
            JsonObject o = new JsonObject();
            o.addProperty("days", days);
            o.addProperty("integral", SIGN_INTEGRAL);
            o.addProperty("recordSignDays", a.signDays.stream().map(LocalDate::toString).collect(Collectors.joining(",")));
            o.addProperty("show", already ? "今天已经签到过了" : "签到成功，获得" + SIGN_INTEGRAL + "积分");
            o.addProperty("today", day.toString());
            o.addProperty("userId", a.id());
            o.addProperty("userIntegral", a.user.get("integral").getAsDouble());
            // As text: the app's JSON reader would turn a nested 125.0 into an Integer 125, and it casts to Double.
            return new ShopServer.Reply(already ? 201 : 200, ShopServer.GSON.toJson(o));
        });

        // 200 = a red envelope waits for the user, 500 = none. Opening it turns it into a coupon of that many yuan.
        s.routes.put("/userCoupon/redCoupon", p -> s.account(p).redPacket > 0
                ? new ShopServer.Reply(200, "有红包") : new ShopServer.Reply(500, "暂无红包"));
        s.routes.put("/userCoupon/onclickRedCoupon", p -> {
            ShopServer.Account a = s.account(p);
            if (a.redPacket <= 0) return new ShopServer.Reply(500, "红包已经领过了");
            int money = a.redPacket;
            a.redPacket = 0;
            a.coupons.add(coupon(s, a, money));
            a.user.addProperty("userCoupon", ShopServer.num(a.user, "userCoupon") + 1);
            return ShopServer.ok(money + "元");
        });
    }

    /**
     * The user as the login reply carries it: JSON text, so that its decimals (integral, money) keep their ".0" when
     * the app reads the reply's "object" as a string.
     */
    static String userText(ShopServer.Account a) {
        return ShopServer.GSON.toJson(a.user);
    }

    static ShopServer.Account byPhone(ShopServer s, String phone) {
        for (ShopServer.Account a : s.accounts) if (ShopServer.str(a.user, "phone").equals(phone)) return a;
        return null;
    }

    private static String mobile(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "").trim();
        if (!phone.matches("1[3-9]\\d{9}")) throw new ShopServer.BadRequest("请输入正确的手机号码");
        return phone;
    }

    private static String refusePassword(String password) {
        return password == null || !password.matches("[0-9A-Za-z]{6,12}") ? "新密码请输入6-12位数字或字母" : null;
    }

    private static ShopServer.Account newAccount(ShopServer s, String phone, String password) {
        int id = 0;
        for (ShopServer.Account a : s.accounts) id = Math.max(id, a.id());
        String now = s.today() + " 00:00:00";
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("createTime", now);
        u.addProperty("updateTime", now);
        for (String key : new String[]{"pushId", "pushStatus", "updateId", "userCoupon"}) u.addProperty(key, 0);
        u.addProperty("status", 1);
        u.addProperty("from", 1);
        u.addProperty("integral", 0.0);
        u.addProperty("money", 0.0);
        u.addProperty("code", String.format("U%04d", id + 1));
        for (String key : new String[]{"shopName", "shopNameSimple", "shopAddress", "contactName", "contactPhone", "name",
                "pushCode", "cityCode", "idType", "idCode", "shopType", "codeName", "shen", "shi", "qu", "pushPhone"}) {
            u.addProperty(key, "");
        }
        ShopServer.Account a = new ShopServer.Account();
        a.user = u;
        a.redPacket = NEW_USER_RED_PACKET;
        return a;
    }

    /** An unused coupon of money yuan, for orders of ten times that, valid for 30 days from the server's today. */
    private static JsonObject coupon(ShopServer s, ShopServer.Account owner, int money) {
        int id = 0;
        for (ShopServer.Account a : s.accounts) for (JsonObject c : a.coupons) id = Math.max(id, ShopServer.num(c, "id"));
        LocalDate day = s.today();
        JsonObject c = new JsonObject();
        c.addProperty("id", id + 1);
        c.addProperty("couponId", 0);
        c.addProperty("userId", owner.id());
        c.addProperty("orderId", 0);
        c.addProperty("userOrderId", 0);
        c.addProperty("status", 0);
        c.addProperty("updateId", 0);
        c.addProperty("full", money * 10.0);
        c.addProperty("money", (double) money);
        c.addProperty("startTime", day.toString());
        c.addProperty("endTime", day.plusDays(30).toString());
        c.addProperty("createTime", day + " 00:00:00");
        c.addProperty("updateTime", day + " 00:00:00");
        c.addProperty("useTime", "");
        c.addProperty("userStatus", "0");
        return c;
    }
}
