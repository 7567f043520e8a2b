/*
 * Tests the goods list screen for each query kind: paging and pull-to-refresh, prices and stock
 * shown only to a verified user, and the quantity dialog's limit and stock checks. Lists open
 * through openList with a request and its kind, and listed gives the names shown. Rows are built
 * straight from the adapter, not read off the screen.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.ActivityGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.BrandGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.HotGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NewGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.TypeGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QueryClearListRequest;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest extends GoodsCase {

    /** Row i as the list draws it (row 0 of the list is the pull-down header). */
    private static View row(GoodsListActivity list, int i) {
        ListView view = list.findViewById(R.id.gl_listview);
        // Building the view from the adapter gives a row even when it is not laid out. The offset
        // of one skips the header.
        return view.getAdapter().getView(i + 1, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void loadMore(GoodsListActivity list) {
        // Clicking the footer asks for the next page.
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    @Test
    public void eachQueryKindListsItsGoods() {
        loginAs(1);
        assertEquals(5, listed(openList(new NewGoodsRequest(), "query_new")).size());
        assertEquals(2, listed(openList(new NameGoodsRequest().setName("薯片"), "query_name")).size());
        assertEquals(2, listed(openList(new BrandGoodsRequest().setBrandId("102"), "query_brand")).size());
        assertEquals(3, listed(openList(new TypeGoodsRequest().setGoodsTypeId("12"), "query_type")).size());
        assertEquals(6, listed(openList(new ActivityGoodsRequest(), "query_activity")).size());
        GoodsListActivity clear = openList(new QueryClearListRequest(), "query_clear");
        assertEquals(2, listed(clear).size());
        // The clearance list's first row shows its remaining days and its old price.
        assertEquals("剩余天数:15", text(row(clear, 0), R.id.ig3_textview_days));
        assertEquals("¥88", text(row(clear, 0), R.id.tv_oldprice));
    }

    @Test
    public void pagesLoadToTheLastOneAndPullingDownStartsOver() {
        loginAs(1);
        GoodsListActivity list = openList(new HotGoodsRequest(), "query_hot");
        assertEquals(6, listed(list).size()); // 7 HOT goods, 6 a page
        assertEquals("26.5", text(row(list, 0), R.id.ig3_textview_prise)); // the best seller first
        assertEquals("库存：60", text(row(list, 0), R.id.ig3_textview_oprise));
        loadMore(list);
        // The second page holds the seventh goods. A third request adds nothing and toasts that
        // this is the last page.
        assertEquals(7, listed(list).size());
        loadMore(list);
        assertEquals(7, listed(list).size());
        assertEquals("已经是最后一页了", toast());

        ListView view = list.findViewById(R.id.gl_listview);
        // Down, a move 600 pixels down and up pull the header down, which reloads from page one,
        // back to six rows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));
        assertEquals(6, listed(list).size());
    }

    @Test
    public void onlyAVerifiedUserSeesPricesAndAdds() {
        GoodsListActivity list = openList(new HotGoodsRequest(), "query_hot");
        listed(list);
        // Without a user the stock line is blank, and tapping the quantity starts the login
        // screen.
        assertEquals("", text(row(list, 0), R.id.ig3_textview_oprise));
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        started(LoginActivity.class);

        loginAs(2); // not verified by a field agent
        assertEquals("", text(row(list, 0), R.id.ig3_textview_oprise));
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        assertEquals("未通过地推验证", toast());
        started(DataActivity.class);
    }

    @Test
    public void theQuantityDialogKeepsToStepLimitAndStock() {
        loginAs(1);
        GoodsListActivity list = openList(new NameGoodsRequest().setName("百事"), "query_name"); // HOT, limit 3
        listed(list);
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).getRootView();
        // Three pluses are more than the limit of 3 allows, so the toast shows and the field stops
        // at 3.
        for (int i = 0; i < 3; i++) dialog.findViewById(R.id.di_imagebutton_addnum).performClick();
        assertEquals("限购商品，已达限购数量", toast());
        assertEquals("3", ((EditText) dialog.findViewById(R.id.di_textview_goodsnum)).getText().toString());
        dialog.findViewById(R.id.di_button_yes).performClick();
        waitFor(() -> cartLines() == 1);
        assertEquals(3.0, ShoppingCarCommand.getMyShopingCar().get(0).getNumber(), 0);

        list = openList(new NameGoodsRequest().setName("香皂"), "query_name"); // stock 50
        listed(list);
        row(list, 0).findViewById(R.id.ig3_textview_num).performClick();
        dialog = ShadowDialog.getLatestDialog().findViewById(R.id.di_button_yes).getRootView();
        ((EditText) dialog.findViewById(R.id.di_textview_goodsnum)).setText("60");
        dialog.findViewById(R.id.di_button_yes).performClick();
        // 60 is over the stock of 50, so yes is refused. After the pause the cart still has only
        // the cola line.
        assertEquals("库存不足", toast());
        pass(300);
        assertEquals(1, cartLines());
    }
}
