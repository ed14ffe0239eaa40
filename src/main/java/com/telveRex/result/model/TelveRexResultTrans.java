/*
 * Holds one transformer's loss result row. It groups time and department labels, the owning
 * substation, and the transformer's id, name, type and capacity. It also holds the common-node
 * voltage, supply power, total, copper and iron losses with their rates, and per-side powers, load
 * rate and flags. Each accessor only stores or returns a field, so totals, rates and side powers
 * are not checked against each other. Numeric fields are primitive doubles reading 0.0 until set.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * 
 * 变压器结果
 */
public class TelveRexResultTrans implements Serializable{
    /**
     * A fixed id keeps serialized rows readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /** ID */
    private String id;
    /** 年月 */
    private String month;
    /** 数据时间 */
    private String dataTime;
    /** 计算时间 */
    private String calcTime;
    /**
	 * 部门编码
	 */
	private String deptCode;
	/**
	 * 部门名称
	 */
	private String deptName;
    /** 归属变电站ID */
    private String subID;
    /** 归属变电站名称 */
    private String subName;
    /** 分区索引 */
    private String partIndex;
    /** 过程检测周期 */
    private String calcPeriod;
    /** 变压器ID */
    private String transId;
    /** 变压器名字 */
    private String transName;
    /** 公共节点电压 */
    private double voltage;
    /** 电源有功功率(MW) */
    private double actiPoweSupp;
    /** 有功总损耗(MW) */
    private double totActiLoss;
    /** 有功铜耗 */
    private double actiCoppLoss;
    /** 有功铜耗率 */
    private double actiCoppLossRate;
    /** 无功铜耗 */
    private double reacCoppLoss;
    /** 无功铜耗率 */
    private double reacCoppLossRate;
    /** 有功铁耗 */
    private double actiIronLoss;
    /** 有功铁耗率 */
    private double actiIronLossRate;
    /** 无功铁耗 */
    private double reacIronLoss;
    /** 无功铁耗率 */
    private double reacIronLossRate;
    /** 有功损耗率 */
    private double actiLossRate;
    /** 高压侧有功 */
    private double highSideActi;
    /** 高压侧无功 */
    private double highSideReac;
    /** 中压侧有功 */
    private double middSideActi;
    /** 中压侧无功 */
    private double middSideReac;
    /** 低压侧有功 */
    private double lowSideActi;
    /** 低压侧无功 */
    private double lowSideReac;
    /** 是否过载 */
    private String isOverLoad;
    /**电源无功功率(Mvar)*/
    private double reacPoweSupp;
    /**无功总损耗(Mvar)*/
    private double totReacLoss;
    /**无功损耗率*/
    private double reacLossRate;
    /**运行状态**/
    private String state;
    /**负载率*/
    private double loadRate;
    /**容量*/
    private double ratedSn;
    /**型号*/
    private String type;
	/**
	 * Without equals or hashCode, two rows for the same transId and time are different objects to
	 * collections.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	/**
	 * Uses dataTime like TelveRexResultNode, not dateTime as in TelveRexResultLine.
	 */
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getCalcTime() {
		return calcTime;
	}
	public void setCalcTime(String calcTime) {
		this.calcTime = calcTime;
	}
	/**
	 * subID matches TelveRexResultLine's property name, not TelveRexResultNode's subId.
	 */
	public String getSubID() {
		return subID;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getPartIndex() {
		return partIndex;
	}
	public void setPartIndex(String partIndex) {
		this.partIndex = partIndex;
	}
	public String getCalcPeriod() {
		return calcPeriod;
	}
	public void setCalcPeriod(String calcPeriod) {
		this.calcPeriod = calcPeriod;
	}
	public String getTransId() {
		return transId;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	public String getTransName() {
		return transName;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	/**
	 * A single voltage is held for the whole transformer. No per-side voltage is stored in this
	 * row.
	 */
	public double getVoltage() {
		return voltage;
	}
	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}
	/**
	 * actiPoweSupp and reacPoweSupp are stored separately, and nothing relates them to the
	 * high-side powers.
	 */
	public double getActiPoweSupp() {
		return actiPoweSupp;
	}
	public void setActiPoweSupp(double actiPoweSupp) {
		this.actiPoweSupp = actiPoweSupp;
	}
	/**
	 * Kept apart from actiCoppLoss and actiIronLoss. For example, copper loss 0.03 and iron loss
	 * 0.01 do not make the total 0.04 unless the producer sets it.
	 */
	public double getTotActiLoss() {
		return totActiLoss;
	}
	public void setTotActiLoss(double totActiLoss) {
		this.totActiLoss = totActiLoss;
	}
	public double getActiCoppLoss() {
		return actiCoppLoss;
	}
	public void setActiCoppLoss(double actiCoppLoss) {
		this.actiCoppLoss = actiCoppLoss;
	}
	/**
	 * Each rate field is independent of its loss and of actiPoweSupp, so setting a loss does not
	 * refresh the matching rate.
	 */
	public double getActiCoppLossRate() {
		return actiCoppLossRate;
	}
	public void setActiCoppLossRate(double actiCoppLossRate) {
		this.actiCoppLossRate = actiCoppLossRate;
	}
	public double getReacCoppLoss() {
		return reacCoppLoss;
	}
	public void setReacCoppLoss(double reacCoppLoss) {
		this.reacCoppLoss = reacCoppLoss;
	}
	public double getReacCoppLossRate() {
		return reacCoppLossRate;
	}
	public void setReacCoppLossRate(double reacCoppLossRate) {
		this.reacCoppLossRate = reacCoppLossRate;
	}
	public double getActiIronLoss() {
		return actiIronLoss;
	}
	public void setActiIronLoss(double actiIronLoss) {
		this.actiIronLoss = actiIronLoss;
	}
	public double getActiIronLossRate() {
		return actiIronLossRate;
	}
	public void setActiIronLossRate(double actiIronLossRate) {
		this.actiIronLossRate = actiIronLossRate;
	}
	public double getReacIronLoss() {
		return reacIronLoss;
	}
	public void setReacIronLoss(double reacIronLoss) {
		this.reacIronLoss = reacIronLoss;
	}
	public double getReacIronLossRate() {
		return reacIronLossRate;
	}
	public void setReacIronLossRate(double reacIronLossRate) {
		this.reacIronLossRate = reacIronLossRate;
	}
	public double getActiLossRate() {
		return actiLossRate;
	}
	public void setActiLossRate(double actiLossRate) {
		this.actiLossRate = actiLossRate;
	}
	public double getHighSideActi() {
		return highSideActi;
	}
	public void setHighSideActi(double highSideActi) {
		this.highSideActi = highSideActi;
	}
	public double getHighSideReac() {
		return highSideReac;
	}
	public void setHighSideReac(double highSideReac) {
		this.highSideReac = highSideReac;
	}
	/**
	 * If never set, the middle-side values stay 0.0, the same as a computed zero.
	 */
	public double getMiddSideActi() {
		return middSideActi;
	}
	public void setMiddSideActi(double middSideActi) {
		this.middSideActi = middSideActi;
	}
	public double getMiddSideReac() {
		return middSideReac;
	}
	public void setMiddSideReac(double middSideReac) {
		this.middSideReac = middSideReac;
	}
	public double getLowSideActi() {
		return lowSideActi;
	}
	public void setLowSideActi(double lowSideActi) {
		this.lowSideActi = lowSideActi;
	}
	public double getLowSideReac() {
		return lowSideReac;
	}
	public void setLowSideReac(double lowSideReac) {
		this.lowSideReac = lowSideReac;
	}
	/**
	 * Overload is recorded as text, like state, so callers compare strings instead of testing a
	 * boolean.
	 */
	public String getIsOverLoad() {
		return isOverLoad;
	}
	public void setIsOverLoad(String isOverLoad) {
		this.isOverLoad = isOverLoad;
	}
	public double getReacPoweSupp() {
		return reacPoweSupp;
	}
	public void setReacPoweSupp(double reacPoweSupp) {
		this.reacPoweSupp = reacPoweSupp;
	}
	/**
	 * Pairs with totActiLoss but is set separately, as is reacLossRate.
	 */
	public double getTotReacLoss() {
		return totReacLoss;
	}
	public void setTotReacLoss(double totReacLoss) {
		this.totReacLoss = totReacLoss;
	}
	public double getReacLossRate() {
		return reacLossRate;
	}
	public void setReacLossRate(double reacLossRate) {
		this.reacLossRate = reacLossRate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * type and ratedSn are plain stored values, and neither is validated or used in any
	 * calculation here.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	/**
	 * Not derived from the side powers and ratedSn. For example, a high-side power of 40 against a
	 * ratedSn of 50 does not store 0.8 unless the producer sets it.
	 */
	public double getLoadRate() {
		return loadRate;
	}
	public void setLoadRate(double loadRate) {
		this.loadRate = loadRate;
	}
	public double getRatedSn() {
		return ratedSn;
	}
	public void setRatedSn(double ratedSn) {
		this.ratedSn = ratedSn;
	}
}
