/*
 * Plain serialisable bean holding a whole-network daily loss result for one voltage level and
 * department. It holds supplied active and reactive power, losses split into line, transformer
 * iron and copper, capacitor, reactor and other, a total, and loss rates and percentage shares.
 * Every field is private with a matching getter and setter, and no method computes anything.
 * Totals, rates and percentages are therefore whatever the caller sets, and nothing here checks
 * that the parts add up to totalLoss.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * 
 * 全网日损耗计算结果
 */
public class TelveRexResultWholeLossDayCalc implements Serializable{
	/**
	 * Fixed so that serialised instances stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * month and dataTime are both free strings, and no format is enforced on either.
	 */
	private String month;
	private String dataTime;
	/**
	 * Descriptive labels copied from the caller, which stay null unless set.
	 */
	private String voltName;
	private String deptCode;
	private String deptName;
	/**
	 * Supplied power values are stored independently of the losses below.
	 */
	private double activePower;
	private double reactivePower;
	/**
	 * Loss components are stored one by one, and totalLoss below is set separately rather than
	 * summed from them.
	 */
	private double lineLoss;
	private double tranIronLoss;
	private double tranCoppLoss;
	private double capacitorLoss;
	private double reactorLoss;
	private double otherLoss;
	private double totalLoss;
	/**
	 * Rates exist for line, transformer copper and iron, other and total loss, but the class has
	 * none for capacitor or reactor loss.
	 */
	private double lineLossRate;
	private double tranCoppLossRate;
	private double tranIronLossRate;
	private double otherLossRate;
	private double totalLossRate;
	/**
	 * Percentages cover line, copper, iron, capacitor bank and other losses, with no reactor share
	 * and no total percentage.
	 */
	private double lineLossPercent;
	private double tranCoppLossPercent;
	private double tranIronLossPercent;
	private double capacitorBankLossPercent;
	private double otherLossPercent;
	/**
	 * Accessors follow JavaBean naming, which bean-based serialisers rely on to find each
	 * property.
	 */
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getVoltName() {
		return voltName;
	}
	public void setVoltName(String voltName) {
		this.voltName = voltName;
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
	public double getActivePower() {
		return activePower;
	}
	public void setActivePower(double activePower) {
		this.activePower = activePower;
	}
	public double getReactivePower() {
		return reactivePower;
	}
	public void setReactivePower(double reactivePower) {
		this.reactivePower = reactivePower;
	}
	public double getLineLoss() {
		return lineLoss;
	}
	public void setLineLoss(double lineLoss) {
		this.lineLoss = lineLoss;
	}
	public double getTranIronLoss() {
		return tranIronLoss;
	}
	public void setTranIronLoss(double tranIronLoss) {
		this.tranIronLoss = tranIronLoss;
	}
	public double getTranCoppLoss() {
		return tranCoppLoss;
	}
	public void setTranCoppLoss(double tranCoppLoss) {
		this.tranCoppLoss = tranCoppLoss;
	}
	public double getCapacitorLoss() {
		return capacitorLoss;
	}
	public void setCapacitorLoss(double capacitorLoss) {
		this.capacitorLoss = capacitorLoss;
	}
	public double getReactorLoss() {
		return reactorLoss;
	}
	public void setReactorLoss(double reactorLoss) {
		this.reactorLoss = reactorLoss;
	}
	public double getOtherLoss() {
		return otherLoss;
	}
	public void setOtherLoss(double otherLoss) {
		this.otherLoss = otherLoss;
	}
	public double getTotalLoss() {
		return totalLoss;
	}
	public void setTotalLoss(double totalLoss) {
		this.totalLoss = totalLoss;
	}
	public double getLineLossRate() {
		return lineLossRate;
	}
	public void setLineLossRate(double lineLossRate) {
		this.lineLossRate = lineLossRate;
	}
	public double getTranCoppLossRate() {
		return tranCoppLossRate;
	}
	public void setTranCoppLossRate(double tranCoppLossRate) {
		this.tranCoppLossRate = tranCoppLossRate;
	}
	public double getTranIronLossRate() {
		return tranIronLossRate;
	}
	public void setTranIronLossRate(double tranIronLossRate) {
		this.tranIronLossRate = tranIronLossRate;
	}
	public double getOtherLossRate() {
		return otherLossRate;
	}
	public void setOtherLossRate(double otherLossRate) {
		this.otherLossRate = otherLossRate;
	}
	public double getTotalLossRate() {
		return totalLossRate;
	}
	public void setTotalLossRate(double totalLossRate) {
		this.totalLossRate = totalLossRate;
	}
	public double getLineLossPercent() {
		return lineLossPercent;
	}
	public void setLineLossPercent(double lineLossPercent) {
		this.lineLossPercent = lineLossPercent;
	}
	public double getTranCoppLossPercent() {
		return tranCoppLossPercent;
	}
	public void setTranCoppLossPercent(double tranCoppLossPercent) {
		this.tranCoppLossPercent = tranCoppLossPercent;
	}
	public double getTranIronLossPercent() {
		return tranIronLossPercent;
	}
	public void setTranIronLossPercent(double tranIronLossPercent) {
		this.tranIronLossPercent = tranIronLossPercent;
	}
	public double getCapacitorBankLossPercent() {
		return capacitorBankLossPercent;
	}
	public void setCapacitorBankLossPercent(double capacitorBankLossPercent) {
		this.capacitorBankLossPercent = capacitorBankLossPercent;
	}
	public double getOtherLossPercent() {
		return otherLossPercent;
	}
	public void setOtherLossPercent(double otherLossPercent) {
		this.otherLossPercent = otherLossPercent;
	}
}
