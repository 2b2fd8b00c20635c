/*
 * Bound to the popup's background view; any tap there dismisses the sort popup and leaves sortType
 * unchanged.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/** A tap on the empty part of the popup closes it. */
class SortPopupDismissClickListener implements View.OnClickListener {
	final MainActivity activity;

	SortPopupDismissClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.sortPopup.dismiss();
	}
}
