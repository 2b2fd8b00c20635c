/*
 * Click handler that opens OrderActivity with a plain startActivity. Unlike the collect, history
 * and notice listeners, it passes no request code, so no result returns to the fragment.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.view.View;

import com.norbelix.tuan.activity.OrderActivity;

class OrderClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    OrderClickListener(MyTuanFragment mytuanFragment)
    {
        super();

        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        Intent intent = new Intent(fragment.getActivity(), OrderActivity.class);
        fragment.startActivity(intent);
    }


}
