package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norbelix.tuan.R;

public class AboutFunctionActivity extends BaseActivity{
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.about_function);
		initViews();
	}

	public void initViews()
	{
		findViewById(R.id.left_icon).setOnClickListener(new AboutFunctionCloseClickListener(this));
		TextView localTextView = (TextView)findViewById(R.id.category_text);
		localTextView.setText("快速购买介绍");
    }
}
