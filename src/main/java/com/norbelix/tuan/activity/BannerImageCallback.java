package com.norbelix.tuan.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.norbelix.tuan.util.ImageLoader;

/**
 * Shows a downloaded image on its banner page and hides the page's placeholder logo, unless the
 * page has since been given another url (its tag).
 */
class BannerImageCallback implements ImageLoader.Callback {
	final TeDetailActivity activity;
	private final LinearLayout layout;

	BannerImageCallback(TeDetailActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public void onLoaded(Bitmap bitmap, String url) {
		if (url.equals(layout.getTag())) {
			layout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
			layout.getChildAt(0).setVisibility(View.GONE);
		}
	}
}
