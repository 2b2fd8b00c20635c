package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, finishes the activity and asks the bound download service to start.
 * downloadServiceBinder is set only by UpdateServiceConnection once the service connects.
 */
class UpdateExitClickListener implements View.OnClickListener {

	final UpdateActivity activity;

	private final Dialog dialog;

	UpdateExitClickListener(UpdateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.finish();
		this.activity.downloadServiceBinder.startDownload();
	}

}
