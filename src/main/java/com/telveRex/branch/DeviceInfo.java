/*
 * Holds one device's descriptive data (identifiers, begin and end nodes and buses, region, station
 * and voltage-level names, connection types) together with numeric values kept both plain and with
 * a PU suffix. Every accessor only copies a value into or out of its field, so nothing is computed
 * and no relation between fields is kept, and public fields can be written around the accessors.
 * Where an accessor is private, outside code must use the public field, and private fields whose
 * accessors are also private are out of outside reach. Instances can be serialized and cloned, and
 * a clone shares its maps with the original.
 */
package com.telveRex.branch;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Mutable record of a device with its nodes, voltages and impedances. The class is not final, so
 * subclasses may add fields and override clone. Setters store values as given, with no validation,
 * and the public fields may also be assigned directly.
 */
public class DeviceInfo implements Serializable, Cloneable {

	/**
	 * Kept fixed at 1, so standard Java serialization still accepts streams written before fields
	 * were added or removed, filling fields absent from the stream with their defaults; changing
	 * this number makes earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public int index;

	public String title;

	public String mRID;

	public String name;

	public String region;

	public String zone;

	/**
	 * Neither voltage nor calTime has a getter or setter in this class, so both are read and
	 * written only through these public fields; voltage starts at 0 and calTime at null.
	 */
	public float voltage; //绕组基准电压kV
	public String calTime; //计算时间

    /**
     * serial is private and so are both of its accessors, so code outside this class cannot set it
     * and it stays null unless this class itself assigns it.
     */
    private String serial;

	public String model;

	public String nodeBegin;

	public String nodeEnd;

	public String grade;

	public String batch;

	public String busBegin;

	public String busEnd;

	public int count;

	public int total;

	/**
	 * stage and phase, like serial, have only private accessors, so from outside they keep their
	 * default 0; clone still copies them.
	 */
	private int stage;
	private int phase;

    /**
     * These are boxed Longs, so they start as null rather than 0. Unboxing a null into a long
     * throws NullPointerException. Outside code can read areaNodeEnd only through the field, because
     * getAreaNodeEnd is private.
     */
    public Long areaNodeBegin;
    public Long areaNodeEnd;

    /**
     * The plain values and the PU values are independent fields: setting r leaves rPU as it was
     * and the reverse, so callers that change one form must update the other themselves. The
     * getters for r0, x0 and r0PU are private, so those three are read through the fields.
     */
    public float r;
    public float x;
    public float r0;
    public float x0;
    public float gch;
    public float bch;
    public float rPU;
    public float xPU;
    public float r0PU;
    public float x0PU;
    public float gchPU;
    public float bchPU;
    public float ratio;
    public float score;

	/**
	 * Raw Map, so keys and values are unchecked Objects and callers must cast what they read. It
	 * starts as an empty HashMap, but setProperties or a direct write may replace it with any map,
	 * including null.
	 */
	public Map properties = new HashMap();

	private float baseValue;
	private float peakValue;

	public float ratedMVA_PU;

	public float ratedMVA;

	public String stationName;

	/**
	 * These four maps start empty and, with private accessors, can only be filled or replaced by
	 * code in this class; each instance gets its own maps at construction, but a clone shares them
	 * with the original.
	 */
	private Map attributes = new HashMap();
	private Map metadata = new HashMap();

	private Map extras = new HashMap();

	private Map tags = new HashMap();

	public String highVoltageName;

	public String lowVoltageName;

	public String phaseNum;

	public float highNomkV;
	public float lowNomkV;

	/**
	 * floor has a public setter but a private getter, so outside code reads it through the field.
	 */
	public float floor;

	public String voltageLevel;
	public String voltageLevel2;

	public float rawValue;
	public float voltage2;

	private float initialValue;
	private float finalValue;
    private float spanValue;

	/**
	 * stepVolIncre and ratedCurrent can be set through public setters, but their getters are
	 * private, so reads from outside go through the fields.
	 */
	public float stepVolIncre;

	public float ratedCurrent;

	/**
	 * These four, like baseValue, peakValue, initialValue, finalValue, spanValue, epsilon to iota,
	 * kappa, mu and reserve, are private fields with private accessors only, so outside code can
	 * neither read nor write them and sees them stay 0.
	 */
	private float deviation;
	private float variance;
	private float errorRate;
	private float sensitivity;

