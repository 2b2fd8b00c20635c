/*
 * Builds a titled message dialog from a view the caller inflated; showing it is left to the
 * caller.
 */
package com.norbelix.tuan.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.norbelix.tuan.R;

public class DialogUtils {

	/**
	 * Builds, without showing it, a dialog around an inflated dialog_alert view. With html the
	 * message is rendered as HTML and its links can be clicked.
	 */
	public static Dialog createDialog(Context context, View content, String title, String message, boolean html) {
		Dialog dialog = new Dialog(context, R.style.NobackDialog);
		dialog.setContentView(content);
		// The content view must contain TextViews with the ids title and message, or this cast or
		// setText throws.
		TextView titleView = (TextView) content.findViewById(R.id.title);
		titleView.setText(title);
		// A null or empty title hides the title view instead of leaving a blank line.
		titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		TextView messageView = (TextView) content.findViewById(R.id.message);
		if (html) {
			messageView.setText(Html.fromHtml(message));
			// Without this movement method the links in the HTML would render but not respond to
			// taps.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			messageView.setText(message);
		}
		return dialog;
	}
}
