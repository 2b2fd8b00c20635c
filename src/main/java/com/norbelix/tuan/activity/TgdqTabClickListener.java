/*
 * Switches the main fragment container to the home deals tab. One transaction adds a HomeFragment
 * with tag "fragment4TGDQ" on first use, hides the More, around and my-deals fragments when they
 * exist, and shows it. It then marks tab 0 as selected.
 */
package com.norbelix.tuan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.home.HomeFragment;

/**
 * 团购导航Tab点击事件的监听器
 * 
 */

class TgdqTabClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    /**
     * 构造函数
     */
    TgdqTabClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // This is the same tuanFragment that the city dialog later casts to HomeFragment and
        // reloads.
        if (activity.tuanFragment == null) {
            activity.tuanFragment = new HomeFragment();
            transaction.add(R.id.fragment_container, activity.tuanFragment, "fragment4TGDQ");
        }
        if (activity.moreFragment != null) {
            transaction.hide(activity.moreFragment);
        }
      
        if (activity.aroundFragment != null) {
            transaction.hide(activity.aroundFragment);
        }
      
        if (activity.myTuanFragment != null) {
            transaction.hide(activity.myTuanFragment);
        }
        transaction.show(activity.tuanFragment);
        transaction.commit();
        // 0 is the home tab's index in selectTab's numbering.
        activity.selectTab(0);
        LogUtils.debug("Fragment4TGDQ", "MainFragmentActivity.Fragment4TGDQ.onClick.commit()");
    }
    
}
