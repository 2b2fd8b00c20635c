package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A logged-in user (login reply).
 */
public class Order implements Serializable {

	private String orderId; // qid
	private String title; // username
	private String imageUrl; // loginemail
	private String status; // nickname
	private String createTime; // head_pic
	private int quantity; // head_flag

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public int getQuantity() { return quantity; }
	public void setQuantity(int quantity) { this.quantity = quantity; }
}
