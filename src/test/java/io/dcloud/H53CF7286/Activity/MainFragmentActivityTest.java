/*
 * Drives the main screen in a Robolectric run against the local server. openMain goes through the
 * splash the way a returning user would and returns the main screen that the splash starts. Each
 * test then works that screen's tabs, its back key or its teardown. Before skipping, the splash
 * step waits for both local tables to hold rows, so every test starts with event and goods-type
 * data in place.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.ServerCase;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest extends ServerCase {

    /** As the launcher does after the first run: the splash loads the key and the local tables, skip opens the main screen. */
    private MainFragmentActivity openMain() {
        // Set before the splash is built, so the splash reads it on its first start and does not
        // send the user to the guide.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "gudie_activity", "true"); // the guide was seen
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the helper returns at least one row from each table, so the main screen
        // opens with event and goods-type data already stored.
        waitFor(() -> MyApp.getOaDatabaseHelper().showEventAct().size() > 0
                && MyApp.getOaDatabaseHelper().showGoodsType().size() > 0);
        // A splash whose countdown has already run out is finishing and has started the next
        // screen itself, so the skip is clicked only while it is still running; either way the
        // started intent is read next.
        if (!splash.get().isFinishing()) splash.get().findViewById(R.id.countdown).performClick(); // at zero it moved on itself
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is taken through its teardown before the main screen opens, as it would be
        // once it has moved on.
        splash.pause().stop().destroy();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        MainFragmentActivity main = open(MainFragmentActivity.class, next);
        pass(300);
        return main;
    }

    private static Fragment fragment(MainFragmentActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(id);
    }

    @Test
    public void theTabsSwitchAndEachShowsItsContent() {
        MainFragmentActivity main = openMain();
        // Waits for at least one goods row, so the home tab is checked only once its content has
        // arrived.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.fhp_recyclerview_goods)).getAdapter().getItemCount() > 0);
        assertTrue(fragment(main, R.id.mf_fragment_homepage).isVisible());

        main.findViewById(R.id.mf_radio_classification).performClick();
        // The short pass lets the fragment switch triggered by the click take effect before
        // visibility is read.
        pass(50);
        assertTrue(fragment(main, R.id.mf_fragment_classification).isVisible());
        assertFalse(fragment(main, R.id.mf_fragment_homepage).isVisible());

        main.findViewById(R.id.mf_radio_salespromotion).performClick();
        pass(50);
        assertTrue(fragment(main, R.id.mf_fragment_salespromotion).isVisible());
        // the promotions list shows the activity images, not the home carousel
        assertEquals(2, ((ListView) main.findViewById(R.id.list_event)).getAdapter().getCount());

        main.findViewById(R.id.mf_radio_mine).performClick();
        pass(50);
        assertTrue(fragment(main, R.id.mf_fragment_mine).isVisible());
    }

    @Test
    public void anUpToDateVersionShowsNoDialog() {
        openMain();
        pass(300);
        // Null means no dialog of any kind appeared after the main screen opened, which also rules
        // out an update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnceWarnsAndTwiceLeavesForTheHomeScreen() {
        MainFragmentActivity main = openMain();
        // onKeyDown is called directly, so the test covers only the activity's own back handling,
        // not key dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        // The first press starts nothing; peek reads the queue without taking from it.
        assertNull(shadowOf(main).peekNextStartedActivity());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press comes right after the first and starts an intent with the home
        // category.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theMineAndCategoriesTabsLeaveTheBusWithTheMainScreen() {
        MainFragmentActivity main = openMain();
        // The fragments are looked up while the main screen is alive and checked for registration
        // after it is gone.
        Fragment mine = fragment(main, R.id.mf_fragment_mine), classes = fragment(main, R.id.mf_fragment_classification);
        closeScreens();
        assertFalse(EventBus.getDefault().isRegistered(mine));
        assertFalse(EventBus.getDefault().isRegistered(classes));
    }
}
