/*
 * Click handler that returns the page from the to-login state to the main view when that state is
 * showing. It hides the soft keyboard on every click.
 */
package com.norbelix.tuan.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

class SwitchToMainClickListener implements View.OnClickListener {
    final MyTuanFragment fragment;

    private final View contentView;


    SwitchToMainClickListener(MyTuanFragment mytuanFragment, View contentView)
    {

        super();
        this.fragment = mytuanFragment;
        this.contentView = contentView;
    }


    @Override
    public void onClick(android.view.View view)
    {
        // The header and blocks are reset only when toLoginBlock exists and isShown() reports it
        // visible. Otherwise the view state is left as it is and only the keyboard is hidden.
        if (fragment.toLoginBlock != null) {
            if (fragment.toLoginBlock != null && fragment.toLoginBlock.isShown()) {


                // This reverses ShowRegisterClickListener: the header icons are hidden, the
                // not-logged-in block is shown again, and the header title is reset.
                this.contentView.findViewById(R.id.left_icon).setVisibility(LinearLayout.GONE);
                fragment.noLoginBlock.setVisibility(LinearLayout.VISIBLE);
                ((TextView) this.contentView.findViewById(R.id.category_text)).setText("我的团购");
                fragment.toLoginBlock.setVisibility(LinearLayout.GONE);
                this.contentView.findViewById(R.id.right_icon).setVisibility(LinearLayout.GONE);
            }
        }
        // The keyboard is dismissed whether or not the view state changed above. A flags value of
        // 0 passes no extra hide conditions.
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The window token comes from the clicked view.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
