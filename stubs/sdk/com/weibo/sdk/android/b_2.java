package com.weibo.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Weibo sign-in entry (obfuscated name b_2). The service is not available, so
 * sign-in ends as cancelled.
 */
public class b_2 {
	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2();
	}

	/** Signs in: the listener is told the sign-in was cancelled. */
	public void a(Context context, d listener) {
		listener.a();
	}
}
