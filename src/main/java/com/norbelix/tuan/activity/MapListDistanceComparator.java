/*
 * Orders Deal objects by distance, nearest first. The held activity is not used when comparing.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.model.Deal;

import java.util.Comparator;

/**
 * 按照与中心距离排序
 * 
 */
class MapListDistanceComparator implements Comparator {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param mapListActivity Activity对象
     */
    MapListDistanceComparator(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }
    
    @Override
    public int compare(Object object1, Object object2) {
        Deal deal1 = (Deal) object1;
        Deal deal2 = (Deal) object2;
        
        // For example, distances 120 and 80 return 1, so the 80 deal sorts ahead. Equal distances
        // return 0 and keep their order in a stable sort.
        if (deal1.getDistance() > deal2.getDistance()) {
            return 1;
        }
        
        if (deal1.getDistance() == deal2.getDistance()) {
            return 0;
        }
        
        return -1;
    }
    
}
