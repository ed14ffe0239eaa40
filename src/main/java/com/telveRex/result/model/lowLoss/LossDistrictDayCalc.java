/*
 * Holds one row of loss results keyed by district, department, substation, transformer and line
 * identifiers, together with wiring counts, equivalent resistances, currents, energy figures and
 * several loss rates. Every field is only stored and returned through a getter and setter, with no
 * computation. For example, totalLoss is not summed from lineLoss, meterLoss and outlineLoss, and
 * totalEquiR is not built from the three partial resistances. A caller that changes one input must
 * therefore update the dependent values itself. Strings start null and numeric fields start at
 * zero.
 */
package com.telveRex.result.model.lowLoss;

public class LossDistrictDayCalc {
	private String id;
	private String districtId;
	private String districtName;
	private String yearMonth;
	private String deptCode;
	private String deptName;
	private String subId;
	private String subName;
	private String disTranId;//线损计算网络节点（变压器）
	private String disTranName;//线损计算网络节点（变压器名称）
	private String distributionLineId;
	private String disTributionLineName;
	
	/**
	 * feedSegLength, calcMethod and monthPowerUpTime are strings, so any numeric use needs
	 * parsing, and a missing value is null rather than zero.
	 */
	private String feedSegLength;
	private String calcMethod;
	private String monthPowerUpTime;
	
	private float avgVolt;
	private float kFactor;
	
	/**
	 * The three wire counts are ints that start at 0, so a row whose counts were never set reads
	 * as having no wires of any kind.
	 */
	private int singlePhaseTwoWireNum;
	private int threePhaseThreeWireNum;
	private int threePhaseFourWireNum;
	
	private float powerSupplyRadiusRate;
	private float wireEquiR;
	private float meterEquiR;
	private float outlineEquiR;
	/**
	 * totalEquiR is set on its own. Changing wireEquiR, meterEquiR or outlineEquiR leaves it as it
	 * was.
	 */
	private float totalEquiR;
	private float headI;
	private float temperature;
	private float outlineLength;
	/**
	 * Unlike pqPA in the other row classes, this field and its accessors use a lower-case middle
	 * p, so its bean property is pqpA.
	 */
	private float pqpA;
	private float pqPR;
	private float powerFactor;
	private float lineLoss;
	private float meterLoss;
	/**
	 * totalLoss is not recomputed when lineLoss, meterLoss or outlineLoss change. The caller sets
	 * all four explicitly.
	 */
	private float totalLoss;
	private float lossRate;
	private float spQ ; //供电量
	/**
	 * lossRate, actualLossRate and theoPPQLossRate are three separate stored rates. None of them
	 * is recalculated from spQ, theoryPPQ or actualLossPQ.
	 */
	private float actualLossRate;//(含营业损失电量)
	private float theoryPPQ;//理论正向有功电量
	private float theoPPQLossRate;
	private float actualLossPQ;
	/**
	 * powerupTime is a float, while monthPowerUpTime above is a string. The two are kept apart,
	 * and setting one does not touch the other.
	 */
	private float powerupTime;
	private float outlineLoss;
	private String dataTime;
	
