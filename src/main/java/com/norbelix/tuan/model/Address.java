/*
 * Holds one order exactly as the reply's strings, with no parsing and no checks. The setters
 * accept any value, null included.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * An order of the user's order list.
 */
public class Address implements Serializable {

	private String detailId; // detail_id
	private String siteName; // site_name
	private String title; // title
	/**
	 * price is text, not a number, so parse it before any arithmetic or comparison.
	 */
	private String price; // price
	/**
	 * The date is kept as text, so parse it with this same pattern before comparing or sorting
	 * orders by date.
	 */
	private String orderDate; // order_date, yyyy-MM-dd HH:mm:ss
	/**
	 * detail_url and order_url are separate links, stored as given; nothing here checks their
	 * form.
	 */
	private String detailUrl; // detail_url
	private String orderUrl; // order_url
	private String orderStatus; // order_status
	/**
	 * The status text is stored separately from the order_status value and is not derived from it.
	 */
	private String orderStatusText; // order_status_txt

	public String getDetailId() { return detailId; }
	public void setDetailId(String detailId) { this.detailId = detailId; }
	public String getSiteName() { return siteName; }
	public void setSiteName(String siteName) { this.siteName = siteName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getOrderDate() { return orderDate; }
	public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
	public String getDetailUrl() { return detailUrl; }
	public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
	public String getOrderUrl() { return orderUrl; }
	public void setOrderUrl(String orderUrl) { this.orderUrl = orderUrl; }
	public void setOrderStatus(String orderStatus) { this.orderStatus = orderStatus; }
	public String getOrderStatusText() { return orderStatusText; }
	public void setOrderStatusText(String orderStatusText) { this.orderStatusText = orderStatusText; }
}
