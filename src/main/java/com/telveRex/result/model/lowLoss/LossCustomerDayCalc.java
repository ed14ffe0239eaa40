/*
 * Holds one row of loss results for a single object, as plain mutable fields behind getter and
 * setter pairs, with no logic, validation or derived values. Identifier and name fields are
 * strings that stay null until set. The numeric measures are primitives that start at zero, so an
 * unset measure reads the same as a computed zero.
 */
package com.telveRex.result.model.lowLoss;

public class LossCustomerDayCalc {
	
	private String id;
	private String districtId;
	private String districtName;
	private String yearMonth;
	private String deptCode;
	private String deptName;
	private String disTranId;//线损计算网络节点（变压器）
	private String disTranName;//线损计算网络节点（变压器名称）
	private String distributionLineId;
	private String distributionLineName;
	private String objId;
	private String objName;
	private String type;
	
	/**
	 * lossPQ, lossPercent and pqPA are independent floats: nothing here derives one from another,
	 * so whoever fills the row must keep them consistent.
	 */
	private float lossPQ;
	private float lossPercent;
	/**
	 * volt is the only double in this class. The other measures are float, which holds about seven
	 * significant digits, so copying volt into one of them narrows it.
	 */
	private double volt;
	private float pqPA; //电量(月累计)
	/**
	 * dataTime and yearMonth are plain strings, not dates. No format is enforced, so sorting or
	 * parsing them depends entirely on what the caller stored.
	 */
	private String dataTime;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * This getter and setter pair stores into districtId but exposes the JavaBeans property
	 * distirictId, so anything binding this class by property name must use that spelling.
	 */
	public String getDistirictId() {
		return districtId;
	}
	public void setDistirictId(String districtId) {
		this.districtId = districtId;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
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
	public String getDisTranId() {
		return disTranId;
	}
	public void setDisTranId(String disTranId) {
		this.disTranId = disTranId;
	}
	public String getDisTranName() {
		return disTranName;
	}
	public void setDisTranName(String disTranName) {
		this.disTranName = disTranName;
	}
	public String getDistributionLineId() {
		return distributionLineId;
	}
	public void setDistributionLineId(String distributionLineId) {
		this.distributionLineId = distributionLineId;
	}
	public String getDistributionLineName() {
		return distributionLineName;
	}
	public void setDistributionLineName(String distributionLineName) {
		this.distributionLineName = distributionLineName;
	}
	public float getLossPQ() {
		return lossPQ;
	}
	public void setLossPQ(float lossPQ) {
		this.lossPQ = lossPQ;
	}
	public float getLossPercent() {
		return lossPercent;
	}
	public void setLossPercent(float lossPercent) {
		this.lossPercent = lossPercent;
	}
	public double getVolt() {
		return volt;
	}
	public void setVolt(double volt) {
		this.volt = volt;
	}
	public float getPqPA() {
		return pqPA;
	}
	public void setPqPA(float pqPA) {
		this.pqPA = pqPA;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getObjId() {
		return objId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public String getObjName() {
		return objName;
	}
	public void setObjName(String objName) {
		this.objName = objName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
	
	
}
