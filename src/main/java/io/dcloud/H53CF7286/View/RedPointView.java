/*
 * A count badge that, when constructed, puts a FrameLayout holding the target and itself in the
 * target's place. The target must already be attached to a ViewGroup parent. The container takes
 * the target's index and layout params, so the surrounding layout is unchanged.
 */
package io.dcloud.H53CF7286.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点数字角标. 把目标 View 换成一个 FrameLayout (目标 + 角标), 数字为 0 时隐藏.
 */
public class RedPointView extends TextView {

	private final GradientDrawable bg = new GradientDrawable();

	public RedPointView(Context context, View target) {
		super(context);
		// With a 10dp corner radius and a 16dp minimum width, a short number shows as a round or
		// pill-shaped badge.
		bg.setCornerRadius(dp(10));
		setBackground(bg);
		setGravity(Gravity.CENTER);
		setMinWidth((int) dp(16));
		setPadding((int) dp(4), 0, (int) dp(4), 0);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		// The target fills the container. The badge wraps its text and sits at the top-left until
		// setPosition moves it.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(container, index, lp);
	}

	private float dp(int v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	public void setSizeContent(int sp) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public void setColorContent(int color) {
		setTextColor(color);
	}

	public void setColorBg(int color) {
		bg.setColor(color);
	}

	/** 角标位置: 水平、竖直 Gravity, 如 Gravity.RIGHT, Gravity.TOP */
	public void setPosition(int horizontal, int vertical) {
		// This cast holds because the constructor added the badge with FrameLayout.LayoutParams.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// For example, Gravity.RIGHT | Gravity.TOP puts the badge in the top-right corner, inset
		// 4dp on every side.
		lp.gravity = horizontal | vertical;
		int margin = (int) dp(4);
		lp.setMargins(margin, margin, margin, margin);
		setLayoutParams(lp);
	}

	public void setContent(int num) {
		setText(String.valueOf(num));
		// Zero and negative counts hide the badge.
		setVisibility(num > 0 ? View.VISIBLE : View.GONE);
	}
}
