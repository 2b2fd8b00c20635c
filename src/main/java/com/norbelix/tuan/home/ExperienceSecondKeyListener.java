/*
 * Key listener for the dialog built by ExperienceSecondToggleClickListener. Back dismisses the
 * dialog without touching the stored status.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.content.DialogInterface;

class ExperienceSecondKeyListener implements DialogInterface.OnKeyListener {

    final ExperienceSecondToggleClickListener owner;

    private final Dialog dialog;


    ExperienceSecondKeyListener(ExperienceSecondToggleClickListener toggle, Dialog dialog)
    {
        super();
        this.owner = toggle;
        this.dialog = dialog;

    }

    @Override
    public boolean onKey(android.content.DialogInterface dialogInterface, int keyCode, android.view.KeyEvent event)
    {

        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        // False marks the event as unhandled, so the dialog's own key handling still runs and keys
        // other than Back are left alone.
        return false;

    }
}
