/*
 * Hides OrderActivity's bottom tip layout when the animation it listens to ends. Start and repeat
 * events do nothing.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画执行用的监听器，动画结束时隐藏底部提示
 * 
 */

class HideAnimationListener implements Animation.AnimationListener {
    /** 事件上下文Activity对象 */
    final OrderActivity activity;

    /**
     * 构造函数
     * 
     * @param orderActivity 事件上下文Activity对象
     */
    HideAnimationListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // GONE, not INVISIBLE, so the tip stops taking layout space once the animation finishes.
        activity.bottomTipLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

}
