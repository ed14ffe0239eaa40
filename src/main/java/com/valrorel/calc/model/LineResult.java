/*
 * Mutable holder for a line's sequence number, code, name, type and float ratio plus min, max,
 * average, sum and peak values, with a shallow clone. Every field is public, and the getters for
 * code, name, type and ratio are private. The statistics are set separately, so nothing keeps
 * minValue at or below maxValue.
 */
package com.valrorel.calc.model;

public final class LineResult implements Cloneable {
	/**
	 * Boxed Long: null until set, and getSequence returns that null.
	 */
	public Long sequence;

	public String lineCode;

	public String lineName;

	public String lineType;

	public float ratio;

	public float minValue;

	public float maxValue;

	public float avgValue;

	public float sumValue;

	public float peakValue;

	private String getLineCode() {
		return this.lineCode;
	}

	public final void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	private String getLineName() {
		return this.lineName;
	}

	public final void setLineName(String lineName) {
		this.lineName = lineName;
	}

	private String getLineType() {
		return this.lineType;
	}

	public final void setLineType(String lineType) {
		this.lineType = lineType;
	}

	private float getRatio() {
		return this.ratio;
	}

	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public final Long getSequence() {
		return this.sequence;
	}

	public final void setSequence(Long l) {
		this.sequence = l;
	}

	public final float getMinValue() {
		return this.minValue;
	}

	public final void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public final float getMaxValue() {
		return this.maxValue;
	}

	public final void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public final float getAvgValue() {
		return this.avgValue;
	}

	public final void setAvgValue(float avgValue) {
		this.avgValue = avgValue;
	}

	public final float getSumValue() {
		return this.sumValue;
	}

	public final void setSumValue(float sumValue) {
		this.sumValue = sumValue;
	}

	public final float getPeakValue() {
		return this.peakValue;
	}

	public final void setPeakValue(float peakValue) {
		this.peakValue = peakValue;
	}

	/**
	 * Object.clone copies every field; the boxed sequence is shared between both objects, which is
	 * harmless because Long is immutable.
	 */
	@Override
	public final Object clone() {
		LineResult obj = null;
		try {
			obj = (LineResult) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
}
