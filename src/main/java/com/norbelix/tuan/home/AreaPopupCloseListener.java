package com.norbelix.tuan.home;

import android.view.View;

class AreaPopupCloseListener implements View.OnClickListener {
	final TuanListFragment panel;

	AreaPopupCloseListener(TuanListFragment panel) {
		this.panel = panel;
	}

	/**
	 * Only dismisses areaPopup; filters and loaded results stay unchanged.
	 */
	@Override
	public void onClick(View v) {
		panel.areaPopup.dismiss();

	}

}
