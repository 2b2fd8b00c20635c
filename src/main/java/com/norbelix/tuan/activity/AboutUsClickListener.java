/*
 * Opens the about-us screen: each click builds an explicit intent to AboutUsActivity and starts it
 * from the held AboutActivity.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
   final AboutActivity activity;

   AboutUsClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(this.activity, AboutUsActivity.class);
      this.activity.startActivity(intent);
   }
}
