package com.norbelix.tuan.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Each page's key is its own view from pages, so isViewFromObject compares identity.
 */
class FirstGuidePagerAdapter extends PagerAdapter {
   final FirstGuideActivity activity;

   FirstGuidePagerAdapter(FirstGuideActivity activity) {
      this.activity = activity;
   }

   /**
    * Removes the view by position in pages, so the list must not change while pages are
    * attached.
    */
   public void destroyItem(View container, int position, Object object) {
      ((ViewPager)container).removeView((View)this.activity.pages.get(position));
   }

   public void finishUpdate(View container) {
   }

   public int getCount() {
      return this.activity.pages.size();
   }

   public Object instantiateItem(View container, int position) {
      ((ViewPager)container).addView((View)this.activity.pages.get(position));
      return this.activity.pages.get(position);
   }

   public boolean isViewFromObject(View view, Object object) {
      return view == object;
   }

   public void restoreState(Parcelable state, ClassLoader loader) {
   }

   /**
    * Returns null, so no pager state is kept across a restore.
    */
   public Parcelable saveState() {
      return null;
   }

   public void startUpdate(View container) {
   }
}
