/*
 * Holds one Weibo binding record as the reply's strings. Of its seven values, only bindUserName
 * can be read back through a getter.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * The Sina Weibo account bound to the user.
 */
public class Invoice implements Serializable {

	private String version; // ver
	private String qUserId; // quserid
	private String bindApp; // bindapp
	private String bindUid; // binduid
	private String bindUserName; // binduname
	private String bindEmail; // bindemail
	/**
	 * bindtime is kept as the reply's text and is never parsed.
	 */
	private String bindTime; // bindtime

	public void setVersion(String version) { this.version = version; }
	public void setQUserId(String qUserId) { this.qUserId = qUserId; }
	public void setBindApp(String bindApp) { this.bindApp = bindApp; }
	public void setBindUid(String bindUid) { this.bindUid = bindUid; }
	public String getBindUserName() { return bindUserName; }
	public void setBindUserName(String bindUserName) { this.bindUserName = bindUserName; }
	public void setBindEmail(String bindEmail) { this.bindEmail = bindEmail; }
	public void setBindTime(String bindTime) { this.bindTime = bindTime; }
}
