/*
 * Click listener that opens the around screen's distance popup through showDistancePopup, passing
 * the activity's area filter layout as the view.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundButtonClickListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundButtonClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.showDistancePopup(activity.areaFilterLayout);
    }
}
