/*
 * Shows an AlertDialog whose content is the fixed dialog_qr layout. It takes no data, adds no
 * listeners and returns nothing, so the caller holds no handle to dismiss it.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import io.dcloud.H53CF7286.R;

/**
 * 找零金额弹框二维码
 */
public class QRDialog {

	public static void showDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_qr, null);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setView(view);// 自定义的dialog布局
		dialog.show();
	}
}
