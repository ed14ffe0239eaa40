package com.telveRex.branch;

import java.io.Serializable;

/**
 * 
 * 标定数据实体类
 * 
 * 用于存储标定过程中的各项参数信息
 *
 */
public final class CalibrationData implements Serializable {

	/**
	 * Calibration parameters. Setters store values exactly as passed. Nothing checks that a min is
	 * below its max or that a step is positive, so a zero or negative step is kept as given. This
	 * constant is not named serialVersionUID, so serialization ignores it and computes the stream
	 * version from the class members. Any field change alters that version.
	 */
	private static final long SERIAL_VERSION = 1L;

	/**
	 * sampleCount and the other private fields that have only private accessors cannot be read or
	 * set from outside. Serialization still writes and restores them, because they are not
	 * transient.
	 */
	private int sampleCount; // 样本数量

	public String mRID; // 设备标识

	public long nodeBegin; // 节点号

	public String name; // 名称

	/**
	 * The flow, temperature and pressure min, max and step values are three independent triples.
	 * Setting one value never adjusts the others in its group.
	 */
	public float flowMin; // 流量最小值

	public float flowMax; // 流量最大值

	public float flowStep; // 流量步进值

	public float tempMin; // 温度最小值

	public float tempMax; // 温度最大值

	public float tempStep; // 温度步进值

	public float pressMin; // 压力最小值

	public float pressMax; // 压力最大值

	public float pressStep; // 压力步进值

	private String operator; // 操作员

	private String model; // 型号

	private float gain; // 增益

	private float offset; // 偏移量

	/**
	 * Public field with a private setter, so outside code sets baseCurrent by direct assignment
	 * rather than through a method.
	 */
	public float baseCurrent; // 基准电流(A)

	private String firmware; // 固件版本

	private String hardware; // 硬件版本

	public String station; // 所属变电站

	/**
	 * The setter is public but the getter is private, so outside reads of areaNodeBegin go through the
	 * field.
	 */
	public String areaNodeBegin; // 所属电气岛编号

	private float rangeLow; // 量程下限

	private float rangeHigh; // 量程上限

	private float accuracy; // 精度

	private float linearity; // 线性度

	private float hysteresis; // 迟滞特性

	private float repeatability; // 重复精度

	public String voltageLevel; // 电压等级

	/**
	 * Unlike B to I, coefficientA has a private getter, so outside reads use the field directly.
	 */
	public float coefficientA; // 系数A

	public float coefficientB; // 系数B

	public float coefficientC; // 系数C

	public float coefficientD; // 系数D

	public float coefficientE; // 系数E

	public float coefficientF; // 系数F

	public float coefficientG; // 系数G

	public float coefficientH; // 系数H

	public float coefficientI; // 系数I

	private int getSampleCount() {
		return this.sampleCount;
	}

	private void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	public final String getMRID() {
		return this.mRID;
	}

	public final void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public final long getNodeBegin() {
		return this.nodeBegin;
	}

