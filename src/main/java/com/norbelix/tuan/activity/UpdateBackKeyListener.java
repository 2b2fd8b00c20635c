package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles the back key on an update dialog: it dismisses the dialog and stops the update.
 * Returning false leaves the key event unconsumed, and other keys are ignored.
 */
class UpdateBackKeyListener implements DialogInterface.OnKeyListener {

	final UpdateActivity activity;

	private final Dialog dialog;

	UpdateBackKeyListener(UpdateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dialog.dismiss();
			this.activity.stopUpdate();
		}
		return false;
	}

}
