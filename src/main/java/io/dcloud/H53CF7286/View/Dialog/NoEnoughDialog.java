/*
 * Shows a modal list of strings, one row per entry, in an AlertDialog built from a custom layout.
 * Each call creates and shows a new dialog and keeps no reference to it.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.List;

/**
 * 库存不足弹框
 */
public class NoEnoughDialog {

	public static void showDialog(Context context, List<String> datas) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_enough, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setView(view);// 自定义的dialog布局
		ListView list = (ListView) view.findViewById(R.id.dne_listview);
		// The adapter binds each string to the row's text view. An empty list still shows the
		// dialog, just with no rows.
		CommonAdapter<String> adapter = new CommonAdapter<String>(context, datas, R.layout.item_no_enough) {

			@Override
			public void convert(final ViewHolder helper, final String item) {
				helper.setText(R.id.ine_goods_tv, item);
			}

		};
		list.setAdapter(adapter);
		dialog.show();
	}
}
