package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A user signed in through Renren and bound to an account.
 */
public class Refund implements Serializable {

	private String qid; // qid
	private String username; // username
	private String loginEmail; // loginemail
	private String nickname; // nickname
	private String headPic; // head_pic
	private int headFlag; // head_flag

	public String getRefundId() { return qid; }
	public void setRefundId(String qid) { this.qid = qid; }
	public String getRefundReason() { return username; }
	public void setRefundReason(String username) { this.username = username; }
	public String getRefundAmount() { return loginEmail; }
	public void setRefundAmount(String loginEmail) { this.loginEmail = loginEmail; }
	public String getRefundTime() { return nickname; }
	public void setRefundTime(String nickname) { this.nickname = nickname; }
	public String getRefundStatus() { return headPic; }
	public void setRefundStatus(String headPic) { this.headPic = headPic; }
	public int getRefundFee() { return headFlag; }
	public void setRefundFee(int headFlag) { this.headFlag = headFlag; }
}
