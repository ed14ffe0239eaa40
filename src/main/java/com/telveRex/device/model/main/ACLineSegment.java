/*
 * Plain serializable record of one AC line segment: identity, start and end stations, electrical
 * parameters, length, phase sequence and rated power, plus maps of its dots and segment info. It
 * only stores and returns values; nothing in it computes or checks them.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ACLineSegment implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private	String mrid;
	private	String name;	
	private	String pathName;
	private	String startSt;
	private	String endSt;
	/**
	 * Boxed Float, as are resistance, reactance, susceptance and length, so each reads as null
	 * until set. The zero-sequence and rated-power fields below are primitives and read as 0
	 * instead.
	 */
	private	Float	ratedCurrent;//额定电流
	private	Float	resistance;
	private	Float	reactance;
	private	Float susceptance;
	/**
	 * Holds the parent line's identifier as a String, not an ACLine object.
	 */
	private	String aCLine;
	private	String voltageLevel;
	/**
	 * A String here, while ACLine keeps its base voltage as a Float, so values passed between them
	 * need conversion.
	 */
	private	String baseVoltage;
	private	String type;
	private	Float	length;
	private	String phaseSeq;
	private float ratedPower;
	private	float zeroSeqResistance;// R0
	private	float zeroSeqReactance;// X0
	private	float zeroSeqSusceptance;// Bch0
	
	/**
	 * The getter returns this instance itself, so callers fill it in place. setAcLineDotMap swaps
	 * in a map the caller owns.
	 */
	private Map acLineDotMap = new HashMap();		// {mrid,ACLineDot}
	private Map segmentInfoMap = new HashMap();		// {int,segmentInfo}
	
	public	String getMRID(){
		return mrid;
	}
	
	public	void setMRID(String mrid) {
		this.mrid = mrid;
	} 

	public	String getName(){ 
		return name;
	}	
	
	public	void setName(String name) {
		this.name = name;
	}
	
	public	String getPathName(){
		return pathName;
	}
	
	public	void setPathName(String pathName) {
		this.pathName = pathName;
	} 
	
	public	String getStartSt(){
		return startSt;
	}
	
	/**
	 * The startSubId argument is stored as startSt; setEndSt does the same for the end station.
	 */
	public	void setStartSt(String startSubId) {
		this.startSt = startSubId;
	} 
	
	public	String getEndSt(){
		return endSt;
	}
	
	public	void setEndSt(String endSubId) {
		this.endSt = endSubId;
	} 
	
	public	Float	getRatedCurrent(){
		return ratedCurrent;
	}	
	
	public	void setRatedCurrent(Float ratedCurrent) {
		this.ratedCurrent = ratedCurrent;
	} 
	
	/**
	 * The short accessor names R, X and Bch read and write the resistance, reactance and
	 * susceptance fields.
	 */
	public	Float	getR(){
		return resistance;
	}	
	
	public	void setR(Float r) {
		this.resistance = r;
	} 
	
	public	Float	getX(){
		return reactance;
	}	
	
	public	void setX(Float reactance) {
		this.reactance = reactance;
	} 		
	
	public	Float	getBch(){
		return susceptance;
	}	
	
	public	void setBch(Float susceptance) {
		this.susceptance = susceptance;
	} 	
	
	public	String getBaseVoltage(){
		return baseVoltage;
	}
	
	public	void setBaseVoltage(String baseVoltage) {
		this.baseVoltage = baseVoltage;
	}
	
	public	Map	getAcLineDotMap(){
		return acLineDotMap;
	}
	
	public	void setAcLineDotMap(Map acLineDotMap) {
		this.acLineDotMap = acLineDotMap;
	} 
	
	public	String getACLine(){
		return aCLine;
	}
	
	public	void setACLine(String aCLine) {
		this.aCLine = aCLine;
	}
	
	public	String getVoltageLevel(){
		return voltageLevel;
	}
	
	public	void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}	
	
	public	Map	getSegmentInfoMap(){
		return segmentInfoMap;
	}
	
	public	void setSegmentInfoMap(Map segmentInfoMap) {
		this.segmentInfoMap = segmentInfoMap;
	}
	
	public	String getType(){
		return type;
	}
	
	public	void setType(String type) {
		this.type = type;
	}
	
	public	Float getLength(){
		return length;
	}
	
	public	void setLength(Float length) {
		this.length = length;
	}
	
	/**
	 * Sn reads and writes ratedPower, which is 0 when never set.
	 */
	public float getSn(){
		return ratedPower;
	}
	
	public	void setSn(float ratedPower) {
		this.ratedPower = ratedPower;
	}
	
	public	String getPhaseSeq(){
		return phaseSeq;
	}
	
	public	void setPhaseSeq(String phaseSeq) {
		this.phaseSeq = phaseSeq;
	}
	
	public float getR0(){
		return zeroSeqResistance;
	}
	
	public	void setR0(float zeroSeqResistance) {
		this.zeroSeqResistance = zeroSeqResistance;
	} 
	
	public float getX0(){
		return zeroSeqReactance;
	}
	
	public	void setX0(float zeroSeqReactance) {
		this.zeroSeqReactance = zeroSeqReactance;
	} 
	
	public float getBch0(){
		return zeroSeqSusceptance;
	}
	
	public	void setBch0(float zeroSeqSusceptance) {
		this.zeroSeqSusceptance = zeroSeqSusceptance;
	} 
}
