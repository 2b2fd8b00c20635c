/*
 * Pauses banner auto-scrolling while a finger is down on a banner image. When the touch ends or is
 * cancelled, it re-enables scrolling and sets scrollPending.
 */
package com.norbelix.tuan.home;

import android.view.MotionEvent;
import android.view.View;

 class BannerTouchListener implements View.OnTouchListener {//触摸时暂停自动滚动
		final HomeFragment home;
		
		BannerTouchListener(HomeFragment homeFragment) {
			super();
			home = homeFragment;
		}
		
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				//按下动作
				home.autoScrollEnabled = false;
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				//touch结束
				home.autoScrollEnabled = true;
				home.scrollPending = true;
			} else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
				//中断动作
				home.autoScrollEnabled = true;
				home.scrollPending = true;
			}
			// Returning false leaves the event unconsumed, so the pager can still swipe and the
			// banner's click listener still fires.
			return false;
		}

	}
