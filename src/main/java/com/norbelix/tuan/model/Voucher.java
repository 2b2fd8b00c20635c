package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A push message.
 */
public class Voucher implements Serializable {

	private String voucherCode; // id
	private String voucherName; // msg
	private String voucherType; // typeid: "1" opens a screen, "2" a web page
	private String content; // url: a "k=v&..." query or a URL
	private String validTo; // begintime
	private String voucherNote; // endtime
	private int used; // isread

	public String getVoucherCode() { return voucherCode; }
	public void setVoucherCode(String voucherCode) { this.voucherCode = voucherCode; }
	public String getVoucherName() { return voucherName; }
	public void setVoucherName(String voucherName) { this.voucherName = voucherName; }
	public String getVoucherType() { return voucherType; }
	public void setVoucherType(String voucherType) { this.voucherType = voucherType; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getValidTo() { return validTo; }
	public void setValidTo(String validTo) { this.validTo = validTo; }
	public String getVoucherNote() { return voucherNote; }
	public void setVoucherNote(String voucherNote) { this.voucherNote = voucherNote; }
	public int getUsed() { return used; }
	public void setUsed(int used) { this.used = used; }
}
