package com.norbelix.tuan.activity;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.norbelix.tuan.common.MyApplication;

/**
 * 定位按钮点击事件的监听器，以当前位置重新获取数据
 * 
 */

class MapListLocateClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param mapListActivity 事件上下文Activity对象
     */
    MapListLocateClickListener(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }
    
    @Override
    public void onClick(View v) {
        // Recentres on the location last stored in MyApplication.location, not a fresh fix, then reloads shops
        // around it.
        activity.queryCenter = new LatLng(MyApplication.location.getLatitude(), MyApplication.location.getLongitude());
        if (null != activity.queryCenter) {
            activity.requestShops(false, false);
        }
    }
    
}
