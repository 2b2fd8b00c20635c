/*
 * Stores a user bound to an account after a third-party sign-in, in the six fields shared by the
 * login, detail and other sign-in beans. Each field has a plain getter and setter and nothing is
 * validated; being Serializable it can be passed in an extra, and unset fields are null or 0.
 */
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

	public String getQid() { return qid; }
	public void setQid(String qid) { this.qid = qid; }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getLoginEmail() { return loginEmail; }
	public void setLoginEmail(String loginEmail) { this.loginEmail = loginEmail; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
	public String getHeadPic() { return headPic; }
	public void setHeadPic(String headPic) { this.headPic = headPic; }
	public int getHeadFlag() { return headFlag; }
	public void setHeadFlag(int headFlag) { this.headFlag = headFlag; }
}
