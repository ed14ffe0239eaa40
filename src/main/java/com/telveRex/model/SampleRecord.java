/*
 * Holds one network node's sample as a serializable bean. It covers identity and location, a
 * numeric node type, per-unit generation, load, voltage and compensation values with bounds, and
 * several sensor-quality values. Public fields can be assigned directly, skipping the final
 * setters. Each private field has only private accessors, so it changes only inside this class,
 * while default Java serialization still carries it. No setter checks a value against its bound,
 * so a value outside its min and max pair is stored as given. Boxed values start null; type is the
 * only primitive and starts at 0.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 样本记录模型类
 * 保存节点的电压、功率及无功补偿数据。
 */
public class SampleRecord implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized samples unreadable.
     */
    private static final long serialVersionUID = 1L;
    /** 节点号。 */
    public String nodeId;
    /** 通道代码。 */
    private String channelCode;
    /** 名称。 */
    public String name;
    /** 区域。 */
    public String areaNode;
    /** 方法名称。 */
    public String methodName;
    /** 厂站名称。 */
    public String stationName;
    /** 位置代码。 */
    public String locationCode;
    /** 节点类型。 */
    public long type;
    /** 发电有功(pu)。 */
    public Double generatorMwPu;
    /** 发电无功(pu)。 */
    public Double generatorMvarPu;
    /** 负荷有功(pu)。 */
    public Double loadMwPu;
    /** 负荷无功(pu)。 */
    public Double loadMvarPu;
    /** 密度。 */
    public Double density;
    /** 电压角度。 */
    public Double voltageAngle;
    /** 电压幅值(pu)。 */
    public Double voltageAmplitudePU;
    /** 零点偏移。 */
    private Double zeroShift;
    /** 量程偏移。 */
    private Double spanShift;
    /** 噪声水平。 */
    private Double noiseLevel;
    /** 电压下限(pu)。 */
    public Double minVoltage;
    /** 电压上限(pu)。 */
    public Double maxVoltage;
    /** 发电有功上限(pu)。 */
    public Double maxGeneratorMwPu;
    /** 发电有功下限(pu)。 */
    public Double minGeneratorMwPu;
    /** 发电无功上限(pu)。 */
    public Double maxGeneratorMvarPu;
    /** 发电无功下限(pu)。 */
    public Double minGeneratorMvarPu;
    /** 无功补偿容量上限(pu)。 */
    public Double maxCompensatorMvarPu;
    /** 无功补偿容量下限(pu)。 */
    public Double minCompensatorMvarPu;
    /** 无功补偿容量(pu)。 */
    public Double compensatorMvarPu;
    /** 线性度误差。 */
    private Double linearityError;
    /** 迟滞。 */
    private Double hysteresis;
    /** 漂移率。 */
    private Double driftRate;
    /** 响应系数。 */
    private Double responseFactor;
    /** 灵敏度。 */
    private Double sensitivity;
    /** 阈值。 */
    private Double thresholdValue;
    /** 样品类型。 */
    private String sampleType;
    /** 采样率。 */
    private Double samplingRate;
    /** 样品状态。 */
    private String sampleStatus;
    /** 设备标识。 */
    public String mRID;
    /** 操作代码。 */
    public String operatorCode;
    /** 电压等级。 */
    public String voltageLevel;

    /**
     * 获取nodeId成员变量。
     */
    public final String getNodeId() {
        // Returns null until set; nodeId is held apart from mRID, and neither is derived from the
        // other.
        return nodeId;
    }
    /**
     * 设置nodeId成员变量。
     */
    public final void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
    /**
     * 获取channelCode成员变量。
     */
    private String getChannelCode()
    {
        // Private field with private accessors, so channelCode is reachable only inside this
        // class.
        return channelCode;
    }
    /**
     * 设置channelCode成员变量。
     */
    private void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
    /**
     * 获取name成员变量。
     */
    public final String getName()
    {
        return name;
    }
    /**
     * 设置name成员变量。
     */
    public final void setName(String name) {
        // Stored as given; name is not required to be unique or non-null.
        this.name = name;
    }
    /**
     * 获取areaNode成员变量。
     */
    public final String getAreaNode() {
        return areaNode;
    }
    /**
     * 设置areaNode成员变量。
     */
    public final void setAreaNode(String areaNode) {
        // areaNode is stored as given, with no area lookup.
        this.areaNode = areaNode;
    }
    /**
     * 获取methodName成员变量。
     */
    public final String getMethodName()
    {
        return methodName;
    }
    /**
     * 设置methodName成员变量。
     */
    public final void setMethodName(String methodName)
    {
        // methodName is plain text; no method is looked up or invoked from it.
        this.methodName = methodName;
    }
    /**
     * 获取stationName成员变量。
     */
    public final String getStationName()
    {
        return stationName;
    }
    /**
     * 设置stationName成员变量。
     */
    public final void setStationName(String stationName1)
    {
        // The parameter is named stationName1, so the plain assignment needs no this prefix.
        stationName = stationName1;
    }
    /**
     * 获取locationCode成员变量。
     */
    private String getLocationCode()
    {
        return locationCode;
    }
    /**
     * 设置locationCode成员变量。
     */
    public final void setLocationCode(String locationCode) {
        // Public setter with a private getter, so outside code reads locationCode only through the
        // field.
        this.locationCode = locationCode;
    }
    /**
     * 获取type成员变量。
     */
    public final long getType()
    {
        // Reads 0 until set.
        return type;
    }
    /**
     * 设置type成员变量。
     */
    public final void setType(long type)
    {
        // No check is made here, so any type code is stored as given.
        this.type = type;
    }
    /**
     * 获取generatorMwPu成员变量。
     */
    public final Double getGeneratorMwPu()
    {
        return generatorMwPu;
    }
    /**
     * 设置generatorMwPu成员变量。
     */
    public final void setGeneratorMwPu(Double generatorMwPu) {
        // Stored as given; generatorMwPu is not compared with minGeneratorMwPu or maxGeneratorMwPu
        // here.
        this.generatorMwPu = generatorMwPu;
    }
    /**
     * 获取generatorMvarPu成员变量。
     */
    public final Double getGeneratorMvarPu() {
        return generatorMvarPu;
    }
    /**
     * 设置generatorMvarPu成员变量。
     */
    public final void setGeneratorMvarPu(Double generatorMvarPu) {
        // Stored as given, independently of the Mvar bounds.
        this.generatorMvarPu = generatorMvarPu;
    }
    /**
     * 获取loadMwPu成员变量。
     */
    public final Double getLoadMwPu() {
        return loadMwPu;
    }
    /**
     * 设置loadMwPu成员变量。
     */
    public final void setLoadMwPu(Double loadMwPu) {
        // Load values have no paired bounds in this class and are stored as given.
        this.loadMwPu = loadMwPu;
    }
    /**
     * 获取loadMvarPu成员变量。
     */
    public final Double getLoadMvarPu() {
        return loadMvarPu;
    }
    /**
     * 设置loadMvarPu成员变量。
     */
    public final void setLoadMvarPu(Double loadMvarPu) {
        // Stored as given, independent of loadMwPu.
        this.loadMvarPu = loadMvarPu;
    }
    /**
     * 获取density成员变量。
     */
    public final Double getDensity() {
        return density;
    }
    /**
     * 设置density成员变量。
     */
    public final void setDensity(Double density) {
        // density is a boxed Double; unboxing it before it is set throws NullPointerException.
        this.density = density;
    }
    /**
     * 获取voltageAngle成员变量。
     */
    private Double getVoltageAngle() {
        // This reader is private, so code outside reads voltageAngle through the public field.
        return voltageAngle;
    }
    /**
     * 设置voltageAngle成员变量。
     */
    public final void setVoltageAngle(Double voltageAngle) {
        this.voltageAngle = voltageAngle;
    }
    /**
     * 获取voltageAmplitudePU成员变量。
     */
    public final Double getVoltageAmplitudePU() {
        // Voltage magnitude in per unit; its angle is held separately in voltageAngle, and the two
        // are not combined here.
        return voltageAmplitudePU;
    }
    /**
     * 设置voltageAmplitudePU成员变量。
     */
    public final void setVoltageAmplitudePU(Double voltageAmplitudePU) {
        // Stored without comparison to minVoltage or maxVoltage; for example, 1.2 is kept even
        // when maxVoltage is 1.1.
        this.voltageAmplitudePU = voltageAmplitudePU;
    }
    /**
     * 获取zeroShift成员变量。
     */
    private Double getZeroShift() {
        return zeroShift;
    }
    /**
     * 设置zeroShift成员变量。
     */
    private void setZeroShift(Double zeroShift) {
        // zeroShift and spanShift are private here, while MeasurementRecord names its similar
        // fields zeroOffset and spanOffset, so mapping between them needs explicit code.
        this.zeroShift = zeroShift;
    }
    /**
     * 获取spanShift成员变量。
     */
    private Double getSpanShift() {
        return spanShift;
    }
    /**
     * 设置spanShift成员变量。
     */
    private void setSpanShift(Double spanShift) {
        this.spanShift = spanShift;
    }
    /**
     * 获取noiseLevel成员变量。
     */
    private Double getNoiseLevel() {
        return noiseLevel;
    }
    /**
     * 设置noiseLevel成员变量。
     */
    private void setNoiseLevel(Double noiseLevel) {
        // noiseLevel is private with private accessors, reachable only inside this class.
        this.noiseLevel = noiseLevel;
    }
    /**
     * 获取minVoltage成员变量。
     */
    public final Double getMinVoltage() {
        return minVoltage;
    }
    /**
     * 设置minVoltage成员变量。
     */
    public final void setMinVoltage(Double minVoltage) {
        // No check against maxVoltage is made, so a lower bound above the upper bound is stored as
        // given.
        this.minVoltage = minVoltage;
    }
    /**
     * 获取maxVoltage成员变量。
     */
    public final Double getMaxVoltage() {
        return maxVoltage;
    }
    /**
     * 设置maxVoltage成员变量。
     */
    public final void setMaxVoltage(Double maxVoltage) {
        // Set apart from minVoltage; either bound may remain null while the other holds a value.
        this.maxVoltage = maxVoltage;
    }
    /**
     * 获取maxGeneratorMwPu成员变量。
     */
    public final Double getMaxGeneratorMwPu() {
        return maxGeneratorMwPu;
    }
    /**
     * 设置maxGeneratorMwPu成员变量。
     */
    public final void setMaxGeneratorMwPu(Double maxGeneratorMwPu) {
        // Upper generation bound, stored without comparison to minGeneratorMwPu.
        this.maxGeneratorMwPu = maxGeneratorMwPu;
    }
    /**
     * 获取minGeneratorMwPu成员变量。
     */
    public final Double getMinGeneratorMwPu() {
        return minGeneratorMwPu;
    }
    /**
     * 设置minGeneratorMwPu成员变量。
     */
    public final void setMinGeneratorMwPu(Double minGeneratorMwPu) {
        // Lower generation bound; a value above maxGeneratorMwPu is stored without complaint.
        this.minGeneratorMwPu = minGeneratorMwPu;
    }
    /**
     * 获取maxGeneratorMvarPu成员变量。
     */
    public final Double getMaxGeneratorMvarPu() {
        return maxGeneratorMvarPu;
    }
    /**
     * 设置maxGeneratorMvarPu成员变量。
     */
    public final void setMaxGeneratorMvarPu(Double maxGeneratorMvarPu) {
        // Upper reactive generation bound, set independently of minGeneratorMvarPu.
        this.maxGeneratorMvarPu = maxGeneratorMvarPu;
    }
    /**
     * 获取minGeneratorMvarPu成员变量。
     */
    public final Double getMinGeneratorMvarPu() {
        return minGeneratorMvarPu;
    }
    /**
     * 设置minGeneratorMvarPu成员变量。
     */
    public final void setMinGeneratorMvarPu(Double minGeneratorMvarPu) {
        // Lower reactive bound, stored without comparison to maxGeneratorMvarPu.
        this.minGeneratorMvarPu = minGeneratorMvarPu;
    }
    /**
     * 获取maxCompensatorMvarPu成员变量。
     */
    public final Double getMaxCompensatorMvarPu() {
        return maxCompensatorMvarPu;
    }
    /**
     * 设置maxCompensatorMvarPu成员变量。
     */
    public final void setMaxCompensatorMvarPu(Double maxCompensatorMvarPu) {
        // Upper compensation bound, stored as given.
        this.maxCompensatorMvarPu = maxCompensatorMvarPu;
    }
    /**
     * 获取minCompensatorMvarPu成员变量。
     */
    public final Double getMinCompensatorMvarPu() {
        return minCompensatorMvarPu;
    }
    /**
     * 设置minCompensatorMvarPu成员变量。
     */
    public final void setMinCompensatorMvarPu(Double minCompensatorMvarPu) {
        // Lower compensation bound; no order check against maxCompensatorMvarPu is made.
        this.minCompensatorMvarPu = minCompensatorMvarPu;
    }
    /**
     * 获取compensatorMvarPu成员变量。
     */
    public final Double getCompensatorMvarPu() {
        return compensatorMvarPu;
    }
    /**
     * 设置compensatorMvarPu成员变量。
     */
    public final void setCompensatorMvarPu(Double compensatorMvarPu) {
        // Stored as given, without clamping to the compensation bounds; for example, 0.5 is kept
        // when maxCompensatorMvarPu is 0.3.
        this.compensatorMvarPu = compensatorMvarPu;
    }
    /**
     * 获取linearityError成员变量。
     */
    private Double getLinearityError() {
        return linearityError;
    }
    /**
     * 设置linearityError成员变量。
     */
    private void setLinearityError(Double linearityError) {
        // Private on both sides, like the other sensor-quality values.
        this.linearityError = linearityError;
    }
    /**
     * 获取hysteresis成员变量。
     */
    private Double getHysteresis() {
        return hysteresis;
    }
    /**
     * 设置hysteresis成员变量。
     */
    private void setHysteresis(Double hysteresis) {
        this.hysteresis = hysteresis;
    }
    /**
     * 获取driftRate成员变量。
     */
    private Double getDriftRate() {
        return driftRate;
    }
    /**
     * 设置driftRate成员变量。
     */
    private void setDriftRate(Double driftRate) {
        // driftRate is private and changes only from inside this class.
        this.driftRate = driftRate;
    }
    /**
     * 获取responseFactor成员变量。
     */
    private Double getResponseFactor() {
        return responseFactor;
    }
    /**
     * 设置responseFactor成员变量。
     */
    private void setResponseFactor(Double responseFactor) {
        // Private setter; responseFactor is not combined with sensitivity or any other field.
        this.responseFactor = responseFactor;
    }
    /**
     * 获取sensitivity成员变量。
     */
    private Double getSensitivity() {
        return sensitivity;
    }
    /**
     * 设置sensitivity成员变量。
     */
    private void setSensitivity(Double sensitivity) {
        // Private setter, so sensitivity cannot be set from outside.
        this.sensitivity = sensitivity;
    }
    /**
     * 获取thresholdValue成员变量。
     */
    private Double getThresholdValue() {
        return thresholdValue;
    }
    /**
     * 设置thresholdValue成员变量。
     */
    private void setThresholdValue(Double thresholdValue) {
        // thresholdValue is not applied to any field here; it is only stored.
        this.thresholdValue = thresholdValue;
    }
    /**
     * 获取sampleType成员变量。
     */
    private String getSampleType() {
        return sampleType;
    }
    /**
     * 设置sampleType成员变量。
     */
    private void setSampleType(String sampleType) {
        // sampleType and sampleStatus are private strings; no set of allowed values is checked.
        this.sampleType = sampleType;
    }
    /**
     * 获取samplingRate成员变量。
     */
    private Double getSamplingRate() {
        return samplingRate;
    }
    /**
     * 设置samplingRate成员变量。
     */
    private void setSamplingRate(Double samplingRate) {
        // samplingRate is private here, and FlowTestSummary keeps a private samplingRate of its
        // own; the two classes share no state.
        this.samplingRate = samplingRate;
    }
    /**
     * 获取sampleStatus成员变量。
     */
    private String getSampleStatus() {
        return sampleStatus;
    }
    /**
     * 设置sampleStatus成员变量。
     */
    private void setSampleStatus(String sampleStatus) {
        // Only this class can set sampleStatus, and it is not linked to sampleType.
        this.sampleStatus = sampleStatus;
    }
    /**
     * 获取mRID成员变量。
     */
    public final String getMRID() {
        return mRID;
    }
    /**
     * 设置mRID成员变量。
     */
    public final void setMRID(String mRID) {
        // mRID is kept apart from nodeId; setting one does not change the other.
        this.mRID = mRID;
    }
    /**
     * 获取operatorCode成员变量。
     */
    public final String getOperatorCode() {
        return operatorCode;
    }
    /**
     * 设置operatorCode成员变量。
     */
    public final void setOperatorCode(String operatorCode) {
        // Stored as given; operatorCode is not checked against any list.
        this.operatorCode = operatorCode;
    }
    /**
     * 获取voltageLevel成员变量。
     */
    public final String getVoltageLevel() {
        // Returns null until set; no numeric parse is done.
        return voltageLevel;
    }
    /**
     * 设置voltageLevel成员变量。
     */
    public final void setVoltageLevel(String voltageLevel) {
        // voltageLevel is text here while the per-unit voltage fields are Double, so nothing
        // converts between them.
        this.voltageLevel = voltageLevel;
    }
}
