/*
 * Starts a CacheClearThread for the clicked MoreFragment and shows a success toast right away,
 * without waiting for that thread to finish.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.Toast;

/**
 * 清除缓存点击
 * 
 * 
 */
class CacheClearClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    CacheClearClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        new CacheClearThread(this).start();
        Toast.makeText(fragment.getActivity(), "缓存清理成功",
                Toast.LENGTH_SHORT).show();
    }
}
