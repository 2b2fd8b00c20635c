/*
 * Retries a load after an error: hides errorLayout, shows loadingLayout and calls loadData(false,
 * false), without resetting pageIndex or prevPageIndex.
 */
package com.norbelix.tuan.home;

import android.view.View;

class SwitchToListClickListener implements View.OnClickListener {
	final TuanListFragment panel;

	SwitchToListClickListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.errorLayout.setVisibility(View.GONE);
		panel.loadingLayout.setVisibility(View.VISIBLE);
		panel.loadData(false, false);
	}
}
