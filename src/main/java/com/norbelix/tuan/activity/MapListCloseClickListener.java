/*
 * Closes the map list page: each click calls finish on the held MapListActivity.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/**
 * 右上关闭按钮点击事件的监听器，关闭当前页
 * 
 */

class MapListCloseClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param mapListActivity 事件上下文Activity对象
     */
    MapListCloseClickListener(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
