/*
 * Shows one headline in a form chosen by the intent's "type" extra. "IMG" loads an image from the
 * base image URL plus "url", "API" opens "url" in a WebView, and "TEXT" shows the "con" text. Each
 * branch makes only its own view visible. The header's left button closes the screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.PicassoUtils;

public class HeadLineActivity extends BaseActivity implements OnClickListener {


	private WebView webView;
	private ImageButton left_btn;
	private ImageView eventImageView;
	private TextView headTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置窗口状态
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容
		setContentView(R.layout.activity_headline);
		// 初始化
		initView();
		
		// A missing "type" extra throws here. A value other than the three known ones makes no
		// view visible.
		if (getIntent().getStringExtra("type").equals("IMG")) {
			eventImageView.setVisibility(View.VISIBLE);
			// The "url" extra is trimmed and appended to MyApp.getBaseImgUrl(); the default
			// drawable is used as the placeholder. A missing url throws on trim.
			PicassoUtils.loadImageViewHolder(act, MyApp.getBaseImgUrl()+getIntent().getStringExtra("url").trim(),
	    			R.drawable.icon2_big_default, eventImageView);
		}else if (getIntent().getStringExtra("type").equals("API")) {
			webView.setVisibility(View.VISIBLE);
			// A missing url is replaced by an empty string before loading.
			String url =  getIntent().getStringExtra("url") ==null?"":getIntent().getStringExtra("url");
			webView.loadUrl(url);
		}else if (getIntent().getStringExtra("type").equals("TEXT")) {
			headTextView.setVisibility(View.VISIBLE);
			// A missing text becomes an empty string.
			String content =  getIntent().getStringExtra("con") ==null?"":getIntent().getStringExtra("con");
			headTextView.setText(content);
		}
	}
	/**
	 * Runs before the branches in onCreate, so the WebView settings are in place before any page
	 * loads.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		eventImageView = (ImageView) findViewById(R.id.line_imageview_event);
		headTextView = (TextView) findViewById(R.id.line_head_tv);
		webView = (WebView) findViewById(R.id.line_web);
		left_btn = (ImageButton) findViewById(R.id.line_imagebutton_left);

		left_btn.setOnClickListener(this);

		// 垂直滚动条覆盖在内容上
		webView.setVerticalScrollbarOverlay(true);
		WebSettings webSettings = webView.getSettings();
		// 支持viewport
		webSettings.setUseWideViewPort(true);
		// 缩放至屏幕的大小
		webSettings.setLoadWithOverviewMode(true);
		// 设置此属性，可任意比例缩放。
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);

		// 设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setDomStorageEnabled(true);
		// Images on loaded pages are fetched from the network too.
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Calling loadUrl and returning true keeps every link the page follows inside this
		// WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// left_btn is the only view given this listener, so any click closes the screen.
		act.finish();
	}

}
