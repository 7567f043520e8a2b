/*
 * Drives a password-reset screen where a user enters a phone number, requests an SMS code, and
 * sets a new password with that code. Text watchers on the four inputs restyle the code button by
 * phone length and enable the submit button only when every field holds text. fp_onclick validates
 * the inputs in a fixed order before posting either the SMS request or the password update through
 * HTTPConnection. After a successful SMS request, FreshTime starts a one-second Timer whose ticks
 * lower the shared counter and post label updates to myHandler, and a message with what 1 restores
 * the button once the counter hits zero.
 */
package io.dcloud.H53CF7286.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H53CF7286.Model.Interface.SendMsgRequests;
import io.dcloud.H53CF7286.Model.Interface.UpdatePwdRequestNew;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.ValidationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseActivity {
	private Button btn_forpwdyzm, btn_porpwdok;
	private EditText edt_forpwdname, edt_forpwdyzm, edt_forpwd, edt_forpwd2;
	/**
	 * Seconds left in the resend countdown; it is static, so every instance of this screen shares
	 * it, and FreshTime sets it to 60 while countDown lowers it by one per tick.
	 */
	private static int time;
	private TextView tv_title;
	/**
	 * Timer driving the countdown; FreshTime replaces it on each start, and it is cancelled when
	 * the count reaches 0 or in onDestroy.
	 */
	private Timer myTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forgetpwd);
		tv_title = (TextView) findViewById(R.id.h7_textview_title);
		btn_porpwdok = (Button) findViewById(R.id.btn_porpwdok);
		// Submit starts disabled; the watchers below enable it only once all four fields hold
		// text.
		btn_porpwdok.setEnabled(false);
		btn_forpwdyzm = (Button) findViewById(R.id.btn_forpwdyzm);
		tv_title.setText(R.string.forget_pwd);
		edt_forpwdname = (EditText) findViewById(R.id.edt_forpwdname);
		// onTextChanged restyles the code button by phone length: exactly 11 characters gives the
		// active background and white text, anything else grey. It never calls setEnabled, so it
		// changes only the look.
		edt_forpwdname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length test already excludes empty text; for example, a 10-character entry
				// stays grey.
				if(!edt_forpwdname.getText().toString().equals("")
						&& edt_forpwdname.getText().toString().length()==11){
					btn_forpwdyzm.setTextColor(Color.WHITE);
					btn_forpwdyzm.setText("获取验证码");
					btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
				}else{
					btn_forpwdyzm.setTextColor(Color.GRAY);
					btn_forpwdyzm.setText("获取验证码");
					btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_not);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Reads all four fields, not just this one, so the submit state matches the whole
				// form whichever field changed; text of only spaces counts as filled here, while
				// fp_onclick trims it.
				if(edt_forpwdname.getText().toString().equals("")||
						edt_forpwdyzm.getText().toString().equals("")||
						edt_forpwd.getText().toString().equals("")||
						edt_forpwd2.getText().toString().equals("")){
					btn_porpwdok.setEnabled(false);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_porpwdok.setTextColor(Color.GRAY);
				}else{
					btn_porpwdok.setEnabled(true);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_porpwdok.setTextColor(Color.WHITE);
				}
				
			}
		});
		// Each of the remaining three fields gets a watcher with the same afterTextChanged check,
		// so editing any input re-evaluates the submit button.
		edt_forpwdyzm = (EditText) findViewById(R.id.edt_forpwdyzm);
		edt_forpwdyzm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(edt_forpwdname.getText().toString().equals("")||
						edt_forpwdyzm.getText().toString().equals("")||
						edt_forpwd.getText().toString().equals("")||
						edt_forpwd2.getText().toString().equals("")){
					btn_porpwdok.setEnabled(false);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_porpwdok.setTextColor(Color.GRAY);
				}else{
					btn_porpwdok.setEnabled(true);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_porpwdok.setTextColor(Color.WHITE);
				}

			}
		});
		edt_forpwd = (EditText) findViewById(R.id.edt_forpwd);
		edt_forpwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(edt_forpwdname.getText().toString().equals("")||
						edt_forpwdyzm.getText().toString().equals("")||
						edt_forpwd.getText().toString().equals("")||
						edt_forpwd2.getText().toString().equals("")){
					btn_porpwdok.setEnabled(false);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_porpwdok.setTextColor(Color.GRAY);
				}else{
					btn_porpwdok.setEnabled(true);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_porpwdok.setTextColor(Color.WHITE);
				}

			}
		});
		edt_forpwd2 = (EditText) findViewById(R.id.edt_forpwd2);
		edt_forpwd2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(edt_forpwdname.getText().toString().equals("")||
						edt_forpwdyzm.getText().toString().equals("")||
						edt_forpwd.getText().toString().equals("")||
						edt_forpwd2.getText().toString().equals("")){
					btn_porpwdok.setEnabled(false);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_porpwdok.setTextColor(Color.GRAY);
				}else{
					btn_porpwdok.setEnabled(true);
					btn_porpwdok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_porpwdok.setTextColor(Color.WHITE);
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks once the screen is destroyed. A cancelled Timer cannot be
		// scheduled again, so FreshTime always creates a new one.
		if (myTimer != null) {
			myTimer.cancel();
		}
	}

	/**
	 * Dispatches on the clicked view's id; any id other than the two buttons does nothing.
	 */
	public void fp_onclick(final View view) {
		switch (view.getId()) {
		case R.id.btn_forpwdyzm:
			// Phone checks run on the trimmed text: empty first, then ValidationUtils.isMobileNO;
			// only a number passing both reaches the SMS request.
			if (edt_forpwdname.getText().toString().trim().equals("")) {
				showToast(getResources().getString(R.string.no_id));
			} else if (!ValidationUtils.isMobileNO(edt_forpwdname.getText().toString().trim())) {
				showToast(getResources().getString(R.string.input_true_phone));
			} else {
				// The button is disabled before the request so further taps send nothing while it
				// is pending; on failure the listener re-enables it with the send-again label and
				// shows the returned result text.
				btn_forpwdyzm.setEnabled(false);
				btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_not);
				btn_forpwdyzm.setText("获取验证码");
				btn_forpwdyzm.setTextColor(Color.GRAY);
				HTTPConnection conn = new HTTPConnection();
				conn.doPOST("/sms/sendSmsUpdatePwdByPhone", new SendMsgRequests().setphone(edt_forpwdname.getText().toString().trim()), null);
				conn.setOnResultListener(new OnGetResultListenerV2() {
					@Override
					public void reDraw(int code, String result) {
						// Only code 200 counts as success and starts the 60-second countdown; any
						// other code restores the button at once.
						if (code == 200) {
							showToast("发送成功");
							FreshTime();
						} else {
							btn_forpwdyzm.setEnabled(true);
							btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
							btn_forpwdyzm.setText(R.string.send_again);
							btn_forpwdyzm.setTextColor(Color.WHITE);
							showToast(result);
						}
					}
				});
			}
			break;
		case R.id.btn_porpwdok:
			// Checks run in order: phone present, phone valid, code present and isLength 6, new
			// password present and isLength 6 to 12, confirmation present, and both passwords
			// equal after trim. The first failure shows its message and stops, so each tap shows
			// at most one message.
			if (edt_forpwdname.getText().toString().trim().equals("")) {
				showToast(getResources().getString(R.string.no_id));
			} else if (!ValidationUtils.isMobileNO(edt_forpwdname.getText().toString().trim())) {
				showToast(getResources().getString(R.string.input_true_phone));
			} else if (edt_forpwdyzm.getText().toString().trim().equals("") ||
					!ValidationUtils.isLength(edt_forpwdyzm.getText().toString().trim(),6)) {
				showToast(getResources().getString(R.string.no_validation));
			} else if (edt_forpwd.getText().toString().trim().equals("")) {
				showToast(getResources().getString(R.string.no_pwd));
			} else if (!ValidationUtils.isLength(edt_forpwd.getText().toString().trim(), 6, 12)) {
				showToast("新密码请输入6-12位数字或字母");
			} else if (edt_forpwd2.getText().toString().trim().equals("")) {
				showToast(getResources().getString(R.string.no_pwd2));
			} else if (!edt_forpwd.getText().toString().trim().equals(edt_forpwd2.getText().toString().trim())) {
				showToast(getResources().getString(R.string.err_twopwd));
			} else {
				// Disables the tapped submit button and shows the wait dialog while the trimmed
				// phone, new password and code are posted; both listener branches re-enable it and
				// close the dialog, and success also finishes act.
				view.setEnabled(false);
				showWaitDialog();
				HTTPConnection conn = new HTTPConnection();
				conn.doPOST("/user/updatePwdByPhone", 
						new UpdatePwdRequestNew().setPhone(edt_forpwdname.getText().toString().trim())
						.setPassword(edt_forpwd.getText().toString().trim())
						.setCode(edt_forpwdyzm.getText().toString().trim()), null);
				conn.setOnResultListener(new OnGetResultListenerV2() {
					@Override
					public void reDraw(int code, String result) {
						if (code == 200) {
							view.setEnabled(true);
							dissWaitDialog();
							showToast("修改成功");
							act.finish();
						} else {
							view.setEnabled(true);
							dissWaitDialog();
							showToast(result);
						}
					}
				});
			}
			break;

		}
	}

	public void h7_onclick(View view) {
		act.finish();
	}

	
	/**
	 * Receives message what 1 from the timer thread when the count reaches 0, restores the code
	 * button's enabled, active look and cancels myTimer so the ticks stop. It is created in a
	 * field initializer, so it is bound to the thread that constructs the activity.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				btn_forpwdyzm.setEnabled(true);
				btn_forpwdyzm.setTextColor(Color.WHITE);
				btn_forpwdyzm.setText("获取验证码");
				btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
				if (myTimer != null) {
					myTimer.cancel();
				}
				break;
			}
		};
	};

	/**
	 * Lowers time by one and returns the new value, holding it at 0, so any tick after zero keeps
	 * returning 0.
	 */
	private int countDown() {
		if (time > 0)
			time--;
		return time;
	}
	
	/**
	 * Sets the count to 60 and runs TimeFresh directly on the caller's thread to show the first
	 * label at once. It then schedules ticks with a 1 ms delay and a 1000 ms period. Tick k sets
	 * time to 60 minus k, so the 60th tick, about 59 seconds after the start, brings it to 0 and
	 * sends the stop message.
	 */
	private void FreshTime() {
		time = 60;
		btn_forpwdyzm.setEnabled(false);
		btn_forpwdyzm.setTextColor(Color.GRAY);
		btn_forpwdyzm.setText("获取验证码");
		btn_forpwdyzm.setBackgroundResource(R.drawable.btn2_agin_not);
		/** 执行计时器 **/
		myTimer = new Timer();
		TimeFresh tf = new TimeFresh();
		tf.run();
		myTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer's background thread, so the label change is posted to
				// myHandler instead of touching the button here.
				int secondsLeft = countDown();
				myHandler.post(new TimeFresh());
				// Testing the returned value rather than reading time again ties the stop message
				// to this tick's own decrement.
				if (secondsLeft == 0) {
					Message msg = new Message();
					msg.what = 1;
					myHandler.sendMessage(msg);
				}
			}
		}, 1, 1000);
	}

	/**
	 * Writes the current time followed by the last_time string onto the code button. It reads the
	 * static counter when it runs, so a posted instance shows whatever value time holds when the
	 * handler executes it, not the value at posting.
	 */
	class TimeFresh implements Runnable {
		public void run() {
			//更新UI
			btn_forpwdyzm.setText(time + getString(R.string.last_time));
		}
	}
}
