/*
 * One node of a deal list's area tree, linked to its parent through parentKey and holding its
 * children in a raw list. All fields, including the count and the has-children flag, are kept as
 * strings exactly as received.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the area tree of a deal list.
 */
public class SearchFilter implements Serializable {

	private String key; // "name-classid"
	private String name; // name
	private String count; // cnt
	private String parentKey; // the parent's key, "-1" for a first-level area
	private String hasChildren; // "1" when it has children, else "0"
	private ArrayList children; // children

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public void setParentKey(String parentKey) { this.parentKey = parentKey; }
	public void setHasChildren(String hasChildren) { this.hasChildren = hasChildren; }
	public ArrayList getChildren() { return children; }
	/**
	 * Only an ArrayList or null is accepted; any other List fails the cast with
	 * ClassCastException.
	 */
	public void setChildren(List children) { this.children = (ArrayList) children; }
}
