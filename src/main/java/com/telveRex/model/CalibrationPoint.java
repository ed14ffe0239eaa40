package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准点模型类
 * 保存编码、名称及数值。
 */
public class CalibrationPoint implements Serializable {
    /**
     * Fixed ID; removing a field or changing its type breaks loading of older serialized points.
     */
    private static final long serialVersionUID = 1L;
    /** 编码。 */
    public String code;
    /** 名称。 */
    public String name;
    /** 数值。 */
    public Double value;

    /**
     * 获取code成员变量。
     */
    private String getCode()
    {
        return code;
    }
    /**
     * 设置code成员变量。
     */
    public final void setCode(String code1)
    {
        code = code1;
    }
    /**
     * 获取名称字段值。
     */
    private String getName() {
        return name;
    }
    /**
     * 设置名称字段值。
     */
    public final void setName(String name) {
        this.name = name;
    }
    /**
     * 获取value成员变量。
     */
    private Double getValue() {
        // Null until set, since value is a boxed Double rather than a primitive.
        return value;
    }
    /**
     * 设置value成员变量。
     */
    public final void setValue(Double value) {
        this.value = value;
    }
}
