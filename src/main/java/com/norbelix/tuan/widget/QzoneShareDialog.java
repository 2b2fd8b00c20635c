/*
 * Full-screen dialog that lets the user edit a prefilled summary before sharing, and reports the
 * outcome through a ShareCallback. onCreate sets the layout and then wires up the views, and a
 * ContentWatcher keeps the remaining-character tip up to date as the text changes. The share
 * button stores the edited text in a parameter map and passes that map to onShare. The left icon
 * and the back key both dismiss the dialog and call onCancel.
 */
package com.norbelix.tuan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norbelix.tuan.R;

import java.util.HashMap;

/**
 * Share dialog
 */
public class QzoneShareDialog extends Dialog implements View.OnClickListener {
	private ShareCallback callback = null;
	private Context context = null;
	private HashMap params = null;
	private TextView leftIcon;
	private Button shareButton = null;

	/**
	 * Package-private so ContentWatcher can read the text and update the tip; both stay null until
	 * initViews runs.
	 */
	TextView fontSizeTip = null;
	EditText contentEdit = null;

	private String summary = "";
	
	public QzoneShareDialog(Context context, String summary, ShareCallback callback) {
		super(context,R.style.Dialog_Fullscreen);
		this.context = context;
		this.callback = callback;
		this.summary = summary;
		params = new HashMap();
	}

	private void initViews() {
		leftIcon = (TextView) findViewById(R.id.left_icon);
		leftIcon.setOnClickListener(this);
				
		((TextView)findViewById(R.id.category_text)).setText("分享到新浪微博");
		((TextView)findViewById(R.id.share_where_tips_tv)).setText("分享到新浪微博的内容");
		
		fontSizeTip = (TextView)findViewById(R.id.font_size_tv);
		contentEdit = (EditText)findViewById(R.id.share_qzone_content_et);
		contentEdit.setText(summary);		
		fontSizeTip.setText("您还可以输入" + (140 - contentEdit.getText().toString().length()) + "个字");
		// Added after setText, so the prefilled summary does not fire the watcher; the line above
		// sets the first tip.
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		contentEdit.setSelection(contentEdit.getText().toString().length());
				
		shareButton = (Button)findViewById(R.id.share_qzone_btn);
		shareButton.setOnClickListener(this);
	}
	
	private void collectSummary() {
		if (contentEdit.getText().toString() != null) {
			params.put("param_summary", contentEdit.getText().toString());			
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftIcon) {
			dismiss();
			callback.onCancel();
		} else if (v == shareButton) {
			// Stored under the key "param_summary", so a second click overwrites the same entry.
			collectSummary();
			if (params.size() > 0) {
				callback.onShare(params);
				dismiss();
			} else {
				callback.onShare(null);
				dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share_qzone_dialog_view);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			callback.onCancel();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);			
		}	
		return result;
	}
}
