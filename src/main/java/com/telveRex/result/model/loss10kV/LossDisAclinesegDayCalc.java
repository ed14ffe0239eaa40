/*
 * Carries one line segment's daily loss figures as a plain record. It holds identity and naming
 * strings for the department, substation, line and segment, plus measured or computed values whose
 * units sit beside the fields. Accessors only read and write fields with no checks, so numbers
 * stay 0.0 and strings stay null until set. Nothing here derives one value from another.
 */
package com.telveRex.result.model.loss10kV;

public class LossDisAclinesegDayCalc {
	private String id;
	private String deptCode;
	private String deptName;
	private String disLineId;
	/**
	 * Both yearMonth and dataTime are free strings; no format is checked here.
	 */
	private String yearMonth;
	private String dataTime;
	private String lineSegmentId;
	private String wireTypeCode;
	private double elecSales; // kwh
	private double length; 	// km
	private double tranCapa;	// kva
	/**
	 * Read and written through getI and setI, so bean-style tools find this value under the
	 * property name i, not current.
	 */
	private double current;		// A
	/**
	 * Setting loss does not update lossOfTheTotPerc or lossRate; each must be set by the caller.
	 */
	private double loss;		//kwh
	private double lossOfTheTotPerc;	// %
	private double resistance;	//ohm
	/**
	 * Head and end voltages are separate kV values; no voltage drop is computed from them here.
	 */
	private double headVolt; 	 // kv
	private double endVolt;  //kv
	private String subName;	
	private String disLineName;
	private String lineSegName;
	
	private double lossRate; //%
	/**
	 * Kept apart from loss; neither value is derived from the other in this class.
	 */
	private double pqPA ;//（线路损耗）(有功)
	/**
	 * Terminal ids for the segment's two ends, held as strings.
	 */
	private String headTerId;
	private String endTerId ;
	private String subId;
	private String area;
	/**
	 * Kept apart from resistance; this class does not link the two.
	 */
	private double dzdz ;// 电阻
	/**
	 * Voltage level is a string, unlike the numeric kV fields headVolt and endVolt.
	 */
	private String voltageLevel;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getDisLineId() {
		return disLineId;
	}
	public void setDisLineId(String disLineId) {
		this.disLineId = disLineId;
	}
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getLineSegmentId() {
		return lineSegmentId;
	}
	public void setLineSegmentId(String lineSegmentId) {
		this.lineSegmentId = lineSegmentId;
	}
	public String getWireTypeCode() {
		return wireTypeCode;
	}
	public void setWireTypeCode(String wireTypeCode) {
		this.wireTypeCode = wireTypeCode;
	}
	public double getElecSales() {
		return elecSales;
	}
	public void setElecSales(double elecSales) {
		this.elecSales = elecSales;
	}
	public double getLength() {
		return length;
	}
	public void setLength(double length) {
		this.length = length;
	}
	public double getTranCapa() {
		return tranCapa;
	}
	public void setTranCapa(double tranCapa) {
		this.tranCapa = tranCapa;
	}
	/**
	 * Returns the current field, in amperes, under the short accessor name I.
	 */
	public double getI() {
		return current;
	}
	public void setI(double current) {
		this.current = current;
	}
	public double getLoss() {
		return loss;
	}
	public void setLoss(double loss) {
		this.loss = loss;
	}
	public double getLossOfTheTotPerc() {
		return lossOfTheTotPerc;
	}
	public void setLossOfTheTotPerc(double lossOfTheTotPerc) {
		this.lossOfTheTotPerc = lossOfTheTotPerc;
	}
	public double getResistance() {
		return resistance;
	}
	public void setResistance(double resistance) {
		this.resistance = resistance;
	}
	public double getHeadVolt() {
		return headVolt;
	}
	public void setHeadVolt(double headVolt) {
		this.headVolt = headVolt;
	}
	public double getEndVolt() {
		return endVolt;
	}
	public void setEndVolt(double endVolt) {
		this.endVolt = endVolt;
	}
	
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getDisLineName() {
		return disLineName;
	}
	public void setDisLineName(String disLineName) {
		this.disLineName = disLineName;
	}
	public String getLineSegName() {
		return lineSegName;
	}
	public void setLineSegName(String lineSegName) {
		this.lineSegName = lineSegName;
	}
	public double getLossRate() {
		return lossRate;
	}
	public void setLossRate(double lossRate) {
		this.lossRate = lossRate;
	}
	public double getPqPA() {
		return pqPA;
	}
	public void setPqPA(double pqPA) {
		this.pqPA = pqPA;
	}
	public String getHeadTerId() {
		return headTerId;
	}
	public void setHeadTerId(String headTerId) {
		this.headTerId = headTerId;
	}
	public String getEndTerId() {
		return endTerId;
	}
	public void setEndTerId(String endTerId) {
		this.endTerId = endTerId;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public double getDzdz() {
		return dzdz;
	}
	public void setDzdz(double dzdz) {
		this.dzdz = dzdz;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
}
