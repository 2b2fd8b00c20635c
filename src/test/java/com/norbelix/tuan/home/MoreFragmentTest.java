/*
 * Robolectric tests of the More tab and the about screens it opens. openTab() starts the test
 * backend, turns off the start-up update check and builds MainFragmentActivity. It then clicks
 * tab_search_layout and idles the main looper so the fragment tagged "FragmentMore" has a view to
 * return. Each test clicks a row in that view and reads the outcome from shadows: the next started
 * activity, the latest toast, a prefs value or a drawable's resource id. Tests that point
 * AppConstants.apiUrls entry 22 or AppConstants.versionName elsewhere restore them in a finally
 * block, because those fields are static and shared across the run.
 */
package com.norbelix.tuan.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.activity.AboutActivity;
import com.norbelix.tuan.activity.AboutFunctionActivity;
import com.norbelix.tuan.activity.AboutUsActivity;
import com.norbelix.tuan.activity.FankuiActivity;
import com.norbelix.tuan.activity.MainFragmentActivity;
import com.norbelix.tuan.activity.MainFragmentActivityTest;
import com.norbelix.tuan.activity.WebViewActivity;
import com.norbelix.tuan.adapter.GoodsListAdapter;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.util.PrefsUtil;

import net.tsz.afinal.c.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

	private MainFragmentActivity main;

	/** Opens the More tab of the main frame, as a tap on its tab button does. */
	private View openTab() throws Exception {
		TestBackend.start();
		AppConstants.version = 1; // no silent update check at start
		main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.tab_search_layout).performClick();
		// The tab change runs through the main looper, so without this idle the fragment lookup
		// below could find no view.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("FragmentMore").getView();
	}

	private String next() {
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Intents with no component, such as the market link, are named by their data string
		// instead.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	@Test
	public void switchesFlipImageAndSettingAndImagesStayOffOnMobileData() throws Exception {
		View tab = openTab();
		// Each switch is flipped once before the checks: push goes from on to off, and network
		// images from off to on.
		ImageView push = tab.findViewById(R.id.notice_switch), images = tab.findViewById(R.id.net_img_switch);
		push.performClick();
		images.performClick();
		assertEquals(R.drawable.button_off, shadowOf(push.getDrawable()).getCreatedFromResId());
		assertEquals("close", PrefsUtil.getString(main, "push_status_open_close_type_tag", "push_status_open_close_key_tag"));
		assertEquals(R.drawable.button_on, shadowOf(images.getDrawable()).getCreatedFromResId());
		// The active network becomes a connected mobile one, so the adapter below is built under
		// mobile data.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		ArrayList<Deal> deals = new ArrayList<Deal>(Collections.singletonList(new Deal()));
		// A one-deal GoodsListAdapter hides the picture area on mobile data even though the image
		// switch is now on.
		assertEquals(View.GONE, new GoodsListAdapter(main, deals).getView(0, null, null).findViewById(R.id.left_image_layout).getVisibility());
		// A second tap turns push back on and stores "open", so each tap toggles the setting.
		push.performClick();
		assertEquals(R.drawable.button_on, shadowOf(push.getDrawable()).getCreatedFromResId());
		assertEquals("open", PrefsUtil.getString(main, "push_status_open_close_type_tag", "push_status_open_close_key_tag"));
	}

	@Test
	public void clearCacheEmptiesImageAndDataCaches() throws Exception {
		View tab = openTab();
		// A value is put under "key" before clearing, so the wait below can see it gone.
		a.a(main).a("key", "value");
		// A file is placed in the bitmap cache directory; it must be gone after the clear.
		File image = new File(main.getCacheDir(), "afinal_bitmap/img");
		image.getParentFile().mkdirs();
		assertTrue(image.createNewFile());
		tab.findViewById(R.id.cache_clear_layout).performClick();
		// The toast is checked at once, but the removal of the file and value is awaited.
		assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
		Wait.until(() -> !image.exists() && a.a(main).a("key") == null);
	}

	@Test
	public void newerVersionOpensUpdateDialogThroughUpdateService() throws Exception {
		View tab = openTab();
		tab.findViewById(R.id.version_update_layout_logined).performClick();
		// The offer is read after the click; it must name version 1.1 and link the backend's apk.
		TripleStringBean info = MainFragmentActivityTest.updateOffer();
		assertTrue(info.getKey().startsWith("新版本1.1"));
		assertTrue(info.getExtra().endsWith("/download/tuan.apk"));
	}

	@Test
	public void upToDateAndNoNetworkAreToldInToasts() throws Exception {
		View tab = openTab();
		String version = AppConstants.versionName, url = (String) AppConstants.apiUrls.get(22);
		try {
			// With the running version equal to the backend's 1.1 offer, the check reports that
			// nothing is newer.
			AppConstants.versionName = "1.1";
			tab.findViewById(R.id.version_update_layout_logined).performClick();
			Wait.until(() -> "已经是最新版了".equals(ShadowToast.getTextOfLatestToast()));
			// A request to loopback port 1 is expected to be refused, which leads to the
			// no-network toast.
			AppConstants.apiUrls.put(22, "http://127.0.0.1:1/api/m.php");
			tab.findViewById(R.id.version_update_layout_logined).performClick();
			Wait.until(() -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppConstants.versionName = version;
			AppConstants.apiUrls.put(22, url);
		}
		// Neither outcome starts a service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void leavingWhileTheCheckRunsEndsItQuietly() throws Exception {
		View tab = openTab();
		MoreFragment more = (MoreFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentMore");
		String url = (String) AppConstants.apiUrls.get(22);
		// Port 0 lets the system pick a free port, and the raw socket lets the test hold the
		// check's request open.
		try (ServerSocket server = new ServerSocket(0)) {
			AppConstants.apiUrls.put(22, "http://127.0.0.1:" + server.getLocalPort() + "/api/m.php");
			tab.findViewById(R.id.version_update_layout_logined).performClick();
			// accept() returns once the check's request has arrived, so the fragment is removed
			// while that request is still pending.
			try (Socket request = server.accept()) {
				main.getSupportFragmentManager().beginTransaction().remove(more).commitNow(); // as when the main frame closes
				String upToDate = "{\"status\":\"SUCC\",\"flag1\":0,\"flag2\":0,\"data\":[]}";
				// Content-Length uses the string length, which equals the byte count because the
				// body is ASCII.
				request.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + upToDate.length() + "\r\n\r\n" + upToDate).getBytes("UTF-8"));
				// checkResult is set once the reply has been read; the looper idle then lets the
				// handler run with the fragment gone, and the test passes if nothing throws.
				Wait.until(() -> more.checkResult != null);
				shadowOf(Looper.getMainLooper()).idle(); // the reply reaches the handler
			}
		} finally {
			AppConstants.apiUrls.put(22, url);
		}
	}

	@Test
	public void feedbackAndAboutRowsOpenTheirPages() throws Exception {
		View tab = openTab();
		tab.findViewById(R.id.fankui_layout).performClick();
		assertEquals(FankuiActivity.class.getName(), next());
		tab.findViewById(R.id.function_show).performClick();
		assertEquals(AboutFunctionActivity.class.getName(), next());
		tab.findViewById(R.id.jingpin_app_layout).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The apps row opens the web page screen with this title rather than a screen of its own.
		assertEquals("精品应用", web.getStringExtra("title"));
		tab.findViewById(R.id.user_xieyi_layout).performClick();
		assertEquals(AboutUsActivity.class.getName(), next());

		AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("(Android版 " + AppConstants.versionName + ")", text(us, R.id.version_name_tv));
		TextView link = us.findViewById(R.id.link_tv);
		// The link text carries a URL span ending in the white paper page.
		assertTrue(link.getUrls()[0].getURL().endsWith("mobile_white_paper.html"));
		assertEquals("快速购买介绍", ((TextView) Robolectric.buildActivity(AboutFunctionActivity.class).setup().get()
				.findViewById(R.id.category_text)).getText().toString());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.link_tv)).getUrls()[0].getURL().endsWith("mobile_white_paper.html"));
		about.findViewById(R.id.user_xieyi_layout).performClick();
		assertEquals(AboutUsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.function_show).performClick();
		assertEquals(AboutFunctionActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.dafen_block).performClick();
		// The rate row on AboutActivity opens the market link for this package.
		assertEquals("market://details?id=com.norbelix.tuan", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateOpensMarketOrSaysThereIsNone() throws Exception {
		View tab = openTab();
		// With activity checks on, starting an intent that nothing can handle fails, so the first
		// tap shows the no-market toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tab.findViewById(R.id.dafen_block).performClick();
		assertEquals("您还没有安装应用市场", ShadowToast.getTextOfLatestToast());
		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.norbelix.tuan"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.market";
		info.activityInfo.name = "Market";
		// Registers an activity for the market intent, after which the same tap starts it.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, info);
		tab.findViewById(R.id.dafen_block).performClick();
		assertEquals("market://details?id=com.norbelix.tuan", next());
	}

	@Test
	public void tabShowsLoggedInEmailAndVersion() throws Exception {
		TestBackend.start();
		// The logged-in user is written to prefs before the tab is built, so the values are in
		// place when its view is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", 0).edit()
				.putString("loginUser.qid", "1").putString("loginUser.loginemail", "demo@mail.example").commit();
		View tab = openTab();
		assertEquals("demo@mail.example", text(tab, R.id.user_email));
		assertEquals("当前版本 " + AppConstants.versionName, text(tab, R.id.version_update_tv_logined));
	}
}
