/*
 * Aggregates the model for one control area: identity and parent, and calculation settings and
 * results such as iterations, deviation, rated MVA and temperature. It also keeps raw maps of
 * stations, lines, segments, transformers, devices, dots, base voltages, model data and
 * measurements. It carries a LostElecResource reference and a TheoCalcLogList, so one object hands
 * a whole area's data and log to whatever code processes it. Every member is an accessor: getters
 * return the live collections, so callers fill them in place, and setters swap whole collections
 * without copying.
 */
package com.telveRex.device.model.main;

import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.service.impl.LostElecResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlArea implements Serializable,Cloneable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts null, and getLostElecresource returns null until setLostElecresource is called.
	 */
	private	LostElecResource	lostElecresource = null;
	
	/**
	 * No default instance, so getBasePower returns null until set, unlike the maps, which start
	 * empty.
	 */
	private	BasePower basePower;
	private	String mrid;		
	private	String name;	
	private	String parent;
	private	String area; 
	private	String calTime; 
	private String mtime;
	/**
	 * Primitive counters and settings read 0 until set, so 0 iterations cannot be told apart from
	 * never set.
	 */
	private int iterations;
	private float deviation;
	private float rateMVA; 
	/**
	 * Kept as a String, not a number, so any parsing is left to callers.
	 */
	private String otherLoss;
	private float temperature;
	private String runwayCode;
	/**
	 * Each map starts as an empty raw HashMap, so getters never return null unless a setter passes
	 * null in.
	 */
	private Map  areaMap = new HashMap(); 
	private Map  subStationMap = new HashMap();
	private Map  aclMap = new HashMap();
	private Map  acLineSegmentMap = new HashMap();
	private Map  segInfoMap = new HashMap();
	private	Map	transformerMap = new HashMap();//变压器	
	private Map devicesMap = new HashMap();
	
	/**
	 * runwayMap and runwayMapNew are separate instances with separate accessors, so writing to one
	 * leaves the other unchanged.
	 */
	private Map runwayMap = new HashMap();
	private Map runwayMapNew = new HashMap();
	private Map acLineDotMap = new HashMap();
	private Map compMap = new HashMap();
	
	/**
	 * The only List here. It starts empty and keeps items in insertion order, as any ArrayList
	 * does.
	 */
	private List   aclDotList = new ArrayList();
	private Map deviceAnalogMap = new HashMap();
	
	private Map baseVoltageMap = new HashMap();
	private Map modelDataMap = new HashMap();
	
	/**
	 * Created with the area, so each new ControlArea has its own log unless setLogList shares one.
	 */
	private TheoCalcLogList logList = new TheoCalcLogList();
	
	public	LostElecResource	getLostElecresource(){
		return lostElecresource;
	}
	
	public	void setLostElecresource(LostElecResource	lostElecresource){
		this.lostElecresource = lostElecresource;
	}
	
	public	BasePower	getBasePower(){
		return basePower;
	}
	
	public	void setBasePower(BasePower basePower) {
		this.basePower = basePower;
	}	
	
	public	String getMRID(){
		return mrid;
	}
	
	public	void setMRID(String mrid) {
		this.mrid = mrid;
	} 
	
	public String getName(){
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getParent(){
		return parent;
	}
	
	public void setParent(String parent) {
		this.parent = parent;
	} 
	
	public String getArea(){
		return area;
	}
	
	public void setArea(String area) {
		this.area = area;
	} 	
	
	public Map getSubStationMap(){
		return subStationMap;
	}
	
	public void setSubStationMap(Map subStationMap) {
		this.subStationMap = subStationMap;
	}
	
	public  Map getAreaMap(){
		return areaMap;
	}
	
	public	void setAreaMap(Map areaMap) {
		this.areaMap = areaMap;
	} 

	public Map getDevicesMap(){
		return devicesMap;
	}
	public void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	}
	public  Map getAclMap(){
		
		return aclMap;
	}
	
	public	void setAclMap(Map aclMap) {
		this.aclMap = aclMap;
	} 

	public  Map getAcLineSegmentMap(){
		return acLineSegmentMap;
	}
	
	public	void setAcLineSegmentMap(Map acLineSegMap) {
		this.acLineSegmentMap = acLineSegMap;
	} 
	
	public  Map getSegInfoMap(){
		return segInfoMap;
	}
	
	public	void setSegInfoMap(Map segInfoMap) {
		this.segInfoMap = segInfoMap;
	} 	
	
	public  Map	getTransformerMap(){
		return	transformerMap;
	}
	
	public	void setTransformerMap(Map transformerMap) {
		this.transformerMap = transformerMap;
	} 
	
	public  Map	getAcLineDotMap(){
		return	acLineDotMap;
	}
	
	public	void setAcLineDotMap(Map acLineDotMap) {
		this.acLineDotMap = acLineDotMap;
	}
	
	public  Map	getBaseVoltageMap(){
		return	baseVoltageMap;
	}
	
	public	void setBaseVoltageMap(Map  baseVoltageMap) {
		this.baseVoltageMap = baseVoltageMap;
	}

	public Map getModelDataMap() {
		return modelDataMap;
	}
	
	public	void setModelDataMap(Map modelDataMap) {
		this.modelDataMap = modelDataMap;
	} 
	
	public Map getCompMap() {
		return compMap;
	}
	
	public void setCompMap(Map compMap) {
		this.compMap = compMap;
	}
	
	
	public String getCalTime(){
		return calTime;
	}
	
	public void setCalTime(String calTime) {
		this.calTime = calTime;
	}
	
	public String getMtime(){
		return mtime;
	}
	
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}	
	
	public	int	getIterations(){
		return iterations;
	}
	
	public	void setIterations(int iterations) {
		this.iterations = iterations;
	}
	
	public	float getDeviation() {
		return deviation;
	}

	public	void setDeviation(float deviation) {
		this.deviation = deviation;
	}	
	
	public	float getRateMVA() {
		return rateMVA;
	}

	public	void setRateMVA(float rateMVA) {
		this.rateMVA = rateMVA;
	}	

	public String getOtherLoss() {
		return otherLoss;
	}

	public void setOtherLoss(String otherLoss) {
		this.otherLoss = otherLoss;
	}

	public float getTemperature() {
		return temperature;
	}
	
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
	
	public	Map	 getRunwayMap(){
		return	runwayMap;
	}
	
	public	void setRunwayMap(Map runwayMap) {
		this.runwayMap = runwayMap;
	}

	public TheoCalcLogList getLogList() {
		return logList;
	}
	public void setLogList(TheoCalcLogList logList) {
		this.logList = logList;
	}
	
	public Map getDeviceAnalogMap(){
		return deviceAnalogMap;
	}
	
	public	void setDeviceAnalogMap(Map deviceAnalogMap) {
		this.deviceAnalogMap = deviceAnalogMap;
	}

	public List getAclDotList() {
		return aclDotList;
	}

	public void setAclDotList(List aclDotList) {
		this.aclDotList = aclDotList;
	}

	public String getRunwayCode() {
		return runwayCode;
	}

	public void setRunwayCode(String runwayCode) {
		this.runwayCode = runwayCode;
	}

	public Map getRunwayMapNew() {
		return runwayMapNew;
	}

	public void setRunwayMapNew(Map runwayMapNew) {
		this.runwayMapNew = runwayMapNew;
	}
}
