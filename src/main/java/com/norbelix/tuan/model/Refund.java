package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A user signed in through Renren and bound to an account.
 */
public class Refund implements Serializable {

	private String refundId; // qid
	private String refundReason; // username
	private String refundAmount; // loginemail
	private String refundTime; // nickname
	private String refundStatus; // head_pic
	private int refundFee; // head_flag

	public String getRefundId() { return refundId; }
	public void setRefundId(String refundId) { this.refundId = refundId; }
	public String getRefundReason() { return refundReason; }
	public void setRefundReason(String refundReason) { this.refundReason = refundReason; }
	public String getRefundAmount() { return refundAmount; }
	public void setRefundAmount(String refundAmount) { this.refundAmount = refundAmount; }
	public String getRefundTime() { return refundTime; }
	public void setRefundTime(String refundTime) { this.refundTime = refundTime; }
	public String getRefundStatus() { return refundStatus; }
	public void setRefundStatus(String refundStatus) { this.refundStatus = refundStatus; }
	public int getRefundFee() { return refundFee; }
	public void setRefundFee(int refundFee) { this.refundFee = refundFee; }
}
