/*
 * Runs on the handler's looper thread: it casts msg.obj back to the Cart, takes the listener from
 * the message bundle, calls onResult with the request type, then dismisses the shared loading
 * dialog if it is showing.
 */
package com.norbelix.tuan.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norbelix.tuan.model.Cart;

class LoaderHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        Cart cart = (Cart) msg.obj;

        Bundle b = msg.getData();
        ResponseListener callback = (ResponseListener) b.getSerializable("callback");

        callback.onResult(msg.what, cart);
        if (RequestLoader.loadingDialog != null && RequestLoader.loadingDialog.isShowing()) {
            RequestLoader.loadingDialog.dismiss();
        }
    }
}
