/*
 * Checks the bind form before binding. The click copies the trimmed username and then the raw
 * password into the activity's account and password fields, shows a toast and stops at the first
 * empty one, and calls bindQihooUser only when both are filled.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.StringUtils;

class BoundLoginListener implements View.OnClickListener {
   final BoundQihooUserActivity activity;

   BoundLoginListener(BoundQihooUserActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // Account is stored before the check so bindQihooUser can read it; a name of only spaces
      // trims to empty.
      this.activity.account = this.activity.usernameEdit.getText().toString().trim();
      if(StringUtils.isEmpty(this.activity.account)) {
         Toast.makeText(this.activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
      } else {
         // The password is not trimmed, so spaces in it are kept.
         this.activity.password = this.activity.passwordEdit.getText().toString();
         if(StringUtils.isEmpty(this.activity.password)) {
            Toast.makeText(this.activity, "密码不能为空", Toast.LENGTH_SHORT).show();
         } else {
            this.activity.bindQihooUser();
         }
      }
   }
}
