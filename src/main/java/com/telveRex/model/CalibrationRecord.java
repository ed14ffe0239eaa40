package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准记录模型类
 * 保存迭代次数、允许误差、基准功率、温度、时刻、日期及其他损耗。
 */
public class CalibrationRecord implements Serializable {
    /**
     * Fixed so records serialized earlier still load. Adding a field keeps that working, but
     * removing a field or changing its type breaks it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 迭代次数。
     */
    public int maxIterations;
    /**
     * 允许误差。
     */
    public float tolerance;
    /**
     * 基准功率。
     */
    public float basePower;
    /**
     * 标签。
     */
    public String label;
    /**
     * 温度。
     */
    public float temperature;
    /**
     * 时刻。
     */
    public String mtime;
    /**
     * 日期。
     */
    public String calTime;
    /**
     * 其他损耗。
     */
    public String otherLoss;

    /**
     * 获取maxIterations成员变量。
     */
    public final int getMaxIterations()
    {
        // Reads 0 until set, because that is the int default.
        return maxIterations;
    }
    /**
     * 设置maxIterations成员变量。
     */
    public final void setMaxIterations(int maxIterations1)
    {
        // No range check is made here. The field is public too, so direct assignment can change
        // maxIterations without this setter.
        maxIterations = maxIterations1;
    }
    /**
     * 获取tolerance成员变量。
     */
    public final float getTolerance() {
        // An unset tolerance reads 0.0f, which cannot be told apart from an explicit zero tolerance.
        return tolerance;
    }
    /**
     * 设置tolerance成员变量。
     */
    public final void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }
    /**
     * 获取basePower成员变量。
     */
    public final float getBasePower() {
        return basePower;
    }
    /**
     * 设置basePower成员变量。
     */
    public final void setBasePower(float basePower) {
        this.basePower = basePower;
    }
    /**
     * 获取label成员变量。
     */
    private String getLabel() {
        // This reader is private, so code outside reads label through the public field.
        return label;
    }
    /**
     * 设置label成员变量。
     */
    public final void setLabel(String label) {
        this.label = label;
    }
    /**
     * 获取temperature成员变量。
     */
    public final float getTemperature() {
        return temperature;
    }
    /**
     * 设置temperature成员变量。
     */
    public final void setTemperature(float temperature) {
        // The value is stored as given. A zero or negative temperature is accepted.
        this.temperature = temperature;
    }
    /**
     * 获取mtime成员变量。
     */
    public final String getMtime() {
        return mtime;
    }
    /**
     * 设置mtime成员变量。
     */
    public final void setMtime(String mtime) {
        this.mtime = mtime;
    }
    /**
     * 获取calTime成员变量。
     */
    public final String getCalTime() {
        return calTime;
    }
    /**
     * 设置calTime成员变量。
     */
    public final void setCalTime(String calTime) {
        this.calTime = calTime;
    }
    /**
     * 获取otherLoss成员变量。
     */
    public final String getOtherLoss() {
        return otherLoss;
    }
    /**
     * 设置otherLoss成员变量。
     */
    public final void setOtherLoss(String otherLoss) {
        this.otherLoss = otherLoss;
    }
}
