/*
 * Agreement screen that shows the app version and two agreement links. The confirm button records
 * AppConstants.versionName in preferences, opens MainFragmentActivity, closes this screen and
 * clears caches on a background thread.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;
import com.norbelix.tuan.widget.URLSpanNoUnderline;

public class XieyiActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionNameText;
	private TextView linkText;
	private TextView confirmButton;

	public void initViews() {
		versionNameText = (TextView) findViewById(R.id.version_name_tv);
		versionNameText.setText("(Android版 " + AppConstants.versionName + ")");
		linkText = (TextView) findViewById(R.id.link_tv);
		linkText.setText(Html
				.fromHtml("在使用前，请你仔细阅读<a href=\"http://tuan.example/static/subject/mobile_white_paper.html\">《示例团购导航手机客户端使用许可协议》</a>"
						+ "<a href=\"http://privacy.example/privacy/v2/index.html\">《示例隐私保护白皮书》</a>，如果你确定使用本软件即表示你同意接受此条款。"));
		// LinkMovementMethod makes the links tappable; the text from Html.fromHtml is then checked
		// for spans.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = linkText.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) linkText.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			// The builder copies the text, and clearing all of its spans leaves only the link
			// spans rebuilt below.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				// Each URLSpan is replaced by a URLSpanNoUnderline with the same URL and range,
				// plus a fixed link color.
				URLSpanNoUnderline myURLSpan = new URLSpanNoUnderline(url.getURL());
				// Start and end come from the original spannable, whose offsets match the copy.
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), 0);
				style.setSpan(new ForegroundColorSpan(Color.rgb(0x1E, 0x63, 0xCB)), sp.getSpanStart(url), sp.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			linkText.setText(style);
		}
		confirmButton = (TextView) findViewById(R.id.confirm);
	}

	public void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			Intent intent = new Intent(XieyiActivity.this, MainFragmentActivity.class);
			// 修改版本号到首选项中
			PrefsUtil.putString(this, "is_first_type_tag", "is_first_key_tag", AppConstants.versionName);
			startActivity(intent);
			finish();

			// Cache clearing starts after finish, on its own thread, so it does not block the main
			// thread.
			new Thread(new CacheClearRunnable(this)).start();

			break;
		default:
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyi);
		initViews();
		bindListeners();

	}

}
