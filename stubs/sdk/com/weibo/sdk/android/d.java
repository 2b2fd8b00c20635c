package com.weibo.sdk.android;

import android.os.Bundle;

/** Stand-in for the Weibo sign-in listener (obfuscated name d). */
public interface d {
	/** Signed in; the values hold access_token, expires_in, uid and the like. */
	void a(Bundle values);

	/** The sign-in page failed. */
	void a(h error);

	/** The sign-in request failed. */
	void a(i exception);

	/** The sign-in was cancelled. */
	void a();
}
