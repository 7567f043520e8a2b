/*
 * Shows a loading screen that plays the image's frame animation. If no network is available it
 * replaces the text with an error message and hides the image.
 */
package io.dcloud.H53CF7286.Activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.Net.NetStyleUtil;
import io.dcloud.H53CF7286.R;

public class loadingActivity extends BaseActivity{

	private ImageView imageView;
	private AnimationDrawable animation;
	private TextView splash_show;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash2);
		imageView = (ImageView) findViewById(R.id.imageView);
		splash_show = (TextView) findViewById(R.id.splash_show);
		// The image's drawable must be an AnimationDrawable or this cast throws.
		animation=(AnimationDrawable) imageView.getDrawable();
		// Stopping a running animation first makes start begin again.
		if(animation.isRunning()){
			animation.stop();
		}
		animation.start();
		
		boolean networkAvailable = NetStyleUtil.isNetworkAvailable(act);
		if(networkAvailable==false){
			splash_show.setText("网络连接失败，请检查手机数据连接");
			imageView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Adds nothing beyond the base class teardown.
		super.onDestroy();
	}
	
}
