/*
 * Bundles the output of one calculation run: a success flag, a time string, an id, a log list, one
 * summary row, two lists, and two maps. After construction, the log list, summary row and both
 * lists are new and empty, and the field initializers do the same for both maps. A new instance
 * therefore has no null containers. Getters hand back the live objects, so callers fill them in
 * place. Setters swap the reference for whatever is passed, including null.
 */
package com.telveRex.result.model.lowLoss;

import com.fenvezo.core.common.TheoCalcLogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LowCalResultAndLog {
	/**
	 * calSuccess stays false until setCalSuccess(true) is called, so a fresh or partly filled
	 * result reports failure.
	 */
	private boolean calSuccess = false; //true标识成功
	private  String mtime;//the calc time
	private String spgTraId;
	private TheoCalcLogList logList;
	private LossDistrictDayCalc totResult =new LossDistrictDayCalc();
	/**
	 * The lists and maps are raw types, so element types are not checked at compile time. A wrong
	 * type only surfaces as a ClassCastException when a reader casts an element.
	 */
	private List feedLineList = new ArrayList();
	private List userList = new ArrayList();
	private Map threeFlowNodeResultsMap = new HashMap();//回填三压潮流结果结点导低压线损计算参数，key:top3Id
    private Map threeFlowLineResultMap = new HashMap();//回填三压潮流结果线变导低压线损计算参数，key:top3Id
	
	/**
	 * The constructor gives each instance its own summary row, lists and log list. mtime and
	 * spgTraId remain null until set.
	 */
	public LowCalResultAndLog(){
		totResult = new LossDistrictDayCalc();
		feedLineList = new ArrayList();
		userList = new ArrayList();
		logList = new TheoCalcLogList();
	}
	
	public TheoCalcLogList getLogList() {
		return logList;
	}
	public void setLogList(TheoCalcLogList logList) {
		this.logList = logList;
	}
	public LossDistrictDayCalc getTotResult() {
		return totResult;
	}
	public void setTotResult(LossDistrictDayCalc totResult) {
		this.totResult = totResult;
	}
	public List getFeedLineList() {
		return feedLineList;
	}
	public void setFeedLineList(List feedLineList) {
		this.feedLineList = feedLineList;
	}
	public List getUserList() {
		return userList;
	}
	public void setUserList(List userList) {
		this.userList = userList;
	}
	public boolean isCalSuccess() {
		return calSuccess;
	}
	public void setCalSuccess(boolean calSuccess) {
		this.calSuccess = calSuccess;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public String getSpgTraId() {
		return spgTraId;
	}

	public void setSpgTraId(String spgTraId) {
		this.spgTraId = spgTraId;
	}

	public Map getThreeFlowNodeResultsMap() {
		return threeFlowNodeResultsMap;
	}

	public void setThreeFlowNodeResultsMap(Map threeFlowNodeResultMap) {
		this.threeFlowNodeResultsMap = threeFlowNodeResultMap;
	}

	public Map getThreeFlowLineResultMap() {
		return threeFlowLineResultMap;
	}

	public void setThreeFlowLineResultMap(Map threeFlowLineResultMap) {
		this.threeFlowLineResultMap = threeFlowLineResultMap;
	}
	
	
	
	
}
