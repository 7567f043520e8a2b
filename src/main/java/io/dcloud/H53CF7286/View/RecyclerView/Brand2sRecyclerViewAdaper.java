/*
 * Binds a list of brand records to rows that each show one image, fetched from the app's base
 * image URL joined to the record's image path, with a default drawable as placeholder. Rows are
 * inflated from the layout id passed to the constructor. Each holder keeps the click listener that
 * was current when the holder was created and passes item-view clicks to it along with the view's
 * tag and the holder position. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package io.dcloud.H53CF7286.View.RecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryBrandData;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

public class Brand2sRecyclerViewAdaper extends
		RecyclerView.Adapter<Brand2sRecyclerViewAdaper.Brand2ViewHolder> {
	protected Context mContext;
	protected final int mItemLayoutId;
	protected List<QueryBrandData> mDatas;
	protected List<QueryBrandData> nDatas;
	/**
	 * Static, so every instance of this adapter shares it: whichever listener was set last on any
	 * instance is the one new holders receive.
	 */
	private static OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public Brand2sRecyclerViewAdaper(Context context,
			List<QueryBrandData> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public Brand2ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new Brand2ViewHolder(view, mOnItemClickListener);
	}

	/**
	 * Call this before the RecyclerView creates holders, because holders copy the listener when
	 * they are built and existing ones keep the old value.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	class Brand2ViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		OnRecyclerViewItemClickListener mOnItemClickListener;

		public Brand2ViewHolder(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.brand_imageview);
			this.mOnItemClickListener = mOnItemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(Brand2ViewHolder holder, int position) {
		holder.iv.setBackgroundResource(R.drawable.icon2_small_default);
		// Uses the same default drawable as the background and as the placeholder, so an empty or
		// failed load still shows the default icon behind the image.
		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl()+mDatas.get(position).getImgUrl(), R.drawable.icon2_small_default, holder.iv);
		
		Log.v("bbbbbbbbbbbbbbbbbbb", "http://203.0.113.10:8080/app_web"+mDatas.get(position).getImgUrl());
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
