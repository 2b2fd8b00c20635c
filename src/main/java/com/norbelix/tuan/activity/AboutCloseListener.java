/*
 * Click listener that closes the AboutActivity it was built with, whichever view was clicked.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity activity;


    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
