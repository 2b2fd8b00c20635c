/*
 * Opens the quick-buy page whose URL is stored as the tag of quickBuyButton. A user counts as
 * logged in only when the loginUser preferences hold a non-empty loginUser.qid. Otherwise
 * LoginActivity is started for result with request code 101 and fromFlag detail_activity, carrying
 * the same title and URL so the page can open after login.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.norbelix.tuan.util.StringUtils;

class BuyClickListener implements View.OnClickListener {

	final WebViewActivity activity;

	BuyClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"loginUser", android.content.Context.MODE_PRIVATE);
		// 未登录
		if (!sharedPreferences.contains("loginUser.qid")
				|| !StringUtils.isNotEmpty(sharedPreferences.getString(
						"loginUser.qid", ""))) {
			Intent qihuLoginIntent = new Intent(this.activity,
					LoginActivity.class);
			qihuLoginIntent.putExtra("fromFlag", "detail_activity");
			qihuLoginIntent.putExtra("title", "快速购买");
			qihuLoginIntent.putExtra("url", this.activity.quickBuyButton.getTag().toString());
			this.activity.startActivityForResult(qihuLoginIntent, 101);
			// 已登录
		} else {
			Intent webIntent = new Intent(this.activity, WebViewActivity.class);
			webIntent.putExtra("title", "快速购买");
			webIntent.putExtra("url", this.activity.quickBuyButton.getTag().toString());
			this.activity.startActivity(webIntent);
		}
	}

}
