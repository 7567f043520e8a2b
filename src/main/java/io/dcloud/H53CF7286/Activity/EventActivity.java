/*
 * Shows one event image full screen. It reads a JSON string stored under "event_key" inside a
 * Bundle extra that is also keyed "event_key", and parses it with Gson into a TurnImgResult. The
 * image at the base image URL plus its jump path is then loaded through PicassoUtils, with a
 * default drawable as placeholder. The back button finishes the activity.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

public class EventActivity extends BaseActivity {
	private ImageButton hd_imagebutton_left;
	private TurnImgResult eventImg;
	private ImageView ae_imageview_event;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event);
		// The Bundle extra must be present; without it getString on null throws
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("event_key");
		Gson gson = new Gson();
		String msg = bundle.getString("event_key");
		eventImg = gson.fromJson(msg, TurnImgResult.class);
		
		ae_imageview_event = (ImageView) findViewById(R.id.ae_imageview_event);
		PicassoUtils.loadImageViewHolder(act, MyApp.getBaseImgUrl()+eventImg.getJump(),R.drawable.icon2_big_default,ae_imageview_event);
		hd_imagebutton_left = (ImageButton) findViewById(R.id.hd_imagebutton_left);
		hd_imagebutton_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				act.finish();
			}
		});
	}
	
	
}
