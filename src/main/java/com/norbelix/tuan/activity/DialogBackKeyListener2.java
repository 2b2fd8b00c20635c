/*
 * Dismisses its dialog when a back key event is reported, then leaves the event to the dialog's
 * normal key handling.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框监听BackKey事件的监听器，隐藏对话框
 * 
 */

class DialogBackKeyListener2 implements DialogInterface.OnKeyListener {
    /** 对话框 */
    private final Dialog dialog;

    final MainFragmentHandler handler;

    /**
     * 构造函数
     * 
     * @param dialog 对话框实例
     */
    DialogBackKeyListener2(MainFragmentHandler handler, final Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }
    
    @Override
    public boolean onKey(DialogInterface dialogInter, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        // Returning false marks the key as not handled, so default processing of the back key
        // still happens after the dismiss.
        return false;
    }
    
}