	/**
	 * The last four measures are doubles, unlike the float fields above, so assigning any of them
	 * to a float field loses precision.
	 */
	private double volDrop;//电压降落
	private double fzI;//在变压器低压侧的分支电流
	private double lineI;//线路电流
	private double dyhg;//电压互感器
	
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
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
	/**
	 * The accessor pair keeps the capital T, so the bean property is disTributionLineName, while
	 * the id property is distributionLineId.
	 */
	public String getDisTributionLineName() {
		return disTributionLineName;
	}
	public void setDisTributionLineName(String disTributionLineName) {
		this.disTributionLineName = disTributionLineName;
	}
	public String getFeedSegLength() {
		return feedSegLength;
	}
	public void setFeedSegLength(String feedSegLength) {
		this.feedSegLength = feedSegLength;
	}
	public String getCalcMethod() {
		return calcMethod;
	}
	public void setCalcMethod(String calcMethod) {
		this.calcMethod = calcMethod;
	}
	public String getMonthPowerUpTime() {
		return monthPowerUpTime;
	}
	public void setMonthPowerUpTime(String monthPowerUpTime) {
		this.monthPowerUpTime = monthPowerUpTime;
	}
	public float getAvgVolt() {
		return avgVolt;
	}
	public void setAvgVolt(float avgVolt) {
		this.avgVolt = avgVolt;
	}
	/**
	 * kFactor is reached only through getK and setK, so its JavaBeans property name is k, not
	 * kFactor.
	 */
	public float getK() {
		return kFactor;
	}
	public void setK(float k) {
		this.kFactor = k;
	}
	/**
	 * The accessors are spelled sigle while the field is single, so the bean property is
	 * siglePhaseTwoWireNum.
	 */
	public int getSiglePhaseTwoWireNum() {
		return singlePhaseTwoWireNum;
	}
	public void setSiglePhaseTwoWireNum(int siglePhaseTwoWireNum) {
		this.singlePhaseTwoWireNum = siglePhaseTwoWireNum;
	}
	public int getThreePhaseThreeWireNum() {
		return threePhaseThreeWireNum;
	}
	public void setThreePhaseThreeWireNum(int threePhaseThreeWireNum) {
		this.threePhaseThreeWireNum = threePhaseThreeWireNum;
	}
	public int getThreePhaseFourWireNum() {
		return threePhaseFourWireNum;
	}
	public void setThreePhaseFourWireNum(int threePhaseFourWireNum) {
		this.threePhaseFourWireNum = threePhaseFourWireNum;
	}
	public float getPowerSupplyRadiusRate() {
		return powerSupplyRadiusRate;
	}
	public void setPowerSupplyRadiusRate(float powerSupplyRadiusRate) {
		this.powerSupplyRadiusRate = powerSupplyRadiusRate;
	}
	public float getWireEquiR() {
		return wireEquiR;
	}
	public void setWireEquiR(float wireEquiR) {
		this.wireEquiR = wireEquiR;
	}
	public float getMeterEquiR() {
		return meterEquiR;
	}
	public void setMeterEquiR(float meterEquiR) {
		this.meterEquiR = meterEquiR;
	}
	public float getOutlineEquiR() {
		return outlineEquiR;
	}
	public void setOutlineEquiR(float outlineEquiR) {
		this.outlineEquiR = outlineEquiR;
	}
	public float getTotalEquiR() {
		return totalEquiR;
	}
	public void setTotalEquiR(float totalEquiR) {
		this.totalEquiR = totalEquiR;
	}
	public float getHeadI() {
		return headI;
	}
	public void setHeadI(float headI) {
		this.headI = headI;
	}
	public float getTemperature() {
		return temperature;
	}
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}
	public float getOutlineLength() {
		return outlineLength;
	}
	public void setOutlineLength(float outlineLength) {
		this.outlineLength = outlineLength;
	}
	public float getPqpA() {
		return pqpA;
	}
	public void setPqpA(float pqpA) {
		this.pqpA = pqpA;
	}
	public float getPqPR() {
		return pqPR;
	}
	public void setPqPR(float pqPR) {
		this.pqPR = pqPR;
	}
	public float getPowerFactor() {
		return powerFactor;
	}
	public void setPowerFactor(float powerFactor) {
		this.powerFactor = powerFactor;
	}
	public float getLineLoss() {
		return lineLoss;
	}
	public void setLineLoss(float lineLoss) {
		this.lineLoss = lineLoss;
	}
	public float getMeterLoss() {
		return meterLoss;
	}
	public void setMeterLoss(float meterLoss) {
		this.meterLoss = meterLoss;
	}
	public float getTotalLoss() {
		return totalLoss;
	}
	public void setTotalLoss(float totalLoss) {
		this.totalLoss = totalLoss;
	}
	public float getLossRate() {
		return lossRate;
	}
	public void setLossRate(float lossRate) {
		this.lossRate = lossRate;
	}
	public float getSpQ() {
		return spQ;
	}
	public void setSpQ(float spQ) {
		this.spQ = spQ;
	}
	public float getActualLossRate() {
		return actualLossRate;
	}
	public void setActualLossRate(float actualLossRate) {
		this.actualLossRate = actualLossRate;
	}
	public float getTheoryPPQ() {
		return theoryPPQ;
	}
	public void setTheoryPPQ(float theoryPPQ) {
		this.theoryPPQ = theoryPPQ;
	}
	public float getTheoPPQLossRate() {
		return theoPPQLossRate;
	}
	public void setTheoPPQLossRate(float theoPPQLossRate) {
		this.theoPPQLossRate = theoPPQLossRate;
	}
	public float getPowerupTime() {
		return powerupTime;
	}
	public void setPowerupTime(float powerupTime) {
		this.powerupTime = powerupTime;
	}
	public float getOutlineLoss() {
		return outlineLoss;
	}
	public void setOutlineLoss(float outlineLoss) {
		this.outlineLoss = outlineLoss;
	}
	
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	/**
	 * setActualLossPQ only stores the value. actualLossRate is not refreshed from it.
	 */
	public float getActualLossPQ() {
		return actualLossPQ;
	}
	public void setActualLossPQ(float actualLossPQ) {
		this.actualLossPQ = actualLossPQ;
	}
	public double getVolDrop() {
		return volDrop;
	}
	public void setVolDrop(double volDrop) {
		this.volDrop = volDrop;
	}
	public double getFzI() {
		return fzI;
	}
	public void setFzI(double fzI) {
		this.fzI = fzI;
	}
	public double getLineI() {
		return lineI;
	}
	public void setLineI(double lineI) {
		this.lineI = lineI;
	}
	public double getDyhg() {
		return dyhg;
	}
	public void setDyhg(double dyhg) {
		this.dyhg = dyhg;
	}
	
	
	
	
	

}
