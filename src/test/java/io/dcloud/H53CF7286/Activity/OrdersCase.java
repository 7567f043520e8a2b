package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.SettleMentRequest;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import shopserver.OrderRoutes;

/** The order screens' tests (on the goods tests' base): the server's orders, placed as the app places them. */
public abstract class OrdersCase extends GoodsCase {

    /** Lets the app run until it starts a screen of this type (passing over others it started), then opens it. */
    protected <T extends Activity> T await(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            for (Intent i; (i = app.peekNextStartedActivity()) != null; app.getNextStartedActivity()) {
                if (i.getComponent().getClassName().equals(type.getName())) return true;
            }
            return false;
        });
        return next(type);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected OrderRoutes orders() {
        return OrderRoutes.of(server);
    }

    /** POSTs form fields (key added) to the server as the app does; the reply's result and object. */
    protected JsonObject post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder("key=" + server.key());
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement object = reply.get("object");
            if (object.isJsonPrimitive() && object.getAsString().matches("[\\[{].*")) {
                reply.add("object", JsonParser.parseString(object.getAsString()));
            }
            return reply;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts goods (id, count, id, count, ...) into user's cart; their cart ids, comma separated. */
    protected String cart(int userId, int... goods) {
        for (int i = 0; i < goods.length; i += 2) {
            post("/orderCart/add", "userId", "" + userId, "goodsId", "" + goods[i], "num", "" + goods[i + 1]);
        }
        StringBuilder ids = new StringBuilder();
        for (JsonElement row : post("/orderCart/getUserOrderCart", "userId", "" + userId).getAsJsonObject("object").getAsJsonArray("userCart")) {
            ids.append(ids.length() == 0 ? "" : ",").append(row.getAsJsonObject().get("orderCartId").getAsInt());
        }
        return ids.toString();
    }

    /** The pay screen as the cart opens it after settling user's new cart lines of goods (id, count, ...). */
    protected PayActivity payScreen(int userId, int... goods) {
        SettleMentRequest request = new SettleMentRequest().setUserId("" + userId).setOrderCartIds(cart(userId, goods)).setPayType("21");
        Bundle bundle = new Bundle();
        bundle.putString("SettleMentRequest", request.toString());
        bundle.putString("SettleMentResult", post("/orderCart/settlement", "userId", "" + userId,
                "orderCartIds", request.getOrderCartIds(), "payType", "21", "chooseCouponIds", "", "userAddressId", "").get("object").toString());
        PayActivity pay = open(PayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payActivityKey", bundle));
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        return pay;
    }

    /** Places an order of goods (id, count, ...) for user with payType at the default address; its code. */
    protected String order(int userId, int payType, int... goods) {
        JsonObject reply = post("/order/add", "userId", "" + userId, "orderCartIds", cart(userId, goods),
                "payType", "" + payType, "chooseCouponIds", "", "remark", "", "userAddressId", "");
        assertEquals(reply.toString(), 200, reply.get("result").getAsInt());
        return reply.getAsJsonObject("object").get("code").getAsString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows a list shows, each built as the list builds it. */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }
}
