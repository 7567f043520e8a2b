/*
 * Shows the complaint and feedback page from activity_opinion with no title bar and no other
 * logic.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.Window;

import io.dcloud.H53CF7286.R;

/**
 * 投诉意见页面Activity
 */
public class OpinionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion);
	}
}
