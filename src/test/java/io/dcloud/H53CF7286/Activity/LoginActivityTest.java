/*
 * Tests logging in from the main screen: a successful login and what it stores, the automatic
 * login on the next start with the remembered phone and password, and the checks that stop a
 * login. openMain, login, closeScreens and the other helpers come from AccountCase. login returns
 * the login screen used, so each test can check whether it finished.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountCase {

    private static String mineTitle(MainFragmentActivity main) {
        return ((TextView) main.findViewById(R.id.text_fmine_login)).getText().toString();
    }

    @Test
    public void logsInFromTheMineTabAndTheMineTabShowsTheUser() {
        MainFragmentActivity main = openMain();
        LoginActivity login = login(main, "13800000002", "123456");
        assertTrue(login.isFinishing());
        assertEquals("13800000002", mineTitle(main));
        assertEquals("13800000002", MyApp.getMyUser().getPhone());
        assertEquals("123456", SharedPreferencesUtils.get(main, "password", ""));
        assertNull("no red envelope for this user", nextIntent());
    }

    @Test
    public void theNextStartLogsInWithTheRememberedPhoneAndPassword() {
        login(openMain(), "13800000002", "123456");
        closeScreens();
        MyApp.cleanUser(); // as a new process starts

        MainFragmentActivity main = openMain();
        // The remembered login runs after openMain returns, so the user is awaited before it is
        // read.
        waitFor(() -> MyApp.getMyUser() != null);
        assertEquals("13800000002", MyApp.getMyUser().getPhone());
        main.findViewById(R.id.mf_radio_mine).performClick();
        pass(50);
        assertEquals("13800000002", mineTitle(main));
    }

    @Test
    public void theScreenChecksPhoneAndPasswordAndTheServerTheRest() {
        MainFragmentActivity main = openMain();
        String wrongPhone = main.getString(R.string.input_true_phone);
        String[][] cases = {
                {"", "123456", "用户名为空"},
                {"1380000000", "123456", wrongPhone}, // ten digits
                {"13800000002", "", "密码为空"},
                {"13800000002", "654321", "手机号或密码错误"}, // the server's answer
        };
        // The first three cases are refused by the screen and the last by the server. Each must
        // leave the login screen open and no user set, and the assert message names the phone and
        // password of a failing case.
        for (String[] c : cases) {
            LoginActivity login = login(main, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
            assertFalse(login.isFinishing());
            assertNull(MyApp.getMyUser());
        }
    }
}
