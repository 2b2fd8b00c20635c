/*
 * Robolectric tests of the launch path. splash() builds WelcomeActivity, waits for the activity it
 * starts, and checks that it finishes. One test shows that a recorded version leads to the Home
 * tab of MainFragmentActivity. The other shows that MyApplication.initDeviceInfo still fills
 * AppConstants when the phone-state permission is refused.
 */
package com.norbelix.tuan.activity;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.common.MyApplication;
import com.norbelix.tuan.home.HomeFragment;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/** Starts the launcher screen and returns the screen it opens once the splash is over. */
	static Intent splash() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Wait.forValue polls until the shadow reports a started activity, so the splash delay
		// needs no fixed sleep.
		Intent next = Wait.forValue(() -> shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
		return next;
	}

	@Test
	public void splashOpensMainFrameAfterOneSecond() throws Exception {
		TestBackend.start();
		// The same prefs value XieyiActivity writes on confirm, so this launch counts as already
		// recorded for the current version.
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "is_first_type_tag", "is_first_key_tag", AppConstants.versionName);
		Intent next = splash();
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		MainFragmentActivityTest.assertTab(Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get(), 0, HomeFragment.class);
	}

	@Test
	public void deviceInfoIsSetWhenThePhoneRefusesTheDeviceId() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// AppConstants fields are static and outlive each test, so they are cleared first;
		// otherwise the checks below could pass on values left by the application start.
		AppConstants.screenSize = AppConstants.versionName = AppConstants.channel = null;
		AppConstants.density = 0;
		app.initDeviceInfo(app);
		// The size is two runs of digits joined by the × sign, not an ASCII x.
		assertTrue(AppConstants.screenSize.matches("\\d+×\\d+"));
		assertTrue(AppConstants.density > 0);
		assertEquals("1.0", AppConstants.versionName);
		assertEquals("default", AppConstants.channel);
	}
}
