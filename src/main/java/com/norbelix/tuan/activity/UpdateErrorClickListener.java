package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Exit button of the dialog shown after a download error. It dismisses that dialog and calls
 * stopUpdate through the handler's activity.
 */
class UpdateErrorClickListener implements View.OnClickListener {

	final UpdateHandler handler;

	private final Dialog dialog;

	UpdateErrorClickListener(UpdateHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.handler.activity.stopUpdate();
	}

}
