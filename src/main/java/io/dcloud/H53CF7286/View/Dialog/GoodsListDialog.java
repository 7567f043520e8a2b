/*
 * A full-screen popup lists the caller's goods and lets the user change each count. A count change
 * does not edit the list directly: it goes out as an event, and then the adapter redraws from the
 * same list. The back button or a touch outside closes the popup.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.GoodsEvent;
import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.List;

/**
 * 已选商品 (bottom popup, shown on creation)
 * Lists the chosen goods with -/+; each change posts GoodsEvent(goods coding, new count), 0 taking the goods off
 * the list. The list is the caller's own, which the event's receiver edits, so the popup redraws after each post.
 */
public class GoodsListDialog extends PopupWindow {

	public GoodsListDialog(final Context mContext, View parent, List<Goods> goods) {
		View view = View.inflate(mContext, R.layout.dialog_goodslist, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A background must be set; otherwise touches outside the content do not dismiss the
		// popup.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);

		view.findViewById(R.id.dg_button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ListView dg_listview = (ListView) view.findViewById(R.id.dg_listview);
		dg_listview.setAdapter(new CommonAdapter<Goods>(mContext, goods, R.layout.item_goods_4) {
			@Override
			public void convert(ViewHolder helper, final Goods item) {
				// These rows show only name, price and the -/+ count controls.
				helper.setViewVisibility(R.id.ig4_checkbox, View.GONE);
				helper.setViewVisibility(R.id.ig4_imagebutton_delgoods, View.GONE);
				helper.setText(R.id.ig4_text_goods, item.getGoodsName());
				helper.setText(R.id.ig4_text_prise, mContext.getString(R.string.rmb) + item.getGoodsPrice());
				helper.setText(R.id.ig4_textview_goodsnum, item.getNum() + "");
				helper.setOnClickedListener(R.id.ig4_imagebutton_delnum, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Minus does not lower the item itself; the new count reaches it only
						// through the event's receiver. At a count of 1 or less it posts 0.
						changed(item, item.getNum() > 1 ? item.getNum() - 1 : 0);
					}
				});
				helper.setOnClickedListener(R.id.ig4_imagebutton_addnum, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Plus raises the item's count first, so the posted value is the new one.
						item.AddNum();
						changed(item, item.getNum());
					}
				});
			}

			private void changed(Goods item, int num) {
				EventBus.getDefault().post(new GoodsEvent()
						.setGoodsCoding(Integer.valueOf(item.getGoodsCoding())).setGoodsNum(num));
				// The redraw sees the edited list only when the receiver handles the event on this
				// thread, before post returns.
				notifyDataSetChanged();
			}
		});
		// Appears anchored to the bottom of the parent's window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
	}
}
