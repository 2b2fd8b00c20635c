package com.norbelix.tuan.activity;

import com.norbelix.tuan.loader.HttpUtil;

/**
 * Runs a pull-to-refresh. When the network is available it reloads the first page; when it is not,
 * it resets the pull header so the refresh indicator does not stay visible.
 */
class NetworkCheckRunnable implements Runnable {

	final TuanListActivity activity;

	NetworkCheckRunnable(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (HttpUtil.isNetworkAvailable(activity)) {
			// A refresh reloads from page 0, which replaces the rows.
			activity.pageIndex = 0;
			activity.previousPage = 0;
			activity.loadData(false, false);
		} else {
			activity.pullRefreshView.resetHeader();
		}
	}

}
