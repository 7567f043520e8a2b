/*
 * Checks the orders list and its detail screen against orders placed directly on the local server.
 * The tabs filter rows by each order's flow state, and the row and detail buttons cancel or pay an
 * order, after which the list reloads. Helpers open the list on a given tab, wait out its loading
 * dialog, and read each row as its code plus state label. Payment answers are scripted through
 * PayTask and WXAPIFactory before the pay button is pressed.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends OrdersCase {

    /** The orders list on tab type (0 awaiting payment, 1 in progress, 2 all), as the mine tab opens it. */
    private MyOrderActivity list(int type) {
        loginAs(1);
        MyOrderActivity list = open(MyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("order_type", type));
        loaded(list);
        return list;
    }

    private static void loaded(MyOrderActivity list) {
        // The list counts as loaded once its wait dialog is gone or was never made; tests call
        // this again after actions that reload it.
        waitFor(() -> list.dialog == null || !list.dialog.isShowing());
    }

    /** Each row's order code and state label, top first. */
    private static List<String> shown(MyOrderActivity list) {
        List<String> shown = new ArrayList<>();
        ListView view = list.findViewById(R.id.order_lv_yes);
        // A hidden list yields an empty result rather than stale rows, which is how an empty tab
        // reads.
        if (view.getVisibility() != View.VISIBLE) return shown;
        for (View row : rows(view)) shown.add(text(row, R.id.io_textview_ddbh) + " " + text(row, R.id.io_textview_state));
        return shown;
    }

    private static View row(MyOrderActivity list, String code) {
        // Throws rather than returning null, so a missing order fails with its code in the
        // message.
        for (View row : rows(list.findViewById(R.id.order_lv_yes))) if (text(row, R.id.io_textview_ddbh).equals(code)) return row;
        throw new AssertionError("no row " + code);
    }

    private static void confirm() {
        // Presses the confirm button of the latest dialog, the one the cancel buttons raise.
        ShadowDialog.getLatestDialog().findViewById(R.id.dr_done).performClick();
    }

    @Test
    public void theTabsSortTheOrdersByFlow() {
        // Four orders are placed in this sequence. Two are then moved to flows 7 and 4, while the
        // other two keep the flows they were placed with.
        String pending = order(1, 21, 2, 2), review = order(1, 1, 6, 1), done = order(1, 22, 4, 2), cancelled = order(1, 21, 10, 3);
        orders().setFlow(done, 7);
        orders().setFlow(cancelled, 4);
        MainFragmentActivity main = openMain("13800000001");
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.fm_button_qb).performClick();
        MyOrderActivity list = await(MyOrderActivity.class);
        loaded(list);
        // The all-orders tab lists every order with the last placed at the top: cancelled was
        // placed last and heads the list, and pending was placed first and ends it.
        assertEquals(List.of(cancelled + " 交易取消", done + " 交易完成", review + " 处理中", pending + " 等待买家付款"), shown(list));
        // Pending holds goods 2 with count 2: one kind, two pieces.
        assertEquals("共1类2件商品", text(row(list, pending), R.id.order_goods_num));
        list.findViewById(R.id.tv_waitpay).performClick();
        // The awaiting-payment tab keeps only the pending order. The in-progress tab keeps only
        // the order being processed, leaving out the finished and the cancelled ones.
        assertEquals(List.of(pending + " 等待买家付款"), shown(list));
        list.findViewById(R.id.tv_waitgoods).performClick();
        assertEquals(List.of(review + " 处理中"), shown(list));
    }

    @Test
    public void aPendingOrderIsCancelledOrPaidFromTheList() {
        String cancel = order(1, 21, 2, 2), alipay = order(1, 21, 6, 1), wechat = order(1, 21, 8, 1);
        MyOrderActivity list = list(0);
        row(list, cancel).findViewById(R.id.zhifu_quxiao).performClick();
        confirm();
        // Cancelling sets flow 4 on the server and the list reloads, so its dialog is waited out
        // before the server is read.
        waitFor(() -> "取消成功".equals(toast()));
        loaded(list);
        assertEquals(4, orders().flow(cancel));

        // 9000 is set as the next Alipay result before the press. The order's flow then turns to 2
        // and the order leaves the tab.
        PayTask.setNextResult("9000");
        row(list, alipay).findViewById(R.id.order_daizhifu).performClick();
        waitFor(() -> orders().flow(alipay) == 2 && shown(list).size() == 1);

        row(list, wechat).findViewById(R.id.zhifu_fangshi).performClick();
        // Picking WeChat in the pay-method popup sends the row's pay button through
        // WXPayEntryActivity; result 0 is scripted for that call.
        popup().getContentView().findViewById(R.id.dpp_rb_wx).performClick();
        WXAPIFactory.setNextResult(0);
        row(list, wechat).findViewById(R.id.order_daizhifu).performClick();
        await(WXPayEntryActivity.class);
        // With all three orders gone from the tab, the empty-state view shows and no rows are
        // read.
        waitFor(() -> orders().flow(wechat) == 2 && list.findViewById(R.id.order_rl_no).getVisibility() == View.VISIBLE);
        assertTrue(shown(list).isEmpty());
    }

    @Test
    public void anOrderInProgressIsCancelledOnlyBeforeDelivery() {
        String review = order(1, 1, 6, 1), delivering = order(1, 1, 2, 2);
        // Flow 5 puts this order past the point where cancelling is allowed; the review order
        // keeps the flow it was placed with.
        orders().setFlow(delivering, 5);
        MyOrderActivity list = list(1);
        row(list, delivering).findViewById(R.id.paisong_quxiao).performClick();
        confirm();
        // The refusal arrives as a toast, and the order stays at flow 5, as the last assertion
        // checks.
        waitFor(() -> "订单派送中，不能取消".equals(toast()));
        row(list, review).findViewById(R.id.paisong_quxiao).performClick();
        confirm();
        waitFor(() -> shown(list).size() == 1);
        assertEquals(4, orders().flow(review));
        assertEquals(5, orders().flow(delivering));
    }

    @Test
    public void theDetailShowsTheOrderAndPaysOrCancelsIt() {
        // paid holds goods 2 ×2 at 44.0 and goods 3 ×3 at 43.8: 88.0 + 131.4 = 219.40 before
        // discount.
        String paid = order(1, 21, 2, 2, 3, 3), cancel = order(1, 21, 4, 2);
        MyOrderActivity list = list(0);
        row(list, paid).findViewById(R.id.order_detail_rl).performClick();
        MyOrderDetailActivity detail = next(MyOrderDetailActivity.class);
        assertEquals("订单号:" + paid, text(detail, R.id.aod_textview_orderId));
        assertEquals("￥:219.40", text(detail, R.id.spzje));
        assertEquals("￥:1.76", text(detail, R.id.yh)); // 2% online off the 88 that is not HOT
        // 219.40 − 1.76 = 217.64 to pay.
        assertEquals("应付总金额\t:￥217.64", text(detail, R.id.yfzje));
        assertEquals("支付宝支付", text(detail, R.id.zffs));
        List<View> goods = rows(detail.findViewById(R.id.mlist));
        assertEquals("￥44.0 * 2 = ￥88.0", text(goods.get(0), R.id.ig5_textview_prise));
        assertEquals("￥43.8 * 3 = ￥131.4", text(goods.get(1), R.id.ig5_textview_prise));
        PayTask.setNextResult("9000");
        detail.findViewById(R.id.bt_pay).performClick();
        // A paid detail screen closes itself. The server then holds flow 2, and the reloaded list
        // keeps only the other pending order.
        waitFor(detail::isFinishing);
        assertEquals(2, orders().flow(paid));
        waitFor(() -> shown(list).size() == 1);

        row(list, cancel).findViewById(R.id.order_detail_rl).performClick();
        MyOrderDetailActivity other = next(MyOrderDetailActivity.class);
        other.findViewById(R.id.bt_quxiao).performClick();
        confirm();
        // The detail screen closes as soon as the cancel is confirmed, before the list has
        // reloaded.
        assertTrue(other.isFinishing());
        waitFor(() -> shown(list).isEmpty());
        assertEquals(4, orders().flow(cancel));
    }

    @Test
    public void theListScrollsWhileItReloadsAfterACancel() {
        order(1, 21, 2, 2);
        order(1, 21, 6, 1);
        String cancel = order(1, 21, 3, 1);
        MyOrderActivity list = list(0);
        row(list, cancel).findViewById(R.id.zhifu_quxiao).performClick();
        confirm();
        // The cancel has reached the server before its monitor is taken, so only the following
        // reload is held up.
        waitFor(() -> orders().flow(cancel) == 4);
        synchronized (server) { // the reload's reply waits
            waitFor(() -> "取消成功".equals(toast()));
            list.dialog.onBackPressed(); // the user closes the wait and scrolls
            swipeUp(list.findViewById(R.id.order_lv_yes));
        }
        // Once the monitor is released the reload completes, and two of the three orders remain in
        // the tab despite the interrupted wait.
        waitFor(() -> shown(list).size() == 2);
    }
}
