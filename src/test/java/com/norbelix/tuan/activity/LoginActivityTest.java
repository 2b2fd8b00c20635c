/*
 * Tests the login screen as a gate in front of buying. Pressing quick buy on a deal starts the
 * login activity. A correct login finishes that activity with RESULT_OK and saves the user's email
 * in the loginUser preferences. Passing that result back to the detail screen makes it continue to
 * the web purchase page with the same url. The second test checks that request code 12 with no
 * reply re-enables the SMS-code button.
 */
package com.norbelix.tuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void quickBuyGateLogsInClosesAndBuyGoesOn() throws Exception {
		DetailActivity detail = DetailActivityTest.open("1");
		detail.findViewById(R.id.quick_buy).performClick();
		// The gate intent is kept so that the same request can later be answered with
		// receiveResult and its url compared with the one the buy step uses.
		Intent gate = next(detail);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate).setup().get();
		assertEquals("登录", text(login, R.id.category_text));
		((TextView) login.findViewById(R.id.login_username_et)).setText("demo");
		((TextView) login.findViewById(R.id.login_pwd_et)).setText("123456");
		login.findViewById(R.id.to_login_login_btn).performClick();
		// The login reply arrives after the click, so the test waits for the activity to finish
		// before checking its result code.
		Wait.until(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("demo@example.com", login.getSharedPreferences("loginUser", 0).getString("loginUser.loginemail", ""));
		// Robolectric does not pass one activity's result to another, so the gate intent is handed
		// back to the detail screen here by hand.
		shadowOf(detail).receiveResult(gate, Activity.RESULT_OK, null);
		Intent buy = next(detail);
		assertEquals(WebViewActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(gate.getStringExtra("url"), buy.getStringExtra("url"));
	}

	@Test
	public void smsRequestWithoutReplyFreesItsButton() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView button = login.findViewById(R.id.get_yzm_tv);
		button.setEnabled(false);
		// A null result stands for a request that got no reply; the button must not stay disabled.
		login.onResult(12, null);
		assertTrue(button.isEnabled());
	}
}
