/*
 * Toggles the no-image-without-Wi-Fi setting. It reads the stored flag, flips it between "open"
 * and "close", and updates the switch image in MoreFragment to match.
 */
package com.norbelix.tuan.home;

import android.view.View;

import com.norbelix.tuan.R;
import com.norbelix.tuan.util.PrefsUtil;

/**
 * 非wifi下不加载图片开关
 * 
 * 
 */
class NoWifiImageSwitchClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	NoWifiImageSwitchClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        String netImgFlag = PrefsUtil.getString(fragment.getActivity(),
                "nowifi_image_open_close_type_tag",
                "nowifi_image_open_close_key_tag");
        // Only "open" counts as on, so a missing or unknown value becomes "open" on the first
        // click, consistent with loadSettings showing it as off.
        if ("open".equals(netImgFlag)) {
            fragment.netImgSwitch.setImageResource(R.drawable.button_off);
            PrefsUtil.putString(fragment.getActivity(), "nowifi_image_open_close_type_tag",
                    "nowifi_image_open_close_key_tag", "close");
        } else {
            fragment.netImgSwitch.setImageResource(R.drawable.button_on);
            PrefsUtil.putString(fragment.getActivity(), "nowifi_image_open_close_type_tag",
                    "nowifi_image_open_close_key_tag", "open");
        }
	}

}
