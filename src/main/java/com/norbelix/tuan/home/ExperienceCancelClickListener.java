/*
 * Cancel-button handler for the confirmation dialog built by ExperienceToggleClickListener. It
 * only dismisses the dialog, leaving the stored status and the toggle background as they were.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.View;

class ExperienceCancelClickListener implements View.OnClickListener {

    final ExperienceToggleClickListener owner;

    private final Dialog dialog;


    ExperienceCancelClickListener(ExperienceToggleClickListener toggle, Dialog dialog)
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
