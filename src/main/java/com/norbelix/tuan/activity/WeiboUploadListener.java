/*
 * Maps the upload result to DetailActivity toasts: an error is logged and posts message 5, share
 * failed, and a response posts message 1, weibo share succeeded, without reading the response.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.LogUtils;

class WeiboUploadListener implements com.weibo.sdk.android.net.g {
   final WeiboShareCallback owner;

   WeiboUploadListener(WeiboShareCallback owner) {
      this.owner = owner;
   }

   public void a(com.weibo.sdk.android.i error) {
      LogUtils.error("upload.onError", error.getMessage());
      this.owner.activity.uiHandler.sendEmptyMessage(5);
   }

   public void a(String response) {
      this.owner.activity.uiHandler.sendEmptyMessage(1);
   }
}
