/*
 * Starts MoreFragment's background version check on click; the outcome arrives later as message 9
 * to MoreHandler.
 */
package com.norbelix.tuan.home;

import android.view.View;

/**
 * 检查“版本更新”
 * 
 * 
 */
class VersionUpdateClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    VersionUpdateClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        fragment.checkUpdate();
    }
}
