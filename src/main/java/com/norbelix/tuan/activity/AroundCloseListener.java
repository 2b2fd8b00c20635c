/*
 * Click listener that closes the AroundActivity it was built with, whichever view was clicked.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AroundCloseListener implements View.OnClickListener {
    final AroundActivity activity;


    AroundCloseListener(AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
