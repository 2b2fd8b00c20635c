/*
 * Key listener for the dialog built by ExperienceToggleClickListener. A Back press dismisses the
 * dialog and leaves the stored status unchanged, just as the cancel button does.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ExperienceKeyListener implements DialogInterface.OnKeyListener {

    final ExperienceToggleClickListener owner;

    private final Dialog dialog;


    ExperienceKeyListener(ExperienceToggleClickListener toggle, Dialog dialog)
    {
        super();
        this.owner = toggle;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(android.content.DialogInterface dialogInterface, int keyCode, android.view.KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning false reports the key as unhandled, so the dialog still applies its default
        // key handling and other keys pass through.
        return false;

    }
}
