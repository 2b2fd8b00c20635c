/*
 * Keeps the guide's page indicator in step with the pager: each newly selected page index goes to
 * pointWidget.setPoint and is stored in currentPage, while scroll callbacks are ignored.
 */
package com.norbelix.tuan.activity;

import android.support.v4.view.ViewPager;

class FirstGuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final FirstGuideActivity activity;

    FirstGuidePageChangeListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        activity.pointWidget.setPoint(position);
        activity.currentPage = position;
        if(position == activity.pages.size()) {
        }
    }
}
