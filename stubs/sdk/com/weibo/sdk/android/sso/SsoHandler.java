package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.d;

/**
 * Stand-in for the Weibo single sign-on handler, used by DetailActivity and TeDetailActivity. The Weibo
 * app is not available, so sign-in ends as cancelled. Its listener is the sign-in listener d.
 */
public class SsoHandler {
	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(d listener) {
		listener.a();
	}

	/**
	 * The result is ignored here; the Weibo handler passes the Weibo app's sign-in result to the
	 * listener.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
