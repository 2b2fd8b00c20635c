/*
 * Confirm-button handler for the dialog built by ExperienceToggleClickListener. It dismisses the
 * dialog, shows the closed drawable on the fragment's experienceToggleBtn, and stores "close"
 * under the status preference keys. The toggle reads that value on its next click, which then
 * takes the reopen path.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

class ExperienceConfirmClickListener implements View.OnClickListener {

    final ExperienceToggleClickListener owner;

    private final Dialog dialog;


    ExperienceConfirmClickListener(ExperienceToggleClickListener toggle, Dialog dialog)
    {
        super();
        this.owner = toggle;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view)
    {
        dialog.dismiss();
        owner.fragment.experienceToggleBtn.setBackgroundResource(R.drawable.button_close);
        PrefsUtil.putString(owner.fragment.getActivity(),
                "tiyan_status_open_close_type_tag",
                "tiyan_status_open_close_key_tag",
                "close");
    }
}
