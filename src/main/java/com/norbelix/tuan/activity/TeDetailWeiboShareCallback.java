/*
 * Share dialog callback that also receives the Weibo request result. onShare picks the summary,
 * falling back to buildShareText. It sends the summary and the share image URL through an SDK
 * client built from the token, with itself as the result listener.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.ShareCallback;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.HashMap;

/**
 * The Weibo share of TeDetailActivity, as WeiboShareCallback and WeiboUploadListener do it for
 * DetailActivity: posts the edited text (or the screen's share text) with the share image and
 * reports handler code 1 when sent, 4 when cancelled and 5 when the post fails.
 */
class TeDetailWeiboShareCallback implements ShareCallback, com.weibo.sdk.android.net.g {
	private final Oauth2AccessToken token;
	final TeDetailActivity activity;

	TeDetailWeiboShareCallback(TeDetailActivity activity, Oauth2AccessToken token) {
		this.activity = activity;
		this.token = token;
	}

	public void onCancel() {
		activity.uiHandler.sendEmptyMessage(4);
	}

	public void onShare(HashMap params) {
		String summary = params != null ? (String) params.get("param_summary") : null;
		if (StringUtils.isEmpty(summary)) {
			summary = activity.buildShareText();
		}
		// Passing this as the last argument routes the two result callbacks below back to
		// uiHandler.
		new com.weibo.sdk.android.a.a(token).a(summary, activity.getShareImageUrl(), null, null, this);
	}

	/**
	 * The overload taking the SDK error type sends message 5.
	 */
	public void a(com.weibo.sdk.android.i error) {
		activity.uiHandler.sendEmptyMessage(5);
	}

	/**
	 * Any response string counts as sent; its content is not inspected.
	 */
	public void a(String response) {
		activity.uiHandler.sendEmptyMessage(1);
	}
}
