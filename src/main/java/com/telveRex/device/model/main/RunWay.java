/*
 * Holds one alarm or run-mode reading for a device: identity, type, state code, timestamp text,
 * substation, a run-way id and a change flag.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 告警数据
 * 
 */
public class RunWay implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String mRID;
	private String name;
	private String devID;
	private String type;
	private String value;//0 单合 ,1 双合,2 单分,3 双分
	private String mTime;
	private String substation;
	private Boolean isStateChanged; //判断状态量是否变化
	private String runwayId;

	public String getMRID() {
		return mRID;
	}

	public void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Stores the value only. Unlike Discrete.setValue, it does not compare with the old value or
	 * update isStateChanged, so callers set that flag themselves.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public String getMTime() {
		return mTime;
	}

	public void setMTime(String mTime) {
		this.mTime = mTime;
	}

	/**
	 * Null until setIsStateChanged is called.
	 */
	public Boolean getIsStateChanged() {
		return isStateChanged;
	}

	public void setIsStateChanged(Boolean isStateChanged) {
		this.isStateChanged = isStateChanged;
	}

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}

	/**
	 * runwayId is a key separate from mRID and devID; nothing in this class links them.
	 */
	public String getRunwayId() {
		return runwayId;
	}

	public void setRunwayId(String runwayId) {
		this.runwayId = runwayId;
	}
	


}
