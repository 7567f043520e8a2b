/*
 * Non-cancelable dialog that displays a money string. When its close text is tapped, it dismisses
 * itself, opens MainFragmentActivity without a transition animation and posts the plain string
 * "redclose" on the default EventBus.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.R;

/**
 * 拆红包弹框
 */
public class RedPocketDialog extends Dialog implements	android.view.View.OnClickListener  {
	protected Context context = null;
	private String money;
	private TextView tv_money;
	private TextView tv_close;

	public RedPocketDialog(Context context,String money) {
		super(context, R.style.red_dialog);
		this.context = context;
		this.money = money;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.red_dialog);
		this.setCancelable(false);
		tv_money= (TextView) findViewById(R.id.red_money);
		tv_close = (TextView) findViewById(R.id.red_close);
		// Only the close view is wired to onClick, and setCancelable(false) blocks the back key,
		// so tapping it is how the user leaves.
		tv_close.setOnClickListener(this);
		tv_money.setVisibility(View.VISIBLE);
		tv_money.setText(money);
	}
	@Override
	public void onClick(View v) {
		this.dismiss();
		Intent intent = new Intent(context, MainFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
		// Subscribers receive this as a String event, not a MsgEvent, so their handler must take a
		// String (or a supertype) parameter.
		EventBus.getDefault().post("redclose");
	}

}
