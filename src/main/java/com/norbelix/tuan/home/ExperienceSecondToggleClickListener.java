/*
 * Click handler for the toggle held in the fragment's noLoginExperienceToggleBtn. It reads the
 * shared status preference. A stored "close" switches straight back to "open" and shows the open
 * drawable. Any other value opens a confirmation dialog whose two buttons and Back key are wired
 * to the ExperienceSecond listeners. Among these listeners, only the dialog's confirm button
 * writes "close", so opting out takes two steps while opting in takes one.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;

class ExperienceSecondToggleClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    ExperienceSecondToggleClickListener(MyTuanFragment mytuanFragment)
    {
        super();
        this.fragment = mytuanFragment;

    }


    @Override
    public void onClick(android.view.View view)
    {
        String status = PrefsUtil.getString(fragment.getActivity(), "tiyan_status_open_close_type_tag",
                "tiyan_status_open_close_key_tag");
        // Calling equals on the literal means a null status falls into the else branch instead of
        // throwing, so an unset preference is treated like "open".
        if ("close".equals(status)) {
            fragment.noLoginExperienceToggleBtn.setBackgroundResource(R.drawable.button_open);
            PrefsUtil.putString(fragment.getActivity(),
                    "tiyan_status_open_close_type_tag",
                    "tiyan_status_open_close_key_tag",
                    "open");
        } else {
            // ask for confirmation before leaving the user experience programme
            View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.dialog_alert, null);
            Dialog dialog = DialogUtils.createDialog(fragment.getActivity(), dialogView, "",
                    "为了给你提供更好的使用体验，" +
                            "用户体验计划会且仅收集本软件功能的使用情况以及终端配置，" +
                            "你可通过" +
                            "<a href=\"http://portal.example/static/subject/mobile_white_paper.html\">" +
                            "《示例团购导航手机客户端" +
                            "使用许可协议》</a>查阅详细内容。", true);

            ((TextView) dialogView.findViewById(R.id.confirm)).setText("不参与");
            ((TextView) dialogView.findViewById(R.id.cancle)).setText("参与");
            // The relabelled confirm view leads to the close path, while the view with id cancle
            // only dismisses and leaves the user in the programme.
            dialogView.findViewById(R.id.confirm).setOnClickListener(new ExperienceSecondConfirmClickListener(this, dialog));
            dialogView.findViewById(R.id.cancle).setOnClickListener(new ExperienceSecondCancelClickListener(this, dialog));
            // The key listener covers Back, so leaving the dialog that way behaves like the cancel
            // button.
            dialog.setOnKeyListener(new ExperienceSecondKeyListener(this, dialog));
            dialog.show();
        }
    }


}
