/*
 * Holds one measurement report as a mutable, serializable bean with identity, voltage, power,
 * coefficient, display, limit, score and grid fields. Every setter stores its argument unchanged
 * and every getter returns the field. Access is mixed: many public fields have a private getter, a
 * private setter or both, so outside code often has to use the field itself. No method validates,
 * orders or derives any value, so limits and ranges can be stored inverted. The class is not final
 * and can be subclassed, but its public accessors are final and cannot be overridden.
 */
package com.telveRex.branch;

import java.io.Serializable;

/**
 * 
 * 测量报告实体类
 * 
 */
public class MeasurementReport implements Serializable {

	private static final long SERIAL_VERSION = 1L;

	/**
	 * seqNo is private with private accessors, so it stays zero unless code inside this class or
	 * deserialization sets it.
	 */
	private int seqNo;

	/**
	 * code is a public field with private accessors, so outside code reads and writes the field
	 * directly.
	 */
	public String code;

	public String name;

	public String category;
	/**
	 * calTime has no accessors at all, so its text format is whatever the assigning code writes.
	 */
	public String calTime; //计算时间

	/**
	 * group is private with private accessors; only code inside this class or deserialization can
	 * reach it.
	 */
	private String group;

	/**
	 * areaNode is held as a String and stored as given, with public accessors.
	 */
	public String areaNode;

	public String mRID;

	/**
	 * substationId has public accessors, while stationName has a public getter and a private
	 * setter, so a station name is set by assigning the field.
	 */
	public String substationId;

	public String stationName;

	/**
	 * type is an int code with no range check, so any int, including a negative one, is stored.
	 */
	public int type;

	/**
	 * nomkV has a public getter but a private setter, so outside code writes it through the
	 * field.
	 */
	public float nomkV;

	/**
	 * voltageLevel is text kept beside the numeric nomkV, and neither is derived from the other.
	 */
	public String voltageLevel;

	/**
	 * voltageAmplitudePU is the reverse of nomkV: it has a public setter and a private getter.
	 */
	public float voltageAmplitudePU;

	/**
	 * voltageAngle has public accessors and no unit or range is applied to it, so any float,
	 * including NaN, is stored.
	 */
	public float voltageAngle;

	/**
	 * maxVoltage and minVoltage are public fields with private setters. Nothing checks that
	 * minVoltage is not above maxVoltage.
	 */
	public float maxVoltage;

	public float minVoltage;

	/**
	 * The generator and load power fields have public setters but private getters, so outside code
	 * writes them through the setters and reads the fields directly.
	 */
	public float generatorMwPu;

	public float generatorMvarPu;

	public float loadMwPu;

	public float loadMvarPu;

	/**
	 * linearity and hysteresis are private fields with private accessors, reachable only inside
	 * this class or by deserialization.
	 */
	private float linearity;

	private float hysteresis;

	/**
	 * All the coefficient fields have private accessors. temperatureCoef, pressureCoef,
	 * humidityCoef and flowCoef are public fields usable from outside, while timeCoef through
	 * spanCoef are private and reachable only inside the class.
	 */
	public float temperatureCoef;

	public float pressureCoef;

	public float humidityCoef;

	public float flowCoef;

	private float timeCoef;

	private float levelCoef;

	private float driftCoef;

	private float noiseCoef;

	private float errorCoef;

	private float spanCoef;

	/**
	 * compensatorMvarPu has a public setter but outputHigh does not.
	 */
	public float compensatorMvarPu;

	public float outputHigh;

	/**
	 * inputLow, inputHigh and outputHigh are public fields with private accessors, and no method
	 * here relates them to each other.
	 */
	public float inputLow;

	public float inputHigh;

	/**
	 * formula is stored as plain text; nothing in this class parses or evaluates it.
	 */
	public String formula;

	/**
	 * constA, constB and constC are public fields, while constD through constG are private; all
	 * seven have only private accessors.
	 */
	public float constA;

	public float constB;

	public float constC;

	private float constD;

	private float constE;

	private float constF;

	private float constG;

	/**
	 * displayName has private accessors while shortName has public ones, so the two names are
	 * reached in different ways.
	 */
	public String displayName;

	public String shortName;

	/**
	 * plotMin and plotMax have public setters and private getters, and plotMin is not checked
	 * against plotMax.
	 */
	public float plotMin;

	public float plotMax;

