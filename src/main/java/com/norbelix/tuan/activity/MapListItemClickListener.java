/*
 * Opens DetailActivity for the deal in the clicked row of the map's bottom list, passing its id as
 * "goodsId".
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.model.Deal;

/**
 * 底部商户列表点击事件的监听器，查看商品详情
 * 
 */

class MapListItemClickListener implements AdapterView.OnItemClickListener {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param mapListActivity Activity对象
     */
    MapListItemClickListener(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes nearbyShops directly, so that list must match the adapter's rows. A bad
        // index or a null list is caught and printed, and nothing opens.
        try {
        	 Intent intent = new Intent(activity, DetailActivity.class);
             intent.putExtra("goodsId", ((Deal) activity.nearbyShops.get(position)).getDealId());
             activity.startActivity(intent);
        } catch (Exception e) {
        	 e.printStackTrace();
        }
    }
}
