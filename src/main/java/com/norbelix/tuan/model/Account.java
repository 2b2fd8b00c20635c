package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A shop: the location of a Merchant, and a row of the shop list.
 */
public class Account implements Serializable {

	private String id; // id
	private String name; // name
	private String tel; // tel, numbers separated by spaces
	private String address; // addr
	private String lat; // lat
	private String lng; // lng

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getAccountNo() { return name; }
	public void setAccountNo(String name) { this.name = name; }
	public String getBankName() { return tel; }
	public void setBankName(String tel) { this.tel = tel; }
	public String getBankBranch() { return address; }
	public void setBankBranch(String address) { this.address = address; }
	public String getHolder() { return lat; }
	public void setHolder(String lat) { this.lat = lat; }
	public String getIdNumber() { return lng; }
	public void setIdNumber(String lng) { this.lng = lng; }
}
