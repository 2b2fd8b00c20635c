package com.tencent.mm.sdk.openapi;

/** Stand-in for a WeChat message around a shared object; nothing is sent, so the object is not kept. */
public class WXMediaMessage {
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
	}
}
