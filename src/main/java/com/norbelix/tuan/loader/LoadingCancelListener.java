package com.norbelix.tuan.loader;

import android.content.DialogInterface;

import com.norbelix.tuan.util.LogUtils;

/**
 * Cancelling the loading dialog aborts the HTTP call and stops the pending result from being
 * delivered.
 */
class LoadingCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface arg0) {
        LogUtils.log("dialog", "the dialog is cancel");
        HttpUtil.aborted = true;
        RequestLoader.loadEnabled = false;
    }
}
