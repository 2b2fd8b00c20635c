/*
 * Handles the dialog's opt-out button. It dismisses the dialog, shows the closed image on
 * tiyanStatusButtonNologin and saves "close", which the next toggle click reads to switch back on
 * without a dialog.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

class TiyanAltConfirmListener implements View.OnClickListener {
	final TiyanAltToggleListener owner;
	private final Dialog dialog;

	TiyanAltConfirmListener(TiyanAltToggleListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.tiyanStatusButtonNologin.setBackgroundResource(R.drawable.button_close);
		PrefsUtil.putString(owner.activity, "tiyan_status_open_close_type_tag",
			"tiyan_status_open_close_key_tag", "close");
	}
}
