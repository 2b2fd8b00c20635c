/*
 * Checks the login form on click and calls the fragment's login() only when both username and
 * password are non-empty, showing a short toast for the first empty field.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norbelix.tuan.util.StringUtils;

class LoginSubmitListener implements View.OnClickListener {
    final MyTuanFragment fragment;
    private final EditText userNameInput;
    private final EditText passwordInput;

    LoginSubmitListener(MyTuanFragment myTuanFragment, EditText userNameInput, EditText passwordInput) {
        this.fragment = myTuanFragment;
        this.userNameInput = userNameInput;
        this.passwordInput = passwordInput;
    }

    public void onClick(View v) {
        // Stored on the fragment before the check because login() reads username and password from
        // there.
        this.fragment.username = this.userNameInput.getText().toString().trim();
        if (StringUtils.isEmpty(this.fragment.username)) {
            Toast.makeText(this.fragment.getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Unlike the username, the password is not trimmed, so surrounding spaces are kept as
            // typed.
            this.fragment.password = this.passwordInput.getText().toString();
            if (StringUtils.isEmpty(this.fragment.password)) {
                Toast.makeText(this.fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                this.fragment.login();
            }
        }
    }
}
