/*
 * Clears the push notice history. When notices exist, it empties and drops the list, clears the
 * stored pushes, gives the adapter the null list, refreshes it and shows a toast. Otherwise it
 * shows a "nothing to clear" toast unless the network is busy.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.LogUtils;
import com.norbelix.tuan.util.NetworkUtils;

/**
 * 清空按钮点击事件的监听器，清空历史消息
 * 
 */

class PushNoticeClearClickListener implements View.OnClickListener {
    /** 事件上下文Activity对象 */
    final PushNoticeListActivity activity;

    /**
     * 构造函数
     * 
     * @param pushNoticeListActivity Activity对象
     */
    PushNoticeClearClickListener(PushNoticeListActivity pushNoticeListActivity) {
        activity = pushNoticeListActivity;
    }
    
    @Override
    public void onClick(View v) {
        // The test amounts to a non-null, non-empty list. For example, an empty list takes the
        // else branch.
        if (null != activity.notices && (null == activity.notices || 0 != activity.notices.size())) {
            activity.notices.clear();
            // After this, notices is null, so later clicks take the else branch until the list is
            // loaded again.
            activity.notices = null;
            try {
                // A storage failure is printed, but the in-memory list and adapter are cleared
                // anyway.
                activity.dataStore.clearPushes();
                LogUtils.debug("清空完毕", "删除数据库push消息表");
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.noticeAdapter.setMessages(activity.notices);
            activity.noticeAdapter.notifyDataSetChanged();
            Toast.makeText(activity, "清空完毕", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtils.isBusy()) {
                Toast.makeText(activity, "暂无系统消息，无需清空", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
