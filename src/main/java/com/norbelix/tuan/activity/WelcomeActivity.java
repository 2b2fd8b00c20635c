/*
 * Splash screen that starts the database check service, resets AppConstants.version to 0 and
 * chooses the splash art. It then hands control to WelcomeDelayRunnable on a new thread, while
 * handler holds a WelcomeHandler built with this activity. The back key is swallowed, so the
 * splash cannot be left early.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.service.CheckAndUpdateDatabaseService;
import com.norbelix.tuan.util.DateUtil;

import java.util.Date;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
	ImageView splashLogo;
	RelativeLayout splashLayout;

	Handler handler = new WelcomeHandler(this);

	/**
	 * 检查数据库并升级
	 */
	void startDatabaseCheck() {
		Intent intent = new Intent(this, CheckAndUpdateDatabaseService.class);
		startService(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);

		startDatabaseCheck();

		AppConstants.version = 0;

		splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
		splashLogo = (ImageView) findViewById(R.id.logo_360);
		// Only this channel gets dated artwork; every other channel hides the logo.
		if ("360sjzs".equals(AppConstants.channel)) {
			try {
				// Today is parsed from a date-only string, so the time of day is dropped and both
				// ends of each window count as whole days, inclusive.
				Date nowDate = DateUtil.parse(DateUtil.today(), "yyyy-MM-dd");
				Date firstStart = DateUtil.parse("2014-01-27", "yyyy-MM-dd");
				Date firstEnd = DateUtil.parse("2014-01-30", "yyyy-MM-dd");
				Date secondStart = DateUtil.parse("2014-01-31", "yyyy-MM-dd");
				Date secondEnd = DateUtil.parse("2014-02-07", "yyyy-MM-dd");

				if (DateUtil.compare(nowDate, firstStart) >= 0 && DateUtil.compare(nowDate, firstEnd) <= 0) {
					splashLayout.setBackgroundResource(R.drawable.activity_first);
					splashLogo.setVisibility(View.GONE);
				} else if (DateUtil.compare(nowDate, secondStart) >= 0 && DateUtil.compare(nowDate, secondEnd) <= 0) {
					splashLayout.setBackgroundResource(R.drawable.activity_second);
					splashLogo.setVisibility(View.GONE);
				} else {
					splashLogo.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// If any date fails to parse, the plain logo is shown.
				e.printStackTrace();

				splashLogo.setVisibility(View.VISIBLE);
			}
		} else {
			splashLogo.setVisibility(View.GONE);
		}

		new Thread(new WelcomeDelayRunnable(this)).start();

	}

	/** 屏蔽返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		// Other keys get the normal handling.
		return super.onKeyDown(keyCode, event);
	}
}
