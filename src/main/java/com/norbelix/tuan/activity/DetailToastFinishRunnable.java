/*
 * Shows the first entry of a Cart's items as a short toast and then finishes DetailActivity.
 */
package com.norbelix.tuan.activity;

import android.widget.Toast;

import com.norbelix.tuan.model.Cart;

class DetailToastFinishRunnable implements Runnable {
    final DetailActivity activity;
    private final Cart result;

    DetailToastFinishRunnable(DetailActivity activity, Cart result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        // Requires a non-empty item list whose first element is a String, or run throws.
        Toast.makeText(this.activity, (String)this.result.getItems().get(0), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
