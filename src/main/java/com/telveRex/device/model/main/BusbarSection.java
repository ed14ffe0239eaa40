/*
 * Extends the shared device record with a node type, a voltage angle, and a per-unit voltage
 * amplitude with its upper and lower bounds.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class BusbarSection extends DevicesInfo implements Serializable{

	private static final long serialVersionUID = 801101120578566535L;
	private Integer	notetype;
	/**
	 * Every numeric field is boxed, so each stays null until set. The accessors use underscore
	 * names such as getVoltage_Angle rather than the field names.
	 */
	private Float voltageAngle;
	/**
	 * Nothing ties the amplitude to its min and max, so a value outside them is accepted as is.
	 */
	private	Float voltageAmplitudePu;
	private	Float maxVoltageAmplitudePu;
	private	Float minVoltageAmplitudePu;
	
	public Integer	getNotetype(){
		return notetype;
	}
	
	public void setNotetype(Integer notetype){
		this.notetype = notetype;
	}
	
	public Float getVoltage_Angle(){
		return voltageAngle;
	}
	
	public void setVoltage_Angle(Float voltageAngle){
		this.voltageAngle = voltageAngle;
	}
	
	public Float getVoltageAmplitude_PU(){
		return voltageAmplitudePu;
	}
	
	public void setVoltageAmplitude_PU(Float voltageAmplitudePu){
		this.voltageAmplitudePu = voltageAmplitudePu;
	}
	
	public Float getMax_Voltage_Amplitude_pu(){
		return maxVoltageAmplitudePu;
	}
	
	public void setMax_Voltage_Amplitude_pu(Float maxVoltageAmplitudePu){
		this.maxVoltageAmplitudePu = maxVoltageAmplitudePu;
	}
	
	public Float getMin_Voltage_Amplitude_pu(){
		return minVoltageAmplitudePu;
	}
	
	public void setMin_Voltage_Amplitude_pu(Float minVoltageAmplitudePu){
		this.minVoltageAmplitudePu = minVoltageAmplitudePu;
	}
	
}
