/*
 * Click listener that closes the category popup without changing cateType or reloading the list.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundPopupDismissListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundPopupDismissListener(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.catePopup.dismiss();
    }
}
