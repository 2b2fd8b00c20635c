package com.tencent.mm.sdk.openapi;

/** Stand-in for WeChat's reply to a request (0 done, -2 cancelled, -4 denied). */
public class BaseResp {
	public int errCode;
}
