package com.weibo.sdk.android;

import android.text.TextUtils;

/** Stand-in for a Weibo access token: the token and when it expires. */
public class Oauth2AccessToken {
	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		long seconds = 0;
		try {
			seconds = Long.parseLong(expiresIn);
		} catch (NumberFormatException e) {
			// Without a lifetime the token counts as expired.
		}
		expiresTime = System.currentTimeMillis() + seconds * 1000;
	}

	/** True while the token is set and has not expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	/** When the token expires, in milliseconds since 1970. */
	public long d() {
		return expiresTime;
	}
}
