/*
 * Binds each Goods in the caller's list to a cell inflated from mItemLayoutId. Each cell holds
 * price, name, spec and image, plus an add button that changes the Goods object itself. A tap
 * anywhere on a cell goes to the optional item click listener with the cell's tag and its adapter
 * position. The list is read on every bind, so changes to it show only after the caller notifies
 * the adapter.
 */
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

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Evenbus.GoodsEvent;
import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

import java.util.List;

/**
 * The goods grid cell (item_goods) for Goods rows: price, name, spec and logo. "+" raises the goods' count by one (Goods.AddNum: up to its stock) and posts
 * GoodsEvent(goods coding, count) for the screen that keeps the choice. As on the main grid, the
 * price row shows only to verified users.
 */
public class Goods5RecyclerViewAdapter extends
		RecyclerView.Adapter<Goods5RecyclerViewAdapter.GoodsViewHolder5> {

	protected Context mContext;
	protected final int mItemLayoutId;
	/**
	 * The list is owned by the caller and is never copied.
	 */
	protected List<Goods> mDatas;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public Goods5RecyclerViewAdapter(Context context, List<Goods> datas,
			int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public GoodsViewHolder5 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
		return new GoodsViewHolder5(view);
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder5 holder, int position) {
		// The click listener below captures this item. Rebinding a recycled cell replaces the
		// listener, so each tap acts on the goods shown at that moment.
		final Goods item = mDatas.get(position);
		holder.tv.setText(mContext.getResources().getString(R.string.rmb) + item.getGoodsPrice());
		holder.name.setText(item.getGoodsName());
		holder.spec.setText(item.getGoodsStandard());
		// The image address is the base image URL joined directly with the goods' image path.
		PicassoUtils.loadImageViewHolder(mContext, MyApp.getBaseImgUrl() + item.getGoodsAcronymImg(),
				R.drawable.icon2_small_default, holder.iv);
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AddNum changes the Goods in the list, so the new count survives rebinding.
				item.AddNum();
				EventBus.getDefault().post(new GoodsEvent()
						.setGoodsCoding(Integer.valueOf(item.getGoodsCoding())).setGoodsNum(item.getNum()));
			}
		});
		// Visibility is set on every bind because cells are recycled. With no logged-in user, the
		// price row is hidden.
		holder.ll.setVisibility(MyApp.getMyUser() != null && MyApp.getMyUser().getPushStatus() == 1
				? View.VISIBLE : View.GONE);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	class GoodsViewHolder5 extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView iv;
		TextView tv, name, spec;
		ImageButton btn;
		LinearLayout ll;

		public GoodsViewHolder5(View view) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.ig_imageview);
			tv = (TextView) view.findViewById(R.id.ig_textview_prise);
			name = (TextView) view.findViewById(R.id.ig_textview_name);
			spec = (TextView) view.findViewById(R.id.ig_textview_specifications);
			btn = (ImageButton) view.findViewById(R.id.ig_btn_add);
			ll = (LinearLayout) view.findViewById(R.id.ig_ll_prise);
			// The whole cell is the click target; the add button handles its own clicks.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				// The tag of the cell view is passed cast to String, so it is null when none was
				// set. getAdapterPosition can be NO_POSITION if the item was removed before
				// layout.
				mOnItemClickListener.onItemClick(v, (String) v.getTag(), getAdapterPosition());
			}
		}
	}
}
