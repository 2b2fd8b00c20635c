/*
 * Handler that turns message codes into loading and error UI on the around screen. Code 1 shows
 * the page loading text and starts a fresh list request, code 2 shows a locating countdown, and
 * code 3 hides the loading layout and shows the GPS error layout. Any other code matches no case
 * and does nothing.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norbelix.tuan.R;

class AroundHandler extends Handler {
    final AroundActivity activity;

    AroundHandler(final AroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.loadingText.setText(activity.getResources().getString(R.string.page_loading_text));
                activity.requestList(true, false);
            }
            break;
            case 2: {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                // locateCountdown is read when the message is handled, so a value of 3 at that
                // moment shows 正在定位中(3)...
                activity.loadingText.setText("正在定位中(" + activity.locateCountdown + ")...");
            }
            break;
            case 3: {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.errorText.setText(activity.getResources().getString(R.string.gps_error_text));
                // Re-enables the load state layout once the error text is in place.
                activity.loadStateLayout.setEnabled(true);
            }
            break;

        }
    }
}
