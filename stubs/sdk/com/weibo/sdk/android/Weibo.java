package com.weibo.sdk.android;

import android.content.Context;

/**
 * Stand-in for the Weibo sign-in entry. The service is not available, so sign-in ends as cancelled.
 */
public class Weibo {
	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo();
	}

	/** Signs in: the listener is told the sign-in was cancelled. */
	public void a(Context context, d listener) {
		// This fires at once; Weibo shows its sign-in page first.
		listener.a();
	}
}
