/*
 * Holds one line's power-flow results: identity, end nodes and their names, stations, breakers,
 * limits, begin and end voltages and the drop, active and reactive power at each end, losses,
 * current, load and loss rates, length and power factor. Fields are private and are reached
 * through getters and setters that only store and return values. Every derived figure, such as the
 * drop, the rates or the power factor, must therefore be computed before it is set. Several String
 * fields start as empty strings rather than null. clone gives a field-by-field copy, so one result
 * can be duplicated and then adjusted.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * Implements Cloneable so that Object allows the super.clone call in clone; without it,
 * Object.clone would throw CloneNotSupportedException.
 */
public class FlowLineResult implements Serializable,Cloneable {
	/**
	 * Kept at 1, so Java serialization accepts streams whose field set differs and leaves any
	 * absent fields at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	// 支路类型（支路：1变压器：2）
	private int Index1;

	// 运行方式
	private String RunWay ="";

	// 支路注记区域序号
	private String Area ="";
	
	//支路编码
	private String ID ="";
	
	//支路名称
	private String Name ="";
	
	//分支类型
	private String Type;

	// 起始节点所属站点名
	private String stationBeginName;

	// 末端节点所属站点名
	private String stationEndName;
	
	//始端节点
	private String NodeBegin;
	
	//始端节点名称
	private String NodeBeginName;
	
	//末端节点
	private String NodeEnd;
	
	//末端节点名称
	private String NodeEndName;
	
	// 开始节点(所在拓扑数）
	private Long AreaNodeBegin;
		
	// 结束节点(所在拓扑数)
	private Long AreaNodeEnd;
	
	// 始端厂站名称
	private String BusBegin ="";
	
	// 末端厂站名称
	private String BusEnd ="";
	
	//始端开关状态
	private int BreakerStateBegin;
	
	//末端开关状态
	private int BreakerStateEnd;
	
	//最大传输功率上限
	private float MaximumTransmissionPower;
	
	// 线路允许的最大负载电流
	private float MaximumLoadCurrent;

	// 电压等级
	private String VoltageLevel;

	//线路电压
	private float Voltage;

    //始端电压
	private float VoltageBegin;

	//末端电压
	private float VoltageEnd;

	//压降
	private float VoltageDrop;
	
	//是否过载
	private Long OverLoadState;
	
	//是否带电
	private boolean ElectrifiedState;
	
	// 是否配网（0不是，1是）
	private int IsDistribution;

	// 配网功率
	private float DistributionPower;
	
	//始端开关名
	private String BeginBreakerName;
	
	//末端开关名
	private String EndBreakerName;
	
	//始端厂站
	private String StationBegin;

	//末端厂站
	private String StationEnd;
	
	//单位电流
	private float baseCurrent;
	
	//线路负载电流
	private float LineLoadCurrent;

	//有功功率
	private float FlowBeginMW;

	//无功功率
	private float FlowBeginMVAr;

	//有功功率
	private float FlowEndMW;

	//无功功率
	private float FlowEndMVAr;

	//网损功率
	private float FlowLossMW;

	//损耗功率
	private float FlowLossMVAr;

	//电流
	private float FlowCurrent;
	
	//计算时间
	private String CalTime;
	
	//别名
	private String Alias;
	
	//序号
	private int no;

	// 始端承载比
	private float flowBeingCom;
	
	// 末端承载比
	private float flowEndCom;

	// 线路负载率
	private float flowLoadRate;
	
	// 线路损耗率
	private float flowLossRate;


	//长度 km为单位 
	private double  Length;

	//始端功率因数
	private float PowerFactor;

	public String getStationBeginName() {
		return stationBeginName;
	}

	public void setStationBeginName(String stationBeginName) {
		this.stationBeginName = stationBeginName;
	}

	public String getStationEndName() {
		return stationEndName;
	}

	public void setStationEndName(String stationEndName) {
		this.stationEndName = stationEndName;
	}

	/**
	 * Length is a double, unlike the float power and voltage fields, so it keeps double precision.
	 */
	public double getLength() {
		return Length;
	}

	public void setLength(double length) {
		Length = length;
	}

	public float getFlowLossRate() {
		return flowLossRate;
	}

	public void setFlowLossRate(float flowLossRate) {
		this.flowLossRate = flowLossRate;
	}

	/**
	 * flowLoadRate and flowLossRate hold whatever value was computed elsewhere; this class keeps
	 * no link between them and FlowCurrent, MaximumLoadCurrent or the loss powers.
	 */
	public float getFlowLoadRate() {
		return flowLoadRate;
	}

