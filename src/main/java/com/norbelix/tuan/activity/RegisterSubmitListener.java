/*
 * Checks the registration form in this order: mobile present, mobile valid, SMS code present,
 * password present. It shows a toast for the first failure and calls register() only when all four
 * pass.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.PhoneUtils;
import com.norbelix.tuan.util.StringUtils;

class RegisterSubmitListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterSubmitListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// Fields are read from the activity's EditTexts on each click; the mobile and code are
		// trimmed, the password is not.
		if(StringUtils.isEmpty(activity.registerMobile.getText().toString().trim())) {
		    Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if(!PhoneUtils.isValidMobile(activity.registerMobile.getText().toString().trim())) {
		    Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(activity.registerSmsCode.getText().toString().trim())) {
			Toast.makeText(activity, "请输入短信中的验证码", Toast.LENGTH_SHORT).show();
	    } else if(StringUtils.isEmpty(activity.registerPassword.getText().toString())) {
			Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			activity.register();
		}
	}
}
