/*
 * Base activity that registers each new instance with the application and reports pause and resume
 * to the analytics agent. It gives empty onResult and onClick handlers for subclasses to override.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.loader.ResponseListener;
import com.norbelix.tuan.model.Cart;
import com.norbelix.tuan.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类
 */
public class BaseActivity extends Activity implements View.OnClickListener, ResponseListener {

	@Override
	public void onResult(int requestId, Cart cart) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the activity to MyApplication's list and makes it the current activity.
		MyApplication.getInstance().addActivity(this);
		MyApplication.setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Analytics calls are skipped only when the stored flag is exactly "0", and resume uses
		// the same check.
		if (!"0".equals(PrefsUtil.getString(this, "open_umlog_type_tag", "open_umlog_key_tag"))) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!"0".equals(PrefsUtil.getString(this, "open_umlog_type_tag", "open_umlog_key_tag"))) {
			MobclickAgent.onResume(this);
		}
	}
}
