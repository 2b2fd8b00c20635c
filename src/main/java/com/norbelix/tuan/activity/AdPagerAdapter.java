package com.norbelix.tuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The ad pages; after refreshAdViews rebuilds them, all pages are added again. */
class AdPagerAdapter extends PagerAdapter {
	final MainActivity activity;

	AdPagerAdapter(MainActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.adViews.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) activity.adViews.get(position));
		return activity.adViews.get(position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
