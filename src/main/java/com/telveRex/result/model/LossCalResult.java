/*
 * Holds one device's loss calculation record. It keeps identity fields for the device, substation,
 * line and begin and end bus, energy totals with the loss split into copper and iron parts, rates,
 * year, month and day, and further doubles and codes. Nothing is computed here, so each getter
 * returns exactly what its setter last stored. Accessor names differ from the field names, so
 * JavaBeans introspection exposes properties such as tab_year, LOADCASE and LOSS_KWH rather than
 * tabYear or lossKwh.
 */
package com.telveRex.result.model;

import java.io.Serializable;

public class LossCalResult implements Serializable {
	/**
	 * Fixed at 1, so a stream written before a field is added or removed still reads back under
	 * Java's compatible-change rules. Changing this value makes older serialized instances fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
    private String devname; //名字
    private String devId;
    private String substationId; //变电站id
    private String substationId2; //母线所属厂站的id
    private String lineId; //线路id
    private String voltageLevel; //电压等级
    /**
     * The numeric voltage is held apart from the voltageLevel String above, and nothing keeps the
     * two consistent.
     */
    private double voltage; //电压
    private String type;
    private String runUnit;
    private String nodeBegin; //起始点母线id
    private String nodeEnd; //终点母线id
    private String busBegin; //起始点母线名
    private String busEnd; //终点母线名
    /**
     * Energy totals default to 0.0, so a record whose setKWH was never called reads back as zero
     * rather than as missing.
     */
    private double kwh; //有功
    private double kvarh;//无功度数
    /**
     * lossKwh is not derived from cuKwh and feKwh. A caller that stores cu 3.0 and fe 2.0 must
     * also store 5.0 here for the split to add up.
     */
    private double lossKwh; //损耗电量
    private double cuKwh; //铜损电量
    private double feKwh; //铁损电量
    /**
     * Rates are stored, not computed. With kwh 1000 and lossKwh 25 the rate stays 0.0 until a
     * caller sets it, and no scale is applied, so whether 2.5 or 0.025 is meant rests with the
     * caller.
     */
    private double lossRate; //损耗率
    private double cuRate; //铜损率
    private double feRate; //铁损率
    /**
     * Date parts are unchecked ints that default to 0, and a value such as month 13 is kept as
     * given.
     */
    private int tabYear;
    private int tabMonth;
    private int tabDay;
    private String loadCase;
    private String anaCal;
    private double ijf;
    private double ncisn;
    private double ijf2;
    private double ijf3;
    private double inByq;
    private double etByq;
    private double etKhByq;
    /**
     * calType is an int here, while LossCalResultZ keeps calType as a String, so copying between
     * the two needs a conversion.
     */
    private int calType;
    /**
     * Under bean rules this pair forms the property tab_year, not tabYear. Reflective mappers see
     * that name, so renaming these accessors changes the exposed property.
     */
    public int getTab_year() {
        return tabYear;
    }

    public void setTab_year(int tabYear) {
        this.tabYear = tabYear;
    }

    public int getTab_month() {
        return tabMonth;
    }

    public void setTab_month(int tabMonth) {
        this.tabMonth = tabMonth;
    }

    public int getTab_day() {
        return tabDay;
    }

    public void setTab_day(int tabDay) {
        this.tabDay = tabDay;
    }

    /**
     * Bean rules leave a name whose first two letters are capitals unchanged, so this pair is
     * exposed as LOADCASE.
     */
    public String getLOADCASE() {
        return loadCase;
    }

    public void setLOADCASE(String loadCase) {
        this.loadCase = loadCase;
    }

    public String getANA_CAL() {
        return anaCal;
    }

    public void setANA_CAL(String anaCal) {
        this.anaCal = anaCal;
    }

    public double getIJF() {
        return ijf;
    }

    public void setIJF(double ijf) {
        this.ijf = ijf;
    }

    public double getNCISN() {
        return ncisn;
    }

    public void setNCISN(double ncisn) {
        this.ncisn = ncisn;
    }

    public double getIJF2() {
        return ijf2;
    }

    public void setIJF2(double ijf2) {
        this.ijf2 = ijf2;
    }

    public double getIJF3() {
        return ijf3;
    }

    public void setIJF3(double ijf3) {
        this.ijf3 = ijf3;
    }

    public double getIN_BYQ() {
        return inByq;
    }

    public void setIN_BYQ(double inByq) {
        this.inByq = inByq;
    }

    public double getET_BYQ() {
        return etByq;
    }

    public void setET_BYQ(double etByq) {
        this.etByq = etByq;
    }

    public double getET_KH_BYQ() {
        return etKhByq;
    }

    public void setET_KH_BYQ(double etKhByq) {
        this.etKhByq = etKhByq;
    }
    
    public int getCALTYPE(){
    	return calType;
    }
    
    public void setCALTYPE(int calType){
    	this.calType=calType;
    }


    public String getSUBSTATION_ID2() {
        return substationId2;
    }

    public void setSUBSTATION_ID2(String substationId2) {
        this.substationId2 = substationId2;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public String getVoltageLevel() {
        return voltageLevel;
    }

    public void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }

    public String getSUBSTATION_ID() {
        return substationId;
    }

    public void setSUBSTATION_ID(String substationId) {
        this.substationId = substationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    
    public String getRUN_UNIT() {
        return runUnit;
    }

    public void setRUN_UNIT(String runUnit) {
        this.runUnit = runUnit;
    }

    public String getNODEBEGIN() {
        return nodeBegin;
    }

    public void setNODEBEGIN(String nodeBegin) {
        this.nodeBegin = nodeBegin;
    }

    public String getNODEEND() {
        return nodeEnd;
    }

    public void setNODEEND(String nodeEnd) {
        this.nodeEnd = nodeEnd;
    }

    public String getBUSBEGIN() {
        return busBegin;
    }

    public void setBUSBEGIN(String busBegin) {
        this.busBegin = busBegin;
    }

    public String getBUSEND() {
        return busEnd;
    }

    public void setBUSEND(String busEnd) {
        this.busEnd = busEnd;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    /**
     * This pair yields the bean property devID, which differs in case from the field devId.
     */
    public String getDevID() {
        return devId;
    }

    public void setDevID(String devId) {
        this.devId = devId;
    }

    public String getLine_ID() {
        return lineId;
    }

    public void setLine_ID(String lineId) {
        this.lineId = lineId;
    }

    public double getKWH() {
        return kwh;
    }

    public void setKWH(double kwh) {
        this.kwh = kwh;
    }

    public double getKVARH() {
        return kvarh;
    }

    public void setKVARH(double kvarh) {
        this.kvarh = kvarh;
    }

    public double getLOSS_KWH() {
        return lossKwh;
    }

    public void setLOSS_KWH(double lossKwh) {
        this.lossKwh = lossKwh;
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

    public double getLOSS_RATE() {
        return lossRate;
    }

    public void setLOSS_RATE(double lossRate) {
        this.lossRate = lossRate;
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


}
