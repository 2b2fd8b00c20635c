/*
 * Checks the register form in order (mobile, SMS code, then password) and calls register only when
 * all three pass. Each failure returns early.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;
import com.norbelix.tuan.util.StringUtils;

/** Register by mobile (the password is not trimmed). */
class RegisterClickListener implements View.OnClickListener {
	final MainActivity activity;

	RegisterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!GetSmsCodeClickListener.checkMobile(activity))
			return;
		if (StringUtils.isEmpty(activity.registerSmsCodeEt.getText().toString().trim())) {
			Toast.makeText(activity, "请输入短信中的验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Unlike the SMS code, the password is checked untrimmed, so a password of only spaces
		// passes.
		if (StringUtils.isEmpty(activity.registerPwdEt.getText().toString())) {
			Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.register();
	}
}
