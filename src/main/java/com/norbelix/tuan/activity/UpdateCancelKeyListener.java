package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the dialog shown when the download is cancelled. It dismisses the dialog, calls
 * stopUpdate, and returns false so the event is not consumed.
 */
class UpdateCancelKeyListener implements DialogInterface.OnKeyListener {

	final UpdateHandler handler;

	private final Dialog dialog;

	UpdateCancelKeyListener(UpdateHandler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog = dialog;

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dialog.dismiss();
			this.handler.activity.stopUpdate();
		}
		return false;
	}

}
