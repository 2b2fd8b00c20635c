package com.norbelix.tuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The banner pages of TeDetailActivity (its pageViews). refreshBannerViews rebuilds the pages, so
 * every page counts as changed on notifyDataSetChanged.
 */
class MyAdapter extends PagerAdapter {
	final TeDetailActivity activity;

	MyAdapter(TeDetailActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.pageViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.pageViews.get(position);
		container.addView(page);
		return page;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
