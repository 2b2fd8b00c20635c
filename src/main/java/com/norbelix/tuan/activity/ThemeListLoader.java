package com.norbelix.tuan.activity;

import com.norbelix.tuan.loader.HttpUtil;

class ThemeListLoader implements Runnable{
	final ThemeListActivity activity;

	ThemeListLoader(ThemeListActivity themelistactivity) {
		super();
		activity = themelistactivity;
	}

	public void run() {
		// Loads only with a network. Otherwise it shows the error on the pull view.
		if (HttpUtil.isNetworkAvailable(activity))
			activity.loadData(false, false);
		else
			activity.pullRefreshView.resetHeader();
	}

}
