/*
 * Runs the app's main screen, where five bottom tab buttons switch among five fragments declared
 * in the layout by hiding all of them and showing one. A static MARK records the current tab: 0
 * home, 1 classification, 2 promotion, 3 cart, 4 mine. On start it reads the saved phone and
 * password and, when no user is in memory, logs in again and rebuilds the User. It then asks the
 * server whether signing in and a red packet are available and saves both answers in shared
 * preferences. EventBus messages, either plain strings or MsgEvent codes, drive tab switches, the
 * cart badge and the login/check button. A version check in onCreate may offer a download, and the
 * downloaded APK is installed only when its package name and signatures match the running app.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.Fragment.ClassificationFragment;
import io.dcloud.H53CF7286.Activity.Fragment.HomePageFragment;
import io.dcloud.H53CF7286.Activity.Fragment.MineFragment;
import io.dcloud.H53CF7286.Activity.Fragment.SalesPromotionFragment;
import io.dcloud.H53CF7286.Activity.Fragment.ShoppingCarFragment;
import io.dcloud.H53CF7286.Model.Evenbus.LoginEvent;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.LasterVersionResult;
import io.dcloud.H53CF7286.Model.Interface.LoginRequestV3;
import io.dcloud.H53CF7286.Model.Interface.OpenRedPocketRequest;
import io.dcloud.H53CF7286.Model.Interface.QueryLasterVersionRequest;
import io.dcloud.H53CF7286.Model.Interface.QuerySignRequest;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Model.LoadInfo;
import io.dcloud.H53CF7286.Model.SignModel;
import io.dcloud.H53CF7286.Model.SmMsg;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListener;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.Net.OnLoadResultListener;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.Utils.VersionUtils;
import io.dcloud.H53CF7286.View.Dialog.SingSuccDialog;
import io.dcloud.H53CF7286.View.RedPointView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Implements the checked-change listener for the five tab buttons and the click listener for the
 * login/check button, so both kinds of callback come back into this one class.
 */
