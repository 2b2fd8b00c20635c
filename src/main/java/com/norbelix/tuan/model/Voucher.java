/*
 * Holds one push message: its id, text, the action kind in typeId, the url or query to act on, its
 * begin and end times and a read flag. Times stay as the strings received and are never parsed
 * here; read is an int, 0 until set.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A push message.
 */
public class Voucher implements Serializable {

	private String id; // id
	private String msg; // msg
	private String typeId; // typeid: "1" opens a screen, "2" a web page
	private String url; // url: a "k=v&..." query or a URL
	private String beginTime; // begintime
	private String endTime; // endtime
	private int read; // isread

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getTypeId() { return typeId; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getBeginTime() { return beginTime; }
	public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public int getRead() { return read; }
	public void setRead(int read) { this.read = read; }
}
