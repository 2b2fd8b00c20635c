/*
 * Retries the order request after an error. It hides the error layout, shows the loading layout
 * and requests the orders again.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/**
 * 重新加载按钮点击事件的监听器
 * 
 */

class OrderShowClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final OrderActivity activity;

    /**
     * 构造函数
     * 
     * @param orderActivity 事件上下文Activity对象
     */
    OrderShowClickListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        // The layouts are swapped before the request so the loading state shows as soon as it
        // starts.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.requestOrders();
    }

}
