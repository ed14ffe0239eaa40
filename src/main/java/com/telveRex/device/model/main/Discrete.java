/*
 * Holds one discrete (switch-state) reading for a device in a substation: identity, device, signal
 * type, timestamp text and a flag that tells whether the last setValue call changed the stored
 * state. The plain setters store what they are given, and only setValue derives isStateChanged.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 离散量数据
 * 
 */
public class Discrete implements Serializable {

	private static final long serialVersionUID = -994061217039686961L;

	/**
	 * 数据中心全局唯一标识,clean后
	 */
	private String mRID;
	
	/**
	 * 变电站名称
	 */
	private String name;
	
	/**
	 * 变电站路径名称
	 */
	private String pathName;
	
	/**
	 * 设备名称,clean后
	 */
	private String devName;
	
	/**
	 * 设备ID,clean后
	 */
	private String devID;

	/**
	 * 设备类型，clean后如DO
	 */
	private String devType;
	
	/**
	 * 信号类型
	 */
	private String type;
	
	/**
	 * 状态,0:分，1：合
	 */
	private String value;
	
	/**
	 * 离散量的时间,时间格式：2014-01-01 16:00:00.000
	 */
	private String mTime;
	
	//判断状态量是否变化
	private Boolean isStateChanged;
	
	
	private String substation;
	
	
	/**
	 * Null until setValue or setIsStateChanged is first called.
	 */
	public Boolean getIsStateChanged() {
		return isStateChanged;
	}

	public void setIsStateChanged(Boolean isStateChanged) {
		this.isStateChanged = isStateChanged;
	}

	public String getMTime() {
		return mTime;
	}

	public void setMTime(String mTime) {
		this.mTime = mTime;
	}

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

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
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
	 * Compares the new state with the stored one to set isStateChanged, then stores the new state
	 * either way. The argument must not be null, because value.equals would throw
	 * NullPointerException. The first call always reports a change because the stored value starts
	 * as null. For example, with "0" stored, setValue("1") gives true, and a repeated
	 * setValue("1") gives false.
	 */
	public void setValue(String value) {
		if(value.equals(this.value)) {
			this.isStateChanged = false;
		}else {
			this.value = value;
			this.isStateChanged = true;
		}
		this.value = value;
	}

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}

}
