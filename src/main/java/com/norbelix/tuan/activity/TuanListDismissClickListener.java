/*
 * Closes the sort popup on each click of the bound view.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class TuanListDismissClickListener implements View.OnClickListener {
	final TuanListActivity activity;

	TuanListDismissClickListener(TuanListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.sortPopup.dismiss();
	}
}
