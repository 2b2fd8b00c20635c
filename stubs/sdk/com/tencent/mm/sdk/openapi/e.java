package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat API under its obfuscated name (e), as WeChatShare uses it. */
public interface e extends IWXAPI {
	/** Registers the app with WeChat. */
	boolean a(String appId);

	/** Whether WeChat is installed. */
	boolean a();

	/** Whether WeChat can share to the timeline. */
	boolean b();

	/** Sends a request to WeChat. */
	boolean a(j request);
}
