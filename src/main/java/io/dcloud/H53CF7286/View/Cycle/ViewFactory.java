/*
 * Builds the ImageViews that the banner pages show, each inflated from the same layout and filled
 * from a network address, a drawable resource or a local file.
 */
package io.dcloud.H53CF7286.View.Cycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.R;

/**
 * 生成轮播图用的 ImageView (layout view_banner)
 */
public class ViewFactory {

	/** 网络图片, 由已初始化的 ImageLoader 加载; 相对路径加上图片服务器地址 */
	public static ImageView getUrlImageView(Context context, String url) {
		ImageView imageView = newImageView(context);
		// Any address not starting with "http" (https included) gets the image server prefix. A
		// null address goes to ImageLoader unchanged.
		if (url != null && !url.startsWith("http")) {
			url = MyApp.getBaseImgUrl() + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}

	public static ImageView getDrawableImageView(Context context, int resId) {
		ImageView imageView = newImageView(context);
		imageView.setImageResource(resId);
		return imageView;
	}

	/** 本地图片文件, 按屏幕宽度缩小解码; 读不出时显示默认图 */
	public static ImageView getLocalImageView(Context context, String filePath) {
		ImageView imageView = newImageView(context);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first decode reads only the size, so the sample size can be chosen before any
		// pixels are loaded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		opts.inSampleSize = 1;
		// Doubles the sample size while half the sampled width still reaches the screen width.
		// With 4000 px and a 1080 px screen: 2000 >= 1080 gives 2, then 1000 < 1080 stops, so the
		// decode is 2000 px wide.
		while (width > 0 && opts.outWidth / (opts.inSampleSize * 2) >= width) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.icon2_big_default);
		}
		return imageView;
	}

	private static ImageView newImageView(Context context) {
		// Inflated with no root, so the view has no parent and can be added to the pager.
		return (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
	}
}
