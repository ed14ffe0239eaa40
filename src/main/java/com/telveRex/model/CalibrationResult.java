/*
 * Holds the computed figures for one line segment as a serializable bean: a set of per-unit
 * electrical values and physical size data, with an identifier, a name and a verdict text. Each
 * field is public and has a final setter, while each getter is private, so outside code can write
 * by either route but reads only the fields. The numbers are boxed Double, so they stay null until
 * assigned, and unboxing an unset one, as in double r0 = result.r, throws NullPointerException.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准结果模型类
 * 保存分段导线的编号、名称、各项参数及结论。
 */
public class CalibrationResult implements Serializable {
    /**
     * Fixed stream version; any change makes previously serialized results unreadable.
     */
    private static final long serialVersionUID = 1L;
    /** 设备标识。 */
    public String mRID;
    /** 导线名称。 */
    public String name;
    /** 电压等级。 */
    public Double voltageLevel;
    /** 电阻标幺值。 */
    public Double r;
    /** 电抗标幺值。 */
    public Double x;
    /** 1/2电纳标幺值。 */
    public Double bch;
    /** 最大输送容量标幺值。 */
    public Double tranMax;
    /** 型号。 */
    public Double model;
    /** 长度。 */
    public Double length;
    /** 截面积。 */
    public Double sectional;
    /** 结论。 */
    public String verdict;

    /**
     * 获取mRID成员变量。
     */
    private String getMRID()
    {
        // This reader is private, so code outside reads mRID through the public field.
        return mRID;
    }
    /**
     * 设置mRID成员变量。
     */
    public final void setMRID(String mRID)
    {
        // Stored as given, with no null or format check on the identifier.
        this.mRID = mRID;
    }
    /**
     * 获取name成员变量。
     */
    private String getName()
    {
        return name;
    }
    /**
     * 设置name成员变量。
     */
    public final void setName(String name) {
        this.name = name;
    }
    /**
     * 获取voltageLevel成员变量。
     */
    private Double getVoltageLevel()
    {
        return voltageLevel;
    }
    /**
     * 设置voltageLevel成员变量。
     */
    public final void setVoltageLevel(Double voltageLevel) {
        // Null until set.
        this.voltageLevel = voltageLevel;
    }
    /**
     * 获取r成员变量。
     */
    private Double getR() {
        return r;
    }
    /**
     * 设置r成员变量。
     */
    public final void setR(Double r) {
        this.r = r;
    }
    /**
     * 获取x成员变量。
     */
    private Double getX() {
        return x;
    }
    /**
     * 设置x成员变量。
     */
    public final void setX(Double x) {
        this.x = x;
    }
    /**
     * 获取bch成员变量。
     */
    private Double getBch() {
        return bch;
    }
    /**
     * 设置bch成员变量。
     */
    public final void setBch(Double bch1)
    {
        // The parameter is named bch1, so the bare field name needs no this prefix to avoid
        // shadowing.
        bch = bch1;
    }
    /**
     * 获取tranMax成员变量。
     */
    private Double getTranMax()
    {
        return tranMax;
    }
    /**
     * 设置tranMax成员变量。
     */
    public final void setTranMax(Double tranMax) {
        this.tranMax = tranMax;
    }
    /**
     * 获取model成员变量。
     */
    private Double getModel() {
        return model;
    }
    /**
     * 设置model成员变量。
     */
    public final void setModel(Double model) {
        // model is typed Double, so only a numeric value fits in it.
        this.model = model;
    }
    /**
     * 获取length成员变量。
     */
    private Double getLength() {
        return length;
    }
    /**
     * 设置length成员变量。
     */
    public final void setLength(Double length) {
        // Stored as given.
        this.length = length;
    }
    /**
     * 获取sectional成员变量。
     */
    private Double getSectional() {
        return sectional;
    }
    /**
     * 设置sectional成员变量。
     */
    public final void setSectional(Double sectional) {
        this.sectional = sectional;
    }
    /**
     * 获取verdict成员变量。
     */
    private String getVerdict() {
        return verdict;
    }
    /**
     * 设置verdict成员变量。
     */
    public final void setVerdict(String verdict) {
        // The verdict is free text; nothing here derives it from the numeric fields.
        this.verdict = verdict;
    }
}
