package io.dcloud.H53CF7286.View.Dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.R;

/**
 * 选择支付方式 (bottom popup, shown on creation)
 * index marks the current method: 0 Alipay, 1 WeChat, 2 UnionPay, 3 wallet. A pick posts MsgEvent 8 (Alipay),
 * 6 (WeChat), 7 (UnionPay) or 5 (wallet) with detail = orderCode ("" from the pay screens) and closes.
 */
public class PayPopuWindows extends PopupWindow {

	private static final int[] BUTTONS = {R.id.dpp_rb_zfb, R.id.dpp_rb_wx, R.id.dpp_rb_yl, R.id.dpp_rb_wq};
	private static final int[] CODES = {8, 6, 7, 5};

	public PayPopuWindows(Activity act, View parent, int index, final String orderCode) {
		View view = View.inflate(act, R.layout.dialog_pay_popuwindows, null);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// With a background, focusable and outside-touchable, a touch outside the panel closes it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		for (int i = 0; i < BUTTONS.length; i++) {
			RadioButton rb = (RadioButton) view.findViewById(BUTTONS[i]);
			rb.setChecked(i == index);
			final int code = CODES[i];
			// A click, not a check change, so picking the current method again also answers.
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventBus.getDefault().post(new MsgEvent().setMsg(code).setDetail(orderCode));
					dismiss();
				}
			});
		}
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
	}
}
