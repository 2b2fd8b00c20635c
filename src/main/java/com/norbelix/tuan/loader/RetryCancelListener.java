/*
 * Handles cancels of dialogs opened by executeFromContext. On cancel it sets the global HttpUtil
 * abort flag and marks its own RetryRunnable so that request's result is never posted.
 */
package com.norbelix.tuan.loader;

import android.content.DialogInterface;

import com.norbelix.tuan.util.LogUtils;

class RetryCancelListener implements DialogInterface.OnCancelListener {
    private final RetryRunnable load;

    RetryCancelListener(RetryRunnable load) {
        this.load = load;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtils.log("dialog", "the dialog is cancel");
        HttpUtil.aborted = true;
        load.cancelled = true;
    }
}
