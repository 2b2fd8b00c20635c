/*
 * Dismisses the dialog on Back and returns false for every key, so no event is marked handled and
 * the dialog's default key handling still runs.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class TiyanAltKeyListener implements DialogInterface.OnKeyListener {
	final TiyanAltToggleListener owner;
	private final Dialog dialog;

	TiyanAltKeyListener(TiyanAltToggleListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}
}
