/*
 * Background version check for MoreFragment. It posts the current version name and screen size to
 * the URL stored under key 22 in AppConstants.apiUrls and parses the reply into the fragment's
 * checkResult. It then sends message 9 so MoreHandler reports the result.
 */
package com.norbelix.tuan.home;

import java.util.HashMap;

import android.content.Context;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;

class VersionCheckTask implements Runnable {
    final MoreFragment fragment;
    /**
     * Taken when the check starts: once the user has left, the fragment has no activity.
     */
    private final Context context;

    VersionCheckTask(MoreFragment fragment) {
        this.fragment = fragment;
        // Must be constructed while the fragment is attached, since getActivity() is dereferenced
        // here.
        this.context = fragment.getActivity().getApplicationContext();
    }

    @Override
    public void run() {
        HashMap<String, String> checkParams = new HashMap<String, String>();
        checkParams.put("m", "checkver");

        // 检查版本升级
        // 当前版本号
        checkParams.put("ver", AppConstants.versionName);
        checkParams.put("res", AppConstants.screenSize); // 分辨率

        String checkResp = HttpUtil.postPlain(
                (String) AppConstants.apiUrls.get(Integer.valueOf(22)),
                checkParams, context);
        // checkResult is assigned before message 9 is sent, so the handler reads this result.
        // Nothing here catches exceptions, so a throw ends the thread before the message.
        fragment.checkResult = JsonResultParser
                .parseUpdateInfo(checkResp, context);
        fragment.handler.sendEmptyMessage(9);
    }
}
