/*
 * Carries the per-transformer output of a flow calculation: identity and location strings, begin
 * and end nodes and buses with breaker states, rated capacity, two voltage levels, begin and end
 * active and reactive power, losses, loss and load rates, supply figures and power factor. Every
 * member is a plain accessor except clone, so values are computed elsewhere and only stored here;
 * numeric fields read 0 and strings null until set. Every field is a primitive or a String, so the
 * copy made by clone shares nothing mutable with the original.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * Every field is a primitive or String, so instances serialize without extra handling; Cloneable
 * lets clone() call Object.clone.
 */
public class FlowTransFormerResult implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    private int               index1;

    /**
     * ID
     */
    private String            ID;

    /**
     * 变压器名称
     */
    private String            name;

    /**
     * 供电单位编码
     */
    private String            area;

    /**
     * 供电单位变电站编码
     */
    private String            station;
    
    /**
     * 供电单位变电站名称
     */
    private String            stationName;

    /**
     * 线路名称
     */
    private String            breakName;

    /**
     * 类型
     */
    private String            type;

    /**
     * 始端拓扑节点号
     */
    private String            nodeBegin;

    /**
     * 末端拓扑节点号
     */
    private String            nodeEnd;

    /**
     * 始端TN ID
     */
    private String            busBegin;

    /**
     * 末端TN ID
     */
    private String            busEnd;

    /**
     * 始端开关状态
     */
    private int               breakerStateBegin;

    /**
     * 末端开关状态
     */
    private int               breakerStateEnd;

    /**
     * 始端节点计算范围
     */
    private int               areaNodeBegin;

    /**
     * 末端节点计算范围
     */
    private int               areaNodeEnd;

    /**
     * 名牌MVA(标幺值)
     */
    private float             ratedMVA_PU;

    /**
     * 名牌MVA
     */
    private float             ratedMVA;

    /**
     * 最大允许负载电流Amps(标幺值)
     */
    private float             ratedA_PU;
    
    /**
     * 电压等级一
     */
    private String             voltageLevel;
    
    /**
     * 电压等级二
     */
    private String             voltageLevel2;
    
    /**
     * 电压值一（V）
     */
    private float voltage;
    
    /**
     * 电压值二(V)
     */
    private float voltage2;
    
    /**
     * 运行时长（小时）
     */
    private float runtime;
    
    /**
     * 功率(MW)
     */
    private float flowBeginMW;
    
    /**
     * 功率(MVAr)
     */
    private float flowBeginMVAr;
    
    /**
     * 功率(MW)
     */
    private float flowEndMW;
    
    /**
     * 功率(MVAr)
     */
    private float flowEndMVAr;
    
    /**
     * 损耗功率(MW)
     */
    private float flowLossMW;
    
    /**
     * 损耗功率(MVAr)
     */
    private float flowLossMVAr;
    
    /**
     * 理论损耗功率(MW)
     */
    private float flowTeLossMW;
    
    /**
     * 损耗率
     */
    private float flowLossRate;
    
    /**
     * 铜损负载损耗率
     */
    private float flowCuLossRate;
    
    /**
     * 铁损空载损耗率
     */
    private float flowTeLossRate;
    
    /**
     * 负载率
     */
    private float flowLoadRate;
    
    /**
     * 负载比
     */
    private float flowLoadRatio;
    
    //////---------------用于计算的临时变量------------------/////
    /**
     * 电流(A)
     */
    private float             flowCurrent;

    /**
     * 带电状态
     */
    private boolean              electrifiedState;
    
    /**
     * 计算时间
     */
    private String         calTime;
    private String alias;    //对应账解的bianyiqi的alias

    
    /**
     * 容载比
     */
    private float flowCapacityLoadRatio;
    
    /**
     * 供电量
     */
    private float powerSupply;
    
    /**
     * 基准供电量
     */
    private float basePowerSupply;
    
    /**
     * 功率因数
     */
    private float powerFactor;
    
    /**
     * 编号
     */
    private int no;
        
    /**
     * Rates are stored exactly as given; no method here divides a loss by a flow, so the caller
     * decides the scale of the value.
     */
    public float getFlowLossRate() {
        return flowLossRate;
    }

    public void setFlowLossRate(float flowLossRate) {
        this.flowLossRate = flowLossRate;
    }
    
    public float getFlowCuLossRate() {
        return flowCuLossRate;
    }

    public void setFlowCuLossRate(float flowCuLossRate) {
        this.flowCuLossRate = flowCuLossRate;
    }
    
    public float getFlowTeLossRate() {
        return flowTeLossRate;
    }

    public void setFlowTeLossRate(float flowTeLossRate) {
        this.flowTeLossRate = flowTeLossRate;
    }
    
    public String getStationName() {
    	return stationName;
    }
    
    public void setStationName(String stationName) {
    	this.stationName = stationName;
    }
    
    public float getFlowLoadRate() {
        return flowLoadRate;
    }

    public void setFlowLoadRate(float flowLoadRate) {
        this.flowLoadRate = flowLoadRate;
    }

    /**
     * Reads the flowCapacityLoadRatio field; property mapping by accessor name uses the spelling
     * in this method name, not the field's.
     */
    public float getFlowCapactityLoadRatio() {
        return flowCapacityLoadRatio;
    }

    public void setFlowCapactityLoadRatio(float flowCapactityLoadRatio) {
        this.flowCapacityLoadRatio = flowCapactityLoadRatio;
    }

    public float getFlowCurrent() {
        return flowCurrent;
    }

    public void setFlowCurrent(float flowCurrent) {
        this.flowCurrent = flowCurrent;
    }

    /**
     * index1 and no are separate int fields, each 0 until set; setting one leaves the other
     * unchanged.
     */
    public int getIndex1() {
        return index1;
    }

    public void setIndex1(int index1) {
        this.index1 = index1;
    }

    /**
     * With the upper-case name ID, bean introspection derives the property name ID rather than id,
     * because the first two letters are capitals.
     */
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    /**
     * This pair is named getBreak/setBreak but stores breakName, so property-based mapping sees a
     * property named break.
     */
    public String getBreak() {
        return breakName;
    }

    public void setBreak(String breakName) {
        this.breakName = breakName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNodeBegin() {
        return nodeBegin;
    }

    public void setNodeBegin(String nodeBegin) {
        this.nodeBegin = nodeBegin;
    }

    public String getNodeEnd() {
        return nodeEnd;
    }

    public void setNodeEnd(String nodeEnd) {
        this.nodeEnd = nodeEnd;
    }

    public String getBusBegin() {
        return busBegin;
    }

    public void setBusBegin(String busBegin) {
        this.busBegin = busBegin;
    }

    public String getBusEnd() {
        return busEnd;
    }

    public void setBusEnd(String busEnd) {
        this.busEnd = busEnd;
    }

    /**
     * Breaker states are plain ints, 0 by default; no method here gives particular values a
     * meaning.
     */
    public int getBreakerStateBegin() {
        return breakerStateBegin;
    }

    public void setBreakerStateBegin(int breakerStateBegin) {
        this.breakerStateBegin = breakerStateBegin;
    }

    public int getBreakerStateEnd() {
        return breakerStateEnd;
    }

    public void setBreakerStateEnd(int breakerStateEnd) {
        this.breakerStateEnd = breakerStateEnd;
    }

    public int getAreaNodeBegin() {
        return areaNodeBegin;
    }

    public void setAreaNodeBegin(int areaNodeBegin) {
        this.areaNodeBegin = areaNodeBegin;
    }

    public int getAreaNodeEnd() {
        return areaNodeEnd;
    }

    public void setAreaNodeEnd(int areaNodeEnd) {
        this.areaNodeEnd = areaNodeEnd;
    }

    /**
     * Rated MVA is kept twice, per-unit here and in physical units through getRatedMVA; neither
     * setter updates the other, so both must be set.
     */
    public float getRatedMVA_PU() {
        return ratedMVA_PU;
    }

    public void setRatedMVA_PU(float ratedMVA_PU) {
        this.ratedMVA_PU = ratedMVA_PU;
    }

    public float getRatedA_PU() {
        return ratedA_PU;
    }

    public void setRatedA_PU(float ratedA_PU) {
        this.ratedA_PU = ratedA_PU;
    }

    /**
     * voltageLevel is a String label, while getVoltage returns a separate float value; no setter
     * keeps the two consistent.
     */
    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    private boolean isElectrified() {
        return electrifiedState;
    }

    public void setElectrifiedState(boolean electrifiedState) {
        this.electrifiedState = electrifiedState;
    }

    public String getCalTime() {
        return calTime;
    }

    public void setCalTime(String calTime) {
        this.calTime = calTime;
    }

    

    public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getVoltageLevel2() {
       return voltageLevel2;
    }
	
    public void setVoltageLevel2(String voltageLevel2) {
         this.voltageLevel2 = voltageLevel2;
    }

    public float getVoltage() {
         return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }
    
    public float getVoltage2() {
        return voltage2;
   }

    public void setVoltage2(float voltage2) {
        this.voltage2 = voltage2;
   }

    public float getRatedMVA() {
        return ratedMVA;
    }

    public void setRatedMVA(float ratedMVA) {
        this.ratedMVA = ratedMVA;
   }

    public float getRuntime() {
        return runtime;
    }

    public void setRuntime(float runtime) {
        this.runtime = runtime;
    }
    
    /**
     * Begin and end flows are stored independently of flowLossMW and flowLossMVAr; nothing here
     * subtracts one from the other, so a caller changing a flow must also set the loss.
     */
    public float getFlowBeginMW() {
        return flowBeginMW;
    }

    public void setFlowBeginMW(float flowBeginMW) {
        this.flowBeginMW = flowBeginMW;
    }
    
    public float getFlowBeginMVAr() {
        return flowBeginMVAr;
    }

    public void setFlowBeginMVAr(float flowBeginMVAr) {
        this.flowBeginMVAr = flowBeginMVAr;
    }
    
    public float getFlowEndMW() {
        return flowEndMW;
    }

    public void setFlowEndMW(float flowEndMW) {
        this.flowEndMW = flowEndMW;
    }
    
    public float getFlowEndMVAr() {
        return flowEndMVAr;
    }

    public void setFlowEndMVAr(float flowEndMVAr) {
        this.flowEndMVAr = flowEndMVAr;
    }
    
    public float getFlowLossMW() {
        return flowLossMW;
    }

    public void setFlowLossMW(float flowLossMW) {
        this.flowLossMW = flowLossMW;
    }
    
    public float getFlowLossMVAr() {
        return flowLossMVAr;
    }

    public void setFlowLossMVAr(float flowLossMVAr) {
        this.flowLossMVAr = flowLossMVAr;
    }
   
    /**
     * flowTeLossMW is a separate field from flowLossMW, and neither setter affects the other.
     */
    public float getFlowTeLossMW() {
        return flowTeLossMW;
    }

    public void setFlowTeLossMW(float flowTeLossMW) {
        this.flowTeLossMW = flowTeLossMW;
    }

    public float getFlowLoadRatio() {
        return flowLoadRatio;
    }

    public void setFlowLoadRatio(float flowLoadRatio) {
        this.flowLoadRatio = flowLoadRatio;
    }
    
    /**
     * Supply, base supply and power factor are floats that default to 0; storing a new supply
     * leaves the base value unchanged.
     */
    public float getPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(float powerSupply) {
        this.powerSupply = powerSupply;
    }
    
    public float getBasePowerSupply() {
        return basePowerSupply;
    }

    public void setBasePowerSupply(float basePowerSupply) {
        this.basePowerSupply = basePowerSupply;
    }
    
    public float getPowerFactor() {
        return powerFactor;
    }
    
    public void setPowerFactor(float powerFactor) {
        this.powerFactor = powerFactor;
    }
    
    public int getNo() {
        return no;
    }
    
    public void setNo(int no) {
        this.no = no;
    }

    /**
     * Returns a field-by-field copy; since the fields are primitives and immutable Strings, later
     * setter calls on either object never show up in the other. For example, after c =
     * (FlowTransFormerResult) t.clone(), c.setFlowLossMW(2.5f) leaves t.getFlowLossMW() unchanged.
     */
    @Override
    public Object clone() {
        FlowTransFormerResult o = null;
        try {
            o = (FlowTransFormerResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return o;
    }

    
}
