/*
 * Tests binding a social sign-in to an app account. signedIn writes into the login preferences
 * what a Weibo or Renren sign-in would leave and gives both login classes the same fresh uid; the
 * login screen's handler is then sent message 7 (Weibo) or 8 (Renren) to go on from there. An
 * unbound uid leads to the bind screen, where a user either logs in to an existing account or
 * registers a new one; a bound uid logs straight in. newUser is shared with other tests to get a
 * logged-in new account.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.social.RenrenLogin;
import com.norbelix.tuan.social.WeiboLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.norbelix.tuan.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoundQihooUserActivityTest {

	/** What the sign-in stand-ins would have stored for a new social account (app "Sina" or "RenRen"); returns its uid. */
	static String signedIn(String app, String name) {
		// nanoTime makes each call a new social account to the backend.
		String uid = String.valueOf(System.nanoTime());
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
				.putString("useId" + app, uid).putString("name" + app, name).putString("oauth_token" + app, "{}").commit();
		// Both classes get the same uid, so either flow reads it.
		return WeiboLogin.uid = RenrenLogin.uid = uid;
	}

	/** A new account made on the bind screen for a new social account, logged in; returns its qid. */
	static String newUser(String app, String name) throws Exception {
		TestBackend.start();
		Intent bind = new Intent().putExtra("bind_app", app).putExtra("bind_uid", signedIn(app, name));
		BoundQihooUserActivity b = Robolectric.buildActivity(BoundQihooUserActivity.class, bind).setup().get();
		// Choosing the not-yet-a-user option registers a new account; the screen finishes once it
		// is logged in.
		b.findViewById(R.id.is_not_qihoo_user_layout).performClick();
		Wait.until(b::isFinishing);
		// Empty string if no qid was stored.
		return b.getSharedPreferences("loginUser", 0).getString("loginUser.qid", "");
	}

	@Test
	public void weiboStopsAtHiddenKeyThenBindsExistingAccount() throws Exception {
		TestBackend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The click is expected to throw here, so the sign-in result is put in place by signedIn
		// and the handler message instead.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> login.findViewById(R.id.block_login_weibo).performClick());
		String uid = signedIn("Sina", "微博j13");
		login.handler.sendEmptyMessage(7);
		// forValue waits until the handler has started the next screen.
		Intent bind = Wait.forValue(() -> next(login));
		assertEquals(BoundQihooUserActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("Sina", bind.getStringExtra("bind_app"));
		assertEquals(uid, bind.getStringExtra("bind_uid"));
		BoundQihooUserActivity b = Robolectric.buildActivity(BoundQihooUserActivity.class, bind).setup().get();
		b.findViewById(R.id.is_qihoo_user_layout).performClick();
		assertEquals(View.VISIBLE, b.findViewById(R.id.bound_qihoo_user_detail_layout).getVisibility());
		b.findViewById(R.id.bound_confirm_btn).performClick();
		// An empty username is caught before any request.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) b.findViewById(R.id.bound_login_username_et)).setText("demo");
		((TextView) b.findViewById(R.id.bound_login_pwd_et)).setText("bad");
		b.findViewById(R.id.bound_confirm_btn).performClick();
		// A wrong password is reported by the backend, hence the wait.
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) b.findViewById(R.id.bound_login_pwd_et)).setText("123456");
		b.findViewById(R.id.bound_confirm_btn).performClick();
		Wait.until(b::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		assertEquals("demo", b.getSharedPreferences("loginUser", 0).getString("loginUser.username", ""));
		// Passing RESULT_OK back makes the login screen finish too.
		shadowOf(login).receiveResult(bind, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void renrenRegistersAndBindsThenBoundCheckLogsIn() throws Exception {
		TestBackend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> login.findViewById(R.id.block_login_renren).performClick());
		signedIn("RenRen", "人人j13");
		login.handler.sendEmptyMessage(8);
		BoundQihooUserActivity b = Robolectric.buildActivity(BoundQihooUserActivity.class, Wait.forValue(() -> next(login))).setup().get();
		b.findViewById(R.id.is_not_qihoo_user_layout).performClick();
		Wait.until(b::isFinishing);
		String qid = b.getSharedPreferences("loginUser", 0).getString("loginUser.qid", "");
		assertEquals("人人j13", b.getSharedPreferences("loginUser", 0).getString("loginUser.username", ""));
		// Clearing the stored user keeps the social sign-in, so message 8 finds the uid already
		// bound and logs in with no bind screen.
		b.getSharedPreferences("loginUser", 0).edit().clear().commit();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		again.handler.sendEmptyMessage(8);
		Wait.until(again::isFinishing);
		// The same qid shows it logged in to the account bound above.
		assertEquals(qid, again.getSharedPreferences("loginUser", 0).getString("loginUser.qid", ""));
	}
}
