/*
 * Holds one sub-area's summarised loss figures, keyed by id, calProcessId, area, date, load case,
 * calType and deptCode. Alongside the supply total and the total loss and rate, it keeps separate
 * amounts for line, copper, iron, BYQ, DRQ and QT, each with a proportion. Every amount, rate and
 * proportion is stored exactly as set, and the defaults are 0.0, 0 or null. Unlike LossCalResult
 * it is not Serializable, so serializing an object that holds one in a non-transient field fails
 * with NotSerializableException.
 */
package com.telveRex.result.model;

public  class  LossCalResultZ{
      private  String id  ;
      private  String calProcessId  ;
      private  String area  ; //子区域名称
      private  double kwh  ; //供电量(单位kwh)
      private  double  lineKwh ;
      private  double  lineRate;
      /**
       * Proportions are not normalised. Nothing checks that they add up, or that each matches its
       * own kWh divided by lossKwh.
       */
      private  double linePro;
      private  double cuKwh  ; //子区域内铜损电量
      private  double feKwh  ; //子区域内铁损电量
      private  double cuRate  ; //子区域内铜损率
      private  double feRate  ; //子区域内铁损率
      private  double cuPro  ;//铜损占比
      private double fePro;//铁损占比
      private  double byqKwh;//变压器电量
      /**
       * Only the line and BYQ parts carry their own rate besides copper, iron and the total. DRQ
       * and QT keep just an energy and a proportion.
       */
      private  double byqRate;
      private  double  byqPro;
      private  double drqKwh;
      private  double drqPro;
      private  double qtKwh;
      private  double qtPro;
      private  double lossKwh;//损耗电量
      private  double lossRate;//线损率
      /**
       * Date parts are unchecked ints that default to 0. LossResult keeps its year as a String, so
       * moving between the two needs parsing.
       */
      private  int tabYear;//哪年
      private  int tabMonth; //那月
      private  int tabDay;//哪天
      private  String loadCase;
      /**
       * calType is a String here but an int in LossCalResult.
       */
      private  String calType;
      private  String deptCode; //供电单位

	/**
	 * The accessors are upper case, so bean rules expose properties such as ID, CALPROCESSID and
	 * TAB_YEAR exactly as written.
	 */
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getCALPROCESSID() {
		return calProcessId;
	}

	public void setCALPROCESSID(String calProcessId) {
		this.calProcessId = calProcessId;
	}

	public String getAREA() {
		return area;
	}

	public void setAREA(String area) {
		this.area = area;
	}

	public double getKWH() {
		return kwh;
	}

	/**
	 * Stores only the supply total. Every rate and proportion keeps its old value, so one computed
	 * from an earlier kwh is not refreshed.
	 */
	public void setKWH(double d) {
		this.kwh = d;
	}

	public double getLINE_KWH() {
		return lineKwh;
	}

	public void setLINE_KWH(double lineKwh) {
		this.lineKwh = lineKwh;
	}

	public double getLINE_RATE() {
		return lineRate;
	}

	public void setLINE_RATE(double lineRate) {
		this.lineRate = lineRate;
	}

	public double getLINE_PRO() {
		return linePro;
	}

	public void setLINE_PRO(double linePro) {
		this.linePro = linePro;
	}

	public double getBYQ_RATE() {
		return byqRate;
	}

	public void setBYQ_RATE(double byqRate) {
		this.byqRate = byqRate;
	}

	public double getCU_KWH() {
		return cuKwh;
	}

	public void setCU_KWH(double cuKwh) {
		this.cuKwh = cuKwh;
	}

	public double getFE_KWH() {
		return feKwh;
	}

	public void setFE_KWH(double feKwh) {
		this.feKwh = feKwh;
	}

	public double getCU_RATE() {
		return cuRate;
	}

	public void setCU_RATE(double cuRate) {
		this.cuRate = cuRate;
	}

	public double getFE_RATE() {
		return feRate;
	}

	public void setFE_RATE(double feRate) {
		this.feRate = feRate;
	}

	public double getCU_PRO() {
		return cuPro;
	}

	public void setCU_PRO(double cuPro) {
		this.cuPro = cuPro;
	}

	public double getFE_PRO() {
		return fePro;
	}

	public void setFE_PRO(double fePro) {
		this.fePro = fePro;
	}

	public double getBYQ_KWH() {
		return byqKwh;
	}

	public void setBYQ_KWH(double byqKwh) {
		this.byqKwh = byqKwh;
	}

	public double getBYQ_PRO() {
		return byqPro;
	}

	public void setBYQ_PRO(double byqPro) {
		this.byqPro = byqPro;
	}

	public double getDRQ_KWH() {
		return drqKwh;
	}

	public void setDRQ_KWH(double drqKwh) {
		this.drqKwh = drqKwh;
	}

	public double getDRQ_PRO() {
		return drqPro;
	}

	public void setDRQ_PRO(double drqPro) {
		this.drqPro = drqPro;
	}

	public double getQT_KWH() {
		return qtKwh;
	}

	public void setQT_KWH(double qtKwh) {
		this.qtKwh = qtKwh;
	}

	public double getQT_PRO() {
		return qtPro;
	}

	public void setQT_PRO(double qtPro) {
		this.qtPro = qtPro;
	}

	public double getLOSS_KWH() {
		return lossKwh;
	}

	public void setLOSS_KWH(double lossKwh) {
		this.lossKwh = lossKwh;
	}

	public double getLOSS_RATE() {
		return lossRate;
	}

	public void setLOSS_RATE(double lossRate) {
		this.lossRate = lossRate;
	}

	public int getTAB_YEAR() {
		return tabYear;
	}

	public void setTAB_YEAR(int tabYear) {
		this.tabYear = tabYear;
	}

	public int getTAB_MONTH() {
		return tabMonth;
	}

	public void setTAB_MONTH(int tabMonth) {
		this.tabMonth = tabMonth;
	}

	public int getTAB_DAY() {
		return tabDay;
	}

	public void setTAB_DAY(int tabDay) {
		this.tabDay = tabDay;
	}

	public String getLOADCASE() {
		return loadCase;
	}

	public void setLOADCASE(String loadCase) {
		this.loadCase = loadCase;
	}

	public String getCALTYPE() {
		return calType;
	}

	public void setCALTYPE(String calType) {
		this.calType = calType;
	}

	public String getDEPT_CODE() {
		return deptCode;
	}

	public void setDEPT_CODE(String deptCode) {
		this.deptCode = deptCode;
	}




}
