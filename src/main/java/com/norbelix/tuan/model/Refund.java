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
	public void setQid(String qid) { this.qid = qid; }
	public String getRefundReason() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getRefundAmount() { return loginEmail; }
	public void setLoginEmail(String loginEmail) { this.loginEmail = loginEmail; }
	public String getRefundTime() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getRefundStatus() { return headPic; }
	public void setHeadPic(String headPic) { this.headPic = headPic; }
	public int getRefundFee() { return headFlag; }
	public void setHeadFlag(int headFlag) { this.headFlag = headFlag; }
}
