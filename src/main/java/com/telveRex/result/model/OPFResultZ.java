/*
 * Bundles OPF results into node, line and trans lists plus a log list. The constructor makes the
 * three lists empty so callers can append to them at once, while logList stays null until it is
 * set.
 */
package com.telveRex.result.model;

import com.fenvezo.core.common.TheoCalcLogList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OPFResultZ implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Raw Lists accept any element type, so readers must cast, and a wrong element shows up only
	 * as a ClassCastException when it is read.
	 */
	private List nodeResultList;
	private List lineResultList;
	private List transResultList;
	private TheoCalcLogList logList;
	
	public OPFResultZ(){
		nodeResultList=new ArrayList();
		lineResultList=new ArrayList();
		transResultList=new ArrayList();
	}
	/**
	 * Returns the live list, so adding to it changes this object's contents.
	 */
	public List getNodeResultList() {
		return nodeResultList;
	}
	public void setNodeResultList(List nodeResultList) {
		this.nodeResultList = nodeResultList;
	}
	public List getLineResultList() {
		return lineResultList;
	}
	public void setLineResultList(List lineResultList) {
		this.lineResultList = lineResultList;
	}
	public List getTransResultList() {
		return transResultList;
	}
	public void setTransResultList(List transResultList) {
		this.transResultList = transResultList;
	}
	public TheoCalcLogList getLogList() {
		return logList;
	}
	public void setLogList(TheoCalcLogList logList) {
		this.logList = logList;
	}
}
