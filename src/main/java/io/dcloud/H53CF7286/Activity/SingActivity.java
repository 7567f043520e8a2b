/*
 * Shows a sign-in calendar built entirely from stored preferences: the "integral", "days" and
 * "show" texts, the "today" date and the comma-separated "recordSignDays" list. The date is parsed
 * as yyyy-MM-dd and set as the calendar's current day before init, then each recorded day is
 * marked. If parsing fails, including when "today" is empty, the calendar is neither set nor
 * marked, but the text fields are already filled.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.SignCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SingActivity extends BaseActivity implements View.OnClickListener{

	SignCalendar signcal;
	TextView tv_con_sign,tv_sign_intgral;
	TextView tv_sing_get;
	TextView tv_tittle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sing);
		initView();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		signcal = (SignCalendar) findViewById(R.id.my_calendar);
		tv_sign_intgral=(TextView)findViewById(R.id.tv_sign_intergral);
		tv_con_sign=(TextView)findViewById(R.id.tv_con_sign);
		tv_sing_get=(TextView)findViewById(R.id.textView1);
		tv_tittle=(TextView)findViewById(R.id.h5_textview_title);
		tv_tittle.setText("签到");
		// Runs only after every view above has been found, since it writes to them.
		initData();
	}
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		tv_sign_intgral.setText(SharedPreferencesUtils.get(act, "integral","").toString());
		tv_con_sign.setText("连续签到"+SharedPreferencesUtils.get(act, "days", "").toString()+"天啦~");
		tv_sing_get.setText(SharedPreferencesUtils.get(act,"show","").toString());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String strDate = SharedPreferencesUtils.get(act, "today", "").toString();
		// Splitting an empty string yields one empty element, so the length check below always
		// passes and addMark can receive "".
		String[] marks= SharedPreferencesUtils.get(act, "recordSignDays", "").toString().trim().split(",");
		try {
			Date date = sdf.parse(strDate);
			// The current day is set before init, and marks are added only after init.
			signcal.setThisday(date);
			signcal.init();
			if (marks.length>0) {
				for (int i = 0; i < marks.length; i++) {
					signcal.addMark(marks[i], R.drawable.icon2_footprint);
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.h5_imageview_back:
			act.finish();
			break;


		default:
			break;
		}
	}
}
