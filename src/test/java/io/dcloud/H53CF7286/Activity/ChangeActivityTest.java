/*
 * Tests the change-password screen opened from the mine tab after logging in. openChange logs in
 * the second seed user and opens the screen, and fill types the three fields and taps submit. A
 * successful change logs the user out, so the next login needs the new password. The screen checks
 * each field locally, and only the server rejects a wrong old password.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeActivityTest extends AccountCase {

    /** Logged in as the second seed user, the mine tab's change-password row. */
    private ChangeActivity openChange(MainFragmentActivity main) {
        // login returns once the login screen finishes or shows a toast.
        login(main, "13800000002", "123456");
        main.findViewById(R.id.ly_opinion).performClick();
        return next(ChangeActivity.class);
    }

    private static void fill(ChangeActivity change, String old, String password, String again) {
        type(change, R.id.edt_old_word, old);
        type(change, R.id.edt_new_word, password);
        type(change, R.id.edt_new_word2, again);
        tap(change, R.id.btn_wordup);
    }

    @Test
    public void changesThePasswordFromTheMineTabThenLogsInAgain() {
        MainFragmentActivity main = openMain();
        ChangeActivity change = openChange(main);
        fill(change, "123456", "pass2024", "pass2024");
        waitFor(change::isFinishing);
        assertEquals("修改成功", toast());
        // A successful change clears the logged-in user, which is why the next login screen
        // appears.
        assertNull(MyApp.getMyUser());
        // Only the new password gets through the login screen that opens next.
        assertTrue(submit(next(LoginActivity.class), "13800000002", "pass2024").isFinishing());
    }

    @Test
    public void backClosesTheScreenOpenedFromTheMineTab() {
        ChangeActivity change = openChange(openMain());
        // Both key-down and key-up are sent, as a real back press.
        change.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        change.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(change.isFinishing());
    }

    @Test
    public void theScreenChecksTheThreeFieldsAndTheServerTheOldPassword() {
        ChangeActivity change = openChange(openMain());
        // Each row fails on one rule in the screen's order; abc12 has five characters, one below
        // the six-to-twelve range.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入旧密码"},
                {"123456", "", "abc123", "请输入新密码"},
                {"123456", "abc123", "", "请确认新密码"},
                {"123456", "123456", "123456", "新密码与原密码相同，请重新输入密码"},
                {"123456", "abc12", "abc12", "新密码请输入6-12位数字或字母"},
                {"123456", "abc123", "abc124", "两次新密码输入不同，请重新输入密码"},
                {"654321", "abc123", "abc123", "原密码错误"}, // the server's check
        };
        for (String[] c : cases) {
            fill(change, c[0], c[1], c[2]);
            // No two cases in a row expect the same message, so waiting for the exact text is
            // enough without resetting toasts.
            waitFor(() -> c[3].equals(toast()));
            assertFalse(change.isFinishing());
        }
        // The clear button empties the fields.
        change.findViewById(R.id.btn_wordclear).performClick();
        assertEquals("", ((EditText) change.findViewById(R.id.edt_old_word)).getText().toString());
    }
}
