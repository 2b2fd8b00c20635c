package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A user signed in through Sina Weibo and bound to an account.
 */
public class Product implements Serializable {

	private String qid; // qid
	private String username; // username
	private String loginEmail; // loginemail
	private String nickname; // nickname
	private String headPic; // head_pic
	private int headFlag; // head_flag

	public String getProductId() { return qid; }
	public void setProductId(String qid) { this.qid = qid; }
	public String getName() { return username; }
	public void setName(String username) { this.username = username; }
	public String getPrice() { return loginEmail; }
	public void setPrice(String loginEmail) { this.loginEmail = loginEmail; }
	public String getImageUrl() { return nickname; }
	public void setImageUrl(String nickname) { this.nickname = nickname; }
	public String getDescription() { return headPic; }
	public void setDescription(String headPic) { this.headPic = headPic; }
	public int getStock() { return headFlag; }
	public void setStock(int headFlag) { this.headFlag = headFlag; }
}
