/*
 * Full-screen PopupWindow, centred over the parent, that shows one coupon's amount, minimum spend
 * and validity range. The constructor fills the texts, plays the fade and slide-in animations and
 * shows it immediately. It is not focusable, and it closes when its root layout is touched or when
 * the window reports a touch outside it.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

/**
 * 优惠券弹框
 */
public class couponPopuwindow extends PopupWindow {
	TextView tv_price;
	TextView tv_full;
	TextView tv_time;
	RelativeLayout rl_pop;

	public couponPopuwindow(final Context mContext, View parent, String starttime,String endtime, String full, String price) {
		View view = View.inflate(mContext, R.layout.couponpopuwindows, null);

		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));

		this.tv_price = (TextView) view.findViewById(R.id.cou_textview_prise);
		this.tv_full = (TextView) view.findViewById(R.id.cou_textview_instructions);

		this.tv_time = (TextView) view.findViewById(R.id.cou_time);

		this.rl_pop = (RelativeLayout) view.findViewById(R.id.coupon_pop);
		this.rl_pop.setFocusable(true);
		// Any touch on this layout, including the first ACTION_DOWN, dismisses the popup.
		// Returning false leaves the event unconsumed.
		this.rl_pop.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});
		tv_price.setText(price);
		// For example, full "100" renders as 满100元可使用, and the dates join as start至end.
		tv_full.setText("满"+full+"元可使用");
		tv_time.setText(starttime+"至"+endtime);

		RelativeLayout ll_popup = (RelativeLayout) view.findViewById(R.id.coupon_rl);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(false);
		setContentView(view);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();

		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches are consumed after dismissing; every other event returns false,
				// so normal handling continues.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});

	}
}
