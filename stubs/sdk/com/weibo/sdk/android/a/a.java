package com.weibo.sdk.android.a;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

/** Stand-in for the Weibo status service (obfuscated name a.a). The service is not available. */
public class a {
	public a(Oauth2AccessToken token) {
	}

	/** Posts a status with an image: the listener is told the request failed. */
	public void a(String text, String imageUrl, String latitude, String longitude, g listener) {
		// This fails at once, on the caller's thread; the Weibo API uploads in the background.
		listener.a(new i("Weibo is not available"));
	}
}
