package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * A banner ad of the home page.
 */
public class Coupon implements Serializable {

	private String code; // id
	private String amount; // adText
	private String imageUrl; // img
	private String usageRule; // type: "1" in-app link, "2" login then web page, "3" web page
	private String remark; // url: a query or a URL

	public void setCode(String code) { this.code = code; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getUsageRule() { return usageRule; }
	public void setUsageRule(String usageRule) { this.usageRule = usageRule; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
}
