package com.telveRex.model;

import java.io.Serializable;

/**
 * 校准结果模型类
 * 保存仪器编号、证书编号、各项校准指标及结论。
 */
public class CalibrationResult implements Serializable {
    /**
     * Fixed ID; removing or retyping a field breaks loading of older serialized results.
     */
    private static final long serialVersionUID = 1L;
    /** 仪器id。 */
    public String instrumentId;
    /** 证书编号。 */
    public String certificateNumber;
    /** 零点读数。 */
    public Double zeroReading;
    /** 量程读数。 */
    public Double spanReading;
    /** 线性度数值。 */
    public Double linearityValue;
    /** 迟滞数值。 */
    public Double hysteresisValue;
    /** 重复性数值。 */
    public Double repeatabilityValue;
    /** 准确度数据。 */
    public Double accuracyValue;
    /** 不确定度。 */
    public Double uncertaintyValue;
    /** 漂移数据。 */
    public Double driftValue;
    /** 结论。 */
    public String verdict;

    /**
     * 获取instrumentId成员变量。
     */
    private String getInstrumentId()
    {
        // This reader is private, so code outside reads instrumentId through the public field.
        return instrumentId;
    }
    /**
     * 设置instrumentId成员变量。
     */
    public final void setInstrumentId(String instrumentId)
    {
        this.instrumentId = instrumentId;
    }
    /**
     * 获取certificateNumber成员变量。
     */
    private String getCertificateNumber()
    {
        return certificateNumber;
    }
    /**
     * 设置certificateNumber成员变量。
     */
    public final void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }
    /**
     * 获取zeroReading成员变量。
     */
    private Double getZeroReading()
    {
        return zeroReading;
    }
    /**
     * 设置zeroReading成员变量。
     */
    public final void setZeroReading(Double zeroReading) {
        // Null until set. It is kept apart from spanReading, with no check between the two.
        this.zeroReading = zeroReading;
    }
    /**
     * 获取spanReading成员变量。
     */
    private Double getSpanReading() {
        return spanReading;
    }
    /**
     * 设置spanReading成员变量。
     */
    public final void setSpanReading(Double spanReading) {
        this.spanReading = spanReading;
    }
    /**
     * 获取linearityValue成员变量。
     */
    private Double getLinearityValue() {
        return linearityValue;
    }
    /**
     * 设置linearityValue成员变量。
     */
    public final void setLinearityValue(Double linearityValue) {
        this.linearityValue = linearityValue;
    }
    /**
     * 获取hysteresisValue成员变量。
     */
    private Double getHysteresisValue() {
        return hysteresisValue;
    }
    /**
     * 设置hysteresisValue成员变量。
     */
    public final void setHysteresisValue(Double hysteresisValue1)
    {
        hysteresisValue = hysteresisValue1;
    }
    /**
     * 获取repeatabilityValue成员变量。
     */
    private Double getRepeatabilityValue()
    {
        return repeatabilityValue;
    }
    /**
     * 设置repeatabilityValue成员变量。
     */
    public final void setRepeatabilityValue(Double repeatabilityValue) {
        this.repeatabilityValue = repeatabilityValue;
    }
    /**
     * 获取accuracyValue成员变量。
     */
    private Double getAccuracyValue() {
        return accuracyValue;
    }
    /**
     * 设置accuracyValue成员变量。
     */
    public final void setAccuracyValue(Double accuracyValue) {
        this.accuracyValue = accuracyValue;
    }
    /**
     * 获取uncertaintyValue成员变量。
     */
    private Double getUncertaintyValue() {
        return uncertaintyValue;
    }
    /**
     * 设置uncertaintyValue成员变量。
     */
    public final void setUncertaintyValue(Double uncertaintyValue) {
        // Stored as given. It is not derived from accuracyValue, repeatabilityValue or any other
        // field here.
        this.uncertaintyValue = uncertaintyValue;
    }
    /**
     * 获取driftValue成员变量。
     */
    private Double getDriftValue() {
        return driftValue;
    }
    /**
     * 设置driftValue成员变量。
     */
    public final void setDriftValue(Double driftValue) {
        this.driftValue = driftValue;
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
        // Free text stored as given. It is not computed from the numeric results, so it can
        // disagree with them.
        this.verdict = verdict;
    }
}
