package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for the WeChat API, as WXEntryActivity and WeChatShare use it. */
public interface IWXAPI {
	/** Hands the request or reply that WeChat put in the intent to the handler; false if there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Registers the app with WeChat. */
	boolean a(String appId);

	/** Whether WeChat is installed. */
	boolean a();

	/** Whether WeChat can share to the timeline. */
	boolean b();

	/** Sends a request to WeChat. */
	boolean a(j request);
}
