package com.norbelix.tuan.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.norbelix.tuan.util.ImageLoader;

/** An ad image arrived: shown on the ad page still waiting for that url, hiding the default logo. */
class AdImageLoadCallback implements ImageLoader.Callback {
	final MainActivity activity;
	final LinearLayout adLayout;

	AdImageLoadCallback(MainActivity activity, LinearLayout adLayout) {
		this.activity = activity;
		this.adLayout = adLayout;
	}

	public void onLoaded(Bitmap bitmap, String url) {
		if (url.equals(adLayout.getTag())) {
			adLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
			adLayout.getChildAt(0).setVisibility(View.GONE);
		}
	}
}
