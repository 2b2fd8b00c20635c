/*
 * Describes one tile of the nearby category grid: its title, the category id it stands for, two
 * drawable resource ids and whether a hot badge shows, with getters and setters and no logic.
 * Unlike the user beans it is not Serializable, so it cannot be passed as a Serializable extra.
 */
package com.norbelix.tuan.model;

/**
 * A tile of the nearby category grid.
 */
public class Paging {

	private int pageSize;
	private String title; // category name
	private String categoryId; // category id, such as "1" or "tuijian"
	private int backgroundRes; // background drawable
	private int iconRes; // icon drawable
	private boolean hot; // shows the hot badge

	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public int getBackgroundRes() { return backgroundRes; }
	public void setBackgroundRes(int backgroundRes) { this.backgroundRes = backgroundRes; }
	public int getIconRes() { return iconRes; }
	public void setIconRes(int iconRes) { this.iconRes = iconRes; }
	public boolean isHot() { return hot; }
	public void setHot(boolean hot) { this.hot = hot; }
}
