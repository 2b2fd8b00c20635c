/*
 * Bumps this shortcut's click counter, printing and ignoring any failure, then opens the deal list
 * for category code 4 through HomeFragment.openTuanList.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

 class WanggouClickListener implements View.OnClickListener {
    final HomeFragment home;

    WanggouClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            MyApplication.counters.setWanggouCount(MyApplication.counters.getWanggouCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        home.openTuanList("4", TuanListActivity.class);
    }
}
