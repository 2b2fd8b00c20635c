/*
 * Bottom tab tap that moves the main tab pager to page 1, where TabPageChangeListener loads the
 * keyword history.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Bottom tab: search. */
class SearchTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tabViewPager.setCurrentItem(1);
	}
}
