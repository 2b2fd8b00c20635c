/*
 * Waits for the banner pager's first layout, records its measured width and height in
 * AppConstants, then starts AdLoadTask on a new thread.
 */
package com.norbelix.tuan.home;

import android.view.ViewTreeObserver;

import com.norbelix.tuan.common.AppConstants;

		class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

			final HomeFragment home;

		LayoutReadyListener(HomeFragment homeFragment)
		  {						
				home = homeFragment;
			}
		
			public void onGlobalLayout() {
				// The listener removes itself first, so it runs once per addLayoutListener call
				// rather than on every later layout.
				home.pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				AppConstants.bannerWidth = home.pager.getWidth(); 
				AppConstants.bannerHeight = home.pager.getHeight();
				Thread adLoadTask = new Thread(new AdLoadTask(this));
				adLoadTask.start();
			}
		}