	/**
	 * alpha to delta each have a public setter and a private getter, so outside code reads them
	 * only through the fields.
	 */
	public float alpha;
	public float beta;
	public float gamma;
	public float delta;

    private float epsilon;
    private float zeta;
    private float eta;
    private float theta;
    private float iota;

	/**
	 * A new instance starts disabled, since a boolean field defaults to false, until
	 * setEnabled(true) or a direct write.
	 */
	public boolean enabled;
	public String note;

	public String alias;

    private float kappa;
    private float mu;
    private float reserve;

	public float noLoadLoss;

	public String pointPosition;

	public String connectionType;

	public String connectionType2;
	/**
	 * junctionClock and junctionClock2 are ints that default to 0, so an unset value cannot be
	 * told apart from a stored 0.
	 */
	public int junctionClock;
	public int junctionClock2;
    /**
     * level has a public getter but a private setter, so outside code assigns it through the
     * field.
     */
    public int level;

   /**
    * Each public accessor is final, so a subclass cannot change what it reads or writes, though it
    * can still reach the public fields directly; a getter on a float or int field returns 0 until
    * something is stored.
    */
   public final float getRatedMVA() {
       return this.ratedMVA;
   }
    public final void setRatedMVA(float b) {
        this.ratedMVA = b;
    }
    public final int getIndex() {
        return this.index;
    }
    public final void setIndex(int index) {
        this.index = index;
    }
    public final String getTitle() {
        return this.title;
    }
    /**
     * setTitle is private, so outside code sets title through the public field while getTitle
     * still reads it.
     */
    private void setTitle(String title) {
        this.title = title;
    }

    public final String getMRID() {
        return this.mRID;
    }
    public final void setMRID(String str) {this.mRID = str;}

    public final String getName() {
        return this.name;
    }
    public final void setName(String id) {
        this.name = id;
    }
    public final String getRegion() {
        return this.region;
    }
    public final void setRegion(String region) {
        this.region = region;
    }
    public final String getZone() {
        return this.zone;
    }
    public final void setZone(String zone) {
        this.zone = zone;
    }
    private String getSerial() {
        return this.serial;
    }
    private void setSerial(String model) {
        this.serial = model;
    }
    public final String getModel() {
        return this.model;
    }
    public final void setModel(String model) {
        this.model = model;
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
    public final String getBusBegin() {
        return this.busBegin;
    }
    public final void setBusBegin(String busBegin) {
        this.busBegin = busBegin;
    }

    public final String getBusEnd() {
        return busEnd;
    }
    public final void setBusEnd(String busEnd) {
        this.busEnd = busEnd;
    }
    public final int getCount() {
        return this.count;
    }
    public final void setCount(int count) {
        this.count = count;
    }
    public final int getTotal() {
        return this.total;
    }
    public final void setTotal(int total) {
        this.total = total;
    }
    public final Long getAreaNodeBegin() {
        return this.areaNodeBegin;
    }
    public final void setAreaNodeBegin(Long time) {
        this.areaNodeBegin = time;
    }
    private Long getAreaNodeEnd() {
        return this.areaNodeEnd;
    }
    public final void setAreaNodeEnd(Long time) {
        this.areaNodeEnd = time;
    }
    public final float getRPU() {
        return this.rPU;
    }
    public final void setRPU(float rPU) {
        this.rPU = rPU;
    }
    public final float getXPU() {
        return this.xPU;
    }
    public final void setXPU(float xPU) {
        this.xPU = xPU;
    }
   public final float getGchPU() {
        return this.gchPU;
   }
    public final void setGchPU(float limit) {
        this.gchPU = limit;
    }
    public final float getBchPU() {
        return this.bchPU;
    }
    public final void setBchPU(float limit) {
        this.bchPU = limit;
    }
    public final float getRatio() {
        return this.ratio;
    }
    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }
    private float getBaseValue() {
        return this.baseValue;
    }
    private void setBaseValue(float value) {
        this.baseValue = value;
    }
    private float getPeakValue() {
        return this.peakValue;
    }
    private void setPeakValue(float value) {
        this.peakValue = value;
    }
    public final float getRatedMVA_PU() {
        return this.ratedMVA_PU;
    }
    /**
     * Writes ratedMVA_PU despite the parameter name. This class has no avgValue field.
     */
    public final void setRatedMVA_PU(float avgValue) {
        this.ratedMVA_PU = avgValue;
    }
    private float getFloor() {
        return this.floor;
    }
    public final void setFloor(float value) {
        this.floor = value;
    }

