/*
 * Bottom-anchored full-screen PopupWindow that lists DataDictionaryDatas entries and reports the
 * tapped one over the default EventBus. The constructor does all the work: it inflates and
 * animates the layout, shows the popup at once, then attaches an adapter chosen by the type
 * string. A row tap posts a MsgEvent with code 18 for "shoptype" or 17 for "idcodetype", carrying
 * the entry's name and value, then dismisses. The idcodetype path also records the name in the
 * static field and in shared preferences under "idtype".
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
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Model.Interface.DataDictionary.DataDictionaryDatas;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.List;

/**
 * 实名认证下拉框 店铺类型 证件类型
 */
public class SelTypeDialog extends PopupWindow {
	/**
	 * Static, so the value is shared by every instance and survives dismissal. Only an idcodetype
	 * row tap and settype() write it.
	 */
	static String seltype = "";
	ListView listview;
	TextView sel_type;
	TextView tv_finish;
	TextView tv_cancle;

	public String gettype() {
		return seltype;
	}

	public void settype(String sel) {
		seltype = sel;
	}

	public SelTypeDialog(final Context mContext, View parent, final String type, List<DataDictionaryDatas> datas) {
		View view = View.inflate(mContext, R.layout.dialog_type, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_type);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		sel_type = (TextView) view.findViewById(R.id.tv_sel_type);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets the focusable popup close on outside touches and the back key
		// on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		// The popup is already visible before any adapter is set; the list fills in once the
		// adapter is attached below.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();
		listview = (ListView) view.findViewById(R.id.type_listview);
		// A null type throws here. Any other unmatched string leaves the list without an adapter,
		// so the popup shows an empty list.
		if (type.equals("shoptype")) {

			final CommonAdapter<DataDictionaryDatas> adapter = new CommonAdapter<DataDictionaryDatas>(mContext, datas,
					R.layout.item_city) {
				@Override
				public void convert(final ViewHolder helper, final DataDictionaryDatas item) {
					// The title is set while binding each row, so with an empty data list it keeps
					// the layout's default text.
					sel_type.setText("店铺类型");
					helper.setText(R.id.ic_tectview, item.getName());
					helper.getView(R.id.ic_tectview).setTag(item);
					helper.setOnClickedListener(R.id.sel_type_item, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							EventBus.getDefault().post(
									new MsgEvent().setMsg(18).setDetail(item.getName()).setDetail2(item.getVal()));
							SelTypeDialog.this.dismiss();
						}
					});
				}
			};
			listview.setAdapter(adapter);
		} else if (type.equals("idcodetype")) {
			final CommonAdapter<DataDictionaryDatas> adapter = new CommonAdapter<DataDictionaryDatas>(mContext, datas,
					R.layout.item_city) {
				@Override
				public void convert(final ViewHolder helper, final DataDictionaryDatas item) {
					sel_type.setText("证件类型");
					helper.setText(R.id.ic_tectview, item.getName());
					helper.setOnClickedListener(R.id.sel_type_item, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							seltype = item.getName();
							SharedPreferencesUtils.put(mContext, "idtype", seltype);
							EventBus.getDefault().post(
									new MsgEvent().setMsg(17).setDetail(item.getName()).setDetail2(item.getVal()));
							SelTypeDialog.this.dismiss();
						}
					});
				}
			};
			listview.setAdapter(adapter);
		}

	}
}
