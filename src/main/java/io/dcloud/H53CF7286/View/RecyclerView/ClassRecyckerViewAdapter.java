package io.dcloud.H53CF7286.View.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

/**
 * Shows each query result as a row with its name and an image, loaded from the base image URL plus
 * the result's image path. Rows come from the layout id passed in, and binding reads the stored
 * list by position. Each holder copies the adapter's click listener when it is created and reports
 * clicks on the item view with the view's tag and holder position. Because of that copy,
 * setOnItemClickListener only affects holders created after it runs.
 */
public class ClassRecyckerViewAdapter extends
		RecyclerView.Adapter<ClassRecyckerViewAdapter.ClassViewHolder> {
	protected Context mContext;
	protected int mItemLayoutId;
	protected List<QueryResult> gDatas;

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public ClassRecyckerViewAdapter(Context context, List<QueryResult> datas,
			int itemLayoutId) {
		this.mContext = context;
		this.gDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getItemCount() {
		return gDatas.size();
	}

	@Override
	public void onBindViewHolder(ClassViewHolder holder, int position) {
		// Both views are set on every bind, so a recycled row never keeps an earlier item's name
		// or image.
		holder.tv.setText(gDatas.get(position).getName());
		// The default drawable is shown while the image loads.
		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl()+gDatas.get(position).getImgUrl() , R.drawable.icon2_small_default, holder.iv);
	}

	@Override
	public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new ClassViewHolder(view, mOnItemClickListener);
	}

	class ClassViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		TextView tv;
		OnRecyclerViewItemClickListener mOnItemClickListener;

		public ClassViewHolder(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.ig2_imageview);
			tv = (TextView) view.findViewById(R.id.ig2_textview_name);
			this.mOnItemClickListener = mOnItemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// getPosition is read at click time, so the position reflects where the holder
				// currently sits.
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	/**
	 * Holders copy the listener at creation, so call this before the list is first laid out.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {

		this.mOnItemClickListener = listener;
	}

}
