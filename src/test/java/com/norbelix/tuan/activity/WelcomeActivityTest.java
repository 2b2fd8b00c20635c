package com.norbelix.tuan.activity;

import android.content.Intent;

import com.norbelix.tuan.TestBackend;
import com.norbelix.tuan.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashOpensMainFrameAfterOneSecond() throws Exception {
		TestBackend.start();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		Wait.until(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		assertEquals(MainFragmentActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
