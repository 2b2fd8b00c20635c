/*
 * Opens FankuiActivity with no extras when clicked, using the owning MoreFragment's activity as
 * the launch context.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.FankuiActivity;

/**
 * 反馈建议
 * 
 * 
 */
class FeedbackClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    FeedbackClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        // The fragment's host activity is the context, so a click is expected only while the
        // fragment is attached.
        Intent intent = new Intent(fragment.getActivity(),
                FankuiActivity.class);
        fragment.startActivity(intent);
    }
}
