/*
 * Page-change listener for the movie list pager. Only the selection callback acts: it passes the
 * new index to the activity's selectTab, and the scroll callbacks do nothing.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MovieListActivity activity;

	PageChangeListener(MovieListActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Keeps the highlighted tab in step with the page swiped to.
	 */
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
