/*
 * Bumps this shortcut's click counter and opens the deal list for category code 502 through
 * HomeFragment.openTuanList. A counter failure is printed and does not block navigation.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.activity.TuanListActivity;
import com.norbelix.tuan.common.MyApplication;

 class JiudianClickListener implements View.OnClickListener {
    final HomeFragment home;

    JiudianClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            MyApplication.counters.setJiudianCount(MyApplication.counters.getJiudianCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        home.openTuanList("502", TuanListActivity.class);
    }
}
