/*
 * Click handler that asks AroundActivity to show its category popup, passing the activity's
 * cateFilterLayout view.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundFilterListener implements View.OnClickListener {
    final AroundActivity activity;

    AroundFilterListener(AroundActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showCatePopup(this.activity.cateFilterLayout);
    }
}
