/*
 * Tests the goods detail screen reached from a name search. It covers the shown name, code, stock,
 * brand, saved images and carousel; the quantity stepper's step, limit and stock checks; adding to
 * the cart; and the login and verification gates. Searches go through openList, and a tap on the
 * first goods row opens the detail that next returns.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailedActivityTest extends GoodsCase {

    /** The detail of the first goods a name search lists, opened by a tap on its row. */
    private GoodsDetailedActivity detail(String name) {
        GoodsListActivity list = openList(new NameGoodsRequest().setName(name), "query_name");
        listed(list);
        ListView rows = list.findViewById(R.id.gl_listview);
        // Position 1, because row 0 of the list is its pull-down header.
        rows.performItemClick(null, 1, 1);
        return next(GoodsDetailedActivity.class);
    }

    private static String text(GoodsDetailedActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static File picture(String name) {
        return new File(Environment.getExternalStorageDirectory(), "DemoMartApp/picture/" + name);
    }

    @Test
    public void theDetailShowsTheGoodsItsImagesAndBrandAndAddsTheChosenQuantity() {
        loginAs(1);
        GoodsDetailedActivity d = detail("百事"); // HOT: limit 3, stock 80, step 1
        assertEquals("百事可乐 330ml*24罐", text(d, R.id.gd_textview_goodsname));
        assertEquals("G0003", text(d, R.id.gd_textview_spbm));
        assertEquals("80", text(d, R.id.gd_textview_inventory));
        waitFor(() -> text(d, R.id.gd_textview_pp).equals("百事"));
        // Both images of G0003 must reach the picture folder on external storage before the layout
        // is checked.
        waitFor(() -> picture("G00030.png").exists() && picture("G0003d0.png").exists());
        pass(200);
        // One detail image gives the details layout one child.
        assertEquals(1, ((LinearLayout) d.findViewById(R.id.gd_ll_goodsdetails)).getChildCount());
        ViewPager carousel = d.findViewById(R.id.viewPager);
        int pages = carousel.getAdapter().getCount();
        leaveAndComeBack(d, 0); // as to log in and back: onStart runs again
        // The same page count shows that the second onStart does not add the images again.
        assertEquals(pages, carousel.getAdapter().getCount());

        for (int i = 0; i < 3; i++) d.findViewById(R.id.gd_imagebutton_add).performClick();
        assertEquals("3", text(d, R.id.gd_edittext_goodsnum)); // the limit
        d.findViewById(R.id.gd_imagebutton_del).performClick();
        assertEquals("2", text(d, R.id.gd_edittext_goodsnum));
        d.findViewById(R.id.i_sc_button_jrgwc).performClick();
        waitFor(() -> cartLines() == 1);
        assertEquals(2.0, ShoppingCarCommand.getMyShopingCar().get(0).getNumber(), 0);
        assertEquals("添加成功", toast());
        // After a successful add the stepper goes back to 1.
        assertEquals("1", text(d, R.id.gd_edittext_goodsnum));
    }

    @Test
    public void theStepperMovesByStepAndATypedQuantityPastTheStockIsRefused() {
        loginAs(1);
        GoodsDetailedActivity d = detail("农夫山泉 550ml"); // step 2, stock 300
        assertEquals("2", text(d, R.id.gd_edittext_goodsnum));
        d.findViewById(R.id.gd_imagebutton_add).performClick();
        assertEquals("4", text(d, R.id.gd_edittext_goodsnum));
        ((EditText) d.findViewById(R.id.gd_edittext_goodsnum)).setText("400");
        // 400 is past the stock of 300, so it is refused. The cart below still gets the 4 set
        // before.
        assertEquals("库存不足", toast());
        d.findViewById(R.id.i_sc_button_jrgwc).performClick();
        waitFor(() -> cartLines() == 1);
        assertEquals(4.0, ShoppingCarCommand.getMyShopingCar().get(0).getNumber(), 0);
    }

    @Test
    public void goodsWithoutCarouselImagesOpen() {
        GoodsListActivity list = openList(new NameGoodsRequest().setName("百事"), "query_name");
        listed(list);
        ListView rows = list.findViewById(R.id.gl_listview);
        ((GoodsNew) rows.getItemAtPosition(1)).setDetailedImg(null); // a goods with no carousel images
        rows.performItemClick(null, 1, 1);
        GoodsDetailedActivity d = next(GoodsDetailedActivity.class);
        assertEquals("百事可乐 330ml*24罐", text(d, R.id.gd_textview_goodsname));
    }

    @Test
    public void onlyAVerifiedUserSeesThePriceAndAdds() {
        GoodsDetailedActivity d = detail("百事");
        assertEquals(View.GONE, d.findViewById(R.id.gd_rl_prise).getVisibility());
        d.findViewById(R.id.i_sc_button_jrgwc).performClick();
        started(LoginActivity.class);
        loginAs(2);
        d.findViewById(R.id.i_sc_button_jrgwc).performClick();
        // User 2 is logged in but not verified, so the add is refused, the verification screen
        // starts, and the cart stays empty.
        assertEquals("请完成地推验证", toast());
        started(DataActivity.class);
        assertEquals(0, cartLines());
    }
}
