/*
 * Opens the clicked order. A real detail id opens DetailActivity. Otherwise a non-empty detail URL
 * opens WebViewActivity. With neither, the tap does nothing.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Address;

/**
 * 条目点击事件的监听器
 * 
 */

class OrderItemClickListener implements AdapterView.OnItemClickListener{
    /** 事件上下文Activity对象 */
    final OrderActivity activity;

    /**
     * 构造函数
     * 
     * @param orderActivity 事件上下文Activity对象
     */
    OrderItemClickListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null order list, or a null entry at the clicked position, ends the click quietly.
        if (null == activity.orders) {
            return;
        }
        Address order = (Address) activity.orders.get(position);
        if (null == order) {
            return;
        }
        // An id of "0" counts as no id. For example, id "0" with a URL set opens the web page
        // instead of the detail screen.
        if ((StringUtils.isNotEmpty(order.getDetailId()))
                && !"0".equals(order.getDetailId())) {
            Intent intent = new Intent(activity, DetailActivity.class);
            intent.putExtra("goodsId", order.getDetailId());
            activity.startActivity(intent);
        } else if ((StringUtils.isNotEmpty(order.getDetailUrl()))) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", order.getDetailUrl());
            activity.startActivity(intent);
        }
    }

}
