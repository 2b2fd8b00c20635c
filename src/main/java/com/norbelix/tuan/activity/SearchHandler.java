/*
 * Receives results from background work for SearchActivity. A message with what 0 makes the
 * activity show its keywords, and any other code is ignored.
 */
package com.norbelix.tuan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 处理Task线程数据处理结果
 * 
 */
class SearchHandler extends Handler {
    /** 事件上下文Activity对象 */
    final SearchActivity activity;
    
    /**
     * 构造函数。
     * 
     * @param searchActivity searchActivity对象
     */
    SearchHandler(SearchActivity searchActivity) {
        activity = searchActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.showKeywords();
            break;
        
        }
    }
    
}
