package io.dcloud.H53CF7286.View.RecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryGoodsData;
import io.dcloud.H53CF7286.R;

import java.util.List;

/**
 * Shows each goods record as a row with only its name text. The layout id is supplied by the
 * caller, and the holder looks up the name view by its fixed id, so that id must exist in the
 * layout. Each holder copies the click listener that is current when it is created and forwards
 * item-view clicks with the view's tag and holder position. The list is read by position on each
 * bind and counted for the size.
 */
public class Goods2RecyclerViewAdapter extends
		RecyclerView.Adapter<Goods2RecyclerViewAdapter.Goods2ViewHolder> {

	protected Context mContext;
	protected int mItemLayoutId;
	protected List<QueryGoodsData> gDatas;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public Goods2RecyclerViewAdapter(Context context,
			List<QueryGoodsData> datas, int itemLayoutId) {
		this.mContext = context;
		this.gDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getItemCount() {
		return gDatas.size();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onBindViewHolder(Goods2ViewHolder holder, int position) {

		// Only the name is bound, so no other row content changes when a row is recycled.
		holder.tv.setText(gDatas.get(position).getName());

	}

	@Override
	public Goods2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new Goods2ViewHolder(view, mOnItemClickListener);
	}

	class Goods2ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		TextView tv;
		OnRecyclerViewItemClickListener mOnItemClickListener;

		public Goods2ViewHolder(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			// The image view is never looked up, so only the name view is usable.
			tv = (TextView) view.findViewById(R.id.class_ig2_textview_name);
			this.mOnItemClickListener = mOnItemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// The tag is cast to String; a tag of another type throws.
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	/**
	 * Has no effect on holders that already exist, because each holder copied the listener when it
	 * was built.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}
}