    public final String getVoltageLevel() {
        return this.voltageLevel;
    }
    /**
     * Stores its argument into voltageLevel despite the parameter name; voltageLevel2 has its own
     * accessor pair further down.
     */
    public final void setVoltageLevel(String note) {
        this.voltageLevel = note;
    }
    private float getInitialValue() {
        return this.initialValue;
    }
    private void setInitialValue(float value) {
        this.initialValue = value;
    }
    private float getFinalValue() {
        return this.finalValue;
    }
    private void setFinalValue(float value) {
        this.finalValue = value;
    }
    private float getSpanValue() {
        return this.spanValue;
    }
    private void setSpanValue(float value) {
        this.spanValue = value;
    }

    private float getStepVolIncre() {
        return this.stepVolIncre;
    }
    public final void setStepVolIncre(float value) {
        this.stepVolIncre = value;
    }

   private float getRatedCurrent() {
       return this.ratedCurrent;
   }
    public final void setRatedCurrent(float value) {
        this.ratedCurrent = value;
    }
    private float getDeviation() {
        return this.deviation;
    }
    private void setDeviation(float value) {
        this.deviation = value;
    }
    private float getVariance() {
        return this.variance;
    }
    private void setVariance(float value) {
        this.variance = value;
    }
    private float getErrorRate() {
        return this.errorRate;
    }
    private void setErrorRate(float value) {
        this.errorRate = value;
    }
    private float getSensitivity() {
        return this.sensitivity;
    }
    private void setSensitivity(float value) {
        this.sensitivity = value;
    }
    private float getAlpha() {
        return this.alpha;
    }
    public final void setAlpha(float value) {
        this.alpha = value;
    }
    private float getBeta() {
        return this.beta;
    }
    public final void setBeta(float value) {
        this.beta = value;
    }
    private float getGamma() {
        return this.gamma;
    }
    public final void setGamma(float value) {
        this.gamma = value;
    }
    private float getDelta() {
        return this.delta;
    }
    public final void setDelta(float value) {
        this.delta = value;
    }
    private float getEpsilon() {
        return this.epsilon;
    }
    private void setEpsilon(float value) {
        this.epsilon = value;
    }
    private float getZeta() {
        return this.zeta;
    }
    private void setZeta(float value) {
        this.zeta = value;
    }
    private float getEta() {
        return this.eta;
    }
    private void setEta(float value) {
        this.eta = value;
    }
    private float getTheta() {
        return this.theta;
    }
    private void setTheta(float value) {
        this.theta = value;
    }
    private float getIota() {
        return this.iota;
    }
    private void setIota(float value) {
        this.iota = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean b) {
        this.enabled = b;
    }
    public final String getNote() {
        return this.note;
    }

    public final void setNote(String value) {
        this.note = value;
    }
    public final String getAlias() {
        return this.alias;
    }

    public final void setAlias(String value) {
        this.alias = value;
    }
    private float getKappa() {
        return this.kappa;
    }
    private void setKappa(float value) {
        this.kappa = value;
    }
    private float getMu() {
        return this.mu;
    }
    private void setMu(float value) {
        this.mu = value;
    }

    public final String getVoltageLevel2() {
        return this.voltageLevel2;
    }

    public final void setVoltageLevel2(String value) {
        this.voltageLevel2 = value;
    }
    public final float getRawValue() {
        return this.rawValue;
    }
    public final void setRawValue(float value) {
        this.rawValue = value;
    }
    public final float getVoltage2() {
        return this.voltage2;
    }
    public final void setVoltage2(float value) {
        this.voltage2 = value;
    }
    /**
     * getR0PU is private while getX0PU is public, so of these two values only x0PU can be read
     * through a getter from outside.
     */
    private float getR0PU() {
        return this.r0PU;
    }

    public final void setR0PU(float r0PU) {
        this.r0PU = r0PU;
    }

   public final float getX0PU() {
       return x0PU;
   }
   public final void setX0PU(float value) {
       this.x0PU = value;
   }

    public final float getR() {
        return this.r;
    }

    public final void setR(float value) {
        this.r = value;
    }

