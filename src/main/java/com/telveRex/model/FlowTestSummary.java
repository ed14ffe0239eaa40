/*
 * Gathers the header, node, per-unit electrical and test-quality fields of one flow test into a
 * serializable bean, with no logic beyond reading and writing single fields. Visibility is mixed.
 * Public fields can be assigned directly, which bypasses any setter, while each private field has
 * only private accessors, so it is reachable only from inside this class and through default Java
 * serialization. Paired fields such as nodeBegin and nodeEnd, or voltage and voltage2, are set
 * independently, and nothing here keeps one end consistent with the other. Boxed values stay null
 * until set; channelCount alone is a primitive and reads 0.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 流量测试汇总模型类
 * 保存一次流量测试的报告、环境、报警和统计字段。
 */
public class FlowTestSummary implements Serializable {
    /**
     * Fixed stream version shared by every serialized summary; changing it makes earlier streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /** 设备标识。 */
    public String mRID;
    /** 报告标题。 */
    public String reportTitle;
    /** 名称。 */
    public String name;
    /** 区域。 */
    public String areaName;
    /** 工位代码。 */
    public String stationCode;
    /** 类型。 */
    public String type;
    /** 第一节点。 */
    public String nodeBegin;
    /** 第二节点。 */
    public String nodeEnd;
    /**
     * Has no accessor, so it is read and written only through the field; it sits beside nodeBegin
     * and is not derived from it.
     */
    public String rawBeginNode;
    /**
     * Counterpart of rawBeginNode for the second end, likewise reachable only as a field.
     */
    public String rawEndNode;
    /** 容差百分比。 */
    public Double tolerancePct;
    /** 测试模式。 */
    public String testMode;
    /** 测试状态。 */
    public String testStatus;
    /** 第一节点电压。 */
    public Double voltage;
    /** 第二节点电压。 */
    public Double voltage2;
    /** 第一节点状态。 */
    public String stateBegin;
    /** 第二节点状态。 */
    public String stateEnd;
    /** 环境标签。 */
    public String ambientLabel;
    /** 电阻标幺值。 */
    public Double rPU;
    /** 电抗标幺值。 */
    public Double xPU;
    /** 电纳标幺值。 */
    public Double bchPU;
    /** 电导标幺值。 */
    public Double gchPU;
    /** 变比。 */
    public Double ratio;
    /** 零点偏移。 */
    public Double zeroOffset;
    /** 量程偏移。 */
    public Double spanOffset;
    /** 出口流量。 */
    private Double outletFlow;
    /** 压降。 */
    private Double pressureDrop;
    /** 报警消息。 */
    private String alarmMessage;
    /** 修正系数。 */
    private Double correctionFactor;
    /** 线性度误差。 */
    private Double linearityError;
    /** 迟滞。 */
    private Double hysteresis;
    /** 厂站名称。 */
    public String stationName;
    /** 响应时间。 */
    private Double responseTime;
    /** 稳定时间。 */
    private Double settlingTime;
    /** 采样率。 */
    private Double samplingRate;
    /** 分辨率。 */
    private Double resolution;
    /** 准确度。 */
    private Double accuracy;
    /** 不确定度。 */
    private Double uncertainty;
    /** 结论。 */
    private String verdict;
    /** 峰值。 */
    public Double peakValue;
    /** 第一物理节点。 */
    public String physicsNodeBegin;
    /** 第二物理节点。 */
    public String physicsNodeEnd;
    /** 第一节点电压等级。 */
    public String voltageLevel;
    /** 第二节点电压等级。 */
    public String voltageLevel2;
    /** 通道数量。 */
    public int channelCount;
    /** 额定容量标幺值。 */
    public Double ratedMVA_PU;
    /** 漂移。 */
    public Double drift;

