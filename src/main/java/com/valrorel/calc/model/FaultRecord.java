/*
 * Mutable holder for one fault event: text ids, type, location and phase, float prefault voltage
 * and distance, long start and end times, int level and breaker count, and six float MVA values,
 * with a shallow clone. All fields are public. The getters for every text field, prefaultVoltage,
 * faultDistance and mvaE are private, so those values are read through the fields.
 */
package com.valrorel.calc.model;

public final class FaultRecord implements Cloneable {
	public String faultId;

	public String faultName;

	public String faultType;

	public float prefaultVoltage;

	public String faultLocation;

	public float faultDistance;

	public String faultPhase;

	/**
	 * startTime and endTime are plain longs with no check between them, so an end before the start
	 * is accepted; both are 0 until set.
	 */
	public long startTime;

	public long endTime;

	public String description;

	public String comment;

	public int shortCircuitLevel;

	public int breakerCount;

	/**
	 * The six MVA floats share no logic; only getMvaE is private, so mvaE is read outside only
	 * through its field.
	 */
	public float mvaA;

	public float mvaB;

	public float mvaC;

	public float mvaD;

	public float mvaE;

	public float mvaF;

	private String getFaultId() {
		return this.faultId;
	}

	public final void setFaultId(String faultId) {
		this.faultId = faultId;
	}

	private String getFaultName() {
		return this.faultName;
	}

	public final void setFaultName(String faultName) {
		this.faultName = faultName;
	}

	private String getFaultType() {
		return this.faultType;
	}

	public final void setFaultType(String faultType) {
		this.faultType = faultType;
	}

	private float getPrefaultVoltage() {
		return this.prefaultVoltage;
	}

	public final void setPrefaultVoltage(float prefaultVoltage) {
		this.prefaultVoltage = prefaultVoltage;
	}

	private String getFaultLocation() {
		return this.faultLocation;
	}

	public final void setFaultLocation(String faultLocation) {
		this.faultLocation = faultLocation;
	}

	private float getFaultDistance() {
		return this.faultDistance;
	}

	public final void setFaultDistance(float faultDistance) {
		this.faultDistance = faultDistance;
	}

	private String getFaultPhase() {
		return this.faultPhase;
	}

	public final void setFaultPhase(String faultPhase) {
		this.faultPhase = faultPhase;
	}

	public final long getStartTime() {
		return this.startTime;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final long getEndTime() {
		return this.endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	private String getDescription() {
		return this.description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	private String getComment() {
		return this.comment;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final int getShortCircuitLevel() {
		return this.shortCircuitLevel;
	}

	public final void setShortCircuitLevel(int shortCircuitLevel) {
		this.shortCircuitLevel = shortCircuitLevel;
	}

	public final int getBreakerCount() {
		return this.breakerCount;
	}

	public final void setBreakerCount(int breakerCount) {
		this.breakerCount = breakerCount;
	}

	public final float getMvaA() {
		return this.mvaA;
	}

	public final void setMvaA(float mvaA) {
		this.mvaA = mvaA;
	}

	public final float getMvaB() {
		return this.mvaB;
	}

	public final void setMvaB(float mvaB) {
		this.mvaB = mvaB;
	}

	public final float getMvaC() {
		return this.mvaC;
	}

	public final void setMvaC(float mvaC) {
		this.mvaC = mvaC;
	}

	public final float getMvaD() {
		return this.mvaD;
	}

	public final void setMvaD(float mvaD) {
		this.mvaD = mvaD;
	}

	private float getMvaE() {
		return this.mvaE;
	}

	public final void setMvaE(float mvaE) {
		this.mvaE = mvaE;
	}

	public final float getMvaF() {
		return this.mvaF;
	}

	public final void setMvaF(float mvaF) {
		this.mvaF = mvaF;
	}

	/**
	 * Object.clone copies each field; with only primitives and immutable Strings, changes to the
	 * copy never reach the original. Null comes back only if super.clone throws, which
	 * implementing Cloneable rules out.
	 */
	@Override
	public final Object clone() {
		FaultRecord obj = null;
		try {
			obj = (FaultRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
