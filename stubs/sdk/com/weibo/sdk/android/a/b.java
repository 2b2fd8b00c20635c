package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

/** Stand-in for the Weibo user service (obfuscated name a.b). The service is not available. */
public class b {
	public b(Oauth2AccessToken token) {
	}

	/** Looks up a user's profile: the listener is told the request failed. */
	public void a(long uid, g listener) {
		// This fails at once, on the caller's thread, with no request sent.
		listener.a(new i("Weibo is not available"));
	}
}