	/**
	 * markerSize, markerSpacing and lineWidth are private with private accessors.
	 */
	private float markerSize;

	private float markerSpacing;

	/**
	 * visible and enabled start as false. visible has only private accessors, and enabled has a
	 * public getter but a private setter, so outside code sets either flag by assigning the field.
	 */
	public boolean visible;

	public boolean enabled;

	private float lineWidth;

	/**
	 * footer is a public field with private accessors.
	 */
	public String footer;

	/**
	 * The alarm, warning, target and tolerance values have public getters and private setters, so
	 * they are filled by assigning the fields. No order such as alarmMin at or below warnMin at or
	 * below warnMax at or below alarmMax is enforced.
	 */
	public float alarmMin;

	public float alarmMax;

	public float warnMin;

	public float warnMax;

	public float targetValue;

	public float toleranceLow;

	public float toleranceHigh;

	/**
	 * The score fields have public getters and private setters, so they are written by direct
	 * assignment and read zero until then.
	 */
	public float scoreA;

	public float scoreB;

	public float scoreC;

	public float scoreD;

	public float scoreE;

	public float scoreF;

	public float scoreG;

	public float scoreH;

	public float scoreI;

	/**
	 * The grid coordinates form three x and y pairs with private accessors, so outside code
	 * reaches them only through the public fields. scoreJ, scoreK and scoreL, declared after them,
	 * follow the same public getter and private setter pattern as the earlier scores.
	 */
	public float gridX1;

	public float gridY1;

	public float gridX2;

	public float gridY2;

	public float gridX3;

	public float gridY3;

	public float scoreJ;

	public float scoreK;

	public float scoreL;

	/**
	 * dataSource is private with private accessors.
	 */
	private String dataSource;

	private float getGridX1() {
		return this.gridX1;
	}

	private void setGridX1(float gridX1) {
		this.gridX1 = gridX1;
	}

	private float getGridY1() {
		return this.gridY1;
	}

	private void setGridY1(float gridY1) {
		this.gridY1 = gridY1;
	}

	private float getGridX2() {
		return this.gridX2;
	}

	private void setGridX2(float gridX2) {
		this.gridX2 = gridX2;
	}

	private float getGridY2() {
		return this.gridY2;
	}

	private void setGridY2(float gridY2) {
		this.gridY2 = gridY2;
	}

	private float getGridX3() {
		return this.gridX3;
	}

	private void setGridX3(float gridX3) {
		this.gridX3 = gridX3;
	}

	private float getGridY3() {
		return this.gridY3;
	}

	private void setGridY3(float gridY3) {
		this.gridY3 = gridY3;
	}

	private String getDataSource() {
		return this.dataSource;
	}

	private void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	private int getSeqNo() {
		return this.seqNo;
	}

	private void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	private String getCode() {
		return this.code;
	}

	private void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	private String getGroup() {
		return this.group;
	}

	private void setGroup(String group) {
		this.group = group;
	}

	public final String getAreaNode() {
		return this.areaNode;
	}

	public final void setAreaNode(String areaNode) {
		this.areaNode = areaNode;
	}

	public final String getMRID() {
		return this.mRID;
	}

	/**
	 * setMRID is private, so the identifier is set by assigning mRID directly.
	 */
	private void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public final String getSubstationId() {
		return this.substationId;
	}

	public final void setSubstationId(String substationId) {
		this.substationId = substationId;
	}

	public final int getType() {
		return this.type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getVoltageLevel() {
		return this.voltageLevel;
	}

	public final void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}

	public final float getNomkV() {
		return this.nomkV;
	}

	private void setNomkV(float nomkV) {
		this.nomkV = nomkV;
	}

	private float getVoltageAmplitudePU() {
		return this.voltageAmplitudePU;
	}

	public final void setVoltageAmplitudePU(float voltageAmplitudePU) {
		this.voltageAmplitudePU = voltageAmplitudePU;
	}

	public final float getVoltageAngle() {
		return this.voltageAngle;
	}

	public final void setVoltageAngle(float voltageAngle) {
		this.voltageAngle = voltageAngle;
	}

	public final float getMaxVoltage() {
		return this.maxVoltage;
	}

	private void setMaxVoltage(float maxVoltage) {
		this.maxVoltage = maxVoltage;
	}

	public final float getMinVoltage() {
		return this.minVoltage;
	}

	private void setMinVoltage(float minVoltage) {
		this.minVoltage = minVoltage;
	}

