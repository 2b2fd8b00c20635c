/*
 * Switches the fragment's panel to the registration form: hides the no-login and logged-in blocks
 * and the login sub-block, shows the register container and sub-block, sets the header to "注册" and
 * shows both header buttons. After the switch it adds one to the register click count kept on
 * MyApplication.counters.
 */
package com.norbelix.tuan.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.MyApplication;

class RegisterTabListener implements View.OnClickListener {
    final MyTuanFragment fragment;
    private final LinearLayout registerContainer;
    private final View contentView;

    RegisterTabListener(MyTuanFragment myTuanFragment, LinearLayout registerContainer, View contentView) {
        this.fragment = myTuanFragment;
        this.registerContainer = registerContainer;
        this.contentView = contentView;
    }

    public void onClick(View v) {
        this.fragment.noLoginBlock.setVisibility(View.GONE);
        this.registerContainer.setVisibility(View.VISIBLE);
        this.fragment.toLoginLoginBlock.setVisibility(View.GONE);
        // The login sub-block is hidden first so that coming from the login view leaves only the
        // register form visible.
        this.fragment.toLoginRegisterBlock.setVisibility(View.VISIBLE);
        
        TextView headerTV = (TextView) this.contentView.findViewById(R.id.category_text);
        headerTV.setText("注册");
        
        this.fragment.loggedInBlock.setVisibility(View.GONE);
        View leftBtn = this.contentView.findViewById(R.id.left_icon);
        leftBtn.setVisibility(View.VISIBLE);
        
        View rightBtn = this.contentView.findViewById(R.id.right_icon);
        rightBtn.setVisibility(View.VISIBLE);
        
        try {
            // Read and write of the shared count are separate calls; any exception is only
            // printed, so the view switch done above is kept.
            MyApplication.counters.setRegisterClickCount(MyApplication.counters.getRegisterClickCount() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
