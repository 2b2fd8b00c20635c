/*
 * Feeds a ViewPager from a fragment list given at construction. The count and items are read
 * straight from that list, and none of these methods reads the held activity.
 */
package com.norbelix.tuan.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPage适配器，提供视图
 * 
 */
public class MovieListPagerAdapter extends FragmentPagerAdapter {
    
    /** 视图列表 */
    private ArrayList fragments;
    /** 事件上下文Activity对象 */
    final MovieListActivity activity;

    public MovieListPagerAdapter(MovieListActivity movieListActivity, FragmentManager fm,
            ArrayList fragments) {
        super(fm);
        activity = movieListActivity;
        this.fragments = fragments;
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        // Items are cast to Fragment, so the list must hold only Fragments.
        return (Fragment) fragments.get(position);
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Defers to the superclass, which reports every position as unchanged.
        // notifyDataSetChanged therefore does not swap out fragments that were already created.
        return super.getItemPosition(object);
    }
    
}
