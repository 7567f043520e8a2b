/*
 * Tests the shake screen, where a paid order earns a coupon once. Before each test, an
 * accelerometer is added to Robolectric's sensor manager. paidOrder places an order and posts the
 * payment notice to the server. shake then opens RockActivity with that order's id and feeds one
 * accelerometer reading to its listeners. A second shake for the same order is answered with a
 * refusal toast.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.dcloud.H53CF7286.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class RockActivityTest extends OrdersCase {
    /**
     * This sensor manager is shared by the setup, which registers the sensor, and by shake, which
     * looks the sensor up and sends the event.
     */
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void aPhoneWithAnAccelerometer() {
        // shake finds this sensor through getDefaultSensor, so it must be registered before any
        // activity opens.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** An online order of goods (id, count, ...), placed as the pay screen does it and paid (Alipay's notice); its id. */
    private String paidOrder(int... goods) {
        String code = order(1, 21, goods);
        // The payment notice must answer with a result of 200, or the order does not count as
        // paid.
        assertEquals(200, post("/pay/notify", "orderCode", code, "payType", "21").get("result").getAsInt());
        // The new order's id is read as the count of order codes so far, so ids follow the order
        // of placing, starting at 1.
        return "" + orders().codes().size();
    }

    private RockActivity shake(String orderId) {
        RockActivity rock = open(RockActivity.class, new Intent(RuntimeEnvironment.getApplication(), RockActivity.class)
                .putExtra("rock_order_id", orderId));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 5f, 9.8f}).build());
        return rock;
    }

    @Test
    public void aShakeAfterAPaidOrderOf300WinsACouponOnce() {
        loginAs(1);
        String orderId = paidOrder(12, 1, 7, 1); // 180 + 120 = 300
        RockActivity rock = shake(orderId);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        JsonObject won = null;
        // The coupon won is found by searching the user's available coupons for the one that
        // carries this order's id.
        for (JsonElement c : post("/userCoupon/queryAvailable", "userId", "1").getAsJsonArray("object")) {
            if (c.getAsJsonObject().get("orderId").getAsString().equals(orderId)) won = c.getAsJsonObject();
        }
        // The dialog prints the amounts as doubles; for example, a money value of 10 shows as
        // ￥10.0.
        assertEquals("￥" + won.get("money").getAsDouble(), text(dialog.findViewById(android.R.id.content), R.id.dc_textview_money));
        assertEquals("满" + won.get("full").getAsDouble() + "使用", text(dialog.findViewById(android.R.id.content), R.id.dc_textview_limit));
        assertTrue(shadowOf((android.os.Vibrator) rock.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        dialog.findViewById(R.id.event_button_ok).performClick();
        assertTrue(rock.isFinishing());
        // Confirming returns to the order list with FLAG_ACTIVITY_CLEAR_TOP set, so screens above
        // it are cleared.
        assertTrue((started(MyOrderActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        shake(orderId);
        // The server refuses a second shake for the same order.
        waitFor(() -> "该订单已经摇过了".equals(toast()));
    }
}
