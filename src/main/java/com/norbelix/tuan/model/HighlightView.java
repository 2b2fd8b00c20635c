package com.norbelix.tuan.model;

/**
 * A row of the city list: the city, the name shown and the letter section it is listed under.
 */
public class HighlightView {

	public final Highlight highlight;
	public final String url;
	public final String initial;

	public HighlightView(Highlight highlight) {
		this.highlight = highlight;
		this.url = highlight.getName();
		// "A" to "Z", from the pinyin
		this.initial = highlight.getPinyin().substring(0, 1).toUpperCase();
	}
}
