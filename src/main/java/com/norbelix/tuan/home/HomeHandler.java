/*
 * Runs work posted to the fragment's handler on its thread: message 1 advances the banner pager
 * one page, 2 builds the banners through setupBanners, and 3 refreshes the deal list.
 */
package com.norbelix.tuan.home;

import android.os.Handler;
import android.os.Message;

 class HomeHandler extends Handler {
	
	final HomeFragment home;
	HomeHandler(HomeFragment fragment) {
        super();
		this.home = fragment;
	}

	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		//翻到下一张广告
		case 1:
			int currentPage = home.pager.getCurrentItem();
			home.pager.setCurrentItem(currentPage + 1);
			break;
		case 2:
			home.setupBanners();
			break;
		case 3:
			home.refreshTuanList();
			break;
		}
		// Calling super after the switch still lets posted Runnables and handleMessage run.
		super.dispatchMessage(msg);
	}
}
