/*
 * Handles clicks on the category 2 entry. It bumps the shared category 2 click counter, then asks
 * HomeFragment to open TuanListActivity for category code "2".
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

/**
 * 分类 2 入口点击
 * 
 */
class Category2ClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    Category2ClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        // Any exception from the counter update is printed and swallowed, so the list still opens.
        try {
            MyApplication.counters.setCategory2Count(MyApplication.counters.getCategory2Count() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.openTuanList("2", TuanListActivity.class); // 跳转到团购列表页面
    }
}
