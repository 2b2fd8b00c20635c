/*
 * Pages through the activity's pictures list. Each page is a full-size PhotoView filled by the
 * activity's bitmapLoader, and a tap on it finishes the viewer. instantiateItem delegates to
 * createPhoto and destroyItem removes the view, and both store the container on the activity.
 * Because the page object is the view itself, isViewFromObject is an identity check.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览页面的ViewPager使用的适配器（Adapter）。
 * 
 */
class PhotoPagerAdapter extends PagerAdapter {
    /** 事件上下文Activity对象 */
    final PhotoViewPagerActivity activity;

    /**
     * 构造函数
     * 
     * @param photoViewPagerActivity Activity对象
     */
    PhotoPagerAdapter(PhotoViewPagerActivity photoViewPagerActivity) {
        activity = photoViewPagerActivity;
    }

    /**
     * 创建图片
     * 
     * @param container 容器
     * @param position 位置
     * @return 视图
     */
    public View createPhoto(ViewGroup container, int position) {
        PhotoView photo = new PhotoView(container.getContext());
        // The list entry at position is cast to String and used as the picture's location for the
        // loader.
        activity.bitmapLoader.display(photo, (String) activity.pictures.get(position));
        // Both tap listeners close the viewer, so a tap on the image or on the space around it
        // ends browsing.
        photo.setOnPhotoTapListener(new PhotoTapListener(this));
        photo.setOnViewTapListener(new PhotoViewTapListener(this));
        container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // photoContainer always ends up as the latest container passed in, both here and in
        // destroyItem.
        activity.photoContainer = container;
        return photo;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        activity.photoContainer = container;
    }

    @Override
    public int getCount() {
        // The count is read from pictures on each call, so changes to that list must be followed
        // by a notify on the adapter.
        return activity.pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPhoto(container, position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
