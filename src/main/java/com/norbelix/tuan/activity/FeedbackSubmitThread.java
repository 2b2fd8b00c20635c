package com.norbelix.tuan.activity;

import java.util.HashMap;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;

class FeedbackSubmitThread extends Thread {
    final FeedbackSubmitListener parent;

    FeedbackSubmitThread(FeedbackSubmitListener parent) {
        this.parent = parent;
    }

    /**
     * Posts the raw reply as message 1 with no delay, then closes the progress dialog;
     * FeedbackHandler reads that reply's status.
     */
    public void run() {
        HashMap params = new HashMap();
        params.put("m", "feedback");
        params.put("content", parent.activity.adviceEdit.getText().toString().trim());
        params.put("contact", parent.activity.contactEdit.getText().toString().trim());
        // The endpoint is entry 24 of AppConstants.apiUrls.
        String response = HttpUtil.postPlain((String) AppConstants.apiUrls.get(Integer.valueOf(24)), params, parent.activity);
        parent.activity.handler.sendMessageDelayed(parent.activity.handler.obtainMessage(1, response), 0L);
        parent.progressDialog.dismiss();
    }
}
