package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Shows the area popup anchored at areaFilterLayout, whichever view the listener is attached to.
 */
class ListReloadClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	ListReloadClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showAreaPopup(this.activity.areaFilterLayout);
	}

}
