/*
 * Exercises the home tab of the main screen: the banner carousel and headline ticker, the
 * category, shortcut and more buttons, the QR dialog and city picker, the goods grid's load-more,
 * and adding goods with and without a user. Each test opens the main screen either logged out or
 * with a phone number and clicks views found by id. It then checks the next started activity, the
 * latest dialog, popup or toast, or the cart lines ShoppingCarCommand holds.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.EventActivity;
import io.dcloud.H53CF7286.Activity.GoodsDetailedActivity;
import io.dcloud.H53CF7286.Activity.GoodsListActivity;
import io.dcloud.H53CF7286.Activity.HeadLineActivity;
import io.dcloud.H53CF7286.Activity.LoginActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Cycle.CycleViewPager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends GoodsCase {

    /**
     * Returns the grid once its adapter has items and at least one child is laid out, so callers
     * can fetch the holder at position 0 or 1 without getting null.
     */
    private static RecyclerView grid(MainFragmentActivity main, int id) {
        RecyclerView grid = main.findViewById(id);
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return grid;
    }

    private static void tapBanner(ViewPager pager, int position) {
        // False jumps straight to the page with no scroll animation, so the click that follows
        // lands while that page is current.
        pager.setCurrentItem(position, false);
        pager.getChildAt(0).performClick(); // any page: the pager acts on its current one
    }

    @Test
    public void bannersAndHeadlinesOpenTheirListImageOrPage() {
        MainFragmentActivity main = openMain(null);
        ViewPager pager = ((CycleViewPager) main.getFragmentManager().findFragmentById(R.id.fhp_cycle_viewpager))
                .getView().findViewById(R.id.viewPager);
        tapBanner(pager, 1); // API banner "可乐"
        assertEquals(Arrays.asList("可口可乐 330ml*24罐", "百事可乐 330ml*24罐", "可口可乐零度 330ml*24罐"),
                listed(next(GoodsListActivity.class)));
        tapBanner(pager, 2); // IMG banner
        Intent event = next(EventActivity.class).getIntent();
        assertTrue(event.getBundleExtra("event_key").getString("event_key").contains("/banner/top2_detail.png"));

        ViewGroup ticker = main.findViewById(R.id.top_view);
        // The ticker gets its three headlines after a load, one child each. The first opens the
        // headline screen with its event image, the second with a web view on a server image, and
        // the third with plain text.
        waitFor(() -> ticker.getChildCount() == 3);
        ticker.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, next(HeadLineActivity.class).findViewById(R.id.line_imageview_event).getVisibility());
        ticker.getChildAt(1).performClick();
        WebView web = next(HeadLineActivity.class).findViewById(R.id.line_web);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Built from the test server's base URL, so the check holds whatever address the server
        // runs on.
        assertEquals(server.baseUrl() + "/img/headline/2.png", shadowOf(web).getLastLoadedUrl());
        ticker.getChildAt(2).performClick();
        TextView text = next(HeadLineActivity.class).findViewById(R.id.line_head_tv);
        assertEquals("单笔订单满100元免运费，24小时送达。", text.getText().toString());
    }

    @Test
    public void aCategoryOrTheMoreButtonOpensTheCategoriesTabWithThatCategoryChosen() {
        MainFragmentActivity main = openMain(null);
        // Cell 1 of the home category grid matches row 1 of the categories list. So the tab
        // switches, that row is marked chosen, and that category's two brands load.
        grid(main, R.id.fhp_recyclerview_brand).findViewHolderForAdapterPosition(1).itemView.performClick();
        pass(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mf_fragment_classification).isVisible());
        ListView kinds = main.findViewById(R.id.fci_Listview);
        assertTrue(((QueryResult) kinds.getItemAtPosition(1)).getIsClick());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fci_recyclerview_brands)).getAdapter().getItemCount());

        main.findViewById(R.id.mf_radio_homepage).performClick();
        // The more button chooses the first category instead, so the mark moves from row 1 to row
        // 0.
        main.findViewById(R.id.fh_button_typemore).performClick();
        pass(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mf_fragment_classification).isVisible());
        assertTrue(((QueryResult) kinds.getItemAtPosition(0)).getIsClick());
        assertFalse(((QueryResult) kinds.getItemAtPosition(1)).getIsClick());
    }

    @Test
    public void shortcutsOpenTheirListsAndTheQrAndCityPickersShow() {
        MainFragmentActivity main = openMain(null);
        int[] buttons = {R.id.fhp_rl_cxsp, R.id.fhp_rl_xcsp, R.id.fhp_rl_qcpd, R.id.fh_button_gmore};
        String[] kinds = {"query_hot", "query_new", "query_clear", "query_activity"};
        // Buttons and query kinds are paired by index. Each click starts a goods list whose goosd
        // bundle carries the kind under goosd_type.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(kinds[i], started(GoodsListActivity.class).getBundleExtra("goosd").getString("goosd_type"));
        }
        main.findViewById(R.id.fhp_rl_gys).performClick();
        assertEquals("由示例商户提供", toast());

        main.findViewById(R.id.h1_imagebutton_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("the QR dialog", ShadowDialog.getLatestDialog().findViewById(R.id.qr_imageview));

        main.findViewById(R.id.h1_button_city).performClick();
        // The city picker is a popup window, not a dialog, so it is fetched from the application's
        // shadow.
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = cities.getContentView().findViewById(R.id.dct_listview);
        // Choosing row 3 closes the popup, puts the city name on the button, and stores it under
        // the city preference.
        list.performItemClick(null, 3, 3);
        assertFalse(cities.isShowing());
        assertEquals("厦门", ((TextView) main.findViewById(R.id.h1_button_city)).getText().toString());
        assertEquals("厦门", SharedPreferencesUtils.get(main, "city", ""));
    }

    @Test
    public void loadMoreAtTheBottomFetchesMoreGoodsUntilAllAreShown() {
        MainFragmentActivity main = openMain(null);
        RecyclerView goods = grid(main, R.id.fhp_recyclerview_goods);
        assertEquals(10, goods.getAdapter().getItemCount()); // a full first load: there may be more
        ScrollView scroll = main.findViewById(R.id.fhp_scroll);
        TextView tip = main.findViewById(R.id.fhp_tv_tips);
        liftAtTheBottom(scroll);
        // The first lift at the bottom fetches one more goods, 11 in all. The second finds nothing
        // new and the tip says all are loaded.
        waitFor(() -> goods.getAdapter().getItemCount() == 11);
        pass(100);
        liftAtTheBottom(scroll);
        assertEquals("已加载全部", tip.getText().toString());
    }

    private static void liftAtTheBottom(ScrollView scroll) {
        pass(50);
        // Scrolls to the lowest position, content height minus viewport height, then sends a lone
        // ACTION_UP as the finger's release there. The short pass first lets the newest rows lay
        // out so the height is current.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void plusOnAGoodsAddsItToTheCartAndTheBadgeAndCartTabFollow() {
        MainFragmentActivity main = openMain("13800000001");
        RecyclerView goods = grid(main, R.id.fhp_recyclerview_goods);
        View first = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.ig_ll_prise).getVisibility());
        first.findViewById(R.id.ig_btn_add).performClick();
        // The quantity dialog's views are reached through the root view of its yes button.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).getRootView();
        dialog.findViewById(R.id.di_imagebutton_addnum).performClick();
        dialog.findViewById(R.id.di_button_yes).performClick();
        waitFor(() -> cartLines() == 1);
        pass(100);
        assertEquals("添加成功", toast());
        // The badge is the second child of the cart radio button's parent. After one plus in the
        // dialog it reads 2.
        TextView badge = (TextView) ((ViewGroup) main.findViewById(R.id.mf_radio_shoppingcars).getParent()).getChildAt(1);
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.mf_radio_shoppingcars).performClick();
        pass(100);
        assertEquals(1, ((ListView) main.findViewById(R.id.spc_listview)).getAdapter().getCount());

        main.findViewById(R.id.mf_radio_homepage).performClick();
        first.performClick();
        // Tapping the cell opens the goods detail, with the goods passed as JSON under goodslist
        // in the goosd bundle.
        assertTrue(started(GoodsDetailedActivity.class).getBundleExtra("goosd").getString("goodslist").contains("\"code\""));
    }

    @Test
    public void withNoLoginTheGridHidesPricesAndPlusAsksToLogIn() {
        MainFragmentActivity main = openMain(null);
        View first = grid(main, R.id.fhp_recyclerview_goods).findViewHolderForAdapterPosition(0).itemView;
        // Without a user the price row is gone, and confirming the dialog starts the login screen
        // instead of adding.
        assertEquals(View.GONE, first.findViewById(R.id.ig_ll_prise).getVisibility());
        first.findViewById(R.id.ig_btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).performClick();
        started(LoginActivity.class);
    }
}