public class MainFragmentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private RadioButton mf_radio_homepage, mf_radio_classification,
            mf_radio_salespromotion, mf_radio_shoppingcars, mf_radio_mine;
    /**
     * Shared statically with changeFragment; each tab switch builds a new transaction from this
     * manager and overwrites mTransaction.
     */
    private static FragmentManager mFragmentManager;
    private static FragmentTransaction mTransaction;
    /**
     * Set in onCreate from the layout. changeFragment hides all five fragments, so every one of
     * them must be non-null before any tab switch.
     */
    private static HomePageFragment hpFragment; // 首页
    private static ClassificationFragment cfFragment; // 分类页
    private static SalesPromotionFragment spFragment;
    private static ShoppingCarFragment scFragment; // 购物车
    private static MineFragment mineFragment; // 我的页碎片
    /**
     * Current tab index, assigned in onCheckedChanged and the MsgEvent handler. onResume, showSign
     * and MsgEvent 13 read it: the login button is hidden on tab 4, and the sign icon shows only
     * on tab 0.
     */
    public static int MARK = 0;
    /**
     * The cart tab posts "refreshMycar" only when this equals 1 and a user is logged in; any other
     * value skips the refresh.
     */
    public static int canrefresh = 0;
    /**
     * Static so that the static changeRedPointNum can reach it. It is created in newRedPoint
     * during onCreate and is null before that.
     */
    private static RedPointView btnPoint; // 红色消息数
    /**
     * True for two seconds after the first back press; a second press inside that window leaves
     * the app.
     */
    private Boolean isExit = false;
    private ImageButton mf_login;
    private ImageView sing_iv;
    private String user_id, user_pwd;
    /**
     * Looping frame animation on the sign icon, started once in onCreate.
     */
    private AnimationDrawable anim;
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_fragment);
        // Registers this activity so the onEventMainThread methods below receive String and
        // MsgEvent posts.
        EventBus.getDefault().register(this);

        sing_iv = (ImageView) findViewById(R.id.sing_iv);
        // The background is set from a drawable resource first, so the cast on the next lines gets
        // an AnimationDrawable whose frames can loop.
        sing_iv.setBackgroundResource(R.drawable.sing_animaltion);
        sing_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSign reads MyApp.getMyUser().getId() and needs a logged-in user; showSign
                // keeps the icon visible only when a user is present.
                getSign();// 签到
            }
        });
        anim = (AnimationDrawable) sing_iv.getBackground();
        // setOneShot(false) makes the frames repeat until the view is hidden, rather than stopping
        // after one pass.
        anim.setOneShot(false);
        anim.start();

        mf_radio_homepage = (RadioButton) findViewById(R.id.mf_radio_homepage);
        mf_radio_homepage.setOnCheckedChangeListener(this);
        mf_radio_classification = (RadioButton) findViewById(R.id.mf_radio_classification);
        mf_radio_classification.setOnCheckedChangeListener(this);
        mf_radio_salespromotion = (RadioButton) findViewById(R.id.mf_radio_salespromotion);
        mf_radio_salespromotion.setOnCheckedChangeListener(this);
        mf_radio_shoppingcars = (RadioButton) findViewById(R.id.mf_radio_shoppingcars);
        mf_radio_shoppingcars.setOnCheckedChangeListener(this);
        mf_radio_mine = (RadioButton) findViewById(R.id.mf_radio_mine);
        mf_radio_mine.setOnCheckedChangeListener(this);
        // Called after the cart button is found, because the badge is attached to that view.
        newRedPoint(); // 实例化红色消息数
        mFragmentManager = getSupportFragmentManager();
        hpFragment = (HomePageFragment) mFragmentManager
                .findFragmentById(R.id.mf_fragment_homepage);
        // The home fragment is registered too, so it also receives the events posted from this
        // class.
        EventBus.getDefault().register(hpFragment);
        cfFragment = (ClassificationFragment) mFragmentManager
                .findFragmentById(R.id.mf_fragment_classification);
        spFragment = (SalesPromotionFragment) mFragmentManager
                .findFragmentById(R.id.mf_fragment_salespromotion);
        scFragment = (ShoppingCarFragment) mFragmentManager
                .findFragmentById(R.id.mf_fragment_shoppingcars);
        mineFragment = (MineFragment) mFragmentManager
                .findFragmentById(R.id.mf_fragment_mine);
        // All five fragments are hidden and only home is shown, which matches MARK's starting
        // value of 0.
        mTransaction = mFragmentManager.beginTransaction().hide(hpFragment)
                .hide(cfFragment).hide(spFragment).hide(scFragment).hide(mineFragment);
        mTransaction.show(hpFragment).commit();

        mf_login = (ImageButton) this.findViewById(R.id.mf_login);
        mf_login.setOnClickListener(this);
        // 检查版本更新
        getVersionUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The saved credentials are read again on every start, so a login or logout done in
        // another screen is seen here.
        user_id = (String) SharedPreferencesUtils.get(act, "user_id", "");
        user_pwd = (String) SharedPreferencesUtils.get(act, "password", "");
        // Logs in again only when a password is saved and no user is in memory. In every other
        // case, including a user already loaded, the logout LoginEvent is posted to listeners.
        if (!TextUtils.isEmpty(user_pwd) && MyApp.getMyUser() == null) {
            GetUserInfo(user_id, user_pwd);
        } else {
            EventBus.getDefault().post(new LoginEvent().setLogMsg("退出登录"));
        }
    }

    // 重新获取用户信息
    private void GetUserInfo(String phone, String password) {
        // Posts the saved phone and password to the login endpoint. The reply comes back through
        // OnGetResultListenerV2 with the HTTP-style code and the body text.
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/user/login",
                new LoginRequestV3()
                        .setPhone(phone)
                        .setPassword(password),
                null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                try {
                    if (code == 200) {
                        // The body is parsed into a map and each field is cast to its expected
                        // type. integral goes through toString and Double.valueOf, so a value
                        // stored as 12 becomes 12.0 whether it was parsed as an integer or a
                        // double.
                        Map valueMap = JsonUtils.getMap(result, new User());
                        User user = new User()
                                .setPhone((String) valueMap.get("phone"))
                                .setCreatetime((String) valueMap.get("createTime"))
                                .setId((Integer) valueMap.get("id"))
                                .setPassword((String) valueMap.get("password"))
                                .setShopName((String) valueMap.get("shopName"))
                                .setShopNameSimple((String) valueMap.get("shopNameSimple"))
                                .setShopAddress((String) valueMap.get("shopAddress"))
                                .setContactName((String) valueMap.get("contactName"))
                                .setContactPhone((String) valueMap.get("contactPhone"))
                                .setPushId((Integer) valueMap.get("pushId"))
                                .setPushStatus((Integer) valueMap.get("pushStatus"))
                                .setUpdateId((Integer) valueMap.get("updateId"))
                                .setUpdateTime((String) valueMap.get("updateTime"))
                                .setStatus((Integer) valueMap.get("status"))
                                .setIntegral(Double.valueOf(valueMap.get("integral").toString()))
                                .setMoney((Double) valueMap.get("money"))
                                .setFrom((Integer) valueMap.get("from"))
                                .setCode((String) valueMap.get("code"))
                                .setUserCoupon((Integer) valueMap.get("userCoupon"))
                                .setName((String) valueMap.get("name"))
                                .setPushCode((String) valueMap.get("pushCode"))
                                .setCityCode((String) valueMap.get("cityCode"))
                                .setIdType((String) valueMap.get("idType"))
                                .setIdCode((String) valueMap.get("idCode"))
                                .setShopType((String) valueMap.get("shopType"))
                                .setCodeName((String) valueMap.get("codeName"))
                                .setShen((String) valueMap.get("shen"))
                                .setShi((String) valueMap.get("shi"))
                                .setQu((String) valueMap.get("qu"))
                                .setPushPhone((String) valueMap.get("pushPhone"));
                        // The user must be stored before CanSign and CanPocket run, since both
                        // read MyApp.getMyUser().getId() to build their requests.
                        MyApp.setMyUser(user);
                        // Loads this user's cart for the new session.
                        ShoppingCarCommand.setMyShopingCar(user.getId(), act, "LOG");

                        EventBus.getDefault().post(new LoginEvent().setLogMsg("登录成功"));
                        // MsgEvent 13 comes back to this class's own handler and updates the
                        // login/check button now that a user exists.
                        EventBus.getDefault().post(new MsgEvent().setMsg(13));
                        CanSign();
                        CanPocket();
                    } else {
                        // Any non-200 login reply is treated as logged out, and the user in memory
                        // stays null.
                        EventBus.getDefault().post(new LoginEvent().setLogMsg("退出登录"));
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged: no login event is posted and no user is set.
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * 判断是否可以签到
     */
    private void CanSign() {
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/userSign/querySignTime",
                new QuerySignRequest().setUserId(MyApp.getMyUser().getId() + ""),
                null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                // Code 200 means the user may sign in today. The flag is saved and "showsign" is
                // posted, which resets MARK to 0 and shows the icon. Code 500 clears the flag, and
                // any other code shows an error toast.
                if (code == 200) {
                    SharedPreferencesUtils.put(act, "cansign",
                            true);
                    EventBus.getDefault().post("showsign");
                } else if (code == 500) {
                    SharedPreferencesUtils.put(act, "cansign",
                            false);
                } else {
                    ToastUtil.showToast(act, "接口异常");
                }
            }

        });
    }

    /**
     * 判断是否可以打开红包
     */
    private void CanPocket() {
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/userCoupon/redCoupon",
                new OpenRedPocketRequest().setUserId(MyApp.getMyUser().getId() + ""),
                null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                // Code 200 saves canred and opens the red packet screen without an animation,
                // unless the userAllow preference was set to false (the default is true). Code 500
                // clears the flag, and other codes change nothing.
                if (code == 200) {
                    SharedPreferencesUtils.put(act, "canred",
                            true);
                    if (null != MyApp.getMyUser()) {
                        Boolean userAllow = (Boolean) SharedPreferencesUtils.get(act, "userAllow", true);
                        if (userAllow) {
                            Intent in = new Intent(act,
                                    RedPocketActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(in);
                        }
                    }

                } else if (code == 500) {
                    SharedPreferencesUtils.put(act, "canred",
                            false);
                }
            }

        });
    }


    /**
     * @info 获取我的签到信息
     */
    private void getSign() {
        // Fetches the sign record for the current user. The icon that calls this is shown only
        // while a user is logged in.
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/userSign/querySignRecord",
                new QuerySignRequest().setUserId(MyApp.getMyUser().getId() + ""),
                null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                // Code 200 is a fresh sign-in. The user's integral is updated from userIntegral,
                // the record is cached in preferences, and the success dialog opens.
                if (code == 200) {
                    try {
                        Map<String, Object> valueMap = JsonUtils.getMap(result,
                                new SignModel());
                        MyApp.getMyUser().setIntegral((Double) valueMap.get("userIntegral"));
                        SignModel signModel = new SignModel()
                                .setDays((Integer) valueMap.get("days"))
                                .setIntegral((Integer) valueMap.get("integral"))
                                .setRecordSignDays((String) valueMap.get("recordSignDays"))
                                .setShow((String) valueMap.get("show"))
                                .setToday((String) valueMap.get("today"))
                                .setUserId((Integer) valueMap.get("userId"));
                        // Numbers are saved as strings by prefixing them with an empty string, so
                        // a day count of 3 is stored as "3".
                        SharedPreferencesUtils.put(act, "days", "" + signModel.getDays());
                        SharedPreferencesUtils.put(act, "integral", "" + signModel.getIntegral());
                        SharedPreferencesUtils.put(act, "recordSignDays", signModel.getRecordSignDays());
                        SharedPreferencesUtils.put(act, "show", signModel.getShow());
                        SharedPreferencesUtils.put(act, "today", signModel.getToday());
                        SharedPreferencesUtils.put(act, "recordSignDays", signModel.getRecordSignDays() + "");
                        SingSuccDialog signDialog = new SingSuccDialog(act);
                        signDialog.show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 201) {
                    try {
                        Map<?, ?> valueMap = JsonUtils.getMap(result,
                                new SignModel());
                        SignModel signModel = new SignModel()
                                .setDays((Integer) valueMap.get("days"))
                                .setIntegral((Integer) valueMap.get("integral"))
                                .setRecordSignDays((String) valueMap.get("recordSignDays"))
                                .setShow((String) valueMap.get("show"))
                                .setToday((String) valueMap.get("today"))
                                .setUserId((Integer) valueMap.get("userId"));
                        SharedPreferencesUtils.put(act, "days", "" + signModel.getDays());
                        SharedPreferencesUtils.put(act, "integral", "" + signModel.getIntegral());
                        SharedPreferencesUtils.put(act, "recordSignDays", signModel.getRecordSignDays());
                        SharedPreferencesUtils.put(act, "show", signModel.getShow());
                        SharedPreferencesUtils.put(act, "today", signModel.getToday());
                        SharedPreferencesUtils.put(act, "recordSignDays", signModel.getRecordSignDays() + "");
                        Intent in = new Intent(act, SingActivity.class);
                        startActivity(in);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(act, "接口返回失败");
                }
            }

        });
    }

    /**
     * @param login 是否登录（true：登录, false：没有登录）
     * @info 替换红点上的数字
     */
    public static void changeRedPointNum(Boolean login) {
        // With login false the badge shows 0. With login true it shows
        // ShoppingCarFragment.numcount. btnPoint must already exist, so this works only after
        // onCreate has run.
        int num = 0;
        if (login) {
            num = ShoppingCarFragment.numcount;
        }
        btnPoint.setContent(num);
    }

    /**
     * @info 实例化红色消息数
     */
    @SuppressLint("RtlHardcoded")
    private void newRedPoint() {
        // Attaches the badge to the cart tab button and sets its text size, white text on a red
        // background, and its offset.
        btnPoint = new RedPointView(this, mf_radio_shoppingcars);
        btnPoint.setSizeContent(10);
        btnPoint.setColorContent(Color.WHITE);
        btnPoint.setColorBg(Color.RED);
        btnPoint.setPosition(5, 48);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login button has three states. With no user it shows the login image; with a user
        // whose pushStatus is 0 it shows the check image; otherwise it is hidden. The first two
        // are also hidden while MARK is 4 (the mine tab).
        if (MyApp.getMyUser() == null) {
            if (MARK != 4) {
                mf_login.setVisibility(View.VISIBLE);
                mf_login.setBackgroundResource(R.drawable.btn_login);
            } else {
                mf_login.setVisibility(View.GONE);
            }
        } else {
            if (MyApp.getMyUser().getPushStatus() == 0) {
                if (MARK != 4) {
                    mf_login.setVisibility(View.VISIBLE);
                    mf_login.setBackgroundResource(R.drawable.btn_check);
                } else {
                    mf_login.setVisibility(View.GONE);
                }
            } else {
                mf_login.setVisibility(View.GONE);
            }
        }
        // The sign icon is re-evaluated on every resume, because cansign may have changed in
        // another screen.
        showSign();

    }

    /**
     * 显示签到按钮
     */
    private void showSign() {
        // The icon is visible only when all three conditions hold: the saved cansign flag is true,
        // the home tab is current (MARK 0), and a user is logged in.
        Boolean cansign = (Boolean) SharedPreferencesUtils.get(act, "cansign", false);
        if (cansign) {
            if (MARK == 0) {
                if (MyApp.getMyUser() != null) {
                    sing_iv.setVisibility(View.VISIBLE);
                } else {
                    sing_iv.setVisibility(View.GONE);
                }
            } else {
                sing_iv.setVisibility(View.GONE);
            }
        } else {
            sing_iv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(act);
    }

    /**
     * greenrobot EventBus delivers posts to onEventMainThread on the UI thread according to the
     * parameter type, so every String post arrives here. Only "showsign" is handled, and it
     * switches MARK to home before re-checking the icon.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("showsign")) {
            MARK = 0;
            showSign();
        }
    }

    // 主线程执行
    public void onEventMainThread(MsgEvent event) {
        // Code 4 refreshes the badge with the logged-in count, and 13 recomputes the login button
        // with the same rules as onResume. Codes 25, 37 and 38 switch to the classification, home
        // and mine tabs, and 25 passes its detail on as code 32. Other codes are ignored.
        switch (event.getMsg()) {
            case 4:
                changeRedPointNum(true);
                break;
            case 13:
                if (MyApp.getMyUser() == null) {
                    if (MARK != 4) {
                        mf_login.setVisibility(View.VISIBLE);
                        mf_login.setBackgroundResource(R.drawable.btn_login);
                    } else {
                        mf_login.setVisibility(View.GONE);
                    }
                } else {
                    if (MyApp.getMyUser().getPushStatus() == 0) {
                        if (MARK != 4) {
                            mf_login.setVisibility(View.VISIBLE);
                            mf_login.setBackgroundResource(R.drawable.btn_check);
                        } else {
                            mf_login.setVisibility(View.GONE);
                        }
                    } else {
                        mf_login.setVisibility(View.GONE);
                    }
                }
                break;
            case 25:
                // 切换到分类
                changeFragment(cfFragment);
                EventBus.getDefault().post(new MsgEvent().setMsg(32).setDetail(event.getDetail()));
                // setChecked(true) fires onCheckedChanged, which switches the fragment again and
                // posts 13. For example, coming from the cart, MARK 3 becomes 1 and "updateMynum"
                // is posted when a user exists. The MARK assignment after it fixes the final value
                // either way.
                mf_radio_classification.setChecked(true);
                mf_radio_shoppingcars.setChecked(false);
                MARK = 1;
                break;
            case 37:
                // 切换到首页
                changeFragment(hpFragment);
                mf_radio_homepage.setChecked(true);
                mf_radio_shoppingcars.setChecked(false);
                MARK = 0;
                break;
            case 38:
                changeFragment(mineFragment);
                mf_radio_mine.setChecked(true);
                mf_radio_shoppingcars.setChecked(false);
                MARK = 4;
                break;
            default:
                break;
        }
    }

    /**
     * @param fragment 要显示的Fragment
     * @info 替换Fragment
     */
    private void changeFragment(Fragment fragment) {
        // Hides all five fragments and then shows the target, so exactly one is visible.
        // commitAllowingStateLoss lets this run from event callbacks after the activity's state is
        // saved, where commit would throw.
        mTransaction = mFragmentManager.beginTransaction()
                .hide(hpFragment).hide(cfFragment).hide(spFragment)
                .hide(scFragment).hide(mineFragment);
        mTransaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * 监听返回键
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("ShowToast")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the activity is never finished by the default handling. The
        // toast appears on every press, including the second one that leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitProgram();
            Toast.makeText(act, "再次点击退出", 1000).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void exitProgram() {
        // The first press arms isExit, and a Timer clears it after 2000 ms on its own thread. A
        // press inside that window sends the user to the home screen, which leaves this task in
        // the background rather than finishing it.
        if (!isExit) {
            isExit = true;
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);

        } else {
            // Above API level 7 a HOME intent is used, and older devices go through
            // ActivityManager.restartPackage.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            }
        }
    }


    /**
     * 获取最新版本信息
     */
    private void getVersionUpdate() {
        // Sends the installed version name. Code 200 only logs the body, while code 500 carries
        // the newer version's id, type, name, url and remark, which open the update dialog.
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/appVersion/queryLasterVersion",
                new QueryLasterVersionRequest()
                        .setVersion(VersionUtils.getAPPVersionNameFromAPP(act)),
                null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int code, String result) {
                if (code == 200) {
                    Log.i("getVersionUpdate", "the result is:" + result);
                    TextUtils.isEmpty(result);
                } else if (code == 500) {
                    try {
                        Map<String, Object> valueMap = JsonUtils
                                .getMap(result, new LasterVersionResult());
                        LasterVersionResult latestVersion = new LasterVersionResult()
                                .setId((int) valueMap.get("id"))
                                .setType((int) valueMap.get("type"))
                                .setName((String) valueMap.get("name"))
                                .setUrl((String) valueMap.get("url"))
                                .setRemark((String) valueMap.get("remark"));
                        updateVersionDialog(latestVersion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * The download progress dialog. It is created in onPostExecute and dismissed by the download
     * listener in both its success and failure branches.
     */
    private LoadVDialog dialog;
    /**
     * Created in DownloadVersion. LoadVDialog.onCreate attaches its progress listener to this
     * connection, so it must be assigned before that dialog is shown.
     */
    private HTTPConnection downloadConn = null;
    private TextView progressText;

    /**
     * Runs inside the AsyncTask's doInBackground, so downloadConn is assigned before onPostExecute
     * builds the dialog that reads it.
     */
    private void DownloadVersion(LasterVersionResult version) {
        downloadConn = new HTTPConnection();
        downloadConn.setOnResultListener(new OnGetResultListener() {

            @Override
            public void reDraw(String result) {

                Gson gson = new Gson();
                // The completion result is JSON mapped to SmMsg; isSuccess decides between
                // installing and showing the failure toast.
                SmMsg smMsg = gson.fromJson(result,
                        new TypeToken<SmMsg>() {
                        }.getType());

                // This path must equal the directory plus the file name passed to doDownload
                // below, or the check and the installer read a different file.
                String apkPath = Environment
                        .getExternalStorageDirectory()
                        + "/WanQuanApp/apk/WanQuanDistribution.apk";
                // The package is installed only when the download reports success and the APK's
                // package name and signatures match this app. Any other outcome closes the dialog
                // and shows the retry toast.
                if (smMsg.isSuccess() && isSignedLikeThisApp(apkPath)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    VersionUtils
                            .installApk(
                                    apkPath,
                                    act);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.showToast(act, "下载失败，请稍后重试");
                }

            }
        });
        // Started after the listener is set: this runs off the main thread, where the answer arrives.
        downloadConn.doDownload(version.getUrl(), Environment
                        .getExternalStorageDirectory()
                        + "/WanQuanApp/apk/",
                "WanQuanDistribution.apk");
    }

    /**
     * 校验下载的安装包与当前应用包名及签名一致
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        // Returns false whenever the archive cannot be parsed, names another package, or carries
        // no signatures. The final check uses Arrays.equals on the two signature arrays, so the
        // lengths and the order must match: one signature equal to the installed one gives true,
        // while two signatures against one installed gives false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 更新对话框
     *
     * @param version 最新版和版本数据
     */
    private void updateVersionDialog(final LasterVersionResult version) {
        // Builds the update prompt from a custom layout and shows the new version's name in its
        // text.
        View myView = LayoutInflater.from(act).inflate(
                R.layout.dialog_remind, null);
        final AlertDialog builder = new AlertDialog.Builder(act).create();
        builder.setView(myView);
        Button dr_done = (Button) myView.findViewById(R.id.dr_done);
        Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
        TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
        dr_text.setText("检测到新版本 V" + version.getName());
        dr_done.setText("更新");
        dr_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The download is started in doInBackground, and the progress dialog is built in
                // onPostExecute on the UI thread, after downloadConn has been set.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        DownloadVersion(version);
                        return "";
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        dialog = new LoadVDialog(act);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog,
                                                 int keyCode, KeyEvent event) {
                                // Search is swallowed and Back goes through the same two-press
                                // exit logic as the activity, so the progress dialog cannot be
                                // dismissed with keys.
                                switch (keyCode) {
                                    case KeyEvent.KEYCODE_SEARCH:
                                        return true;
                                    case KeyEvent.KEYCODE_BACK:
                                        exitProgram();
                                        showToast("再次点击退出");
                                        return true;
                                }
                                return false;
                            }
                        });
                        dialog.show();
                    }
                }.execute();
                // The prompt is closed as soon as the task is queued, without waiting for the
                // download.
                builder.dismiss();
            }
        });
        dr_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining the update kills the app's process.
                android.os.Process.killProcess(android.os.Process.myPid());
                builder.dismiss();
            }
        });
        // With setCancelable(false), Back cannot close the prompt, so the user must choose update
        // or cancel.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * An inner class, so it can read downloadConn and write progressText in the enclosing
     * activity. It uses the loadingDialogStyle theme.
     */
    public class LoadVDialog extends Dialog {
        public LoadVDialog(Context context) {
            super(context, R.style.loadingDialogStyle);

        }

        private LoadVDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_loading);
            progressText = (TextView) findViewById(R.id.tv);
            progressText.setText("下载中....");
            LinearLayout layout = (LinearLayout) findViewById(R.id.dl_linearLayout);
            // Each progress report is JSON mapped to LoadInfo. When isUploading is false, the text
            // shows current over total as a percentage with one decimal: 512 of 2048 gives 0.25,
            // which displays as 25.0.
            downloadConn.setOnLoadResultListener(new OnLoadResultListener() {
                @Override
                public void reDraw(String result) {
                    Log.i("MainFragmentActivity Version", result);
                    Gson gson = new Gson();
                    LoadInfo loadInfo = gson.fromJson(result,
                            new TypeToken<LoadInfo>() {
                            }.getType());
                    if (!loadInfo.isUploading()) {
                        // The float cast makes the division fractional instead of integer. A zero
                        // total gives a non-finite float rather than an exception.
                        float fraction = (float) loadInfo.getCurrent() / loadInfo.getTotal();
                        DecimalFormat decimalFormat = new DecimalFormat("0.0");
                        String percent = decimalFormat.format(fraction * 100);
                        progressText.setText("已下载" + percent + "%...");
                    }
                }
            });
        }
    }

    //++++++++++++++++++++++++++++++++++++++++++点击切换到各页面+++++++++++++++++++++++++++++++++++++++++++++++++++++++
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The four non-cart tabs follow one pattern. Leaving the cart (MARK 3) posts "updateMynum"
        // when a user exists; then the fragment is switched, the cart is unchecked, MARK is set,
        // 13 is posted, and the sign icon is re-checked. Unchecked callbacks (isChecked false) do
        // nothing.
        switch (buttonView.getId()) {
            // 点击切换到首页
            case R.id.mf_radio_homepage:
                if (isChecked) {
                    if (MARK == 3) {
                        MARK = 0;
                        if (MyApp.getMyUser() != null) {
                            EventBus.getDefault().post("updateMynum");
                        }
                    }
                    changeFragment(hpFragment);
                    // The cart button is cleared by hand because it is unchecked explicitly here
                    // rather than automatically. Its own unchecked callback is a no-op.
                    mf_radio_shoppingcars.setChecked(false);
                    MARK = 0;
                    // The post reaches this class's MsgEvent handler at once, which hides or shows
                    // the login button for the new MARK.
                    EventBus.getDefault().post(new MsgEvent().setMsg(13));
                    showSign();
                }
                break;
            // 点击切换到分类
            case R.id.mf_radio_classification:
                if (isChecked) {
                    if (MARK == 3) {
                        MARK = 1;
                        if (MyApp.getMyUser() != null) {
                            EventBus.getDefault().post("updateMynum");
                        }
                    }
                    changeFragment(cfFragment);
                    mf_radio_shoppingcars.setChecked(false);
                    MARK = 1;
                    EventBus.getDefault().post(new MsgEvent().setMsg(13));
                    showSign();
                }
                break;
            // 点击切换到狂年特惠
            case R.id.mf_radio_salespromotion:
                if (isChecked) {
                    if (MARK == 3) {
                        MARK = 2;
                        if (MyApp.getMyUser() != null) {
                            EventBus.getDefault().post("updateMynum");
                        }
                    }
                    changeFragment(spFragment);
                    mf_radio_shoppingcars.setChecked(false);
                    MARK = 2;
                    EventBus.getDefault().post(new MsgEvent().setMsg(13));
                    showSign();
                }
                break;
            // 点击切换到购物车
            case R.id.mf_radio_shoppingcars:
                if (isChecked) {
                    // The cart unchecks the other four tabs, whose unchecked callbacks are no-ops,
                    // and sets MARK to 3 so that the next tab switch knows it is leaving the cart.
                    mf_radio_homepage.setChecked(false);
                    mf_radio_classification.setChecked(false);
                    mf_radio_salespromotion.setChecked(false);
                    mf_radio_mine.setChecked(false);
                    changeFragment(scFragment);
                    MARK = 3;
                    EventBus.getDefault().post(new MsgEvent().setMsg(13));
                    showSign();
                    if (MyApp.getMyUser() != null && canrefresh != 0) {
                        if (canrefresh == 1) {
                            EventBus.getDefault().post("refreshMycar");
                        }

                    }
                }
                break;
            // 点击切换到 我的
            case R.id.mf_radio_mine:
                if (isChecked) {
                    if (MARK == 3) {
                        if (MyApp.getMyUser() != null) {
                            MARK = 4;
                            EventBus.getDefault().post("updateMynum");
                        }
                    }
                    changeFragment(mineFragment);
                    mf_radio_shoppingcars.setChecked(false);
                    MARK = 4;
                    EventBus.getDefault().post(new MsgEvent().setMsg(13));
                    showSign();
                }
                break;
            default:
                break;
        }
    }
    //------------------------------点击切换到各页面--------------------------------------------

    @Override
    public void onClick(View v) {
        // With no user, the button opens login. A user whose pushStatus is 0 opens the data
        // screen. Any other user gets no action, and onResume keeps the button hidden in that
        // case.
        switch (v.getId()) {
            case R.id.mf_login:
                if (null == MyApp.getMyUser()) {
                    act.startActivity(new Intent(act, LoginActivity.class));
                } else {
                    if (MyApp.getMyUser().getPushStatus() == 0) {
                        act.startActivity(new Intent(act, DataActivity.class));
                    }
                }
                break;
        }
    }
}
