package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准记录模型类
 * 保存计数、增益、偏移、比例系数、单位及说明信息。
 */
public class CalibrationRecord implements Serializable {
    /**
     * Fixed so records serialized earlier still load. Adding a field keeps that working, but
     * removing a field or changing its type breaks it.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 计数。
     */
    public int count;
    /**
     * 增益系数。
     */
    public float gain;
    /**
     * 偏移量。
     */
    public float offset;
    /**
     * 标签。
     */
    public String label;
    /**
     * 比例系数。
     */
    public float scale;
    /**
     * 单位。
     */
    public String unit;
    /**
     * 描述信息。
     */
    public String description;
    /**
     * 备注信息。
     */
    public String note;

    /**
     * 获取count成员变量。
     */
    public final int getCount()
    {
        // Reads 0 until set, because that is the int default.
        return count;
    }
    /**
     * 设置count成员变量。
     */
    public final void setCount(int count1)
    {
        // No range check is made here. The field is public too, so direct assignment can change
        // count without this setter.
        count = count1;
    }
    /**
     * 获取gain成员变量。
     */
    public final float getGain() {
        // An unset gain reads 0.0f, which cannot be told apart from an explicit zero gain.
        return gain;
    }
    /**
     * 设置gain成员变量。
     */
    public final void setGain(float gain) {
        this.gain = gain;
    }
    /**
     * 获取offset成员变量。
     */
    public final float getOffset() {
        return offset;
    }
    /**
     * 设置offset成员变量。
     */
    public final void setOffset(float offset) {
        this.offset = offset;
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
     * 获取scale成员变量。
     */
    public final float getScale() {
        return scale;
    }
    /**
     * 设置scale成员变量。
     */
    public final void setScale(float scale) {
        // The value is stored as given. A zero or negative scale is accepted.
        this.scale = scale;
    }
    /**
     * 获取unit成员变量。
     */
    public final String getUnit() {
        return unit;
    }
    /**
     * 设置unit成员变量。
     */
    public final void setUnit(String unit) {
        this.unit = unit;
    }
    /**
     * 获取description成员变量。
     */
    public final String getDescription() {
        return description;
    }
    /**
     * 设置description成员变量。
     */
    public final void setDescription(String description) {
        this.description = description;
    }
    /**
     * 获取note成员变量。
     */
    public final String getNote() {
        return note;
    }
    /**
     * 设置note成员变量。
     */
    public final void setNote(String note) {
        this.note = note;
    }
}
