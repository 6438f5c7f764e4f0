// Stand-in for xUtils 2 (not served); small working replacement written from this app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows images: a local file path is decoded with BitmapFactory, any other uri goes through
 * Universal-Image-Loader (which the application initialises). The default image shows first.
 */
public class BitmapUtils {

	private int defaultImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
		defaultImage = resId;
	}

	public void display(ImageView view, String uri) {
		if (defaultImage != 0) {
			view.setImageResource(defaultImage);
		}
		if (uri.startsWith("/")) {
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage).showImageOnFail(defaultImage)
				.showImageForEmptyUri(defaultImage).build();
		ImageLoader.getInstance().displayImage(uri, view, options);
	}
}
