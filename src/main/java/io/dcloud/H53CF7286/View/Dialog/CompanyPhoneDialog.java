package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import io.dcloud.H53CF7286.R;

/**
 * 联系客服dialog
 * Shows the service number (R.string.company_phone); "呼叫" opens the dialer with it, tells the listener and closes.
 */
public class CompanyPhoneDialog extends Dialog {
	protected Context context;
	public OnDialogListener mListener;

	public CompanyPhoneDialog(Context context, OnDialogListener listener) {
		super(context, R.style.company_phonedialog);
		this.context = context;
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_dialog);
		findViewById(R.id.btn_dialog_phonecancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_dialog_phonedone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL lets the user confirm the call in the dialer, and needs no permission.
				context.startActivity(new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + context.getString(R.string.company_phone))));
				if (mListener != null) {
					mListener.OnClick();
				}
				dismiss();
			}
		});
	}

	public interface OnDialogListener {
		void OnClick();
	}
}
