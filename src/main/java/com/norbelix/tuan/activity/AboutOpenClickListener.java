/*
 * Opens the function introduction page: each click builds an explicit Intent from the held
 * AboutActivity to AboutFunctionActivity and starts it.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

/**
 * 功能介绍项点击事件的监听器，打开功能介绍页
 * 
 */

class AboutOpenClickListener implements View.OnClickListener {
    final AboutActivity activity;

    /**
     * 构造函数
     */
    AboutOpenClickListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutFunctionActivity.class);
        activity.startActivity(intent);
    }
    
}
