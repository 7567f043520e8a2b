package io.dcloud.H53CF7286;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Activity.GoodsListActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.SplashActivity;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.LoginRequestV3;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The goods screens' tests: this server's key, screens opened as the app opens them and destroyed after. */
public abstract class GoodsCase extends ServerCase {
    @Before
    public void freshApp() {
        MyApp.cleanUser(); // static: it outlives the previous test
        MyApp.setMD5Key(server.key());
        MyApp.setBaseImgUrl(server.baseUrl() + "/img");
    }

    /** Signs seed user phone 1380000000<id> in (1 verified, 2 not verified): the user is the login reply's. */
    protected static User loginAs(int id) {
        String[] reply = new String[1];
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/user/login", new LoginRequestV3().setPhone("1380000000" + id).setPassword("123456"), null);
        conn.setOnResultListener((code, result) -> reply[0] = result);
        waitFor(() -> reply[0] != null);
        User user = new Gson().fromJson(reply[0], User.class);
        MyApp.setMyUser(user);
        return user;
    }

    /**
     * As the launcher does after the guide was seen: the splash fills the local tables, skip opens the main screen.
     * With a phone, the saved login signs that seed user in (password 123456) as the main screen does at start.
     */
    protected MainFragmentActivity openMain(String phone) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "gudie_activity", "true");
        if (phone != null) {
            SharedPreferencesUtils.put(app, "user_id", phone);
            SharedPreferencesUtils.put(app, "password", "123456");
            MainFragmentActivity.canrefresh = 0; // static: set when the login's cart arrives
        }
        MainFragmentActivity.MARK = 0; // static: the tab the last main screen showed
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> MyApp.getOaDatabaseHelper().showGoodsType().size() > 0
                && MyApp.getOaDatabaseHelper().showTurnAct().size() > 0);
        SharedPreferencesUtils.put(app, "userAllow", false); // no red-packet screen over the tabs
        splash.get().findViewById(R.id.countdown).performClick();
        splash.pause().stop().destroy();
        MainFragmentActivity main = next(MainFragmentActivity.class);
        if (phone != null) waitFor(() -> MainFragmentActivity.canrefresh == 1);
        pass(300);
        ShadowToast.reset();
        return main;
    }

    /** The goods list for this request, opened as the app's screens open it. */
    protected GoodsListActivity openList(Object request, String kind) {
        Bundle bundle = new Bundle();
        bundle.putString("goodslist", new Gson().toJson(request));
        bundle.putString("goosd_type", kind);
        return open(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("goosd", bundle));
    }

    /** The names a goods list shows once its reply is in. */
    protected static List<String> listed(GoodsListActivity list) {
        waitFor(() -> list.dialog != null && !list.dialog.isShowing());
        ListView view = list.findViewById(R.id.gl_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i) instanceof GoodsNew) names.add(((GoodsNew) view.getItemAtPosition(i)).getName());
        }
        return names;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static int cartLines() {
        return ShoppingCarCommand.getMyShopingCar().size();
    }
}
