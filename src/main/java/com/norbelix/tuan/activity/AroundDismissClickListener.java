/*
 * Click listener that dismisses the around screen's sort popup and does nothing else, so sortType
 * and the list stay as they were.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundDismissClickListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundDismissClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.sortPopup.dismiss();
    }
}
