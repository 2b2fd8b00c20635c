package com.norbelix.tuan.activity;

import com.norbelix.tuan.loader.HttpUtil;

class ThemeListLoader implements Runnable{
	final ThemeListActivity activity;

	ThemeListLoader(ThemeListActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		// Reloads page 0 only with a network. Otherwise it just hides the header.
		if (HttpUtil.isNetworkAvailable(activity)) {
			activity.currentPage = 0;
			activity.lastRequestedPage = 0;
			activity.loadData(false, false);
		} else
			activity.pullRefreshView.resetHeader();
	}

}
