/*
 * Finishes the photo viewer activity, reached through the owning adapter, when the photo itself is
 * tapped.
 */
package com.norbelix.tuan.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片单击事件监听器
 * 
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    /** PageAdapter对象 */
    final PhotoPagerAdapter owner;

    /**
     * 构造函数。
     * 
     * @param photoPagerAdapter PageAdapter对象
     */
    PhotoTapListener(PhotoPagerAdapter photoPagerAdapter) {
        owner = photoPagerAdapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        owner.activity.finish();
    }

}
