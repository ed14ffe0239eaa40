/*
 * Holds one project or line record as a mutable bean that can be serialized and copied with clone.
 * Setters store their argument unchanged and getters return the field. Nothing derives the
 * per-unit values from r, x and bch, and nothing checks any limit. A few String fields start as
 * empty text and two HashMap fields start as fresh empty maps, while the rest start at Java
 * defaults. clone makes a field-by-field copy, so the copy and the original share the same map
 * objects.
 */
package com.telveRex.branch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 项目信息实体类
 * 
 * 用于存储项目的基本信息、测试参数、统计数据等
 *
 */
public class ProjectInfo implements Serializable, Cloneable {

	private static final long SERIAL_VERSION = 1L;

	/**
	 * recordCount is private with private accessors.
	 */
	private int recordCount;

	/**
	 * These four strings, and busBegin and busEnd below, start as empty strings. They are
	 * non-null until something assigns null, while the other String fields start as null.
	 */
	public String testName = "";
	public String areaName = "";
	public String mRID = "";
	public String machineNo = "";
	/**
	 * aCLine and calTime have no accessors, so they are read and written only through the public
	 * fields.
	 */
	public String aCLine; //所属线路
	public String calTime; //计算时间
	public String type;
	/**
	 * nodeBegin and nodeEnd are strings, while areaNodeBegin and areaNodeEnd below are longs; the
	 * class keeps these forms separate and converts nothing.
	 */
	public String nodeBegin;
	public String nodeEnd;
	public String physicsNodeBegin;
	public String physicsNodeEnd;

	public long areaNodeBegin;
	public long areaNodeEnd;

	public String busBegin = "";
	public String busEnd = "";

	/**
	 * passCount and failCount are set independently and accept any int, including negatives.
	 */
	public int passCount;
	public int failCount;
	/**
	 * Resistance in per unit: r divided by the base impedance.
	 */
	public float rPu;

	/**
	 * xPu, bchPu and the raw r, x and bch values are stored independently. Setting r does not
	 * update rPu, so the two stay in step only if callers set both.
	 */
	public float xPu;
	public float bchPu;
	public float r;
	public float x;
	public float bch;

	/**
	 * capacityPu, density, weight and nomkV have public accessors and no unit conversion.
	 */
	public float capacityPu;
	public float density;
	public float weight;
	public float nomkV;

	public String voltageLevel;
	/**
	 * createdAt is a boxed Long that is null until set, and only private accessors touch it.
	 */
	private Long createdAt;
	public float lineLength;

	public boolean valid;

	/**
	 * sampleCount and measureSpan are private with private accessors.
	 */
	private int sampleCount;
	private float measureSpan;

	/**
	 * partNo and lot have public setters but private getters, so outside code reads them through
	 * the fields.
	 */
	public String partNo;
	public String lot;
	public String startSt;
	public String endSt;
	public String startStName;
	public String endStName;

	/**
	 * baseCurrent is stored as given; nothing here relates it to nomkV.
	 */
	public float baseCurrent;

	/**
	 * The ratio fields are private with private accessors. ratioF is a double while the others are
	 * floats, so its accessors take and return a double.
	 */
	private float ratioA;
	private float ratioB;
	private float ratioC;
	private float ratioD;
	private float ratioE;
	private double ratioF;
	private float ratioG;
	private float ratioH;

	public String unitName;
	public String unitCode;

	private String extraInfo;

	/**
	 * maxValue, minValue and avgValue are boxed and start as null, and their getters are private.
	 * Reading one into a float while it is null throws NullPointerException on unboxing.
	 */
	public Float maxValue;
	public Float minValue;
	public Float avgValue;

	/**
	 * r0Pu, x0Pu and bch0Pu are stored apart from rPu, xPu and bchPu, so setting one group leaves
	 * the other unchanged. getBch0Pu is private, while the other two getters are public.
	 */
	public float r0Pu;
	public float x0Pu;
	public float bch0Pu;

	/**
	 * reportPath has public accessors, archivePath has a public getter and a private setter,
	 * backupPath has private accessors and tempNote has none. The class treats all of them as
	 * plain strings and touches no files.
	 */
	public String reportPath;
	public String archivePath;
	private String backupPath;
	private String tempNote;

	/**
	 * Raw-typed maps created for each instance, so every new object gets its own pair. clone does
	 * not copy them, so a clone and its original share both maps.
	 */
	private Map extras = new HashMap();
	private Map tags = new HashMap();

	public String phaseSeq;
	/**
	 * The four limit fields are boxed and start as null. Their getters are public and their
	 * setters private, so callers must assign the fields and check for null before unboxing.
	 */
	public Float upperLimit;
	public Float lowerLimit;
	public Float warnLimit;
	public Float alarmLimit;

