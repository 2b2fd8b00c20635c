package com.weibo.sdk.android;

/**
 * Stand-in for a Weibo access token under its plain name, used by the older TeDetailActivity and by
 * the Weibo login (social.WeiboLogin): the same token as a_2.
 */
public class Oauth2AccessToken extends a_2 {
	public Oauth2AccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
