/*
 * Confirm handler for the filter popup: it closes the popup, marks tag filters as applied and
 * reloads the around list from page 0.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundFilterConfirmListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundFilterConfirmListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.filterPopup.dismiss();
        activity.hasTagFilters = true;
        // Both page counters go back to zero so the reload starts over instead of continuing the
        // earlier paging.
        activity.page = 0;
        activity.prevPage = 0;
        activity.showLoadingState();
        activity.requestList(true, false);
    }
}
