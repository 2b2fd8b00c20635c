package com.tencent.mm.sdk.openapi;

/** Stand-in for a WeChat send-message request (obfuscated name j). */
public class j {
	/** Transaction id. */
	public String a;
	/** The message. */
	public WXMediaMessage b;
	/** Scene: 0 a chat, 1 the timeline. */
	public int c_3;
}