	public void setFlowLoadRate(float flowLoadRate) {
		this.flowLoadRate = flowLoadRate;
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

	public float getFlowCurrent() {
		return FlowCurrent;
	}

	public void setFlowCurrent(float flowCurrent) {
		FlowCurrent = flowCurrent;
	}

	/**
	 * Voltage, VoltageBegin, VoltageEnd and VoltageDrop are independent fields. Setting the end
	 * voltages does not update VoltageDrop: with begin 10.5 and end 10.2, the caller must itself
	 * set 0.3 if the drop is to be recorded.
	 */
	public float getVoltage() {
		return Voltage;
	}

	public void setVoltage(float voltage) {
		Voltage = voltage;
	}

	public int getIndex1() {
		return Index1;
	}

	public void setIndex1(int index1) {
		Index1 = index1;
	}

	/**
	 * RunWay, Area, ID, Name, BusBegin and BusEnd are initialised to empty strings, so their
	 * getters return an empty string instead of null on a fresh instance; the other String fields
	 * start as null.
	 */
	public String getRunWay() {
		return RunWay;
	}

	public void setRunWay(String runWay) {
		RunWay = runWay;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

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

	/**
	 * AreaNodeBegin and AreaNodeEnd are boxed Longs that stay null until set, unlike the int
	 * fields; unboxing an unset value throws NullPointerException.
	 */
	public Long getAreaNodeBegin() {
		return AreaNodeBegin;
	}

	public void setAreaNodeBegin(Long areaNodeBegin) {
		AreaNodeBegin = areaNodeBegin;
	}

	public Long getAreaNodeEnd() {
		return AreaNodeEnd;
	}

	public void setAreaNodeEnd(Long areaNodeEnd) {
		AreaNodeEnd = areaNodeEnd;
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

	public String getVoltageLevel() {
		return VoltageLevel;
	}

	public void setVoltageLevel(String voltageLevel) {
		VoltageLevel = voltageLevel;
	}

	/**
	 * OverLoadState is also a nullable Long; it is stored as passed and is not computed from
	 * flowLoadRate or the maximum limits.
	 */
	public Long getOverLoadState() {
		return OverLoadState;
	}

	public void setOverLoadState(Long overLoadState) {
		OverLoadState = overLoadState;
	}

	private boolean isElectrifiedState() {
		return ElectrifiedState;
	}

	public void setElectrifiedState(boolean electrifiedState) {
		ElectrifiedState = electrifiedState;
	}

	public int getIsDistribution() {
		return IsDistribution;
	}

	public void setIsDistribution(int isDistribution) {
		IsDistribution = isDistribution;
	}

	public float getDistributionPower() {
		return DistributionPower;
	}

	public void setDistributionPower(float distributionPower) {
		DistributionPower = distributionPower;
	}

	public String getBeginBreakerName() {
		return BeginBreakerName;
	}

	public void setBeginBreakerName(String beginBreakerName) {
		BeginBreakerName = beginBreakerName;
	}

	public String getEndBreakerName() {
		return EndBreakerName;
	}

	public void setEndBreakerName(String endBreakerName) {
		EndBreakerName = endBreakerName;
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

	public float getBaseCurrent() {
		return baseCurrent;
	}

	public void setBaseCurrent(float baseCurrent) {
		this.baseCurrent = baseCurrent;
	}

	public float getLineLoadCurrent() {
		return LineLoadCurrent;
	}

	public void setLineLoadCurrent(float lineLoadCurrent) {
		LineLoadCurrent = lineLoadCurrent;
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
	
	/**
	 * Returns a shallow copy made by Object.clone. Every field is copied by value, and the String
	 * and Long fields are immutable, so changing the copy through its setters leaves the original
	 * untouched; for example, setVoltage(11f) on the copy leaves the original's voltage as it was.
	 */
	@Override
	public Object clone()  {
		FlowLineResult o = null;
		try	{
			o = (FlowLineResult) super.clone();
		}
		catch(CloneNotSupportedException e)	{
			// Reached only if super.clone throws; o is then still null, so the method prints the
			// trace and returns null.
			e.printStackTrace();
		}
		// The declared return type is Object, so a cast to FlowLineResult is needed to use the
		// copy.
		return o;
	}

	public float getVoltageBegin() {
		return VoltageBegin;
	}

	public void setVoltageBegin(float voltageBegin) {
		VoltageBegin = voltageBegin;
	}

	public float getVoltageEnd() {
		return VoltageEnd;
	}

	public void setVoltageEnd(float voltageEnd) {
		VoltageEnd = voltageEnd;
	}

	public float getVoltageDrop() {
		return VoltageDrop;
	}

	public void setVoltageDrop(float voltageDrop) {
		VoltageDrop = voltageDrop;
	}

	public String getNodeBeginName() {
		return NodeBeginName;
	}

	public void setNodeBeginName(String nodeBeginName) {
		NodeBeginName = nodeBeginName;
	}

	public String getNodeEndName() {
		return NodeEndName;
	}

	public void setNodeEndName(String nodeEndName) {
		NodeEndName = nodeEndName;
	}

	/**
	 * no is a primitive int that defaults to 0, so an unset sequence number cannot be told apart
	 * from an explicit 0.
	 */
	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	/**
	 * PowerFactor is stored as given and is not derived from FlowBeginMW and FlowBeginMVAr.
	 */
	public float getPowerFactor() {
		return PowerFactor;
	}

	public void setPowerFactor(float powerFactor) {
		PowerFactor = powerFactor;
	}

	
	

}
