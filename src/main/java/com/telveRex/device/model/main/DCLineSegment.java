/*
 * Extends the shared device record for a DC line segment with stations, resistance, length,
 * control area, character, state and dates, plus a terminal map keyed by MRID.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DCLineSegment extends DevicesInfo implements Serializable{
	
	private static final long serialVersionUID = -1848044088992564335L;
	/**
	 * These fields shadow the private ones in DevicesInfo. The overridden getters and setters
	 * below read and write only these, so code holding a DevicesInfo reference gets these values.
	 * The inherited fields for MRID, name, path and voltage level stay unset.
	 */
	private String mrid;
	private String name;	
	private String pathName;
	private String startStation;
	private String endSttation;
	private Float resistance;
	/**
	 * Backs getVoltageLevel and setVoltageLevel despite its name.
	 */
	private String voltageLevel4;
	private Float length;
	private String controlArea;
	private Integer character;
	private Integer state;// 1代表合0代表分
	/**
	 * Dates are plain strings; no format is checked here.
	 */
	private String runDate;
	private String planDate;
	
	private Map terminalMap = new HashMap();		//{mrid,Terminal}
	
	private	void addTerminal(String mrid,Terminal	terminal){
		if(!terminalMap.containsKey(mrid)){
			terminalMap.put(mrid, terminal); 
		}
	}
	
	private	void removeTerminal(String key){
		terminalMap.remove(key);
	}
	
	public	Map	getTerminalMap(){
		return	terminalMap;
	}
	
	/**
	 * Returns null for an unknown MRID. The cast throws ClassCastException if a non-Terminal value
	 * was put into the map from getTerminalMap.
	 */
	public	Terminal	getTerminal(String	mrid){
		return	(Terminal)terminalMap.get(mrid);
	}
	
	@Override
	public	String getMRID(){
		return mrid;
	}
	
	@Override
	public	void setMRID(String mrid) {
		this.mrid = mrid;
	}	
	
	@Override
	public	String getName(){
		return name;
	}
	
	@Override
	public	void setName(String name) {
		this.name = name;
	}
	
	@Override
	public	String getPathName(){
		return pathName;
	}
	
	@Override
	public	void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	public Float getR(){
		return resistance;
	}

	public void setR(Float resistance) {
		this.resistance = resistance;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndSttation() {
		return endSttation;
	}

	public void setEndSttation(String endSttation) {
		this.endSttation = endSttation;
	}

	@Override
	public String getVoltageLevel() {
		return voltageLevel4;
	}

	@Override
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel4 = voltageLevel;
	}

	public Float getLength() {
		return length;
	}

	public void setLength(Float length) {
		this.length = length;
	}

	public String getControlArea() {
		return controlArea;
	}

	public void setControlArea(String controlArea) {
		this.controlArea = controlArea;
	}

	public Integer getCharacter() {
		return character;
	}

	public void setCharacter(Integer character) {
		this.character = character;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getRunDate() {
		return runDate;
	}

	public void setRunDate(String runDate) {
		this.runDate = runDate;
	}

	public String getPlanDate() {
		return planDate;
	}

	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}

}
