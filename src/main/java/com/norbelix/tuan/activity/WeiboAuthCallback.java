/*
 * Turns each sign-in callback into one visible effect on TeDetailActivity. The Bundle path builds
 * a token from the reply's access_token and expires_in strings. The no-argument path posts code 4
 * to uiHandler. The two error paths show a long toast with the error's message.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Weibo sign-in of TeDetailActivity, as WeiboAuthListener does it for DetailActivity: a valid token
 * opens the share dialog, a cancel reports handler code 4, errors show a toast.
 */
class WeiboAuthCallback implements com.weibo.sdk.android.d {
	final TeDetailActivity activity;

	WeiboAuthCallback(TeDetailActivity activity) {
		this.activity = activity;
	}

	public void a() {
		activity.uiHandler.sendEmptyMessage(4);
	}

	public void a(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"));
		// The share dialog opens only when token.a() returns true; otherwise the callback ends
		// without any visible effect.
		if (token.a()) {
			activity.showWeiboShareDialog(token);
		}
	}

	public void a(com.weibo.sdk.android.h error) {
		Toast.makeText(activity.getApplicationContext(), "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	public void a(com.weibo.sdk.android.i exception) {
		Toast.makeText(activity.getApplicationContext(), "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
	}
}
