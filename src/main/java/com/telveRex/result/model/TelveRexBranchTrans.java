/*
 * Carries one transformer branch's power-flow result: identifiers, head and end nodes, active and
 * reactive power, loss breakdowns, load rate and an overload flag. All members are plain
 * accessors, so each loss and rate is whatever the producer stored. Nothing here derives pLoss
 * from p and p1, or loadRate from the powers.
 */
package com.telveRex.result.model;

import java.io.Serializable;

public class TelveRexBranchTrans implements Serializable{
	/**
	 * A fixed id of 1L keeps serialized instances readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String transId;
	private String transName;
	private String area;// 区域
	private String type;
	private Double vol;
	private String subId;
	private String subName;
	private String headNode;
	private String endNode;
	/**
	 * The boxed Double fields start null, so a missing result stays distinct from 0.0. Unboxing
	 * one before it is set throws a NullPointerException.
	 */
	private Double p;//   P
	private Double q;//   Q
	private Double p1;// 线末有功
	private Double q1;// 线末无功
	private Double pLoss;//   有功损耗
	private Double qLoss;//   无功损耗
	private Double cuLossp;//   有功铜损
	private Double cuLossq;//   无功铜损
	private Double unLoadLost;//   空载损耗
	private Double loadRate;//负载率
	/**
	 * The overload state is kept as a String, so callers compare text instead of testing a
	 * boolean.
	 */
	private String overLoad;//   是否过载
	
	/**
	 * A primitive double, so unlike the boxed fields it reads 0.0 until set.
	 */
	private double basePowerSupply;//电源等效电量 兆瓦
	
    public Double getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(Double loadRate) {
        this.loadRate = loadRate;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Double getVol() {
		return vol;
	}
	public void setVol(Double vol) {
		this.vol = vol;
	}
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
	public String getHeadNode() {
		return headNode;
	}
	public void setHeadNode(String headNode) {
		this.headNode = headNode;
	}
	public String getEndNode() {
		return endNode;
	}
	public void setEndNode(String endNode) {
		this.endNode = endNode;
	}
	public Double getP() {
		return p;
	}
	public void setP(Double p) {
		this.p = p;
	}
	public Double getQ() {
		return q;
	}
	public void setQ(Double q) {
		this.q = q;
	}
	/**
	 * java.beans.Introspector keeps two leading capitals, so getPLoss and setPLoss expose a
	 * property named PLoss, not pLoss. The same applies to QLoss, which matters to bean-based
	 * mappers.
	 */
	public Double getPLoss() {
		return pLoss;
	}
	public Double getQLoss() {
		return qLoss;
	}
	public void setQLoss(Double qLoss) {
		this.qLoss = qLoss;
	}
	public void setPLoss(Double pLoss) {
		this.pLoss = pLoss;
	}
	public String getOverLoad() {
		return overLoad;
	}
	public void setOverLoad(String overLoad) {
		this.overLoad = overLoad;
	}
	public Double getUnLoadLost() {
		return unLoadLost;
	}
	public void setUnLoadLost(Double unLoadLost) {
		this.unLoadLost = unLoadLost;
	}
	public Double getP1() {
		return p1;
	}
	public void setP1(Double p1) {
		this.p1 = p1;
	}
	public Double getQ1() {
		return q1;
	}
	public void setQ1(Double q1) {
		this.q1 = q1;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public Double getCuLossp() {
		return cuLossp;
	}
	public void setCuLossp(Double cuLossp) {
		this.cuLossp = cuLossp;
	}
	public Double getCuLossq() {
		return cuLossq;
	}
	public void setCuLossq(Double cuLossq) {
		this.cuLossq = cuLossq;
	}

    public double getBasePowerSupply() {
        return basePowerSupply;
    }

    public void setBasePowerSupply(double basePowerSupply) {
        this.basePowerSupply = basePowerSupply;
    }

}
