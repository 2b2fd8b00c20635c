/*
 * Click handler that opens AccountActivity from the owning fragment. It passes the fragment's
 * username and its password run through PasswordEncoder.encode, and starts the activity for result
 * with request code 10 so the fragment's result callback receives that code.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.AccountActivity;
import com.norbelix.tuan.util.PasswordEncoder;

class AccountClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    AccountClickListener(MyTuanFragment mytuanFragment)
    {

        super();
        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        Intent intent = new Intent(fragment.getActivity(), AccountActivity.class);
        intent.putExtra("pwd", PasswordEncoder.encode(fragment.password));
        intent.putExtra("username", fragment.username);
        fragment.startActivityForResult(intent, 10);
    }
}
