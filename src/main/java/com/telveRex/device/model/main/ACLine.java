/*
 * Holds one AC line's identity, voltage and station endpoints together with keyed collections of
 * its segments, analog measurements, attached devices and model data. Devices arrive through
 * addDevices, which files them in a two-level map, first by device type and then by MRID. The
 * other maps are handed out by reference through getters and can be replaced wholesale through
 * setters. No method here reads one map while updating another, so callers keep them consistent.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ACLine implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private	String mrid;
	private	String name;	
	private	Float baseVoltage;
	private String voltageLevel;
	private	String type;	
	private	String subId;
	private	String subName;	
	private	String subId2;
	private	String subName2;
	private float poweSuppRadi;	

	/**
	 * Raw map. The getter hands out this same instance, so edits through getACLineSegmentMap
	 * change the line's own data.
	 */
	private Map aclineSegmentMap = new HashMap();		// {mrid,Object}
	private Map analogs = new HashMap();			//{anaName,Object}
	/**
	 * Only addDevices creates inner maps here. Replacing the whole map through setDevicesMap
	 * bypasses its first-wins rule.
	 */
	private Map devicesMap = new HashMap();			//{devType,subDevMap}; subDevMap{mrid ,Object}
	private String segmentLine;
	private String physicNode;
	private float kFactor;
	private String areaType;
	private Map modelDataMap = new HashMap();		//{mrid ,ModelData}

	public	String getMRID(){
		return mrid;
	}
	
	public	void setMRID(String islanName) {
		this.mrid = islanName;
	} 

	public	String getName(){ 
		return name;
	}	
	
	public	void setName(String aclName) {
		this.name = aclName;
	}
	
	public	Float	getBaseVoltage(){
		return baseVoltage;
	}
	
	public	void setBaseVoltage(Float baseVoltage) {
		this.baseVoltage = baseVoltage;
	} 	

	public	Map getACLineSegmentMap(){
		return aclineSegmentMap;
	}

	public	void setACLineSegmentMap(Map aclineSegmentMap) {
		this.aclineSegmentMap = aclineSegmentMap;
	} 
		
	public	String getVoltageLevel(){
		return voltageLevel;
	}
	
	public	void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	} 
	
	/**
	 * Files the device under devType and then under its MRID, keeping the first device seen for a
	 * given pair. A second DevicesInfo with the same MRID under the same type leaves the earlier
	 * one in place. A null devices argument fails with NullPointerException at getMRID. Example:
	 * adding breaker B1 under "Breaker" twice yields {"Breaker": {"B1": first}}.
	 */
	public	void addDevices(String	devType, DevicesInfo devices){
		Map	subDevMap = (Map)devicesMap.get(devType);
		String key = devices.getMRID();
		DevicesInfo values = devices;				
		values.getVoltageLevel();
		
		if(subDevMap != null){
			if(!subDevMap.containsKey(key)){
				subDevMap.put(key, values);
				devicesMap.put(devType, subDevMap);
			}
		}else{
			// First device of this type, so a fresh inner map is started for it.
			subDevMap = new HashMap();
			subDevMap.put(key, values);
			devicesMap.put(devType, subDevMap);
		}
	}
	
	public	Map	getDevicesMap(){
		return	devicesMap;
	}
	
	public	void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	} 

	
	//***********************************map对应的函数***********************************	
	public Map	getAnalogs(){
		return analogs;
	}
	
	public	void setAnalogs(Map analogs) {
		this.analogs = analogs;
	} 		

	public	String getType(){
		return type;
	}
	
	public	void setType(String type) {
		this.type = type;
	}
	
	public	String getSubId(){
		return subId;
	}
	
	public	void setSubId(String subId) {
		this.subId = subId;
	}
	
	public	String getSubName(){
		return subName;
	}
	
	public String getSubId2() {
		return subId2;
	}

	public void setSubId2(String subId2) {
		this.subId2 = subId2;
	}

	public String getSubName2() {
		return subName2;
	}

	public void setSubName2(String subName2) {
		this.subName2 = subName2;
	}

	public	void setSubName(String subName) {
		this.subName = subName;
	}
	
	public float getPoweSuppRadi() {
		return poweSuppRadi;
	}

	public void setPoweSuppRadi(float poweSuppRadi) {
		this.poweSuppRadi = poweSuppRadi;
	}
	
	public String getSegmentLine() {
		return segmentLine;
	}

	public void setSegmentLine(String segmentLine) {
		this.segmentLine = segmentLine;
	}
	
	public String getPhysicNode() {
		return physicNode;
	}

	public void setPhysicNode(String subName) {
		this.physicNode = subName;
	}	
	
	public float getK() {
		return kFactor;
	}

	public void setK(float kFactor) {
		this.kFactor = kFactor;
	}	
	
	public String getAreaType() {
		return areaType;
	}

	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}
	
	public Map getModelDataMap() {
		return modelDataMap;
	}
	
	public	void setModelDataMap(Map modelDataMap) {
		this.modelDataMap = modelDataMap;
	} 
}
