/*
 * Click handler that adds one to the shared history entry counter in MyApplication.counters, then
 * opens HistoryActivity for result with request code 12, the same code HistoryClickListener uses.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.HistoryActivity;
import com.norbelix.tuan.common.MyApplication;

class HistoryAltClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    HistoryAltClickListener(MyTuanFragment mytuanFragment)
    {

        super();
        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        // An Exception from the counter is printed and swallowed, so the counter cannot prevent
        // the launch.
        try {
            MyApplication.counters.setHistoryEntryCount(MyApplication.counters.getHistoryEntryCount() + 1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Intent intent = new Intent(fragment.getActivity(), HistoryActivity.class);
        fragment.startActivityForResult(intent, 12);
    }


}
