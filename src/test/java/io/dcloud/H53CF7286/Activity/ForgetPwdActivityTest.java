/*
 * Tests resetting a password with an SMS code, starting from the login screen of the mine tab.
 * sendCode requests a code for a phone and waits for the toast, smsCode reads the code from the
 * server's log, and fill submits the code and the new password twice. The tests cover the full
 * reset and later login, the local and server-side checks, the countdown on the send button, and
 * unregistered phones.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AccountCase {

    /** From the login screen of the mine tab: the forgotten-password screen, a code asked for phone. */
    private ForgetPwdActivity sendCode(MainFragmentActivity main, String phone) {
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.btn_fmine_login).performClick();
        next(LoginActivity.class).findViewById(R.id.tv_login_fpwd).performClick();
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.edt_forpwdname, phone);
        tap(forget, R.id.btn_forpwdyzm);
        waitFor(() -> toast() != null);
        return forget;
    }

    private static void fill(ForgetPwdActivity forget, String code, String password, String again) {
        type(forget, R.id.edt_forpwdyzm, code);
        type(forget, R.id.edt_forpwd, password);
        type(forget, R.id.edt_forpwd2, again);
        tap(forget, R.id.btn_porpwdok);
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatLogsInWhereTheOldNoLongerDoes() {
        MainFragmentActivity main = openMain();
        ForgetPwdActivity forget = sendCode(main, "13800000002");
        assertEquals("发送成功", toast());
        fill(forget, smsCode("13800000002"), "newpw789", "newpw789");
        waitFor(forget::isFinishing);
        assertEquals("修改成功", toast());

        login(main, "13800000002", "123456");
        // After the reset the old password is refused.
        assertEquals("手机号或密码错误", toast());
        assertTrue(login(main, "13800000002", "newpw789").isFinishing());
    }

    @Test
    public void theCodeMustHaveSixCharactersAndThePasswordSixToTwelve() {
        ForgetPwdActivity forget = sendCode(openMain(), "13800000002");
        String code = smsCode("13800000002");
        String wrongCode = forget.getString(R.string.no_validation), length = "新密码请输入6-12位数字或字母";
        // Codes other than six characters are refused locally, and passwords are limited to 6 to
        // 12 characters; the string resources supply two of the expected messages.
        String[][] cases = {
                {"12345", "abc123", "abc123", wrongCode},
                {code + "1", "abc123", "abc123", wrongCode},
                {code, "abc12", "abc12", length},
                {code, "abcdefghi1234", "abcdefghi1234", length},
                {code, "abc123", "abc124", forget.getString(R.string.err_twopwd)},
                {code.equals("000000") ? "111111" : "000000", "abc123", "abc123", "验证码错误"}, // the server's check
        };
        for (String[] c : cases) {
            // Consecutive cases expect the same message, so without the reset the wait would pass
            // on the previous toast.
            ShadowToast.reset(); // each case shows its own message
            fill(forget, c[0], c[1], c[2]);
            waitFor(() -> c[3].equals(toast()));
            assertFalse(forget.isFinishing());
        }
        // abcdefghi123 is twelve characters, the longest accepted; thirteen failed above.
        fill(forget, code, "abcdefghi123", "abcdefghi123"); // twelve
        waitFor(forget::isFinishing);
    }

    @Test
    public void theCountdownGoesOnWhileTheUserReadsTheSmsElsewhere() {
        ForgetPwdActivity forget = sendCode(openMain(), "13800000002");
        Button send = forget.findViewById(R.id.btn_forpwdyzm);
        String left = send.getText().toString();
        // The button's countdown text has moved on after 2500 ms away from the screen.
        leaveAndComeBack(forget, 2500);
        assertNotEquals(left, send.getText().toString());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        ForgetPwdActivity forget = sendCode(openMain(), "13900000009");
        assertEquals("该手机号未注册", toast());
        // The send button stays enabled, so no countdown started.
        assertTrue(forget.findViewById(R.id.btn_forpwdyzm).isEnabled());
        // An empty log means no SMS was sent.
        assertTrue(server.log().isEmpty());
    }
}
