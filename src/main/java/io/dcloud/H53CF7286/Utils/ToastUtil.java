/*
 * Shows a short toast on the given context with one static call.
 */
package io.dcloud.H53CF7286.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * A short toast of msg.
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
