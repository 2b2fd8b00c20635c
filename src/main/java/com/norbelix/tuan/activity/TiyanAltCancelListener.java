/*
 * Handles the participate button: it only dismisses the dialog, leaving the saved preference as it
 * was.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

class TiyanAltCancelListener implements View.OnClickListener {
	final TiyanAltToggleListener owner;
	private final Dialog dialog;

	TiyanAltCancelListener(TiyanAltToggleListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
