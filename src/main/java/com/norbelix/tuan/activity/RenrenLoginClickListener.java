/*
 * Starts the Renren login with the main screen and its handler, so the outcome comes back as a
 * message on that handler.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import com.norbelix.tuan.social.RenrenLogin;

/** Renren login: the result is handled by message 8 of MainHandler. */
class RenrenLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	RenrenLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		RenrenLogin.login(activity, activity.handler);
	}
}
