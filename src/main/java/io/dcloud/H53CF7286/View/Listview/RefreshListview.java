/*
 * A ListView that adds pull-to-refresh above its rows and load-more below them. The header stays
 * hidden by a negative top padding as tall as the header itself. Touch moves change that padding
 * to track half of the finger's travel, and the header moves through idle, pull, release and
 * refreshing states. The listener gets onRefresh or onLoadMore, and the caller must then call
 * onRefreshFinish. Until it does, the state and loadingMore flags block both further pulls and
 * further loads.
 */
package io.dcloud.H53CF7286.View.Listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.dcloud.H53CF7286.R;

/**
 * 下拉刷新、上拉加载更多的 ListView. 头部 (xlistview_header) 占位置 0, 底部 (xlistview_footer) 在最后.
 * 下拉超过头部高度后松开回调 onRefresh; 滚到底或点击底部回调 onLoadMore; 数据回来后调用 onRefreshFinish.
 */
public class RefreshListview extends ListView implements AbsListView.OnScrollListener {

	/**
	 * PULL means the header is partly shown, RELEASE that it is fully shown so lifting the finger
	 * refreshes, and REFRESHING that the list is waiting for onRefreshFinish.
	 */
	private static final int STATE_IDLE = 0, STATE_PULL = 1, STATE_RELEASE = 2, STATE_REFRESHING = 3;

	private View header, footer;
	private ImageView headerArrow;
	private ProgressBar headerProgress, footerProgress;
	private TextView headerState, headerTime, footerHint;
	/**
	 * Measured once in the constructor, this is both the hidden padding (-headerHeight) and the
	 * pull distance a refresh needs.
	 */
	private int headerHeight;
	private int state = STATE_IDLE;
	private boolean loadingMore = false;
	/**
	 * -1 means no pull start is recorded for the current gesture.
	 */
	private float startY = -1;
	private OnRefreshListener mListener;

	public RefreshListview(Context context) {
		this(context, null);
	}

	public RefreshListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerArrow = (ImageView) header.findViewById(R.id.iv_listview_header_down_arrow);
		headerProgress = (ProgressBar) header.findViewById(R.id.pb_listview_header_progress);
		headerState = (TextView) header.findViewById(R.id.tv_listview_header_state);
		headerTime = (TextView) header.findViewById(R.id.tv_listview_header_last_update_time);
		// Measuring with 0, 0 means UNSPECIFIED in both directions, so the header reports its
		// natural height before any layout pass.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// A top padding of minus its own height pushes the whole header out of sight above the
		// first row.
		header.setPadding(0, -headerHeight, 0, 0);
		// Passing false for isSelectable keeps the header from acting as a clickable list item.
		addHeaderView(header, null, false);

		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer goes through the same guards in loadMore as an automatic load.
		footer.findViewById(R.id.xlistview_footer_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footer, null, false);
		// A later setOnScrollListener call on this list replaces this registration, and scrolling
		// to the end then no longer loads more.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/** 刷新或加载结束, 头部收起, 底部恢复 */
	public void onRefreshFinish() {
		// The update time is stamped only after a pull refresh, not after a load-more.
		if (state == STATE_REFRESHING) {
			headerTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			headerTime.setVisibility(View.VISIBLE);
		}
		// The header is collapsed after either kind of load, since setHeaderState always applies
		// the padding.
		setHeaderState(STATE_IDLE, -headerHeight);
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void loadMore() {
		// Only one request at a time: no load during a refresh, while another load runs, or with
		// no listener to serve it.
		if (loadingMore || state == STATE_REFRESHING || mListener == null) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_header_hint_loading);
		mListener.onLoadMore();
	}

	private void setHeaderState(int newState, int paddingTop) {
		// The padding is applied even when the state is unchanged, so the header follows the
		// finger on every move. The early return only skips redrawing the arrow, progress and
		// text.
		header.setPadding(0, paddingTop, 0, 0);
		if (newState == state) {
			return;
		}
		state = newState;
		headerArrow.setVisibility(state == STATE_REFRESHING ? View.GONE : View.VISIBLE);
		// The arrow is flipped by 180 degrees once releasing would refresh.
		headerArrow.setRotation(state == STATE_RELEASE ? 180 : 0);
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		headerState.setText(state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
				: state == STATE_RELEASE ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only while the header row is the first visible position.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// No pull is tracked while a load is running or with no listener. This also keeps
			// onRefresh below from being reached without a listener set during the gesture.
			if (state == STATE_REFRESHING || loadingMore || mListener == null) {
				break;
			}
			// If the list scrolls back to the top in the middle of a gesture, the pull starts from
			// this point.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			// Halving the travel gives resistance. With headerHeight 60, a 150 px drag gives dy 75
			// and padding 15, so the state is RELEASE. A 100 px drag gives padding -10, so the
			// state stays PULL.
			float dy = startY < 0 ? 0 : (ev.getY() - startY) / 2;
			if (dy > 0 && getFirstVisiblePosition() == 0) {
				int padding = (int) dy - headerHeight;
				setHeaderState(padding >= 0 ? STATE_RELEASE : STATE_PULL, padding);
				// The move is consumed and the header is pinned at the top, so the list itself
				// does not scroll while pulling.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == STATE_RELEASE || state == STATE_PULL) {
				boolean refresh = state == STATE_RELEASE;
				// A released pull refreshes with padding 0, keeping the header fully shown. A
				// short pull snaps the header back to hidden.
				setHeaderState(refresh ? STATE_REFRESHING : STATE_IDLE, refresh ? 0 : -headerHeight);
				if (refresh) {
					mListener.onRefresh();
				}
				// 下拉手势不算点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
				// The list still receives the end of the gesture, so its own touch tracking
				// resets.
				super.onTouchEvent(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more once scrolling stops with the last position (the footer) in view. It only
		// does so when there is at least one data row besides the header and footer.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
