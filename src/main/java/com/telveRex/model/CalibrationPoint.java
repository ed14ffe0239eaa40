/*
 * Holds one identifier, name and numeric value as a serializable bean. The three fields are public
 * and can be written directly or through the final setters, while the getters are private, so code
 * outside reads the fields themselves.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准点模型类
 * 保存标识、名称及数值。
 */
public class CalibrationPoint implements Serializable {
    /**
     * Fixed stream version; changing it stops earlier serialized points from being read back.
     */
    private static final long serialVersionUID = 1L;
    /** 名称。 */
    public String name;
    /** 标识。 */
    public String mRID;
    /** 数值。 */
    public Double value;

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
    public final void setName(String name1)
    {
        name = name1;
    }
    /**
     * 获取标识字段值。
     */
    private String getMRID() {
        return mRID;
    }
    /**
     * 设置标识字段值。
     */
    public final void setMRID(String mRID) {
        this.mRID = mRID;
    }
    /**
     * 获取value成员变量。
     */
    private Double getValue() {
        return value;
    }
    /**
     * 设置value成员变量。
     */
    public final void setValue(Double value) {
        this.value = value;
    }
}
