/*
 * Holds one city as the reply gives it. code identifies the city in requests, name is what is
 * shown, and pinyin feeds HighlightView's letter section.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A city (MyApplication.city, the city list and the located city).
 */
public class Highlight implements Serializable {

	/**
	 * This exact string is sent as the "city" parameter, so keep it unchanged.
	 */
	private String code; // code, such as "bei_jing"; the "city" request parameter
	private String name; // display name, such as "北京"
	private String summary; // a copy of the name
	private String pinyin; // pinyin, such as "beijing"
	/**
	 * An int field that stays 0 until set, so a city that is never given a rank does not count as
	 * hot.
	 */
	private int hotRank; // hotrank: above 0 lists the city among the hot cities

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getPinyin() { return pinyin; }
	public void setPinyin(String pinyin) { this.pinyin = pinyin; }
	public int getHotRank() { return hotRank; }
	public void setHotRank(int hotRank) { this.hotRank = hotRank; }
}
