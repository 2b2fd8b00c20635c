/*
 * Cancel-button handler for the confirmation dialog built by ExperienceSecondToggleClickListener.
 * It only dismisses the dialog, so the status preference and the button background stay as they
 * were.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.View;

class ExperienceSecondCancelClickListener implements View.OnClickListener {

    final ExperienceSecondToggleClickListener owner;

    private final Dialog dialog;


    ExperienceSecondCancelClickListener(ExperienceSecondToggleClickListener toggle, Dialog dialog)
    {
        super();
        this.owner = toggle;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view)
    {
        dialog.dismiss();
    }
}
