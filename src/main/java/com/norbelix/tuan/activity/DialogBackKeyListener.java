/*
 * Dismisses the given dialog whenever the back key reaches this listener.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
   private final Dialog dialog;
   final DetailActivity activity;

   DialogBackKeyListener(DetailActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         this.dialog.dismiss();
      }

      // Returns false even for back, so the key still goes on to the dialog's default handling.
      return false;
   }
}
