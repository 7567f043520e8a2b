/*
 * Runs a falling red-envelope animation and lets the user open one envelope through the server.
 * initView measures the screen and the envelope bitmap, initRedPocket places eight envelopes above
 * the visible area, and startFalling moves them down by one pixel on each tick. A Timer thread
 * produces the ticks, and a Handler applies them on the thread that created it. A tap disables
 * every envelope and, when the "canred" preference is true, requests the prize; the back key, the
 * header button and a "redclose" bus event leave the screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Interface.OpenRedPocketRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Dialog.RedPocketDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RedPocketActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_tittle;
    private WindowManager wm;
    private int width;
    private int height;
    private int red_width;
    private int red_height;

    private RelativeLayout red_rl;
    private List<ImageView> ivlist;

    /**
     * Created with the activity; it is cancelled in onDestroy so that ticks stop once the screen
     * is gone.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.red_activity);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling, so this activity is not finished here;
        // "userAllow" is reset before opening the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(act, MainFragmentActivity.class);
            SharedPreferencesUtils.put(act, "userAllow", false);
            in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            act.startActivity(in);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel(); // the envelopes stop falling with the screen
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the bus reaches this method; only "redclose" closes the screen.
     */
    public void onEventMainThread(String msg) {
        if (msg.equals("redclose")) {
            finish();
        }
    }

    public void h7_onclick(View view) {
        SharedPreferencesUtils.put(act, "userAllow", false);
        startActivity(new Intent(act, MainFragmentActivity.class));
        act.finish();
    }

    private void initView() {
        wm= (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        tv_tittle= (TextView) findViewById(R.id.h7_textview_title);
        tv_tittle.setText("春节红包雨");
        red_rl= (RelativeLayout) findViewById(R.id.red_ll);
        // The screen size in pixels sets where envelopes start and the height at which they wrap
        // back to the top.
        width=wm.getDefaultDisplay().getWidth();
        height=wm.getDefaultDisplay().getHeight();
        // The bitmap is decoded only for its size; each ImageView draws the drawable as its
        // background.
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon2_redpacket);
        red_width=bitmap.getWidth();
        red_height=bitmap.getHeight();
        initRedPocket();
    }

    private void initRedPocket() {
        // Every start Y is negative, so all envelopes begin above the screen. With height 1920 and
        // red_height 100, iv1 starts at Y -1870 and iv7 at Y -300.
        ivlist=new ArrayList<ImageView>();
        final ImageView iv1=new ImageView(act);
        iv1.setX(red_width / 2);
        iv1.setY(red_height / 2 - height);
        final ImageView iv3=new ImageView(act);
        iv3.setX(width - red_width*2);
        iv3.setY((-red_height / 2) - height);
        final ImageView iv4=new ImageView(act);
        iv4.setX(red_width*4);
        iv4.setY(red_height*3 - height);
        final ImageView iv6=new ImageView(act);
        iv6.setX(red_width);
        iv6.setY(height/2 - height);
        final ImageView iv7=new ImageView(act);
        iv7.setX(width/3);
        iv7.setY(-red_height*3);
        final ImageView iv8=new ImageView(act);
        iv8.setX(width-red_width*2);
        iv8.setY((-red_height*3) - red_height/2);
        final ImageView iv10=new ImageView(act);
        iv10.setX((width/3)-red_width);
        iv10.setY(-red_height);
        final ImageView iv11=new ImageView(act);
        iv11.setX((width/3)+ red_width+ 20);
        iv11.setY(-(red_height) - red_height / 2);

        ivlist.add(iv1);
        ivlist.add(iv3);
        ivlist.add(iv4);
        ivlist.add(iv6);
        ivlist.add(iv7);
        ivlist.add(iv8);
        ivlist.add(iv10);
        ivlist.add(iv11);
        addPockets();
        startFalling(ivlist);
    }

    private void addPockets() {
        for (int j = 0; j < ivlist.size(); j++) {
            ivlist.get(j).setBackgroundResource(R.drawable.icon2_redpacket);
            ivlist.get(j).setOnClickListener(this);
            // Each envelope is added to red_rl at its natural size and keeps the X and Y set
            // above; the activity is its click listener.
            red_rl.addView(ivlist.get(j), LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void disablePockets() {
        for (int k=0;k<ivlist.size();k++){
            ivlist.get(k).setEnabled(false);
        }

    }

    @SuppressLint("HandlerLeak") private void startFalling(final List<ImageView> list) {

        // Created without a Looper argument, so it runs on the thread that calls startFalling, the
        // UI thread from onCreate; that is where the Y changes must happen.
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        for (int i = 0; i < list.size(); i++) {
                            if(list.get(i).getY()<height){
                                list.get(i).setY(list.get(i).getY()+1);
                            }else{
                                list.get(i).setY(0);
                            }
                        }
                        break;
                }
            }
        };
        TimerTask task = new TimerTask(){

            @Override
            public void run() {
                Message message=new Message();
                message.what=1;
                handler.sendMessage(message);
            }
        };
        // Starts after 1000 ms and asks for a tick every 1 ms. Each tick posts one message, which
        // moves all envelopes down by one pixel.
        timer.schedule(task, 1000, 1);
    }


    @Override
    public void onClick(View v) {
        // All envelopes are disabled before the check, so a tap while "canred" is false makes
        // every envelope unclickable with nothing else happening.
        disablePockets();
        if ((boolean)SharedPreferencesUtils.get(act,"canred",false)) {
            onClickPocket();
        }
    }

    private void onClickPocket() {
        HTTPConnection conn = new HTTPConnection();
        conn.doPOST("/userCoupon/onclickRedCoupon", new OpenRedPocketRequest().setUserId(""+MyApp.getMyUser().getId()), null);
        conn.setOnResultListener(new OnGetResultListenerV2() {
            @Override
            public void reDraw(int ret_code, String ret_data) {
                if (ret_code == 200){
                    // Cleared only on success, so a failed request leaves the user allowed to try
                    // again in a later visit.
                    SharedPreferencesUtils.put(act,"canred",false);
                    RedPocketDialog rpd = new RedPocketDialog(act,ret_data);
                    rpd.show();
                }else{
                    // Any non-200 reply leaves for the main screen without showing the server
                    // text.
                    Intent in = new Intent(act, MainFragmentActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    act.startActivity(in);
                    finish();
                }

            }
        });
    }
}
