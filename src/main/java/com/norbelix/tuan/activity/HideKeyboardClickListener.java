package com.norbelix.tuan.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
	final SearchActivity activity;

	HideKeyboardClickListener(SearchActivity searchactivity) {
		super();
		activity = searchactivity;
	}

	/**
	 * Hides the soft keyboard for the clicked view's window. "input_method" is the input method
	 * service name.
	 */
	public void onClick(View view) {
		InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
