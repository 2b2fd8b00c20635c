/*
 * Runs on a worker thread. It posts the app version and screen size as a checkver request, parses
 * the reply, publishes the items on MainActivity, then signals MainHandler, which reads them on
 * the main thread.
 */
package com.norbelix.tuan.activity;

import java.util.HashMap;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Cart;

/**
 * Version check: stores the result in versionCheckItems, then sends message what (2 at first start, silent update; 9 for a manual check).
 */
class FirstLaunchRunnable implements Runnable {
	final MainActivity activity;
	final int what;

	FirstLaunchRunnable(MainActivity activity) {
		this(activity, 2);
	}

	FirstLaunchRunnable(MainActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "checkver");
		params.put("ver", AppConstants.versionName);
		params.put("res", AppConstants.screenSize);
		String result = HttpUtil.postPlain((String) AppConstants.apiUrls.get(Integer.valueOf(22)), params, activity);
		Cart cart = JsonResultParser.parseUpdateInfo(result, activity);
		// Stored before the message is sent so the handler sees it. A null parse leaves null,
		// which MainHandler skips for both 2 and 9.
		activity.versionCheckItems = cart == null ? null : cart.getItems();
		activity.handler.sendEmptyMessage(what);
	}
}
