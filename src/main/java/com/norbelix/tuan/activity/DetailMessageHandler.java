/*
 * Runs DetailActivity's UI messages by code. Codes 1, 2, 4 and 5 show share toasts (weibo success,
 * qq space success, cancelled, failed), 6 calls fillGoodsData, and 3 and unknown codes do nothing.
 * Code 7 drives the fixed button bar: DetailTouchListener posts it, and while scrollY keeps
 * changing the handler re-posts itself every 5 ms, so polling stops once two reads match.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.LogUtils;

class DetailMessageHandler extends Handler {
   final DetailActivity activity;

   DetailMessageHandler(DetailActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
        case 1:
           Toast.makeText(this.activity, "分享微博成功！", Toast.LENGTH_SHORT).show();
           break;
        case 2:
           Toast.makeText(this.activity, "分享qq空间成功！", Toast.LENGTH_SHORT).show();
           break;
        case 3:
        default:
           break;
        case 4:
           Toast.makeText(this.activity, "分享取消！", Toast.LENGTH_SHORT).show();
           break;
        case 5:
           Toast.makeText(this.activity, "分享失败！", Toast.LENGTH_SHORT).show();
           break;
        case 6:
           this.activity.fillGoodsData();
           break;
        case 7:
           LogUtils.debug("===================onScrollChanged()", "block_scroll_view.getScrollY()=" + this.activity.scrollView.getScrollY() + "  lastY=" + this.activity.lastScrollY);
           if(this.activity.lastScrollY != this.activity.scrollView.getScrollY()) {
              // Re-posted only while scrollY moves, so a fling keeps this loop running until the
              // view settles.
              this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(7, this.activity.scrollView), 5L);
              this.activity.lastScrollY = this.activity.scrollView.getScrollY();
              this.activity.scrollBtnLayout.getLocationOnScreen(this.activity.scrollBtnLocation);
              this.activity.staticBtnLayout.getLocationOnScreen(this.activity.staticBtnLocation);
              LogUtils.debug("===================onScrollChanged()", "location[1]=" + this.activity.scrollBtnLocation[1] + "   location2[1]=" + this.activity.staticBtnLocation[1]);
              // Shows the fixed bar once the scrolling bar reaches or passes it on screen; for
              // example, scrolling y 140 against fixed y 150 shows it, and 160 hides it.
              if(this.activity.scrollBtnLocation[1] <= this.activity.staticBtnLocation[1]) {
                 this.activity.staticBtnLayout.setVisibility(View.VISIBLE);
              } else {
                 this.activity.staticBtnLayout.setVisibility(View.GONE);
              }
           }
           break;
      }
   }
}
