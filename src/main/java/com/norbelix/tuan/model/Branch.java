package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A deal of the map search; MapListActivity copies it into a Deal. The comments name the reply
 * key each value comes from.
 */
public class Branch implements Serializable {

	private String branchName; // id
	private String branchAddress; // title
	private ArrayList<String> photos; // imgs
	private String branchTel; // sale_price
	private String branchEmail; // original_price
	private String branchFax; // rebate
	private String branchHours; // close_time
	private String branchIntro; // sale_num
	private String branchLogo; // lat
	private String branchWebsite; // lng
	private String branchCode; // brief_name
	private int branchLevel; // flags.kq
	private int branchCount; // flags.my
	private String branchTitle; // sitename
	private String branchRemark; // topcid
	private String branchNote; // cid

	public String getBranchName() { return branchName; }
	public void setBranchName(String branchName) { this.branchName = branchName; }
	public String getBranchAddress() { return branchAddress; }
	public void setBranchAddress(String branchAddress) { this.branchAddress = branchAddress; }
	public ArrayList<String> getPhotos() { return photos; }
	public void setPhotos(List<String> photos) { this.photos = (ArrayList<String>) photos; }
	public String getBranchTel() { return branchTel; }
	public void setBranchTel(String branchTel) { this.branchTel = branchTel; }
	public String getBranchEmail() { return branchEmail; }
	public void setBranchEmail(String branchEmail) { this.branchEmail = branchEmail; }
	public String getBranchFax() { return branchFax; }
	public void setBranchFax(String branchFax) { this.branchFax = branchFax; }
	public String getBranchHours() { return branchHours; }
	public void setBranchHours(String branchHours) { this.branchHours = branchHours; }
	public String getBranchIntro() { return branchIntro; }
	public void setBranchIntro(String branchIntro) { this.branchIntro = branchIntro; }
	public String getBranchLogo() { return branchLogo; }
	public void setBranchLogo(String branchLogo) { this.branchLogo = branchLogo; }
	public String getBranchWebsite() { return branchWebsite; }
	public void setBranchWebsite(String branchWebsite) { this.branchWebsite = branchWebsite; }
	public String getBranchCode() { return branchCode; }
	public void setBranchCode(String branchCode) { this.branchCode = branchCode; }
	public int getBranchLevel() { return branchLevel; }
	public void setBranchLevel(int branchLevel) { this.branchLevel = branchLevel; }
	public int getBranchCount() { return branchCount; }
	public void setBranchCount(int branchCount) { this.branchCount = branchCount; }
	public String getBranchTitle() { return branchTitle; }
	public void setBranchTitle(String branchTitle) { this.branchTitle = branchTitle; }
	public String getBranchRemark() { return branchRemark; }
	public void setBranchRemark(String branchRemark) { this.branchRemark = branchRemark; }
	public String getBranchNote() { return branchNote; }
	public void setBranchNote(String branchNote) { this.branchNote = branchNote; }
}
