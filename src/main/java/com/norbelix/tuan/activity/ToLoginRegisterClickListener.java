/*
 * Switches the my-deals page to the register form. It hides the logged-out and logged-in blocks,
 * shows the given form container with its register part, sets the title and shows both title
 * icons.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;

/** "Register" in the login form: shows the register form. */
class ToLoginRegisterClickListener implements View.OnClickListener {
	final MainActivity activity;
	/**
	 * Passed in rather than read from the activity, so each caller chooses which container is
	 * shown.
	 */
	final View toLoginLayout;

	ToLoginRegisterClickListener(MainActivity activity, View toLoginLayout) {
		this.activity = activity;
		this.toLoginLayout = toLoginLayout;
	}

	public void onClick(View v) {
		activity.blockNoLoginLayout.setVisibility(View.GONE);
		activity.blockLoginLayout.setVisibility(View.GONE);
		toLoginLayout.setVisibility(View.VISIBLE);
		activity.toLoginLoginLayout.setVisibility(View.GONE);
		activity.toLoginRegisterLayout.setVisibility(View.VISIBLE);
		((TextView) activity.myTuanView.findViewById(R.id.category_text)).setText("注册");
		activity.myTuanView.findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		activity.myTuanView.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
	}
}
