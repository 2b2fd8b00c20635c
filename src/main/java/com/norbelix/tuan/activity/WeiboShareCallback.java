/*
 * Shares to Weibo once authorised. onCancel posts message 4 for the cancel toast. onShare picks
 * the text, then hands it with getImageUrl() and the held token to the SDK, and
 * WeiboUploadListener reports the outcome.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.widget.ShareCallback;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.HashMap;

class WeiboShareCallback implements ShareCallback {
   private final Oauth2AccessToken weibo;
   final DetailActivity activity;

   WeiboShareCallback(DetailActivity activity, Oauth2AccessToken weibo) {
      this.activity = activity;
      this.weibo = weibo;
   }

   public void onCancel() {
      this.activity.uiHandler.sendEmptyMessage(4);
   }

   public void onShare(HashMap params) {
      Object summary = "";
      if(params != null && params.size() > 0 && params.containsKey("param_summary")) {
         summary = params.get("param_summary");
      }

      // A missing or empty param_summary falls back to buildShareText(); a present value must be a
      // String for this cast.
      if(StringUtils.isEmpty((String)summary)) {
         summary = this.activity.buildShareText();
      }

      new com.weibo.sdk.android.a.a(this.weibo).a((String)summary, this.activity.getImageUrl(), null, null, new WeiboUploadListener(this));
   }
}
