/*
 * Opens OrderActivity on click as a plain start, so no result comes back to LoginActivity.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

class OrderOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	OrderOpenListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity, OrderActivity.class);
		activity.startActivity(i);
	}
}
