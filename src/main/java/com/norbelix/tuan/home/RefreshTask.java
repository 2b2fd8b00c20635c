/*
 * Runs the delayed pull-to-refresh: it reloads without forcing when a network is available,
 * otherwise it only resets the pull header.
 */
package com.norbelix.tuan.home;

import com.norbelix.tuan.loader.HttpUtil;

class RefreshTask implements Runnable {
	final TuanListFragment fragment;
	
	RefreshTask(TuanListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		if (HttpUtil.isNetworkAvailable(fragment.getActivity())) {
			fragment.loadData(false, false);
		} else {
			fragment.refreshView.resetHeader();
		}
	}
}
