/*
 * Checks HttpUtil's two posting paths and RequestLoader's dialogs against the test backend. The
 * signature test sends one request through postSecure, then posts the same form with postPlain,
 * built by hand with a wrong sig, and expects a refusal. The parse test feeds a reply that is not
 * JSON to both parsers. The loader tests run a wrong login twice on LoginActivity. They use the
 * pool's completed-task count and an idle main looper to know that both replies have been handled.
 */
package com.norbelix.tuan.loader;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.LoginActivity;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.DesUtil;
import com.norbelix.tuan.util.PasswordEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Test
	public void backendAcceptsTheAppsSignatureAndRefusesAWrongOne() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		String url = (String) AppConstants.apiUrls.get(12);
		HashMap params = new HashMap();
		params.put("method", "CommonAccount.sendSmsCode");
		params.put("account", "13900000001");
		params.put("condition", "2");
		params.put("from", "mpc_mall_tuan");
		params.put("format", "json");
		// errno 0 is the backend's acceptance, so postSecure's signature over these params was
		// valid.
		assertEquals(0, new JSONObject(HttpUtil.postSecure(url, params, context, false)).getInt("errno"));
		// the same request, built as postSecure builds it (sorted k=v pairs, then sig), with a wrong sig
		StringBuilder dest = new StringBuilder();
		// TreeMap orders the keys and each entry prints as key=value. dest therefore reads
		// account=13900000001&condition=2&format=json&from=mpc_mall_tuan&method=CommonAccount.sendSmsCode&
		// before sig is appended.
		for (Object pair : new TreeMap(params).entrySet()) dest.append(pair).append("&");
		HashMap form = new HashMap();
		// Only sig is wrong: it is PasswordEncoder.encode of an unrelated string instead of a
		// value derived from the pairs. Everything else, including the encryption, is what a valid
		// request carries.
		form.put("parad", DesUtil.encrypt(dest + "sig=" + PasswordEncoder.encode("wrong"), "YOUR_DES_KEY"));
		form.put("from", "mpc_mall_tuan");
		JSONObject refused = new JSONObject(HttpUtil.postPlain(url, form, context));
		// 1002 with 签名错误 is how the backend refuses a sig that does not match the pairs.
		assertEquals(1002, refused.getInt("errno"));
		assertEquals("签名错误", refused.getString("errmsg"));
	}

	@Test
	public void aReplyThatIsNotJsonReadsBackAsTheNetworkErrorText() throws Exception {
		TestBackend.start();
		Context context = RuntimeEnvironment.getApplication();
		String url = AppConstants.backend("http://shop.example/none"), error = context.getString(R.string.network_error_text);
		// postPlain answers in the m.php envelope, postSecure in the account API's
		assertEquals(error, JsonResultParser.parseDealList(HttpUtil.postPlain(url, new HashMap(), context), context).getItems().get(0));
		assertEquals(error, JsonResultParser.parseUser(HttpUtil.postSecure(url, new HashMap(), context, false), context).getItems().get(0));
	}

	/** Logs demo in with a wrong password through RequestLoader, with a cancelable loading dialog; the login screen toasts the reply. */
	private static void wrongLogin(LoginActivity login) {
		HashMap params = new HashMap();
		params.put("method", "UserIntf.login");
		params.put("username", "demo");
		params.put("password", PasswordEncoder.encode("654321"));
		RequestLoader.executeFromContext(login, 11, params, true, true);
	}

	/** Waits until the loader's pool has run two more loads, then delivers what they posted. */
	private static void awaitTwoLoads(long done) throws Exception {
		// The cast ties this helper to RequestLoader.pool being a ThreadPoolExecutor.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) RequestLoader.pool;
		// done is read before the loads start, so the target counts only these two loads. For
		// example, done 5 means waiting for 7, whatever earlier tests ran.
		Wait.until(() -> pool.getCompletedTaskCount() >= done + 2);
		// Without this idle, the dialog dismissals and toasts the assertions read would still be
		// queued on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aSecondLoadWithADialogLeavesNoLoadingDialogUp() throws Exception {
		TestBackend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		long done = ((ThreadPoolExecutor) RequestLoader.pool).getCompletedTaskCount();
		wrongLogin(login);
		// The first load's dialog is kept so the test can check it is dismissed even though a
		// second load replaced it as the latest dialog.
		Dialog first = ShadowDialog.getLatestDialog();
		wrongLogin(login);
		awaitTwoLoads(done);
		assertFalse(first.isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCancelledLoadStaysDroppedWhenTheNextOneStarts() throws Exception {
		TestBackend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		long done = ((ThreadPoolExecutor) RequestLoader.pool).getCompletedTaskCount();
		wrongLogin(login);
		ShadowDialog.getLatestDialog().cancel();
		// Lets the cancel take effect on the main thread before the second load is started.
		shadowOf(Looper.getMainLooper()).idle();
		wrongLogin(login);
		awaitTwoLoads(done);
		// only the second login answers
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}
}
