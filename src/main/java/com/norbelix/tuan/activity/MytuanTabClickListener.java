/*
 * Bottom tab tap that moves the main tab pager to page 3; TabPageChangeListener then sets up that
 * page.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** Bottom tab: my deals. */
class MytuanTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MytuanTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.tabViewPager.setCurrentItem(3);
	}
}
