/*
 * Non-cancelable prompt with one button that opens SingActivity and then dismisses itself; the
 * back key and outside taps do not close it.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import io.dcloud.H53CF7286.Activity.SingActivity;
import io.dcloud.H53CF7286.R;

/**
 * 可以签到弹框
 */
public class SingSuccDialog extends Dialog implements android.view.View.OnClickListener {

	private Button btn_succ;
	private Context context;

	public SingSuccDialog(Context context) {
		super(context, R.style.company_phonedialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.can_sign_dialog);
		this.setCancelable(false);
		this.btn_succ = (Button) this.findViewById(R.id.btn_sign_succ);
		btn_succ.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 签到
		context.startActivity(new Intent(context, SingActivity.class));
		// The activity is launched from the constructor's context before the dialog closes.
		this.dismiss();
	}
}
