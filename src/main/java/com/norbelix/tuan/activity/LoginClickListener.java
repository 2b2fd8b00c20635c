/*
 * Copies both fields onto MainActivity before checking them, so login and later
 * AccountClickListener read the same values. The user name is checked first, so with both fields
 * empty only its toast shows.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbelix.tuan.util.StringUtils;

/** Login: the user name is trimmed, the password kept as typed; logs in when neither is empty. */
class LoginClickListener implements View.OnClickListener {
	final MainActivity activity;
	final EditText usernameEt;
	final EditText passwordEt;

	LoginClickListener(MainActivity activity, EditText usernameEt, EditText passwordEt) {
		this.activity = activity;
		this.usernameEt = usernameEt;
		this.passwordEt = passwordEt;
	}

	public void onClick(View v) {
		activity.loginUsername = usernameEt.getText().toString().trim();
		// The fields are stored even when the check fails, so they always hold the last typed
		// values.
		activity.loginPassword = passwordEt.getText().toString();
		if (StringUtils.isEmpty(activity.loginUsername)) {
			Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(activity.loginPassword)) {
			Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			activity.login();
		}
	}
}
