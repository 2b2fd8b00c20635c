package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Stand-in for the WeChat API factory; the same API as n gives. */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return n.a(context, appId, checkSignature);
	}
}
