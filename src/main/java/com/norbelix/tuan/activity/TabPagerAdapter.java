package com.norbelix.tuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The four pages of the main screen. */
class TabPagerAdapter extends PagerAdapter {
	final MainActivity activity;

	TabPagerAdapter(MainActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.pageViews.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
