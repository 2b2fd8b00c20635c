/*
 * Shows the quick-purchase introduction screen: layout, title and a back control whose listener
 * gets this activity; initViews must follow setContentView so the lookups succeed.
 */
package com.norbelix.tuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.norbelix.tuan.R;

public class AboutFunctionActivity extends BaseActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_function);
		initViews();
	}

	public void initViews()
	{
		findViewById(R.id.left_icon).setOnClickListener(new AboutFunctionCloseClickListener(this));
		TextView titleView = (TextView)findViewById(R.id.category_text);
		titleView.setText("快速购买介绍");
    }
}
