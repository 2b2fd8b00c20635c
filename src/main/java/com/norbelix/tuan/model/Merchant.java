package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A goods detail; also a row of the history and the favourites. The comments name the reply key
 * and the column each value is kept under.
 */
public class Merchant implements Serializable {

	private String name; // id
	private String address; // title
	private ArrayList<String> photos; // imgs
	private String logo; // sale_price
	private String tel; // original_price
	private String fax; // rebate
	private String email; // close_time, yyyy-MM-dd HH:mm:ss
	private String website; // sale_num
	private String hours; // lat
	private String intro; // lng
	private String zipCode; // flags.kq
	private String myFlag; // flags.my
	private String description; // desc
	private String siteName; // sitename
	private String outUrl; // out_url
	private String buyUrl; // buy_url
	private String shopCount; // shop_count
	private String goodsCount; // goods_count
	private String tip; // tip, HTML
	private String wapUrl; // wap_url
	private String detailUrl; // detail_url
	private String keyword; // hotline, numbers separated by spaces
	private Account location; // shop
	private String extra; // share_url
	private int status; // collect: 1 when in the user's favourites

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public ArrayList<String> getPhotos() { return photos; }
	public void setPhotos(List<String> photos) { this.photos = (ArrayList<String>) photos; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getTel() { return tel; }
	public void setTel(String tel) { this.tel = tel; }
	public String getFax() { return fax; }
	public void setFax(String fax) { this.fax = fax; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getWebsite() { return website; }
	public void setWebsite(String website) { this.website = website; }
	public String getHours() { return hours; }
	public void setHours(String hours) { this.hours = hours; }
	public String getIntro() { return intro; }
	public void setIntro(String intro) { this.intro = intro; }
	public void setZipCode(String zipCode) { this.zipCode = zipCode; }
	public String getMyFlag() { return myFlag; }
	public void setMyFlag(String myFlag) { this.myFlag = myFlag; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getSiteName() { return siteName; }
	public void setSiteName(String siteName) { this.siteName = siteName; }
	public String getOutUrl() { return outUrl; }
	public void setOutUrl(String outUrl) { this.outUrl = outUrl; }
	public String getBuyUrl() { return buyUrl; }
	public void setBuyUrl(String buyUrl) { this.buyUrl = buyUrl; }
	public String getShopCount() { return shopCount; }
	public void setShopCount(String shopCount) { this.shopCount = shopCount; }
	public String getGoodsCount() { return goodsCount; }
	public void setGoodsCount(String goodsCount) { this.goodsCount = goodsCount; }
	public String getTip() { return tip; }
	public void setTip(String tip) { this.tip = tip; }
	public String getWapUrl() { return wapUrl; }
	public void setWapUrl(String wapUrl) { this.wapUrl = wapUrl; }
	public String getDetailUrl() { return detailUrl; }
	public void setDetailUrl(String detailUrl) { this.detailUrl = detailUrl; }
	public String getKeyword() { return keyword; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public Account getLocation() { return location; }
	public void setLocation(Account location) { this.location = location; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
