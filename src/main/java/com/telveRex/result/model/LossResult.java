/*
 * Groups one calculation's outputs under a calProcessId: a FlowResult, a raw Map of loss results,
 * a LossCalResultZ summary, a year and a load case. It holds references only and derives nothing,
 * and every field is null until set.
 */
package com.telveRex.result.model;

import com.telveRex.service.impl.FlowResult;

import java.util.Map;

public class LossResult {
	private String calProcessId;
	private FlowResult floaResult;	
	private Map lossCalResult;
	private LossCalResultZ lossCalResultZ;
	/**
	 * year is a String, while the date fields of LossCalResult and LossCalResultZ are ints.
	 */
	private String year;
	private String loadCase;

	public String getCALPROCESSID() {
		return calProcessId;
	}

	public void setCALPROCESSID(String calProcessId) {
		this.calProcessId = calProcessId;
	}

	/**
	 * This pair forms the bean property floaresult, so it matches the field floaResult only when
	 * case is ignored.
	 */
	public FlowResult getFloaresult() {
		return floaResult;
	}

	public void setFloaresult(FlowResult floaResult) {
		this.floaResult = floaResult;
	}

	public Map getLosscalresult() {
		return lossCalResult;
	}

	public void setLosscalresult(Map losscalresult) {
		this.lossCalResult = losscalresult;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getLoadCase() {
		return loadCase;
	}

	public void setLoadCase(String loadCase) {
		this.loadCase = loadCase;
	}

	public LossCalResultZ getLosscalresultz() {
		return lossCalResultZ;
	}

	public void setLosscalresultz(LossCalResultZ lossCalResultZ) {
		this.lossCalResultZ = lossCalResultZ;
	}

}
