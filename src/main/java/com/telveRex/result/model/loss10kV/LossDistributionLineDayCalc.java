/*
 * Stores the daily loss result for one distribution line. It records which substation and line the
 * result belongs to, the calculation method and time, energy and power-factor inputs, each loss
 * component, the rates, equivalent resistances and currents, and line and transformer totals.
 * Every accessor only reads or writes its own field; none sums, divides or validates. A maintainer
 * who changes one input must therefore also set every figure that depends on it. Numbers default
 * to 0.0 and strings to null.
 */
package com.telveRex.result.model.loss10kV;

public class LossDistributionLineDayCalc {
	private String id;
	/**
	 * The calculation method is a free string; no set of allowed values is checked here.
	 */
	private String calMethod; 	//计算方法
	/**
	 * powerUpTime, yearMonth and dataTime are all plain strings with no enforced format.
	 */
	private String powerUpTime;	// 送电时间
	private String yearMonth;	// 计算时间
	private String deptCode;		//营服编号
	private String deptName;		//营服名称
	private String subId;		//母线侧变电站ID
	private String subName;		//母线侧变电站名称
	private String disLineId;	//母线侧10kV线路ID
	private String disLineName;	//母线侧10kV线路名称
	private double aveVolt;			//平均电压 V
	/**
	 * Exposed through getK and setK, so bean-style tools see the property k, not coefficient.
	 */
	private double coefficient; 	//电铜电阻率
	private double actiEner;		//有功电量
	private double reacEner;		//无功电量
	/**
	 * Not derived from actiEner and reacEner; it holds whatever the caller sets.
	 */
	private double powerFactor;		//功率因数
	private double lineLoss;		//线路损耗
	private double tranCoppLoss; 	//配变铜损
	private double tranIronLoss;	//配变铁损
	/**
	 * Not computed from tranCoppLoss and tranIronLoss; it must be set on its own.
	 */
	private double coppIronRatio;	//铜铁比
	private double capaLoss;		//电容损耗
	/**
	 * Not summed here from lineLoss, tranCoppLoss, tranIronLoss and capaLoss; setting a component
	 * leaves this total unchanged.
	 */
	private double totLoss ;			//总损耗
	/**
	 * Each rate field is stored as given; none is recomputed when totLoss or an energy value
	 * changes.
	 */
	private double lossRate;		//线损率
	private double disTransRate;//配变线损率
	private double ironRate;		//铁损率
	private double coppRate;	//铜损率
	private double totRate ;		//总线损率
	/**
	 * Line length, transformer capacity and transformer count are totals the caller provides;
	 * adding segments or transformers elsewhere does not update them.
	 */
	private double lineLength;		//线路总长度
	private double tranCapa;		//配变总容量
	/**
	 * A count held as a double; whole numbers up to 2^53 are stored exactly.
	 */
	private double tranNumb;		//配变总数量
	private double lineEquiResi;	//线路当量电阻
	private double tranEquiResi;	//配变等值电阻
	/**
	 * Not recomputed from lineEquiResi and tranEquiResi.
	 */
	private double totEquiResi;	//总等值电阻
	/**
	 * Both currents are separate values; nothing here relates the RMS current to the average.
	 */
	private double rmsCurrent;		//S有效值电流
	private double avgerCurrent;	//平均电流
	/**
	 * Supply radius is stored as given; it is not derived from lineLength.
	 */
	private double poweSuppRadi;	//供电半径 
	private String dataTime;		//数据采集时间
	/**
	 * Temperature is stored with no unit conversion or range check.
	 */
	private double temp;			//温度
	private String remark;			//备注
	/**
	 * No range is checked; a value above 100 is stored as is.
	 */
	private double tranFZL ;				//配变复载率(百分数)
	private String areaType;		//区域类别
	/**
	 * Voltage level is a string, not a number.
	 */
	private String voltageLevel;	//电压等级
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCalMethod() {
		return calMethod;
	}
	public void setCalMethod(String calMethod) {
		this.calMethod = calMethod;
	}
	public String getPowerUpTime() {
		return powerUpTime;
	}
	public void setPowerUpTime(String powerUpTime) {
		this.powerUpTime = powerUpTime;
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
	public String getDisLineId() {
		return disLineId;
	}
	public void setDisLineId(String disLineId) {
		this.disLineId = disLineId;
	}
	public String getDisLineName() {
		return disLineName;
	}
	public void setDisLineName(String disLineName) {
		this.disLineName = disLineName;
	}
	public double getAveVolt() {
		return aveVolt;
	}
	public void setAveVolt(double aveVolt) {
		this.aveVolt = aveVolt;
	}
	public double getK() {
		return coefficient;
	}
	public void setK(double coefficient) {
		this.coefficient = coefficient;
	}
	public double getActiEner() {
		return actiEner;
	}
	public void setActiEner(double actiEner) {
		this.actiEner = actiEner;
	}
	public double getReacEner() {
		return reacEner;
	}
	public void setReacEner(double reacEner) {
		this.reacEner = reacEner;
	}
	public double getPowerFactor() {
		return powerFactor;
	}
	public void setPowerFactor(double powerFactor) {
		this.powerFactor = powerFactor;
	}
	public double getLineLoss() {
		return lineLoss;
	}
	public void setLineLoss(double lineLoss) {
		this.lineLoss = lineLoss;
	}
	public double getTranCoppLoss() {
		return tranCoppLoss;
	}
	public void setTranCoppLoss(double tranCoppLoss) {
		this.tranCoppLoss = tranCoppLoss;
	}
	public double getTranIronLoss() {
		return tranIronLoss;
	}
	public void setTranIronLoss(double tranIronLoss) {
		this.tranIronLoss = tranIronLoss;
	}
	public double getCoppIronRatio() {
		return coppIronRatio;
	}
	public void setCoppIronRatio(double coppIronRatio) {
		this.coppIronRatio = coppIronRatio;
	}
	public double getCapaLoss() {
		return capaLoss;
	}
	public void setCapaLoss(double capaLoss) {
		this.capaLoss = capaLoss;
	}
	public double getTotLoss() {
		return totLoss;
	}
	public void setTotLoss(double totLoss) {
		this.totLoss = totLoss;
	}
	public double getLossRate() {
		return lossRate;
	}
	public void setLossRate(double lossRate) {
		this.lossRate = lossRate;
	}
	public double getDisTransRate() {
		return disTransRate;
	}
	public void setDisTransRate(double disTransRate) {
		this.disTransRate = disTransRate;
	}
	public double getIronRate() {
		return ironRate;
	}
	public void setIronRate(double ironRate) {
		this.ironRate = ironRate;
	}
	public double getCoppRate() {
		return coppRate;
	}
	public void setCoppRate(double coppRate) {
		this.coppRate = coppRate;
	}
	public double getTotRate() {
		return totRate;
	}
	public void setTotRate(double totRate) {
		this.totRate = totRate;
	}
	public double getLineLength() {
		return lineLength;
	}
	public void setLineLength(double lineLength) {
		this.lineLength = lineLength;
	}
	public double getTranCapa() {
		return tranCapa;
	}
	public void setTranCapa(double tranCapa) {
		this.tranCapa = tranCapa;
	}
	public double getTranNumb() {
		return tranNumb;
	}
	public void setTranNumb(double tranNumb) {
		this.tranNumb = tranNumb;
	}
	public double getLineEquiResi() {
		return lineEquiResi;
	}
	public void setLineEquiResi(double lineEquiResi) {
		this.lineEquiResi = lineEquiResi;
	}
	public double getTranEquiResi() {
		return tranEquiResi;
	}
	public void setTranEquiResi(double tranEquiResi) {
		this.tranEquiResi = tranEquiResi;
	}
	public double getTotEquiResi() {
		return totEquiResi;
	}
	public void setTotEquiResi(double totEquiResi) {
		this.totEquiResi = totEquiResi;
	}
	public double getPoweSuppRadi() {
		return poweSuppRadi;
	}
	public void setPoweSuppRadi(double poweSuppRadi) {
		this.poweSuppRadi = poweSuppRadi;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public double getTemp() {
		return temp;
	}
	public void setTemp(double temp) {
		this.temp = temp;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * The yearMonth, rmsCurrent and avgerCurrent accessors sit here, away from where their fields
	 * are declared.
	 */
	public String getYearMonth() {
		return yearMonth;
	}
	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}
	public double getRmsCurrent() {
		return rmsCurrent;
	}
	public void setRmsCurrent(double rmsCurrent) {
		this.rmsCurrent = rmsCurrent;
	}
	public double getAvgerCurrent() {
		return avgerCurrent;
	}
	public void setAvgerCurrent(double avgerCurrent) {
		this.avgerCurrent = avgerCurrent;
	}
	public double getTranFZL() {
		return tranFZL;
	}
	public void setTranFZL(double tranFZL) {
		this.tranFZL = tranFZL;
	}
	public String getAreaType() {
		return areaType;
	}
	public void setAreaType(String areaType) {
		this.areaType = areaType;
	}
	public String getVoltageLevel() {
		return voltageLevel;
	}
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
}
