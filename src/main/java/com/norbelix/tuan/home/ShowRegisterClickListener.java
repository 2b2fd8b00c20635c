/*
 * Changes the fragment's visibility state so that only the registration form and its header remain
 * on screen.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

/**
 * Switches the page to the registration form. registerContainer is the register form; contentView
 * is the header holding the title and both icons.
 */
class ShowRegisterClickListener implements View.OnClickListener {

    final MyTuanFragment fragment;

    private final LinearLayout registerContainer;

    private final View contentView;


    ShowRegisterClickListener(MyTuanFragment mytuanFragment, LinearLayout registerContainer, View contentView)
    {

        super();

        this.fragment = mytuanFragment;
        this.registerContainer = registerContainer;
        this.contentView = contentView;
    }

    @Override
    public void onClick(android.view.View view)
    {

        // The not-logged-in block is hidden and the register form shown. After this click the form
        // is the main content of the page.
        fragment.noLoginBlock.setVisibility(LinearLayout.GONE);
        registerContainer.setVisibility(LinearLayout.VISIBLE);
        // Of the two to-login blocks, the login one is hidden and the register one shown, so only
        // one of them is visible at a time.
        fragment.toLoginLoginBlock.setVisibility(LinearLayout.GONE);
        fragment.toLoginRegisterBlock.setVisibility(LinearLayout.VISIBLE);
        ((TextView) this.contentView.findViewById(R.id.category_text)).setText("注册");

        // The logged-in block is hidden as well, so no logged-in content stays beside the form
        // whatever state the page was in.
        fragment.loggedInBlock.setVisibility(LinearLayout.GONE);
        // Both header icons are shown for the register page. SwitchToMainClickListener hides them
        // again when it restores the main view.
        this.contentView.findViewById(R.id.left_icon).setVisibility(LinearLayout.VISIBLE);
        this.contentView.findViewById(R.id.right_icon).setVisibility(LinearLayout.VISIBLE);
    }


}
