/*
 * Gathers the outputs of one loss calculation run: a lossz summary object, line, trans and other
 * result collections, an mTimeResult map, a time string, a log list and a success flag. The
 * constructor creates all four collections empty, and lossz is created at declaration, so their
 * getters return non-null objects unless a setter stores null. logList stays null until it is set.
 */
package com.telveRex.result.model;

import com.fenvezo.core.common.TheoCalcLogList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LossMainCalResultAndLog  implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts true, so a run with no reported failure counts as successful.
	 */
	private boolean calSuccess=true;
	private String mtime;
	private TelveRexResultWholeLossDayCalc lossz=new TelveRexResultWholeLossDayCalc();
	private List lossLineResult ;
	private Map lossTransResult ;
	private List lossOtherResult ;
	private Map mTimeResult ;
	
	
	
	private TheoCalcLogList logList;
	
	
	public LossMainCalResultAndLog(){
		lossLineResult = new ArrayList();
		lossTransResult = new HashMap();
		lossOtherResult = new ArrayList();
		mTimeResult = new HashMap();
	}
	
	/**
	 * Returns the live list, so callers append results to it directly. The setter replaces it by
	 * reference and does not copy it.
	 */
	public List getLossLineResult() {
		return lossLineResult;
	}
	public void setLossLineResult(List lossLineResult) {
		this.lossLineResult = lossLineResult;
	}
	public Map getLossTransResult() {
		return lossTransResult;
	}
	public void setLossTransResult(Map lossTransResult) {
		this.lossTransResult = lossTransResult;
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
	 * Latches on failure. From true, setCalSuccess(false) gives false, and a later
	 * setCalSuccess(true) leaves it false; only a new instance starts true again.
	 */
	public void setCalSuccess(boolean calSuccess) {
		if(this.calSuccess)  //只要有一条线失败 都算失败
		this.calSuccess = calSuccess;
	}

	public Map getMTimeResult() {
		return mTimeResult;
	}

	public void setMTimeResult(Map timeResult) {
		mTimeResult = timeResult;
	}

	public TelveRexResultWholeLossDayCalc getLossz() {
		return lossz;
	}

	public void setLossz(TelveRexResultWholeLossDayCalc lossz) {
		this.lossz = lossz;
	}

	public List getLossOtherResult() {
		return lossOtherResult;
	}

	public void setLossOtherResult(List lossOtherResult) {
		this.lossOtherResult = lossOtherResult;
	}

	
}
