/*
 * Switches the my-deals page to the login form. It hides the logged-out and logged-in blocks,
 * shows the form container with its login part, sets the title and shows both title icons.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.TextView;
import com.norbelix.tuan.R;

/** "Login" on the logged-out block: shows the login form. */
class NoLoginLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	NoLoginLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.blockNoLoginLayout.setVisibility(View.GONE);
		activity.blockLoginLayout.setVisibility(View.GONE);
		activity.blockToLoginLayout.setVisibility(View.VISIBLE);
		// Both child layouts are set on every tap, so login and register are never shown together.
		activity.toLoginLoginLayout.setVisibility(View.VISIBLE);
		activity.toLoginRegisterLayout.setVisibility(View.GONE);
		((TextView) activity.myTuanView.findViewById(R.id.category_text)).setText("登录");
		activity.myTuanView.findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		activity.myTuanView.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
	}
}
