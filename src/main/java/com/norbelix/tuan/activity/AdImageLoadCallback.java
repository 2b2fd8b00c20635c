/*
 * Adds no behaviour of its own: BannerImageCallback, given MainActivity and one ad page layout,
 * does the work.
 */
package com.norbelix.tuan.activity;

import android.widget.LinearLayout;

/** An ad image arrived: shown on the ad page still waiting for that url, hiding the default logo. */
class AdImageLoadCallback extends BannerImageCallback {

	AdImageLoadCallback(MainActivity activity, LinearLayout adLayout) {
		super(activity, adLayout);
	}
}
