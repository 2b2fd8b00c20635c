/*
 * Polls a condition for the tests, draining the Robolectric main looper before each check so
 * posted callbacks run, and sleeping between checks so real background threads can finish;
 * forValue is built on until.
 */
package com.norbelix.tuan;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while the app's background threads work, until a condition holds (at most 8 s). */
public final class Wait {

	private Wait() {
	}

	public static void until(Callable<Boolean> condition) throws Exception {
		// 160 tries with 50 ms sleeps give the 8 s bound; a last check after the loop turns a
		// timeout into an assertion failure.
		for (int i = 0; i < 160; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out waiting", condition.call());
	}

	/** Waits in the same way until the value is there (not null) and returns it. */
	@SuppressWarnings("unchecked")
	public static <T> T forValue(Callable<T> value) throws Exception {
		Object[] got = new Object[1];
		// The one-slot array carries the last result out of the lambda, since a lambda cannot
		// assign a local.
		until(() -> (got[0] = value.call()) != null);
		return (T) got[0];
	}
}
