package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Closes areaPopup when clicked, and changes no filter or paging state, so no reload starts.
 */
class DismissClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	DismissClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.areaPopup.dismiss();
	}

}
