package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat API factory. Its API reports that WeChat is not installed, so nothing is
 * registered or sent.
 */
public class WXAPIFactory {
	/**
	 * The app id and checkSignature are ignored here; the WeChat API uses checkSignature to check
	 * WeChat's app signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean a(String appId) {
				return false;
			}

			public boolean a() {
				return false;
			}

			public boolean b() {
				return false;
			}

			public boolean a(j request) {
				return false;
			}

			/**
			 * The intent carries the command type in "_wxapi_command_type"; a reply also carries
			 * its error code in "_wxapi_baseresp_errcode".
			 */
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
					return false;
				}
				if (intent.hasExtra("_wxapi_baseresp_errcode")) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
					handler.onResp(resp);
				} else {
					handler.onReq(new BaseReq(intent.getIntExtra("_wxapi_command_type", 0)));
				}
				return true;
			}
		};
	}
}
