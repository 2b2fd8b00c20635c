/*
 * Handles clicks on the category 501 entry. It bumps the shared category 501 click counter, then
 * asks HomeFragment to open TuanListActivity for category code "501".
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

/**
 * 分类 501 入口点击
 * 
 * 
 */
class Category501ClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    Category501ClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception from the counter update is printed and swallowed, so the list still opens.
        try {
            MyApplication.counters.setCategory501Count(MyApplication.counters.getCategory501Count() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.openTuanList("501", TuanListActivity.class); // 跳转到团购列表页面
    }
}
