/*
 * Closes TuanListFragment's catePopup on click, without changing any filter or the loaded results.
 */
package com.norbelix.tuan.home;

import android.view.View;

class SubAreaPopupCloseListener implements View.OnClickListener {
	final TuanListFragment panel;

	SubAreaPopupCloseListener(TuanListFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.catePopup.dismiss();
	}
}
