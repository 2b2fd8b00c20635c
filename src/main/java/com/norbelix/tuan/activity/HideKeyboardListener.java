/*
 * Hides the soft keyboard on click, using the clicked view's window token and no extra flags.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
	final LoginActivity activity;

	HideKeyboardListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// 隐藏软键盘
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
