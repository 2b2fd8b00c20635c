/*
 * Main tab pager listener. On selection it slides the cursor from the old tab's x to the new one,
 * records tabIndex and updates the bottom tabs before the page's own setup.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.norbelix.tuan.R;
import com.norbelix.tuan.adapter.ListTextAdapter;

/**
 * Page change: moves the cursor and the bottom tab; the search page shows the keyword history, the nearby page loads on its first visit, the my-deals page is set up on its first visit.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	TabPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		// Cursor x by tab; for example, moving from tab 0 to tab 2 animates from cursorOffset to
		// tab2Position.
		int[] cursorX = { activity.cursorOffset, activity.tab1Position, activity.tab2Position, activity.tab3Position };
		TranslateAnimation animation = new TranslateAnimation(cursorX[activity.tabIndex], cursorX[position], 0, 0);
		// Fill-after holds the cursor at its end point, since the animation does not move the
		// view's layout.
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorIv.startAnimation(animation);
		// Must come after the animation is built, because the start x is read from the previous
		// tabIndex.
		activity.tabIndex = position;
		activity.selectTab(position);
		if (position == 1) {
			activity.keywordAdapter = new ListTextAdapter(activity, activity.localStore.getTopKeywords());
			activity.keywordListView.setAdapter(activity.keywordAdapter);
			activity.keywordListView.setVisibility(View.VISIBLE);
			activity.searchView.findViewById(R.id.keyword_gridview_layout).setVisibility(View.GONE);
		} else if (position == 2 && activity.tuanItems.size() == 0) {
			activity.loadInBackground();
		} else if (position == 3 && activity.blockLoginLayout == null) {
			activity.initMyTuanView();
		}
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
