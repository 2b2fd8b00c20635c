package com.norbelix.tuan.loader;

import android.content.DialogInterface;

import com.norbelix.tuan.util.LogUtils;

/**
 * Cancelling the loading dialog aborts the HTTP call and stops the pending result of its own
 * request from being delivered.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    private final LoadRunnable load;

    LoadingCancelListener(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LogUtils.log("dialog", "the dialog is cancel");
        HttpUtil.aborted = true;
        load.cancelled = true;
    }
}
