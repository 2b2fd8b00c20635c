package com.norbelix.tuan.home;

import android.view.View;

class SwitchToListClickListener implements View.OnClickListener {
	final TuanListFragment panel;

	SwitchToListClickListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.loadFailed1Layout.setVisibility(View.GONE);
		panel.loadFailed2Layout.setVisibility(View.VISIBLE);
		panel.loadData(false, false);
	}
}
