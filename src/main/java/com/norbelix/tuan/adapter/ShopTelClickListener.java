/*
 * Dials a shop from a shop list row. The view's tag picks the Account out of the adapter's shops,
 * and its tel is split on spaces. Each number goes to ACTION_DIAL, which fills in the dialer
 * without placing the call.
 */
package com.norbelix.tuan.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norbelix.tuan.model.Account;

class ShopTelClickListener implements View.OnClickListener {
	final ShopListAdapter parent;

	ShopTelClickListener(ShopListAdapter shopListAdapter) {
		parent = shopListAdapter;
	}

	/**
	 * The tag holds the row position. A shop's numbers are separated by spaces: a single number is
	 * dialled at once, several are offered in a list first.
	 */
	@Override
	public void onClick(View v) {
		// Example: "010 020" gives two list items, while "010" gives one entry and skips the
		// dialog.
		final String[] tels = ((Account) parent.shops.get(Integer.valueOf(v.getTag().toString()))).getTel().split(" ");
		if (tels.length > 1) {
			// tels is final so the dialog listener can read it; which is the index of the tapped
			// item.
			new AlertDialog.Builder(parent.context).setItems(tels, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dial(tels[which]);
				}
			}).show();
		} else {
			dial(tels[0]);
		}
	}

	void dial(String tel) {
		parent.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}
}
