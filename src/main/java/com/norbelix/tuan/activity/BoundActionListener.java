/*
 * Click handler that hands the whole register-and-bind step to
 * BoundQihooUserActivity.registerAndBind, with no checks of its own.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class BoundActionListener implements View.OnClickListener {
    final BoundQihooUserActivity activity;

    BoundActionListener(BoundQihooUserActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.registerAndBind();
    }
}
