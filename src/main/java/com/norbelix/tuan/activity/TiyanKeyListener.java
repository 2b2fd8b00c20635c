/*
 * Back closes the dialog; returning false for every key leaves each event unhandled, so the
 * dialog's normal key processing still follows.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class TiyanKeyListener implements DialogInterface.OnKeyListener {
	final TiyanToggleListener owner;
	private final Dialog dialog;

	TiyanKeyListener(TiyanToggleListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, android.view.KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}
}
