/*
 * Tests the cart tab and the trade-in screen it opens: stepper rules, selection totals, deletion,
 * paying with the network down, and trade goods bought within an allowance that the cart total
 * sets. Each test seeds user 1's cart on the server through ShoppingCarCommand, then opens the
 * main screen logged in on the cart tab. It acts on list rows and checks the count and price
 * labels, toasts, and the counts a fresh server fetch returns.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.ChangeBuyActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The cart tab, and the trade-in screen its button opens. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarFragmentTest extends GoodsCase {

    /** Seed user 1's cart holds these goods (id, count pairs); the main screen opens on it, logged in. */
    private MainFragmentActivity cartOf(int... idAndCount) {
        loginAs(1);
        for (int i = 0; i < idAndCount.length; i += 2) {
            // Values are read two at a time, id then count, so an even number of them is expected.
            ShoppingCarCommand.addGoods(idAndCount[i], RuntimeEnvironment.getApplication(), 1, idAndCount[i + 1]);
            int lines = i / 2 + 1;
            // Each add is awaited until the cart holds one more line, so the next add starts from
            // a settled cart.
            waitFor(() -> cartLines() == lines);
        }
        // The user from loginAs is dropped so that openMain logs in by phone, as a fresh start
        // would.
        MyApp.cleanUser();
        MainFragmentActivity main = openMain("13800000001");
        main.findViewById(R.id.mf_radio_shoppingcars).performClick();
        pass(100);
        return main;
    }

    private static View row(MainFragmentActivity main, int i) {
        ListView rows = main.findViewById(R.id.spc_listview);
        waitFor(() -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The counts the server holds, as a fresh fetch gives them. */
    private static String serverCounts() {
        // Clearing the local list first means the wait below sees only lines from this new fetch.
        ShoppingCarCommand.getMyShopingCar().clear();
        ShoppingCarCommand.setMyShopingCar(1, RuntimeEnvironment.getApplication(), "");
        waitFor(() -> cartLines() > 0);
        StringBuilder counts = new StringBuilder();
        for (ShappingCarResult line : ShoppingCarCommand.getMyShopingCar()) {
            counts.append(line.getName()).append('=').append(line.getNumber().intValue()).append(' ');
        }
        return counts.toString().trim();
    }

    @Test
    public void plusAndMinusKeepToStepAndLimitAndTheCountsReachTheServerOnLeaving() {
        // Unit prices follow from the totals: water 28.0 and cola 43.8, so 4*28 + 2*43.8 = 199.6.
        // After cola reaches its limit 3 and water drops one step to 2, the total is 2*28 + 3*43.8
        // = 187.4.
        MainFragmentActivity main = cartOf(4, 4, 3, 2); // water: step 2; 百事: HOT, limit 3
        assertEquals("当前共:6件", text(main.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("￥199.6", text(main.getWindow().getDecorView(), R.id.spc_allprice));
        View water = row(main, 0), cola = row(main, 1);
        cola.findViewById(R.id.btn_spc_add).performClick();
        cola.findViewById(R.id.btn_spc_add).performClick();
        assertEquals("限购商品，已达限购数量", toast());
        assertEquals("3", text(cola, R.id.et_goodscount));
        water.findViewById(R.id.btn_spc_del).performClick();
        water.findViewById(R.id.btn_spc_del).performClick();
        assertEquals("2", text(water, R.id.et_goodscount)); // never below one step
        assertEquals("当前共:5件", text(main.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("￥187.4", text(main.getWindow().getDecorView(), R.id.spc_allprice));

        main.findViewById(R.id.mf_radio_homepage).performClick();
        // Leaving the cart tab sends the changed counts, and the pause gives that send time before
        // the fetch.
        pass(300);
        assertEquals("农夫山泉 550ml*24瓶=2 百事可乐 330ml*24罐=3", serverCounts());
    }

    @Test
    public void selectionSetsTheTotalAndTheSelectedGoAfterConfirming() {
        MainFragmentActivity main = cartOf(4, 4, 3, 2);
        View decor = main.getWindow().getDecorView();
        // With water deselected only cola counts: 2*43.8 = 87.6.
        row(main, 0).findViewById(R.id.ib_sel).performClick();
        assertEquals("￥87.6", text(decor, R.id.spc_allprice));
        row(main, 0).findViewById(R.id.btn_spc_add).performClick(); // an unselected line counts for nothing
        row(main, 1).findViewById(R.id.btn_spc_add).performClick();
        assertEquals("当前共:3件", text(decor, R.id.tv_count));
        // Water rose a step to 6 while unselected and cola rose to 3, so only 3*43.8 = 131.4
        // counts. Selecting all adds water back: 6*28 + 131.4 = 299.4.
        assertEquals("￥131.4", text(decor, R.id.spc_allprice));
        main.findViewById(R.id.rl_sel).performClick(); // all again
        assertEquals("￥299.4", text(decor, R.id.spc_allprice));
        main.findViewById(R.id.rl_sel).performClick(); // none
        assertEquals("当前共:0件", text(decor, R.id.tv_count));
        main.findViewById(R.id.spc_tv_del).performClick();
        assertEquals("请选择商品", toast());

        row(main, 1).findViewById(R.id.ib_sel).performClick();
        main.findViewById(R.id.spc_tv_del).performClick();
        // Delete goes through the confirm dialog. Only the selected cola goes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dr_done).performClick();
        ListView rows = main.findViewById(R.id.spc_listview);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The server still has water at 4, not the 6 set on screen, because the tab was never
        // left.
        assertEquals("农夫山泉 550ml*24瓶=4", serverCounts()); // counts are saved on leaving the tab
    }

    @Test
    public void payCanBeTappedAgainWhenTheCountsCannotBeSent() {
        MainFragmentActivity main = cartOf(4, 2);
        View pay = main.findViewById(R.id.spc_tv_ok);
        server.stop(); // the network drops
        // Pay disables itself at once. The failed send turns it back on with an error toast, so
        // the user can try again.
        pay.performClick();
        assertFalse(pay.isEnabled());
        waitFor(pay::isEnabled);
        assertEquals("返回异常", toast());
    }

    private ChangeBuyActivity openTradeIn(MainFragmentActivity main) {
        View trade = main.findViewById(R.id.mycar_change);
        // The trade-in button must be enabled, which needs a cart total over the threshold.
        assertTrue(trade.isEnabled());
        trade.performClick();
        ChangeBuyActivity change = next(ChangeBuyActivity.class);
        ListView goods = change.findViewById(R.id.change_list);
        waitFor(() -> goods.getChildCount() == 2);
        return change;
    }

    private static View tradeRow(ChangeBuyActivity change, int i) {
        return ((ListView) change.findViewById(R.id.change_list)).getChildAt(i);
    }

    @Test
    public void aTotalOverTheThresholdBuysTradeGoodsWithinTheAllowance() {
        MainFragmentActivity main = cartOf(6, 2); // 236.0: two trade goods allowed
        ChangeBuyActivity change = openTradeIn(main);
        // change_num carries the allowance of two trade goods.
        assertEquals(2, change.getIntent().getIntExtra("change_num", 0));
        tradeRow(change, 0).findViewById(R.id.change_btn_spc_add).performClick();
        change.findViewById(R.id.change_tv_ok).performClick();
        waitFor(() -> cartLines() == 2);
        assertEquals("添加成功", toast());
        assertTrue(change.isFinishing());
        ListView rows = main.findViewById(R.id.spc_listview);
        waitFor(() -> rows.getAdapter().getCount() == 2);

        change = openTradeIn(main); // one is in the cart: one more fits
        assertEquals(1, change.getIntent().getIntExtra("trade_num", 0));
        // The trade line already in the cart shows as 1 in its row. A second add on the other row
        // would pass the one left, so it is refused.
        assertEquals("1", text(tradeRow(change, 0), R.id.change_et_goodscount));
        tradeRow(change, 1).findViewById(R.id.change_btn_spc_add).performClick();
        tradeRow(change, 1).findViewById(R.id.change_btn_spc_add).performClick();
        assertEquals("订单金额不足以换购更多商品数目", toast());
        change.findViewById(R.id.change_tv_ok).performClick();
        waitFor(() -> cartLines() == 3);
        // Each trade good is stored as its own cart line beside the paid goods.
        assertEquals("奥利奥原味夹心饼干 388g=2 换购 农夫山泉 550ml 单瓶=1 换购 维达手帕纸 10包=1", serverCounts());

        MyApp.cleanUser();
        openMain("13800000001"); // the next start drops the trade lines, and no wait dialog stays up
        waitFor(() -> cartLines() == 1);
        pass(200);
        // Every dialog shown so far must be closed, including any wait dialog from the start.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void tradeLinesCannotChangeAndGoWhenTheSelectionChanges() {
        MainFragmentActivity main = cartOf(6, 1);
        ChangeBuyActivity change = openTradeIn(main);
        tradeRow(change, 0).findViewById(R.id.change_btn_spc_add).performClick();
        change.findViewById(R.id.change_tv_ok).performClick();
        ListView rows = main.findViewById(R.id.spc_listview);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        pass(100);
        // Row 1 is the trade line, so plus is refused.
        row(main, 1).findViewById(R.id.btn_spc_add).performClick();
        assertEquals("换购商品无法进行数量修改", toast());

        row(main, 0).findViewById(R.id.ib_sel).performClick(); // the threshold no longer holds
        // With oreo deselected the total falls below the threshold. The trade line leaves the list
        // and the server, and the trade-in button turns off.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertFalse(main.findViewById(R.id.mycar_change).isEnabled());
        assertEquals("奥利奥原味夹心饼干 388g=1", serverCounts());
    }
}