	public final void setNodeBegin(long nodeBegin) {
		this.nodeBegin = nodeBegin;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final float getFlowMin() {
		return this.flowMin;
	}

	public final void setFlowMin(float flowMin) {
		this.flowMin = flowMin;
	}

	public final float getFlowMax() {
		return this.flowMax;
	}

	public final void setFlowMax(float flowMax) {
		this.flowMax = flowMax;
	}

	public final float getFlowStep() {
		return this.flowStep;
	}

	public final void setFlowStep(float flowStep) {
		this.flowStep = flowStep;
	}

	public final float getTempMin() {
		return this.tempMin;
	}

	public final void setTempMin(float tempMin) {
		this.tempMin = tempMin;
	}

	public final float getTempMax() {
		return this.tempMax;
	}

	public final void setTempMax(float tempMax) {
		this.tempMax = tempMax;
	}

	public final float getTempStep() {
		return this.tempStep;
	}

	public final void setTempStep(float tempStep) {
		this.tempStep = tempStep;
	}

	public final float getPressMin() {
		return this.pressMin;
	}

	public final void setPressMin(float pressMin) {
		this.pressMin = pressMin;
	}

	public final float getPressMax() {
		return this.pressMax;
	}

	public final void setPressMax(float pressMax) {
		this.pressMax = pressMax;
	}

	public final float getPressStep() {
		return this.pressStep;
	}

	public final void setPressStep(float pressStep) {
		this.pressStep = pressStep;
	}

	private String getOperator() {
		return this.operator;
	}

	private void setOperator(String operator) {
		this.operator = operator;
	}

	private String getModel() {
		return this.model;
	}

	private void setModel(String model) {
		this.model = model;
	}

	private float getGain() {
		return this.gain;
	}

	private void setGain(float gain) {
		this.gain = gain;
	}

	private float getOffset() {
		return this.offset;
	}

	private void setOffset(float offset) {
		this.offset = offset;
	}

	public final float getBaseCurrent() {
		return this.baseCurrent;
	}

	private void setBaseCurrent(float baseCurrent) {
		this.baseCurrent = baseCurrent;
	}

	private String getFirmware() {
		return this.firmware;
	}

	private void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	private String getHardware() {
		return this.hardware;
	}

	private void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public final String getStation() {
		return this.station;
	}

	public final void setStation(String station) {
		this.station = station;
	}

	private String getAreaNodeBegin() {
		return this.areaNodeBegin;
	}

	public final void setAreaNodeBegin(String areaNodeBegin) {
		this.areaNodeBegin = areaNodeBegin;
	}

	private float getRangeLow() {
		return this.rangeLow;
	}

	private void setRangeLow(float rangeLow) {
		this.rangeLow = rangeLow;
	}

	private float getRangeHigh() {
		return this.rangeHigh;
	}

	private void setRangeHigh(float rangeHigh) {
		this.rangeHigh = rangeHigh;
	}

	private float getAccuracy() {
		return this.accuracy;
	}

	private void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	private float getLinearity() {
		return this.linearity;
	}

	private void setLinearity(float linearity) {
		this.linearity = linearity;
	}

	private float getHysteresis() {
		return this.hysteresis;
	}

	private void setHysteresis(float hysteresis) {
		this.hysteresis = hysteresis;
	}

	private float getRepeatability() {
		return this.repeatability;
	}

	private void setRepeatability(float repeatability) {
		this.repeatability = repeatability;
	}

	public final String getVoltageLevel() {
		return this.voltageLevel;
	}

	public final void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}

	private float getCoefficientA() {
		return this.coefficientA;
	}

	public final void setCoefficientA(float coefficientA) {
		this.coefficientA = coefficientA;
	}

	public final float getCoefficientB() {
		return this.coefficientB;
	}

	public final void setCoefficientB(float coefficientB) {
		this.coefficientB = coefficientB;
	}

	public final float getCoefficientC() {
		return this.coefficientC;
	}

	public final void setCoefficientC(float coefficientC) {
		this.coefficientC = coefficientC;
	}

	public final float getCoefficientD() {
		return this.coefficientD;
	}

	public final void setCoefficientD(float coefficientD) {
		this.coefficientD = coefficientD;
	}

	public final float getCoefficientE() {
		return this.coefficientE;
	}

	public final void setCoefficientE(float coefficientE) {
		this.coefficientE = coefficientE;
	}

	public final float getCoefficientF() {
		return this.coefficientF;
	}

	public final void setCoefficientF(float coefficientF) {
		this.coefficientF = coefficientF;
	}

	public final float getCoefficientG() {
		return this.coefficientG;
	}

	public final void setCoefficientG(float coefficientG) {
		this.coefficientG = coefficientG;
	}

	public final float getCoefficientH() {
		return this.coefficientH;
	}

	public final void setCoefficientH(float coefficientH) {
		this.coefficientH = coefficientH;
	}

	public final float getCoefficientI() {
		return this.coefficientI;
	}

	public final void setCoefficientI(float coefficientI) {
		this.coefficientI = coefficientI;
	}
}
