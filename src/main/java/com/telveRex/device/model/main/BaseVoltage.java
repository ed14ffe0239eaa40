/*
 * Describes one base voltage through plain accessors: MRID, name, nominal kV, upper and lower
 * voltage limits, area, base power and a numeric voltage level.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class BaseVoltage implements Serializable{
	private static final long serialVersionUID = -3632544746167860601L;
	private String mrid;		
	private String name;	
	/**
	 * This Float wrapper, like the limits and base power, is null until set.
	 */
	private Float nomkV;
	
	private Float maxVoltage;
	private Float minVoltage;
	
	private String areaId;
	private Float basePower;
	
	/**
	 * Primitive, unlike the other numeric fields, so it reads 0 when unset and cannot signal
	 * absence.
	 */
	private float voltageLevel;
	
	public float getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(float voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	public Float getMaxVoltage() {
		return maxVoltage;
	}
	public void setMaxVoltage(Float maxVoltage) {
		this.maxVoltage = maxVoltage;
	}
	public Float getMinVoltage() {
		return minVoltage;
	}
	public void setMinVoltage(Float minVoltage) {
		this.minVoltage = minVoltage;
	}	
	public String getMRID() {
		return mrid;
	}
	public void setMRID(String mrid) {
		this.mrid = mrid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Float getNomkV() {
		return nomkV;
	}
	public void setNomkV(Float nomkV) {
		this.nomkV = nomkV;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public Float getBasePower() {
		return basePower;
	}
	public void setBasePower(Float basePower) {
		this.basePower = basePower;
	}
}
