/*
 * Opens AccountActivity with the stored login name and encoded password, expecting a result under
 * request code 10.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.util.PasswordEncoder;

class AccountOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	AccountOpenListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, AccountActivity.class);
		// loginPassword is the raw text PasswordLoginSubmitListener stored; only its encoded form
		// goes into the extra.
		intent.putExtra("pwd", PasswordEncoder.encode(activity.loginPassword));
		intent.putExtra("username", activity.loginUsername);
		activity.startActivityForResult(intent, 10);
	}
}
