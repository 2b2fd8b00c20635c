/*
 * Adapts a caller-owned list of views that are already built to a ViewPager. Each page is added to
 * the container when the pager asks for it and removed when it is destroyed. The view object
 * itself is the page key.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages kept in a list of views: the banner pages of TeDetailActivity (its pageViews), and the ad
 * pages and the four tabs of MainActivity. The lists are rebuilt in place, so every page counts as
 * changed on notifyDataSetChanged.
 */
class MyAdapter extends PagerAdapter {
	/**
	 * Stores the caller's list reference as is, so changes the owner makes show here after
	 * notifyDataSetChanged.
	 */
	final List pages;

	MyAdapter(TeDetailActivity activity) {
		this(activity.pageViews);
	}

	MyAdapter(List pages) {
		this.pages = pages;
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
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
