/*
 * Signs a shop user in by phone number and password, and on success makes that user the app-wide
 * current user. initView wires the fields, restores the last saved phone number and recolours the
 * login button as the fields fill. onClick checks the inputs, posts them to /user/login and, on
 * status 200, builds a User from the reply, stores the credentials and sets MyApp's user. It then
 * fires the red-packet and sign-in queries, which read that user, and reports results to other
 * screens through EventBus posts before finishing itself.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.LoginEvent;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.LoginRequestV3;
import io.dcloud.H53CF7286.Model.Interface.OpenRedPocketRequest;
import io.dcloud.H53CF7286.Model.Interface.QuerySignRequest;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;
import io.dcloud.H53CF7286.Utils.ValidationUtils;

import java.util.Map;

import org.json.JSONException;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_login_in;
	private TextView tv_login_free, tv_login_fpwd;
	private TextView tv_login_title;
	private EditText edt_login_username, edt_login_pwd;

	/**
	 * Points to this screen while it is alive; set in onCreate and reset to null in onDestroy.
	 */
	public static LoginActivity instance = null;

	/**
	 * Filled from the login reply and handed to MyApp as the current user.
	 */
	public User userinfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		instance = this;
		initView();
	}

	private void initView() {
		btn_login_in = (Button) findViewById(R.id.btn_login_in);
		tv_login_free = (TextView) findViewById(R.id.tv_login_free);
		tv_login_fpwd = (TextView) findViewById(R.id.tv_login_fpwd);
		edt_login_username = (EditText) findViewById(R.id.edt_login_username);
		// Prefills the phone number saved by the last successful login; an empty string when none
		// was saved.
		edt_login_username.setText((String) SharedPreferencesUtils.get(act,
				"user_id", ""));
		edt_login_pwd = (EditText) findViewById(R.id.edt_login_pwd);
		edt_login_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// This watcher only switches the button to its active look; the password watcher
				// below also turns it back to grey when either field is empty.
				if (!edt_login_username.getText().toString().equals("")
						&& !edt_login_pwd.getText().toString().equals("")) {
					btn_login_in
							.setBackgroundResource(R.drawable.button_login_bg_new2);
					btn_login_in.setTextColor(Color.WHITE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edt_login_pwd.addTextChangedListener(new TextWatcher() {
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
				// Recomputed after every password edit: both fields non-empty gives the white
				// active look, otherwise the grey inactive look.
				if (!edt_login_username.getText().toString().equals("")
						&& !edt_login_pwd.getText().toString().equals("")) {
					btn_login_in
							.setBackgroundResource(R.drawable.button_login_bg_new2);
					btn_login_in.setTextColor(Color.WHITE);
				} else {
					btn_login_in
							.setBackgroundResource(R.drawable.button_login_bg_new);
					btn_login_in.setTextColor(Color.GRAY);
				}
			}
		});
		tv_login_title = (TextView) findViewById(R.id.h5_textview_title);
		tv_login_title.setText("星河登录");
		btn_login_in.setOnClickListener(this);
		tv_login_free.setOnClickListener(this);
		tv_login_fpwd.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login_fpwd:
			Intent intentpwd = new Intent(this, ForgetPwdActivity.class);
			startActivity(intentpwd);
			break;
		case R.id.tv_login_free:
			Intent intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_in:
			// A blank phone number stops here with a toast before any format check runs.
			if (edt_login_username.getText().toString().trim() == null
					|| edt_login_username.getText().toString().trim()
							.equals("")) {
				showToast("用户名为空");
				return;
			}
			if (!ValidationUtils.isMobileNO(edt_login_username.getText()
					.toString().trim())) {
				showToast(getResources().getString(R.string.input_true_phone));
				return;
			}
			// Even when the validator accepts it, a number that is not exactly 11 characters after
			// trimming, such as a 10-digit entry, gets the same phone-number message.
			if (edt_login_username.getText().toString().trim().length() != 11
					&& edt_login_username.getText().toString().trim() != null) {
				showToast(getResources().getString(R.string.input_true_phone));
				return;
			}

			// The password is checked only after the phone number has passed every check, so when
			// both are wrong the phone message is the one shown.
			if (edt_login_pwd.getText().toString().trim() == null
					|| edt_login_pwd.getText().toString().trim().equals("")) {
				showToast("密码为空");
				return;
			}
			// The wait dialog stays up until the reply arrives; the success, failure and
			// JSON-error branches of the listener below each dismiss it.
			showWaitDialog();
			HTTPConnection conn = new HTTPConnection();
			// Phone and password are sent trimmed, so spaces typed around them do not reach the
			// server.
			conn.doPOST("/user/login", new LoginRequestV3().setPhone(
					edt_login_username.getText().toString().trim()).setPassword(
					edt_login_pwd.getText().toString().trim()), null);
			conn.setOnResultListener(new OnGetResultListenerV2() {
				@Override
				public void reDraw(int status, String result) {
					try {
						if (status == 200) {
							// A JSONException from parsing the reply lands in the catch below,
							// which handles it like a failed login but without a toast.
							Map valueMap = JsonUtils.getMap(result, new User());
							// integral is parsed from its text, so a whole number in the reply
							// such as 120 becomes 120.0, while the other numeric fields are cast
							// directly to Integer or Double.
							userinfo = new User()
									.setPhone((String) valueMap.get("phone"))
									.setCreatetime(
											(String) valueMap
													.get("createTime"))
									.setId((Integer) valueMap.get("id"))
									.setPassword(
											(String) valueMap.get("password"))
									.setShopName(
											(String) valueMap.get("shopName"))
									.setShopNameSimple(
											(String) valueMap
													.get("shopNameSimple"))
									.setShopAddress(
											(String) valueMap
													.get("shopAddress"))
									.setContactName(
											(String) valueMap
													.get("contactName"))
									.setContactPhone(
											(String) valueMap
													.get("contactPhone"))
									.setPushId((Integer) valueMap.get("pushId"))
									.setPushStatus(
											(Integer) valueMap
													.get("pushStatus"))
									.setUpdateId(
											(Integer) valueMap.get("updateId"))
									.setUpdateTime(
											(String) valueMap.get("updateTime"))
									.setStatus((Integer) valueMap.get("status"))
									.setIntegral(Double.valueOf(valueMap.get(
											"integral").toString()))
									.setMoney((Double) valueMap.get("money"))
									.setFrom((Integer) valueMap.get("from"))
									.setCode((String) valueMap.get("code"))
									.setUserCoupon(
											(Integer) valueMap.get("userCoupon"))
									.setName((String) valueMap.get("name"))
									.setPushCode(
											(String) valueMap.get("pushCode"))
									.setCityCode(
											(String) valueMap.get("cityCode"))
									.setIdType((String) valueMap.get("idType"))
									.setIdCode((String) valueMap.get("idCode"))
									.setShopType(
											(String) valueMap.get("shopType"))
									.setCodeName(
											(String) valueMap.get("codeName"))
									.setShen((String) valueMap.get("shen"))
									.setShi((String) valueMap.get("shi"))
									.setQu((String) valueMap.get("qu"))
									.setPushPhone(
										(String) valueMap.get("pushPhone"));
							// These saved values feed the prefill in initView on the next visit.
							SharedPreferencesUtils.put(act, "user_id",
									edt_login_username.getText().toString());
							SharedPreferencesUtils.put(act, "password",
									edt_login_pwd.getText().toString());
							// 将信息放入全局管理
							MyApp.setMyUser(userinfo);
							// 通知登录成功
							EventBus.getDefault().post(
									new LoginEvent().setLogMsg("登录成功"));
							// Both queries read MyApp.getMyUser(), so they must stay after
							// setMyUser above, or they would read no user or a previous one.
							CanPocket();
							CanSign();
							dissWaitDialog();
							// 对该用户的 购物车进行初始化， 获取该用户的购物车信息
							ShoppingCarCommand.setMyShopingCar(userinfo.getId(), act,"LOG");
							EventBus.getDefault().post(new MsgEvent().setMsg(13));
								EventBus.getDefault().post(new MsgEvent().setMsg(37));
							// The screen closes only on success; failures leave it open for
							// another try.
							act.finish();
						} else {
							// Any non-200 status posts the logged-out message and shows the reply
							// body itself as the error text.
							dissWaitDialog();
							EventBus.getDefault().post(
									new LoginEvent().setLogMsg("退出登录"));
							showToast(result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dissWaitDialog();
						EventBus.getDefault().post(
								new LoginEvent().setLogMsg("退出登录"));
					}
					return;
				}
			});
			break;
		// Goes to the main screen and closes this one, whereas the back key below leaves this
		// screen unfinished.
		case R.id.h5_imageview_back:
			Intent intent1 = new Intent(this, MainFragmentActivity.class);
			startActivity(intent1);
			act.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server about signing for the current user: 200 stores cansign true and posts the
	 * plain string showsign on EventBus, 500 stores false, and any other status only shows a
	 * toast, leaving the stored flag as it was.
	 */
	private void CanSign() {
		HTTPConnection conn = new HTTPConnection();
		conn.doPOST("/userSign/querySignTime", new QuerySignRequest().setUserId
				("" + MyApp.getMyUser().getId()), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int status, String data) {
				if (status == 200)   {
					SharedPreferencesUtils.put(act, "cansign", true);
					EventBus.getDefault().post("showsign");
				} else if (status == 500){
					SharedPreferencesUtils.put(act, "cansign", false);
				} else {
					ToastUtil.showToast(act, "接口异常");
				}
			}
		});
	}

	/**
	 * Asks the server about a red packet for the current user: 200 stores canred true and opens
	 * RedPocketActivity, 500 stores false, and any other status changes nothing.
	 */
	private void CanPocket() {
		HTTPConnection conn = new HTTPConnection();
		conn.doPOST("/userCoupon/redCoupon",new OpenRedPocketRequest().setUserId
				("" + MyApp.getMyUser().getId()), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int status, String data) {
				if (status == 200) {
					SharedPreferencesUtils.put(act, "canred", true);
					// Opened on the server's answer: the flag read at login still held the last session's.
					Intent in = new Intent(act, RedPocketActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(in);
				} else if (status == 500) {
					SharedPreferencesUtils.put(act, "canred", false);
				}
			}
		});
	}

	/**
	 * Returning true consumes the back key, so the default handling that would finish this screen
	 * does not run and it is not finished.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键回到主页面，其他按键交给系统
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(act, MainFragmentActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
