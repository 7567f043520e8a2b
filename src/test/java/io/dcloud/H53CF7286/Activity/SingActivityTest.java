/*
 * Tests the daily sign-in from the home tab's sign icon. server.setToday fixes the day the server
 * counts from. sign taps the icon, dismisses the success dialog and returns the SingActivity it
 * leads to. Signing in on consecutive days raises the streak and adds 5 points each time. A second
 * sign-in on the same day gets the already-signed text, no dialog, and a hidden icon after a
 * restart.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Dialog.SingSuccDialog;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingActivityTest extends AccountCase {

    private static String text(SingActivity sing, int id) {
        return ((TextView) sing.findViewById(id)).getText().toString();
    }

    /** Taps the sign icon of the home tab once it shows; a first sign-in of the day answers with the dialog. */
    private SingActivity sign(MainFragmentActivity main) {
        // Clearing earlier dialogs keeps one from a previous sign-in from being taken for this
        // one.
        ShadowDialog.reset();
        View icon = main.findViewById(R.id.sing_iv);
        // The icon appears only after the app has checked the day's sign-in, so the test waits for
        // it.
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        icon.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingSuccDialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the success dialog is what opens the sign-in screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_succ).performClick();
        return next(SingActivity.class);
    }

    @Test
    public void signsOnTwoDaysAndTheCalendarCountsThemWithThePoints() {
        server.setToday(LocalDate.of(2024, 5, 9));
        MainFragmentActivity main = openMain();
        login(main, "13800000002", "123456");
        SingActivity sing = sign(main);
        assertEquals("连续签到1天啦~", text(sing, R.id.tv_con_sign));
        assertEquals("5", text(sing, R.id.tv_sign_intergral));
        assertEquals("签到成功，获得5积分", text(sing, R.id.textView1));
        // The first sign-in gives 5 points.
        assertEquals(5.0, MyApp.getMyUser().getIntegral(), 0);

        server.setToday(LocalDate.of(2024, 5, 10)); // the next day, the next start (auto-login)
        closeScreens();
        // Clearing the screens and the user stands in for a new start of the app.
        MyApp.cleanUser();
        sing = sign(openMain());
        assertEquals("连续签到2天啦~", text(sing, R.id.tv_con_sign));
        // Two sign-ins at 5 points each give 10.
        assertEquals(10.0, MyApp.getMyUser().getIntegral(), 0);
        tap(sing, R.id.h5_imageview_back);
        assertTrue(sing.isFinishing());
    }

    @Test
    public void aSecondSignInOnTheSameDayGetsTheAlreadySignedAnswer() {
        server.setToday(LocalDate.of(2024, 5, 9));
        MainFragmentActivity main = openMain();
        login(main, "13800000002", "123456");
        sign(main);
        ShadowDialog.reset();
        main.findViewById(R.id.sing_iv).performClick();
        // Without a dialog, the sign-in screen opens straight away, so the test waits for it.
        SingActivity again = waitForNext(SingActivity.class);
        assertNull("no second success dialog", ShadowDialog.getLatestDialog());
        assertEquals("今天已经签到过了", text(again, R.id.textView1));
        assertEquals("连续签到1天啦~", text(again, R.id.tv_con_sign));
        // A repeated sign-in adds no points.
        assertEquals(5.0, MyApp.getMyUser().getIntegral(), 0);

        closeScreens();
        MyApp.cleanUser();
        main = openMain(); // the same day: the server says no, the icon stays hidden
        waitFor(() -> MyApp.getMyUser() != null);
        // The wait gives the icon time to appear if it were going to.
        pass(500);
        assertEquals(View.GONE, main.findViewById(R.id.sing_iv).getVisibility());
    }
}
