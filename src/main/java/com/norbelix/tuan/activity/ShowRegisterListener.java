/*
 * Shows LoginActivity's register form. It hides the not-logged-in and logged-in blocks and the
 * login section, makes layout and the register section visible, titles the bar for registration
 * and shows both header icons.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

class ShowRegisterListener implements View.OnClickListener {
	final LoginActivity activity;
	/**
	 * layout comes from the creator; RegisterTabListener makes the same changes and also counts
	 * the click.
	 */
	private final LinearLayout layout;

	ShowRegisterListener(LoginActivity act, LinearLayout layout) {
		activity = act;
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		activity.blockNoLogin.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
		activity.blockToLoginLogin.setVisibility(View.GONE);
		activity.blockToLoginRegister.setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.category_text)).setText("注册");
		activity.blockLogin.setVisibility(View.GONE);
		activity.findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
	}
}
