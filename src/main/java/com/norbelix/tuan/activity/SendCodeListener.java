/*
 * Requests an SMS code through sendSmsCode() only after the trimmed mobile field is non-empty and
 * passes PhoneUtils.isValidMobile; each failure shows its own toast.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.PhoneUtils;
import com.norbelix.tuan.util.StringUtils;

class SendCodeListener implements View.OnClickListener {
	final LoginActivity activity;

	SendCodeListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// These are the first two checks RegisterSubmitListener runs, so a number accepted here
		// also passes those two there.
		if(StringUtils.isEmpty(activity.registerMobile.getText().toString().trim())){
			Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if(!PhoneUtils.isValidMobile(activity.registerMobile.getText().toString().trim())) {
			Toast.makeText(activity, "手机号输入有误", Toast.LENGTH_SHORT).show();
		} else {
			activity.sendSmsCode();
		}
	}
}
