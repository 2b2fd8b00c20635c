/*
 * Switches LoginActivity to the register form with the same view changes as ShowRegisterListener,
 * then increments the register-click counter.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.MyApplication;

class RegisterTabListener implements View.OnClickListener {
	final LoginActivity activity;
	/**
	 * layout is the container made visible on click, supplied by the creator.
	 */
	private final LinearLayout layout;

	RegisterTabListener(LoginActivity act, LinearLayout layout) {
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
		// The counter update runs after the view switch, so an exception from it is printed and
		// dropped without undoing the switch.
		try {
			MyApplication.counters.setRegisterClickCount(MyApplication.counters.getRegisterClickCount() + 1);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
