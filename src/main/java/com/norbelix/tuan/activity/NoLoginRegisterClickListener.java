/*
 * Reuses the login form's register switch, then adds one to the register tap counter. A counter
 * failure is only logged, after the form has already changed.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import com.norbelix.tuan.common.MyApplication;

/** "Register" on the logged-out block: shows the register form and counts the tap. */
class NoLoginRegisterClickListener extends ToLoginRegisterClickListener {

	NoLoginRegisterClickListener(MainActivity activity, View toLoginLayout) {
		super(activity, toLoginLayout);
	}

	public void onClick(View v) {
		super.onClick(v);
		try {
			MyApplication.counters.setRegisterClickCount(MyApplication.counters.getRegisterClickCount() + 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
