/*
 * Holds one delivery contact as four strings keyed by qid, with no format checks.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * The user's delivery contact.
 */
public class Contact implements Serializable {

	private String qid;
	private String name; // receiver name
	/**
	 * Kept as text, so leading zeros and a plus sign are preserved.
	 */
	private String phone; // mobile
	private String address; // address

	public String getQid() { return qid; }
	public void setQid(String qid) { this.qid = qid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
}
