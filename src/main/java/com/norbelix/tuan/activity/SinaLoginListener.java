/*
 * Clears all WebView cookies, then starts Weibo login with activity.handler; LoginHandler reads
 * WeiboLogin.uid on message 7.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.norbelix.tuan.social.WeiboLogin;

class SinaLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	SinaLoginListener(LoginActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// createInstance must run before getInstance, which throws otherwise.
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		WeiboLogin.login(activity, activity.handler);
	}
}
