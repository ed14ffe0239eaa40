/*
 * Holds one node's voltage result row. It groups time and department labels, the owning substation
 * and partition, and the node id and name. It also holds the rated and computed voltage with phase
 * angle, generator and load power with their factors, compensator capacity and a text limit
 * status. Numbers are primitive doubles that read 0.0 until set. The accessors only store and
 * return fields, so factors and limit status are not derived from the power or voltage values
 * here.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * 
 * 母线电压结果
 */
public class TelveRexResultNode implements Serializable{
	/**
	 * A fixed id of 1L lets serialized rows survive compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
     * ID
     */
    private String id;
    /**
     * 年月
     */
    private String month;
    /**
     * 数据时间
     */
    private String dataTime;
    /**
     * 计算时间
     */
    private String calcTime;
    /**
     * 过程检测周期
     */
    private String calcPeriod ;
    /**
	 * 部门编码
	 */
	private String deptCode;
	/**
	 * 部门名称
	 */
	private String deptName;
    /**
     * 归属变电站ID
     */
    private String subId;
    /**
     * 归属变电站名称
     */
    private String subName;
    /**
     * 分区索引
     */
    private String partIndex;
    /**
     * 节点ID
     */
    private String psrId;
    /**
     * 节点名字
     */
    private String nodeName;
    /**
     * 额定电压
     */
    private double rateVolt;
    /**
     * 电压(kV)
     */
    private double voltage;
    /**
     * 电压相角
     */
    private double phaseAngle;
    /**
     * 本节点接入发电机功（MW）
     */
    private double generatormw;
    /**
     * 本节点接入发电机功（Mvar）
     */
    private double generatormvar;
    /**
     * 本节点接入发电机功 功率因数
     */
    private double generatorFactor;
    /**
     * 越限情况
     */
    private String voltLimit;
    /**
     * 本节点接入负荷功（MW）
     */
    private double loadmw;
    /**
     * 本节点接入负荷功（Mvar）
     */
    private double loadmvar;
    /**
     * 本节点接入负荷功 功率因数
     */
    private double loadFactor;
    /**
     * 本节点接入无功补偿设备投入容量（Mvar）
     */
    private double compensatorMvar;
    
    
	/**
	 * No equals or hashCode is declared, so rows compare by identity even when their id strings
	 * match.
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
	 * This field is named dataTime, while TelveRexResultLine uses dateTime, so code copying time
	 * labels between the two must map the names explicitly.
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
	 * The property is subId here, but subID in TelveRexResultLine and TelveRexResultTrans.
	 */
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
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
	public String getPsrId() {
		return psrId;
	}
	public void setPsrId(String psrId) {
		this.psrId = psrId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public double getRateVolt() {
		return rateVolt;
	}
	public void setRateVolt(double rateVolt) {
		this.rateVolt = rateVolt;
	}
	/**
	 * voltage and rateVolt are kept separately, and no deviation is computed from them here.
	 * voltLimit must therefore be set by the producer to agree with them.
	 */
	public double getVoltage() {
		return voltage;
	}
	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}
	public double getPhaseAngle() {
		return phaseAngle;
	}
	public void setPhaseAngle(double phaseAngle) {
		this.phaseAngle = phaseAngle;
	}

	public String getCalcPeriod() {
		return calcPeriod;
	}
	public void setCalcPeriod(String calcPeriod) {
		this.calcPeriod = calcPeriod;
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
	public double getGeneratormw() {
		return generatormw;
	}
	public void setGeneratormw(double generatormw) {
		this.generatormw = generatormw;
	}
	public double getGeneratormvar() {
		return generatormvar;
	}
	public void setGeneratormvar(double generatormvar) {
		this.generatormvar = generatormvar;
	}
	/**
	 * Stored as given and not recomputed from generatormw and generatormvar, so changing either
	 * power leaves it stale.
	 */
	public double getGeneratorFactor() {
		return generatorFactor;
	}
	public void setGeneratorFactor(double generatorFactor) {
		this.generatorFactor = generatorFactor;
	}
	/**
	 * Free text: nothing here restricts which limit statuses can be stored.
	 */
	public String getVoltLimit() {
		return voltLimit;
	}
	public void setVoltLimit(String voltLimit) {
		this.voltLimit = voltLimit;
	}
	public double getLoadmw() {
		return loadmw;
	}
	public void setLoadmw(double loadmw) {
		this.loadmw = loadmw;
	}
	public double getLoadmvar() {
		return loadmvar;
	}
	public void setLoadmvar(double loadmvar) {
		this.loadmvar = loadmvar;
	}

	/**
	 * As with the generator factor, changing loadmw or loadmvar does not update this value.
	 */
	public double getLoadFactor() {
		return loadFactor;
	}
	public void setLoadFactor(double loadFactor) {
		this.loadFactor = loadFactor;
	}
	/**
	 * A node whose compensator capacity is never set keeps 0.0, the same as one explicitly set to
	 * zero.
	 */
	public double getCompensatorMvar() {
		return compensatorMvar;
	}
	public void setCompensatorMvar(double compensatorMvar) {
		this.compensatorMvar = compensatorMvar;
	}

    
}
