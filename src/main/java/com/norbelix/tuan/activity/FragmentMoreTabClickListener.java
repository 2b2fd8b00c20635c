/*
 * Switches the main fragment container to the More tab. One transaction adds the MoreFragment on
 * first use with tag "FragmentMore", hides the home, around and my-deals fragments when they
 * exist, and shows More. Unlike the around tab, it does not refresh the fragment. It then marks
 * tab 1 as selected.
 */
package com.norbelix.tuan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.home.MoreFragment;

/**
 * 更多Tab点击事件的监听器
 * 
 */

class FragmentMoreTabClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    /**
     * 构造函数
     */
    FragmentMoreTabClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The More fragment is created and added only once, then reused by show and hide.
        if (activity.moreFragment == null) {
            activity.moreFragment = new MoreFragment();
            transaction.add(R.id.fragment_container, activity.moreFragment, "FragmentMore");
        }
        // Only fragments that already exist are hidden. Ones never opened are still null and are
        // skipped.
        if (activity.tuanFragment != null) {
            transaction.hide(activity.tuanFragment);
        }
      
        if (activity.aroundFragment != null) {
            transaction.hide(activity.aroundFragment);
        }
        
        if (activity.myTuanFragment != null) {
            transaction.hide(activity.myTuanFragment);
        }
        transaction.show(activity.moreFragment);
        transaction.commit();
        // 1 is the More tab's index in selectTab's numbering.
        activity.selectTab(1);
        LogUtils.debug("Fragment4TGDQ", "MainFragmentActivity.FragmentMore.onClick.commit()");
    }
    
}
