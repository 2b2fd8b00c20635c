package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norbelix.tuan.R;
import com.norbelix.tuan.loader.HttpUtil;

import org.json.JSONObject;

class FeedbackHandler extends Handler {
   final FankuiActivity activity;

   FeedbackHandler(FankuiActivity activity) {
      this.activity = activity;
   }

   /**
    * Success is judged by the reply's status (a failed request gives an ERROR reply) and current
    * connectivity; the fields are cleared only on success.
    */
   public void handleMessage(Message message) {
      boolean sent = false;
      try {
         sent = "SUCC".equalsIgnoreCase(new JSONObject((String) message.obj).getString("status"));
      } catch (Exception e) {
         e.printStackTrace();
      }
      if(sent && HttpUtil.isNetworkAvailable(this.activity)) {
         Toast.makeText(this.activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
         this.activity.adviceEdit.setText("");
         this.activity.contactEdit.setText("");
      } else {
         Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_error_text), Toast.LENGTH_SHORT).show();
      }
   }
}
