/*
 * Holds per-transformer OPF output on top of TelveRexBranchTrans: ratio values, MW and MVAr flow
 * and loss, current amplitude and angle, an overload state and a switching count. Every value is a
 * float except calTime and the int overload state. Each setter stores its argument unchanged, and
 * no field is derived from another.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * Adds OPF transformer values to TelveRexBranchTrans. calTime is a String stored as given, with no
 * format check.
 */
public class OPFResultTrans extends TelveRexBranchTrans implements Serializable{
	private static final long serialVersionUID = 1L;
	private String calTime;
	/**
	 * opfRatio and opfRationNum are separate fields with separate setters, and neither setter
	 * touches the other.
	 */
	private float opfRatio;//变比
	private float opfMwPu; //有功无功
	private float opfMvarPu;
	private float opfMwLossPu; //有功网损  无功网损
	private float opfMvarLossPu;
	/**
	 * An int code stored as given; no values are defined or checked here.
	 */
	private int opfOverLoadState; //过载状态
	private float opfAmpAmplitudePu; //电流幅值 相角
	private float opfAmpAnglePu;
	private float opfRationNum; //变比值
	/**
	 * A count held as a float, so 2 groups read back as 2.0f.
	 */
	private float opfActionRation; //投切组数
	
	public float getOPFRatio() {
		return opfRatio;
	}
	public void setOPFRatio(float opfRatio) {
		this.opfRatio = opfRatio;
	}
	public float getOPFMW_PU() {
		return opfMwPu;
	}
	public void setOPFMW_PU(float opfMwPu) {
		this.opfMwPu = opfMwPu;
	}
	public float getOPFMVAr_PU() {
		return opfMvarPu;
	}
	public void setOPFMVAr_PU(float opfMvarPu) {
		this.opfMvarPu = opfMvarPu;
	}
	public float getOPFMWLoss_PU() {
		return opfMwLossPu;
	}
	public void setOPFMWLoss_PU(float opfMwLossPu) {
		this.opfMwLossPu = opfMwLossPu;
	}
	public float getOPFMVArLoss_PU() {
		return opfMvarLossPu;
	}
	public void setOPFMVArLoss_PU(float opfMvarLossPu) {
		this.opfMvarLossPu = opfMvarLossPu;
	}
	public int getOPFOverLoadState() {
		return opfOverLoadState;
	}
	public void setOPFOverLoadState(int opfOverLoadState) {
		this.opfOverLoadState = opfOverLoadState;
	}
	public float getOPFAmpAmplitude_PU() {
		return opfAmpAmplitudePu;
	}
	public void setOPFAmpAmplitude_PU(float opfAmpAmplitudePu) {
		this.opfAmpAmplitudePu = opfAmpAmplitudePu;
	}
	public float getOPFAmpAngle_PU() {
		return opfAmpAnglePu;
	}
	public void setOPFAmpAngle_PU(float opfAmpAnglePu) {
		this.opfAmpAnglePu = opfAmpAnglePu;
	}
	public float getOPFRationNum() {
		return opfRationNum;
	}
	public void setOPFRationNum(float opfRationNum) {
		this.opfRationNum = opfRationNum;
	}
	public float getOPFActionRation() {
		return opfActionRation;
	}
	public void setOPFActionRation(float opfActionRation) {
		this.opfActionRation = opfActionRation;
	}
	/**
	 * These accessors lack the OPF prefix, so they expose the bean property calTime.
	 */
	public String getCalTime() {
		return calTime;
	}
	public void setCalTime(String calTime) {
		this.calTime = calTime;
	}
	
}
