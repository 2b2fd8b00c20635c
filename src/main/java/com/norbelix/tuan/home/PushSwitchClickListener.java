/*
 * Toggles the push setting. It reads the stored status, flips it between "close" and "open", and
 * updates MoreFragment's switch image to match.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

/**
 * 消息推送开关
 * 
 *
 */
class PushSwitchClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	PushSwitchClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String pushStatus = PrefsUtil.getString(fragment.getActivity(), "push_status_open_close_type_tag",
                "push_status_open_close_key_tag");
		// Only "close" counts as off, so a missing value, which loadSettings shows as on, becomes
		// "close" on the first click.
		if ("close".equals(pushStatus)) {
			fragment.noticeSwitch.setImageResource(R.drawable.button_on);
            PrefsUtil.putString(fragment.getActivity(), "push_status_open_close_type_tag",
                    "push_status_open_close_key_tag", "open");
		} else {
			fragment.noticeSwitch.setImageResource(R.drawable.button_off);
            PrefsUtil.putString(fragment.getActivity(), "push_status_open_close_type_tag",
                    "push_status_open_close_key_tag", "close");
		}
	}
	
}
