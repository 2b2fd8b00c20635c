package com.weibo.sdk.android;

/** Stand-in for the Weibo sign-in entry, used by the older TeDetailActivity only. */
public class Weibo {
	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo();
	}
}
