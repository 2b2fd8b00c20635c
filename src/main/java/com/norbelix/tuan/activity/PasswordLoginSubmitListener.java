/*
 * Validates the login form and calls LoginActivity.login() only when both username and password
 * are non-empty, storing each on the activity first.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbelix.tuan.util.StringUtils;

class PasswordLoginSubmitListener implements View.OnClickListener {
	final LoginActivity activity;
	/**
	 * The two input fields come from the creator rather than being looked up on the activity.
	 */
	private final EditText usernameField;
	private final EditText passwordField;

	PasswordLoginSubmitListener(LoginActivity act, EditText usernameField, EditText passwordField) {
		activity = act;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
	}

    @Override
    public void onClick(View view) {
        // The trimmed username is stored even when it then fails the check. The password is read
        // only after that check passes, and it keeps any surrounding spaces.
        activity.loginUsername = usernameField.getText().toString().trim();
        if (StringUtils.isEmpty(activity.loginUsername)) {
            Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            activity.loginPassword = passwordField.getText().toString();
            if (StringUtils.isEmpty(activity.loginPassword)) {
                Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                activity.login();
            }
        }
    }
}
