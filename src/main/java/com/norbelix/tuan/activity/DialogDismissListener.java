/*
 * Click handler that dismisses the dialog it was built with and does nothing else.
 */
package com.norbelix.tuan.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DetailActivity activity;
    private final Dialog dialog;

    DialogDismissListener(DetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
