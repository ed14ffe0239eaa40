/*
 * Keeps three separate lists, each created empty when the object is built. Every getter and setter
 * is private, so only code inside this class can read or replace them.
 */
package com.telveRex.result.model.lists;

import java.util.ArrayList;
import java.util.List;

public final class ListHolder {
	private List firstList;
	private List secondList;
	private List thirdList;
	/**
	 * Every instance starts with three distinct empty ArrayLists.
	 */
	public ListHolder(){
		firstList = new ArrayList();
		secondList = new ArrayList();
		thirdList = new ArrayList();
	}
	private List getFirstList() {
		return firstList;
	}
	private void setFirstList(List firstList) {
		this.firstList = firstList;
	}
	private List getSecondList() {
		return secondList;
	}
	private void setSecondList(List secondList) {
		this.secondList = secondList;
	}
	private List getThirdList() {
		return thirdList;
	}
	private void setThirdList(List thirdList) {
		this.thirdList = thirdList;
	}
	
}
