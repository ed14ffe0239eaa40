/*
 * Equivalent-load device record that overrides the inherited identity, name, base voltage, line
 * and begin-node accessors so that they read and write this class's own fields. The substation
 * name is an extra plain property.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class EquivalentLoad extends DevicesInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String mRID;
	private String name;
	private String substation;
	private String baseVoltage2;// 等同值名称相同
	private String physicNodeBegin2;
	private String aCLine2;

	@Override
	public String getMRID() {
		return mRID;
	}

	@Override
	public void setMRID(String mRID) {
		this.mRID = mRID;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getSubstation() {
		return substation;
	}

	public void setSubstation(String substation) {
		this.substation = substation;
	}

	/**
	 * Backed by baseVoltage2, so callers holding a DevicesInfo reference get this class's value;
	 * the line and begin-node accessors below follow the same pattern.
	 */
	@Override
	public String getBaseVoltage() {
		return baseVoltage2;
	}

	@Override
	public void setBaseVoltage(String baseVoltage2) {
		this.baseVoltage2 = baseVoltage2;
	}

	@Override
	public String getACLine() {
		return aCLine2;
	}

	@Override
	public void setACLine(String aCLine2) {
		this.aCLine2 = aCLine2;
	}

	@Override
	public String getPhysicNodeBegin() {
		return physicNodeBegin2;
	}

	@Override
	public void setPhysicNodeBegin(String physicNodeBegin2) {
		this.physicNodeBegin2 = physicNodeBegin2;
	}
	
}
