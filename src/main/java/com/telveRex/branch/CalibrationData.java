/*
 * Holds one calibration record as a mutable, serializable bean. Each setter stores its argument
 * exactly as given and each getter returns the stored value, with no checks, defaults or derived
 * values. Many fields are public, so callers can read or write them directly without the
 * accessors. Other fields are private with private accessors and can be set only from inside the
 * class or by deserialization. Numbers start at zero and strings at null until something assigns
 * them.
 */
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

	private static final long SERIAL_VERSION = 1L;

	/**
	 * Private with private accessors, so sampleCount stays zero on a new object unless code inside
	 * this class or deserialization sets it.
	 */
	private int sampleCount; // 样本数量

	/**
	 * Stored exactly as given; setMRID accepts null or empty text without complaint.
	 */
	public String mRID; // 设备标识

	/**
	 * Held as a long, while areaNodeBegin below is a String; the class converts nothing between
	 * the two forms.
	 */
	public long nodeBegin; // 节点号

	public String name; // 名称

	/**
	 * The P and Q values and the pressure min, max and step values are all independent.
	 * Setting one value never adjusts the others in its group.
	 */
	public float generatorMwPu; // 发电有功(pu)

	public float generatorMvarPu; // 发电无功(pu)

	/**
	 * Nothing checks that minQPu is at or below maxQPu, or that minPPu is at or below maxPPu, so a
	 * limit pair can be stored inverted; callers must check the order themselves.
	 */
	public float minQPu; // 发电无功下限(pu)

	public float maxQPu; // 发电无功上限(pu)

	public float minPPu; // 发电有功下限(pu)

	public float maxPPu; // 发电有功上限(pu)

	/**
	 * pressMin is not checked against pressMax, and pressStep is accepted even when it is zero or
	 * negative. A loop that steps from pressMin toward pressMax by such a step would not advance;
	 * for example, min 0, max 10 and step 0 never reaches 10.
	 */
	public float pressMin; // 压力最小值

	public float pressMax; // 压力最大值

	public float pressStep; // 压力步进值

	/**
	 * operator, model, gain, offset, firmware and hardware are all private with private accessors,
	 * so they can be set only from inside this class or restored by deserialization.
	 */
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

	/**
	 * The range and quality figures from rangeLow to repeatability are private with private
	 * accessors; rangeLow is not checked against rangeHigh.
	 */
	private float rangeLow; // 量程下限

	private float rangeHigh; // 量程上限

	private float accuracy; // 精度

	private float linearity; // 线性度

	private float hysteresis; // 迟滞特性

	private float repeatability; // 重复精度

	/**
	 * voltageLevel is text and baseVoltage below is a float; the class does not derive either one
	 * from the other.
	 */
	public String voltageLevel; // 电压等级

	/**
	 * Unlike the mode impedances, baseVoltage has a private getter, so outside reads use the field directly.
	 */
	public float baseVoltage; // 基准电压(kV)

	/**
	 * Each of the eight mode impedance fields has a public getter and setter and is stored on its
	 * own. Setting a minimum-mode value leaves the matching maximum-mode value unchanged, and
	 * setting a value without the 0 suffix leaves the 0-suffixed value unchanged.
	 */
	public float minmodeXPu; // 小方式正序电抗(pu)

	public float minmodeRPu; // 小方式正序电阻(pu)

	public float minmodeX0Pu; // 小方式零序电抗(pu)

	public float minmodeR0Pu; // 小方式零序电阻(pu)

	public float maxmodeXPu; // 大方式正序电抗(pu)

	public float maxmodeRPu; // 大方式正序电阻(pu)

	public float maxmodeX0Pu; // 大方式零序电抗(pu)

	public float maxmodeR0Pu; // 大方式零序电阻(pu)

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

	/**
	 * Any long is accepted, including zero and negative values, so an unset node cannot be told
	 * apart from node 0.
	 */
	public final void setNodeBegin(long nodeBegin) {
		this.nodeBegin = nodeBegin;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final float getGeneratorMwPu() {
		return this.generatorMwPu;
	}

	public final void setGeneratorMwPu(float generatorMwPu) {
		this.generatorMwPu = generatorMwPu;
	}

	public final float getGeneratorMvarPu() {
		return this.generatorMvarPu;
	}

	public final void setGeneratorMvarPu(float generatorMvarPu) {
		this.generatorMvarPu = generatorMvarPu;
	}

	public final float getMinQPu() {
		return this.minQPu;
	}

	public final void setMinQPu(float minQPu) {
		this.minQPu = minQPu;
	}

	public final float getMaxQPu() {
		return this.maxQPu;
	}

	public final void setMaxQPu(float maxQPu) {
		this.maxQPu = maxQPu;
	}

	public final float getMinPPu() {
		return this.minPPu;
	}

	public final void setMinPPu(float minPPu) {
		this.minPPu = minPPu;
	}

	public final float getMaxPPu() {
		return this.maxPPu;
	}

	public final void setMaxPPu(float maxPPu) {
		this.maxPPu = maxPPu;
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

	private float getBaseVoltage() {
		return this.baseVoltage;
	}

	public final void setBaseVoltage(float baseVoltage) {
		this.baseVoltage = baseVoltage;
	}

	public final float getMinmodeXPu() {
		return this.minmodeXPu;
	}

	public final void setMinmodeXPu(float minmodeXPu) {
		this.minmodeXPu = minmodeXPu;
	}

	public final float getMinmodeRPu() {
		return this.minmodeRPu;
	}

	public final void setMinmodeRPu(float minmodeRPu) {
		this.minmodeRPu = minmodeRPu;
	}

	public final float getMinmodeX0Pu() {
		return this.minmodeX0Pu;
	}

	public final void setMinmodeX0Pu(float minmodeX0Pu) {
		this.minmodeX0Pu = minmodeX0Pu;
	}

	public final float getMinmodeR0Pu() {
		return this.minmodeR0Pu;
	}

	public final void setMinmodeR0Pu(float minmodeR0Pu) {
		this.minmodeR0Pu = minmodeR0Pu;
	}

	public final float getMaxmodeXPu() {
		return this.maxmodeXPu;
	}

	public final void setMaxmodeXPu(float maxmodeXPu) {
		this.maxmodeXPu = maxmodeXPu;
	}

	public final float getMaxmodeRPu() {
		return this.maxmodeRPu;
	}

	public final void setMaxmodeRPu(float maxmodeRPu) {
		this.maxmodeRPu = maxmodeRPu;
	}

	public final float getMaxmodeX0Pu() {
		return this.maxmodeX0Pu;
	}

	public final void setMaxmodeX0Pu(float maxmodeX0Pu) {
		this.maxmodeX0Pu = maxmodeX0Pu;
	}

	public final float getMaxmodeR0Pu() {
		return this.maxmodeR0Pu;
	}

	public final void setMaxmodeR0Pu(float maxmodeR0Pu) {
		this.maxmodeR0Pu = maxmodeR0Pu;
	}
}
