/*
 * Runs once after the ad pager's first layout. It stores the measured size in shared constants
 * used by the image urls, then rebuilds and republishes the ad pages.
 */
package com.norbelix.tuan.activity;

import android.view.ViewTreeObserver;

import com.norbelix.tuan.common.AppConstants;

/** Once the ad area is laid out, records its size (the size segment of the image urls) and rebuilds the ad pages with it. */
class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MainActivity activity;

	AdLayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		// Unregistering first keeps this one-shot; otherwise every later layout pass would rebuild
		// the pages again.
		activity.adViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		AppConstants.bannerWidth = activity.adViewPager.getWidth();
		AppConstants.bannerHeight = activity.adViewPager.getHeight();
		activity.refreshAdViews();
		activity.adPagerAdapter.notifyDataSetChanged();
	}
}
