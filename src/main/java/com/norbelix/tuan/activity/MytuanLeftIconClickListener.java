/*
 * Left title-bar icon of the my-deals page. While the login/register block is on screen, it
 * restores the page title, hides both title icons and swaps back to the logged-out block.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.norbelix.tuan.R;

/** Back from the login/register form to the logged-out block; hides the soft keyboard. */
class MytuanLeftIconClickListener implements View.OnClickListener {
	final MainActivity activity;

	MytuanLeftIconClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// With the form hidden, no layout changes; the keyboard is hidden either way, using the
		// clicked view's window token.
		if (activity.blockToLoginLayout.isShown()) {
			activity.myTuanView.findViewById(R.id.left_icon).setVisibility(View.GONE);
			activity.myTuanView.findViewById(R.id.right_icon).setVisibility(View.GONE);
			((TextView) activity.myTuanView.findViewById(R.id.category_text)).setText("我的团购");
			activity.blockNoLoginLayout.setVisibility(View.VISIBLE);
			activity.blockToLoginLayout.setVisibility(View.GONE);
		}
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
