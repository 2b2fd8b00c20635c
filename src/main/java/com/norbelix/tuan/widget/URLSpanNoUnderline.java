/*
 * Link span that keeps URLSpan's styling and click handling but switches off underlining.
 */
package com.norbelix.tuan.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * 无下划线URLSpan
 */
public class URLSpanNoUnderline extends URLSpan {   
	public URLSpanNoUnderline(String url) {
		super(url);
	}
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
