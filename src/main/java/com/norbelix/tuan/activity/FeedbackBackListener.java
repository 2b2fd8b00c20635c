/*
 * Click handler that closes the feedback screen by finishing FankuiActivity, with no confirmation
 * and no result set.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
   final FankuiActivity activity;

   FeedbackBackListener(FankuiActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
