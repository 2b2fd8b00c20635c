package com.weibo.sdk.android;

/** Stand-in for a Weibo access token, used by the older TeDetailActivity only (as a type). */
public class Oauth2AccessToken {
}
