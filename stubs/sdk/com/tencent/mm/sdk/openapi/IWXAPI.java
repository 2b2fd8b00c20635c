package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** Stand-in for the WeChat API, as WXEntryActivity uses it. */
public interface IWXAPI {
	/** Hands the request or reply that WeChat put in the intent to the handler; false if there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
