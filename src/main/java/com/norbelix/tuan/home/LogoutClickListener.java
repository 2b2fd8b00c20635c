/*
 * Clears every WebView cookie on click, then starts Weibo login with the fragment's activity and
 * handler.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.norbelix.tuan.social.WeiboLogin;

class LogoutClickListener implements View.OnClickListener {
    final MyTuanFragment fragment;

    LogoutClickListener(MyTuanFragment myTuanFragment) {
        this.fragment = myTuanFragment;
    }

    public void onClick(View v) {
        // CookieSyncManager must be created before getInstance, which otherwise throws
        // IllegalStateException.
        CookieSyncManager.createInstance(this.fragment.getActivity().getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        WeiboLogin.login(this.fragment.getActivity(), this.fragment.handler);
    }
}
