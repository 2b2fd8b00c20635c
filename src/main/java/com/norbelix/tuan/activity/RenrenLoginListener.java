/*
 * Starts Renren login with activity.handler so results can be posted back; LoginHandler reads
 * RenrenLogin.uid on message 8.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import com.norbelix.tuan.social.RenrenLogin;

class RenrenLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	RenrenLoginListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		RenrenLogin.login(activity, activity.handler);
	}
}
