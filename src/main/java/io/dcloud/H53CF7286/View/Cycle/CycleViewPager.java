/*
 * Shows caller-made ImageViews as swipeable pages, with one indicator dot per real picture and
 * optional timed paging. The page listener keeps currentPosition, the dots and the drag state, and
 * the wheel runnable and the click handlers read them. onCreateView must run before setData,
 * because setData uses the pager and the dot row. setCycle must be called before setData, since
 * the start page, the dot count and the click index all depend on it.
 */
package io.dcloud.H53CF7286.View.Cycle;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.R;

/**
 * 轮播图: a platform Fragment declared with a fragment tag in the layout. In cycle mode the views come as
 * [copy of last, item 1..n, copy of first]; the pager starts at 1 and jumps silently off the copies.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * In cycle mode this list must already hold the two edge copies; the adapter pages it exactly
	 * as given.
	 */
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<TurnImgResult> infos = new ArrayList<TurnImgResult>();
	private ImageCycleViewListener mImageCycleViewListener;
	private final Handler handler = new Handler();
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * Set when a drag starts and cleared at the next idle state; the wheel skips its turn while it
	 * is true.
	 */
	private boolean isScrolling = false;
	/**
	 * Uptime in milliseconds at the end of the last drag. A tick is skipped unless at least time -
	 * 500 ms have passed since then: with time 5000 and a release 3000 ms ago, 3000 < 4500, so no
	 * page turn.
	 */
	private long releaseTime = 0;
	/**
	 * Wheel period in milliseconds, used both as the post delay and in the post-drag wait.
	 */
	private int time = 5000;
	private int currentPosition = 0;

	private final Runnable wheelRunnable = new Runnable() {
		@Override
		public void run() {
			// 手指刚松开或正在拖动时不翻页
			if (viewPager != null && realCount() > 1 && !isScrolling
					&& SystemClock.uptimeMillis() - releaseTime >= time - 500) {
				// With 3 real pictures in cycle mode there are 5 views, so max is 4. From position
				// 4, the copy of the first, the pager jumps silently to 1 and then animates to 2.
				// Without cycle, max 2 wraps to 0 with an animation.
				int max = imageViews.size() - 1;
				int next = currentPosition + 1;
				if (isCycle && currentPosition >= max) {
					viewPager.setCurrentItem(1, false);
					next = 2;
				} else if (!isCycle && next > max) {
					next = 0;
				}
				viewPager.setCurrentItem(next, true);
			}
			// The runnable is removed before it is posted again, so only one tick is ever queued,
			// even when setWheel also posted one.
			handler.removeCallbacks(this);
			if (isWheel) {
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPager.addOnPageChangeListener(this);
		return view;
	}

	/**
	 * views and list run in parallel: in cycle mode views[i] shows infos[i - 1].
	 */
	public void setData(List<ImageView> views, List<TurnImgResult> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list == null ? new ArrayList<TurnImgResult>() : list;
		imageViews.clear();
		imageViews.addAll(views);
		for (final ImageView iv : imageViews) {
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = currentPosition;
					int max = imageViews.size() - 1;
					// Needs at least 3 views. With 5 views, max is 4: position 0 counts as 3 and
					// position 4 counts as 1, so index is 2 or 0.
					if (isCycle && max > 1) {
						// 停在首尾副本上时按对应的真实页算
						position = position == 0 ? max - 1 : position == max ? 1 : position;
					}
					int index = isCycle ? position - 1 : position;
					// 占位图 (infos 为空) 不响应点击
					if (mImageCycleViewListener != null && index >= 0 && index < infos.size()) {
						mImageCycleViewListener.onImageClick(infos.get(index), position, v);
					}
				}
			});
		}
		indicatorLayout.removeAllViews();
		for (int i = 0; i < realCount(); i++) {
			ImageView dot = new ImageView(indicatorLayout.getContext());
			dot.setPadding(4, 0, 4, 0);
			indicatorLayout.addView(dot);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		// Starts on page 1 only when cycle mode has its two copies; otherwise it starts on page 0.
		currentPosition = isCycle && imageViews.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(currentPosition);
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * Cancels any queued tick, so the first turn always comes a full period after this call.
	 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		handler.removeCallbacks(wheelRunnable);
		if (isWheel) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/**
	 * Restarts the timer with the new period if the wheel is on.
	 */
	public void setTime(int time) {
		this.time = time;
		setWheel(isWheel);
	}

	public void setIndicatorCenter() {
		// The indicator row's params must be FrameLayout.LayoutParams, or this cast throws.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	/** 真实图片数: 循环模式下去掉首尾两张副本 */
	private int realCount() {
		return isCycle && imageViews.size() > 2 ? imageViews.size() - 2 : imageViews.size();
	}

	private void setIndicator(int position) {
		// Maps a pager position to a dot. With 3 real pictures: position 1 gives dot 0, position 0
		// (the last picture's copy) gives (0 - 1 + 3) % 3 = 2, and position 4 gives (4 - 1 + 3) %
		// 3 = 0.
		int selected = isCycle && imageViews.size() > 2 ? (position - 1 + realCount()) % realCount() : position;
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			((ImageView) indicatorLayout.getChildAt(i))
					.setImageResource(i == selected ? R.drawable.home2_banner_sel : R.drawable.home2_banner_not);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (isScrolling) {
				// Only an idle state after a drag counts as a release; wheel-driven scrolls leave
				// releaseTime as it is.
				releaseTime = SystemClock.uptimeMillis();
			}
			isScrolling = false;
			int max = imageViews.size() - 1;
			if (isCycle && max > 1) {
				// 停在副本上时无动画跳到对应的真实页
				if (currentPosition == 0) {
					viewPager.setCurrentItem(max - 1, false);
				} else if (currentPosition == max) {
					viewPager.setCurrentItem(1, false);
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onDestroy() {
		// Cleared first so that a tick already running does not post itself again.
		isWheel = false;
		handler.removeCallbacks(wheelRunnable);
		super.onDestroy();
	}

	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is the view itself, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = imageViews.get(position);
			// A view that still has a parent, for example from an earlier adapter, would make
			// addView throw, so it is detached first.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** 轮播图点击: position 为 ViewPager 中的位置 (循环模式下从 1 开始) */
	public interface ImageCycleViewListener {
		void onImageClick(TurnImgResult info, int position, View imageView);
	}
}
