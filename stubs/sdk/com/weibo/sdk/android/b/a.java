package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

/**
 * Stand-in for the Weibo single sign-on handler (obfuscated name b.a). The Weibo app is not
 * available, so sign-in ends as cancelled.
 */
public class a {
	public a(Activity activity, b_2 weibo) {
	}

	/** Signs in: the listener is told the sign-in was cancelled. */
	public void a(d listener) {
		listener.a();
	}

	/** Takes the result of the Weibo app's screen; none is ever started. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
