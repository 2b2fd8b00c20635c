package com.norbelix.tuan.home;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Closes the logged-out confirmation dialog on Back without changing the setting.
 */
class ExperienceSecondKeyListener implements DialogInterface.OnKeyListener {

    final ExperienceSecondToggleClickListener owner;

    private final Dialog dialog;


    ExperienceSecondKeyListener(ExperienceSecondToggleClickListener toggel, Dialog dialog1)
    {
        super();
        this.owner = toggel;
        this.dialog = dialog1;

    }

    @Override
    public boolean onKey(android.content.DialogInterface dialoginterface, int i, android.view.KeyEvent keyevent)
    {

        if (i == android.view.KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed for default handling.
        return false;

    }
}
