/*
 * Closes TuanListFragment's sort popup on click, leaving sortOrder and the loaded results
 * unchanged.
 */
package com.norbelix.tuan.home;

import android.view.View;

class SortPopupCloseListener implements View.OnClickListener {
	final TuanListFragment panel;

	SortPopupCloseListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.sortPopup.dismiss();
	}
}
