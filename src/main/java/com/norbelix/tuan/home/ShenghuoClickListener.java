/*
 * Bumps this shortcut's click counter, printing and ignoring any failure, then opens the deal list
 * for category code 3 through HomeFragment.openTuanList.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

 class ShenghuoClickListener implements View.OnClickListener {
    final HomeFragment home;

    ShenghuoClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            MyApplication.counters.setShenghuoCount(MyApplication.counters.getShenghuoCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        home.openTuanList("3", TuanListActivity.class);
    }
}
