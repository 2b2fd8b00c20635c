package com.umeng.a;

import android.content.Context;

/** Stand-in for the Umeng event report (obfuscated name a_2): it reports nothing. */
public class a_2 {
	public static void a(Context context, String eventId) {
	}
}
