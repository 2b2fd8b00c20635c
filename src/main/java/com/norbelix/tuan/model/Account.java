package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A shop: the location of a Merchant, and a row of the shop list.
 */
public class Account implements Serializable {

	private String accountName; // id
	private String accountNo; // name
	private String bankName; // tel, numbers separated by spaces
	private String bankBranch; // addr
	private String holder; // lat
	private String idNumber; // lng

	public String getAccountName() { return accountName; }
	public void setAccountName(String accountName) { this.accountName = accountName; }
	public String getAccountNo() { return accountNo; }
	public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
	public String getBankName() { return bankName; }
	public void setBankName(String bankName) { this.bankName = bankName; }
	public String getBankBranch() { return bankBranch; }
	public void setBankBranch(String bankBranch) { this.bankBranch = bankBranch; }
	public String getHolder() { return holder; }
	public void setHolder(String holder) { this.holder = holder; }
	public String getIdNumber() { return idNumber; }
	public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
}