	private float getGeneratorMwPu() {
		return this.generatorMwPu;
	}

	public final void setGeneratorMwPu(float generatorMwPu) {
		this.generatorMwPu = generatorMwPu;
	}

	private float getGeneratorMvarPu() {
		return this.generatorMvarPu;
	}

	public final void setGeneratorMvarPu(float generatorMvarPu) {
		this.generatorMvarPu = generatorMvarPu;
	}

	private float getLoadMwPu() {
		return this.loadMwPu;
	}

	public final void setLoadMwPu(float loadMwPu) {
		this.loadMwPu = loadMwPu;
	}

	private float getLoadMvarPu() {
		return this.loadMvarPu;
	}

	public final void setLoadMvarPu(float loadMvarPu) {
		this.loadMvarPu = loadMvarPu;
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

	private float getTemperatureCoef() {
		return this.temperatureCoef;
	}

	private void setTemperatureCoef(float temperatureCoef) {
		this.temperatureCoef = temperatureCoef;
	}

	private float getPressureCoef() {
		return this.pressureCoef;
	}

	private void setPressureCoef(float pressureCoef) {
		this.pressureCoef = pressureCoef;
	}

	private float getHumidityCoef() {
		return this.humidityCoef;
	}

	private void setHumidityCoef(float humidityCoef) {
		this.humidityCoef = humidityCoef;
	}

	private float getFlowCoef() {
		return this.flowCoef;
	}

	private void setFlowCoef(float flowCoef) {
		this.flowCoef = flowCoef;
	}

	private float getTimeCoef() {
		return this.timeCoef;
	}

	private void setTimeCoef(float timeCoef) {
		this.timeCoef = timeCoef;
	}

	private float getLevelCoef() {
		return this.levelCoef;
	}

	private void setLevelCoef(float levelCoef) {
		this.levelCoef = levelCoef;
	}

	private float getDriftCoef() {
		return this.driftCoef;
	}

	private void setDriftCoef(float driftCoef) {
		this.driftCoef = driftCoef;
	}

	private float getNoiseCoef() {
		return this.noiseCoef;
	}

	private void setNoiseCoef(float noiseCoef) {
		this.noiseCoef = noiseCoef;
	}

	private float getErrorCoef() {
		return this.errorCoef;
	}

	private void setErrorCoef(float errorCoef) {
		this.errorCoef = errorCoef;
	}

	private float getSpanCoef() {
		return this.spanCoef;
	}

	private void setSpanCoef(float spanCoef) {
		this.spanCoef = spanCoef;
	}

	private float getCompensatorMvarPu() {
		return this.compensatorMvarPu;
	}

	public final void setCompensatorMvarPu(float compensatorMvarPu) {
		this.compensatorMvarPu = compensatorMvarPu;
	}

	private float getOutputHigh() {
		return this.outputHigh;
	}

	private void setOutputHigh(float outputHigh) {
		this.outputHigh = outputHigh;
	}

	private float getInputLow() {
		return this.inputLow;
	}

	private void setInputLow(float inputLow) {
		this.inputLow = inputLow;
	}

	private float getInputHigh() {
		return this.inputHigh;
	}

	private void setInputHigh(float inputHigh) {
		this.inputHigh = inputHigh;
	}

	private String getFormula() {
		return this.formula;
	}

	private void setFormula(String formula) {
		this.formula = formula;
	}

	private float getConstA() {
		return this.constA;
	}

	private void setConstA(float constA) {
		this.constA = constA;
	}

	private float getConstB() {
		return this.constB;
	}

	private void setConstB(float constB) {
		this.constB = constB;
	}

	private float getConstC() {
		return this.constC;
	}

	private void setConstC(float constC) {
		this.constC = constC;
	}

	private float getConstD() {
		return this.constD;
	}

	private void setConstD(float constD) {
		this.constD = constD;
	}

	private float getConstE() {
		return this.constE;
	}

	private void setConstE(float constE) {
		this.constE = constE;
	}

	private float getConstF() {
		return this.constF;
	}

	private void setConstF(float constF) {
		this.constF = constF;
	}

	private float getConstG() {
		return this.constG;
	}

	private void setConstG(float constG) {
		this.constG = constG;
	}

	private String getDisplayName() {
		return this.displayName;
	}

	private void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getShortName() {
		return this.shortName;
	}

	public final void setShortName(String shortName) {
		this.shortName = shortName;
	}

	private float getPlotMin() {
		return this.plotMin;
	}

	public final void setPlotMin(float plotMin) {
		this.plotMin = plotMin;
	}

	private float getPlotMax() {
		return this.plotMax;
	}

	public final void setPlotMax(float plotMax) {
		this.plotMax = plotMax;
	}

	private float getMarkerSize() {
		return this.markerSize;
	}

	private void setMarkerSize(float markerSize) {
		this.markerSize = markerSize;
	}

	private float getMarkerSpacing() {
		return this.markerSpacing;
	}

	private void setMarkerSpacing(float markerSpacing) {
		this.markerSpacing = markerSpacing;
	}

	private boolean getVisible() {
		return this.visible;
	}

	private void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final boolean getEnabled() {
		return this.enabled;
	}

	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private float getLineWidth() {
		return this.lineWidth;
	}

	private void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public final String getStationName() {
		return this.stationName;
	}

	private void setStationName(String stationName) {
		this.stationName = stationName;
	}

	private String getFooter() {
		return this.footer;
	}

	private void setFooter(String footer) {
		this.footer = footer;
	}

	public final String getCategory() {
		return this.category;
	}

	/**
	 * setCategory is private, so category is filled by assigning the public field, and getCategory
	 * returns null until then.
	 */
	private void setCategory(String category) {
		this.category = category;
	}

	public final float getAlarmMin() {
		return this.alarmMin;
	}

	private void setAlarmMin(float alarmMin) {
		this.alarmMin = alarmMin;
	}

	public final float getAlarmMax() {
		return this.alarmMax;
	}

	private void setAlarmMax(float alarmMax) {
		this.alarmMax = alarmMax;
	}

	public final float getWarnMin() {
		return this.warnMin;
	}

	private void setWarnMin(float warnMin) {
		this.warnMin = warnMin;
	}

	public final float getWarnMax() {
		return this.warnMax;
	}

	private void setWarnMax(float warnMax) {
		this.warnMax = warnMax;
	}

	public final float getTargetValue() {
		return this.targetValue;
	}

	private void setTargetValue(float targetValue) {
		this.targetValue = targetValue;
	}

	public final float getToleranceLow() {
		return this.toleranceLow;
	}

	private void setToleranceLow(float toleranceLow) {
		this.toleranceLow = toleranceLow;
	}

	public final float getToleranceHigh() {
		return this.toleranceHigh;
	}

	private void setToleranceHigh(float toleranceHigh) {
		this.toleranceHigh = toleranceHigh;
	}

	public final float getScoreA() {
		return this.scoreA;
	}

	private void setScoreA(float scoreA) {
		this.scoreA = scoreA;
	}

	public final float getScoreB() {
		return this.scoreB;
	}

	private void setScoreB(float scoreB) {
		this.scoreB = scoreB;
	}

	public final float getScoreC() {
		return this.scoreC;
	}

	private void setScoreC(float scoreC) {
		this.scoreC = scoreC;
	}

	public final float getScoreD() {
		return this.scoreD;
	}

	private void setScoreD(float scoreD) {
		this.scoreD = scoreD;
	}

	public final float getScoreE() {
		return this.scoreE;
	}

	private void setScoreE(float scoreE) {
		this.scoreE = scoreE;
	}

	public final float getScoreF() {
		return this.scoreF;
	}

	private void setScoreF(float scoreF) {
		this.scoreF = scoreF;
	}

	public final float getScoreG() {
		return this.scoreG;
	}

	private void setScoreG(float scoreG) {
		this.scoreG = scoreG;
	}

	public final float getScoreH() {
		return this.scoreH;
	}

	private void setScoreH(float scoreH) {
		this.scoreH = scoreH;
	}

	public final float getScoreI() {
		return this.scoreI;
	}

	private void setScoreI(float scoreI) {
		this.scoreI = scoreI;
	}

	public final float getScoreJ() {
		return this.scoreJ;
	}

	private void setScoreJ(float scoreJ) {
		this.scoreJ = scoreJ;
	}

	public final float getScoreK() {
		return this.scoreK;
	}

	private void setScoreK(float scoreK) {
		this.scoreK = scoreK;
	}

	public final float getScoreL() {
		return this.scoreL;
	}

	private void setScoreL(float scoreL) {
		this.scoreL = scoreL;
	}
}
