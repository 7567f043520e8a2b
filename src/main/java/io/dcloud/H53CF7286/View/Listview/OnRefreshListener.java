/*
 * Declares two no-argument callbacks that a list invokes to ask its owner to refresh or to load
 * more items.
 */
package io.dcloud.H53CF7286.View.Listview;

public interface OnRefreshListener {
	//刷新时会去回调此方法，在方法内编写默认的操作
	public void onRefresh();
	//加载时会去回调此方法，在方法内编写默认的操作
	public void onLoadMore();
}
