/*
 * Finishes a two-stage flip. When the first stage has turned outView away, this swaps visibility
 * and starts the return turn on inView. It carries that first stage's angles and pivot so the
 * second stage mirrors it, and it triggers the map load only when the target is the map.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.amap.mapapi.core.GeoPoint;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.widget.FlipAnimation;

/**
 * Second half of the flip: the new view turns back in; on flipping to the map (pageIndex 1) the deals around the current location load.
 */
class FlipAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;
	final ViewGroup outView, inView;
	final int pageIndex;
	final float toDegree, fromDegree, centerX, centerY;

	FlipAnimationListener(MainActivity activity, ViewGroup outView, ViewGroup inView, int pageIndex,
			float toDegree, float fromDegree, float centerX, float centerY) {
		this.activity = activity;
		this.outView = outView;
		this.inView = inView;
		this.pageIndex = pageIndex;
		this.toDegree = toDegree;
		this.fromDegree = fromDegree;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void onAnimationEnd(Animation animation) {
		outView.setVisibility(View.GONE);
		inView.setVisibility(View.VISIBLE);
		// A first stage from 0 to 90 degrees gives a second stage from -90 back to 0, so the new
		// view finishes face-on.
		FlipAnimation rotation = new FlipAnimation(-toDegree, fromDegree, centerX, centerY, 200, false);
		rotation.setDuration(300);
		rotation.setInterpolator(new DecelerateInterpolator());
		inView.startAnimation(rotation);
		if (pageIndex == 1 && MyApplication.location != null) {
			// The location is in degrees, but the map point takes integer micro-degrees; for
			// example, 39.9 becomes 39900000.
			activity.myLocationPoint = new GeoPoint((int) (MyApplication.location.getLatitude() * 1E6),
					(int) (MyApplication.location.getLongitude() * 1E6));
			activity.mapLoadingPb.setVisibility(View.VISIBLE);
			activity.loadMapTuan(false, false);
		}
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
