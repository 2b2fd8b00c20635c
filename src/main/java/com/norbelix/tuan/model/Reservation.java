/*
 * Models both a filter group of a deal list and one option within it: a group holds its options in
 * the raw options list, while an option carries the id and value that become a request parameter.
 * type tells single from multiple choice, and active marks a chosen entry.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter group of a deal list, or one option of a group. A chosen option is sent as the
 * request parameter named by its value, set to its id.
 */
public class Reservation implements Serializable {

	private String name;
	private int type; // type: 0 multiple choice, 1 or 2 single choice
	private String id; // id
	private String value; // value
	private String desc; // desc
	private int count; // cnt
	private ArrayList options; // items
	private boolean active;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public void setCount(int count) { this.count = count; }
	public ArrayList getOptions() { return options; }
	/**
	 * The list must be an ArrayList or null, since it is cast; any other List type throws
	 * ClassCastException.
	 */
	public void setOptions(List options) { this.options = (ArrayList) options; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
}
