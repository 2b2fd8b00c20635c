package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.util.PasswordEncoder;

class AccountOpenListener implements View.OnClickListener {
	final LoginActivity activity;

	AccountOpenListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity, AccountActivity.class);
		// The password passes through PasswordEncoder.encode; the username goes as-is. Request
		// code 10.
		i.putExtra("pwd", PasswordEncoder.encode(activity.loginPassword));
		i.putExtra("username", activity.loginUsername);
		activity.startActivityForResult(i, 10);
	}
}
