/*
 * Submit handler for the registration form. It checks the phone number, the SMS code and the
 * password in that order, shows a short toast and returns at the first failure, and calls
 * fragment.register() only when every check passes.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.PhoneUtils;
import com.norbelix.tuan.util.StringUtils;

class LoginClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    LoginClickListener(MyTuanFragment mytuanFragment) {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {

        // The phone number is trimmed before both of its checks, so input made only of whitespace
        // is reported as empty rather than as malformed.
        if (StringUtils.isEmpty(fragment.mobileEdit.getText().toString().trim())) {
            Toast.makeText(fragment.getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidMobile(fragment.mobileEdit.getText().toString().trim())) {
            Toast.makeText(fragment.getActivity(), "手机号输入有误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(fragment.smsCodeEdit.getText().toString().trim())) {
            Toast.makeText(fragment.getActivity(), "请输入短信中的验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike the other fields, the password is not trimmed, so a value made only of spaces
        // passes this check.
        if (StringUtils.isEmpty(fragment.passwordEdit.getText().toString())) {
            Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        fragment.register();
    }


}
