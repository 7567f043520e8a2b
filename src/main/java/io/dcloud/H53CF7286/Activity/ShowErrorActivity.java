/*
 * Shows a full-screen error message taken from the "code" extra (default 400) and the "rul" extra.
 * Code 0 shows a fixed network-failure text; any other code shows the passed text. The activity is
 * registered with EventBus from onCreate until onDestroy and closes itself when an ErrorMsgEvent
 * with the message "reloadingsucc" arrives.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.ErrorMsgEvent;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Dialog.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ShowErrorActivity extends BaseActivity{

	TextView tv_errorshow,tv_errorreloding;
	LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so events reach this screen only while it exists.
		EventBus.getDefault().register(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.error_layout);
		tv_errorshow=(TextView) findViewById(R.id.tv_error);
		tv_errorreloding=(TextView) findViewById(R.id.err_reloading);
		ShowError(getIntent().getIntExtra("code", 400), getIntent().getStringExtra("rul"));
		// dialog is set only by ErrorshowWaitDialog, so this dismiss, like the one in onResume,
		// acts only if that method ran earlier.
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	/**
	 * Calls finish 1500 ms later from the Timer's own thread.
	 */
	private void AutoFinish() {
		Timer tExit=new Timer();
		tExit.schedule(new TimerTask() {
			@Override
			public void run() {
				act.finish();
			}
		}, 1500);
	}
	
	protected void ErrorshowWaitDialog() {
		dialog=new LoadingDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 显示错误
	 */
	public void ShowError(int code, String result){
		if(code==0){
			tv_errorshow.setText("网络连接失败");
		}else{
			tv_errorshow.setText(result);
		}
	}
	
	/**
	 * EventBus delivers this handler on the main thread because of its onEventMainThread name;
	 * other messages are ignored.
	 */
	public void onEventMainThread(ErrorMsgEvent event) {
		if (event.getMsg().equals("reloadingsucc")) { 
			finish();
		}
	}
	
	/**
	 * Only back is handled here, and it finishes the screen; other keys go to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void back(){
		act.finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(dialog!=null){
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
