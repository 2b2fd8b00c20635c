/*
 * Retries order loading: each click asks OrderActivity to load its next page.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/**
 * 重新加载按钮点击事件的监听器
 * 
 */

class OrderRetryClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final OrderActivity activity;

    /**
     * 构造函数
     * 
     * @param orderActivity 事件上下文Activity对象
     */
    OrderRetryClickListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadNextPage();
    }

}
