/*
 * Callback for ImageLoader downloads. The layout's tag holds the url it currently wants, and a
 * bitmap for any other url is dropped, since the tag may have changed while the download ran.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.norbelix.tuan.util.ImageLoader;

/**
 * Shows a downloaded image on its banner page (of TeDetailActivity, or an ad page of MainActivity)
 * and hides the page's placeholder logo, unless the page has since been given another url (its tag).
 */
class BannerImageCallback implements ImageLoader.Callback {
	final Context context;
	private final LinearLayout layout;

	BannerImageCallback(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void onLoaded(Bitmap bitmap, String url) {
		if (url.equals(layout.getTag())) {
			layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			// Child 0 must be the placeholder logo; it is hidden so the background image shows.
			layout.getChildAt(0).setVisibility(View.GONE);
		}
	}
}
