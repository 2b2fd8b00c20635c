/*
 * Switches the fragment's panel to the login form: hides the no-login and logged-in blocks and the
 * register sub-block, shows the login block, sets the header to "登录" and shows both header
 * buttons.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;

class LoginTabListener implements View.OnClickListener {
    final MyTuanFragment fragment;
    private final View contentView;

    LoginTabListener(MyTuanFragment myTuanFragment, View contentView) {
        this.fragment = myTuanFragment;
        this.contentView = contentView;
    }

    public void onClick(View v) {
        this.fragment.noLoginBlock.setVisibility(View.GONE);
        this.fragment.toLoginBlock.setVisibility(View.VISIBLE);
        // Both sub-blocks are set here so that coming from the register view leaves only the login
        // form visible.
        this.fragment.toLoginLoginBlock.setVisibility(View.VISIBLE);
        TextView headerTV = (TextView) this.contentView.findViewById(R.id.category_text);
        headerTV.setText("登录");

        this.fragment.toLoginRegisterBlock.setVisibility(View.GONE);
        this.fragment.loggedInBlock.setVisibility(View.GONE);
        View leftBtn = this.contentView.findViewById(R.id.left_icon);
        leftBtn.setVisibility(View.VISIBLE);
        
        View rightBtn = this.contentView.findViewById(R.id.right_icon);
        rightBtn.setVisibility(View.VISIBLE);
    }
}
