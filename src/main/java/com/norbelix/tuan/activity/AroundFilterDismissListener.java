/*
 * Click listener that closes the filter popup without a reload; page counters and the list are
 * left as they are.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundFilterDismissListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundFilterDismissListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.filterPopup.dismiss();
    }
}
