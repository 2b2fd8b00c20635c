/*
 * Click handler that reloads the fragment's noticeList from noticeStore.getAllPushes(). It passes
 * the list to PushNoticeListActivity as the "pushNoticeList" extra and starts that activity for
 * result with request code 13.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.PushNoticeListActivity;

class PushNoticeAltClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    PushNoticeAltClickListener(MyTuanFragment mytuanFragment) {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        // The list is reloaded on each click, so the extra holds the store's contents at click
        // time and the fragment keeps the same list.
        fragment.noticeList = fragment.noticeStore.getAllPushes();

        Intent intent = new Intent(fragment.getActivity(),
                PushNoticeListActivity.class);

        intent.putExtra("pushNoticeList", fragment.noticeList);
        fragment.startActivityForResult(intent, 13);
    }


}