	private Float getMaxValue() {
		return this.maxValue;
	}

	public final void setMaxValue(Float maxValue) {
		this.maxValue = maxValue;
	}

	private Float getMinValue() {
		return this.minValue;
	}

	public final void setMinValue(Float minValue) {
		this.minValue = minValue;
	}

	private Float getAvgValue() {
		return this.avgValue;
	}

	public final void setAvgValue(Float avgValue) {
		this.avgValue = avgValue;
	}

	public final float getWeight() {
		return this.weight;
	}

	public final void setWeight(float weight) {
		this.weight = weight;
	}

	public final float getLineLength() {
		return this.lineLength;
	}

	public final void setLineLength(float lineLength) {
		this.lineLength = lineLength;
	}

	private int getRecordCount() {
		return this.recordCount;
	}

	private void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public final String getTestName() {
		return this.testName;
	}

	/**
	 * setTestName is private, so outside code sets the name by assigning testName, which then
	 * stops being the initial empty text and can even hold null.
	 */
	private void setTestName(String testName) {
		this.testName = testName;
	}

	public final String getAreaName() {
		return this.areaName;
	}

	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public final String getMRID() {
		return this.mRID;
	}

	public final void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public final String getMachineNo() {
		return this.machineNo;
	}

	public final void setMachineNo(String machineNo) {
		this.machineNo = machineNo;
	}

