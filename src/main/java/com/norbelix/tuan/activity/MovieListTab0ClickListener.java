/*
 * On each click, selects the first tab of the MovieListActivity it holds by calling selectTab with
 * index 0.
 */
package com.norbelix.tuan.activity;

import android.view.View;

/**
 * Tab点击事件的监听器
 * 
 */

class MovieListTab0ClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final MovieListActivity activity;
    
    /**
     * 构造函数
     * 
     * @param movieListActivity Activity对象
     */
    MovieListTab0ClickListener(MovieListActivity movieListActivity) {
        activity = movieListActivity;
    }
    
    @Override
    public void onClick(View v) {
        activity.selectTab(0);
    }
    
}
