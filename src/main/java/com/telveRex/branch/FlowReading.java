/*
 * Holds one reading tied to a network node: node id and area node, substation, voltage level,
 * active and reactive power with lower and upper bounds, PU-suffixed values and a set of other
 * numeric and text attributes. Every accessor only copies a value into or out of its field, so
 * nothing is computed or checked, and public fields can also be assigned directly. Where an
 * accessor is private, the public field is the only way in from outside, and private fields with
 * private accessors cannot be reached from outside at all. clone makes a field-by-field copy.
 */
package com.telveRex.branch;

import java.io.Serializable;

/**
 * Being final, the class cannot be subclassed, so its accessors and clone behave exactly as
 * written here.
 */
public final class FlowReading implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * state, unit, unitCode, the block from minValue to scale, sourceName, prefix, description,
	 * correctedValue, timeConstant, intercept and startValue are private fields with private
	 * accessors only, so outside code cannot read or write them and they stay null or 0.
	 */
	private int state;

	/**
	 * A primitive long that defaults to 0, so unlike the boxed node values in DeviceInfo it is
	 * never null, and an unset id reads as 0.
	 */
	public long nodeId;

	public String voltageLevel;
	public String substationId;

	/**
	 * No setter compares bounds: setMinActivePower(50f) followed by setMaxActivePower(20f) leaves
	 * min 50 and max 20 stored as given, and activePower is not checked against either.
	 */
	public float activePower;
	public float reactivePower;
	public float minReactivePower;
	public float maxReactivePower;
	public float minActivePower;
	public float maxActivePower;
	public float volume;
	public float mass;
	public float energy;

	private String unit;
	private String unitCode;

	private float minValue;
	private float maxValue;
	private float avgValue;
	private float stdDev;
	private float rangeValue;
	private float offset;
	private float gain;
	private float baseline;
	private float ratio;
	private float scale;

	private String sourceName;
	private String prefix;

	public String mRID;
	public String name;

	private String description;

	private float correctedValue;

	/**
	 * nominal, x0 and x have public setters but private getters, so outside code reads them
	 * through the fields.
	 */
	public float nominal;

	private float timeConstant;

	/**
	 * correction, coefficient and weight have public getters but private setters, so outside code
	 * sets them through the fields; x0Pu, xdPu and x2Pu have public accessor pairs.
	 */
	public float x0;
	public float correction;
	public float x0Pu;
	public float xdPu;
	public float coefficient;
	public float x2Pu;
	public float weight;

	/**
	 * areaNode is a String stored separately from nodeId; nothing keeps the two consistent.
	 */
	public String areaNode;

	/**
	 * delay, period and limit follow the same split as correction, a public getter and a private
	 * setter, while offsetTime has both accessors private, so its field is the only way in.
	 */
	public float delay;

	private float intercept;

	public float period;

	public float offsetTime;

	public float limit;

	private float startValue;

    /**
     * tolerance, interval, slope and xPu have full public accessor pairs.
     */
    public float tolerance;
    public float interval;
	public float slope;
	public float xPu;

	public String code;

	public float x;

	private int getState() {
        return state;
    }

	private void setState(int state) {
        this.state = state;
    }

    public final long getNodeId() {
        return this.nodeId;
    }
    /**
     * Stores the argument named tms as nodeId unchanged; any long, including negatives and 0, is
     * accepted.
     */
    public final void setNodeId(long tms) {
        this.nodeId = tms;
    }
    public final String getSubstationId() {
        return this.substationId;
    }
    public final void setSubstationId(String substationId) {
        this.substationId = substationId;
    }
    public final float getActivePower() {
        return this.activePower;
    }
    /**
     * Stores the argument named rate as activePower.
     */
    public final void setActivePower(float rate) {
        this.activePower = rate;
    }
    public final float getReactivePower() {
        return this.reactivePower;
    }
    public final void setReactivePower(float reactivePower) {
        this.reactivePower = reactivePower;
    }
    public final float getMinReactivePower() {
        return this.minReactivePower;
    }
    public final void setMinReactivePower(float value) {
        this.minReactivePower = value;
    }
    public final float getMaxReactivePower() {
        return this.maxReactivePower;
    }
    public final void setMaxReactivePower(float maxReactivePower) {
        this.maxReactivePower = maxReactivePower;
    }
    public final float getMinActivePower() {
        return minActivePower;
    }
    public final void setMinActivePower(float minActivePower) {
        this.minActivePower = minActivePower;
    }
    public final float getMaxActivePower() {
        return this.maxActivePower;
    }
    public final void setMaxActivePower(float maxActivePower) {
        this.maxActivePower = maxActivePower;
    }
    public final float getVolume() {
        return this.volume;
    }
    public final void setVolume(float volume) {
        this.volume = volume;
    }
    public final float getMass() {
        return this.mass;
    }
    public final void setMass(float mass) {
        this.mass = mass;
    }
    public final float getEnergy() {
        return this.energy;
    }
    public final void setEnergy(float energy) {
        this.energy = energy;
    }

    private String getUnit() {
        return this.unit;
    }
    private void setUnit(String unit) {
        this.unit = unit;
    }
	private String getUnitCode() {
        return unitCode;
    }
	private void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
	private float getMinValue() {
        return this.minValue;
    }
    private void setMinValue(float value) {
        this.minValue = value;
    }
	private float getMaxValue() {
        return this.maxValue;
    }
    private void setMaxValue(float value) {
        this.maxValue = value;
    }
	private float getAvgValue() {
        return this.avgValue;
    }
    private void setAvgValue(float value) {
        this.avgValue = value;
    }
	private float getStdDev() {
        return stdDev;
    }
	private void setStdDev(float stdDev) {
        this.stdDev = stdDev;
    }
	private float getRangeValue() {
        return this.rangeValue;
    }
    private void setRangeValue(float value) {
        this.rangeValue = value;
    }
    private float getOffset() {
        return offset;
    }
    private void setOffset(float offset) {
        this.offset = offset;
    }
	private float getGain() {
        return gain;
    }
	private void setGain(float gain) {
        this.gain = gain;
    }
	private float getBaseline() {
        return baseline;
    }
	private void setBaseline(float baseline) {
        this.baseline = baseline;
    }
	private float getRatio() {
        return this.ratio;
    }
	private void setRatio(float ratio) {
        this.ratio = ratio;
    }
	private float getScale() {
        return scale;
    }
	private void setScale(float scale) {
        this.scale = scale;
    }
	private String getSourceName() {
        return sourceName;
    }
	private void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
	private String getPrefix() {
        return prefix;
    }
	private void setPrefix(String prefix) {
        this.prefix = prefix;
    }
	public final String getMRID() {
        return mRID;
    }
	public final void setMRID(String mRID) {
        this.mRID = mRID;
    }

    private String getName() {
        return name;
    }

    /**
     * Writes the name field despite the parameter name, and the private description field is
     * left unchanged. Outside code reads the value through the public field, since getName is
     * private.
     */
    public final void setName(String description) {
        this.name = description;
    }

	private String getDescription() {
        return description;
    }
    private void setDescription(String description) {
        this.description = description;
    }

	private float getCorrectedValue() {
        return correctedValue;
    }
	private void setCorrectedValue(float correctedValue) {
        this.correctedValue = correctedValue;
    }

	private float getNominal() {
        return nominal;
    }

	public final void setNominal(float nominal) {
        this.nominal = nominal;
    }

    public final float getTolerance() {
        return this.tolerance;
    }

    public final void setTolerance(float value) {
        this.tolerance = value;

    }

    public final float getInterval() {
        return this.interval;
    }

    public final void setInterval(float value) {
        this.interval = value;
    }

    public final float getSlope() {
        return this.slope;
    }

    public final void setSlope(float value) {
        this.slope = value;
    }

    public final float getXPu() {
        return this.xPu;
    }

    public final void setXPu(float value) {
        this.xPu = value;
    }

	private float getTimeConstant() {
        return timeConstant;
    }
	private void setTimeConstant(float timeConstant) {
        this.timeConstant = timeConstant;
    }

    private float getX0() {
        return x0;
    }

    public final void setX0(float x0) {
        this.x0 = x0;
    }

    public final float getCorrection() {
        return correction;
    }

	private void setCorrection(float correction) {
        this.correction = correction;
    }

    public final float getX0Pu() {
        return this.x0Pu;
    }
    public final void setX0Pu(float value) {
        this.x0Pu = value;
    }
    public final float getXdPu() {
        return this.xdPu;
    }
    public final void setXdPu(float value) {
        this.xdPu = value;
    }

    public final float getCoefficient() {
        return coefficient;
    }

    private void setCoefficient(float value) {
        this.coefficient = value;
    }

    public final float getX2Pu() {
        return this.x2Pu;
    }
    public final void setX2Pu(float value) {
        this.x2Pu = value;
    }

    public final float getWeight() {
        return weight;
    }

    private void setWeight(float weight) {
        this.weight = weight;
    }

	public final String getAreaNode() {
        return areaNode;
    }
	public final void setAreaNode(String areaNode) {
        this.areaNode = areaNode;
    }

    public final float getDelay() {
        return delay;
    }

	private void setDelay(float delay) {
        this.delay = delay;
    }

	private float getIntercept() {
        return this.intercept;
    }
    private void setIntercept(float intercept) {
        this.intercept = intercept;
    }

    public final float getPeriod() {
        return period;
    }

    private void setPeriod(float period) {
        this.period = period;
    }

	 private float getOffsetTime() {
        return offsetTime;
    }
    private void setOffsetTime(float offsetTime) {
        this.offsetTime = offsetTime;
    }

    public final float getLimit() {
        return limit;
    }
    private void setLimit(float limit) {
        this.limit = limit;
    }

	private float getStartValue() {
        return startValue;
    }

	private void setStartValue(float startValue) {
        this.startValue = startValue;
    }

	public final String getCode() {
        return code;
    }
	public final void setCode(String code) {
        this.code = code;
    }

    private float getX() {
        return x;
    }
	public final void setX(float x) {
        this.x = x;
    }

    /**
     * The cast back to FlowReading happens inside, yet the declared return type is Object, so
     * callers still cast. Every field is a primitive or a String, so the copy shares no mutable
     * state with the original and changing one never affects the other.
     */
    @Override
    public final Object clone() {
        FlowReading o = null;
        try {
            o = (FlowReading) super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

	public final String getVoltageLevel() {
        return voltageLevel;
    }

    public final void setVoltageLevel(String voltageLevel) {
        this.voltageLevel = voltageLevel;
    }
}
