/*
 * Tests the fragment-based main frame. open() starts the backend, records the current version so
 * the first-run guide counts as seen, and resets AppConstants.version before building the
 * activity. The tests check the visible fragment and the highlighted tab bar for each tab, and
 * that back first returns to home and then exits on a second press, saving the counters. They also
 * check the dialog that offers the located city and switches only on confirm, and that a version
 * check opens the update screen only when the backend offers a newer version. The update test
 * relies on updateOffer to run UpdateService by hand.
 */
package com.norbelix.tuan.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.norbelix.tuan.R;
import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.cache.CacheDatabase;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.home.AroundFragment;
import com.norbelix.tuan.home.HomeFragment;
import com.norbelix.tuan.home.MoreFragment;
import com.norbelix.tuan.home.MyTuanFragment;
import com.norbelix.tuan.model.Deal;
import com.norbelix.tuan.model.TripleStringBean;
import com.norbelix.tuan.service.CheckAndUpdateDatabaseService;
import com.norbelix.tuan.service.UpdateService;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import static com.norbelix.tuan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

	/** Opens the main frame as the splash does after the guide (version recorded, once-per-process check reset). */
	static MainFragmentActivity open() throws Exception {
		TestBackend.start();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "is_first_type_tag", "is_first_key_tag", AppConstants.versionName);
		AppConstants.version = 0;
		return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	static void back(MainFragmentActivity a) {
		// onKeyDown is called directly with a back key-down event, so only the activity's own back
		// handling runs.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void assertTab(MainFragmentActivity a, int tab, Class<? extends Fragment> shown) throws Exception {
		// The fragment switch may not be done when the click returns, so the test waits for the
		// expected fragment to be visible before checking the bar.
		Wait.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> shown.isInstance(f) && f.isVisible()));
		int[] layouts = { R.id.tab_tuandq_layout, R.id.tab_search_layout, R.id.tab_around_layout, R.id.tab_mytuan_layout };
		int[] texts = { R.id.textview1, R.id.textview2, R.id.textview3, R.id.textview4 };
		int pressed = a.getResources().getColor(R.color.tab_bottom_font_pressed);
		for (int i = 0; i < 4; i++) {
			// The active tab is disabled and shows the pressed text colour. For tab 2, layouts 0,
			// 1 and 3 are enabled and only text 3 has the pressed colour.
			assertEquals(i != tab, a.findViewById(layouts[i]).isEnabled());
			assertEquals(i == tab, ((TextView) a.findViewById(texts[i])).getCurrentTextColor() == pressed);
		}
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Every other fragment the manager holds must be hidden, not just absent from view.
			assertEquals(shown.isInstance(f), f.isVisible());
		}
	}

	@Test
	public void tabsShowTheirScreenAndHighlightTheActiveTab() throws Exception {
		MainFragmentActivity a = open();
		// performClick returns true only when a click listener is attached to the layout.
		assertTrue(a.findViewById(R.id.tab_mytuan_layout).performClick());
		assertTab(a, 3, MyTuanFragment.class);
		a.findViewById(R.id.tab_around_layout).performClick();
		assertTab(a, 2, AroundFragment.class);
		a.findViewById(R.id.tab_search_layout).performClick();
		assertTab(a, 1, MoreFragment.class);
		a.findViewById(R.id.tab_tuandq_layout).performClick();
		assertTab(a, 0, HomeFragment.class);
	}

	@Test
	public void backReturnsHomeThenExitsOnSecondPressSavingCounters() throws Exception {
		MainFragmentActivity a = open();
		// The test waits for the version check to finish before pressing back, so its result
		// cannot arrive during the back-press checks.
		Wait.until(() -> a.versionCheckResult != null);
		a.findViewById(R.id.tab_around_layout).performClick();
		// Back from a non-home tab returns to home instead of leaving the app.
		back(a);
		assertTab(a, 0, HomeFragment.class);
		back(a);
		assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		MyApplication.counters.setCategory1Count(3);
		// The counter is set between the second and third presses, and after the exit the cache
		// database's log row must hold the value 3.
		back(a);
		assertTrue(a.isFinishing());
		assertEquals(3, new CacheDatabase(a).queryLog().getCategory1Count());
	}

	@Test
	public void offersTheLocatedCityAndSwitchesOnlyOnConfirm() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The service fills the city table. The test waits for the 上海 row, because switching city
		// needs it.
		Robolectric.buildService(CheckAndUpdateDatabaseService.class).create().startCommand(0, 1);
		Wait.until(() -> new CacheDatabase(app).queryCity("上海") != null);
		MainFragmentActivity a = open();
		// The library's private geocoder is reached by reflection, so that its shadow can return a
		// fixed address whose locality is 上海市. The dialog names the city as 上海.
		Field f = LocationManagerProxy.class.getDeclaredField("geocoder");
		f.setAccessible(true);
		Address address = new Address(Locale.CHINA);
		address.setLocality("上海市");
		shadowOf((Geocoder) f.get(LocationManagerProxy.getInstance(app))).setFromLocation(Collections.singletonList(address));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);

		// The dialog is cancelled on the first pass and confirmed on the second.
		// ShadowDialog.reset makes getLatestDialog see only the dialog of the current pass.
		for (int id : new int[] { R.id.cancle, R.id.confirm }) {
			ShadowDialog.reset();
			a.startLocationService();
			shadowOf(manager).simulateLocation(fix);
			Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("当前定位城市：上海，是否切换至当前城市？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
			// Cancelling keeps 北京 and saves no city name.
			if (id == R.id.cancle) {
				assertEquals("北京", MyApplication.city.getName());
				assertNull(PrefsUtil.getString(a, "lasttime_city_type_tag", "lasttime_city_name_tag"));
			}
		}
		// Confirming changes the city label, the saved key and the saved name, and the hot list
		// reloads with the new city's deals.
		assertEquals(" 上海", text(a, R.id.city_textview));
		assertEquals("shang_hai", PrefsUtil.getString(a, "lasttime_city_type_tag", "lasttime_city_key_tag"));
		assertEquals("上海", PrefsUtil.getString(a, "lasttime_city_type_tag", "lasttime_city_name_tag"));
		ListView list = a.findViewById(R.id.hot_tuan_list_view);
		Wait.until(() -> {
			// Only Deal items are checked, because the adapter may hold items of other types.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof Deal && ((Deal) item).getTitle().startsWith("黄浦江")) {
					return true;
				}
			}
			return false;
		});
	}

	/** Runs the UpdateService that a version check starts and returns the offer of the update screen it opens. */
	public static TripleStringBean updateOffer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric only records started services, so the one the version check started is
		// fetched and run by hand to let it open the update screen.
		Intent service = Wait.forValue(() -> shadowOf(app).getNextStartedService());
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent update = Wait.forValue(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		return (TripleStringBean) update.getSerializableExtra(UpdateService.EXTRA_UPDATE_INFO);
	}

	@Test
	public void startCheckOpensUpdateScreenOnlyForNewerVersion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		open();
		// The offer key starts with 新版本1.1, which means the backend advertises version 1.1.
		assertTrue(updateOffer().getKey().startsWith("新版本1.1"));

		// Once versionName matches the advertised version, no update service may start. Idling the
		// main looper first runs any posted work, so a late start would be caught.
		AppConstants.versionName = "1.1";
		MainFragmentActivity current = open();
		Wait.until(() -> current.versionCheckResult != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
