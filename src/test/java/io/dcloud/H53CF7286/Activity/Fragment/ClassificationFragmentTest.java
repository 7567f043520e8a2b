/*
 * Drives the main screen's categories and promotions tabs with Robolectric. It taps list rows and
 * grid cells, then checks which goods list or event screen each tap starts. Each test opens the
 * main screen with no user, switches tab by its radio button, and reads the goods the next started
 * list shows.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.EventActivity;
import io.dcloud.H53CF7286.Activity.GoodsListActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.GoodsCase;
import io.dcloud.H53CF7286.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The categories tab, and the promotions tab beside it. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest extends GoodsCase {

    /**
     * Clicks the grid cell at an adapter position. The view holder is null until the grid has laid
     * that position out, so the wait must come before the click.
     */
    private static void tap(MainFragmentActivity main, int grid, int position) {
        RecyclerView view = main.findViewById(grid);
        waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aCategoryShowsItsBrandsAndTypesWhichOpenTheirGoods() {
        MainFragmentActivity main = openMain(null);
        main.findViewById(R.id.mf_radio_classification).performClick();
        ListView kinds = main.findViewById(R.id.fci_Listview);
        // Position and id are both 1, the second category in the list.
        kinds.performItemClick(null, 1, 1); // 休闲零食
        pass(100);
        RecyclerView types = main.findViewById(R.id.fci_recyclerview_goods);
        // The type grid fills only after the category loads. Its three cells are awaited before
        // the third, at position 2, is read.
        waitFor(() -> types.getChildCount() == 3);
        assertEquals("膨化食品", ((TextView) types.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.class_ig2_textview_name)).getText().toString());

        tap(main, R.id.fci_recyclerview_brands, 0); // 奥利奥
        // Each tap starts a goods list that next takes in turn, so these taps and checks must keep
        // this order.
        assertEquals(Arrays.asList("奥利奥原味夹心饼干 388g", "奥利奥巧克力夹心饼干 388g"), listed(next(GoodsListActivity.class)));
        tap(main, R.id.fci_recyclerview_goods, 0); // 全部: the whole category
        assertEquals(4, listed(next(GoodsListActivity.class)).size());
        tap(main, R.id.fci_recyclerview_goods, 2);
        assertEquals(Arrays.asList("乐事原味薯片 70g", "乐事黄瓜味薯片 70g"), listed(next(GoodsListActivity.class)));
    }

    @Test
    public void aPromotionOpensItsGoodsOrItsImage() {
        MainFragmentActivity main = openMain(null);
        main.findViewById(R.id.mf_radio_salespromotion).performClick();
        ListView events = main.findViewById(R.id.list_event);
        events.performItemClick(null, 0, 0); // API "纸巾"
        assertEquals(Arrays.asList("维达抽纸 3层*130抽", "维达卷纸 4层*10卷"), listed(next(GoodsListActivity.class)));
        events.performItemClick(null, 1, 1); // IMG
        // The image promotion opens the event screen. Its intent holds a bundle under event_key,
        // with the image address under the same key inside it.
        assertTrue(started(EventActivity.class).getBundleExtra("event_key").getString("event_key")
                .contains("/activity/a2_detail.png"));
    }
}
