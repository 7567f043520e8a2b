package io.dcloud.H53CF7286.View.RecyclerView;

import android.view.View;

/**
 * pos is the adapter position. tag is the clicked view's tag as a String, or null if no tag was
 * set.
 */
public interface OnRecyclerViewItemClickListener {
	// 接口回调的方式给 activity 调用；
	void onItemClick(View v, String tag, int pos);
}
