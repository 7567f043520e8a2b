package io.dcloud.H53CF7286.View.Listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.OrderGoodsDetailModel;
import io.dcloud.H53CF7286.View.RecyclerView.Goods4RecyclerViewAdapter;

import java.util.List;

/**
 * One list row: its inflated view (kept as that view's tag, so a recycled row reuses it) and the
 * child views found in it so far.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new one with layoutId inflated when there is none.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * color is a colour value (e.g. from getResources().getColor), not a resource id.
	 */
	public ViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	/**
	 * resId is a drawable or colour resource.
	 */
	public ViewHolder setBackground(int viewId, int resId) {
		getView(viewId).setBackgroundResource(resId);
		return this;
	}

	public ViewHolder setViewVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	public ViewHolder setOnClickedListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setOnCheckChange(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
		return this;
	}

	public ViewHolder setOnChecked(int viewId, boolean checked) {
		((CompoundButton) getView(viewId)).setChecked(checked);
		return this;
	}

	/**
	 * Makes a text field read-only: the user cannot type in it (counts change by buttons only).
	 */
	public ViewHolder setEditNull(int viewId) {
		TextView view = (TextView) getView(viewId);
		view.setKeyListener(null);
		view.setFocusable(false);
		return this;
	}

	/**
	 * Loads the image at path into the ImageView viewId, showing defaultResId while it loads and
	 * when there is none or it fails. path is as the server gives it: relative to
	 * MyApp.getBaseImgUrl() (an absolute http(s) address is taken as it is).
	 */
	public ViewHolder setImageByUrl(Context context, String path, int viewId, int defaultResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId)
				.showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		imageLoader(context).displayImage(imageUrl(path), (ImageView) getView(viewId), options);
		return this;
	}

	/**
	 * As above with the loader's default images; loading pauses while listView flings.
	 */
	public ViewHolder setImageByUrl(Context context, String path, int viewId, ListView listView) {
		ImageLoader loader = imageLoader(context);
		listView.setOnScrollListener(new PauseOnScrollListener(loader, false, true));
		loader.displayImage(imageUrl(path), (ImageView) getView(viewId));
		return this;
	}

	/**
	 * Shows an order's goods in the RecyclerView viewId, one itemLayoutId each, spanCount rows (or
	 * columns, when vertical) of them: quantities when isGoodsDetail, else prices.
	 */
	public ViewHolder setRecyclerview(int viewId, Context context, List<OrderGoodsDetailModel> datas,
			int itemLayoutId, boolean isGoodsDetail, int spanCount, boolean vertical, boolean reverse) {
		RecyclerView recyclerView = (RecyclerView) getView(viewId);
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount,
				vertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL);
		manager.setReverseLayout(reverse);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(new Goods4RecyclerViewAdapter(context, datas, itemLayoutId, isGoodsDetail));
		return this;
	}

	private static String imageUrl(String path) {
		if (path == null || path.trim().isEmpty()) {
			return null;
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return MyApp.getBaseImgUrl() + path;
	}

	/**
	 * The app's ImageLoader; the home page configures it, and a screen reached before that gets
	 * the default configuration.
	 */
	private static ImageLoader imageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}
}
