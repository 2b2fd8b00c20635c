/*
 * Drives the account centre against the test backend: a new user is made, given a recipient and an
 * address directly on the backend, and the screen is opened from the My tab and checked. The same
 * test edits the phone number through the edit screen, reopens the screen with no network to read
 * cached values, and logs out. Each child screen's result is handed back to its parent with
 * receiveResult.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.home.MyTuanFragment;
import com.norbelix.tuan.home.MyTuanFragmentTest;
import com.norbelix.tuan.util.PasswordEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norbelix.tuan.Screens.next;
import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	/** Sets a user-info field on the backend as the edit screen's request does (t: 1 address, 3 recipient). */
	private static void setui(String qid, String t, String v) throws Exception {
		// The sign sent is characters 10 to 19 of PasswordEncoder's output for qid, t, v and a
		// fixed suffix joined by |.
		TestBackend.get("/api/m.php", "m", "setui", "id", qid, "t", t, "v", v, "sign", PasswordEncoder.encode(qid + "|" + t + "|" + v + "|YOUR_SIGN_SECRET").substring(10, 20));
	}

	@Test
	public void showsEditsCachesAndLogsOut() throws Exception {
		String qid = BoundQihooUserActivityTest.newUser("Sina", "微博j13");
		setui(qid, "3", "张三");
		setui(qid, "1", "北京市朝阳区1号");
		MyTuanFragment my = MyTuanFragmentTest.myTab();
		my.getView().findViewById(R.id.account_btn).performClick();
		Intent open = next(my.getActivity());
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
		// Both the recipient set on the backend and the bound Weibo name must show, so the reply
		// has arrived before the other fields are read.
		Wait.until(() -> text(a, R.id.accepter_name).equals("张三") && text(a, R.id.weibo_bind_tv).equals("微博j13"));
		assertEquals(a.getSharedPreferences("loginUser", 0).getString("loginUser.username", null), text(a, R.id.username));
		assertEquals("北京市朝阳区1号", text(a, R.id.addr));
		// No phone number was set, so the field is empty.
		assertEquals("", text(a, R.id.tel));

		a.findViewById(R.id.block_tel).performClick();
		Intent edit = next(a);
		AccountEditActivity e = Robolectric.buildActivity(AccountEditActivity.class, edit).setup().get();
		assertEquals("电话号码:", text(e, R.id.type_name));
		((TextView) e.findViewById(R.id.value)).setText(" ");
		// A value of only a space is refused with a toast and the edit screen stays open.
		e.findViewById(R.id.right_icon).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) e.findViewById(R.id.value)).setText("13912345678");
		e.findViewById(R.id.right_icon).performClick();
		// Saving is asynchronous; the screen finishes once the backend has accepted the number.
		Wait.until(e::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Passing the edit screen's result back is what makes the account screen show the new
		// number.
		shadowOf(a).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		Wait.until(() -> text(a, R.id.tel).equals("13912345678"));

		// offline the screen shows the cached info
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Same opening intent as before, so the phone number saved above can only come from what
		// the first screen cached.
		AccountActivity offline = Robolectric.buildActivity(AccountActivity.class, open).setup().get();
		assertEquals("13912345678", text(offline, R.id.tel));
		assertEquals("张三", text(offline, R.id.accepter_name));

		// already on the account centre: nothing else opens
		a.findViewById(R.id.right_icon).performClick();
		// null because the right icon started no activity.
		assertNull(next(a));
		a.findViewById(R.id.block_exit).performClick();
		assertTrue(a.isFinishing());
		// Handing the logout result to the My tab switches it to its logged-out block.
		shadowOf(my.getActivity()).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals(View.VISIBLE, my.getView().findViewById(R.id.block_no_login).getVisibility());
		assertEquals(View.GONE, my.getView().findViewById(R.id.block_login).getVisibility());
	}
}
