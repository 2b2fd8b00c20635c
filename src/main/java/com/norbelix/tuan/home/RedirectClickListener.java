/*
 * Starts Renren login on click, passing the fragment's activity and its handler.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.social.RenrenLogin;

class RedirectClickListener implements View.OnClickListener {
    final MyTuanFragment fragment;

    RedirectClickListener(MyTuanFragment myTuanFragment) {
        this.fragment = myTuanFragment;
    }

    public void onClick(View v) {
        RenrenLogin.login(this.fragment.getActivity(), this.fragment.handler);
    }
}
