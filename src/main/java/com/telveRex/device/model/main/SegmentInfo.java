/*
 * Holds the electrical and physical parameters of one AC line segment (resistance, reactance,
 * charging, thermal limit, conductor model, length and cross-section), plus names and a unique id.
 * It does not extend DevicesInfo, so it cannot be passed to Substation.addDevices.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 交流线路分段数据
 */
public class SegmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 线路名称
	 */
	private String name;
	/**
	 * 电压等级
	 */
	private String voltageLevel;
	/**
	 * 电阻
	 */
	private Float r;
	/**
	 * 电抗
	 */
	private Float x;
	/**
	 * 充电容
	 */
	private Float bch;
	/**
	 * 线路热稳容量
	 */
	private Float tranMax;
	/**
	 * 型号
	 */
	private String model;
	/**
	 * 长度
	 */
	private Float length;
	/**
	 * 截面
	 */
	private Float sectional;
	/**
	 * 交流线路分段的名称
	 */
	private String aclSegment;
	/**
	 * MRID
	 */
	private String mRID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVoltageLevel() {
		return voltageLevel;
	}

	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}

	/**
	 * The numeric parameters are boxed Float, so null marks a value that was never supplied rather
	 * than zero.
	 */
	public Float getR() {
		return r;
	}

	public void setR(Float r) {
		this.r = r;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getBch() {
		return bch;
	}

	public void setBch(Float bch) {
		this.bch = bch;
	}

	public Float getTranMax() {
		return tranMax;
	}

	public void setTranMax(Float tranMax) {
		this.tranMax = tranMax;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Float getLength() {
		return length;
	}

	public void setLength(Float length) {
		this.length = length;
	}

	public Float getSectional() {
		return sectional;
	}

	public void setSectional(Float sectional) {
		this.sectional = sectional;
	}

	/**
	 * Segment name, kept apart from name, which holds the line's name.
	 */
	public String getAclSegment() {
		return aclSegment;
	}

	public void setAclSegment(String aclSegment) {
		this.aclSegment = aclSegment;
	}

	public String getMRID() {
		return mRID;
	}

	public void setMRID(String mRID) {
		this.mRID = mRID;
	}
	
	

}
