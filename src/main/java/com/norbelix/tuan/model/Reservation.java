package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A filter group of a deal list, or one option of a group. A chosen option is sent as the
 * request parameter endDate with the value startDate.
 */
public class Reservation implements Serializable {

	private String name;
	private int quantity; // type: 0 multiple choice, 1 or 2 single choice
	private String startDate; // id
	private String endDate; // value
	private String code; // desc
	private int level; // cnt
	private ArrayList options; // items
	private boolean active;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getQuantity() { return quantity; }
	public void setQuantity(int quantity) { this.quantity = quantity; }
	public String getStartDate() { return startDate; }
	public void setStartDate(String startDate) { this.startDate = startDate; }
	public String getEndDate() { return endDate; }
	public void setEndDate(String endDate) { this.endDate = endDate; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public void setLevel(int level) { this.level = level; }
	public ArrayList getOptions() { return options; }
	public void setOptions(List options) { this.options = (ArrayList) options; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
}
