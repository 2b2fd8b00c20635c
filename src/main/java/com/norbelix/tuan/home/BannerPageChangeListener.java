/*
 * Keeps the home banner's dots in step with the pager; only page selection is handled, and scroll
 * events are ignored.
 */
package com.norbelix.tuan.home;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment fragment;

	BannerPageChangeListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The pager is endless, so the selected page maps onto the banner list by modulo.
	 */
	public void onPageSelected(int position) {
		// Example: with 5 banners, page 12 lights dot 2. banners must not be empty, or the modulo
		// divides by zero.
		fragment.updateDots(position % fragment.banners.size());
	}
}
