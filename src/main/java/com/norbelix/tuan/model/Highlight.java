package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A city (MyApplication.city, the city list and the located city).
 */
public class Highlight implements Serializable {

	private String title; // code, such as "bei_jing"; the "city" request parameter
	private String name; // display name, such as "北京"
	private String summary; // a copy of the name
	private String imageUrl; // pinyin, such as "beijing"
	private int rank; // hotrank: above 0 lists the city among the hot cities

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public int getRank() { return rank; }
	public void setRank(int rank) { this.rank = rank; }
}
