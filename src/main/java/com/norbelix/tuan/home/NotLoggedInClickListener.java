/*
 * Click handler that only shows a short toast on the fragment's activity saying the user is not
 * logged in. It starts no activity and changes no state.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.Toast;

class NotLoggedInClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;


    NotLoggedInClickListener(MyTuanFragment mytuanFragment)
    {

        super();
        this.fragment = mytuanFragment;
    }

    @Override
    public void onClick(android.view.View view)
    {
        Toast.makeText(fragment.getActivity(), "您还没有登录", Toast.LENGTH_SHORT).show();
    }
}
