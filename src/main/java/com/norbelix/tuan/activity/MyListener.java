/*
 * Page-change listener that walks the whole dot list on each selection. The selected index gets
 * the focus image and every other dot gets the unfocus image; the scroll callbacks are ignored.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.norbelix.tuan.R;

import java.util.List;

/**
 * Focuses the dot of the page shown: the banner dots of TeDetailActivity (its dotViews), or the ad
 * dots of MainActivity.
 */
class MyListener implements ViewPager.OnPageChangeListener {
	final List dots;

	MyListener(TeDetailActivity activity) {
		this(activity.dotViews);
	}

	MyListener(List dots) {
		this.dots = dots;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// A position at or past the list size leaves every dot unfocused.
		for (int i = 0; i < dots.size(); i++) {
			((ImageView) dots.get(i)).setImageResource(i == position ? R.drawable.thumb_focus : R.drawable.thumb_unfocus);
		}
	}
}
