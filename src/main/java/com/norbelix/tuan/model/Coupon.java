/*
 * Holds one home banner's reply values. type decides how a tap is handled, and url is read
 * according to that type.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A banner ad of the home page.
 */
public class Coupon implements Serializable {

	private String id; // id
	private String adText; // adText
	/**
	 * Kept as the reply's text; nothing here checks that it is a valid address.
	 */
	private String imageUrl; // img
	private String type; // type: "1" in-app link, "2" login then web page, "3" web page
	private String url; // url: a query or a URL

	public void setId(String id) { this.id = id; }
	public void setAdText(String adText) { this.adText = adText; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
