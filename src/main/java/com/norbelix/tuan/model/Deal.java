package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a deal list, or a map marker made from a Branch. The comments name the reply key
 * each value comes from.
 */
public class Deal implements Serializable {

	private String dealId; // id
	private String merchantId; // title
	private ArrayList<String> tags; // imgs
	private String title; // sale_price
	private String subtitle; // original_price
	private String imageUrl; // rebate
	private String detailUrl; // close_time
	private String shareUrl; // sale_num
	private String category; // lat
	private String city; // lng
	private String priceText; // brief_name
	private int stock; // flags.kq
	private int sold; // flags.my
	private String summary; // topcid
	private String notice; // cid
	private String startTime; // share_url
	private String endTime; // out_url
	private String rating; // sitename
	private String saleText; // shop_name
	private String tip; // hotline
	private float distance; // metres from the tapped marker

	public String getDealId() { return dealId; }
	public void setDealId(String dealId) { this.dealId = dealId; }
	public String getMerchantId() { return merchantId; }
	public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
	public ArrayList<String> getTags() { return tags; }
	public void setTags(List<String> tags) { this.tags = (ArrayList<String>) tags; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getSubtitle() { return subtitle; }
	public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getDetailUrl() { return detailUrl; }
	public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getPriceText() { return priceText; }
	public void setPriceText(String priceText) { this.priceText = priceText; }
	public int getStock() { return stock; }
	public void setStock(int stock) { this.stock = stock; }
	public int getSold() { return sold; }
	public void setSold(int sold) { this.sold = sold; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public void setNotice(String notice) { this.notice = notice; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getRating() { return rating; }
	public void setRating(String rating) { this.rating = rating; }
	public String getSaleText() { return saleText; }
	public void setSaleText(String saleText) { this.saleText = saleText; }
	public String getTip() { return tip; }
	public void setTip(String tip) { this.tip = tip; }
	public float getDistance() { return distance; }
	public void setDistance(float distance) { this.distance = distance; }
}
