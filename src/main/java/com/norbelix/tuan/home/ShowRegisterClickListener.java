package com.norbelix.tuan.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

/**
 * Switches the page to the registration form. layout is the register form; view is the header
 * holding the title and both icons.
 */
class ShowRegisterClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;

    private final LinearLayout layout;

    private final View view;


    ShowRegisterClickListener(MyTuanFragment mytuanFragment, LinearLayout linearlayout, View view1)
    {

        super();

        this.fragment = mytuanFragment;
        this.layout = linearlayout;
        this.view = view1;
    }

    @Override
    public void onClick(android.view.View view)
    {

        // Hides the logged-out and login blocks and shows the register block, so only the
        // registration form stays visible.
        fragment.noLoginBlock.setVisibility(LinearLayout.GONE);
        layout.setVisibility(LinearLayout.VISIBLE);
        fragment.toLoginLoginBlock.setVisibility(LinearLayout.GONE);
        fragment.toLoginRegisterBlock.setVisibility(LinearLayout.VISIBLE);
        ((TextView) this.view.findViewById(R.id.category_text)).setText("注册");

        fragment.loggedInBlock.setVisibility(LinearLayout.GONE);
        this.view.findViewById(R.id.left_icon).setVisibility(LinearLayout.VISIBLE);
        this.view.findViewById(R.id.right_icon).setVisibility(LinearLayout.VISIBLE);
    }


}
