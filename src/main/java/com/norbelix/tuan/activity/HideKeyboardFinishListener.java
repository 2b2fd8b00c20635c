/*
 * Closes LoginActivity when its login form block is on screen, and in either case hides the soft
 * keyboard for the clicked view's window.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardFinishListener implements View.OnClickListener {
	final LoginActivity activity;

	HideKeyboardFinishListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// blockToLogin may be null, so it is checked before isShown; calling finish() does not
		// skip the keyboard call below.
		if(activity.blockToLogin != null && activity.blockToLogin.isShown()) {
			activity.finish();
		}
		// 隐藏软键盘
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
