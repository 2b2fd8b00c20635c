/*
 * Click listener that opens the filter popup, passing the clicked view itself to showFilterPopup.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundViewClickListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundViewClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showFilterPopup(v);
    }
}
