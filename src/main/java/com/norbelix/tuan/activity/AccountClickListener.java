/*
 * Starts the account screen for a result, passing the user name and encoded password that
 * LoginClickListener last copied onto MainActivity.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import com.norbelix.tuan.util.PasswordEncoder;

/** My account; the password travels only in its encoded form. */
class AccountClickListener implements View.OnClickListener {
	final MainActivity activity;

	AccountClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.putExtra("pwd", PasswordEncoder.encode(activity.loginPassword));
		intent.putExtra("username", activity.loginUsername);
		// Request code 10 lets MainActivity match the reply.
		activity.startActivityForResult(intent, 10);
	}
}