    public final float getX() {
        return this.x;
    }
    public final void setX(float value) {
        this.x = value;
    }
    private float getR0() {
        return this.r0;
    }
    public final void setR0(float value) {
        this.r0 = value;
    }
    private float getX0() {
        return this.x0;
    }
    public final void setX0(float value) {
        this.x0 = value;
    }
    public final float getGch() {
        return this.gch;
    }
    public final void setGch(float value) {
        this.gch = value;
    }
    public final float getBch() {
        return this.bch;
    }
    public final void setBch(float value) {
        this.bch = value;
    }
    private float getReserve() {
        return this.reserve;
    }
    private void setReserve(float value) {
        this.reserve = value;
    }
    private int getStage() {
        return this.stage;
    }
    private void setStage(int stage) {
        this.stage = stage;
    }
    private int getPhase() {
        return this.phase;
    }
    private void setPhase(int phase) {
        this.phase = phase;
    }
    private Map getAttributes() {
        return this.attributes;
    }
    private void setAttributes(Map attributes) {
        this.attributes = attributes;
    }
    private Map getMetadata() {
        return this.metadata;
    }
    private void setMetadata(Map metadata) {
        this.metadata = metadata;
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
    /**
     * Returns the stored map itself, not a copy, so a put through the returned map changes this
     * instance, and a clone sharing the map sees the change too; the result is null if null was
     * stored.
     */
    public final Map getProperties() {
        return this.properties;
    }
    /**
     * Keeps a reference to the given map rather than copying it, so the caller and this instance
     * then share one map.
     */
    public final void setProperties(Map map) {
        this.properties = map;
    }
    public final float getScore() {
        return this.score;
    }
    public final void setScore(float value) {
        this.score = value;
    }
    public final String getStationName() {
        return this.stationName;
    }
    public final void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public final String getGrade() {
        return this.grade;
    }
    public final void setGrade(String grade) {
        this.grade = grade;
    }
    public final String getBatch() {
        return batch;
    }
    public final void setBatch(String batch) {
        this.batch = batch;
    }
    public final String getHighVoltageName() {
        return highVoltageName;
    }
    public final void setHighVoltageName(String highVoltageName) {
       this.highVoltageName = highVoltageName;
    }
    public final String getLowVoltageName() {
        return this.lowVoltageName;
    }
    public final void setLowVoltageName(String code) {this.lowVoltageName = code;}
    public final String getPhaseNum() {
       return this.phaseNum;
    }
    public final void setPhaseNum(String note) {
       this.phaseNum = note;
    }
    public final float getHighNomkV() {
        return this.highNomkV;
    }
    /**
     * Stores the value named weight into highNomkV; highNomkV and lowNomkV are not checked against
     * each other or against voltage.
     */
    public final void setHighNomkV(float weight) {
        this.highNomkV = weight;
    }
    public final float getLowNomkV() {
        return this.lowNomkV;
    }

    public final void setLowNomkV(float value) {
        this.lowNomkV = value;
    }

    public final float getNoLoadLoss() {
        return this.noLoadLoss;
    }

    public final void setNoLoadLoss(float value) {
        this.noLoadLoss = value;
    }

    public final String getPointPosition() {
        return this.pointPosition;
    }
    public final void setPointPosition(String pointPosition) {
        this.pointPosition = pointPosition;
    }
    public final String getConnectionType() {return this.connectionType;}
    /**
     * Writes connectionType despite the parameter name.
     */
    public final void setConnectionType(String output) {
        this.connectionType = output;
    }
    public final String getConnectionType2() {
        return this.connectionType2;
    }
    public final void setConnectionType2(String connectionType2) {
        this.connectionType2 = connectionType2;
    }
    public final int getJunctionClock() {
        return this.junctionClock;
    }
    public final void setJunctionClock(int i) {
        this.junctionClock = i;
    }
    public final int getJunctionClock2() {
        return this.junctionClock2;
    }
    public final void setJunctionClock2(int prio) {
        this.junctionClock2 = prio;
    }

    public final int getLevel() {
        return this.level;
    }
    private void setLevel(int level) {
        this.level = level;
    }
    /**
     * Not final, so a subclass may override it; it returns Object, so callers cast the result
     * back, for example (DeviceInfo) d.clone().
     */
    public Object clone() {
        Object obj = null;

        try {
            // Object.clone copies every field value into a new instance of the same runtime class.
            // Strings and Longs are immutable, so sharing them changes nothing, but the five maps
            // are the same objects in both copies: after copy.getProperties().put(k, v), the
            // original's map holds k as well.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            // If the exception is raised, the trace goes to standard error and the method returns
            // null rather than throwing, so callers must handle a null copy.
            e.printStackTrace();
        }

        return obj;
    }
}
