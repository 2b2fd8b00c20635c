/*
 * Drives a startup walk-through under Robolectric: start builds the launcher activity, waits for
 * each screen to start the next, prints what it shows and builds that next screen itself, up to
 * five screens. waitForNext runs the main looper between short real sleeps so timers posted by a
 * splash screen fire; show prints texts and saves a screenshot; find and print walk the view tree
 * depth-first over shown views only. The first-run guide is the one screen the walk operates by
 * hand.
 */
package com.norbelix.tuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norbelix.tuan.activity.FirstGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: the backend replacement, then the manifest's launcher activity; lets the splash
 * timer run and prints, for each screen that comes up, the activity and the texts its visible views show
 * (with a screenshot in target/screens). Run: mvn -q test -Dtest=StartApp -Dtest.quiet=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before any activity so requests made during onCreate already reach the
		// replacement backend.
		TestBackend.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// The cap of five screens ends the walk even if screens keep starting each other.
		for (int n = 1; screen != null && n <= 5; n++) {
			// Waiting comes before printing so work posted during setup has run and the screen
			// shows its settled state.
			Intent next = waitForNext(screen);
			show(n, screen);
			if (screen instanceof FirstGuideActivity) {
				// the first-run guide: the user pages through it and taps its button
				ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
				// Starts at index 1 because show already printed the first page.
				for (int page = 1; page < pager.getAdapter().getCount(); page++) {
					pager.setCurrentItem(page);
					shadowOf(Looper.getMainLooper()).idle();
					System.out.println("  -- page " + (page + 1));
					print(pager, "  ");
				}
				Button button = find(screen.getWindow().getDecorView(), Button.class);
				System.out.println("  -- tap \"" + button.getText() + "\"");
				button.performClick();
				// Tapping the button is what starts the next screen here, so the earlier result is
				// replaced.
				next = waitForNext(screen);
			}
			screen = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	/** Runs the main looper for up to 6 s of real time, until the screen starts another one. */
	private static Intent waitForNext(Activity screen) throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			// Intents without a component are skipped, since the walk needs a class name to build
			// the next screen.
			if (next != null && next.getComponent() != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static void show(int n, Activity screen) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("=== Screen " + n + ": " + screen.getClass().getName());
		print(root, "  ");
		// A view never laid out has zero size, and createBitmap would throw for it.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// For example target/screens/2-FirstGuideActivity.png for the second screen.
			File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  [screenshot " + file + "]");
		}
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
