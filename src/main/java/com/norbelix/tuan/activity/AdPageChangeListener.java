/*
 * Extends MyListener over the ad dots and adds only the recorded page index, which MainHandler's
 * message 0 later scrolls the pager to.
 */
package com.norbelix.tuan.activity;

/** Ad page turned: remembers the page and highlights its dot. */
class AdPageChangeListener extends MyListener {
	final MainActivity activity;

	AdPageChangeListener(MainActivity activity) {
		super(activity.adDots);
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.currentIndex = position;
		super.onPageSelected(position);
	}
}
