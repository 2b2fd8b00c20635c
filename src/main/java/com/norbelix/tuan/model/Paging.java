package com.norbelix.tuan.model;

/**
 * A tile of the nearby category grid.
 */
public class Paging {

	private int pageSize;
	private String title; // category name
	private String subtitle; // category id, such as "1" or "tuijian"
	private int pageIndex; // background drawable
	private int totalCount; // icon drawable
	private boolean hasNext; // shows the hot badge

	public void setPageSize(int pageSize) { this.pageSize = pageSize; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public int getPageIndex() { return pageIndex; }
	public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
	public int getTotalCount() { return totalCount; }
	public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
	public boolean hasNext() { return hasNext; }
	public void setHasNext(boolean hasNext) { this.hasNext = hasNext; }
}
