/*
 * Holds one row of loss results for a single line segment. The row carries location identifiers,
 * head and end terminals with their voltages, current, resistance, length, energy and loss
 * figures, and a customer count. Values are only stored and returned. lossPQ, lossPercent and
 * lossRate are not computed from current, resistance or pqPA, so the caller sets each of them.
 * Strings start null and numbers start at zero.
 */
package com.telveRex.result.model.lowLoss;

public class LossFeedLineSegmentDayCalc {
	
	
	private String id; 
	/**
	 * The field and its accessors are all spelled distict, so the bean properties are distictId
	 * and distictName, whereas the other row classes use district.
	 */
	private String distictId; 
	private String distictName; 
	private String yearMonth; 
	private String dataTime;
	private String deptCode;
	private String deptName;
	/**
	 * The substation id is spelled susId in both the field and its accessors, so binding by
	 * property name must use susId even though the name field is subName.
	 */
	private String susId;
	private String subName;
	private String disTranId;
	private String disTranName; 
	private String disLineId;
	/**
	 * The name property is disLingName, and the id property is disLineId. Both spellings must
	 * match exactly when binding by property name.
	 */
	private String disLingName;
	private String wireSystem; 
	private String lineSegId;
	private String lineSegName; 
	private String wireType;
	
	/**
	 * current and resistance are exposed only through getI/setI and getR/setR. Under JavaBeans
	 * naming, their property names are therefore i and r.
	 */
	private float current;
	private float resistance; 
	private float pqPA; 
	private float lossPercent; 
	private float lossPQ; 
	/**
	 * customerNum starts at 0, so an unset count looks like a segment with no customers.
	 */
	private int customerNum;
	
	private String headTerId;
	private String endTerId; 
	/**
	 * headVolt and endVolt are strings, although the other measures are floats. Numeric use needs
	 * parsing, and a missing voltage is null rather than zero.
	 */
	private String headVolt; 
	private String endVolt; 
	private float length; 
	/**
	 * lossRate and lossPercent are stored separately, and neither is derived from length or
	 * lossPQ.
	 */
	private float lossRate; 
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDistictId() {
		return distictId;
	}
	public void setDistictId(String distictId) {
		this.distictId = distictId;
	}
	public String getDistictName() {
		return distictName;
	}
	public void setDistictName(String distictName) {
		this.distictName = distictName;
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
	public String getLineSegId() {
		return lineSegId;
	}
	public void setLineSegId(String lineSegId) {
		this.lineSegId = lineSegId;
	}
	public String getLineSegName() {
		return lineSegName;
	}
	public void setLineSegName(String lineSegName) {
		this.lineSegName = lineSegName;
	}
	public String getWireType() {
		return wireType;
	}
	public void setWireType(String wireType) {
		this.wireType = wireType;
	}
	public float getI() {
		return current;
	}
	public void setI(float current) {
		this.current = current;
	}
	public float getR() {
		return resistance;
	}
	public void setR(float resistance) {
		this.resistance = resistance;
	}
	public float getPqPA() {
		return pqPA;
	}
	public void setPqPA(float pqPA) {
		this.pqPA = pqPA;
	}
	public float getLossPercent() {
		return lossPercent;
	}
	public void setLossPercent(float lossPercent) {
		this.lossPercent = lossPercent;
	}
	public float getLossPQ() {
		return lossPQ;
	}
	public void setLossPQ(float lossPQ) {
		this.lossPQ = lossPQ;
	}
	public int getCustomerNum() {
		return customerNum;
	}
	public void setCustomerNum(int customerNum) {
		this.customerNum = customerNum;
	}
	public float getLength() {
		return length;
	}
	public void setLength(float length) {
		this.length = length;
	}
	public float getLossRate() {
		return lossRate;
	}
	public void setLossRate(float lossRate) {
		this.lossRate = lossRate;
	}
	public String getSusId() {
		return susId;
	}
	public void setSusId(String susId) {
		this.susId = susId;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getDisLineId() {
		return disLineId;
	}
	public void setDisLineId(String disLineId) {
		this.disLineId = disLineId;
	}
	public String getDisLingName() {
		return disLingName;
	}
	public void setDisLingName(String disLingName) {
		this.disLingName = disLingName;
	}
	public String getWireSystem() {
		return wireSystem;
	}
	public void setWireSystem(String wireSystem) {
		this.wireSystem = wireSystem;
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
	public String getHeadVolt() {
		return headVolt;
	}
	public void setHeadVolt(String headVolt) {
		this.headVolt = headVolt;
	}
	public String getEndVolt() {
		return endVolt;
	}
	public void setEndVolt(String endVolt) {
		this.endVolt = endVolt;
	}
	
	
}
