/*
 * Back-style toggle for the bind screen: from the list view it finishes the activity with
 * RESULT_OK, and from the detail view it returns to the list.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.view.View;

class BoundToggleListener implements View.OnClickListener {
   final BoundQihooUserActivity activity;

   BoundToggleListener(BoundQihooUserActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // isShown is false while the detail view has replaced the list, so only the list view ends
      // the activity.
      if(this.activity.listLayout.isShown()) {
         this.activity.setResult(Activity.RESULT_OK);
         this.activity.finish();
      } else {
         this.activity.listLayout.setVisibility(View.VISIBLE);
         this.activity.detailLayout.setVisibility(View.GONE);
      }
   }
}
