package io.dcloud.H53CF7286.View.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;
import io.dcloud.H53CF7286.View.Dialog.InputDialog;

import java.util.List;

/**
 * Binds goods to product rows that show price, name, spec text, an image, a type badge and an add
 * button. Each bind rewrites all of these so a recycled row never keeps the previous item's state.
 * The add button opens an input dialog for that row's item. A price area is shown only when a
 * current user exists and that user's push status is 1. Holders are inflated from the
 * constructor's layout id and copy the item click listener current at creation, forwarding
 * whole-row clicks with the view's tag and holder position.
 */
public class GoodsRecyclerViewAdapter extends
		RecyclerView.Adapter<GoodsRecyclerViewAdapter.GoodsViewHolder> {

	protected Context mContext;
	protected final int mItemLayoutId;
	protected List<GoodsNew> mDatas;
	/**
	 * Stored from the constructor; binding does not read it.
	 */
	protected Boolean jbj;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public GoodsRecyclerViewAdapter(Context context, List<GoodsNew> datas,
			int itemLayoutId,Boolean jbj) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
		this.jbj = jbj;
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new GoodsViewHolder(view, mOnItemClickListener);
	}

	/**
	 * Only affects holders created after the call, since each holder keeps its own copy.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	
	
	class GoodsViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		ImageView badge;
		TextView tv;
		TextView ig_textview_specifications;
		ImageButton btn;
		TextView name;
		OnRecyclerViewItemClickListener mOnItemClickListener;
		LinearLayout ll;

		public GoodsViewHolder(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.ig_imageview);
			badge = (ImageView) view.findViewById(R.id.ig_imageview_jbj);
			ig_textview_specifications = (TextView) view.findViewById(R.id.ig_textview_specifications);
			
			this.mOnItemClickListener = mOnItemClickListener;
			tv = (TextView) view.findViewById(R.id.ig_textview_prise);
			name = (TextView) view.findViewById(R.id.ig_textview_name);
			btn = (ImageButton) view.findViewById(R.id.ig_btn_add);
			ll = (LinearLayout) view.findViewById(R.id.ig_ll_prise);
			// Only the whole item view reports through the item listener; the add button gets its
			// own handler on every bind.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// No listener means the click is ignored; a non-String tag throws ClassCastException.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, final int position) {

		
			// Shows the currency string followed by the sales price as written.
			holder.tv.setText(mContext.getResources().getString(R.string.rmb)+mDatas.get(position).getSalesPrice());

		holder.name.setText(mDatas.get(position).getName());
		// The spec is written when it is non-null. Otherwise the view is cleared, so a recycled row
		// shows no earlier item's spec.
		if(mDatas.get(position).getSalesSpec()!=null){
		holder.ig_textview_specifications.setText(mDatas.get(position).getSalesSpec());
		}else{
			holder.ig_textview_specifications.setText("");
		}
		PicassoUtils.loadImageViewHolder(mContext,  MyApp.getBaseImgUrl()+mDatas.get(position).getLogo(), R.drawable.icon2_small_default, holder.iv);
		
		
		// Type "HOT" shows the hot badge and "DISCOUNT" shows the promotion badge; any other value
		// hides the badge. INVISIBLE keeps the badge's space in the layout. A null type throws
		// NullPointerException because equals is called on it.
		if(mDatas.get(position).getType().equals("HOT")){
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setBackgroundResource(R.drawable.pic2_hot);
		}else if(mDatas.get(position).getType().equals("DISCOUNT")){
			holder.badge.setVisibility(View.VISIBLE);
			holder.badge.setBackgroundResource(R.drawable.pic2_promotion);
		}else {
			holder.badge.setVisibility(View.INVISIBLE);
		}
		
		// A new handler replaces the previous one on every bind. It captures this bind's position,
		// so the dialog gets the item that was at that index when the row was bound.
		holder.btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new InputDialog().showDialog(mContext,mDatas.get(position));
				
			}
		});
		// Evaluated per bind, so a change in the current user's push status shows only on rows
		// bound after the change. With no user logged in the price area is GONE.
		if(MyApp.getMyUser()!=null&&MyApp.getMyUser().getPushStatus()==1){
			holder.ll.setVisibility(View.VISIBLE);
		}else{
			holder.ll.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
