/*
 * Retry click handler for AroundActivity's load-state area. It hides the error, then restarts
 * locating if no location is known yet. Otherwise it shows the loading text and requests the list.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.MyApplication;

class AroundReloadListener implements View.OnClickListener {
    final AroundActivity activity;


    AroundReloadListener(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Disabling the layout stops further taps from starting a second retry meanwhile.
        activity.loadStateLayout.setEnabled(false);
        activity.errorLayout.setVisibility(View.GONE);

        if (MyApplication.location == null) {

            activity.locationService.startLocating();
            activity.startLoadThread();

        } else {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.loadingText.setText(activity.getResources().getString(R.string.page_loading_text));
            activity.requestList(true, false);
        }
    }
}
