/*
 * Base record extended by Breaker, Disconnector, BusbarSection, ACLineDot and DCLineSegment. It
 * holds identity, name and path, station and line, voltage level, begin and end physical nodes and
 * voltages, base voltage, type and model. ACLine.addDevices keys instances by getMRID, so the MRID
 * must be set before a device is added there. Bay.addDevices takes its key as a separate argument
 * instead.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class DevicesInfo implements Serializable{

	private static final long serialVersionUID = -8705244773352194222L;
	private String mrid;
	private String name;
	private String pathName;	
	private String subStation;
	private String aCLine;
	private String voltageLevel;	
	/**
	 * physicNodeBegin and physicNodeEnd, like volBegin and volEnd, describe the two ends in pairs.
	 * Each is set separately, with no check that a pair is complete.
	 */
	private String physicNodeBegin;
	private String physicNodeEnd;
	private String volBegin;
	private String volEnd;
	/**
	 * Stored as a String, as in ACLineSegment, unlike the Float in ACLine.
	 */
	private String baseVoltage;
	private String type;
	private String model;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	public String getPathName() {
		return pathName;
	}
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}	
	public String getSubStation() {
		return subStation;
	}
	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	public String getPhysicNodeBegin() {
		return physicNodeBegin;
	}
	public void setPhysicNodeBegin(String physicNodeBegin) {
		this.physicNodeBegin = physicNodeBegin;
	}
	public String getPhysicNodeEnd() {
		return physicNodeEnd;
	}
	public void setPhysicNodeEnd(String physicNodeEnd) {
		this.physicNodeEnd = physicNodeEnd;
	}
	
	public String getBaseVoltage() {
		return baseVoltage;
	}
	public void setBaseVoltage(String baseVoltage) {
		this.baseVoltage = baseVoltage;
	}

	public String getACLine() {
		return aCLine;
	}

	public void setACLine(String aCLine) {
		this.aCLine = aCLine;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	
	public String getVolBegin() {
		return volBegin;
	}
	public void setVolBegin(String volBegin) {
		this.volBegin = volBegin;
	}
	public String getVolEnd() {
		return volEnd;
	}
	public void setVolEnd(String volEnd) {
		this.volEnd = volEnd;
	}
}
