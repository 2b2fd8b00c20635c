/*
 * Click handler whose only step is AroundActivity.showSortPopup with the activity's
 * sortFilterLayout view.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundReloadListener2 implements View.OnClickListener {
   final AroundActivity activity;

   AroundReloadListener2(AroundActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.showSortPopup(this.activity.sortFilterLayout);
   }
}
