/*
 * Drives the My tab of the main screen under Robolectric: each test gets the fragment through
 * myTab, clicks views by id and checks visibility, texts and toasts. Checks that depend on a
 * backend reply go through Wait.until, because those replies do not arrive by the time the click
 * returns. Validation toasts raised on the device are asserted right after the click. The login
 * test also queries the backend directly with TestBackend.get, so it can compare the stored
 * favourites and their count with what the tab shows.
 */
package com.norbelix.tuan.home;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.DetailActivityTest;
import com.norbelix.tuan.activity.MainFragmentActivity;
import com.norbelix.tuan.cache.GoodsCollectDao;
import com.norbelix.tuan.util.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTuanFragmentTest {

	/** The main frame with the My tab tapped. */
	public static MyTuanFragment myTab() throws Exception {
		// Started before the activity is built, so any request made from setup onward has a server
		// to reach.
		TestBackend.start();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.tab_mytuan_layout).performClick();
		// The tab click does not make the fragment findable by its tag at once, so the lookup is
		// polled; returning without this wait could cast and hand back null.
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("fragment4MYTG") != null);
		return (MyTuanFragment) main.getSupportFragmentManager().findFragmentByTag("fragment4MYTG");
	}

	/**
	 * Casts the view with that id inside v to TextView, so the id must name a TextView in v's
	 * tree.
	 */
	private static void type(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}

	@Test
	public void logsInUploadsPhoneFavouritesAndShowsCounts() throws Exception {
		MyTuanFragment my = myTab();
		// A favourite stored on the device before login, under id "3"; the listcollect poll below
		// expects login to upload it.
		new GoodsCollectDao(my.getActivity()).insertGoods(DetailActivityTest.merchant("3"));
		View v = my.getView();
		v.findViewById(R.id.no_login_login_btn).performClick();
		assertEquals("登录", text(v, R.id.category_text));
		v.findViewById(R.id.to_login_login_btn).performClick();
		// The empty-name and, next, empty-password checks are made on the device before any
		// request, so their toasts can be asserted without waiting.
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(v, R.id.login_username_et, "demo");
		v.findViewById(R.id.to_login_login_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(v, R.id.login_pwd_et, "wrong");
		v.findViewById(R.id.to_login_login_btn).performClick();
		// A wrong password does reach the backend, so its error toast arrives later and is polled.
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(v, R.id.login_pwd_et, "123456");
		v.findViewById(R.id.to_login_login_btn).performClick();
		// Login counts as done once the logged-in block is visible; the not-logged-in block must
		// be gone at the same time.
		Wait.until(() -> v.findViewById(R.id.block_login).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, v.findViewById(R.id.block_no_login).getVisibility());
		assertEquals("demo", text(v, R.id.username));
		assertEquals("0", text(v, R.id.login_history_num));
		assertEquals("0", text(v, R.id.notice_num_login));
		// The qid that login saved in the loginUser preferences is what the backend keys
		// favourites by.
		String qid = my.getActivity().getSharedPreferences("loginUser", 0).getString("loginUser.qid", "");
		// Polls the backend until deal 3 is among this account's favourites, proving the upload
		// happened; pn 100 asks for up to 100 rows on one page, so a single call sees them all.
		Wait.until(() -> TestBackend.get("/api/m.php", "m", "listcollect", "pn", "100", "qid", qid).contains("\"id\":\"3\""));
		// the count is asked for next to the upload; a tab switch asks again
		my.getActivity().findViewById(R.id.tab_tuandq_layout).performClick();
		my.getActivity().findViewById(R.id.tab_mytuan_layout).performClick();
		// The expected count is read from the backend rather than written as a number, so the test
		// holds for any amount of stored favourites.
		String count = new JSONObject(TestBackend.get("/api/m.php", "m", "listcollect", "qid", qid)).getJSONObject("data").getString("count");
		// Polled because the label is refreshed only by the request that the tab switch above
		// triggers.
		Wait.until(() -> count.equals(text(v, R.id.my_collect_num_login)));
	}

	@Test
	public void registersByPhoneWithSmsCode() throws Exception {
		MyTuanFragment my = myTab();
		View v = my.getView();
		v.findViewById(R.id.no_login_register_btn).performClick();
		assertEquals("注册", text(v, R.id.category_text));
		// Seven digits are refused on the device as a wrong mobile number, so no code is
		// requested.
		type(v, R.id.register_mobile_et, "1391234");
		v.findViewById(R.id.get_yzm_tv).performClick();
		assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
		// An 11-digit number made of 139 and the last eight digits of nanoTime, so repeated runs
		// against one backend are unlikely to reuse a registered mobile. For example, 12345678
		// gives 13912345678 and the name j13r345678, built from its last six digits.
		String mobile = String.format("139%08d", System.nanoTime() % 100000000), name = "j13r" + mobile.substring(5);
		type(v, R.id.register_mobile_et, mobile);
		// The text that TestBackend.log returns is searched below for the SMS code. Both the click
		// and the wait for the countdown label must therefore run inside the block.
		String log = TestBackend.log(() -> {
			v.findViewById(R.id.get_yzm_tv).performClick();
			// The label turns into a countdown ending in 秒后可用 only after the request succeeds; the
			// button is expected to be disabled by then.
			Wait.until(() -> text(v, R.id.get_yzm_tv).endsWith("秒后可用"));
		});
		assertEquals("请耐心等待短信，然后输入短信中的验证码", ShadowToast.getTextOfLatestToast());
		assertFalse(v.findViewById(R.id.get_yzm_tv).isEnabled());
		// The six digits logged after the mobile number are the code the backend will accept for
		// it.
		Matcher code = Pattern.compile(mobile + ": 您的验证码是 (\\d{6})").matcher(log);
		assertTrue(code.find());
		type(v, R.id.register_username_et, name);
		type(v, R.id.register_pwd_et, "pw1234");
		// A wrong code is refused by the backend, not on the device, hence the polled toast before
		// the real code is typed.
		type(v, R.id.register_yzm_et, "x");
		v.findViewById(R.id.register).performClick();
		Wait.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(v, R.id.register_yzm_et, code.group(1));
		v.findViewById(R.id.register).performClick();
		Wait.until(() -> v.findViewById(R.id.block_login).getVisibility() == View.VISIBLE);
		assertEquals(name, text(v, R.id.username));
		// Sets the fragment's countdownStopped flag once registration is done, while the countdown
		// started by the code request may still be running.
		my.countdownStopped = true;
	}

	@Test
	public void experienceSwitchAsksBeforeTurningOff() throws Exception {
		View v = myTab().getView();
		TextView toggle = (TextView) v.findViewById(R.id.tiyan_status_button_nologin);
		// The switch starts on; its state is read from the resource id its background drawable was
		// created from.
		assertEquals(R.drawable.button_open, shadowOf(toggle.getBackground()).getCreatedFromResId());
		toggle.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) ask.findViewById(R.id.message)).getText().toString().contains("用户体验计划"));
		// Cancel must close the dialog and store nothing, so the preference is still unset
		// afterwards.
		ask.findViewById(R.id.cancle).performClick();
		assertFalse(ask.isShowing());
		assertNull(PrefsUtil.getString(v.getContext(), "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"));
		toggle.performClick();
		// Confirming is what turns the switch off: the background becomes button_close and "close"
		// is stored.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(R.drawable.button_close, shadowOf(toggle.getBackground()).getCreatedFromResId());
		assertEquals("close", PrefsUtil.getString(v.getContext(), "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"));
		// Turning it back on asks nothing: one click restores button_open and stores "open".
		toggle.performClick();
		assertEquals(R.drawable.button_open, shadowOf(toggle.getBackground()).getCreatedFromResId());
		assertEquals("open", PrefsUtil.getString(v.getContext(), "tiyan_status_open_close_type_tag", "tiyan_status_open_close_key_tag"));
	}

	@Test
	public void accountCentreNeedsLogin() throws Exception {
		View v = myTab().getView();
		v.findViewById(R.id.no_login_login_btn).performClick();
		// The right-hand header button of the login form is the account centre; tapping it with no
		// session only toasts.
		assertEquals("账户中心", text(v, R.id.right_icon));
		v.findViewById(R.id.right_icon).performClick();
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
	}
}
