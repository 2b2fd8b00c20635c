/*
 * Click handler that leaves the first-run guide by calling FirstGuideActivity.enterMain;
 * FirstGuideSkipListener does the same.
 */
package com.norbelix.tuan.activity;

import android.view.View;

class FirstGuideEnterListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    FirstGuideEnterListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.enterMain();
    }
}
