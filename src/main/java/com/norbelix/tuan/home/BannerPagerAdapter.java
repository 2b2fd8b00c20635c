/*
 * Endless banner pager for HomeFragment. It reports a near-unbounded page count and maps each
 * position onto the fragment's banner list and a two-row grid of reusable ImageViews, loading each
 * image through the fragment's image loader. Views are reused across positions, so instantiateItem
 * moves an already attached view into the pager before returning it as its own page key.
 */
package com.norbelix.tuan.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Coupon;

public class BannerPagerAdapter extends PagerAdapter {
    final HomeFragment fragment;

    public BannerPagerAdapter(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager keep advancing almost without end, while positions
        // wrap onto the banners by modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the ImageView itself as the page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(View container, int itemIndex) {
        ImageView view;
        // 只有一个活动
        if (fragment.banners.size() == 1) {
            // With one banner, index / 1 % 2 alternates the row, so positions 4 and 5 get
            // bannerViews[0][0] and [1][0] and neighbours get different views. The URL is used as
            // stored, without the size rewrite.
            view = fragment.bannerViews[(itemIndex / fragment.banners.size()) % 2][0];
            fragment.imageLoader.display(view,
                    ((Coupon) fragment.banners.get(0)).getImageUrl());
        } else {
            // 有多个活动
            view = fragment.bannerViews[(itemIndex / fragment.banners.size()) % 2][itemIndex
                    % this.fragment.banners.size()];
            // The column is itemIndex % size and the row flips each full lap. With 3 banners,
            // index 7 gives row (7 / 3) % 2 = 0 and column 1, so banner 1 goes into
            // bannerViews[0][1]. An empty list makes these divisions throw, so at least one banner
            // is required.
            String imgUrl = ((Coupon) fragment.banners.get(itemIndex
                    % this.fragment.banners.size())).getImageUrl();
            // Every ".com/" is rewritten. For example, with a 480x160 banner,
            // ".com/x.jpg" becomes ".com/dm/480_160_/x.jpg".
            if (StringUtils.isNotEmpty(imgUrl) && imgUrl.contains(".com/")) {
                // 在 ".com/" 后插入 dm 路径段
                imgUrl = imgUrl.replace(".com/", ".com/dm/"
                        + AppConstants.bannerWidth + "_" + AppConstants.bannerHeight
                        + "_/");
            }
            fragment.imageLoader.display(view, imgUrl);
        }
        // One ImageView serves many positions, so it may still sit in the pager from an earlier
        // position. It is detached from its current parent first, since a view cannot have two
        // parents.
        if (view.getParent() == null) {
            ((ViewPager) container).addView(view, 0);
        } else {
            ((ViewPager) view.getParent()).removeView(view);
            ((ViewPager) container).addView(view, 0);
        }

        return view;

    }

}
