package io.dcloud.H53CF7286.View.RecyclerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Brand;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

/**
 * Binds a list of Brand records to rows that each show one image, loaded from the base image URL
 * plus the record's image path, with a default placeholder. Holders are inflated from the
 * constructor's layout id. Each holder captures this instance's listener at creation and passes
 * clicks on the whole item view to it with the view's tag and the holder position. The list is
 * stored by reference and not copied.
 */
public class BrandsRecyclerViewAdaper extends
		RecyclerView.Adapter<BrandsRecyclerViewAdaper.BrandViewHolder> {
	protected Context mContext;
	protected final int mItemLayoutId;
	protected List<Brand> mDatas;
	/**
	 * Each instance keeps the listener set on it.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public BrandsRecyclerViewAdaper(Context context, List<Brand> datas,
			int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId,
				parent, false);
		return new BrandViewHolder(view, mOnItemClickListener);
	}

	/**
	 * Only holders created after this call receive the new listener, so set it before the adapter
	 * is attached.
	 */
	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	class BrandViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView iv;
		OnRecyclerViewItemClickListener mOnItemClickListener;

		public BrandViewHolder(View view,
				OnRecyclerViewItemClickListener mOnItemClickListener) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.brand2_imageview);
			this.mOnItemClickListener = mOnItemClickListener;
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks with no listener are dropped. The tag is cast to String, so a non-String tag
			// throws.
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(v, (String) v.getTag(),
						getPosition());
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBindViewHolder(BrandViewHolder holder, int position) {
		
		// The image path is appended directly to the base URL, so the path must supply any
		// separator that the base lacks.
		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl()+mDatas.get(position).getImgUrl(), R.drawable.icon2_small_default, holder.iv);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
