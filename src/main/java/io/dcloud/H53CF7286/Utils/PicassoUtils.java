package io.dcloud.H53CF7286.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a picture from the network into an ImageView.
 */
public class PicassoUtils {

	/**
	 * Loads url (absolute) into imageView, showing placeholder while it loads and when it fails.
	 */
	public static void loadImageViewHolder(Context context, String url, int placeholder, ImageView imageView) {
		if (url == null || url.trim().isEmpty()) {
			// Picasso refuses an empty address.
			imageView.setImageResource(placeholder);
			return;
		}
		Picasso.with(context).load(url.trim()).placeholder(placeholder).error(placeholder).into(imageView);
	}
}
