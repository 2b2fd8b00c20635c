/*
 * Click handler that adds one to the shared collect counter, then opens CollectActivity for result
 * with request code 11, where CollectAltClickListener uses 14.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.CollectActivity;
import com.norbelix.tuan.common.MyApplication;

class CollectClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    CollectClickListener(MyTuanFragment mytuanFragment)
    {

        super();
        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        // A failed counter update is printed and swallowed, so navigation still happens.
        try {

            MyApplication.counters.setCollectNum(MyApplication.counters.getCollectNum() + 1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Intent intent = new Intent(fragment.getActivity(), CollectActivity.class);
        fragment.startActivityForResult(intent, 11);
    }
}
