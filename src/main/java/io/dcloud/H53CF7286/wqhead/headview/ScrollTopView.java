/*
 * Shows headline titles one row at a time and, with two or more rows, slides to the next every
 * INTERVAL ms. One self-reposting runnable drives the flipping: setData and attaching to a window
 * start it, and detaching stops it. Row taps go to whatever listener is set when the tap happens.
 */
package io.dcloud.H53CF7286.wqhead.headview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

import io.dcloud.H53CF7286.Model.Interface.HeadLineModel;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.wqhead.inteface.OnAdapterClickListener;

/**
 * 头条: 一次显示一条标题, 每隔 3 秒向上滚动到下一条 (layout layout_myhead)
 */
public class ScrollTopView extends ViewAnimator {

	private static final int INTERVAL = 3000;
	private OnAdapterClickListener<HeadLineModel> mListener;
	private final Runnable flipRunnable = new Runnable() {
		@Override
		public void run() {
			showNext();
			// Reposts itself, so one post keeps flipping every 3 s until removeCallbacks; showNext
			// wraps from the last row back to the first.
			postDelayed(this, INTERVAL);
		}
	};

	public ScrollTopView(Context context) {
		this(context, null);
	}

	public ScrollTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	/**
	 * Offsets are fractions of the view's own height: (1f, 0f) enters from one height below, (0f,
	 * -1f) leaves one height upward.
	 */
	private static Animation slide(float fromY, float toY) {
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(500);
		return anim;
	}

	public void setClickListener(OnAdapterClickListener<HeadLineModel> listener) {
		mListener = listener;
	}

	public void setData(List<HeadLineModel> list) {
		// Clears any pending flip first; otherwise each setData would start another chain and
		// flips would come faster.
		removeCallbacks(flipRunnable);
		removeAllViews();
		for (final HeadLineModel model : list) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.layout_myhead, this, false);
			((TextView) row.findViewById(R.id.headtv)).setText(model.getTitle());
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so setClickListener may come before or
					// after setData; with none set the tap is ignored.
					if (mListener != null) {
						mListener.onAdapterClick(v, model);
					}
				}
			});
			addView(row);
		}
		// Zero or one row never flips.
		if (list.size() > 1) {
			postDelayed(flipRunnable, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removed first so that reattaching never leaves two chains posting.
		removeCallbacks(flipRunnable);
		if (getChildCount() > 1) {
			postDelayed(flipRunnable, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(flipRunnable);
		super.onDetachedFromWindow();
	}
}
