/*
 * Task whose run writes a first-launch cache-clear debug entry and nothing else; any exception is
 * printed.
 */
package com.norbelix.tuan.activity;

import com.norbelix.tuan.util.LogUtils;

class FirstLaunchCacheClearTask implements Runnable {
   final FirstGuideActivity activity;

   FirstLaunchCacheClearTask(FirstGuideActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         LogUtils.debug("第一次启动清理缓存", "成功");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
