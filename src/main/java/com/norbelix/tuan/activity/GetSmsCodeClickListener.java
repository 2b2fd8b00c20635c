/*
 * Validates the mobile number in the register form before MainActivity.sendSmsCode runs. The check
 * is static and takes the activity, so it can be called without this listener.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;
import com.norbelix.tuan.util.PhoneUtils;
import com.norbelix.tuan.util.StringUtils;

/** Asks for an SMS code (the mobile number must be valid). */
class GetSmsCodeClickListener implements View.OnClickListener {
	final MainActivity activity;

	GetSmsCodeClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (checkMobile(activity))
			activity.sendSmsCode();
	}

	/** An empty or invalid mobile number in the register form gets a toast and false. */
	static boolean checkMobile(MainActivity activity) {
		// Trimmed first, so a number typed with surrounding spaces still passes and an all-space
		// entry counts as empty.
		String mobile = activity.registerMobileEt.getText().toString().trim();
		if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!PhoneUtils.isValidMobile(mobile)) {
			Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
