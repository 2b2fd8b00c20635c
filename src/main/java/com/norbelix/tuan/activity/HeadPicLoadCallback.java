/*
 * The tag on headPicIv names the url it currently wants; a late bitmap for an older url is dropped
 * so it cannot replace a newer picture.
 */
package com.norbelix.tuan.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.norbelix.tuan.util.ImageLoader;

/** Shows the downloaded head picture, if its url is still the current one. */
class HeadPicLoadCallback implements ImageLoader.Callback {
	final MainActivity activity;

	HeadPicLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void onLoaded(Bitmap bitmap, String url) {
		if (url.equals(activity.headPicIv.getTag()))
			activity.headPicIv.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
	}
}
