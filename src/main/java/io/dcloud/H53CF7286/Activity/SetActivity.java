/*
 * Runs the settings screen, offering cache clearing, logout and a back action. The logout entry is
 * shown only when MyApp.getMyUser() returns a user. Logout asks for confirmation, then posts the
 * logout events, removes the saved login data, resets the unread badge, clears the user and closes
 * the screen. Cache clearing, once ClearCacheDialog is confirmed, deletes and recreates the
 * picture directory on a worker thread while a LoadingDialog stays up.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.LoginEvent;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.FileUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Dialog.ClearCacheDialog;
import io.dcloud.H53CF7286.View.Dialog.LoadingDialog;

public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set);
        getWindow().setFeatureInt(Window.FEATURE_NO_TITLE,
                R.layout.head_type_8);
        View set_clear = findViewById(R.id.set_clear);
        View tv_out = findViewById(R.id.tv_out);
        // A guest has no session to end, so the logout entry is hidden.
        if (MyApp.getMyUser() == null) {
            tv_out.setVisibility(View.GONE);
        } else {
            tv_out.setVisibility(View.VISIBLE);
        }
        View iv_back = findViewById(R.id.Iv_back);
        set_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearImageCache();
            }
        });
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
    }

    private void confirmLogout() {
        View myView = LayoutInflater.from(act).inflate(R.layout.dialog_remind, null);
        final AlertDialog remindDialog = new AlertDialog.Builder(act).create();
        remindDialog.setView(myView);
        Button dr_done = (Button) myView.findViewById(R.id.dr_done);
        Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
        TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
        dr_text.setText("是否退出？");
        dr_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送退出登录事件
                EventBus.getDefault().post(new LoginEvent().setLogMsg("退出登录"));
                EventBus.getDefault().post("clearMycar");
                // Saved login data is removed here, and the password is blanked below, so the
                // preferences keep no login for the next start.
                SharedPreferencesUtils.remove(act, "save_login");
                //清空未读信息数量
                MainFragmentActivity.changeRedPointNum(false);
                //清空用户信息
                MyApp.cleanUser();

                // This event is sent only after MyApp.cleanUser has run.
                EventBus.getDefault().post(new MsgEvent().setMsg(13));
                SharedPreferencesUtils.put(act, "password", "");
                remindDialog.dismiss();
                act.finish();
            }
        });
        dr_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
            }
        });
        remindDialog.show();
    }


    /**
     * 清除图片缓存
     */
    private void clearImageCache() {
        // Created before the confirm dialog so the worker thread and the UI runnable share the
        // same instance.
        final LoadingDialog loadingDialog = new LoadingDialog(act);
        new ClearCacheDialog(act).setYesOnclickListener(new ClearCacheDialog.DialogButtonListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                // File deletion runs off the UI thread; dismissal is posted back with
                // runOnUiThread because dialogs must be touched on the main thread.
                new Thread() {
                    public void run() {
                        FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/DemoMartApp/picture/");
                        // Recreates the emptied directory so the picture path exists again after
                        // clearing.
                        FileUtils.createFile(Environment.getExternalStorageDirectory() + "/DemoMartApp/picture/");
                        act.runOnUiThread(new Runnable() {
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }.start();
            }
        }).showDialog();
    }

    /**
     * Its public signature with a View parameter fits an XML onClick handler; it closes the screen
     * like the back arrow.
     */
    public void h7_onclick(View view) {
        act.finish();
    }
}
