/*
 * Non-cancelable settlement prompt that shows a message supplied by the caller. When its single
 * button is pressed, it closes itself and posts a MsgEvent with code 54 on the default EventBus.
 * The layout is built in onCreate, so the views exist only after show() is first called.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.R;

/**
 * 扫码结算提示
 */
public class OrderCarSettleDialog extends Dialog {
	protected Context context = null;
	private TextView tv_msg;
	private Button btn_return;
	private String msg;

	public OrderCarSettleDialog(Context context, String msg) {
		super(context, R.style.company_phonedialog);
		this.context = context;
		this.msg = msg;
	}

	public interface OnDialogListener {
		public void OnClick();
	}

	public interface OnSureClickListener {
		public void getResult(int result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ordercar_settle_dialog);
		// The back key and outside taps cannot close it, so the button is the user's only way out.
		this.setCancelable(false);
		initView();

	}

	public void initView() {
		this.btn_return=(Button) this.findViewById(R.id.btn_dialog_return);
		this.tv_msg=(TextView) this.findViewById(R.id.tv_settlemsg);
		// Appending an empty string turns a null message into the text "null" rather than passing
		// null to setText.
		this.tv_msg.setText(msg+"");
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderCarSettleDialog.this.dismiss();
				//发送通知
				EventBus.getDefault().post(new MsgEvent().setMsg(54));
			}
		});
	}
}
