package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.loader.HttpUtil;

class FeedbackHandler extends Handler {
   final FankuiActivity activity;

   FeedbackHandler(FankuiActivity activity) {
      this.activity = activity;
   }

   /**
    * Success is judged by current connectivity, not by the reply; the fields are cleared only when
    * the network is up.
    */
   public void handleMessage(Message message) {
      if(HttpUtil.isNetworkAvailable(this.activity)) {
         Toast.makeText(this.activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
         this.activity.adviceEdit.setText("");
         this.activity.contactEdit.setText("");
      } else {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_error_text), Toast.LENGTH_SHORT).show();
      }
   }
}
