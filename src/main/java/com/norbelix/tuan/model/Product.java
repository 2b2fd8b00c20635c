package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A user signed in through Sina Weibo and bound to an account.
 */
public class Product implements Serializable {

	private String productId; // qid
	private String name; // username
	private String price; // loginemail
	private String imageUrl; // nickname
	private String description; // head_pic
	private int stock; // head_flag

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public int getStock() { return stock; }
	public void setStock(int stock) { this.stock = stock; }
}
