/*
 * Switches the main activity's fragment container to the nearby-deals tab. One transaction lazily
 * creates and adds the AroundFragment with tag "fragment4FJTG", hides whichever of the other three
 * tab fragments exist, refreshes the around fragment and shows it. After the commit it marks tab 2
 * as selected.
 */
package com.norbelix.tuan.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.home.AroundFragment;

/**
 * 附近团购Tab点击事件的监听器
 * 
 */

class FjtgTabClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    /**
     * 构造函数
     */
    FjtgTabClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is created only on the first click. Later clicks reuse the same instance
        // through hide and show, so its state survives tab switches.
        if (activity.aroundFragment == null) {
            activity.aroundFragment = new AroundFragment();
            transaction.add(R.id.fragment_container, activity.aroundFragment, "fragment4FJTG");
        }
        if (activity.tuanFragment != null) {
            transaction.hide(activity.tuanFragment);
        }
       
        if (activity.moreFragment != null) {
            transaction.hide(activity.moreFragment);
        }
        
        if (activity.myTuanFragment != null) {
            transaction.hide(activity.myTuanFragment);
        }
        
        // This is non-null here because of the block above, so the list is refreshed on every
        // switch to this tab, including the first.
        if (activity.aroundFragment != null) {
            ((AroundFragment) activity.aroundFragment).refresh();
        }
        
        transaction.show(activity.aroundFragment);
        transaction.commit();
        // 2 is this tab's index for selectTab. The other main tabs use 0, 1 and 3.
        activity.selectTab(2);
        LogUtils.debug("Fragment4TGDQ", "MainFragmentActivity.Fragment4FJTG.onClick.commit()");
    }
    
}
