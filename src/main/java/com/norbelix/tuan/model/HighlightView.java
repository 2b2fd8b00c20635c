/*
 * Wraps a city with the two values the list needs, computed once in the constructor.
 */
package com.norbelix.tuan.model;

/**
 * A row of the city list: the city, the name shown and the letter section it is listed under.
 */
public class HighlightView {

	public final Highlight city;
	public final String name;
	public final String initial;

	/**
	 * city and its pinyin must be non-null and the pinyin non-empty. Example: "beijing" gives the
	 * initial "B".
	 */
	public HighlightView(Highlight city) {
		this.city = city;
		this.name = city.getName();
		// "A" to "Z", from the pinyin
		this.initial = city.getPinyin().substring(0, 1).toUpperCase();
	}
}
