/*
 * Checks the red-envelope screen that follows the first seed user's login. Claiming one envelope
 * opens a dialog with its value and disables the rest, while back or close returns to the main
 * screen. The claim then shows on a fresh start: no envelope screen appears, and the coupon count
 * on the mine tab has grown by one.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Dialog.RedPocketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPocketActivityTest extends AccountCase {

    /** The first seed user has a red envelope waiting: logging in opens the envelope screen. */
    private RedPocketActivity loginToEnvelopes(MainFragmentActivity main) {
        login(main, "13800000001", "123456");
        return waitForNext(RedPocketActivity.class);
    }

    @Test
    public void anEnvelopeIsClaimedOnceAndBecomesACoupon() {
        MainFragmentActivity main = openMain();
        RedPocketActivity red = loginToEnvelopes(main);
        ViewGroup envelopes = red.findViewById(R.id.red_ll);
        // The count before claiming, so the later check can expect exactly one more.
        int coupons = MyApp.getMyUser().getUserCoupon();
        envelopes.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPocketDialog);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals("10元", ((TextView) opened.findViewById(R.id.red_money)).getText().toString());
        assertFalse("one claim: the other envelopes are spent", envelopes.getChildAt(1).isEnabled());

        opened.findViewById(R.id.red_close).performClick();
        assertTrue(red.isFinishing());
        // Closing the dialog finishes the envelope screen and starts the main screen.
        assertEquals(MainFragmentActivity.class.getName(), nextIntent().getComponent().getClassName());

        closeScreens(); // the next start: auto-login, no envelope any more, the coupon counted
        // The kept user is cleared, so the next main screen logs in again on its own.
        MyApp.cleanUser();
        main = openMain();
        waitFor(() -> MyApp.getMyUser() != null);
        pass(500);
        // Nothing is started after the fresh login: once its envelope is claimed, the envelope
        // screen does not come back.
        assertNull(nextIntent());
        main.findViewById(R.id.mf_radio_mine).performClick();
        assertEquals(String.valueOf(coupons + 1), ((TextView) main.findViewById(R.id.tv_fmine_yhj)).getText().toString());
    }

    @Test
    public void backLeavesForTheMainScreenWithoutClaiming() {
        RedPocketActivity red = loginToEnvelopes(openMain());
        // Dialogs from before the back press are cleared, so the null check below sees only
        // dialogs shown after it.
        ShadowDialog.reset();
        red.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainFragmentActivity.class.getName(), nextIntent().getComponent().getClassName());
        pass(200);
        assertNull("nothing claimed", ShadowDialog.getLatestDialog());

        ViewGroup envelopes = red.findViewById(R.id.red_ll);
        closeScreens(); // the main screen (singleTask) closes the screens above it
        // y is read after the screens close; if it is unchanged 1200 ms later, the falling
        // envelopes have stopped moving.
        float y = envelopes.getChildAt(0).getY();
        pass(1200);
        assertEquals("the rain stops with the screen", y, envelopes.getChildAt(0).getY(), 0);
        assertFalse(EventBus.getDefault().isRegistered(red));
    }

    @Test
    public void theVolumeKeysAreLeftToTheSystem() {
        RedPocketActivity red = loginToEnvelopes(openMain());
        // false means the screen did not consume the key, leaving it to the system.
        assertFalse(red.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
