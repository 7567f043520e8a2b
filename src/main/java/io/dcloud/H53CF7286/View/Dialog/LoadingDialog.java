package io.dcloud.H53CF7286.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import io.dcloud.H53CF7286.R;

/**
 * The wait dialog shown while a request runs (BaseActivity and BaseFragment showWaitDialog). The
 * text and the progress view come from the layout dialog_loading.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_loading);
	}
}
