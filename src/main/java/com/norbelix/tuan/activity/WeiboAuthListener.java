/*
 * Turns Weibo SDK results into DetailActivity actions. The no-argument a() logs a cancel and posts
 * message 4, which shows the share-cancelled toast. a(Bundle) builds a token and may open the
 * share dialog. The two error overloads show a long toast with the error's message.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.norbelix.tuan.util.LogUtils;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;

class WeiboAuthListener implements com.weibo.sdk.android.d {
   final DetailActivity activity;

   WeiboAuthListener(DetailActivity activity) {
      this.activity = activity;
   }

   public void a() {
      LogUtils.debug("sina sso 授权取消", "授权取消");
      this.activity.uiHandler.sendEmptyMessage(4);
   }

   /**
    * Builds an Oauth2AccessToken from access_token and expires_in; the share dialog opens only when a() returns
    * true, and nothing happens otherwise.
    */
   public void a(Bundle values) {
      String token = values.getString("access_token");
      String expiresIn = values.getString("expires_in");
      Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
      if(accessToken.a()) {
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
         // Only for the log: expires_in, and the value of accessToken.d() given to Date, which
         // reads it as milliseconds since the epoch.
         Object[] logArgs = new Object[]{expiresIn, dateFormat.format(new Date(accessToken.d()))};
         LogUtils.debug("sina sso 授权成功", String.format("认证成功: \r\nexpires_in: %s\r\n有效期：%s", logArgs));
         this.activity.showShareDialog(accessToken);
      }

   }

   public void a(com.weibo.sdk.android.h error) {
      Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
   }

   public void a(com.weibo.sdk.android.i exception) {
      Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
   }
}
