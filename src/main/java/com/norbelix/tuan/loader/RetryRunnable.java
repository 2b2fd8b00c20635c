package com.norbelix.tuan.loader;

import android.os.Message;

import com.norbelix.tuan.model.Cart;

import java.util.HashMap;

/**
 * Loads on a pool thread and posts the result to the main handler.
 */
class RetryRunnable implements Runnable {
    private final int requestType;
    private final HashMap params;
    private final ResponseListener callback;
    /** Set by this request's own dialog when the user cancels it. */
    volatile boolean cancelled;

    RetryRunnable(int requestType, HashMap params, ResponseListener callback) {
        this.requestType = requestType;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        Cart cart = RequestLoader.loadData(requestType, params);
        // Only a cancel of this request's own dialog drops its result; a later request does not
        // bring it back, and other requests' cancels do not drop it.
        if (!cancelled) {
            //发起异步请求后，在请求结束时回调如下
            Message msg = new Message();
            msg.what = requestType;
            msg.obj = cart;

            // 将回调组件的对象放置于messgae中
            msg.getData().putSerializable("callback", callback);

            RequestLoader.handler.sendMessage(msg);
        }
    }
}
