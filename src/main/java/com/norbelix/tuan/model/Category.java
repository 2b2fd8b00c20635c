/*
 * One node of the tree. children holds the next level, so the tree is walked from the first-level
 * list downward.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the category tree of a deal list.
 */
public class Category implements Serializable {

	private String id; // cateid
	private String name;
	/**
	 * The count arrives as text, so parse it before adding counts together.
	 */
	private String count; // cnt
	private String parentId; // "-1" for a first-level category
	private String hasChildren; // "1" when it has children, else "0"
	/**
	 * A raw list of the child nodes; the cast in setChildren accepts only an ArrayList.
	 */
	private ArrayList children;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public void setParentId(String parentId) { this.parentId = parentId; }
	public void setHasChildren(String hasChildren) { this.hasChildren = hasChildren; }
	public ArrayList getChildren() { return children; }
	public void setChildren(List children) { this.children = (ArrayList) children; }
}
