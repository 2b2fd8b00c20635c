/*
 * Opens the follow link in one specific app. getPackageInfo throws NameNotFoundException when that
 * package is absent, which shows a not-installed toast. Otherwise a VIEW intent for the link,
 * limited to that package with setPackage, is started.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class WeixinFollowListener implements View.OnClickListener {
   final FankuiActivity activity;

   WeixinFollowListener(FankuiActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent;
      try {
         this.activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
         intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse("http://weixin.qq.com/r/EXAMPLE_ACCOUNT_ID"));
         intent.setPackage("com.tencent.mm");
         this.activity.startActivity(intent);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         Toast.makeText(this.activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
         // Other failures, such as no activity in that package handling the link, are only
         // printed.
         e.printStackTrace();
      }
   }
}
