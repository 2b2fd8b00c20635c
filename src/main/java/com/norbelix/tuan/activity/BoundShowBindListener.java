/*
 * Switches the bind screen from its list view to its detail view by hiding listLayout and showing
 * detailLayout; BoundToggleListener switches back.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class BoundShowBindListener implements View.OnClickListener {
   final BoundQihooUserActivity activity;

   BoundShowBindListener(BoundQihooUserActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.listLayout.setVisibility(View.GONE);
      this.activity.detailLayout.setVisibility(View.VISIBLE);
   }
}
