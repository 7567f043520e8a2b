/*
 * Receives a tapped item's view and the data it shows.
 */
package io.dcloud.H53CF7286.wqhead.inteface;

import android.view.View;

/**
 * 点击某一条数据时回调
 */
public interface OnAdapterClickListener<T> {
	void onAdapterClick(View v, T t);
}
