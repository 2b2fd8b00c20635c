/*
 * Gates a click on the login state kept in the loginUser preferences. The caller supplies the real
 * action as another click listener, which gets the same view only when a user id is stored.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.norbelix.tuan.util.StringUtils;

/**
 * 账户中心 (LoginActivity, AccountActivity, MyTuanFragment): a logged-in user is sent to the
 * account screen through the caller's own opener; otherwise only the "not logged in" toast shows.
 */
public class AccountCenterClickListener implements View.OnClickListener {
	final Context context;
	final View.OnClickListener accountOpener;

	public AccountCenterClickListener(Context context, View.OnClickListener accountOpener) {
		this.context = context;
		this.accountOpener = accountOpener;
	}

	@Override
	public void onClick(View v) {
		// A missing key and a blank stored id both count as not logged in.
		if (StringUtils.isNotEmpty(context.getSharedPreferences("loginUser", Context.MODE_PRIVATE).getString("loginUser.qid", ""))) {
			accountOpener.onClick(v);
		} else {
			Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
		}
	}
}
