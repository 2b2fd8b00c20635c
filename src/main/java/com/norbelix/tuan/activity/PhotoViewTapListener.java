/*
 * Finishes the photo viewer activity, reached through the owning adapter, when the PhotoView
 * reports a tap on the view.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片页面视图按下事件的监听器
 * 
 */
class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    /** PageAdapter对象 */
    final PhotoPagerAdapter owner;

    /**
     * 构造函数。
     * 
     * @param photoPagerAdapter PageAdapter对象
     */
    PhotoViewTapListener(PhotoPagerAdapter photoPagerAdapter) {
        owner = photoPagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        owner.activity.finish();
    }

}