	public final String getType() {
		return this.type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getNodeBegin() {
		return this.nodeBegin;
	}

	public final void setNodeBegin(String nodeBegin) {
		this.nodeBegin = nodeBegin;
	}

	public final String getNodeEnd() {
		return this.nodeEnd;
	}

	public final void setNodeEnd(String nodeEnd) {
		this.nodeEnd = nodeEnd;
	}

	public final long getAreaNodeBegin() {
		return this.areaNodeBegin;
	}

	public final void setAreaNodeBegin(long areaNodeBegin) {
		this.areaNodeBegin = areaNodeBegin;
	}

	public final long getAreaNodeEnd() {
		return this.areaNodeEnd;
	}

	public final void setAreaNodeEnd(long areaNodeEnd) {
		this.areaNodeEnd = areaNodeEnd;
	}

	public final String getBusBegin() {
		return this.busBegin;
	}

	public final void setBusBegin(String busBegin) {
		this.busBegin = busBegin;
	}

	public final String getBusEnd() {
		return this.busEnd;
	}

	public final void setBusEnd(String busEnd) {
		this.busEnd = busEnd;
	}

	public final int getPassCount() {
		return this.passCount;
	}

	public final void setPassCount(int passCount) {
		this.passCount = passCount;
	}

	public final int getFailCount() {
		return this.failCount;
	}

	public final void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public final float getRPu() {
		return this.rPu;
	}

	public final void setRPu(float rPu) {
		this.rPu = rPu;
	}

	public final float getXPu() {
		return this.xPu;
	}

	public final void setXPu(float xPu) {
		this.xPu = xPu;
	}

	public final float getBchPu() {
		return this.bchPu;
	}

	public final void setBchPu(float bchPu) {
		this.bchPu = bchPu;
	}

	public final float getCapacityPu() {
		return this.capacityPu;
	}

	public final void setCapacityPu(float capacityPu) {
		this.capacityPu = capacityPu;
	}

	public final float getDensity() {
		return this.density;
	}

	public final void setDensity(float density) {
		this.density = density;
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

	public final void setNomkV(float nomkV) {
		this.nomkV = nomkV;
	}

	private Long getCreatedAt() {
		return this.createdAt;
	}

	private void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public final boolean getValid() {
		return this.valid;
	}

	public final void setValid(boolean valid) {
		this.valid = valid;
	}

	private int getSampleCount() {
		return this.sampleCount;
	}

	private void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	private float getMeasureSpan() {
		return this.measureSpan;
	}

	private void setMeasureSpan(float measureSpan) {
		this.measureSpan = measureSpan;
	}

	private String getPartNo() {
		return this.partNo;
	}

	public final void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	private String getLot() {
		return this.lot;
	}

	public final void setLot(String lot) {
		this.lot = lot;
	}

	public final String getStartSt() {
		return this.startSt;
	}

	public final void setStartSt(String startSt) {
		this.startSt = startSt;
	}

	public final String getEndSt() {
		return this.endSt;
	}

	public final void setEndSt(String endSt) {
		this.endSt = endSt;
	}

	public final float getBaseCurrent() {
		return this.baseCurrent;
	}

	public final void setBaseCurrent(float baseCurrent) {
		this.baseCurrent = baseCurrent;
	}

	private float getRatioA() {
		return this.ratioA;
	}

	private void setRatioA(float ratioA) {
		this.ratioA = ratioA;
	}

	private float getRatioB() {
		return this.ratioB;
	}

	private void setRatioB(float ratioB) {
		this.ratioB = ratioB;
	}

	private float getRatioC() {
		return this.ratioC;
	}

	private void setRatioC(float ratioC) {
		this.ratioC = ratioC;
	}

	private float getRatioD() {
		return this.ratioD;
	}

	private void setRatioD(float ratioD) {
		this.ratioD = ratioD;
	}

	private float getRatioE() {
		return this.ratioE;
	}

	private void setRatioE(float ratioE) {
		this.ratioE = ratioE;
	}

	private double getRatioF() {
		return this.ratioF;
	}

	private void setRatioF(double ratioF) {
		this.ratioF = ratioF;
	}

	private float getRatioG() {
		return this.ratioG;
	}

	private void setRatioG(float ratioG) {
		this.ratioG = ratioG;
	}

	private float getRatioH() {
		return this.ratioH;
	}

	private void setRatioH(float ratioH) {
		this.ratioH = ratioH;
	}

	public final String getUnitName() {
		return this.unitName;
	}

	private void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public final String getUnitCode() {
		return this.unitCode;
	}

	public final void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public final float getR() {
		return this.r;
	}

	public final void setR(float r) {
		this.r = r;
	}

	public final float getX() {
		return this.x;
	}

	public final void setX(float x) {
		this.x = x;
	}

	public final float getBch() {
		return this.bch;
	}

	public final void setBch(float bch) {
		this.bch = bch;
	}

	public final String getReportPath() {
		return this.reportPath;
	}

	public final void setReportPath(String reportPath) {
		this.reportPath = reportPath;
	}

	private Map getExtras() {
		return this.extras;
	}

	private void setExtras(Map extras) {
		this.extras = extras;
	}

	private Map getTags() {
		return this.tags;
	}

	private void setTags(Map tags) {
		this.tags = tags;
	}

	private String getExtraInfo() {
		return this.extraInfo;
	}

	private void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public final String getStartStName() {
		return this.startStName;
	}

	public final void setStartStName(String startStName) {
		this.startStName = startStName;
	}

	public final String getEndStName() {
		return this.endStName;
	}

	public final void setEndStName(String endStName) {
		this.endStName = endStName;
	}

	public final String getArchivePath() {
		return this.archivePath;
	}

	private void setArchivePath(String archivePath) {
		this.archivePath = archivePath;
	}

	private String getBackupPath() {
		return this.backupPath;
	}

	private void setBackupPath(String backupPath) {
		this.backupPath = backupPath;
	}

	public final String getPhysicsNodeBegin() {
		return this.physicsNodeBegin;
	}

	public final void setPhysicsNodeBegin(String physicsNodeBegin) {
		this.physicsNodeBegin = physicsNodeBegin;
	}

	public final String getPhysicsNodeEnd() {
		return this.physicsNodeEnd;
	}

	public final void setPhysicsNodeEnd(String physicsNodeEnd) {
		this.physicsNodeEnd = physicsNodeEnd;
	}

	public final String getPhaseSeq() {
		return this.phaseSeq;
	}

	public final void setPhaseSeq(String phaseSeq) {
		this.phaseSeq = phaseSeq;
	}

	public final Float getUpperLimit() {
		return this.upperLimit;
	}

	private void setUpperLimit(Float upperLimit) {
		this.upperLimit = upperLimit;
	}

	public final Float getLowerLimit() {
		return this.lowerLimit;
	}

	private void setLowerLimit(Float lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public final Float getWarnLimit() {
		return this.warnLimit;
	}

	private void setWarnLimit(Float warnLimit) {
		this.warnLimit = warnLimit;
	}

	public final Float getAlarmLimit() {
		return this.alarmLimit;
	}

	private void setAlarmLimit(Float alarmLimit) {
		this.alarmLimit = alarmLimit;
	}

	public final float getR0Pu() {
		return this.r0Pu;
	}

	public final void setR0Pu(float r0Pu) {
		this.r0Pu = r0Pu;
	}

	public final float getX0Pu() {
		return this.x0Pu;
	}

	public final void setX0Pu(float x0Pu) {
		this.x0Pu = x0Pu;
	}

	private float getBch0Pu() {
		return this.bch0Pu;
	}

	public final void setBch0Pu(float bch0Pu) {
		this.bch0Pu = bch0Pu;
	}

	@Override
	public Object clone() {
		// Starts as null so the method has a value to return if super.clone throws.
		ProjectInfo copy = null;

		try {
			// Object.clone copies each field value, so references such as extras, tags and the
			// boxed Float fields point to the same objects in the copy. Strings and boxed values
			// cannot change in place, but a change made to either map shows in both copies.
			copy = (ProjectInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return copy;
	}
}
