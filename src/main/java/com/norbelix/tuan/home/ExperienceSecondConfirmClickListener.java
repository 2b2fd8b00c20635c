/*
 * Confirm-button handler for the dialog built by ExperienceSecondToggleClickListener. It dismisses
 * the dialog, shows the closed drawable on noLoginExperienceToggleBtn, and stores "close". It uses
 * the same preference keys as ExperienceConfirmClickListener, so both toggles read and write one
 * shared status.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

class ExperienceSecondConfirmClickListener implements View.OnClickListener {

    final ExperienceSecondToggleClickListener owner;

    private final Dialog dialog;


    ExperienceSecondConfirmClickListener(ExperienceSecondToggleClickListener toggle, Dialog dialog)
    {
        super();
        this.owner = toggle;
        this.dialog = dialog;
    }


    @Override
    public void onClick(android.view.View view)
    {
        dialog.dismiss();
        owner.fragment.noLoginExperienceToggleBtn.setBackgroundResource(R.drawable.button_close);
        PrefsUtil.putString(owner.fragment.getActivity(),
                "tiyan_status_open_close_type_tag",
                "tiyan_status_open_close_key_tag",
                "close");
    }
}
