/*
 * Skip-button handler for the first-run guide that calls enterMain, the same step the enter button
 * takes.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class FirstGuideSkipListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    FirstGuideSkipListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.enterMain();
    }
}
