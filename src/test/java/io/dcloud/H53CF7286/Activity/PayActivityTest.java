/*
 * Walks the pay screen from a settled cart to a placed order against the local server: the bill,
 * the pay-method popup, coupons, the address picker, and where each payment answer sends the user.
 * An order lands on the server as soon as the pay button is pressed, so the flow read back
 * afterwards shows what the answer did: 1 still awaiting payment, 2 paid, 3 cash on delivery.
 * Alipay and WeChat answers are scripted through PayTask and WXAPIFactory before each press. Where
 * no answer is scripted, the toast reads 支付已取消.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends OrdersCase {

    /**
     * Counts the user's cart lines on the server; once an order is placed its lines leave the
     * cart, so this reads 0.
     */
    private int carted(int userId) {
        return post("/orderCart/getUserOrderCart", "userId", "" + userId).getAsJsonObject("object").getAsJsonArray("userCart").size();
    }

    @Test
    public void checkoutShowsTheBillAndPlacesTheOrderWhichAnUnpaidAnswerLeavesAwaitingPayment() {
        // Fills user 1's cart on the server before the app starts: goods 2 ×2 (88) and goods 6 ×1
        // (206 − 88 = 118).
        cart(1, 2, 2, 6, 1);
        MainFragmentActivity main = openMain("13800000001");
        main.findViewById(R.id.mf_radio_shoppingcars).performClick();
        // The pass gives the cart tab time to load its lines before the checkout button is
        // pressed.
        pass(500);
        main.findViewById(R.id.spc_tv_ok).performClick();
        PayActivity pay = await(PayActivity.class);
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        assertEquals("张三", text(pay, R.id.ap_textview_name));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ap_textview_default).getVisibility());
        // Three pieces: two of goods 2 and one of goods 6.
        assertEquals("共3件商品", text(pay, R.id.ap_textview_num));
        assertEquals("￥206.00", text(pay, R.id.ap_textview_money));
        assertEquals("-￥4.12", text(pay, R.id.ap_textview_xszk)); // 2% off online
        assertEquals("-￥10.00", text(pay, R.id.ap_textview_mj)); // 满100减10
        // 206.00 − 4.12 − 10.00 = 191.88.
        assertEquals("￥191.88", text(pay, R.id.ap_textview_true_pay));
        assertEquals("支付宝支付", text(pay, R.id.ap_textview_zffs));

        ((EditText) pay.findViewById(R.id.ap_edittext_bcsm)).setText("下午送货");
        pay.findViewById(R.id.ap_button_pay).performClick();
        // No Alipay result is scripted here and the answer comes back cancelled. The order still
        // exists at flow 1 and the cart is empty, but the screen stays open.
        waitFor(() -> "支付已取消".equals(toast()));
        assertEquals(1, orders().flow(orders().codes().get(0)));
        assertEquals(0, carted(1));
        assertFalse(pay.isFinishing());
        // paying again would place the cart lines a second time: refused, the screen closes
        pay.findViewById(R.id.ap_button_pay).performClick();
        // Waits for either the screen finishing or a dialog carrying the return button. The next
        // line presses that button, so the dialog is expected to be there.
        waitFor(() -> pay.isFinishing() || ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_return) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_return).performClick();
        assertTrue(pay.isFinishing());
        // The refused second press placed nothing, so the server still holds the one order.
        assertEquals(1, orders().codes().size());
    }

    @Test
    public void aPaidAlipayAnswerOpensTheOrdersInProgress() {
        loginAs(1);
        PayActivity pay = payScreen(1, 2, 2);
        pay.findViewById(R.id.ap_rl_pay).performClick();
        // Each change of pay method shows the wait dialog again, and it is waited out before the
        // next press.
        popup().getContentView().findViewById(R.id.dpp_rb_yl).performClick();
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        pay.findViewById(R.id.ap_button_pay).performClick();
        // Methods other than Alipay and WeChat are refused with a toast. The button stays
        // clickable, so another method can be picked.
        assertEquals("目前仅支持支付宝与微信支付", toast());
        assertTrue(pay.findViewById(R.id.ap_button_pay).isClickable());
        pay.findViewById(R.id.ap_rl_pay).performClick();
        popup().getContentView().findViewById(R.id.dpp_rb_zfb).performClick();
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        PayTask.setNextResult("9000");
        pay.findViewById(R.id.ap_button_pay).performClick();
        MyOrderActivity list = await(MyOrderActivity.class);
        // Tab 1 is the in-progress tab, where the paid order now sits at flow 2.
        assertEquals(1, list.getIntent().getIntExtra("order_type", -1));
        assertEquals(2, orders().flow(orders().codes().get(0)));
        // The adapter may still be null right after the list starts, so it is waited for before
        // rows are counted.
        waitFor(() -> ((ListView) list.findViewById(R.id.order_lv_yes)).getAdapter() != null);
        assertEquals(1, ((ListView) list.findViewById(R.id.order_lv_yes)).getAdapter().getCount());
    }

    @Test
    public void aPaidWeChatAnswerFrom300OnOpensTheShake() {
        loginAs(1);
        PayActivity pay = payScreen(1, 12, 1, 7, 1); // 180 + 120 = 300
        // At a 300 total ap_admin is visible, the threshold the test's name gives for the shake.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ap_admin).getVisibility());
        pay.findViewById(R.id.ap_rl_pay).performClick();
        popup().getContentView().findViewById(R.id.dpp_rb_wx).performClick();
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        assertEquals("微信支付", text(pay, R.id.ap_textview_zffs));
        WXAPIFactory.setNextResult(0);
        pay.findViewById(R.id.ap_button_pay).performClick();
        await(WXPayEntryActivity.class);
        // Both starts are awaited in turn, and the shake screen receives the order id as the
        // string 1.
        RockActivity rock = await(RockActivity.class);
        assertEquals("1", rock.getIntent().getStringExtra("rock_order_id"));
        assertEquals(2, orders().flow(orders().codes().get(0)));
    }

    @Test
    public void cashOnDeliveryHasNoOnlineDiscountAndGoesStraightToReview() {
        loginAs(1);
        PayActivity pay = payScreen(1, 2, 2);
        // Picking cash on delivery recalculates the bill. The online 2% drops out, and 88.00 is
        // under 100, so no 满100减10 applies either.
        pay.findViewById(R.id.ap_rb_hdfk).performClick();
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        assertEquals("-￥0.00", text(pay, R.id.ap_textview_xszk));
        assertEquals("￥88.00", text(pay, R.id.ap_textview_true_pay));
        pay.findViewById(R.id.ap_rl_pay).performClick(); // no online method to pick
        // No popup has been shown anywhere in this test, so null confirms the tap opened none.
        assertEquals(null, popup());
        pay.findViewById(R.id.ap_button_pay).performClick();
        MyOrderActivity list = await(MyOrderActivity.class);
        assertEquals("订单提交成功!正在配送中...", toast());
        // The list is started without an order_type extra, so the default −1 comes back, and the
        // order goes straight to flow 3.
        assertEquals(-1, list.getIntent().getIntExtra("order_type", -1));
        assertEquals(3, orders().flow(orders().codes().get(0)));
    }

    @Test
    public void aSubmitThatFailsLetsThePayTypeChangeAndPayAgain() {
        loginAs(1);
        PayActivity pay = payScreen(1, 2, 2);
        // With the server down the submit fails. Both the pay button and the cash-on-delivery
        // radio answer again, so another attempt can be made.
        server.stop();
        pay.findViewById(R.id.ap_button_pay).performClick();
        waitFor(() -> "返回异常".equals(toast()));
        assertTrue(pay.findViewById(R.id.ap_button_pay).isClickable());
        assertTrue(pay.findViewById(R.id.ap_rb_hdfk).isClickable());
    }

    @Test
    public void aCouponComesOffAndIsUsedButNotWithHotGoods() {
        loginAs(1);
        PayActivity pay = payScreen(1, 2, 2, 6, 1);
        pay.findViewById(R.id.ap_relativelayout_conpou).performClick();
        CouponsActivity coupons = await(CouponsActivity.class);
        ListView list = coupons.findViewById(R.id.ac_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (View row : rows(list)) {
            // Checks only the coupon whose row shows 10.0; its value comes off the 191.88, leaving
            // 181.88.
            if (text(row, R.id.ic_textview_prise).equals("10.0")) ((CompoundButton) row.findViewById(R.id.ic_checkbox)).setChecked(true);
        }
        coupons.findViewById(R.id.h6_button_right).performClick();
        waitFor(() -> "￥181.88".equals(text(pay, R.id.ap_textview_true_pay)));
        pay.findViewById(R.id.ap_button_pay).performClick();
        waitFor(() -> "支付已取消".equals(toast()));
        // Coupon 1 appears among the user's used coupons after the order, even though the payment
        // was cancelled.
        assertTrue(post("/userCoupon/queryAlready", "userId", "1").getAsJsonArray("object").asList().stream()
                .anyMatch(c -> c.getAsJsonObject().get("id").getAsInt() == 1));
        // 181 is the whole-yuan part of 181.88, and the float comparison allows zero tolerance.
        assertEquals(120 + 181, MyApp.getMyUser().getIntegral(), 0); // points: the yuan paid, kept by the server

        PayActivity hot = payScreen(1, 1, 1);
        hot.findViewById(R.id.ap_relativelayout_conpou).performClick();
        // Goods 1 makes this a hot-goods order, so tapping the coupon row gives a refusal toast.
        assertEquals("含有劲爆商品的订单不能参加优惠", toast());
    }

    @Test
    public void withoutAnAddressNothingIsPlacedUntilOneIsPicked() {
        // User 3 starts with no address, so the pay screen shows the prompt text.
        loginAs(3);
        PayActivity pay = payScreen(3, 2, 2);
        assertEquals("请选择地址", text(pay, R.id.ap_textview_address));
        pay.findViewById(R.id.ap_button_pay).performClick();
        assertEquals("您还没选择收货地址", toast());
        // The refusal placed nothing on the server.
        assertTrue(orders().codes().isEmpty());

        // The address is added on the server directly, and the picker then lists it as its only
        // row.
        post("/userAddress/add", "userId", "3", "name", "王芳", "phone", "13800000003", "address", "福建省福州市台江区-工业路-5号");
        pay.findViewById(R.id.ap_relativelayout_address).performClick();
        AddressActivity addresses = await(AddressActivity.class);
        ListView list = addresses.findViewById(R.id.ad_listview_yes);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking the row sends the address back to the pay screen, which reloads, so both the
        // address text and the closed dialog are waited for.
        waitFor(() -> "福建省福州市台江区-工业路-5号".equals(text(pay, R.id.ap_textview_address)) && !pay.dialog.isShowing());
        assertTrue(pay.findViewById(R.id.ap_rb_hdfk).isClickable()); // the radio buttons answer again
        pay.findViewById(R.id.ap_rb_hdfk).performClick();
        waitFor(() -> pay.dialog == null || !pay.dialog.isShowing());
        pay.findViewById(R.id.ap_button_pay).performClick();
        await(MyOrderActivity.class);
        // Cash on delivery again ends at flow 3.
        assertEquals(3, orders().flow(orders().codes().get(0)));
    }
}
