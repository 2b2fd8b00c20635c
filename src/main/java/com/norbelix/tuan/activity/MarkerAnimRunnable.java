/*
 * Animates a map marker from startPosition to endPosition over 1500 ms. Each run turns the time
 * since startTime into an interpolated fraction t. It places the marker at the linear blend of the
 * two points for that t and reposts itself on the handler every 16 ms until t reaches 1. startTime
 * must come from SystemClock.uptimeMillis, the same clock run reads.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * 跳动的标记-Runnable，按时间刷新位置
 * 
 */
class MarkerAnimRunnable implements Runnable {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    /** 起始时间 */
    private final long startTime;
    /** 插值器 */
    private final Interpolator interpolator;
    /** 插值为1时的位置 */
    private final LatLng endPosition;
    /** 插值为0时的位置 */
    private final LatLng startPosition;
    /** 标记 */
    private final Marker marker;
    /** Handler */
    private final Handler handler;

    MarkerAnimRunnable(MapListActivity mapListActivity, long start, Interpolator inter, LatLng endPos,
            LatLng startPos, Marker startMarker, Handler handler) {
        activity = mapListActivity;
        startTime = start;
        interpolator = inter;
        endPosition = endPos;
        startPosition = startPos;
        marker = startMarker;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        long thisUptime = SystemClock.uptimeMillis();
        // The raw fraction is elapsed time over 1500 ms. For example, 750 ms gives 0.5 before the
        // interpolator reshapes it.
        float t = interpolator.getInterpolation((float) (thisUptime - startTime)
                / 1500.0F);
        // t = 0 puts the marker at startPosition and t = 1 at endPosition, matching the field
        // comments.
        double lng = t * endPosition.longitude + (1 - t) * startPosition.longitude;
        double lat = t * endPosition.latitude + (1 - t) * startPosition.latitude;
        marker.setPosition(new LatLng(lat, lng));
        // Stopping depends on the interpolated value reaching 1. The last frame, at t of 1 or
        // more, is still drawn before the reposting stops.
        if (t < 1.0) {
            // Post again 16mSecs later.
            handler.postDelayed(this, 16L);
        }
    }
    
}
