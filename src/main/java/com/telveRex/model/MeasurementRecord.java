/*
 * Describes one measured line as a serializable bean: its two ends with their nodes, stations and
 * states, per-unit impedance values, limits, rating and length, alongside sample and calibration
 * details. Public fields can be assigned directly, skipping the setters. Each private field has
 * only private accessors, so it can change only inside this class, yet default Java serialization
 * still carries it. Nothing relates the begin and end fields or checks the numeric ranges, and
 * each setter stores its argument as given. Boxed values start null, and sampleCount, the only
 * primitive, starts at 0.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 测量记录模型类
 * 保存线路的节点、阻抗、限值及相关文本信息。
 */
public class MeasurementRecord implements Serializable {
    /**
     * Fixed stream version; altering it breaks reading of records serialized before the change.
     */
    private static final long serialVersionUID = 1L;
    /** 设备标识。 */
    public String mRID;
    /** 批次编号。 */
    private String batchNumber;
    /** 线路名称。 */
    public String name;
    /** 区域。 */
    public String areaName;
    /** 班次代码。 */
    private String shiftCode;
    /** 类型。 */
    public String type;
    /** 校准日期。 */
    private String calibrationDate;
    /** 校验日期。 */
    private String verificationDate;
    /** 电压名称(kV)。 */
    public Double nomkV;
    /** 体积。 */
    public Double volume;
    /** 第一节点状态。 */
    public String stateBegin;
    /** 第二节点状态。 */
    public String stateEnd;
    /** 零点偏移。 */
    private Double zeroOffset;
    /** 量程偏移。 */
    private Double spanOffset;
    /** 电阻标幺值。 */
    public Double rPu;
    /** 电抗标幺值。 */
    public Double xPu;
    /** 1/2电纳标幺值。 */
    public Double bchPu;
    /** 标准差。 */
    public Double stdDeviation;
    /** 下限。 */
    public Double lowLimit;
    /** 上限。 */
    public Double highLimit;
    /** 温度修正值。 */
    private Double tempCorrection;
    /** 压力修正值。 */
    private Double pressureCorrection;
    /** 第一节点。 */
    public String nodeBegin;
    /** 第二节点。 */
    public String nodeEnd;
    /** 最大负荷电流(A)。 */
    public Double ratedCurrent;
    /** 样品标签。 */
    private String sampleLabel;
    /** 样品基质。 */
    private String sampleMatrix;
    /** 时间戳 */
    private Long recordTimestamp;
    /** 响应时间。 */
    private Double responseTime;
    /** 第一节点厂站。 */
    public String startSt;
    /** 第二节点厂站。 */
    public String endSt;
    /** 量程下限。 */
    private Double rangeMin;
    /** 量程上限。 */
    private Double rangeMax;
    /** 分辨率。 */
    private Double resolution;
    /** 准确度。 */
    private Double accuracy;
    /** 重复性。 */
    private Double repeatability;
    /** 注释信息。 */
    private String comment;
    /** 长度。 */
    public Double lineLength;
    /** 所属线路标识。 */
    public String aCLine;
    /** 第一节点厂站名称。 */
    public String startStName;
    /** 第二节点厂站名称。 */
    public String endStName;
    /**
     * The one primitive field, so an unset count reads 0 rather than null.
     */
    public int sampleCount;
    /**
     * Public like the other plain fields, so direct assignment skips setPhysicsNodeBegin.
     */
    public String physicsNodeBegin;
    /**
     * End-side partner of physicsNodeBegin, set independently and also open to direct assignment.
     */
    public String physicsNodeEnd;
    /**
     * Voltage level as text, held apart from the numeric nomkV; changing one does not update the
     * other.
     */
    public String voltageLevel;
    /**
     * 获取sampleCount成员变量。
     */
    public final int getSampleCount()
    {
        return sampleCount;
    }
    /**
     * 设置sampleCount成员变量。
     */
    public final void setSampleCount(int sampleCount)
    {
        // Any int is accepted, including zero and negative counts.
        this.sampleCount = sampleCount;
    }
    /**
     * 获取mRID成员变量。
     */
    public final String getMRID()
    {
        // Returns null until an identifier is assigned through setMRID or the field.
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
     * 获取batchNumber成员变量。
     */
    private String getBatchNumber()
    {
        // Private field with private accessors, reachable only from inside this class.
        return batchNumber;
    }
    /**
     * 设置batchNumber成员变量。
     */
    private void setBatchNumber(String batchNumber)
    {
        // Private setter; only code in this class can change batchNumber.
        this.batchNumber = batchNumber;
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
     * 获取shiftCode成员变量。
     */
    private String getShiftCode()
    {
        return shiftCode;
    }
    /**
     * 设置shiftCode成员变量。
     */
    private void setShiftCode(String shiftCode) {
        this.shiftCode = shiftCode;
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
        // The parameter is named type1, so the bare assignment reaches the field without
        // shadowing.
        type = type1;
    }
    /**
     * 获取calibrationDate成员变量。
     */
    private String getCalibrationDate()
    {
        return calibrationDate;
    }
    /**
     * 设置calibrationDate成员变量。
     */
    private void setCalibrationDate(String calibrationDate)
    {
        // calibrationDate and verificationDate are plain strings; no date format or order between
        // them is checked.
        this.calibrationDate = calibrationDate;
    }
    /**
     * 获取verificationDate成员变量。
     */
    private String getVerificationDate() {
        return verificationDate;
    }
    /**
     * 设置verificationDate成员变量。
     */
    private void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }
    /**
     * 获取nomkV成员变量。
     */
    public final Double getNomkV() {
        // Returns null when no nominal voltage has been set.
        return nomkV;
    }
    /**
     * 设置nomkV成员变量。
     */
    public final void setNomkV(Double nomkV) {
        // nomkV is a Double, so a nominal voltage such as 110.0 is kept as a number, while
        // voltageLevel keeps a text form.
        this.nomkV = nomkV;
    }
    /**
     * 获取stateBegin成员变量。
     */
    public final String getStateBegin() {
        return stateBegin;
    }
    /**
     * 设置stateBegin成员变量。
     */
    public final void setStateBegin(String stateBegin) {
        // stateBegin and stateEnd are independent strings; no set of allowed states is checked.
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
     * 获取zeroOffset成员变量。
     */
    private Double getZeroOffset() {
        return zeroOffset;
    }
    /**
     * 设置zeroOffset成员变量。
     */
    private void setZeroOffset(Double zeroOffset) {
        // Private here, whereas FlowTestSummary exposes zeroOffset as a public field with public
        // accessors.
        this.zeroOffset = zeroOffset;
    }
    /**
     * 获取spanOffset成员变量。
     */
    private Double getSpanOffset() {
        return spanOffset;
    }
    /**
     * 设置spanOffset成员变量。
     */
    private void setSpanOffset(Double spanOffset) {
        this.spanOffset = spanOffset;
    }
    /**
     * 获取rPu成员变量。
     */
    public final Double getRPu() {
        return rPu;
    }
    /**
     * 设置rPu成员变量。
     */
    public final void setRPu(Double rPu) {
        // rPu ends in a lower-case u; FlowTestSummary spells the matching field rPU, so code
        // copying between them must map the names by hand.
        this.rPu = rPu;
    }
    /**
     * 获取xPu成员变量。
     */
    public final Double getXPu() {
        return xPu;
    }
    /**
     * 设置xPu成员变量。
     */
    public final void setXPu(Double xPu) {
        this.xPu = xPu;
    }
    /**
     * 获取bchPu成员变量。
     */
    public final Double getBchPu() {
        return bchPu;
    }
    /**
     * 设置bchPu成员变量。
     */
    public final void setBchPu(Double bchPu)
    {
        // Stored unchanged; no scaling is applied on the way in or out.
        this.bchPu = bchPu;
    }
    /**
     * 获取stdDeviation成员变量。
     */
    private Double getStdDeviation() {
        return stdDeviation;
    }
    /**
     * 设置stdDeviation成员变量。
     */
    public final void setStdDeviation(Double stdDeviation) {
        // Public setter with a private getter, so outside code reads stdDeviation only through the
        // field.
        this.stdDeviation = stdDeviation;
    }
    /**
     * 获取lowLimit成员变量。
     */
    private Double getLowLimit() {
        return lowLimit;
    }
    /**
     * 设置lowLimit成员变量。
     */
    public final void setLowLimit(Double lowLimit) {
        // No check against highLimit is made, so a low limit above the high one is stored as
        // given, for example lowLimit 5.0 with highLimit 2.0.
        this.lowLimit = lowLimit;
    }
    /**
     * 获取highLimit成员变量。
     */
    private Double getHighLimit() {
        return highLimit;
    }
    /**
     * 设置highLimit成员变量。
     */
    public final void setHighLimit(Double highLimit) {
        // Written independently of lowLimit; either may be left null while the other is set.
        this.highLimit = highLimit;
    }
    /**
     * 获取tempCorrection成员变量。
     */
    private Double getTempCorrection() {
        return tempCorrection;
    }
    /**
     * 设置tempCorrection成员变量。
     */
    private void setTempCorrection(Double tempCorrection) {
        // tempCorrection and pressureCorrection are separate private values; setting one does not
        // adjust any measured field.
        this.tempCorrection = tempCorrection;
    }
    /**
     * 获取pressureCorrection成员变量。
     */
    private Double getPressureCorrection() {
        return pressureCorrection;
    }
    /**
     * 设置pressureCorrection成员变量。
     */
    private void setPressureCorrection(Double pressureCorrection) {
        this.pressureCorrection = pressureCorrection;
    }
    /**
     * 获取nodeBegin成员变量。
     */
    public final String getNodeBegin() {
        return nodeBegin;
    }
    /**
     * 设置nodeBegin成员变量。
     */
    public final void setNodeBegin(String nodeBegin) {
        // nodeBegin, startSt and physicsNodeBegin each describe the first end but are set apart,
        // so changing one leaves the others as they were.
        this.nodeBegin = nodeBegin;
    }
    /**
     * 获取nodeEnd成员变量。
     */
    public final String getNodeEnd() {
        return nodeEnd;
    }
    /**
     * 设置nodeEnd成员变量。
     */
    public final void setNodeEnd(String nodeEnd) {
        // Same pattern as nodeBegin, for the second end.
        this.nodeEnd = nodeEnd;
    }
    /**
     * 获取volume成员变量。
     */
    public final Double getVolume() {
        return volume;
    }
    /**
     * 设置volume成员变量。
     */
    public final void setVolume(Double volume) {
        // volume is stored as given; any value, including null, is accepted.
        this.volume = volume;
    }
    /**
     * 获取ratedCurrent成员变量。
     */
    public final Double getRatedCurrent() {
        return ratedCurrent;
    }
    /**
     * 设置ratedCurrent成员变量。
     */
    public final void setRatedCurrent(Double ratedCurrent) {
        // Stored as given; nothing here compares ratedCurrent with the limits.
        this.ratedCurrent = ratedCurrent;
    }
    /**
     * 获取sampleLabel成员变量。
     */
    private String getSampleLabel() {
        return sampleLabel;
    }
    /**
     * 设置sampleLabel成员变量。
     */
    private void setSampleLabel(String sampleLabel) {
        this.sampleLabel = sampleLabel;
    }
    /**
     * 获取sampleMatrix成员变量。
     */
    private String getSampleMatrix() {
        return sampleMatrix;
    }
    /**
     * 设置sampleMatrix成员变量。
     */
    private void setSampleMatrix(String sampleMatrix) {
        this.sampleMatrix = sampleMatrix;
    }
    /**
     * 获取时间戳成员变量。
     */
    private Long getRecordTimestamp() {
        // recordTimestamp is a boxed Long, so it reads null rather than 0 when unset, and unboxing
        // it in that state throws NullPointerException.
        return recordTimestamp;
    }
    /**
     * 设置时间戳成员变量。
     */
    private void setRecordTimestamp(Long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }
    /**
     * 获取responseTime成员变量。
     */
    private Double getResponseTime() {
        return responseTime;
    }
    /**
     * 设置responseTime成员变量。
     */
    private void setResponseTime(Double responseTime) {
        this.responseTime = responseTime;
    }
    /**
     * 获取startSt成员变量。
     */
    public final String getStartSt() {
        return startSt;
    }
    /**
     * 设置startSt成员变量。
     */
    public final void setStartSt(String startSt) {
        // startSt and startStName are separate fields, so setting the station identifier leaves
        // its name unchanged.
        this.startSt = startSt;
    }
    /**
     * 获取endSt成员变量。
     */
    public final String getEndSt() {
        return endSt;
    }
    /**
     * 设置endSt成员变量。
     */
    public final void setEndSt(String endSt) {
        // Second-end counterpart of setStartSt, with the same independence from endStName.
        this.endSt = endSt;
    }
    /**
     * 获取rangeMin成员变量。
     */
    private Double getRangeMin()
    {
        return rangeMin;
    }
    /**
     * 设置rangeMin成员变量。
     */
    private void setRangeMin(Double rangeMin)
    {
        // Private like rangeMax; neither bound is visible or settable from outside.
        this.rangeMin = rangeMin;
    }
    /**
     * 获取rangeMax成员变量。
     */
    private Double getRangeMax() {
        // rangeMin and rangeMax are not checked against each other or against the limits.
        return rangeMax;
    }
    /**
     * 设置rangeMax成员变量。
     */
    private void setRangeMax(Double rangeMax) {
        this.rangeMax = rangeMax;
    }
    /**
     * 获取resolution成员变量。
     */
    private Double getResolution() {
        return resolution;
    }
    /**
     * 设置resolution成员变量。
     */
    private void setResolution(Double resolution) {
        this.resolution = resolution;
    }
    /**
     * 获取accuracy成员变量。
     */
    private Double getAccuracy() {
        return accuracy;
    }
    /**
     * 设置accuracy成员变量。
     */
    private void setAccuracy(Double accuracy) {
        // Private field with private accessors, carried by serialization like the other private
        // quality values.
        this.accuracy = accuracy;
    }
    /**
     * 获取repeatability成员变量。
     */
    private Double getRepeatability() {
        return repeatability;
    }
    /**
     * 设置repeatability成员变量。
     */
    private void setRepeatability(Double repeatability) {
        this.repeatability = repeatability;
    }
    /**
     * 获取comment成员变量。
     */
    private String getComment() {
        return comment;
    }
    /**
     * 设置comment成员变量。
     */
    private void setComment(String comment) {
        // comment is private and reachable only in this class, though serialization still carries
        // it.
        this.comment = comment;
    }
    /**
     * 获取lineLength成员变量。
     */
    public final Double getLineLength() {
        return lineLength;
    }
    /**
     * 设置lineLength成员变量。
     */
    public final void setLineLength(Double lineLength) {
        // lineLength is stored as given; no unit conversion takes place.
        this.lineLength = lineLength;
    }
    /**
     * 获取aCLine成员变量。
     */
    private String getACLine()
    {
        // This reader is private, so code outside reads aCLine through the public field.
        return aCLine;
    }
    /**
     * 设置aCLine成员变量。
     */
    public final void setACLine(String aCLine)
    {
        // Stores the owning line identifier as given, with no lookup of a matching record.
        this.aCLine = aCLine;
    }
    /**
     * 获取startStName成员变量。
     */
    public final String getStartStName() {
        return startStName;
    }
    /**
     * 设置startStName成员变量。
     */
    public final void setStartStName(String startStName) {
        // Stored apart from startSt; the two are not checked against each other.
        this.startStName = startStName;
    }
    /**
     * 获取endStName成员变量。
     */
    public final String getEndStName() {
        return endStName;
    }
    /**
     * 设置endStName成员变量。
     */
    public final void setEndStName(String endStName) {
        this.endStName = endStName;
    }
    /**
     * 获取physicsNodeBegin成员变量。
     */
    public final String getPhysicsNodeBegin()
    {
        // Returns null until set by this setter or by direct assignment.
        return physicsNodeBegin;
    }
    /**
     * 设置physicsNodeBegin成员变量。
     */
    public final void setPhysicsNodeBegin(String physicsNodeBegin)
    {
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
    public final void setPhysicsNodeEnd(String physicsNodeEnd)
    {
        this.physicsNodeEnd = physicsNodeEnd;
    }
    /**
     * 获取voltageLevel成员变量。
     */
    public final String getVoltageLevel()
    {
        return voltageLevel;
    }
    /**
     * 设置voltageLevel成员变量。
     */
    public final void setVoltageLevel(String voltageLevel)
    {
        // voltageLevel is text, so a caller that needs a number must parse it and handle null or
        // non-numeric values.
        this.voltageLevel = voltageLevel;
    }
}
