/*
 * Holds one branch or transformer record of a power-flow model: its identity, two end nodes with
 * their buses and stations, breaker states, ratings, end voltages, active and reactive power
 * injected at each end, losses and load ratios. Every member is a private field with a plain
 * getter and setter that stores or returns the value as given. The accessors do no validation,
 * conversion or cross-field checks, so callers fill an instance field by field and read it back in
 * any order. Nothing here computes a value: fields such as the loss powers or the per-unit ratings
 * hold exactly what the caller last set.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * Implements Serializable so instances can be written with Java object serialization; every field
 * is a primitive, a String or an Integer, and these need no extra serialization handling.
 */
public class FlowBranch  implements Serializable {
	/**
	 * Fixed at 1, so if fields are added or removed while this stays 1, streams written with the
	 * other field set still load, and any field absent from the stream keeps its Java default (0,
	 * false or null).
	 */
	private static final long serialVersionUID = 1L;

	// 支路类型（支路：1变压器：2）
    private int Index1;
    
   	// ID
	private String ID;

	// 支路名
	private String Name;

	// 注记区域序号
	private String Area;

	// 起始节点所属站点名  
	private String StationBegin;
	
	// 末端节点所属站点名  
	private String StationEnd;
	
	// 类型：为支路或者变压器（CCL支路：0，VCVS变压器：1,半串联：2,全串联：3，CCVS半串联：4,半并联：5，VCCS全并联：6）
	private String Type;
	
	// 备注序号
	private Integer no;
	
	// 开始节点序号
	private String NodeBegin;
	
	// 结束节点序号
	private String NodeEnd;

	// 开始节点序号
	private String BusBegin;
	
	// 结束节点序号
	private String BusEnd;

	// 开始节点开关状态
	private int BreakerStateBegin;
	
	// 结束节点开关状态
	private int BreakerStateEnd;
	
	// 开始节点(所在分区）
	private int AreaNodeBegin;
	
	// 结束节点(所在分区)
	private int AreaNodeEnd;
	
	// 额定容量标幺值
	private float RatedMVA_PU;
	
	// 额定容量(MVA)
	private float RatedMVA;
	
	// 额定电流标幺值
	private float RatedA_PU;
	
	// 开始节点接入电压等级
	private String VoltageLevel;
	
	// 结束节点接入电压等级
	private String VoltageLevel2;
	
	// 开始节点电压 
	private float Voltage;
	
	// 结束节点电压
	private float Voltage2;
	
	// 开始节点电压相角 
	private float Runtime;
	
	// 开始节点注入有功功率
	private float FlowBeginMW;

	// 开始节点注入无功功率
	private float FlowBeginMVAr;
	
	// 结束节点注入有功功率
	private float FlowEndMW;
	
	// 结束节点注入无功功率
	private float FlowEndMVAr;
	
	// 网损功率
	private float FlowLossMW;
	
	// 网损无功
	private float FlowLossMVAr;
	
	// 是否带电状态
	private boolean ElectrifiedState;
	
	// 计算日期
	private String CalTime;
	
	// 别名
	private String Alias;
	
	// 线路最大传输功率
	private float MaximumTransmissionPower;
	
	// 线路允许的最大负载电流
	private float MaximumLoadCurrent;

	// 始端承载比
	private float flowBeingCom;
	
	// 末端承载比
	private float flowEndCom;

	/**
	 * Returns the boxed Integer, which stays null until setNo is called; assigning that null to an
	 * int unboxes it and throws NullPointerException.
	 */
	public Integer getNo(){
		return no;
	}
	public void setNo(Integer no){
		this.no = no;
	}	

	public float getMaximumTransmissionPower() {
		return MaximumTransmissionPower;
	}

	public void setMaximumTransmissionPower(float maximumTransmissionPower) {
		MaximumTransmissionPower = maximumTransmissionPower;
	}

	public float getMaximumLoadCurrent() {
		return MaximumLoadCurrent;
	}

	public void setMaximumLoadCurrent(float maximumLoadCurrent) {
		MaximumLoadCurrent = maximumLoadCurrent;
	}

	public float getFlowBeingCom() {
		return flowBeingCom;
	}

	public void setFlowBeingCom(float flowBeingCom) {
		this.flowBeingCom = flowBeingCom;
	}

	public float getFlowEndCom() {
		return flowEndCom;
	}

	public void setFlowEndCom(float flowEndCom) {
		this.flowEndCom = flowEndCom;
	}

	/**
	 * Index1 is an int code kept apart from the String Type field; setting one does not change the
	 * other, so a caller that changes a branch's kind must update both.
	 */
	public int getIndex1() {
		return Index1;
	}

	public void setIndex1(int index1) {
		Index1 = index1;
	}

