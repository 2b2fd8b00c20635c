/*
 * Clears all WebView cookies and then starts the Weibo login, so no earlier web session carries
 * over. CookieSyncManager is created first because getInstance needs an existing instance.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.norbelix.tuan.social.WeiboLogin;

/** Sina Weibo login: clears the web cookies first; the result is handled by message 7 of MainHandler. */
class SinaLoginClickListener implements View.OnClickListener {
	final MainActivity activity;

	SinaLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CookieSyncManager.createInstance(activity.getApplicationContext());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		WeiboLogin.login(activity, activity.handler);
	}
}
