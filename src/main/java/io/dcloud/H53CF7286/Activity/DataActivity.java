/*
 * Shows the current user's shop profile form, pre-filled from MyApp.getMyUser(). Any field that
 * already has a value is locked read-only. The next button checks the six fields in a fixed order
 * and toasts the first one left empty. If all six are filled, it passes their texts to
 * PushTestActivity as extras. The header back control finishes the activity.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.ValidationUtils;

import java.util.Timer;

public class DataActivity extends BaseActivity{
	private TextView user_name;
	private EditText shop_user_name,shop_name_simple,shop_address,shop_user_phone,contact,contact_phone;
	private Button btn_next;
	private static int time;
	private Timer myTimer;
	private LinearLayout ad_ll_note;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_data);
		TextView tv = (TextView)findViewById(R.id.h7_textview_title);
		tv.setText("个人资料");
		Boolean isSQ=getIntent().getBooleanExtra("data_key", false);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer, if one was created, ends its thread along with the activity.
		if(myTimer!=null){
			myTimer.cancel();
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	   
	private void initView(){

		user_name =(TextView) findViewById(R.id.tv_username);
		shop_user_name =(EditText) findViewById(R.id.edt_data_shopusername);
		shop_user_phone =(EditText) findViewById(R.id.edt_data_shopphone);
		contact =(EditText) findViewById(R.id.edt_data_contact);
		contact_phone = (EditText) findViewById(R.id.edt_data_contact_phone);
		shop_name_simple = (EditText) findViewById(R.id.edt_simple_shopname);
		shop_address = (EditText) findViewById(R.id.edt_shop_address);
		btn_next =(Button) findViewById(R.id.btn_data_next);
		
		// The header label shows the account phone, which is also what pre-fills the shop phone
		// field.
		user_name.setText(MyApp.getMyUser().getPhone());
		// Each field gets its stored value, and is locked when that value is non-empty.
		fillAndLock(MyApp.getMyUser().getShopName(), shop_user_name);
		fillAndLock(MyApp.getMyUser().getShopNameSimple(), shop_name_simple);
		fillAndLock(MyApp.getMyUser().getShopAddress(), shop_address);
		fillAndLock(MyApp.getMyUser().getPhone(), shop_user_phone);
		fillAndLock(MyApp.getMyUser().getContactName(), contact);
		fillAndLock(MyApp.getMyUser().getContactPhone(), contact_phone);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in this order, so only the first empty field is reported. Text is
				// trimmed first, so a field of spaces counts as empty.
				if (shop_user_name.getText().toString().trim().equals("")||shop_user_name.getText().toString().trim() == null) {
					showToast("请填写店主名");
				}else if (shop_name_simple.getText().toString().trim().equals("")||shop_name_simple.getText().toString().trim() == null) {
					showToast("请填写门店简称");
				}else if (shop_address.getText().toString().trim().equals("")||shop_address.getText().toString().trim() == null){
					showToast("请填写门店地址");
				}else if (shop_user_phone.getText().toString().trim().equals("")||shop_user_phone.getText().toString().trim() == null) {
					showToast("请填写店主电话");
				}else if (contact.getText().toString().trim().equals("")||contact.getText().toString().trim() == null) {
					showToast("请填写联系人");
				}else if (contact_phone.getText().toString().trim().equals("")||contact_phone.getText().toString().trim() == null) {
					showToast("请填写联系人电话");
				}else {
					// The values are passed without trimming, exactly as typed or pre-filled.
					Intent in = new Intent(act,PushTestActivity.class);
					in.putExtra("shopName", shop_user_name.getText().toString());
					in.putExtra("shopNameSimple", shop_name_simple.getText().toString());
					in.putExtra("shopAddress", shop_address.getText().toString());
					in.putExtra("shopUserPhone", shop_user_phone.getText().toString());
					in.putExtra("contact", contact.getText().toString());
					in.putExtra("contactPhone", contact_phone.getText().toString());
					act.startActivity(in);
				}
			}
		});
	}
	
	/**
	 * The text is always set. Only a non-empty value makes the field unfocusable and drops its key
	 * listener so it cannot be edited, with white background and black text. An empty or null
	 * value leaves the field editable. A NullPointerException inside is swallowed and the field is
	 * left as it is.
	 */
	private void fillAndLock(String text,EditText view) {
		try {
			view.setText(text);
			if (!TextUtils.isEmpty(text)) {
				view.setFocusable(false);
				view.setBackgroundColor(act.getResources().getColor(R.color.white));
				view.setText(text);
				view.setTextColor(Color.BLACK);
				view.setKeyListener(null);
			}
		} catch (NullPointerException e) {
			
		}
		
	}
	
	/**
	 * Checks the fields in order and toasts the first that fails; both phone fields must pass
	 * ValidationUtils.isMobileNO. It returns nothing, so a caller cannot tell whether the check
	 * passed.
	 */
	private void checkData(){//校验个人基本信息
		if(shop_user_name.getText().toString().trim() == null || shop_user_name.getText().toString().trim().equals("")){
            showToast(getResources().getString(R.string.dpmc_input).toString());
        }else if (shop_user_phone.getText().toString().trim() != null && !ValidationUtils.isMobileNO(shop_user_phone.getText().toString().trim())) {
        	showToast(getResources().getString(R.string.dzdh_input).toString());
		}else if(contact.getText().toString().trim() == null || contact.getText().toString().trim().equals("")){
			showToast(getResources().getString(R.string.lxr_input).toString());
		}else if(contact_phone.getText().toString().trim() !=null && !ValidationUtils.isMobileNO(contact_phone.getText().toString().trim())){
			showToast(getResources().getString(R.string.lxdh_input).toString());
		}else if(shop_name_simple.getText().toString().trim() == null || shop_name_simple.getText().toString().trim().equals("")){
        	showToast(getResources().getString(R.string.mdjc_input).toString());
        }
	}
	
	/**
	 * Header back control: closes the screen.
	 */
	public void h7_onclick(View view) {
		act.finish();
	}
	

}
