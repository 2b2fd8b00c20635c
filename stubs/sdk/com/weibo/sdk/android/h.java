package com.weibo.sdk.android;

/** Stand-in for a Weibo sign-in page error (obfuscated name h). */
public class h extends Exception {
}
