/*
 * Click handler for requesting an SMS code. It runs the same empty and format checks on the
 * trimmed phone number as LoginClickListener, toasting and returning on failure, and calls
 * fragment.sendSmsCode() only when both pass.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.PhoneUtils;
import com.norbelix.tuan.util.StringUtils;

class PhoneCheckClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    PhoneCheckClickListener(MyTuanFragment mytuanFragment) {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {

        if (StringUtils.isEmpty(fragment.mobileEdit.getText().toString().trim())) {
            Toast.makeText(fragment.getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidMobile(fragment.mobileEdit.getText().toString().trim())) {
            Toast.makeText(fragment.getActivity(), "手机号输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.sendSmsCode();
    }


}
