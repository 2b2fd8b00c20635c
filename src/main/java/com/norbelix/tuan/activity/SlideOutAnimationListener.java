/*
 * Only onAnimationStart acts. Setting VISIBLE there, rather than at the end, lets the animation
 * play on a view that is drawn, and nothing in this listener hides the tip again.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Counterpart of HideAnimationListener: the bottom tip starts GONE and is shown as soon as its
 * slide-out animation starts.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {
    final OrderActivity activity;

    SlideOutAnimationListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.bottomTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
    }
}
