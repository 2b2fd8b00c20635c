/*
 * Watches the share dialog's text box and, after every change, rewrites the tip with 140 minus the
 * current length; for example, 100 characters gives 40.
 */
package com.norbelix.tuan.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ContentWatcher implements TextWatcher {
    final QzoneShareDialog dialog;

    ContentWatcher(QzoneShareDialog shareDialog) {
        dialog = shareDialog;
    }

    public void afterTextChanged(Editable s) {
    	
    }

    public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	int leftNum = 140 - dialog.contentEdit.getText().toString().length();
        dialog.fontSizeTip.setText("您还可以输入" + leftNum + "个字");
    }
}
