/*
 * Hides the soft keyboard on click, using the clicked view's window token and the input method
 * service from the fragment's activity.
 */
package com.norbelix.tuan.home;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnClickListener {
    final MyTuanFragment fragment;

    HideKeyboardListener(MyTuanFragment myTuanFragment) {
        this.fragment = myTuanFragment;
    }

    public void onClick(View v) {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
