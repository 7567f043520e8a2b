/*
 * Builds a fresh AlertDialog from the clear-cache layout each time it is shown. The yes listener
 * is read only when the button is pressed, so setting it after showDialog still takes effect.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.dcloud.H53CF7286.R;

/**
 * 清除缓存确认框
 * new ClearCacheDialog(ctx).setYesOnclickListener(listener).showDialog(): "确定" runs the listener and closes the
 * box, "取消" only closes it.
 */
public class ClearCacheDialog {
	private Context context;
	private DialogButtonListener yesListener;

	public ClearCacheDialog(Context context) {
		this.context = context;
	}

	/**
	 * Returns this so that the setter and showDialog can be chained.
	 */
	public ClearCacheDialog setYesOnclickListener(DialogButtonListener listener) {
		this.yesListener = listener;
		return this;
	}

	/**
	 * Builds the box and shows it.
	 */
	public void showDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_hint_clear, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setView(view);
		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box closes before the listener runs. With no listener set, "确定" only closes
				// it.
				dialog.dismiss();
				if (yesListener != null) {
					yesListener.onClick(v);
				}
			}
		});
		view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public interface DialogButtonListener {
		void onClick(View view);
	}
}
