/*
 * Counts the tap, then opens SelectCityActivity for a result with request code 11.
 * HomeFragment.onActivityResult handles that code by showing, saving and reloading for the chosen
 * city.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.SelectCityActivity;
import com.norbelix.tuan.common.MyApplication;

 class SelectCityClickListener implements View.OnClickListener {
    final HomeFragment home;

    SelectCityClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // A counter failure is printed and never blocks opening the picker.
        try {
            MyApplication.counters.setCityClickCount(MyApplication.counters.getCityClickCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setClass(home.activity, SelectCityActivity.class);
        home.startActivityForResult(intent, 11);
    }
}
