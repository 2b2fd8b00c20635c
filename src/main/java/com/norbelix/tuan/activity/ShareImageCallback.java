/*
 * Image loader callback that stores the loaded bitmap on the detail screen as shareBitmap and
 * ignores the URL; each load replaces the previous bitmap.
 */
package com.norbelix.tuan.activity;

import android.graphics.Bitmap;

import com.norbelix.tuan.util.ImageLoader;

/**
 * Keeps the downloaded share image as the thumbnail of TeDetailActivity's WeChat shares.
 */
class ShareImageCallback implements ImageLoader.Callback {
	final TeDetailActivity activity;

	ShareImageCallback(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void onLoaded(Bitmap bitmap, String url) {
		activity.shareBitmap = bitmap;
	}
}
