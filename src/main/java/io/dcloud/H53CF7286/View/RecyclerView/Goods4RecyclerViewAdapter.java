package io.dcloud.H53CF7286.View.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.OrderGoodsDetailModel;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

/**
 * Shows order goods as tiles, each with an image and one text label. A flag fixed at construction
 * chooses what the label shows: a quantity when the flag is set, otherwise the sales price with
 * the currency string in front. The image comes from the base image URL plus the item's logo path.
 * Each holder copies the click listener current at its creation and forwards item-view clicks with
 * the view's tag and position.
 */
public class Goods4RecyclerViewAdapter extends
		RecyclerView.Adapter<Goods4RecyclerViewAdapter.GoodsViewHolder4> {

	protected Context mContext;
	protected final int mItemLayoutId;
	protected List<OrderGoodsDetailModel> mDatas;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	/**
	 * Fixed by the constructor; it chooses quantity text or price text for every row.
	 */
	boolean isGoodsDetail = false;

	public Goods4RecyclerViewAdapter(Context context,
			List<OrderGoodsDetailModel> datas, int itemLayoutId,boolean isGoodsDetail) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
		this.isGoodsDetail = isGoodsDetail;
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder4 holder, int position) {

		if(isGoodsDetail){
			// The order number is turned into text and cut at its last dot, so "3.0" becomes "3".
			// Text with no dot makes lastIndexOf return -1, and substring then throws
			// StringIndexOutOfBoundsException.
			String num = mDatas.get(position).getOrderNum()+"";
			String realNum = num.substring(0, num.lastIndexOf("."));
			holder.tv.setText("x" + realNum);
		}else{
			// Prefixes the price with the currency string resource; the price is shown exactly as
			// its string form.
			holder.tv.setText(mContext.getResources().getString(R.string.rmb)+mDatas.get(position).getSalesPrice());
		}
		
		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl()+mDatas.get(position).getLogo(), R.drawable.icon2_small_default, holder.iv);

	}

	@Override
	public GoodsViewHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new GoodsViewHolder4(view, mOnItemClickListener);
	}

	/**
	 * Holders copy the listener when built, so call this before rows are created.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	
	
	class GoodsViewHolder4 extends RecyclerView.ViewHolder implements
	View.OnClickListener {

ImageView iv;
TextView tv;
OnRecyclerViewItemClickListener mOnItemClickListener;

public GoodsViewHolder4(View view,
		OnRecyclerViewItemClickListener mOnItemClickListener) {
	super(view);
	iv = (ImageView) view.findViewById(R.id.ig6_im);
	tv = (TextView) view.findViewById(R.id.ig6_num);
	this.mOnItemClickListener = mOnItemClickListener;
	view.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	// The tag is cast to String, so a tag of another type throws.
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
