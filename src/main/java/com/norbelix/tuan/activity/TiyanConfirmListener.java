/*
 * Handles the opt-out button of TiyanToggleListener's dialog. It dismisses the dialog, shows the
 * closed image on tiyanStatusButton and saves "close" under the same preference key the Nologin
 * pair uses.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

class TiyanConfirmListener implements View.OnClickListener {
	final TiyanToggleListener owner;
	private final Dialog dialog;

	TiyanConfirmListener(TiyanToggleListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.tiyanStatusButton.setBackgroundResource(R.drawable.button_close);
		PrefsUtil.putString(owner.activity, "tiyan_status_open_close_type_tag",
			"tiyan_status_open_close_key_tag", "close");
	}
}