	/**
	 * Every String field, ID included, starts as null because none has an initializer.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getStationBegin() {
		return StationBegin;
	}

	public void setStationBegin(String stationBegin) {
		StationBegin = stationBegin;
	}


	public String getStationEnd() {
		return StationEnd;
	}

	public void setStationEnd(String stationEnd) {
		StationEnd = stationEnd;
	}	

	
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getNodeBegin() {
		return NodeBegin;
	}

	public void setNodeBegin(String nodeBegin) {
		NodeBegin = nodeBegin;
	}

	public String getNodeEnd() {
		return NodeEnd;
	}

	public void setNodeEnd(String nodeEnd) {
		NodeEnd = nodeEnd;
	}

	public String getBusBegin() {
		return BusBegin;
	}

	public void setBusBegin(String busBegin) {
		BusBegin = busBegin;
	}

	public String getBusEnd() {
		return BusEnd;
	}

	public void setBusEnd(String busEnd) {
		BusEnd = busEnd;
	}

	/**
	 * The begin and end breaker states are separate ints stored exactly as passed; no range is
	 * enforced, so any int value can be set.
	 */
	public int getBreakerStateBegin() {
		return BreakerStateBegin;
	}

	public void setBreakerStateBegin(int breakerStateBegin) {
		BreakerStateBegin = breakerStateBegin;
	}

	public int getBreakerStateEnd() {
		return BreakerStateEnd;
	}

	public void setBreakerStateEnd(int breakerStateEnd) {
		BreakerStateEnd = breakerStateEnd;
	}

	public int getAreaNodeBegin() {
		return AreaNodeBegin;
	}

	public void setAreaNodeBegin(int areaNodeBegin) {
		AreaNodeBegin = areaNodeBegin;
	}

	public int getAreaNodeEnd() {
		return AreaNodeEnd;
	}

	public void setAreaNodeEnd(int areaNodeEnd) {
		AreaNodeEnd = areaNodeEnd;
	}

	/**
	 * RatedMVA_PU and RatedMVA are set independently and neither is converted into the other, so a
	 * caller that updates one rating must also set the other to keep them consistent.
	 */
	public float getRatedMVA_PU() {
		return RatedMVA_PU;
	}

	public void setRatedMVA_PU(float ratedMVA_PU) {
		RatedMVA_PU = ratedMVA_PU;
	}

	public float getRatedA_PU() {
		return RatedA_PU;
	}

	public void setRatedA_PU(float ratedA_PU) {
		RatedA_PU = ratedA_PU;
	}

	public String getVoltageLevel() {
		return VoltageLevel;
	}

	public void setVoltageLevel(String voltageLevel) {
		VoltageLevel = voltageLevel;
	}

	private boolean isElectrifiedState() {
		return ElectrifiedState;
	}

	public void setElectrifiedState(boolean electrifiedState) {
		ElectrifiedState = electrifiedState;
	}

	public String getCalTime() {
		return CalTime;
	}

	public void setCalTime(String calTime) {
		CalTime = calTime;
	}	

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	
	public String getVoltageLevel2() {
		return VoltageLevel2;
	}

	public void setVoltageLevel2(String voltageLevel2) {
		VoltageLevel2 = voltageLevel2;
	}

	public float getVoltage() {
		return Voltage;
	}

	public void setVoltage(float voltage) {
		Voltage = voltage;
	}

	public float getVoltage2() {
		return Voltage2;
	}

	public void setVoltage2(float voltage2) {
		Voltage2 = voltage2;
	}

	public float getRatedMVA() {
		return RatedMVA;
	}

	public void setRatedMVA(float ratedMVA) {
		RatedMVA = ratedMVA;
	}	
	

	public float getRuntime() {
		return Runtime;
	}

	public void setRuntime(float runtime) {
		Runtime = runtime;
	}	

	public float getFlowBeginMW() {
		return FlowBeginMW;
	}

	public void setFlowBeginMW(float flowBeginMW) {
		FlowBeginMW = flowBeginMW;
	}

	public float getFlowBeginMVAr() {
		return FlowBeginMVAr;
	}

	public void setFlowBeginMVAr(float flowBeginMVAr) {
		FlowBeginMVAr = flowBeginMVAr;
	}

	public float getFlowEndMW() {
		return FlowEndMW;
	}

	public void setFlowEndMW(float flowEndMW) {
		FlowEndMW = flowEndMW;
	}

	public float getFlowEndMVAr() {
		return FlowEndMVAr;
	}

	public void setFlowEndMVAr(float flowEndMVAr) {
		FlowEndMVAr = flowEndMVAr;
	}

	/**
	 * FlowLossMW is stored as given and is not derived from FlowBeginMW and FlowEndMW, so it
	 * reflects only what was last set.
	 */
	public float getFlowLossMW() {
		return FlowLossMW;
	}

	public void setFlowLossMW(float flowLossMW) {
		FlowLossMW = flowLossMW;
	}

	public float getFlowLossMVAr() {
		return FlowLossMVAr;
	}

	public void setFlowLossMVAr(float flowLossMVAr) {
		FlowLossMVAr = flowLossMVAr;
	}
}
