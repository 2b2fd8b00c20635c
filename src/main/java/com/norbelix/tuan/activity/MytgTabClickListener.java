/*
 * Switches the main fragment container to the my-deals tab. One transaction adds a MyTuanFragment
 * with tag "fragment4MYTG" on first use, hides the home, More and around fragments when they
 * exist, and shows it. It then marks tab 3 as selected.
 */
package com.norbelix.tuan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.home.MyTuanFragment;

/**
 * 我的团购Tab点击事件的监听器
 * 
 */

class MytgTabClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    /**
     * 构造函数
     */
    MytgTabClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is created once and then reused through hide and show on later clicks.
        if (activity.myTuanFragment == null) {
            activity.myTuanFragment = new MyTuanFragment();
            transaction.add(R.id.fragment_container, activity.myTuanFragment, "fragment4MYTG");
        }
        if (activity.tuanFragment != null) {
            transaction.hide(activity.tuanFragment);
        }
       
        if (activity.moreFragment != null) {
            transaction.hide(activity.moreFragment);
        }
        
        if (activity.aroundFragment != null) {
            transaction.hide(activity.aroundFragment);
        }
        
        transaction.show(activity.myTuanFragment);
        transaction.commit();
        // 3 is the my-deals tab's index in selectTab's numbering.
        activity.selectTab(3);
        LogUtils.debug("Fragment4TGDQ", "MainFragmentActivity.Fragment4MYTG.onClick.commit()");
    }
    
}
