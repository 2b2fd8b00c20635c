package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Closes catePopup when clicked, and changes no filter or paging state, so no reload starts.
 */
class DialogDismissClickListener implements View.OnClickListener {

	final TuanListActivity activity;

	DialogDismissClickListener(TuanListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.catePopup.dismiss();
	}

}
