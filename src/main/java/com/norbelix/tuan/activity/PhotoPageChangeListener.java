/*
 * Page-change listener for the photo pager: each selected page index goes to the activity's
 * highlightDot, and the scroll and state callbacks are empty.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoViewPagerActivity activity;

	PhotoPageChangeListener(PhotoViewPagerActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.highlightDot(position);
	}
}
