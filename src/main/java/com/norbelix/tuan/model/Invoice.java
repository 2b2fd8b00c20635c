package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * The Sina Weibo account bound to the user.
 */
public class Invoice implements Serializable {

	private String title; // ver
	private String taxNo; // quserid
	private String buyer; // bindapp
	private String address; // binduid
	private String phone; // binduname
	private String bank; // bindemail
	private String remark; // bindtime

	public void setTitle(String title) { this.title = title; }
	public void setTaxNo(String taxNo) { this.taxNo = taxNo; }
	public void setBuyer(String buyer) { this.buyer = buyer; }
	public void setAddress(String address) { this.address = address; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setBank(String bank) { this.bank = bank; }
	public void setRemark(String remark) { this.remark = remark; }
}
