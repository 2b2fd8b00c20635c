package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and calls stopUpdate; it starts no new download.
 */
class UpdateRetryClickListener implements View.OnClickListener {

	final UpdateActivity activity;

	private final Dialog dialog;

	UpdateRetryClickListener(UpdateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.stopUpdate();
	}

}
