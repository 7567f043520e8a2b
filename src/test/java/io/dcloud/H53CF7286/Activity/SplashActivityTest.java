/*
 * Tests the splash screen. On a first run, it loads the local tables and the MD5 key from the
 * server, counts down and moves to the guide, whose button enters the main screen. When the guide
 * has already been seen, tapping the countdown skips straight to the main screen, and destroying
 * the splash must stop the countdown.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.ServerCase;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerCase {

    /**
     * peekNextStartedActivity does not consume the intent, so repeated polls see the same one. The
     * method returns the started class name, or null if nothing has started yet.
     */
    private static String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunLoadsTheTablesCountsDownAndTheGuideEntersTheMainScreen() {
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        TextView countdown = splash.findViewById(R.id.countdown);
        // The countdown label shows a seconds unit once it has started ticking.
        waitFor(() -> countdown.getText().toString().contains("秒"));
        waitFor(() -> nextScreen(splash) != null);
        // On a first run, the splash leads to the guide.
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // The splash fills the local database: three goods types, plus non-empty turn and event
        // tables.
        assertEquals(3, MyApp.getOaDatabaseHelper().showGoodsType().size());
        assertTrue(MyApp.getOaDatabaseHelper().showTurnAct().size() > 0);
        assertTrue(MyApp.getOaDatabaseHelper().getEventActCursor(null).getCount() > 0);
        assertEquals(server.key(), MyApp.getMD5_KEY());

        // getNextStartedActivity consumes the guide intent, and the guide is opened with it.
        GuideActivity guide = open(GuideActivity.class, shadowOf(splash).getNextStartedActivity());
        ((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(1);
        guide.findViewById(R.id.vp2_btn).performClick();
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void skipAfterTheGuideGoesStraightToTheMainScreen() {
        // The key is written as spelled here, "gudie_activity", so the splash treats the guide as
        // seen.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "gudie_activity", "true");
        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.countdown).performClick();
        waitFor(() -> nextScreen(splash) != null);
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        TextView countdown = splash.findViewById(R.id.countdown);
        String shown = countdown.getText().toString();
        pass(2500); // a countdown left running would still tick, and at zero send the user home again
        // The label must not change after the splash is destroyed.
        assertEquals(shown, countdown.getText().toString());
    }
}
