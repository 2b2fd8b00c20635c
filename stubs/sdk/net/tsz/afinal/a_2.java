package net.tsz.afinal;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the afinal image loader under its obfuscated name (a_2): the same loader as
 * FinalBitmap, which holds all the work.
 */
public class a_2 extends FinalBitmap {
	a_2(Context context) {
		super(context);
	}

	public static a_2 a(Context context) {
		return new a_2(context);
	}

	/** Displays the image at the URL on the view. */
	public void a(View view, String url) {
		display(view, url);
	}

	/** Clears the image caches and afinal's key/value cache (c.a). */
	@Override
	public void a() {
		super.a();
		net.tsz.afinal.c.a.a(context).b();
	}
}
