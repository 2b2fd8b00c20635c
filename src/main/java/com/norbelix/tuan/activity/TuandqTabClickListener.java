/*
 * Bottom tab tap that moves the main tab pager to page 0; the cursor and tab state follow from
 * TabPageChangeListener.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Bottom tab: all deals. */
class TuandqTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	TuandqTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tabViewPager.setCurrentItem(0);
	}
}
