/*
 * Activity that receives callbacks from the WeChat SDK. It builds an IWXAPI object and hands both
 * its starting intent and any later one to handleIntent, which calls onReq or onResp. A request of
 * type 3 opens WelcomeActivity carrying this intent's extras, and any response shows a toast
 * chosen by its error code. Both paths finish this activity.
 */
package com.norbelix.tuan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.activity.BaseActivity;
import com.norbelix.tuan.activity.WelcomeActivity;
import com.norbelix.tuan.util.DesUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调入口
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler
{	
    private IWXAPI api;
	@Override  
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, new String(DesUtil.decode("d3g3MWNhODI4YjE2YTRjMDFk".toCharArray())), false);
		api.handleIntent(this.getIntent(), this);
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaced first so that openWelcome, which copies the extras of getIntent(), sees the
		// newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType())
		{
		case 3: // 微信向第三方应用请求消息
			openWelcome();
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		switch (resp.errCode) {
		case 0: // 成功
			result = R.string.errcode_success;
			break;
		case -2: // 用户取消
			result = R.string.errcode_cancel;
			break;
		case -4: // 授权被拒绝
			result = R.string.errcode_deny;
			break;
		default:
			// Any code other than 0, -2 or -4 shows the unknown-error text.
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}	
	
	private void openWelcome() {
		Intent intent = new Intent(this, com.norbelix.tuan.activity.WelcomeActivity.class);
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
}
