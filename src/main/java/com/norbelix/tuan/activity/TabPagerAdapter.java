/*
 * MyAdapter over MainActivity's pageViews list, sharing that list rather than a copy.
 */
package com.norbelix.tuan.activity;

/** The four pages of the main screen. */
class TabPagerAdapter extends MyAdapter {

	TabPagerAdapter(MainActivity activity) {
		super(activity.pageViews);
	}
}
