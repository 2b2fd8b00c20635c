/*
 * Holds one search keyword with its target url, link type, search count and row id; the same bean
 * serves hot keywords from the server and local search-history rows, with no checks on any field.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A search keyword: a hot keyword from the server or a search-history row.
 */
public class Rating implements Serializable {

	private String keyword; // the keyword
	private String url; // url: a link or an "m=...&cid=..." query
	/**
	 * Only 1 and 2 have a meaning; a bean whose type was never set reads 0, which matches neither.
	 */
	private int type; // type: 1 in-app link, 2 web page
	private int count; // times searched
	private int id; // _id

	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public void setId(int id) { this.id = id; }
}
