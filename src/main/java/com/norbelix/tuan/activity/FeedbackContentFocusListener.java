/*
 * Hides the advice field's hint while it has focus: gaining focus saves the hint in the view's tag
 * and clears it, and losing focus restores it.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.EditText;

class FeedbackContentFocusListener implements View.OnFocusChangeListener {
   final FankuiActivity activity;

   FeedbackContentFocusListener(FankuiActivity activity) {
      this.activity = activity;
   }

   public void onFocusChange(View view, boolean hasFocus) {
      EditText editText = (EditText)view;
      if(!hasFocus) {
         // Relies on an earlier focus gain having stored the hint; a null tag throws here.
         editText.setHint(editText.getTag().toString());
      } else {
         editText.setTag(editText.getHint().toString());
         editText.setHint("");
      }
   }
}
