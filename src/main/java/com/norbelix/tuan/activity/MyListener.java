package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.norbelix.tuan.R;

/**
 * Focuses the dot of the banner page shown in TeDetailActivity.
 */
class MyListener implements ViewPager.OnPageChangeListener {
	final TeDetailActivity activity;

	MyListener(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < activity.dotViews.size(); i++) {
			((ImageView) activity.dotViews.get(i)).setImageResource(i == position ? R.drawable.thumb_focus : R.drawable.thumb_unfocus);
		}
	}
}
