/*
 * Holds one distribution transformer's daily loss result as a plain record: identifiers and names
 * for the department, line, substation and transformer, plus loss, load and rate values. Getters
 * come first and setters after, except for tranRate and voltageLevel, whose getter and setter
 * pairs sit at the end. No accessor checks or derives anything, so totals, ratios and rates change
 * only when their own setter is called.
 */
package com.telveRex.result.model.loss10kV;

public class LossDisTransformerDayCalc {
	/**
	 * An explicit no-argument constructor that leaves every number at 0.0 and every string null.
	 */
	public LossDisTransformerDayCalc(){	}
	private String id;	
	private String deptCode;
	private String deptName;
	private String disLineId;
	private String tranId;
	private String yearMonth;
	private String dataTime;
	private double avgLoad;		// 平均负载
	/**
	 * High-side voltage is kept as a string, not a number.
	 */
	private String voltage;		//电压（高压侧）
	private double lossOftheTotPerc;	//损耗占总损耗百分比
	/**
	 * Not recomputed from ironLoss plus coppLoss; setting either leaves this total as it was.
	 */
	private double totLoss;	// 总损耗(千瓦时)
	/**
	 * Stored as given; this class never divides coppLoss by ironLoss to fill it.
	 */
	private double coppIronRatio;		//铜铁比
	private double ironLoss ;	//铁损（千瓦时）
	private double coppLoss ;	//铜损(千瓦时)
	/**
	 * Exposed as getI and setI, so bean-style tools see the property i rather than current.
	 */
	private double current ;	//电流
	private double powerSupply;		//售电量
	private String tranType;		//变压器型号
	/**
	 * Holds a code value as a string; this class does not interpret it.
	 */
	private String modelCode;	//受否监测（代码类）'0597'	是 是
	private String disLineName;
	private String tranName;
	/**
	 * The three rates are independent fields; totRate is not summed from ironRate and coppRate
	 * here.
	 */
	private double totRate ;	//总损耗率
	private double ironRate ;	//铁损率
	private double coppRate ;	//铜损率
	private String subId;
	private String subName;
	private String area;
	/**
	 * Load rate as stored by the caller; no percent or fraction form is enforced.
	 */
	private double fzl ;		// 复载率
	/**
	 * Shares the name dzdz with the segment record, but only the name; the two fields are
	 * unrelated in code.
	 */
	private double dzdz ;		// 电抗
	/**
	 * Stored on its own; no other field here feeds it.
	 */
	private double tranRate ;		// 台区总损
	private String voltageLevel;	//电压等级
	public String getId() {
		return id;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public String getDeptName() {
		return deptName;
	}
	public String getDisLineId() {
		return disLineId;
	}
	public String getTranId() {
		return tranId;
	}
	public String getYearMonth() {
		return yearMonth;
	}
	public String getDataTime() {
		return dataTime;
	}
	public double getAvgLoad() {
		return avgLoad;
	}
	public String getVoltage() {
		return voltage;
	}
	public double getLossOftheTotPerc() {
		return lossOftheTotPerc;
	}
	public double getTotLoss() {
		return totLoss;
	}
	public double getCoppIronRatio() {
		return coppIronRatio;
	}
	public double getIronLoss() {
		return ironLoss;
	}
	public double getCoppLoss() {
		return coppLoss;
	}
	public double getI() {
		return current;
	}
	public double getPowerSupply() {
		return powerSupply;
	}
	public String getTranType() {
		return tranType;
	}
	public String getModelCode() {
		return modelCode;
	}
	public String getDisLineName() {
		return disLineName;
	}
	public String getTranName() {
		return tranName;
	}
	public double getTotRate() {
		return totRate;
	}
	public double getIronRate() {
		return ironRate;
	}
	public double getCoppRate() {
		return coppRate;
	}
	public String getSubId() {
		return subId;
	}
	public String getSubName() {
		return subName;
	}
	public String getArea() {
		return area;
	}
	public double getFzl() {
		return fzl;
	}
	public double getDzdz() {
		return dzdz;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public void setDisLineId(String disLineId) {
		this.disLineId = disLineId;
	}
	public void setTranId(String tranId) {
		this.tranId = tranId;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public void setAvgLoad(double avgLoad) {
		this.avgLoad = avgLoad;
	}
	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}
	public void setLossOftheTotPerc(double lossOftheTotPerc) {
		this.lossOftheTotPerc = lossOftheTotPerc;
	}
	public void setTotLoss(double totLoss) {
		this.totLoss = totLoss;
	}
	public void setCoppIronRatio(double coppIronRatio) {
		this.coppIronRatio = coppIronRatio;
	}
	public void setIronLoss(double ironLoss) {
		this.ironLoss = ironLoss;
	}
	public void setCoppLoss(double coppLoss) {
		this.coppLoss = coppLoss;
	}
	public void setI(double current) {
		this.current = current;
	}
	public void setPowerSupply(double powerSupply) {
		this.powerSupply = powerSupply;
	}
	public void setTranType(String tranType) {
		this.tranType = tranType;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public void setDisLineName(String disLineName) {
		this.disLineName = disLineName;
	}
	public void setTranName(String tranName) {
		this.tranName = tranName;
	}
	public void setTotRate(double totRate) {
		this.totRate = totRate;
	}
	public void setIronRate(double ironRate) {
		this.ironRate = ironRate;
	}
	public void setCoppRate(double coppRate) {
		this.coppRate = coppRate;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setFzl(double fzl) {
		this.fzl = fzl;
	}
	public void setDzdz(double dzdz) {
		this.dzdz = dzdz;
	}
	/**
	 * Accessors for the two fields declared last, placed after all the other setters.
	 */
	public double getTranRate() {
		return tranRate;
	}
	public void setTranRate(double tranRate) {
		this.tranRate = tranRate;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	
	
	
}
