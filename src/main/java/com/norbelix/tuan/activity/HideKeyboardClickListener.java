/*
 * Hides the soft keyboard on click by asking the input method service to close it for the clicked
 * view's window token.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
	final SearchActivity activity;

	HideKeyboardClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
