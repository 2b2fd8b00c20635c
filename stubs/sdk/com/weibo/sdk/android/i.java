package com.weibo.sdk.android;

/** Stand-in for a Weibo request failure (obfuscated name i). */
public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
