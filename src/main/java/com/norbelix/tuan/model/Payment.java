package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A logged-in user (user detail reply).
 */
public class Payment implements Serializable {

	private String payId; // qid
	private String payMethod; // username
	private String payAmount; // loginemail
	private String payTime; // nickname
	private String payStatus; // head_pic
	private int payFee; // head_flag

	public String getPayId() { return payId; }
	public void setPayId(String payId) { this.payId = payId; }
	public String getPayMethod() { return payMethod; }
	public void setPayMethod(String payMethod) { this.payMethod = payMethod; }
	public String getPayAmount() { return payAmount; }
	public void setPayAmount(String payAmount) { this.payAmount = payAmount; }
	public String getPayTime() { return payTime; }
	public void setPayTime(String payTime) { this.payTime = payTime; }
	public String getPayStatus() { return payStatus; }
	public void setPayStatus(String payStatus) { this.payStatus = payStatus; }
	public int getPayFee() { return payFee; }
	public void setPayFee(int payFee) { this.payFee = payFee; }
}
