/*
 * Gathers the output of one loss calculation: lists of segment, transformer and total results, a
 * calculation log, a time string, a line id, a success flag and a CalcResult. The constructor
 * fills the lists and the log, so their getters return non-null objects until a setter stores
 * null.
 */
package com.telveRex.result.model.loss10kV;

import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.loss10Kv.loadflow.CalcResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 此处以线段为单位，特殊情况除外（多次搜索，后一次计算以前一次为基础）
 */
public class LossCalResultAndLog {
	private List segList ;	//线段结果
	private List tranList;	//变压器结果
	private List totList;	//总结果
	private TheoCalcLogList logList; //日志信息
	private String mtime;
	private String aclineId;
	private boolean calSuccess = true;
	/**
	 * Starts as a fresh CalcResult, while mtime and aclineId start null.
	 */
	private CalcResult tfResult = new CalcResult();
	public LossCalResultAndLog(){
		segList = new ArrayList();
		tranList = new ArrayList();
		totList = new ArrayList();
		logList = new TheoCalcLogList();
	}
	public List getSegList() {
		return segList;
	}
	public void setSegList(List segList) {
		this.segList = segList;
	}
	public List getTranList() {
		return tranList;
	}
	public void setTranList(List tranList) {
		this.tranList = tranList;
	}
	public List getTotList() {
		return totList;
	}
	public void setTotList(List totList) {
		this.totList = totList;
	}
	public TheoCalcLogList getLogList() {
		return logList;
	}
	public void setLogList(TheoCalcLogList logList) {
		this.logList = logList;
	}
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public boolean isCalSuccess() {
		return calSuccess;
	}
	/**
	 * 想改为计算失败，默认是计算成功
	 * @param calSuccess
	 */
	public void setCalSuccess(boolean calSuccess) {
		// The flag is a one-way latch: once it is false, later calls cannot set it back, so
		// calling with false and then true leaves it false.
		if(this.calSuccess){
			this.calSuccess = calSuccess;
		}
	}
	public String getAclineId() {
		return aclineId;
	}
	public void setAclineId(String aclineId) {
		this.aclineId = aclineId;
	}
	public CalcResult getTfResult() {
		return tfResult;
	}
	public void setTfResult(CalcResult tfResult) {
		this.tfResult = tfResult;
	}	
}
