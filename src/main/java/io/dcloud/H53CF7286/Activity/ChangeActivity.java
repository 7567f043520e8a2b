/*
 * Lets a signed-in user change their password. submit checks the three fields in order, then posts
 * the phone, old password and new password to /user/updatePwd. On success it stores the new
 * password, clears the current user and opens LoginActivity. The boolean extra read in onCreate
 * decides whether the back key and the header's left button open LoginActivity or just close the
 * screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import io.dcloud.H53CF7286.Model.Interface.ChangeMyPwdRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ValidationUtils;

public class ChangeActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText edt_oldword, edt_newword,edt_newword2;

	private Button btn_clear, btn_up;

	private String oldPwd = "";
	private String newPwd = "";
	private String newPwd2 = "";

	/**
	 * Set from the intent extra "data_key", or false when it is absent. When true, both ways back
	 * open LoginActivity before finishing.
	 */
	private Boolean isRegist = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_password);

		isRegist = getIntent().getBooleanExtra("data_key", false);
		initView();
	}

	private void initView() {
		edt_oldword = (EditText) findViewById(R.id.edt_old_word);
		edt_newword = (EditText) findViewById(R.id.edt_new_word);
		edt_newword2 = (EditText) findViewById(R.id.edt_new_word2);

		btn_clear = (Button) findViewById(R.id.btn_wordclear);
		btn_up = (Button) findViewById(R.id.btn_wordup);

		btn_clear.setOnClickListener(this);
		btn_up.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wordclear:
			clear();
			break;
		case R.id.btn_wordup:
			submit();
			break;
		default:
			break;
		}
	}

	public void submit(){
		oldPwd = edt_oldword.getText().toString();
		newPwd = edt_newword.getText().toString();
		newPwd2 = edt_newword2.getText().toString();

		// Only the first failing check shows a message, so the order matters. With old and new
		// both "abc123", the user sees the same-password message before any length or confirmation
		// check.
		if (oldPwd.equals("")) {
			Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
		} else if(newPwd.equals("")) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else if(newPwd2.equals("")) {
			Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
		} else if(oldPwd.equals(newPwd)) {
			Toast.makeText(this, "新密码与原密码相同，请重新输入密码", Toast.LENGTH_SHORT).show();
		}else if(!ValidationUtils.isLength(newPwd, 6, 12)){
			showToast("新密码请输入6-12位数字或字母");
		}else if(!(newPwd).equals(newPwd2)){
			Toast.makeText(this, "两次新密码输入不同，请重新输入密码", Toast.LENGTH_SHORT).show();
		} else {
			showWaitDialog();
			HTTPConnection conn= new HTTPConnection();
			conn.doPOST("/user/updatePwd", new ChangeMyPwdRequest().setPhone(MyApp.getMyUser().getPhone()).setOldPwd(oldPwd)
					.setNewPwd(newPwd), null);
			conn.setOnResultListener(new OnGetResultListenerV2() {
				@Override
				public void reDraw(int code, String result) {
					// Code 0 is reported as a slow network. Any other code except 200 closes the
					// wait dialog and shows the server's result text.
					if (code == 200) {
						showToast("修改成功");
						// Both values are saved while the current user is still set, because the
						// user is cleared a few lines below.
						SharedPreferencesUtils.put(act, "password", newPwd);
						SharedPreferencesUtils.put(act, "user_id", MyApp.getMyUser().getPhone()); // the phone that goes with it
						Intent intent = new Intent(act,LoginActivity.class); // 登录
						act.startActivity(intent);
						if(MyApp.getMyUser() != null){
							MyApp.setMyUser(null);
						}
						act.finish();
					}else if(code == 0){
						dissWaitDialog();
						showToast("网络较慢");
					}else{
						dissWaitDialog();
						showToast(result);
					}

				}
			});
		}
	}
	// 清除
	public void clear() {
		// Passing null empties each field, so the next submit stops at the old-password check.
		edt_oldword.setText(null);
		edt_newword.setText(null);
		edt_newword2.setText(null);
	}

	// 退回
	public void changword_onclick(View view) {
		// Only the header's left button is handled; any other id does nothing.
		switch (view.getId()) {
		case R.id.h2_imagebutton_left:
			if (isRegist) {
				Intent intent = new Intent(act, LoginActivity.class);
				startActivity(intent);
				act.finish();
			} else {
				act.finish();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果是返回键，且来自注册流程，则转到登录画面
		if (keyCode == KeyEvent.KEYCODE_BACK && isRegist) {
			Intent intent = new Intent(act, LoginActivity.class);
			startActivity(intent);
			act.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
