/*
 * Handles clicks on the category 1 entry. It bumps the shared category 1 click counter, then asks
 * HomeFragment to open TuanListActivity for category code "1".
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

/**
 * 分类 1 入口点击
 * 
 * 
 */
class Category1ClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    Category1ClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        // Any exception from the counter update is printed and swallowed, so the list still opens.
        try {
            MyApplication.counters.setCategory1Count(MyApplication.counters.getCategory1Count() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.openTuanList("1", TuanListActivity.class); // 跳转到团购列表页面
    }
}
