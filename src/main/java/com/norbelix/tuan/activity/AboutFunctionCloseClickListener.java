/*
 * Closes the AboutFunctionActivity it was built with: each click calls finish on that activity.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/**
 * 关闭按钮点击事件的监听器，关闭当前页
 * 
 */

class AboutFunctionCloseClickListener implements View.OnClickListener {
    final AboutFunctionActivity activity;

    /**
     * 构造函数
     */
    AboutFunctionCloseClickListener(AboutFunctionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
