package com.telveRex.model;

import java.io.Serializable;

/**
 * 测量记录模型类
 * 保存线路的节点、阻抗、限值及相关文本信息。
 */
public class MeasurementRecord implements Serializable {
    /**
     * Fixed ID. Private fields are serialized too because none is transient, so retyping any of
     * them breaks older streams.
     */
    private static final long serialVersionUID = 1L;
    /** 所属站点。 */
    public String siteName;
    /** 批次编号。 */
    private String batchNumber;
    /** 操作人员。 */
    public String operatorName;
    /** 设备序列号。 */
    public String deviceSerial;
    /** 班次代码。 */
    private String shiftCode;
    /** 设备型号。 */
    public String deviceModel;
    /** 校准日期。 */
    private String calibrationDate;
    /** 校验日期。 */
    private String verificationDate;
    /** 电压名称(kV)。 */
    public Double nomkV;
    /** 体积。 */
    public Double volume;
    /** 介质类型。 */
    public String gasType;
    /** 报告备注。 */
    public String reportNote;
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
    /** 单位标签。 */
    public String unitLabel;
    /** 通道名称。 */
    public String channelName;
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
    /** 状态码。 */
    public String statusCode;
    /** 错误信息。 */
    public String errorMessage;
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
    /** 传感器ID。 */
    public String sensorId;
    /** 固件版本。 */
    public String firmwareVersion;
    /** 硬件版本。 */
    public String hardwareVersion;
    /**
     * Defaults to 0 and accepts any int, including negatives. It is not derived from any reading
     * field here.
     */
    public int sampleCount;
    /**
     * Public like the other plain fields, so direct assignment skips setProjectCode.
     */
    public String projectCode;
    public String customerName;
    /**
     * Kept apart from deviceSerial. Setting one leaves the other unchanged.
     */
    public String serialNumber;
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
        this.sampleCount = sampleCount;
    }
    /**
     * 获取siteName成员变量。
     */
    public final String getSiteName()
    {
        return siteName;
    }
    /**
     * 设置siteName成员变量。
     */
    public final void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }
    /**
     * 获取batchNumber成员变量。
     */
    private String getBatchNumber()
    {
        // batchNumber and both its accessors are private, so only this class can read or change
        // it.
        return batchNumber;
    }
    /**
     * 设置batchNumber成员变量。
     */
    private void setBatchNumber(String batchNumber)
    {
        // This value is still written out on serialization, because the field is not transient.
        this.batchNumber = batchNumber;
    }
    /**
     * 获取operatorName成员变量。
     */
    public final String getOperatorName()
    {
        return operatorName;
    }
    /**
     * 设置operatorName成员变量。
     */
    public final void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }
    /**
     * 获取deviceSerial成员变量。
     */
    public final String getDeviceSerial()
    {
        return deviceSerial;
    }
    /**
     * 设置deviceSerial成员变量。
     */
    public final void setDeviceSerial(String deviceSerial)
    {
        this.deviceSerial = deviceSerial;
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
     * 获取deviceModel成员变量。
     */
    public final String getDeviceModel()
    {
        return deviceModel;
    }
    /**
     * 设置deviceModel成员变量。
     */
    public final void setDeviceModel(String deviceModel1)
    {
        deviceModel = deviceModel1;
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
        // Null until set. Callers that unbox it must check for null first.
        return nomkV;
    }
    /**
     * 设置nomkV成员变量。
     */
    public final void setNomkV(Double nomkV) {
        this.nomkV = nomkV;
    }
    /**
     * 获取gasType成员变量。
     */
    public final String getGasType() {
        return gasType;
    }
    /**
     * 设置gasType成员变量。
     */
    public final void setGasType(String gasType) {
        this.gasType = gasType;
    }
    /**
     * 获取reportNote成员变量。
     */
    public final String getReportNote() {
        return reportNote;
    }
    /**
     * 设置reportNote成员变量。
     */
    public final void setReportNote(String reportNote) {
        this.reportNote = reportNote;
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
        this.bchPu = bchPu;
    }
    /**
     * 获取stdDeviation成员变量。
     */
    private Double getStdDeviation() {
        // This reader is private, so code outside reads stdDeviation through the public field.
        return stdDeviation;
    }
    /**
     * 设置stdDeviation成员变量。
     */
    public final void setStdDeviation(Double stdDeviation) {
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
        // No order against highLimit is enforced here, so lowLimit may exceed highLimit.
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
     * 获取unitLabel成员变量。
     */
    public final String getUnitLabel() {
        return unitLabel;
    }
    /**
     * 设置unitLabel成员变量。
     */
    public final void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }
    /**
     * 获取channelName成员变量。
     */
    public final String getChannelName() {
        return channelName;
    }
    /**
     * 设置channelName成员变量。
     */
    public final void setChannelName(String channelName) {
        this.channelName = channelName;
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
        // A boxed Long, so it is null until set rather than 0.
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
     * 获取statusCode成员变量。
     */
    public final String getStatusCode() {
        return statusCode;
    }
    /**
     * 设置statusCode成员变量。
     */
    public final void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    /**
     * 获取errorMessage成员变量。
     */
    public final String getErrorMessage() {
        return errorMessage;
    }
    /**
     * 设置errorMessage成员变量。
     */
    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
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
        this.rangeMin = rangeMin;
    }
    /**
     * 获取rangeMax成员变量。
     */
    private Double getRangeMax() {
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
        this.lineLength = lineLength;
    }
    /**
     * 获取sensorId成员变量。
     */
    private String getSensorId()
    {
        // This reader is private, so code outside reads sensorId through the public field.
        return sensorId;
    }
    /**
     * 设置sensorId成员变量。
     */
    public final void setSensorId(String sensorId)
    {
        this.sensorId = sensorId;
    }
    /**
     * 获取firmwareVersion成员变量。
     */
    public final String getFirmwareVersion() {
        return firmwareVersion;
    }
    /**
     * 设置firmwareVersion成员变量。
     */
    public final void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
    /**
     * 获取hardwareVersion成员变量。
     */
    public final String getHardwareVersion() {
        return hardwareVersion;
    }
    /**
     * 设置hardwareVersion成员变量。
     */
    public final void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
    /**
     * 获取projectCode成员变量。
     */
    public final String getProjectCode()
    {
        return projectCode;
    }
    /**
     * 设置projectCode成员变量。
     */
    public final void setProjectCode(String projectCode)
    {
        this.projectCode = projectCode;
    }
    /**
     * 获取customerName成员变量。
     */
    public final String getCustomerName()
    {
        return customerName;
    }
    /**
     * 设置customerName成员变量。
     */
    public final void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }
    /**
     * 获取serialNumber成员变量。
     */
    public final String getSerialNumber()
    {
        return serialNumber;
    }
    /**
     * 设置serialNumber成员变量。
     */
    public final void setSerialNumber(String serialNumber)
    {
        // Independent of deviceSerial. For example, setting serialNumber does not update
        // deviceSerial, and the reverse holds too.
        this.serialNumber = serialNumber;
    }
}
