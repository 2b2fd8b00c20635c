package com.norbelix.tuan.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.norbelix.tuan.util.LogUtils;

/**
 * 视图缩放改变后事件的监听器，重新获取数据
 * 
 */

class MapListCameraListener implements AMap.OnCameraChangeListener {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param mapListActivity Activity对象
     */
    MapListCameraListener(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }
    
    @Override
    public void onCameraChange(CameraPosition cameraposition) {
        // Any camera movement slides out and hides the open shop card.
        if (null != activity.mapItemLayout && activity.mapItemLayout.isShown()) {
            if (null != activity.closeToRightAnim) {
                activity.mapItemLayout.startAnimation(activity.closeToRightAnim);
            }
            activity.mapItemLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onCameraChangeFinish(CameraPosition cameraposition) {
        float distance = AMapUtils.calculateLineDistance(cameraposition.target, activity.queryCenter);
        LogUtils.log("onCameraChangeFinish", "distance:" + distance + "米");
        // Reload only when the new centre is more than 1000 m from the last query point and no
        // load is running. For example, a 600 m pan keeps the current shops. queryCenter moves only
        // here, so the distance is always measured from the last reload point.
        if (distance > 1000 && !activity.loading) {
            activity.queryCenter = cameraposition.target;
            if (null != activity.queryCenter) {
                activity.requestShops(false, false);
            }
        }
    }
    
}
