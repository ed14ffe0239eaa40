package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * 潮流计算结果-其他网损
 */
public class FlowOtherLossResult implements Serializable, Cloneable {
    /**
     * Fixed at 1L, so streams written before a field is added or removed still deserialize, with
     * any new field at its default value.
     */
    private static final long serialVersionUID = 1L;
    
    // ID, String
    public String id;
    // 数据所属月份，String
    public String yearMonth;
    // 数据时间，String
    public String dataTime;
    // 计算时间，String
    public String calcTime;
    // 所在供电单位ID，String
    public String deptCode;
    // 所在供电单位名称，String
    public String deptName;
    // 所在变电站ID，String
    public String subId;
    // 所在变电站名称，String
    public String subName;
    // 时段序号，String
    public String partIndex;
    // 计算时段，String
    public String calcPeriod;
    // 流入位置电气设备id，String
    public String devId;
    // 流入位置电气设备name，String
    public String devName;
    // 电气设备元件的类型编码，String
    public String compTypeCode;
    // 电气设备元件类型名称，String
    public String compTypeName;
    // 电压等级，double
    public double voltage;
    // 有功损耗（有功）,float
    public float loss;
    // 无功损耗（无功），float
    public float termReac;
    
    
    
    
    /**
     * @return id
     */
    public String getId() {
        // The fields are public, so direct writes skip these accessors; both routes change the
        // same value.
        return id;
    }

    /**
     * @param id 要设置的 id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return yearMonth
     */
    public String getYearMonth() {
        return yearMonth;
    }

    /**
     * @param yearMonth 要设置的 yearMonth
     */
    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * @return dataTime
     */
    public String getDataTime() {
        return dataTime;
    }

    /**
     * @param dataTime 要设置的 dataTime
     */
    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * @return calcTime
     */
    public String getCalcTime() {
        return calcTime;
    }

    /**
     * @param calcTime 要设置的 calcTime
     */
    public void setCalcTime(String calcTime) {
        this.calcTime = calcTime;
    }

    /**
     * @return deptCode
     */
    public String getDeptCode() {
        return deptCode;
    }

    /**
     * @param deptCode 要设置的 deptCode
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * @return deptName
     */
    public String getDeptName() {
        return deptName;
    }

    /**
     * @param deptName 要设置的 deptName
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * @return subId
     */
    public String getSubId() {
        return subId;
    }

    /**
     * @param subId the subId to set
     */
    public void setSubId(String subId) {
        this.subId = subId;
    }

    /**
     * @param voltage the voltage to set
     */
    public void setVoltage(double voltage) {
        // Overload for a primitive argument. A double or float value picks this one, while a
        // Double object picks setVoltage(Double) below.
        this.voltage = voltage;
    }

    /**
     * @return subName
     */
    public String getSubName() {
        return subName;
    }

    /**
     * @param subName 要设置的 subName
     */
    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * @return partIndex
     */
    public String getPartIndex() {
        return partIndex;
    }

    /**
     * @param partIndex 要设置的 partIndex
     */
    public void setPartIndex(String partIndex) {
        this.partIndex = partIndex;
    }

    /**
     * @return calcPeriod
     */
    public String getCalcPeriod() {
        return calcPeriod;
    }

    /**
     * @param calcPeriod 要设置的 calcPeriod
     */
    public void setCalcPeriod(String calcPeriod) {
        this.calcPeriod = calcPeriod;
    }

    /**
     * @return devId
     */
    public String getDevId() {
        return devId;
    }

    /**
     * @param devId 要设置的 devId
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * @return devName
     */
    public String getDevName() {
        return devName;
    }

    /**
     * @param devName 要设置的 devName
     */
    public void setDevName(String devName) {
        this.devName = devName;
    }

    /**
     * @return compTypeCode
     */
    public String getCompTypeCode() {
        return compTypeCode;
    }

    /**
     * @param compTypeCode 要设置的 compTypeCode
     */
    public void setCompTypeCode(String compTypeCode) {
        this.compTypeCode = compTypeCode;
    }

    /**
     * @return compTypeName
     */
    public String getCompTypeName() {
        return compTypeName;
    }

    /**
     * @param compTypeName 要设置的 compTypeName
     */
    public void setCompTypeName(String compTypeName) {
        this.compTypeName = compTypeName;
    }

    /**
     * @return voltage
     */
    public Double getVoltage() {
        // Boxes the primitive field, so the result is never null; it is 0.0 until a setter runs.
        return voltage;
    }

    /**
     * @param voltage 要设置的 voltage
     */
    public void setVoltage(Double voltage) {
        // Unboxes into the primitive field, so passing a null Double throws NullPointerException
        // here.
        this.voltage = voltage;
    }

    /**
     * @return loss
     */
    public float getLoss() {
        return loss;
    }

    /**
     * @param loss 要设置的 loss
     */
    public void setLoss(float loss) {
        this.loss = loss;
    }

    /**
     * @return termReac
     */
    public float getTermReac() {
        return termReac;
    }

    /**
     * @param termReac 要设置的 termReac
     */
    public void setTermReac(float termReac) {
        this.termReac = termReac;
    }

    @Override
    public Object clone() {
        FlowOtherLossResult o = null;
        try {
            // Cannot throw here because the class implements Cloneable, so o is never null on
            // return.
            o = (FlowOtherLossResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return o;
    }

    
}
