package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.ServerCase;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account screens' tests: screens opened as the app opens them, driven as a user drives them, destroyed after. */
public abstract class AccountCase extends ServerCase {
    @Before
    public void noUserYet() {
        MyApp.cleanUser(); // static: it outlives the previous test
    }

    /** Waits until the app starts a screen, which must be of this type, and opens it. */
    protected <T extends Activity> T waitForNext(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** As the launcher does after the first run: the splash loads the key, then skip opens the main screen. */
    protected MainFragmentActivity openMain() {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "gudie_activity", "true");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> server.key().equals(MyApp.getMD5_KEY()) && MyApp.getOaDatabaseHelper().showGoodsType().size() > 0);
        if (!splash.get().isFinishing()) splash.get().findViewById(R.id.countdown).performClick();
        splash.pause().stop().destroy();
        Intent intent = nextIntent();
        while (nextIntent() != null) {
            // the splash may have moved on by itself as well
        }
        assertEquals(MainFragmentActivity.class.getName(), intent.getComponent().getClassName());
        MainFragmentActivity main = open(MainFragmentActivity.class, intent);
        pass(200);
        return main;
    }

    /** Logs in through the login screen the mine tab opens; returns it (finished on success). */
    protected LoginActivity login(MainFragmentActivity main, String phone, String password) {
        main.findViewById(R.id.mf_radio_mine).performClick();
        main.findViewById(R.id.btn_fmine_login).performClick();
        return submit(next(LoginActivity.class), phone, password);
    }

    /** Types phone and password on the login screen and taps log in; waits for the answer. */
    protected static LoginActivity submit(LoginActivity login, String phone, String password) {
        type(login, R.id.edt_login_username, phone);
        type(login, R.id.edt_login_pwd, password);
        ShadowToast.reset();
        tap(login, R.id.btn_login_in);
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        pass(200);
        return login;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap as the user can make it: only on an enabled view. */
    protected static void tap(Activity a, int id) {
        assertTrue("enabled", a.findViewById(id).isEnabled());
        a.findViewById(id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code in the last SMS the server "sent" to this phone. */
    protected String smsCode(String phone) {
        String code = null;
        for (String line : server.log()) {
            Matcher m = Pattern.compile("SMS to " + phone + ":.*验证码是 (\\d{6})").matcher(line);
            if (m.find()) code = m.group(1);
        }
        assertNotNull("no SMS to " + phone, code);
        return code;
    }
}
