/*
 * Submits feedback on click. After checking that the trimmed advice and contact fields are both
 * non-empty, it shows a progress dialog and starts FeedbackSubmitThread, which reads the fields
 * again and posts the server reply to the activity's handler.
 */
package com.norbelix.tuan.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

class FeedbackSubmitListener implements View.OnClickListener {
   final FankuiActivity activity;

   /**
    * Shared with FeedbackSubmitThread, which dismisses the dialog through this field, so each
    * submit overwrites it.
    */
   ProgressDialog progressDialog;

   FeedbackSubmitListener(FankuiActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      String content = this.activity.adviceEdit.getText().toString().trim();
      String contact = this.activity.contactEdit.getText().toString().trim();
      if(content.equals("")) {
         Toast.makeText(this.activity, "请输入反馈建议", Toast.LENGTH_SHORT).show();
      } else if(contact.equals("")) {
         Toast.makeText(this.activity, "请输入联系方式", Toast.LENGTH_SHORT).show();
      } else {
         progressDialog = ProgressDialog.show(this.activity, "进度", "正在提交...");
         progressDialog.show();

         // The thread closes the dialog once the reply is posted.
         try {
            (new FeedbackSubmitThread(this)).start();
         } catch (Exception e) {
            e.printStackTrace();
            // Dismissed here only when starting the thread throws, since no reply will come to
            // close it.
            progressDialog.dismiss();
         }
      }

   }
}
