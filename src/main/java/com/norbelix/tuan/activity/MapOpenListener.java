/*
 * Opens the map list from AroundActivity. Each click first increments the app-wide map-open
 * counter, then starts MapListActivity if a location is known, or shows a toast asking the user to
 * try later.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.ToastUtil;

class MapOpenListener implements View.OnClickListener {
   final AroundActivity activity;

   MapOpenListener(AroundActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      try {
         // A failure while counting is printed and does not stop the map from opening.
         MyApplication.counters.setMapOpenCount(MyApplication.counters.getMapOpenCount() + 1);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // A null MyApplication.location means no location is known yet, so the map list is not
      // started.
      if(MyApplication.location == null) {
         ToastUtil.show(this.activity, "未定位到你的位置，请稍候使用");
      } else {
         Intent intent = new Intent(this.activity, MapListActivity.class);
         this.activity.startActivity(intent);
      }
   }
}
