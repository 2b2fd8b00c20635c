/*
 * Holds one shop as the reply's strings. RouteActivity and ShopTelClickListener read it, and it
 * travels in intents as a Serializable extra.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A shop: the location of a Merchant, and a row of the shop list.
 */
public class Account implements Serializable {

	private String id; // id
	private String name; // name
	/**
	 * ShopTelClickListener splits this on single spaces and offers a choice when there are two or
	 * more numbers.
	 */
	private String tel; // tel, numbers separated by spaces
	private String address; // addr
	/**
	 * lat and lng are decimal text that RouteActivity passes to Double.parseDouble.
	 */
	private String lat; // lat
	private String lng; // lng

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getLat() { return lat; }
	public void setLat(String lat) { this.lat = lat; }
	public String getLng() { return lng; }
	public void setLng(String lng) { this.lng = lng; }
}
