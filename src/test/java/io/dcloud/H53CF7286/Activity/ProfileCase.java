package io.dcloud.H53CF7286.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.LoginRequestV3;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.HTTPConnection;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** The profile screens' tests: a user logged in through /user/login's reply, the events the screens post. */
public abstract class ProfileCase extends AccountCase {
    protected final Events listener = new Events();
    protected final List<MsgEvent> events = listener.events;

    /** Public, so that EventBus may call it. */
    public static class Events {
        final List<MsgEvent> events = new ArrayList<>();

        public void onEventMainThread(MsgEvent e) {
            events.add(e);
        }
    }

    @After
    public void stopListening() {
        if (EventBus.getDefault().isRegistered(listener)) EventBus.getDefault().unregister(listener);
    }

    protected void listen() {
        EventBus.getDefault().register(listener);
    }

    /** Logs in as the app does on start (/user/login with phone and 123456) and keeps the user. */
    protected User loginAs(String phone) {
        MyApp.setMD5Key(server.key());
        User user = new Gson().fromJson(post("/user/login", new LoginRequestV3().setPhone(phone).setPassword("123456")), User.class);
        MyApp.setMyUser(user);
        return user;
    }

    /** The object of the server's reply to the app's request; fails unless the result is 200. */
    protected static String post(String path, Object request) {
        String reply = reply(path, request);
        assertEquals(reply, "200", reply.substring(0, 3));
        return reply.substring(4);
    }

    /** The server's reply to the app's request: "result object". */
    protected static String reply(String path, Object request) {
        final String[] reply = new String[1];
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST(path, request, null);
        conn.setOnResultListener((code, result) -> reply[0] = code + " " + result);
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps (the view clickId of) the row of a list whose view textId shows text. */
    protected static void tapRow(ListView list, int textId, String text, int clickId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
