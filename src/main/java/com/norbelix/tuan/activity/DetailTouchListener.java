/*
 * Starts DetailMessageHandler's code-7 scroll polling from touches on the detail scroll view: move
 * and up events each post code 7 after 5 ms, with the view as the message object.
 */
package com.norbelix.tuan.activity;

import android.view.MotionEvent;
import android.view.View;

import com.norbelix.tuan.util.LogUtils;

class DetailTouchListener implements View.OnTouchListener {
   final DetailActivity activity;

   DetailTouchListener(DetailActivity activity) {
      this.activity = activity;
   }

   /**
    * Resetting lastScrollY to 0 makes the next code-7 message start polling, unless scrollY is
    * already 0.
    */
   public boolean onTouch(View view, MotionEvent event) {
      LogUtils.debug("===================onScrollChanged()", "滑动中。。。。。");
      this.activity.lastScrollY = 0;
      if(event.getAction() == MotionEvent.ACTION_MOVE) {
         this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(7, view), 5L);
      }

      if(event.getAction() == MotionEvent.ACTION_UP) {
         this.activity.uiHandler.sendMessageDelayed(this.activity.uiHandler.obtainMessage(7, view), 5L);
      }

      // Returning false leaves the event unconsumed, so the view still scrolls normally.
      return false;
   }
}
