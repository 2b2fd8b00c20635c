/*
 * Click handler for the fragment's experienceToggleBtn. It reads the status stored under the
 * shared preference keys. When the value is "close", it reopens at once by setting the open
 * drawable and writing "open". Otherwise, including when nothing is stored, it inflates a
 * confirmation dialog and attaches the ExperienceConfirm, ExperienceCancel and ExperienceKey
 * listeners. Within these listeners, only the confirm button writes "close".
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.DialogUtils;
import com.norbelix.tuan.util.PrefsUtil;

class ExperienceToggleClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    ExperienceToggleClickListener(MyTuanFragment mytuanFragment)
    {
        super();
        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        String status = PrefsUtil.getString(fragment.getActivity(),
                "tiyan_status_open_close_type_tag",
                "tiyan_status_open_close_key_tag");

        // The literal goes first so a null status cannot throw here; null takes the dialog path
        // like "open".
        if ("close".equals(status)) {
            fragment.experienceToggleBtn.setBackgroundResource(R.drawable.button_open);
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
            // The confirm view relabelled above leads to the close path. The view with id cancle
            // only dismisses, so choosing it keeps the status unchanged.
            dialogView.findViewById(R.id.confirm).setOnClickListener(new ExperienceConfirmClickListener(this, dialog));
            dialogView.findViewById(R.id.cancle).setOnClickListener(new ExperienceCancelClickListener(this, dialog));
            // Back dismisses the dialog through this key listener, with the same effect as the
            // cancel button.
            dialog.setOnKeyListener(new ExperienceKeyListener(this, dialog));
            dialog.show();
        }
    }

}
