/*
 * Opens SearchActivity, with no extras, when the right icon in the home screen's top bar is
 * tapped.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.SearchActivity;

 class SearchClickListener implements View.OnClickListener {
    final HomeFragment home;

    SearchClickListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home.getActivity(), SearchActivity.class);
        home.startActivity(intent);
    }
}
