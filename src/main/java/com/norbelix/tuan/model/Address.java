package com.norbelix.tuan.model;

import java.io.Serializable;

/**
 * An order of the user's order list.
 */
public class Address implements Serializable {

	private String province; // detail_id
	private String county; // site_name
	private String city; // title
	private String town; // price
	private String village; // order_date, yyyy-MM-dd HH:mm:ss
	private String road; // detail_url
	private String number; // order_url
	private String building; // order_status
	private String detail; // order_status_txt

	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCounty() { return county; }
	public void setCounty(String county) { this.county = county; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getTown() { return town; }
	public void setTown(String town) { this.town = town; }
	public String getVillage() { return village; }
	public void setVillage(String village) { this.village = village; }
	public String getRoad() { return road; }
	public void setRoad(String road) { this.road = road; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public void setBuilding(String building) { this.building = building; }
	public String getDetail() { return detail; }
	public void setDetail(String detail) { this.detail = detail; }
}
