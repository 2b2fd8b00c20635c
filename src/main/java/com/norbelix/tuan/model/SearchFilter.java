package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the area tree of a deal list.
 */
public class SearchFilter implements Serializable {

	private String city; // "name-classid"
	private String district; // name
	private String sortBy; // cnt
	private String keyword; // the parent's city value, "-1" for a first-level area
	private String region; // "1" when it has children, else "0"
	private ArrayList results; // children

	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getDistrict() { return district; }
	public void setDistrict(String district) { this.district = district; }
	public String getSortBy() { return sortBy; }
	public void setSortBy(String sortBy) { this.sortBy = sortBy; }
	public void setKeyword(String keyword) { this.keyword = keyword; }
	public void setRegion(String region) { this.region = region; }
	public ArrayList getResults() { return results; }
	public void setResults(List results) { this.results = (ArrayList) results; }
}
