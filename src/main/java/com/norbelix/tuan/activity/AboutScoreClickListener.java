/*
 * Opens the app's market listing through a market: link built from the running package name. The
 * click handler and other screens call the static rate, and a device with no app for such links
 * gets a toast instead.
 */
package com.norbelix.tuan.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norbelix.tuan.util.ToastUtil;

/**
 * 打分: opens this app's page in the phone's market app. MoreFragment's DafenClickListener uses rate too.
 */
public class AboutScoreClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutScoreClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		rate(activity);
	}

	public static void rate(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(context, "您还没有安装应用市场");
		}
	}
}
