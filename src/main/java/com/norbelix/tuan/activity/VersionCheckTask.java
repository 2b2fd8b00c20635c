/*
 * Checks for an app update and reports usage along the way. run posts m=checkver with the version,
 * screen size and hao=1 to the API URL under key 22. It stores the parsed result in
 * activity.versionCheckResult and then sends message 2 to the activity's handler. Unless the
 * logging preference reads "0", it also records the start time and adds start time, last use time
 * and click counts to the request.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.DateUtil;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.loader.HttpUtil;
import com.norbelix.tuan.loader.JsonResultParser;
import com.norbelix.tuan.model.Counters;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检测线程
 * 
 */

class VersionCheckTask implements Runnable {
    final MainFragmentActivity activity;

    /**
     * 构造函数
     */
    VersionCheckTask(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 调用API
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("m", "checkver");
        params.put("ver", AppConstants.versionName);
        params.put("res", AppConstants.screenSize);
        params.put("hao", "1");

        // Only a stored "0" turns reporting off. Any other value lets the usage data ride along
        // with the check.
        if (!"0".equals(PrefsUtil.getString(activity, "open_360log_type_tag",
                "open_360log_key_tag"))) {
            // 访问版本查询时把启动和上一次使用时间点上传
            try {
                // The yyyyMMddHHmmss pattern gives a 14-digit stamp, running from year down to
                // seconds. The same value is saved locally and sent as "st".
                String startTime = DateUtil.format(new java.util.Date(), "yyyyMMddHHmmss");
                PrefsUtil.putString(activity, "start_app_time_type_tag", "start_app_time_key_tag",
                        startTime);

                String lastUseTime = PrefsUtil
                        .getString(activity, "last_use_app_time_type_tag",
                                "last_use_app_time_key_tag");

                // 访问版本查询时把点击量上传
                Counters counters = activity.usageRecorder.queryLog();
                if (null != counters) {
                    params.put("st", startTime);
                    params.put("lt", lastUseTime);
                    params.put("click", counters.toDisplayString());
                }
                // The log is cleared whether or not counters was found, and before the request is
                // made.
                activity.usageRecorder.clearLog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs outside any try, so an exception from the post or the parse ends run before
        // the handler is notified.
        String result = HttpUtil.postPlain((String) AppConstants.apiUrls.get(Integer.valueOf(22)), params, activity);

        activity.versionCheckResult = JsonResultParser.parseUpdateInfo(result, activity);

        // The result is stored before message 2 is sent, so the handler can read
        // versionCheckResult when it handles that message.
        activity.handler.sendEmptyMessage(2);
    }

}
