package com.norbelix.tuan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.widget.URLSpanNoUnderline;

public class AboutActivity extends BaseActivity{
	private TextView backView;
	private TextView versionNameView;
	private TextView linkView;
	private LinearLayout userAgreementLayout;
	private LinearLayout scoreLayout;
	private LinearLayout functionLayout;

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.about);
		initViews();
	}
	public void initViews()
	{
		backView = (TextView)findViewById(R.id.left_icon);
		backView.setOnClickListener(new AboutCloseListener(this));
		TextView localTextView1 = (TextView)findViewById(R.id.category_text);
		localTextView1.setText("帮助说明");
		this.versionNameView = (TextView)findViewById(R.id.version_name_tv);
		this.versionNameView.setText(new StringBuilder("(Android版 ").append(AppConstants.versionName).append(")").toString());
		this.linkView = ((TextView)findViewById(R.id.link_tv));
		this.linkView.setText(Html.fromHtml("本软件的安装和使用<a href=\"http://www.xingqiao.example/static/subject/mobile_white_paper.html\">" + "《星桥团购导航手机客户端使用许可协议》</a>约束。<br>官网地址：www.xingqiao.example"));
		this.linkView.setMovementMethod(LinkMovementMethod.getInstance());

		// Replace the link spans with underline-free, colored ones
		CharSequence localCharSequence = this.linkView.getText();
		if ((localCharSequence instanceof Spannable))
		{
			int i = localCharSequence.length();
			Spannable localSpannable = (Spannable)this.linkView.getText();
			URLSpan[] arrayOfURLSpan = (URLSpan[])localSpannable.getSpans(0, i, URLSpan.class);
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(localCharSequence);
			localSpannableStringBuilder.clearSpans();
			int j = arrayOfURLSpan.length;
			for (int k = 0; k < j; k++)
			{
				URLSpan localURLSpan = arrayOfURLSpan[k];
				URLSpanNoUnderline localURLSpanNoUnderline = new URLSpanNoUnderline(localURLSpan.getURL());
				localSpannableStringBuilder.setSpan(localURLSpanNoUnderline, localSpannable.getSpanStart(localURLSpan), localSpannable.getSpanEnd(localURLSpan), 0);
				ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(Color.rgb(30, 99, 203));
				localSpannableStringBuilder.setSpan(localForegroundColorSpan, localSpannable.getSpanStart(localURLSpan), localSpannable.getSpanEnd(localURLSpan), 33);
			}
			this.linkView.setText(localSpannableStringBuilder);
		}
		this.userAgreementLayout = ((LinearLayout)findViewById(R.id.user_xieyi_layout));
		this.scoreLayout = ((LinearLayout)findViewById(R.id.dafen_block));
		this.functionLayout = ((LinearLayout)findViewById(R.id.function_show));
		setListeners();
	}
	void setListeners() {
		this.userAgreementLayout.setOnClickListener(new AboutUsClickListener(this));
		this.scoreLayout.setOnClickListener(new AboutScoreClickListener(this));
		this.functionLayout.setOnClickListener(new AboutOpenClickListener(this));
	}
}
