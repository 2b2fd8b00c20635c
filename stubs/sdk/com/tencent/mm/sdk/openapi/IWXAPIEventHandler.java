package com.tencent.mm.sdk.openapi;

/** Stand-in for the handler of what WeChat sends to the app. */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
