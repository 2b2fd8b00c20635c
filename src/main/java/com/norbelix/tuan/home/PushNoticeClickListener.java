/*
 * Click handler that reloads the fragment's noticeList from noticeStore.getAllPushes(). It hands
 * the list to PushNoticeListActivity as "pushNoticeList" and starts the activity for result with
 * request code 13, matching PushNoticeAltClickListener.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.PushNoticeListActivity;

class PushNoticeClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    PushNoticeClickListener(MyTuanFragment mytuanFragment) {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        // Fetching again here keeps the fragment's field and the sent list in step with the store
        // at the moment of the click.
        fragment.noticeList = fragment.noticeStore.getAllPushes();
        Intent intent = new Intent(fragment.getActivity(),
                PushNoticeListActivity.class);

        intent.putExtra("pushNoticeList", fragment.noticeList);
        fragment.startActivityForResult(intent, 13);
    }


}
