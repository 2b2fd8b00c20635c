package com.norbelix.tuan.activity;

import android.view.View;

class TuanListDismissClickListener implements View.OnClickListener {
	final TuanListActivity activity;

	TuanListDismissClickListener(TuanListActivity tuanlistactivity) {
		super();
		activity = tuanlistactivity;
	}

	/**
	 * Only closes the sort popup. Nothing reloads.
	 */
	public void onClick(View view) {
		activity.sortPopup.dismiss();
	}
}
