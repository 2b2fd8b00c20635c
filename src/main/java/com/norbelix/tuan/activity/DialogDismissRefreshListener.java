/*
 * Click handler that first dismisses its dialog and then asks DetailActivity to open the login
 * flow through openLogin.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissRefreshListener implements View.OnClickListener {
   private final Dialog dialog;
   final DetailActivity activity;

   DialogDismissRefreshListener(DetailActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View view) {
      this.dialog.dismiss();
      this.activity.openLogin();
   }
}
