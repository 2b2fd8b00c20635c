/*
 * Builds the about-us screen: title, bracketed app version and a licence sentence parsed from
 * HTML. Its links are rebuilt to keep their URLs but drop the underline and take a fixed colour.
 * initViews needs setContentView to have run first, and only the back control gets a listener
 * here.
 */
package com.norbelix.tuan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.widget.URLSpanNoUnderline;

public class AboutUsActivity extends BaseActivity{
	private TextView versionNameView;
	private TextView linkView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initViews();
	}

	public void initViews(){
		findViewById(R.id.left_icon).setOnClickListener(new AboutUsBackClickListener(this));
		TextView titleView = (TextView)findViewById(R.id.category_text);
		titleView.setText("关于我们");
		this.versionNameView = (TextView)findViewById(R.id.version_name_tv);
		this.versionNameView.setText(new StringBuilder("(Android版 ").append(AppConstants.versionName).append(")").toString());
		this.linkView = ((TextView)findViewById(R.id.link_tv));
		this.linkView.setText(Html.fromHtml("本软件的安装和使用<a href=\"http://www.xingqiao.example/static/subject/mobile_white_paper.html\">" + "《星桥团购导航手机客户端使用许可协议》</a>约束。<br>官网地址：www.xingqiao.example"));
		// LinkMovementMethod lets taps reach the URL spans, and it remains set when the rebuilt
		// text replaces this text below.
		this.linkView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Replace the link spans with underline-free, colored ones
		CharSequence text = this.linkView.getText();
		if ((text instanceof Spannable))
		{
			Spannable spannable = (Spannable)this.linkView.getText();
			URLSpan[] urlSpans = spannable.getSpans(0, text.length(), URLSpan.class);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// clearSpans removes the underlined spans fromHtml made, along with any other styling.
			// The loop re-adds link and colour spans at the same offsets, which still line up
			// because the builder copied the characters unchanged.
			builder.clearSpans();
			int spanCount = urlSpans.length;
			for (int k = 0; k < spanCount; k++)
			{
				URLSpan urlSpan = urlSpans[k];
				URLSpanNoUnderline noUnderlineSpan = new URLSpanNoUnderline(urlSpan.getURL());
				builder.setSpan(noUnderlineSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 0);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(30, 99, 203));
				builder.setSpan(colorSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			this.linkView.setText(builder);
		}
	}
}
