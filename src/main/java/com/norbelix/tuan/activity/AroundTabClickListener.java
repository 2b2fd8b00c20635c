/*
 * Switches the bottom tab pager to page index 2; the pager's adapter decides which page sits
 * there.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Bottom tab: nearby deals. */
class AroundTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	AroundTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tabViewPager.setCurrentItem(2);
	}
}
