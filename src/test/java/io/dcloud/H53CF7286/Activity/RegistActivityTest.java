/*
 * Robolectric tests of registration, reached from the main screen's mine tab through the login
 * screen's registration link. The first test asks for an SMS code, registers with it and is then
 * led to ChangeActivity, where the code serves as the old password. After the password is changed,
 * the login screen accepts only the new password. The second test covers the server's refusals: a
 * phone that is already registered, and a wrong code.
 */
package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest extends AccountCase {

    /**
     * Each click opens the screen that the next line reads, so the three taps must run in this
     * order.
     */
    private RegistActivity openRegist(MainFragmentActivity main) {
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.btn_fmine_login).performClick();
        next(LoginActivity.class).findViewById(R.id.tv_login_free).performClick();
        return next(RegistActivity.class);
    }

    @Test
    public void registersWithTheSmsCodeWhichIsTheFirstPasswordThenSetsItsOwn() {
        MainFragmentActivity main = openMain();
        RegistActivity regist = openRegist(main);
        type(regist, R.id.edt_resname, "13900000003");
        tap(regist, R.id.btn_regyzm);
        // The code request is answered asynchronously, so the test waits for the toast rather than
        // checking it at once.
        waitFor(() -> "发送成功".equals(toast()));
        Button codeButton = regist.findViewById(R.id.btn_regyzm);
        // While the countdown runs, the code button stays disabled, and its label reads 59
        // followed by the last_time string.
        assertFalse(codeButton.isEnabled());
        waitFor(() -> codeButton.getText().toString().equals("59" + regist.getString(R.string.last_time)));
        // The SMS code the server sent to this phone is the value the user must type back.
        String code = smsCode("13900000003");

        type(regist, R.id.edt_resyzm, code);
        tap(regist, R.id.agreement); // not agreed: no registering
        assertFalse(regist.findViewById(R.id.btn_regok).isEnabled());
        // Reading the agreement starts AgreementActivity; next takes that screen, so the later
        // next call finds ChangeActivity.
        tap(regist, R.id.imgbtn_xieyi);
        next(AgreementActivity.class);
        tap(regist, R.id.agreement);
        tap(regist, R.id.btn_regok);
        // A successful registration finishes the registration screen.
        waitFor(regist::isFinishing);
        assertEquals("注册成功", toast());

        // Registering leads straight to the password change, where the SMS code is typed as the
        // old password.
        ChangeActivity change = next(ChangeActivity.class);
        type(change, R.id.edt_old_word, code);
        type(change, R.id.edt_new_word, "abc123");
        type(change, R.id.edt_new_word2, "abc123");
        tap(change, R.id.btn_wordup);
        waitFor(change::isFinishing);
        LoginActivity login = next(LoginActivity.class);
        // The login screen comes back with the new phone already filled in.
        assertEquals("13900000003", ((TextView) login.findViewById(R.id.edt_login_username)).getText().toString());
        // After the change, the SMS code is refused as a password and only the new password logs
        // in.
        submit(login, "13900000003", code);
        assertEquals("手机号或密码错误", toast());
        assertTrue(submit(login, "13900000003", "abc123").isFinishing());
        assertEquals("13900000003", MyApp.getMyUser().getPhone());
    }

    @Test
    public void theServerRefusesAPhoneAlreadyRegisteredAndAWrongCode() {
        RegistActivity regist = openRegist(openMain());
        type(regist, R.id.edt_resname, "13800000001");
        tap(regist, R.id.btn_regyzm);
        waitFor(() -> toast() != null);
        assertEquals("该手机号已注册", toast());
        // A refusal must leave the code button usable.
        assertTrue("the user may try again", regist.findViewById(R.id.btn_regyzm).isEnabled());

        type(regist, R.id.edt_resname, "13900000004");
        tap(regist, R.id.btn_regyzm);
        waitFor(() -> "发送成功".equals(toast()));
        String code = smsCode("13900000004");
        // The typed code always differs from the real one: if the real code is 000000, the test
        // types 111111, otherwise 000000.
        type(regist, R.id.edt_resyzm, code.equals("000000") ? "111111" : "000000");
        tap(regist, R.id.btn_regok);
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code keeps the user on the registration screen.
        assertFalse(regist.isFinishing());
    }
}
