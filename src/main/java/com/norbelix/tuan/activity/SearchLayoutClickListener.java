/*
 * Click on the search page background: hides the soft keyboard through the input method manager,
 * using the clicked view's window token and no flags.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Tap on the empty part of the search page: hides the soft keyboard. */
class SearchLayoutClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchLayoutClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
