/*
 * Robolectric test of the agreement screen: it shows the version line, and its confirm button
 * opens MainFragmentActivity, finishes itself and stores AppConstants.versionName under the prefs
 * tags that WelcomeActivityTest sets by hand.
 */
package com.norbelix.tuan.activity;

import android.widget.TextView;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XieyiActivityTest {

	@Test
	public void confirmRecordsVersionAndOpensMainFrame() {
		XieyiActivity xieyi = Robolectric.buildActivity(XieyiActivity.class).setup().get();
		assertEquals("(Android版 " + AppConstants.versionName + ")", ((TextView) xieyi.findViewById(R.id.version_name_tv)).getText().toString());
		xieyi.findViewById(R.id.confirm).performClick();
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(xieyi).getNextStartedActivity().getComponent().getClassName());
		assertTrue(xieyi.isFinishing());
		// Read back with the same type and key tags that WelcomeActivityTest writes before its
		// splash.
		assertEquals(AppConstants.versionName, PrefsUtil.getString(xieyi, "is_first_type_tag", "is_first_key_tag"));
	}
}
