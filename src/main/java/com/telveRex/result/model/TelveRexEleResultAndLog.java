/*
 * Bundles a calculation's success flag, a raw result map and a TheoCalcLogList so they can be
 * returned together.
 */
package com.telveRex.result.model;

import com.fenvezo.core.common.TheoCalcLogList;

import java.util.HashMap;
import java.util.Map;

public class TelveRexEleResultAndLog {
	/**
	 * Starts true, so a producer must set it to false explicitly when a calculation fails.
	 */
	private boolean calSuccess=true;
	
    @SuppressWarnings("rawtypes")
    private Map result = new HashMap();

    private TheoCalcLogList logList;

    public boolean isCalSuccess() {
		return calSuccess;
	}

	public void setCalSuccess(boolean calSuccess) {
		this.calSuccess = calSuccess;
	}
	
    @SuppressWarnings("rawtypes")
	public Map getResult() {
        return result;
    }

    @SuppressWarnings("rawtypes")
	public void setResult(Map result) {
        this.result = result;
    }

    public TheoCalcLogList getLogList() {
        return logList;
    }

    public void setLogList(TheoCalcLogList logList) {
        this.logList = logList;
    }
}
