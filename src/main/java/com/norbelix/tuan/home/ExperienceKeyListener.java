package com.norbelix.tuan.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the confirmation dialog on Back and leaves the setting unchanged.
 */
class ExperienceKeyListener implements DialogInterface.OnKeyListener {

    final ExperienceToggleClickListener owner;

    private final Dialog dialog;


    ExperienceKeyListener(ExperienceToggleClickListener toggel, Dialog dialog1)
    {
        super();
        this.owner = toggel;
        this.dialog = dialog1;
    }

    @Override
    public boolean onKey(android.content.DialogInterface dialoginterface, int i, android.view.KeyEvent keyevent)
    {

        if (i == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so default handling still runs.
        return false;

    }
}
