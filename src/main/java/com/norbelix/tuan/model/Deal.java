/*
 * One list row or map marker. It has the same deal fields as Branch plus share and out links, shop
 * name, hotline and a distance. Values stay as the reply's strings except the two int flags and
 * the float distance, which is the only value not taken from the reply.
 */
package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a deal list, or a map marker made from a Branch. The comments name the reply key
 * each value comes from.
 */
public class Deal implements Serializable {

	/**
	 * This value is dealId here but id in Branch and Merchant, so copying code must map the name.
	 */
	private String dealId; // id
	private String title; // title
	private ArrayList<String> photos; // imgs
	private String salePrice; // sale_price
	private String originalPrice; // original_price
	private String rebate; // rebate
	private String closeTime; // close_time
	private String saleNum; // sale_num
	/**
	 * Coordinates are text, as in Branch, so map code must parse them before use.
	 */
	private String lat; // lat
	private String lng; // lng
	private String briefName; // brief_name
	/**
	 * The flags are ints, as in Branch, so a Branch's flags copy across unchanged; Merchant keeps
	 * them as Strings.
	 */
	private int kqFlag; // flags.kq
	private int myFlag; // flags.my
	private String topCid; // topcid
	private String cid; // cid
	/**
	 * share_url and out_url are separate links, and neither is checked for form.
	 */
	private String shareUrl; // share_url
	private String outUrl; // out_url
	private String siteName; // sitename
	private String shopName; // shop_name
	private String hotline; // hotline
	/**
	 * Starts at 0.0f, so a Deal whose distance is never set reports 0 metres.
	 */
	private float distance; // metres from the tapped marker

	public String getDealId() { return dealId; }
	public void setDealId(String dealId) { this.dealId = dealId; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public ArrayList<String> getPhotos() { return photos; }
	/**
	 * Stores the list by reference; the cast accepts only an ArrayList, and any other List throws
	 * ClassCastException.
	 */
	public void setPhotos(List<String> photos) { this.photos = (ArrayList<String>) photos; }
	public String getSalePrice() { return salePrice; }
	public void setSalePrice(String salePrice) { this.salePrice = salePrice; }
	public String getOriginalPrice() { return originalPrice; }
	public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
	public void setRebate(String rebate) { this.rebate = rebate; }
	public String getCloseTime() { return closeTime; }
	public void setCloseTime(String closeTime) { this.closeTime = closeTime; }
	public String getSaleNum() { return saleNum; }
	public void setSaleNum(String saleNum) { this.saleNum = saleNum; }
	public String getLat() { return lat; }
	public void setLat(String lat) { this.lat = lat; }
	public String getLng() { return lng; }
	public void setLng(String lng) { this.lng = lng; }
	public String getBriefName() { return briefName; }
	public void setBriefName(String briefName) { this.briefName = briefName; }
	public int getKqFlag() { return kqFlag; }
	public void setKqFlag(int kqFlag) { this.kqFlag = kqFlag; }
	public int getMyFlag() { return myFlag; }
	public void setMyFlag(int myFlag) { this.myFlag = myFlag; }
	public String getTopCid() { return topCid; }
	public void setTopCid(String topCid) { this.topCid = topCid; }
	public void setCid(String cid) { this.cid = cid; }
	public String getShareUrl() { return shareUrl; }
	public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public String getOutUrl() { return outUrl; }
	public void setOutUrl(String outUrl) { this.outUrl = outUrl; }
	public String getSiteName() { return siteName; }
	public void setSiteName(String siteName) { this.siteName = siteName; }
	public String getShopName() { return shopName; }
	public void setShopName(String shopName) { this.shopName = shopName; }
	public String getHotline() { return hotline; }
	public void setHotline(String hotline) { this.hotline = hotline; }
	public float getDistance() { return distance; }
	public void setDistance(float distance) { this.distance = distance; }
}
