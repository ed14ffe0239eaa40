/*
 * Holds one node's power-flow data: identity and station, node type code, voltage level,
 * amplitude, per-unit value and angle with their limits, generator and load powers, the parts of
 * the three load models, compensator output and capacity, economic parameters and several flags.
 * Unlike the line and branch classes, most fields are public. Code can therefore read or write
 * them directly as well as through the getters and setters, which only store and return values. No
 * member computes anything from another. clone makes a field-by-field copy of a node.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * Implements Cloneable, which lets super.clone in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class FlowNodeResult implements Serializable,Cloneable {
	/**
	 * Kept at 1, so Java serialization matches streams by this value alone, and fields missing
	 * from a stream come back as 0, false or null.
	 */
	private static final long serialVersionUID = 1L;
	// 节点序号
	public int Index1;

	// 运行方式
	public String RunWay;

	// 节点编码
	public String NodeID;

	// 节点名称
	public String NodeName;

	// 注记区域序号
	public String Area;

	// 注记序号
	public String ID;

	// 所属站点名
	public String Station;
	
	//所属站点ID
	public String StationID;
	
	// 类型：为PV节点或者PQ节点 （PQ：0，PV：1）
	public int Type;

    /**
     * Voltage has its own getter and setter and is not tied to VoltageAmplitude or
     * VoltageAmplitude_PU; each is set separately.
     */
    public float Voltage;   
    
	// 电压等级
	public String VoltageLevel;

	// 电压幅值
	public float VoltageAmplitude;
	
	// 电压标幺值
	public float VoltageAmplitude_PU;

	// 电压幅角
	public float VoltageAngle;
	
	//最大电压幅值
	public float MaximumVoltageAmplitude;

    //最小电压幅值
	public float MinimumVoltageAmplitude;
	
	//发电有功功率
	public float FlowGeneratorMW;
	
	//发电无功功率
	public float FlowGeneratorMVAr;
	
	// 发电有功标幺值
	public float FlowGeneratorFactor;
	
	//负荷有功功率
	public float FlowLoadMW;
	
	//负荷无功功率
	public float FlowLoadMVAr;
	
	//负荷有功标幺值
	public float FlowLoadFactor;
	
	//最小无功功率
	public float MinimumGeneratorMVAr;
	
	//最大无功功率
	public float MaximumGeneratorMVAr;
	
	//最小有功功率
	public float MinimumGeneratorMW;
  
	//最大有功功率
	public float MaximumGeneratorMW;
	
	//恒功率型负荷有功
	public float ConstantPowerLoadMW;
	
	//恒功率型负荷无功
	public float ConstantPowerLoadMVAr;
	
	//恒电流型负荷功率
	public float ConstantCurrentLoadMW;
	
	//恒电流型负荷功率
	public float ConstantCurrentLoadMVAr;
	
	//恒阻抗型负荷有功功率
	public float ConstantImpedanceLoadMW;
	
	//恒阻抗型负荷无功功率
	public float ConstantImpedanceLoadMVAr;
	
	//补偿器无功功率
	public float FlowCompensatorMVAr;
	
	//最大无功容量
	public float MaximumCompensatorMVAr;
	
	//最小无功容量
	public float MinimumCompensatorMVAr;
	
	//无功依赖的设备个数
	public float CompensatorNum;
	
	//所有电容器无功功率的总和
	public String CompensatorAllMVAr;
	
	//经济参数a
	public float EconomicParameterA;
	
	//经济参数b
	public float EconomicParameterB;
	
	//经济参数c
	public float EconomicParameterC;
	
	//计算时间
	public String CalTime;
	
	//别名
	public String Alias;
	
	/**
	 * isdeal is public and defaults to false; setIsdeal stores it, and other classes can also read
	 * or write the field directly.
	 */
	public boolean isdeal;
	
	// 是否带电状态
	public boolean ElectrifiedState;
	
	/**
	 * DistributionPowerAll holds whatever total is set on it; no method here adds values into it.
	 */
	public float DistributionPowerAll;
	
	/**
	 * voltLimit, vmax and vmin are the only private instance fields, so they are reached only
	 * through their getters and setters; none is checked against another or against the voltage
	 * fields.
	 */
	private float voltLimit;
	
	private float vmax;
	
	private float vmin;

	/**
	 * FlowGeneratorFactor and FlowLoadFactor are stored alongside FlowGeneratorMW and FlowLoadMW
	 * but are not computed from them, so a caller changing one must recompute the other.
	 */
	public float getFlowGeneratorFactor() {
		return FlowGeneratorFactor;
	}

	public void setFlowGeneratorFactor(float flowGeneratorFactor) {
		FlowGeneratorFactor = flowGeneratorFactor;
	}

	public float getVoltageAmplitude_PU() {
		return VoltageAmplitude_PU;
	}

	public void setVoltageAmplitude_PU(float voltageAmplitude_PU) {
		VoltageAmplitude_PU = voltageAmplitude_PU;
	}

	public float getFlowLoadFactor() {
		return FlowLoadFactor;
	}

	public void setFlowLoadFactor(float flowLoadFactor) {
		FlowLoadFactor = flowLoadFactor;
	}

	public int getIndex1() {
		return Index1;
	}

	public void setIndex1(int index1) {
		Index1 = index1;
	}

	public String getRunWay() {
		return RunWay;
	}

	public void setRunWay(String runWay) {
		RunWay = runWay;
	}

	public String getNodeID() {
		return NodeID;
	}

	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}

	public String getNodeName() {
		return NodeName;
	}

	public void setNodeName(String nodeName) {
		NodeName = nodeName;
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

	public String getStation() {
		return Station;
	}

	public void setStation(String station) {
		Station = station;
	}

	public String getStationID() {
		return StationID;
	}

	public void setStationID(String stationID) {
		StationID = stationID;
	}

	/**
	 * Type is an int code here, unlike the String Type of the branch and line classes; setType
	 * accepts any int without a range check.
	 */
	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getVoltageLevel() {
		return VoltageLevel;
	}

	public void setVoltageLevel(String voltageLevel) {
		VoltageLevel = voltageLevel;
	}

	public float getVoltage() {
		return Voltage;
	}

	public void setVoltage(float voltage) {
		Voltage = voltage;
	}

	public float getVoltageAmplitude() {
		return VoltageAmplitude;
	}

	public void setVoltageAmplitude(float voltageAmplitude) {
		VoltageAmplitude = voltageAmplitude;
	}

	public float getVoltageAngle() {
		return VoltageAngle;
	}

	public void setVoltageAngle(float voltageAngle) {
		VoltageAngle = voltageAngle;
	}
 
	/**
	 * The maximum and minimum voltage amplitudes are stored as given; the setters do not require
	 * the minimum to be at most the maximum, and they do not check VoltageAmplitude against either
	 * limit.
	 */
	public float getMaximumVoltageAmplitude() {
		return MaximumVoltageAmplitude;
	}

	public void setMaximumVoltageAmplitude(float maximumVoltageAmplitude) {
		MaximumVoltageAmplitude = maximumVoltageAmplitude;
	}

	public float getMinimumVoltageAmplitude() {
		return MinimumVoltageAmplitude;
	}

	public void setMinimumVoltageAmplitude(float minimumVoltageAmplitude) {
		MinimumVoltageAmplitude = minimumVoltageAmplitude;
	}

	public float getMinimumGeneratorMVAr() {
		return MinimumGeneratorMVAr;
	}

	public void setMinimumGeneratorMVAr(float minimumGeneratorMVAr) {
		MinimumGeneratorMVAr = minimumGeneratorMVAr;
	}

	public float getMaximumGeneratorMVAr() {
		return MaximumGeneratorMVAr;
	}

	public void setMaximumGeneratorMVAr(float maximumGeneratorMVAr) {
		MaximumGeneratorMVAr = maximumGeneratorMVAr;
	}

	public float getMinimumGeneratorMW() {
		return MinimumGeneratorMW;
	}

	public void setMinimumGeneratorMW(float minimumGeneratorMW) {
		MinimumGeneratorMW = minimumGeneratorMW;
	}

	public float getMaximumGeneratorMW() {
		return MaximumGeneratorMW;
	}

	public void setMaximumGeneratorMW(float maximumGeneratorMW) {
		MaximumGeneratorMW = maximumGeneratorMW;
	}

	/**
	 * The constant power, constant current and constant impedance load parts are separate fields;
	 * nothing here sums them into FlowLoadMW or FlowLoadMVAr.
	 */
	public float getConstantPowerLoadMW() {
		return ConstantPowerLoadMW;
	}

	public void setConstantPowerLoadMW(float constantPowerLoadMW) {
		ConstantPowerLoadMW = constantPowerLoadMW;
	}

	public float getConstantPowerLoadMVAr() {
		return ConstantPowerLoadMVAr;
	}

	public void setConstantPowerLoadMVAr(float constantPowerLoadMVAr) {
		ConstantPowerLoadMVAr = constantPowerLoadMVAr;
	}

	public float getConstantCurrentLoadMW() {
		return ConstantCurrentLoadMW;
	}

	public void setConstantCurrentLoadMW(float constantCurrentLoadMW) {
		ConstantCurrentLoadMW = constantCurrentLoadMW;
	}

	public float getConstantCurrentLoadMVAr() {
		return ConstantCurrentLoadMVAr;
	}

	public void setConstantCurrentLoadMVAr(float constantCurrentLoadMVAr) {
		ConstantCurrentLoadMVAr = constantCurrentLoadMVAr;
	}

	public float getConstantImpedanceLoadMW() {
		return ConstantImpedanceLoadMW;
	}

	public void setConstantImpedanceLoadMW(float constantImpedanceLoadMW) {
		ConstantImpedanceLoadMW = constantImpedanceLoadMW;
	}

	public float getConstantImpedanceLoadMVAr() {
		return ConstantImpedanceLoadMVAr;
	}

	public void setConstantImpedanceLoadMVAr(float constantImpedanceLoadMVAr) {
		ConstantImpedanceLoadMVAr = constantImpedanceLoadMVAr;
	}

	public float getMaximumCompensatorMVAr() {
		return MaximumCompensatorMVAr;
	}

	public void setMaximumCompensatorMVAr(float maximumCompensatorMVAr) {
		MaximumCompensatorMVAr = maximumCompensatorMVAr;
	}

	public float getMinimumCompensatorMVAr() {
		return MinimumCompensatorMVAr;
	}

	public void setMinimumCompensatorMVAr(float minimumCompensatorMVAr) {
		MinimumCompensatorMVAr = minimumCompensatorMVAr;
	}

	/**
	 * CompensatorNum is a float, so a count such as 3 is stored as 3.0f, and comparisons with ints
	 * widen to float.
	 */
	public float getCompensatorNum() {
		return CompensatorNum;
	}

	public void setCompensatorNum(float compensatorNum) {
		CompensatorNum = compensatorNum;
	}

	/**
	 * CompensatorAllMVAr is a String rather than a number, so arithmetic on it needs parsing
	 * first; it is null until set.
	 */
	public String getCompensatorAllMVAr() {
		return CompensatorAllMVAr;
	}

	public void setCompensatorAllMVAr(String compensatorAllMVAr) {
		CompensatorAllMVAr = compensatorAllMVAr;
	}

	/**
	 * The three economic parameters are independent floats stored as passed; nothing here
	 * evaluates them.
	 */
	public float getEconomicParameterA() {
		return EconomicParameterA;
	}

	public void setEconomicParameterA(float economicParameterA) {
		EconomicParameterA = economicParameterA;
	}

	public float getEconomicParameterB() {
		return EconomicParameterB;
	}

	public void setEconomicParameterB(float economicParameterB) {
		EconomicParameterB = economicParameterB;
	}

	public float getEconomicParameterC() {
		return EconomicParameterC;
	}

	public void setEconomicParameterC(float economicParameterC) {
		EconomicParameterC = economicParameterC;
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

	private boolean isIsdeal() {
		return isdeal;
	}

	public void setIsdeal(boolean isdeal) {
		this.isdeal = isdeal;
	}

	private boolean isElectrifiedState() {
		return ElectrifiedState;
	}

	public void setElectrifiedState(boolean electrifiedState) {
		ElectrifiedState = electrifiedState;
	}

	public float getDistributionPowerAll() {
		return DistributionPowerAll;
	}

	public void setDistributionPowerAll(float distributionPowerAll) {
		DistributionPowerAll = distributionPowerAll;
	}

	public float getFlowLoadMW() {
		return FlowLoadMW;
	}

	public void setFlowLoadMW(float flowLoadMW) {
		FlowLoadMW = flowLoadMW;
	}

	public float getFlowLoadMVAr() {
		return FlowLoadMVAr;
	}

	public void setFlowLoadMVAr(float flowLoadMVAr) {
		FlowLoadMVAr = flowLoadMVAr;
	}

	public float getFlowGeneratorMW() {
		return FlowGeneratorMW;
	}

	public void setFlowGeneratorMW(float flowGeneratorMW) {
		FlowGeneratorMW = flowGeneratorMW;
	}

	public float getFlowGeneratorMVAr() {
		return FlowGeneratorMVAr;
	}

	public void setFlowGeneratorMVAr(float flowGeneratorMVAr) {
		FlowGeneratorMVAr = flowGeneratorMVAr;
	}

	public float getFlowCompensatorMVAr() {
		return FlowCompensatorMVAr;
	}

	public void setFlowCompensatorMVAr(float flowCompensatorMVAr) {
		FlowCompensatorMVAr = flowCompensatorMVAr;
	}

	public float getVoltLimit() {
		return voltLimit;
	}

	public void setVoltLimit(float voltLimit) {
		this.voltLimit = voltLimit;
	}

	public float getVmax() {
		return vmax;
	}

	public void setVmax(float vmax) {
		this.vmax = vmax;
	}

	public float getVmin() {
		return vmin;
	}

	public void setVmin(float vmin) {
		this.vmin = vmin;
	}

	/**
	 * Object.clone copies each field by value. All the reference fields are Strings, which are
	 * immutable, so a setter call or direct field write on the copy cannot change the original.
	 */
	@Override
	public Object clone()  {
		FlowNodeResult o = null;
		try	{
			o = (FlowNodeResult) super.clone();
		}
		catch(CloneNotSupportedException e)	{
			// Reached only if super.clone throws; o stays null, and the method returns null after
			// the stack trace is printed.
			e.printStackTrace();
		}
		// Declared as Object, so the result needs a cast to FlowNodeResult.
		return o;
	}
}
