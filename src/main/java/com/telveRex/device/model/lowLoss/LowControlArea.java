/*
 * Holds the inputs and shared model references for one loss calculation over an area: time
 * strings, the chosen method, iteration limit, deviation, temperature, the device, line and
 * voltage maps, and the model resource and system parameters. It has no logic of its own, and
 * every field is read and written through a plain getter or setter. Collections start as empty raw
 * HashMap or ArrayList instances, so a getter returns an empty container rather than null until a
 * setter passes null. Setters store the caller's reference, so later changes made through either
 * side are seen by both.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.BasePower;
import com.telveRex.service.impl.LostElecResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LowControlArea {
	private String mtime;
	private String calTime;
	/**
	 * Raw Map, like every collection here: keys and values are Object, so readers must cast, and
	 * nothing checks element types on insert.
	 */
	private Map tqMap=new HashMap();
	private String calMethod; //计算方法
	private List spgDisTraList=new ArrayList();
	private List segList=new ArrayList();
	private List userList=new ArrayList();
	private Map analogs=new HashMap();
	private Map modelDataMap=new HashMap();//模型Map
	/**
	 * Starts null, unlike the collections, so it must be set before use or guarded against null.
	 */
	private LostElecResource lostElecresource=null ;//模型层资源类
	private Map devicesMap=new HashMap();//来源于模型设备Map
	private Map runwayMap=new HashMap();//来源于模型道路
	private BasePower basePower;//系统参数
	/**
	 * Primitive, so it reads 0 until set; the same holds for deviation and temperature.
	 */
	private int iterations;//迭代次数;
	private float deviation;//误差率
	/**
	 * Kept as a String while the other numeric parameters are int or float, so any numeric use
	 * needs parsing first.
	 */
	private String otherLoss;//其他损耗
	private float temperature;//环境温度
	private Map spgDisTraMap=new HashMap();
	private Map spgSegmentLineMap=new HashMap();
	private Map baseVoltageMap=new HashMap();
	private String area;
	
	
	
	public String getMtime() {
		return mtime;
	}
	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
	public String getCalTime() {
		return calTime;
	}
	public void setCalTime(String calTime) {
		this.calTime = calTime;
	}
	public Map getTqMap() {
		return tqMap;
	}
	/**
	 * Replaces the map rather than copying into it, so the passed map itself becomes this area's
	 * tqMap.
	 */
	public void setTqMap(Map tqMap) {
		this.tqMap = tqMap;
	}
	public String getCalMethod() {
		return calMethod;
	}
	public void setCalMethod(String calMethod) {
		this.calMethod = calMethod;
	}
	public List getSpgDisTraList() {
		return spgDisTraList;
	}
	public void setSpgDisTraList(List spgDisTraList) {
		this.spgDisTraList = spgDisTraList;
	}
	public List getSegList() {
		return segList;
	}
	public void setSegList(List segList) {
		this.segList = segList;
	}
	public List getUserList() {
		return userList;
	}
	public void setUserList(List userList) {
		this.userList = userList;
	}
	public Map getAnalogs() {
		return analogs;
	}
	public void setAnalogs(Map analogs) {
		this.analogs = analogs;
	}
	public Map getModelDataMap() {
		return modelDataMap;
	}
	public void setModelDataMap(Map modelDataMap) {
		this.modelDataMap = modelDataMap;
	}
	public LostElecResource getLostElecresource() {
		return lostElecresource;
	}
	public void setLostElecresource(LostElecResource lostElecresource) {
		this.lostElecresource = lostElecresource;
	}
	public Map getDevicesMap() {
		return devicesMap;
	}
	public void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	}
	public Map getRunwayMap() {
		return runwayMap;
	}
	public void setRunwayMap(Map runwayMap) {
		this.runwayMap = runwayMap;
	}
	public BasePower getBasePower() {
		return basePower;
	}
	public void setBasePower(BasePower basePower) {
		this.basePower = basePower;
	}
	public int getIterations() {
		return iterations;
	}
	public void setIterations(int iterations) {
		this.iterations = iterations;
	}
	public float getDeviation() {
		return deviation;
	}
	public void setDeviation(float deviation) {
		this.deviation = deviation;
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
	public Map getSpgDisTraMap() {
		return spgDisTraMap;
	}
	public void setSpgDisTraMap(Map spgDisTraMap) {
		this.spgDisTraMap = spgDisTraMap;
	}
	public Map getSpgSegmentLineMap() {
		return spgSegmentLineMap;
	}
	public void setSpgSegmentLineMap(Map spgSegmentLineMap) {
		this.spgSegmentLineMap = spgSegmentLineMap;
	}
	public Map getBaseVoltageMap() {
		return baseVoltageMap;
	}
	public void setBaseVoltageMap(Map baseVoltageMap) {
		this.baseVoltageMap = baseVoltageMap;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	
	
}
