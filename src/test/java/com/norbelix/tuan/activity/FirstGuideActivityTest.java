/*
 * Checks the first-run guide. The splash sends a fresh install to the guide, and three left swipes
 * move the pager from page 0 to page 3. A fourth swipe past the last page opens the main frame,
 * finishes the guide and stores the version name under the first-run preference. Once that value
 * is stored, the splash goes straight to the main frame. swipeLeft builds the touch sequence that
 * the pager reads as a fling to the next page.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norbelix.tuan.R;
import com.norbelix.tuan.common.AppConstants;
import com.norbelix.tuan.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstGuideActivityTest {

	/** A finger moving from right to left across the pager. */
	static void swipeLeft(ViewPager pager) {
		// All four events share the down time t, and their event times are spaced 20 ms apart.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// The x position goes 300, 160, 20, 20. At i=1, 300-140 gives 160. At i=2 and i=3,
			// min(i,2) caps the step so the result is 300-280, which is 20. The finger travels 280
			// px to the left at y 200 and lifts where the last move ended.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], i == 0 ? 300 : 300 - 140 * Math.min(i, 2), 200, 0));
		}
	}

	@Test
	public void firstStartShowsGuideWhoseEndEntersMainAndRecordsVersion() throws Exception {
		Intent next = WelcomeActivityTest.splash();
		assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
		FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class, next).setup().get();
		ViewPager pager = guide.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 1; page <= 3; page++) {
			swipeLeft(pager);
			assertEquals(page, pager.getCurrentItem());
		}
		// Nothing is started while pages 1 to 3 are shown; only the swipe past the last page
		// leaves the guide.
		assertNull(shadowOf(guide).getNextStartedActivity());
		swipeLeft(pager);
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		assertEquals(AppConstants.versionName, PrefsUtil.getString(guide, "is_first_type_tag", "is_first_key_tag"));

		FirstGuideActivity again = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
		((ViewGroup) again.pages.get(3)).getChildAt(1).performClick();
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		// With the version now recorded, the splash skips the guide.
		assertEquals(MainFragmentActivity.class.getName(), WelcomeActivityTest.splash().getComponent().getClassName());
	}
}
