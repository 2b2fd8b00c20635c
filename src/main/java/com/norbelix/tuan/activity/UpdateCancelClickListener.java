package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Exit button of the dialog shown when the download is cancelled. It dismisses that dialog and
 * calls stopUpdate through the handler's activity.
 */
class UpdateCancelClickListener implements View.OnClickListener {

	final UpdateHandler handler;

	private final Dialog dialog;

	UpdateCancelClickListener(UpdateHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.handler.activity.stopUpdate();
	}

}
