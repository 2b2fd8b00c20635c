/*
 * Click listener that dismisses the around screen's distance popup; it holds no state beyond the
 * activity reference it was built with.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundDialogDismissClickListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundDialogDismissClickListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.distancePopup.dismiss();
    }
}
