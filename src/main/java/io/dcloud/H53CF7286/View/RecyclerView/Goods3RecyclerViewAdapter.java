package io.dcloud.H53CF7286.View.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

/**
 * Lists goods as small tiles that each show an image and a quantity label. The image comes from
 * the base image URL plus the item's logo path, and the label is "x" followed by the item's
 * number. Rows are inflated from the constructor's layout id. Each holder takes the click listener
 * current at its creation and reports item-view clicks with the view's tag and holder position.
 * The data list is held by reference, so callers must notify the adapter after changing it.
 */
public class Goods3RecyclerViewAdapter extends
		RecyclerView.Adapter<Goods3RecyclerViewAdapter.GoodsViewHolder3> {

	protected Context mContext;
	protected final int mItemLayoutId;
	protected List<GoodsNew> mDatas;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public Goods3RecyclerViewAdapter(Context context, List<GoodsNew> datas,
			int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder3 holder, int position) {

		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl()+mDatas.get(position).getLogo(), R.drawable.icon2_small_default, holder.iv);
		// String concatenation formats the number as written, so a number of 2 shows "x2" and a
		// decimal 2.0 would show "x2.0".
		holder.tv.setText("x" + mDatas.get(position).getNumber());

	}

	@Override
	public GoodsViewHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new GoodsViewHolder3(view, mOnItemClickListener);
	}

	/**
	 * Set this before holders are created; later calls do not reach holders that already exist.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	class GoodsViewHolder3 extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		TextView tv;
		OnRecyclerViewItemClickListener mOnItemClickListener;

		public GoodsViewHolder3(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.ig6_im);
			tv = (TextView) view.findViewById(R.id.ig6_num);
			this.mOnItemClickListener = mOnItemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Without a listener the click does nothing; a non-String tag throws
			// ClassCastException.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
