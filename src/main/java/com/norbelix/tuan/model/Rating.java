package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A search keyword: a hot keyword from the server or a search-history row.
 */
public class Rating implements Serializable {

	private String comment; // the keyword
	private String reply; // url: a link or an "m=...&cid=..." query
	private int goodCount; // type: 1 in-app link, 2 web page
	private int badCount; // times searched
	private int score; // _id

	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public String getReply() { return reply; }
	public void setReply(String reply) { this.reply = reply; }
	public int getGoodCount() { return goodCount; }
	public void setGoodCount(int goodCount) { this.goodCount = goodCount; }
	public int getBadCount() { return badCount; }
	public void setBadCount(int badCount) { this.badCount = badCount; }
	public void setScore(int score) { this.score = score; }
}
