package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.norbelix.tuan.R;

/** Ad page turned: remembers the page and highlights its dot. */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	AdPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.currentIndex = position;
		for (int i = 0; i < activity.adDots.size(); i++)
			((ImageView) activity.adDots.get(i)).setImageResource(i == position ? R.drawable.thumb_focus : R.drawable.thumb_unfocus);
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
