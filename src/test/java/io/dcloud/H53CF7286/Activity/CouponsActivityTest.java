/*
 * Tests the coupon list in two modes: from the mine tab, where the tabs show coupons by state, and
 * as the pay screen's picker, which returns at most one coupon as an event. rows reads every row
 * through the adapter, and box lays the list out so a click reaches the check box of a real child.
 * choose opens the picker for an order amount, ticks rows, confirms and returns the event's
 * detail, or "empty" when no coupon was accepted.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest extends ProfileCase {

    /** The rows shown: "money condition dates". */
    private static List<String> rows(CouponsActivity a) {
        ListView list = a.findViewById(R.id.ac_listview);
        List<String> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.ic_textview_prise) + " " + text(row, R.id.ic_textview_instructions) + " "
                    + text(row, R.id.ic_textview_time));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The check box of a row as the list lays it out now. */
    private static CompoundButton box(CouponsActivity a, int row) {
        ListView list = a.findViewById(R.id.ac_listview);
        // A fixed 480×1600 layout makes the visible children exist, so getChildAt(row) returns the
        // row the screen itself listens to, unlike a fresh getView.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(row).findViewById(R.id.ic_checkbox);
    }

    /** The pay screen's picker for an order of money; waits for the available coupons. */
    private CouponsActivity picker(double money) {
        // coupons_key true opens the picker; the amount goes in as a Double.
        CouponsActivity a = open(CouponsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class)
                .putExtra("coupons_key", true).putExtra("money", Double.valueOf(money)));
        waitFor(() -> rows(a).size() == 3);
        return a;
    }

    /** Taps the rows' boxes in turn, then confirm; the detail of the event the pay screen gets. */
    private String choose(double money, int... taps) {
        CouponsActivity a = picker(money);
        for (int row : taps) box(a, row).performClick();
        // Cleared so events.get(0) is this confirmation's event.
        events.clear();
        tap(a, R.id.h6_button_right);
        assertTrue(a.isFinishing());
        // msg 12 is the event the picker sends on confirmation.
        assertEquals(12, events.get(0).getMsg());
        return events.get(0).getDetail();
    }

    @Test
    public void theMineTabShowsAvailableUsedAndExpiredCoupons() {
        MainFragmentActivity main = openMain();
        login(main, "13800000001", "123456");
        while (nextIntent() != null) ; // what the login started
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.fm_ly_yhj).performClick();
        CouponsActivity coupons = next(CouponsActivity.class);
        // The confirm button is hidden when the list is not a picker.
        assertEquals(View.GONE, coupons.findViewById(R.id.h6_button_right).getVisibility());
        waitFor(() -> rows(coupons).size() == 3);
        assertEquals("[10.0 订单满￥100.0元可以使用 2016-05-01至2099-12-31, 30.0 订单满￥300.0元可以使用 2016-05-01至2099-12-31, "
                + "5.0 订单满￥50.0元可以使用 2099-01-01至2099-12-31]", rows(coupons).toString());
        tap(coupons, R.id.ac_radio_y);
        waitFor(() -> rows(coupons).size() == 1);
        assertEquals("10.0 订单满￥100.0元可以使用 2016-05-01至2099-12-31", rows(coupons).get(0));
        tap(coupons, R.id.ac_radio_g);
        // The third tab holds only the coupon that ran out in 2016.
        waitFor(() -> rows(coupons).toString().equals("[20.0 订单满￥200.0元可以使用 2016-01-01至2016-12-31]"));
        tap(coupons, R.id.ac_radio_k);
        // Back on the first tab the three rows are checked at once, without waiting.
        assertEquals(3, rows(coupons).size());

        ListView list = coupons.findViewById(R.id.ac_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_detail).performClick();
        // The detail popup of row 1 shows its condition, 满300.0元可使用.
        assertEquals("满300.0元可使用", ((TextView) popup().getContentView().findViewById(R.id.cou_textview_instructions)).getText().toString());
    }

    @Test
    public void onlyACouponWhoseMinimumAndStartTheOrderMeetsGoesBack() {
        loginAs("13800000001");
        listen();
        // 150 is below row 1's minimum of 300, so nothing is returned and a toast explains why.
        assertEquals("empty", choose(150.0, 1)); // 满300
        assertEquals("订单金额不满足优惠条件", toast());
        // An order of exactly 300 meets the minimum, and the event carries coupon id 2.
        assertTrue(choose(300.0, 1).contains("\"id\":2,"));
        // Row 2 has no minimum above 150 but starts in 2099, so the start date refuses it.
        assertEquals("empty", choose(150.0, 2)); // starts 2099-01-01
        assertEquals("不满足优惠劵使用日期", toast());
        // Two taps on the same box leave it unticked.
        assertEquals("empty", choose(150.0, 0, 0)); // chosen, then unchosen
        assertEquals("empty", choose(150.0));
    }

    /**
     * 320dp of height fits two rows, so the list of three can scroll.
     */
    @Test
    @Config(qualifiers = "h320dp") // a phone that shows two coupons at a time
    public void theListScrollsWhileAnotherTabLoads() {
        loginAs("13800000001");
        CouponsActivity a = open(CouponsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponsActivity.class));
        waitFor(() -> rows(a).size() == 3);
        tap(a, R.id.ac_radio_y);
        // Closing the loading dialog lets the user scroll while the tab loads; the load must still
        // end with one row.
        a.dialog.onBackPressed(); // the user closes the wait and scrolls
        swipeUp(a.findViewById(R.id.ac_listview));
        waitFor(() -> rows(a).size() == 1);
    }
}
