package com.weibo.sdk.android.net;

import com.weibo.sdk.android.i;

/** Stand-in for the Weibo request listener (obfuscated name g). */
public interface g {
	/** The request succeeded with this reply. */
	void a(String response);

	/** The request failed. */
	void a(i error);
}
