/*
 * One container type for every parsed reply. Which lists get filled depends on the reply, and any
 * list that is not set stays null, so callers check for null before reading.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What every parser returns. items holds the parsed objects or a single String message; a deal
 * list also fills categories (Category tree), areas (SearchFilter area tree) and filters (Reservation
 * filter groups). The parsers always pass ArrayLists.
 */
public class Cart implements Serializable {

	/**
	 * A raw list, so callers cast each element. Check for a String first, because a message reply
	 * puts a single String here.
	 */
	private ArrayList items;
	private ArrayList categories;
	private ArrayList areas;
	private ArrayList filters;
	private String imageUrl; // img
	/**
	 * total from the reply, kept apart from items.size().
	 */
	private int count; // total

	public ArrayList getItems() { return items; }
	/**
	 * The cast throws ClassCastException for any List that is not an ArrayList.
	 */
	public void setItems(List items) { this.items = (ArrayList) items; }
	public ArrayList getCategories() { return categories; }
	public void setCategories(List categories) { this.categories = (ArrayList) categories; }
	public ArrayList getAreas() { return areas; }
	public void setAreas(List areas) { this.areas = (ArrayList) areas; }
	public ArrayList getFilters() { return filters; }
	public void setFilters(List filters) { this.filters = (ArrayList) filters; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
