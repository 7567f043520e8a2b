/*
 * Opens screens that the app itself never starts, each with a plain intent the way the system
 * would, against the stubs server and a signed-in user. Taps go through performClick. Quantity
 * dialogs are reached through ShadowDialog and chosen-goods popups through the latest popup
 * window. The cart is checked through ShoppingCarCommand.getMyShopingCar, which reflects the last
 * load after an add reaches the server. Screens opened through start are destroyed by ServerCase
 * after each test.
 */
package io.dcloud.H53CF7286;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.CollectionActivity;
import io.dcloud.H53CF7286.Activity.GoodsDetailedActivity;
import io.dcloud.H53CF7286.Activity.GoodsList2Activity;
import io.dcloud.H53CF7286.Activity.GoodsListActivity;
import io.dcloud.H53CF7286.Activity.LoginActivity;
import io.dcloud.H53CF7286.Activity.MoreBeandActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.OpinionActivity;
import io.dcloud.H53CF7286.Activity.RGoodsListActivity;
import io.dcloud.H53CF7286.Activity.ShowErrorActivity;
import io.dcloud.H53CF7286.Activity.SplashActivity;
import io.dcloud.H53CF7286.Activity.loadingActivity;
import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The screens nothing in the app starts, started as the system starts them, against the stubs server. */
@RunWith(RobolectricTestRunner.class)
public class SpareScreensTest extends ServerCase {
    private Application app;

    /**
     * MyApp's user and favourites are static, so they are cleared before a fresh user with id 1 is
     * set. setCollection then reads in the favourites kept on the device, which is where each
     * test's saved favourites come from.
     */
    @Before
    public void verifiedUser() {
        app = RuntimeEnvironment.getApplication();
        MyApp.cleanUser();
        MyApp.setMD5Key(server.key());
        MyApp.setBaseImgUrl(server.baseUrl() + "/img");
        MyApp.setMyUser(new User().setId(1).setPushStatus(1).setPushCode("P0001"));
        MyApp.setCollection(app);
    }

    /**
     * A null intent becomes a plain explicit intent for the type. pass(50) runs the work the
     * screen posted while starting, before the test looks at its views.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = open(type, intent == null ? new Intent(app, type) : intent);
        pass(50);
        return screen;
    }

    /**
     * getChildAt counts only the rows on screen, so the adapter position is shifted by the first
     * visible one. For example, position 1 with row 0 at the top gives child 1. An off-screen row
     * gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The cart's lines as the app last loaded them, in name order (adds run in parallel). */
    private static String cart() {
        // Each line reads "name xN;", and the lines are joined with no separator, so an empty cart
        // gives "". The sort goes by char code, so 农夫山泉 (U+519C) comes before 可口可乐 (U+53EF).
        List<String> lines = new ArrayList<>();
        for (ShappingCarResult line : ShoppingCarCommand.getMyShopingCar()) lines.add(line.getName() + " x" + line.getNumber().intValue() + ";");
        Collections.sort(lines);
        return String.join("", lines);
    }