    /**
     * 获取mRID成员变量。
     */
    public final String getMRID()
    {
        // Returns the stored reference, which is null until an identifier is assigned.
        return mRID;
    }
    /**
     * 设置mRID成员变量。
     */
    public final void setMRID(String mRID)
    {
        this.mRID = mRID;
    }
    /**
     * 获取reportTitle成员变量。
     */
    private String getReportTitle()
    {
        // Callable only from inside this class; other code reads reportTitle as a public field.
        return reportTitle;
    }
    /**
     * 设置reportTitle成员变量。
     */
    public final void setReportTitle(String reportTitle)
    {
        this.reportTitle = reportTitle;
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
    public final void setName(String name)
    {
        this.name = name;
    }
    /**
     * 获取areaName成员变量。
     */
    public final String getAreaName()
    {
        return areaName;
    }
    /**
     * 设置areaName成员变量。
     */
    public final void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }
    /**
     * 获取stationCode成员变量。
     */
    public final String getStationCode()
    {
        return stationCode;
    }
    /**
     * 设置stationCode成员变量。
     */
    public final void setStationCode(String stationCode)
    {
        this.stationCode = stationCode;
    }
    /**
     * 获取type成员变量。
     */
    public final String getType()
    {
        return type;
    }
    /**
     * 设置type成员变量。
     */
    public final void setType(String type1)
    {
        // The parameter is named type1, so the plain assignment reaches the field without a this
        // prefix.
        type = type1;
    }
    /**
     * 获取nodeBegin成员变量。
     */
    public final String getNodeBegin()
    {
        return nodeBegin;
    }
    /**
     * 设置nodeBegin成员变量。
     */
    public final void setNodeBegin(String nodeBegin) {
        // Only nodeBegin changes; physicsNodeBegin and rawBeginNode keep whatever they held.
        this.nodeBegin = nodeBegin;
    }
    /**
     * 获取nodeEnd成员变量。
     */
    public final String getNodeEnd()
    {
        return nodeEnd;
    }
    /**
     * 设置nodeEnd成员变量。
     */
    public final void setNodeEnd(String nodeEnd)
    {
        // Only nodeEnd changes; physicsNodeEnd and rawEndNode are left as they were.
        this.nodeEnd = nodeEnd;
    }
    /**
     * 获取tolerancePct成员变量。
     */
    private Double getTolerancePct() {
        return tolerancePct;
    }
    /**
     * 设置tolerancePct成员变量。
     */
    private void setTolerancePct(Double tolerancePct) {
        // This setter is private, but tolerancePct is a public field, so outside code changes it
        // by direct assignment instead.
        this.tolerancePct = tolerancePct;
    }
    /**
     * 获取testMode成员变量。
     */
    private String getTestMode()
    {
        return testMode;
    }
    /**
     * 设置testMode成员变量。
     */
    public final void setTestMode(String testMode)
    {
        // Stored as free text; no list of allowed modes is checked.
        this.testMode = testMode;
    }
    /**
     * 获取testStatus成员变量。
     */
    private String getTestStatus()
    {
        return testStatus;
    }
    /**
     * 设置testStatus成员变量。
     */
    public final void setTestStatus(String testStatus)
    {
        // Stored as free text, independent of verdict and alarmMessage.
        this.testStatus = testStatus;
    }
    /**
     * 获取outletFlow成员变量。
     */
    private Double getOutletFlow() {
        return outletFlow;
    }
    /**
     * 设置outletFlow成员变量。
     */
    private void setOutletFlow(Double outletFlow) {
        // Both accessors and the field are private, so only code in this class can set the value,
        // though default serialization still writes and restores it.
        this.outletFlow = outletFlow;
    }
    /**
     * 获取pressureDrop成员变量。
     */
    private Double getPressureDrop() {
        // Not computed from the flow fields. It is held as given.
        return pressureDrop;
    }
    /**
     * 设置pressureDrop成员变量。
     */
    private void setPressureDrop(Double pressureDrop) {
        this.pressureDrop = pressureDrop;
    }
    /**
     * 获取alarmMessage成员变量。
     */
    private String getAlarmMessage() {
        return alarmMessage;
    }
    /**
     * 设置alarmMessage成员变量。
     */
    private void setAlarmMessage(String alarmMessage) {
        // The message is held as given; setting it does not change testStatus or verdict.
        this.alarmMessage = alarmMessage;
    }
    /**
     * 获取correctionFactor成员变量。
     */
    private Double getCorrectionFactor() {
        return correctionFactor;
    }
    /**
     * 设置correctionFactor成员变量。
     */
    private void setCorrectionFactor(Double correctionFactor) {
        this.correctionFactor = correctionFactor;
    }
    /**
     * 获取linearityError成员变量。
     */
    private Double getLinearityError()
    {
        return linearityError;
    }
    /**
     * 设置linearityError成员变量。
     */
    private void setLinearityError(Double linearityError) {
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
    private void setHysteresis(Double hysteresis)
    {
        this.hysteresis = hysteresis;
    }
    /**
     * 获取voltage成员变量。
     */
    public final Double getVoltage()
    {
        // voltage belongs to the first end of the pair; null means no value was assigned.
        return voltage;
    }
    /**
     * 设置voltage成员变量。
     */
    public final void setVoltage(Double voltage)
    {
        this.voltage = voltage;
    }
    /**
     * 获取voltage2成员变量。
     */
    public final Double getVoltage2()
    {
        return voltage2;
    }
    /**
     * 设置voltage2成员变量。
     */
    public final void setVoltage2(Double voltage2)
    {
        // voltage2 is set apart from voltage, and the two are not compared or checked against each
        // other here.
        this.voltage2 = voltage2;
    }
    /**
     * 获取stateBegin成员变量。
     */
    public final String getStateBegin()
    {
        return stateBegin;
    }
    /**
     * 设置stateBegin成员变量。
     */
    public final void setStateBegin(String stateBegin)
    {
        this.stateBegin = stateBegin;
    }
    /**
     * 获取stateEnd成员变量。
     */
    public final String getStateEnd() {
        return stateEnd;
    }
    /**
     * 设置stateEnd成员变量。
     */
    public final void setStateEnd(String stateEnd) {
        this.stateEnd = stateEnd;
    }
    /**
     * 获取ambientLabel成员变量。
     */
    public final String getAmbientLabel()
    {
        return ambientLabel;
    }
    /**
     * 设置ambientLabel成员变量。
     */
    private void setAmbientLabel(String ambientLabel)
    {
        // The setter is private while the getter and the field are public, so outside code sets
        // ambientLabel only by assigning the field.
        this.ambientLabel = ambientLabel;
    }
    /**
     * 获取rPU成员变量。
     */
    public final Double getRPU()
    {
        return rPU;
    }
    /**
     * 设置rPU成员变量。
     */
    public final void setRPU(Double rPU)
    {
        // Stored as given. rPU here ends in upper-case PU, whereas MeasurementRecord spells its
        // field rPu, so mapping code must use each class's own name.
        this.rPU = rPU;
    }
    /**
     * 获取xPU成员变量。
     */
    public final Double getXPU() {
        return xPU;
    }
    /**
     * 设置xPU成员变量。
     */
    public final void setXPU(Double xPU) {
        this.xPU = xPU;
    }
    /**
     * 获取bchPU成员变量。
     */
    private Double getBchPU() {
        return bchPU;
    }
    /**
     * 设置bchPU成员变量。
     */
    public final void setBchPU(Double bchPU) {
        // bchPU has a public setter but a private getter, so outside code reads it through the
        // field.
        this.bchPU = bchPU;
    }
    /**
     * 获取gchPU成员变量。
     */
    private Double getGchPU()
    {
        return gchPU;
    }
    /**
     * 设置gchPU成员变量。
     */
    public final void setGchPU(Double gchPU)
    {
        // Like bchPU, gchPU is written through this setter or the field and read from outside only
        // as the field.
        this.gchPU = gchPU;
    }
    /**
     * 获取ratio成员变量。
     */
    public final Double getRatio()
    {
        return ratio;
    }
    /**
     * 设置ratio成员变量。
     */
    public final void setRatio(Double ratio) {
        // Stored as given; zero, negative and null values are all accepted.
        this.ratio = ratio;
    }
    /**
     * 获取zeroOffset成员变量。
     */
    public final Double getZeroOffset()
    {
        return zeroOffset;
    }
    /**
     * 设置zeroOffset成员变量。
     */
    public final void setZeroOffset(Double zeroOffset) {
        // zeroOffset and spanOffset are public here, unlike MeasurementRecord, where the fields of
        // the same names are private.
        this.zeroOffset = zeroOffset;
    }
    /**
     * 获取spanOffset成员变量。
     */
    public final Double getSpanOffset()
    {
        return spanOffset;
    }
    /**
     * 设置spanOffset成员变量。
     */
    public final void setSpanOffset(Double spanOffset)
    {
        this.spanOffset = spanOffset;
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
    public final void setStationName(String stationName) {
        // stationName is held apart from stationCode; setting one leaves the other unchanged.
        this.stationName = stationName;
    }
    /**
     * 获取responseTime成员变量。
     */
    private Double getResponseTime()
    {
        return responseTime;
    }
    /**
     * 设置responseTime成员变量。
     */
    private void setResponseTime(Double responseTime)
    {
        // Private on both sides; responseTime and settlingTime are independent values with no
        // ordering enforced.
        this.responseTime = responseTime;
    }
    /**
     * 获取settlingTime成员变量。
     */
    private Double getSettlingTime() {
        return settlingTime;
    }
    /**
     * 设置settlingTime成员变量。
     */
    private void setSettlingTime(Double settlingTime) {
        this.settlingTime = settlingTime;
    }
    /**
     * 获取samplingRate成员变量。
     */
    private Double getSamplingRate()
    {
        return samplingRate;
    }
    /**
     * 设置samplingRate成员变量。
     */
    private void setSamplingRate(Double samplingRate) {
        this.samplingRate = samplingRate;
    }
    /**
     * 获取resolution成员变量。
     */
    private Double getResolution()
    {
        return resolution;
    }
    /**
     * 设置resolution成员变量。
     */
    private void setResolution(Double resolution)
    {
        this.resolution = resolution;
    }
    /**
     * 获取accuracy成员变量。
     */
    private Double getAccuracy()
    {
        return accuracy;
    }
    /**
     * 设置accuracy成员变量。
     */
    private void setAccuracy(Double accuracy)
    {
        this.accuracy = accuracy;
    }
    /**
     * 获取uncertainty成员变量。
     */
    private Double getUncertainty()
    {
        return uncertainty;
    }
    /**
     * 设置uncertainty成员变量。
     */
    private void setUncertainty(Double uncertainty) {
        this.uncertainty = uncertainty;
    }
    /**
     * 获取verdict成员变量。
     */
    private String getVerdict()
    {
        return verdict;
    }
    /**
     * 设置verdict成员变量。
     */
    private void setVerdict(String verdict) {
        // Only code in this class can write verdict, because the setter is private like the field.
        this.verdict = verdict;
    }
    /**
     * 获取peakValue成员变量。
     */
    public final Double getPeakValue()
    {
        return peakValue;
    }
    /**
     * 设置peakValue成员变量。
     */
    public final void setPeakValue(Double peakValue) {
        // Stored as given; nothing here derives peakValue from the other readings.
        this.peakValue = peakValue;
    }
    /**
     * 获取physicsNodeBegin成员变量。
     */
    public final String getPhysicsNodeBegin() {
        return physicsNodeBegin;
    }
    /**
     * 设置physicsNodeBegin成员变量。
     */
    public final void setPhysicsNodeBegin(String physicsNodeBegin) {
        // physicsNodeBegin is separate from nodeBegin and rawBeginNode, so each of the three must
        // be set on its own.
        this.physicsNodeBegin = physicsNodeBegin;
    }
    /**
     * 获取physicsNodeEnd成员变量。
     */
    public final String getPhysicsNodeEnd()
    {
        return physicsNodeEnd;
    }
    /**
     * 设置physicsNodeEnd成员变量。
     */
    public final void setPhysicsNodeEnd(String physicsNodeEnd) {
        // Same as physicsNodeBegin, for the second end.
        this.physicsNodeEnd = physicsNodeEnd;
    }
    /**
     * 获取voltageLevel成员变量。
     */
    public final String getVoltageLevel() {
        return voltageLevel;
    }
    /**
     * 设置voltageLevel成员变量。
     */
    public final void setVoltageLevel(String voltageLevel)
    {
        // voltageLevel is text here, whereas CalibrationResult holds its voltage level as a
        // Double, so copying between the two needs a conversion.
        this.voltageLevel = voltageLevel;
    }
    /**
     * 获取voltageLevel2成员变量。
     */
    private String getVoltageLevel2()
    {
        // Private reader; voltageLevel2 has a public setter and a public field, so outside code
        // reads the field.
        return voltageLevel2;
    }
    /**
     * 设置voltageLevel2成员变量。
     */
    public final void setVoltageLevel2(String voltageLevel2)
    {
        this.voltageLevel2 = voltageLevel2;
    }
    /**
     * 获取channelCount成员变量。
     */
    public final int getChannelCount() {
        // Reads 0 when never set, the same as a count explicitly set to zero.
        return channelCount;
    }
    /**
     * 设置channelCount成员变量。
     */
    public final void setChannelCount(int channelCount)
    {
        // Any int is accepted, including zero and negative counts.
        this.channelCount = channelCount;
    }
    /**
     * 获取ratedMVA_PU成员变量。
     */
    public final Double getRatedMVA_PU()
    {
        return ratedMVA_PU;
    }
    /**
     * 设置ratedMVA_PU成员变量。
     */
    public final void setRatedMVA_PU(Double ratedMVA_PU)
    {
        // Stored as given, with null, zero and negative values all accepted.
        this.ratedMVA_PU = ratedMVA_PU;
    }
    /**
     * 获取drift成员变量。
     */
    private Double getDrift()
    {
        return drift;
    }
    /**
     * 设置drift成员变量。
     */
    public final void setDrift(Double drift) {
        // drift is set through this public method or the field, and read from outside only as the
        // field, because its getter is private.
        this.drift = drift;
    }
}
