/*
 * A MyAdapter over MainActivity's adViews list, with no behaviour of its own.
 */
package com.norbelix.tuan.activity;

/** The ad pages; after refreshAdViews rebuilds them, all pages are added again. */
class AdPagerAdapter extends MyAdapter {

	AdPagerAdapter(MainActivity activity) {
		super(activity.adViews);
	}
}