    @Test
    public void favouritesAreChosenChangedDeletedAndAddedToTheCart() {
        // The cola is saved with quantity 1 and the water with quantity 2.
        MyApp.addCollection(new Goods().setGoodsCoding("1").setGoodsName("可口可乐 330ml*24罐").setGoodsPrice(45.5).setNum(1), app);
        MyApp.addCollection(new Goods().setGoodsCoding("4").setGoodsName("农夫山泉 550ml*24瓶").setGoodsPrice(30.0).setNum(2), app);
        CollectionActivity act = start(CollectionActivity.class, null);
        ListView list = act.findViewById(R.id.aco_dlistview);
        assertEquals(2, list.getAdapter().getCount());

        act.findViewById(R.id.aco_button_ok).performClick(); // nothing chosen: nothing is added
        pass(300);
        assertEquals("", cart());

        act.findViewById(R.id.aco_checkboc_all).performClick(); // the box starts checked: one tap chooses none,
        act.findViewById(R.id.aco_checkboc_all).performClick(); // the next all
        // Row 0 is the cola, and one tap on plus raises it from 1 to 2. Both goods then go to the
        // cart at 2.
        row(list, 0).findViewById(R.id.ig4_imagebutton_addnum).performClick();
        pass(50);
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.ig4_textview_goodsnum)).getText().toString());
        act.findViewById(R.id.aco_button_ok).performClick();
        // Each add is a server call followed by a cart reload, so the test waits until both lines
        // are in.
        waitFor(() -> ShoppingCarCommand.getMyShopingCar().size() == 2);
        assertEquals("农夫山泉 550ml*24瓶 x2;可口可乐 330ml*24罐 x2;", cart());

        act.findViewById(R.id.aco_checkboc_all).performClick(); // none chosen
        pass(50);
        // With nothing chosen, checking row 1 marks only the water. Deleting then removes it from
        // the list and from the stored favourites, which leaves coding "1".
        row(list, 1).findViewById(R.id.ig4_checkbox).performClick();
        act.findViewById(R.id.aco_button_del).performClick();
        pass(50);
        assertEquals(1, list.getAdapter().getCount());
        MyApp.setCollection(app); // as the device keeps them
        assertEquals("1", MyApp.getMyCollection().get(0).getGoodsCoding());
        assertEquals(1, MyApp.getMyCollection().size());
    }

    @Test
    public void goodsListChoosesQuantitiesAndAddsToTheCart() {
        GoodsList2Activity act = start(GoodsList2Activity.class, null);
        ListView list = act.findViewById(R.id.gl2_listview);
        waitFor(() -> list.getAdapter().getCount() == 14); // the goods on sale
        // Tapping a quantity opens a dialog: plus and then yes gives the cola 2, and yes alone
        // gives the second goods 1. The total is 2 × 45.5 for the cola plus 44.0 for the second
        // goods, which makes 135.0 over 3 items.
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_imagebutton_addnum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).performClick();
        row(list, 1).findViewById(R.id.ig3_textview_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).performClick();
        assertEquals("当前共3件", text(act, R.id.i_sc_textview_goodsnum));
        assertEquals(app.getString(R.string.rmb) + "135.0", text(act, R.id.i_sc_textview_goodprise));
        act.findViewById(R.id.i_sc_imagebutton_gwc).performClick(); // the chosen goods, with -/+
        // Idling 100 ms lays out the popup's rows before getChildAt reads them.
        ListView chosen = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dg_listview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // On the cola, plus then minus leaves 2. On the second goods, minus takes it from 1 to 0,
        // which removes it, so 2 items remain.
        chosen.getChildAt(0).findViewById(R.id.ig4_imagebutton_addnum).performClick();
        chosen.getChildAt(0).findViewById(R.id.ig4_imagebutton_delnum).performClick();
        chosen.getChildAt(1).findViewById(R.id.ig4_imagebutton_delnum).performClick(); // 0 takes it off
        assertEquals("当前共2件", text(act, R.id.i_sc_textview_goodsnum));
        shadowOf(app).getLatestPopupWindow().dismiss();

        act.findViewById(R.id.i_sc_button_jrgwc).performClick();
        waitFor(() -> ShoppingCarCommand.getMyShopingCar().size() == 1);
        assertEquals("可口可乐 330ml*24罐 x2;", cart());

        // peekNextStartedActivity waits for the detail intent without taking it, so the
        // getNextStartedActivity below still returns it.
        list.performItemClick(row(list, 1), 1, 1); // the detail screen gets the goods in its own form
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailedActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("goosd").getString("goodslist").contains("\"code\":\"G0002\""));

        MyApp.cleanUser(); // logged out: the cart button asks for a login
        act.findViewById(R.id.i_sc_button_jrgwc).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsListCancelKeepsTheChosenQuantity() {
        GoodsList2Activity act = start(GoodsList2Activity.class, null);
        ListView list = act.findViewById(R.id.gl2_listview);
        waitFor(() -> list.getAdapter().getCount() == 14);
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_imagebutton_addnum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).performClick();
        // Reopening the dialog and choosing no keeps the 2 already chosen instead of resetting it.
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.di_button_no).performClick();
        pass(50);
        act.findViewById(R.id.i_sc_button_jrgwc).performClick();
        waitFor(() -> ShoppingCarCommand.getMyShopingCar().size() == 1);
        assertEquals("可口可乐 330ml*24罐 x2;", cart());
    }

    @Test
    public void moreGoodsGridChoosesWithPlusAndAddsToTheCart() {
        // The grid adds one per tap on plus, with no dialog. Two taps on the cola and one on the
        // second goods give 3 items. The total shows two decimals here (135.00), while the list
        // screen shows one (135.0).
        RGoodsListActivity act = start(RGoodsListActivity.class, null);
        RecyclerView grid = act.findViewById(R.id.argl_recyclerview_brand);
        waitFor(() -> grid.getAdapter().getItemCount() == 14);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the grid out
        // RecyclerView returns null holders for positions it hasn't laid out, which is why the
        // holders are looked up only after the frame above.
        View plus0 = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ig_btn_add);
        View plus1 = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ig_btn_add);
        plus0.performClick();
        plus0.performClick();
        plus1.performClick();
        assertEquals("当前共3件", text(act, R.id.i_sc_textview_goodsnum));
        assertEquals(app.getString(R.string.rmb) + "135.00", text(act, R.id.i_sc_textview_goodprise));
        act.findViewById(R.id.i_sc_button_jrgwc).performClick();
        waitFor(() -> ShoppingCarCommand.getMyShopingCar().size() == 2);
        assertEquals("可口可乐 330ml*24罐 x2;雪碧 330ml*24罐 x1;", cart());
    }

    @Test
    public void brandWallOpensTheGoodsOfTheTappedBrand() {
        // Runs the splash only until the local goods-type table has rows. It then destroys the
        // splash and drops the intents it started, so the next started intent is the one the
        // wall's tap makes.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MyApp.getOaDatabaseHelper().showGoodsType().size() > 0);
        splash.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();

        MoreBeandActivity act = start(MoreBeandActivity.class, null);
        RecyclerView wall = act.findViewById(R.id.amb_recyclerview_brand);
        assertEquals(8, wall.getAdapter().getItemCount()); // every brand, not the first three of each category
        wall.findViewHolderForAdapterPosition(1).itemView.performClick(); // 农夫山泉
        // Opens the goods list with the exact intent the brand tap started.
        GoodsListActivity list = start(GoodsListActivity.class, shadowOf(app).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.gl_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        assertEquals(2 + 2, rows.getAdapter().getCount()); // two goods between the refresh header and footer
    }

    @Test
    public void complaintsPageShowsItsTitle() {
        OpinionActivity act = start(OpinionActivity.class, null);
        assertTrue(shadowOf(act.getWindow().getDecorView()).innerText().contains("投诉意见"));
    }

    @Test
    public void loadingPageAnimatesOrSaysTheNetworkIsDown() {
        loadingActivity act = start(loadingActivity.class, null);
        assertTrue(((AnimationDrawable) ((ImageView) act.findViewById(R.id.imageView)).getDrawable()).isRunning());
        assertEquals("正在加载…", text(act, R.id.splash_show));

        // The network state is read when the screen starts, so a second screen is opened after the
        // active network is removed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        act = start(loadingActivity.class, null);
        assertEquals("网络连接失败，请检查手机数据连接", text(act, R.id.splash_show));
        assertEquals(View.GONE, act.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void errorPageShowsTheMessageForItsCode() {
        // Code 0 shows a fixed network-failure text whatever "rul" holds. Code 500 shows the "rul"
        // text as it is.
        Intent intent = new Intent(app, ShowErrorActivity.class).putExtra("code", 0).putExtra("rul", "x");
        assertEquals("网络连接失败", text(start(ShowErrorActivity.class, intent), R.id.tv_error));
        intent = new Intent(app, ShowErrorActivity.class).putExtra("code", 500).putExtra("rul", "库存不足");
        assertEquals("库存不足", text(start(ShowErrorActivity.class, intent), R.id.tv_error));
    }

    @Test
    public void aClosedErrorPageNoLongerListensOnTheBus() {
        // closeScreens takes the screen through pause, stop and destroy during the test, so the
        // bus check sees its state after destroy.
        ShowErrorActivity error = start(ShowErrorActivity.class, new Intent(app, ShowErrorActivity.class).putExtra("code", 0));
        closeScreens();
        assertFalse(EventBus.getDefault().isRegistered(error));
    }
}
