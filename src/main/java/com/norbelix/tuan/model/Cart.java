package com.norbelix.tuan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What every parser returns. itemsA holds the parsed objects or a single String message; a deal
 * list also fills itemsB (Category tree), itemsC (SearchFilter area tree) and itemsD (Reservation
 * filter groups). The parsers always pass ArrayLists.
 */
public class Cart implements Serializable {

	private ArrayList itemsA;
	private ArrayList itemsB;
	private ArrayList itemsC;
	private ArrayList itemsD;
	private String title; // img
	private int count; // total

	public ArrayList getItemsA() { return itemsA; }
	public void setItemsA(List itemsA) { this.itemsA = (ArrayList) itemsA; }
	public ArrayList getItemsB() { return itemsB; }
	public void setItemsB(List itemsB) { this.itemsB = (ArrayList) itemsB; }
	public ArrayList getItemsC() { return itemsC; }
	public void setItemsC(List itemsC) { this.itemsC = (ArrayList) itemsC; }
	public ArrayList getItemsD() { return itemsD; }
	public void setItemsD(List itemsD) { this.itemsD = (ArrayList) itemsD; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
