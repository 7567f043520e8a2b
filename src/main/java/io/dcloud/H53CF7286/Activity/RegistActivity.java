/*
 * Registration screen that takes a phone number and an SMS verification code. Both text watchers
 * and the agreement toggle recompute whether the submit button is enabled, and the agreement state
 * lives in the ImageButton's tag as "agree" or "not". Requesting a code posts the phone to the SMS
 * endpoint and, on success, starts a 60-second countdown: a Timer lowers the static time once a
 * second and posts TimeFresh to myHandler to redraw the label, and a message with what 1 restores
 * the button and cancels the timer. Submitting posts phone and code to the user-add endpoint; on
 * status 200 it stores the user in MyApp, closes the login screen and this one, and opens
 * ChangeActivity.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import io.dcloud.H53CF7286.Model.Interface.AddUserRequestNew;
import io.dcloud.H53CF7286.Model.Interface.SendMsgRequests;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.ValidationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivity implements View.OnClickListener
{
	private EditText edt_resname, edt_resyzm;
	private Button btn_regyzm, btn_regok;
	private TextView tv_title;
	/**
	 * Static, so shared by every instance of this screen; userName is read again inside the
	 * add-user callback after the request returns.
	 */
	private static String userName, code;
	private Timer myTimer;
	/**
	 * Seconds left in the SMS countdown; FreshTime sets it to 60 and getTime lowers it by one per
	 * tick, stopping at 0.
	 */
	private static int time ;
	private Button imgbtn_xieyi;
	private ImageButton imgbtn_agree;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		imgbtn_agree = (ImageButton) findViewById(R.id.agreement);
		edt_resname = (EditText) findViewById(R.id.edt_resname);
		edt_resyzm = (EditText) findViewById(R.id.edt_resyzm);
		btn_regyzm = (Button) findViewById(R.id.btn_regyzm);
		btn_regok = (Button) findViewById(R.id.btn_regok);
		tv_title = (TextView) findViewById(R.id.h7_textview_title);
		tv_title.setText("快速注册");
		imgbtn_xieyi = (Button)findViewById(R.id.imgbtn_xieyi);
		//设置下划线
		imgbtn_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		imgbtn_xieyi.getPaint().setAntiAlias(true);
		imgbtn_xieyi.setOnClickListener(this);
		btn_regyzm.setOnClickListener(this);
		btn_regok.setOnClickListener(this);
		// Submit starts disabled; only the two text watchers and the agreement toggle can enable
		// it.
		btn_regok.setEnabled(false);
		// The tag is the agreement state, and the screen starts in the agreed state.
		imgbtn_agree.setTag("agree");
		imgbtn_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

				// Withdrawing agreement always disables submit, while restoring it enables submit
				// only if neither field is empty (checked untrimmed, unlike onClick).
				if (imgbtn_agree.getTag().equals("agree"))
				{
					btn_regok.setEnabled(false);
					btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_regok.setTextColor(Color.GRAY);
					imgbtn_agree.setTag("not");
					imgbtn_agree
							.setBackgroundResource(R.drawable.btn2_agree_not);
				} else if (imgbtn_agree.getTag().equals("not"))
				{
					imgbtn_agree.setTag("agree");
					imgbtn_agree.setBackgroundResource(R.drawable.btn2_agree);
					if (!edt_resname.getText().toString().equals("") && !edt_resyzm.getText().toString().equals("") )
					{
						btn_regok.setEnabled(true);
						btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new2);
						btn_regok.setTextColor(Color.WHITE);
					}
				}

			}
		});

		edt_resname.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{
				// This changes only the look of the code button, not its enabled state; it turns
				// white when the trimmed text has 11 characters, e.g. "13800000000", and grey
				// otherwise.
				if (!edt_resname.getText().toString().equals("")
						&& edt_resname.getText().toString().trim().length() == 11)
				{
					btn_regyzm.setTextColor(Color.WHITE);
					btn_regyzm.setText("获取验证码");
					btn_regyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
				} else
				{
					btn_regyzm.setTextColor(Color.GRAY);
					btn_regyzm.setText("获取验证码");
					btn_regyzm
							.setBackgroundResource(R.drawable.btn2_agin_not);
				}

				//置灰的判断
				if (!edt_resname.getText().toString().equals("")
						&& !edt_resyzm.getText().toString().equals("")
								&& imgbtn_agree.getTag().equals("agree"))
				{
					// Same three-part rule as in the code-field watcher, so editing either field
					// re-evaluates submit.
					btn_regok.setEnabled(true);
					btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_regok.setTextColor(Color.WHITE);
				} else
				{
					btn_regok.setEnabled(false);
					btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_regok.setTextColor(Color.GRAY);
				}

			}
		});

		edt_resyzm.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Submit is enabled only when both fields are non-empty and the tag is "agree";
				// any other combination greys it out.
				if (!edt_resname.getText().toString().equals("")
						&& !edt_resyzm.getText().toString().equals("")
								&& imgbtn_agree.getTag().equals("agree"))
				{
					btn_regok.setEnabled(true);
					btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new2);
					btn_regok.setTextColor(Color.WHITE);
				} else
				{
					btn_regok.setEnabled(false);
					btn_regok.setBackgroundResource(R.drawable.button_reg_bg_new);
					btn_regok.setTextColor(Color.GRAY);
				}
			}
		});
	}

	public void h7_onclick(View view)
	{
		act.finish();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops further ticks once the screen is gone; the timer is only created after
		// a successful SMS request, hence the null check.
		if (myTimer!=null)
		{
			myTimer.cancel();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_regyzm:
			// Validation order: a non-empty trimmed number first, then ValidationUtils.isMobileNO,
			// each failure showing its own toast.
			if (!edt_resname.getText().toString().trim().equals(""))
			{
				if (ValidationUtils.isMobileNO(edt_resname.getText().toString().trim()))
				{
					// The button is disabled before the request so repeated taps cannot send
					// another SMS while this one is pending.
					btn_regyzm.setEnabled(false);
					btn_regyzm.setBackgroundResource(R.drawable.btn2_agin_not);
					btn_regyzm.setText("获取验证码");
					btn_regyzm.setTextColor(Color.GRAY);

					HTTPConnection conn = new HTTPConnection();
					conn.doPOST("/sms/sendSmsRegister", new SendMsgRequests()
							.setphone(edt_resname.getText().toString().trim()),
							null);
					conn.setOnResultListener(new OnGetResultListenerV2()
					{

						@Override
						public void reDraw(int code, String result)
						{
							if (code == 200)
							{
								showToast("发送成功");
								FreshTime();
							} else
							{
								// On failure the button is re-enabled with the send_again label
								// and the server's message is shown.
								btn_regyzm.setEnabled(true);
								btn_regyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
								btn_regyzm.setText(R.string.send_again);
								btn_regyzm.setTextColor(Color.WHITE);
								showToast(result);
							}
						}
					});
				} else
				{
					showToast(getResources().getString(R.string.input_true_phone));
				}

			} else
			{
				showToast(act.getResources().getString(R.string.login_username));
			}
			break;
		case R.id.imgbtn_xieyi:
			act.startActivity(new Intent(act,AgreementActivity.class));
			break;
		case R.id.btn_regok:

			try
			{
				// Copied into the statics before validation. Inside the callback below, the reDraw
				// parameter named code shadows this field, so there code is the HTTP status.
				userName = edt_resname.getText().toString().trim();
				code = edt_resyzm.getText().toString().trim();
				if (edt_resname.getText().toString().trim().equals(""))
				{
					showToast(act.getResources().getString(
							R.string.login_username));
				} else if (!ValidationUtils.isMobileNO(edt_resname.getText()
						.toString().trim()))
				{
					showToast(getResources().getString(R.string.input_true_phone));
				} else if (edt_resyzm.getText().toString().trim().equals(""))
				{
					showToast(act.getResources().getString(
							R.string.no_validation));
				} else
				{
					// The wait dialog is dismissed in both branches of the callback and in the
					// catch below.
					showWaitDialog();
					HTTPConnection conn = new HTTPConnection();
					conn.doPOST(
							"/user/add",
							new AddUserRequestNew().setPhone(userName).setCode(
									code), null);
					conn.setOnResultListener(new OnGetResultListenerV2()
					{

						@Override
						public void reDraw(int code, String result)
						{
							if (code == 200)
							{
								showToast("注册成功");
								Intent intent = new Intent(act,
										ChangeActivity.class);
								intent.putExtra("data_key", true);
								// The stored user carries only the phone number.
								MyApp.setMyUser(new User().setPhone(userName));
								dissWaitDialog();
								// Finishes the login screen kept in LoginActivity.instance, so both it
								// and this screen close before ChangeActivity opens.
								LoginActivity.instance.finish();
								act.startActivity(intent);
								act.finish();
							} else
							{
								dissWaitDialog();
								showToast(result);
							}
						}
					});
				}
			} catch (NullPointerException e)
			{
				// Covers a NullPointerException thrown by the synchronous code in the try; the
				// same toast is used whichever call failed.
				showToast(getResources().getString(R.string.input_code));
				dissWaitDialog();
			}

			break;
		}
	}

	/**
	 * Decrements before returning, so from 60 the first tick returns 59, and once at 0 every later
	 * call keeps returning 0.
	 */
	private int getTime()
	{
		if (time > 0)
		{
			time--;
		}
		return time;
	}

	/**
	 * Starts the countdown: resets time, greys the button, draws the first label at once, then
	 * ticks 1 ms later and every 1000 ms after.
	 */
	private void FreshTime()
	{
		time = 60;

		btn_regyzm.setEnabled(false);
		btn_regyzm.setBackgroundResource(R.drawable.btn2_agin_not);
		btn_regyzm.setText("获取验证码");
		btn_regyzm.setTextColor(Color.GRAY);
		myTimer = new Timer();
		TimeFresh tf = new TimeFresh();
		// run() is called directly rather than posted, so the label shows 60 immediately on the
		// calling thread.
		tf.run();
		myTimer.scheduleAtFixedRate(new TimerTask()
		{

			@Override
			public void run()
			{
				// Runs on the timer's own thread, so label changes are posted to myHandler instead
				// of touching the button here.
				int i = getTime();
				myHandler.post(new TimeFresh());
				if (i == 0)
				{
					// At 0 the label post is queued ahead of this message, so "0" is drawn and
					// then replaced by get_validation; this happens after 60 ticks.
					Message msg = new Message();
					msg.what = 1;
					myHandler.sendMessage(msg);
				}

			}
		}, 1, 1000);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, the main
	 * thread, so handleMessage and posted TimeFresh runs update views there.
	 */
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				btn_regyzm.setEnabled(true);
				btn_regyzm.setBackgroundResource(R.drawable.btn2_agin_nor);
				btn_regyzm.setTextColor(Color.WHITE);
				btn_regyzm.setText(R.string.get_validation);
				if (myTimer!=null)
				{
					myTimer.cancel();
				}
				break;
			}
		}
	};

	/**
	 * Draws remaining seconds followed by the last_time string, e.g. 59 gives "59" plus that text.
	 */
	class TimeFresh implements Runnable
	{

		@Override
		public void run()
		{
			btn_regyzm.setText(time + getString(R.string.last_time));
		}

	}
}
