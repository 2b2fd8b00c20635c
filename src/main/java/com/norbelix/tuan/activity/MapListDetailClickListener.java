/*
 * Opens the deal behind the map's single-item panel. The panel's tag is a key into shopMap, and
 * that Deal's id is passed to DetailActivity as "goodsId".
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.model.Deal;

/**
 * 底部商户详情点击事件的监听器，查看商品详情
 * 
 */

class MapListDetailClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final MapListActivity activity;

    /**
     * 构造函数
     * 
     * @param mapListActivity Activity对象
     */
    MapListDetailClickListener(MapListActivity mapListActivity) {
        activity = mapListActivity;
    }

    @Override
    public void onClick(View v) {
        // A failure updating the browse counter is printed and ignored, so the detail page still
        // opens.
        try {
            MyApplication.counters.setBrowseCount(MyApplication.counters.getBrowseCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag must be a String key present in shopMap. The cast and lookup below assume it.
        String dealDetailId = (String) activity.mapOneItemLayout.getTag();

        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("goodsId", ((Deal) activity.shopMap.get(dealDetailId)).getDealId());
        activity.startActivity(intent);
    }

}
