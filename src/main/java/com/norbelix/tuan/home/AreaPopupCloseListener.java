package com.norbelix.tuan.home;

import android.view.View;

class AreaPopupCloseListener implements View.OnClickListener {
	final TuanListFragment panel;

	AreaPopupCloseListener(TuanListFragment panel) {
		this.panel = panel;
	}

	/**
	 * Only dismisses catePopup; filters and loaded results stay unchanged.
	 */
	@Override
	public void onClick(View v) {
		panel.catePopup.dismiss();

	}

}
