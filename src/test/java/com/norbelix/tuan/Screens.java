/*
 * Test helpers that read view texts from activities and list rows, fetch the next started activity
 * through Robolectric shadows and fake a stored login.
 */
package com.norbelix.tuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the screens show and start, and the login they read, as the tests use them. */
public final class Screens {

	private Screens() {
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of the view with the id in row i of the list (a header or footer counts as a row). */
	public static String cell(AdapterView<?> list, int i, int id) {
		// Passing null as the convertView makes the adapter build a fresh row, so no earlier row's
		// state leaks into the result.
		return text(list.getAdapter().getView(i, null, list), id);
	}

	/** The screen the activity started last, or null. */
	public static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Stores the qid as a login does. */
	public static void logIn(String qid) {
		// commit is synchronous, so a screen built after this call already reads the qid.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", Context.MODE_PRIVATE).edit().putString("loginUser.qid", qid).commit();
	}
}
