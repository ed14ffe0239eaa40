/*
 * Summarises one three-phase load-flow run for a line or station. It holds supplied active and
 * reactive power, copper, iron and line losses, load and maximum current, a voltage qualified
 * rate, and identifying strings. voltage is kept as a String while the other electrical quantities
 * are doubles. Nothing in the class derives one field from another, so a total or rate holds
 * whatever the caller assigned.
 */
package com.fenvezo.loss10Kv.loadflow;

import java.io.Serializable;

/**
 * 三相潮流计算汇总结果（一条线路或台区一个时刻或全天）
 */
public class PhaseResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String voltage;
	public double activeSupply;
	public double reactiveSupply;
	public double copperLoss;
	public double ironLoss;
	public double lineLoss;
	public double loadCurrent;
	public double maxCurrent;
	public String lineId;
	public String lineName;
	/**
	 * No range is enforced, so whether this is a fraction or a percentage depends entirely on the
	 * code that fills it.
	 */
	public double voltageQualifiedRate;
	public String deptCode;
	public String dataTime;
	public String stationId;
	public String stationName;
	/**
	 * calMethod and areaType are free strings with no check against any fixed set of values.
	 */
	public String calMethod;
	public String areaType;

	/**
	 * Leaves the doubles at 0.0 and the strings null, for callers that assign fields one by one.
	 */
	public PhaseResult() {
	}

	/**
	 * The order is voltage, the two supplies, copper, iron and line loss, load and maximum
	 * current, lineId, lineName, voltageQualifiedRate, then the department, time, station, method
	 * and area strings. Eight doubles in a row mean a swap compiles unnoticed.
	 */
	public PhaseResult(String voltage, double activeSupply, double reactiveSupply, double copperLoss,
			double ironLoss, double lineLoss, double loadCurrent, double maxCurrent, String lineId,
			String lineName, double voltageQualifiedRate, String deptCode, String dataTime, String stationId,
			String stationName, String calMethod, String areaType) {
		this.voltage = voltage;
		this.activeSupply = activeSupply;
		this.reactiveSupply = reactiveSupply;
		this.copperLoss = copperLoss;
		this.ironLoss = ironLoss;
		this.lineLoss = lineLoss;
		this.loadCurrent = loadCurrent;
		this.maxCurrent = maxCurrent;
		this.lineId = lineId;
		this.lineName = lineName;
		this.voltageQualifiedRate = voltageQualifiedRate;
		this.deptCode = deptCode;
		this.dataTime = dataTime;
		this.stationId = stationId;
		this.stationName = stationName;
		this.calMethod = calMethod;
		this.areaType = areaType;
	}

	// Aegis 按 getter 输出结果 bean 的属性
	public String getVoltage() { return voltage; }
	public double getActiveSupply() { return activeSupply; }
	public double getReactiveSupply() { return reactiveSupply; }
	public double getCopperLoss() { return copperLoss; }
	public double getIronLoss() { return ironLoss; }
	public double getLineLoss() { return lineLoss; }
	public double getLoadCurrent() { return loadCurrent; }
	public double getMaxCurrent() { return maxCurrent; }
	public String getLineId() { return lineId; }
	public String getLineName() { return lineName; }
	public double getVoltageQualifiedRate() { return voltageQualifiedRate; }
	public String getDeptCode() { return deptCode; }
	public String getDataTime() { return dataTime; }
	public String getStationId() { return stationId; }
	public String getStationName() { return stationName; }
	public String getCalMethod() { return calMethod; }
	public String getAreaType() { return areaType; }
}
