package com.tencent.mm.sdk.openapi;

/** Stand-in for a WeChat message around a shared object. */
public class WXMediaMessage {
	public final WXWebpageObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
