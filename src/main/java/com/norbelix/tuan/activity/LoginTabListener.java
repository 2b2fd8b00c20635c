/*
 * Switches LoginActivity to the login form. It hides the not-logged-in and logged-in blocks and
 * the register section, shows the login section, titles the bar for login and shows both header
 * icons.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;

class LoginTabListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginTabListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		activity.blockNoLogin.setVisibility(View.GONE);
		activity.blockToLogin.setVisibility(View.VISIBLE);
		activity.blockToLoginLogin.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.category_text)).setText("登录");
		activity.blockToLoginRegister.setVisibility(View.GONE);
		activity.blockLogin.setVisibility(View.GONE);
		activity.findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
	}
}
