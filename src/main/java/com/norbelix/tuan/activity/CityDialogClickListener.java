/*
 * Confirms a city choice from the switch-city dialog. It dismisses the dialog, copies the pending
 * location from the handler's activity into the shared MyApplication.city, and refreshes the home
 * fragment when it has a view. It then stores the city code and name in preferences, so the choice
 * is kept for the next session.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.home.HomeFragment;

/**
 * 切换城市对话框按钮的事件监听器，隐藏对话框并保存所选城市
 * 
 */

class CityDialogClickListener implements View.OnClickListener {
    /** 对话框 */
    private final Dialog dialog;

    final MainFragmentHandler handler;

    /**
     * 构造函数
     * 
     * @param dialog 对话框实例
     */
    CityDialogClickListener(MainFragmentHandler handler, final Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // 隐藏对话框
        dialog.dismiss();
        
        // Later lines call getName and getCode on this value without a null check, so
        // pendingLocation must be set before the dialog button is clicked.
        MyApplication.city = handler.activity.pendingLocation;

        // The refresh is skipped when the fragment is not created yet or has no view, but the
        // preferences below are still written in that case.
        if (handler.activity.tuanFragment != null && handler.activity.tuanFragment.getView() != null) {
            TextView cityTextView = (TextView) handler.activity.tuanFragment.getView().findViewById(R.id.city_textview);
            cityTextView.setText(" " + MyApplication.city.getName());
            // The casts assume tuanFragment is a HomeFragment. Any exception from the casts or the
            // reload is printed and swallowed, so saving the city still runs.
            try {
                ((HomeFragment) handler.activity.tuanFragment).loadData();
                ((HomeFragment) handler.activity.tuanFragment).addLayoutListener();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PrefsUtil.putString(handler.activity, "lasttime_city_type_tag",
                "lasttime_city_key_tag", MyApplication.city.getCode());
        PrefsUtil.putString(handler.activity, "lasttime_city_type_tag",
                "lasttime_city_name_tag", MyApplication.city.getName());
    }
    
}
