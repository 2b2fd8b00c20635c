package com.tencent.mm.sdk.openapi;

/** Stand-in for a web page shared to WeChat. */
public class WXWebpageObject {
	public String webpageUrl;
}
