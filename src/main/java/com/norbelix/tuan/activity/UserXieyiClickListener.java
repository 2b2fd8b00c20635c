/*
 * Starts AboutUsActivity with a plain intent and no extras; no result comes back to the main
 * screen.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

/** About us and user agreement. */
class UserXieyiClickListener implements View.OnClickListener {
	final MainActivity activity;

	UserXieyiClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
}
