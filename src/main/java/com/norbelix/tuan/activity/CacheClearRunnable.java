/*
 * Runnable tied to XieyiActivity whose only work is writing one log line reporting first-launch
 * cache clearing as successful; a logging failure is printed.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.LogUtils;

class CacheClearRunnable implements Runnable {
    final XieyiActivity activity;

    CacheClearRunnable(final XieyiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            LogUtils.log("第一次启动清理缓存", "成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
