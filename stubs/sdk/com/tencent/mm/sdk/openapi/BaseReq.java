package com.tencent.mm.sdk.openapi;

/** Stand-in for a request from WeChat; its type tells what WeChat asks (3: show a message). */
public class BaseReq {
	private final int type;

	BaseReq(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
