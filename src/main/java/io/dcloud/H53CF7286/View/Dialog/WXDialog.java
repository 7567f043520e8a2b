/*
 * Contact dialog that shows text supplied by the caller and offers two buttons. Cancel only
 * dismisses, while confirm starts an ACTION_CALL intent for a number fixed in the code and then
 * dismisses. Views are looked up and wired in onCreate through initView, so they exist only after
 * the dialog is first shown. The dialog stays cancelable, so the back key also closes it.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

/**
 * 联系客服dialog
 */
public class WXDialog extends Dialog {
	protected Context context = null;
	private TextView tv_phone;
	private Button btn_dialog_cancle_phone;
	private Button btn_dialog_done_phone;
	public OnDialogListener mListener;
	private View view;
	private LinearLayout ly_phonenumDialog;
	private String tel;

	public WXDialog(Context context, OnDialogListener listener, String text) {
		super(context, R.style.company_phonedialog);
		this.mListener = listener;
		this.context = context;
		this.tel = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wxt_dialog);
		initView();

	}

	public void initView() {
		this.tv_phone = (TextView) this.findViewById(R.id.tv_companyphone);
		// The constructor's text is shown here as-is; it is for display only and does not feed the
		// call made below.
		this.tv_phone.setText(tel);
		this.btn_dialog_cancle_phone = (Button) this.findViewById(R.id.btn_dialog_phonecancle);
		this.btn_dialog_cancle_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXDialog.this.dismiss();
			}
		});
		this.btn_dialog_done_phone = (Button) this.findViewById(R.id.btn_dialog_phonedone);
		this.btn_dialog_done_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = "4000000000";
				// ACTION_CALL dials immediately rather than opening the dialer. The app therefore
				// needs the CALL_PHONE permission, or startActivity throws a SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
				context.startActivity(intent);
				WXDialog.this.dismiss();
			}
		});
		this.ly_phonenumDialog = (LinearLayout) this.findViewById(R.id.company_phonenumDialog);
	}

	public interface OnDialogListener {
		public void OnClick();
	}

	public interface OnSureClickListener {
		public void getResult(int result);
	}
}
