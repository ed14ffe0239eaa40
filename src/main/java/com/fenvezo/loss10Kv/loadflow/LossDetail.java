/*
 * Carries the values of one element in a loss result: node numbers, impedance and shunt values,
 * losses, voltages, per-phase powers, ratios and descriptive strings. No field has an initializer,
 * so numbers start at 0 and strings at null until a setter or a direct field write changes them.
 * The accessors only read or assign, with no range or null checks, so negative, NaN or null values
 * are stored as given.
 */
package com.fenvezo.loss10Kv.loadflow;

public final class LossDetail {
    public String mrid;
    public String name;
    public String type;
    /**
     * Node numbers are plain ints, and 0 is both the default and a value a caller may set, so a 0
     * here does not by itself show that the node was never assigned.
     */
    public int nodeBegin;
    public int nodeCenter;
    public int nodeEnd;
    public int phaseNum;
    /**
     * gch, bch, resistance and reactance have both a public getter and a public setter; most
     * numeric fields further down pair a public setter with a private getter.
     */
    public double gch;
    public double bch;
    public double resistance;
    public double reactance;
    /**
     * loss, noLoad and loadRate can be read from outside only through the public fields, since
     * their getters are private.
     */
    public double loss;
    public double noLoad;
    public double loadRate;
    public double volt;
    public double volt2;
    /**
     * One power value per phase; the class never sums or compares them, so any total has to be
     * formed by the caller.
     */
    public double powerA;
    public double powerB;
    public double powerC;
    /**
     * ratio, ratio2 and ratioV are stored independently, and no setter derives one from another.
     */
    public double ratio;
    public double ratio2;
    public double ratioV;
    public String subStation;
    /**
     * rLoss, xLoss, gLoss and bLoss, like gDensity and bDensity, have public setters and private
     * getters, so outside code reads them through the fields.
     */
    public double rLoss;
    public double xLoss;
    public double gLoss;
    public double bLoss;
    public double gDensity;
    public double bDensity;
    /**
     * runMode, connType, capacity and remark have public getters and setters, as do mrid, name,
     * nodeBegin, nodeCenter, gch, bch, resistance and reactance; every other public field has a
     * private getter.
     */
    public String runMode;
    public String connType;
    public double capacity;
    public String remark;
    /**
     * These six private fields are reached only through private getters and setters, so code
     * outside the class can neither read nor change them.
     */
    private String voltageName;
    private String voltageLevel;
    private int phaseCount;
    private double kA;
    private double kB;
    private double kC;

    private String getVoltageName() {
        return voltageName;
    }
    private void setVoltageName(String _voltageName) {
        voltageName = _voltageName;
    }

    public final String getMrid() {
        return mrid;
    }
    public final void setMrid(String _mrid) {
        mrid = _mrid;
    }

    public final String getName() {
        return name;
    }
    public final void setName(String _name) {
        name = _name;
    }

    private String getVoltageLevel() {
        return voltageLevel;
    }
    private void setVoltageLevel(String _voltageLevel) {
        voltageLevel = _voltageLevel;
    }

    /**
     * getType is private while setType is public, so callers set the type through the setter but
     * read it from the public field.
     */
    private String getType() {
        return type;
    }
    public final void setType(String _type) {
        type = _type;
    }

    private int getPhaseCount() {
        return phaseCount;
    }
    private void setPhaseCount(int _phaseCount) {
        phaseCount = _phaseCount;
    }

    public final int getNodeBegin() {
        return nodeBegin;
    }
    public final void setNodeBegin(int _nodeBegin) {
        nodeBegin = _nodeBegin;
    }

    public final int getNodeCenter() {
        return nodeCenter;
    }
    public final void setNodeCenter(int _nodeCenter) {
        nodeCenter = _nodeCenter;
    }

    /**
     * Same split as getType: nodeEnd is written through the public setter and read from the field,
     * unlike nodeBegin and nodeCenter, whose getters are public.
     */
    private int getNodeEnd() {
        return nodeEnd;
    }
    public final void setNodeEnd(int _nodeEnd) {
        nodeEnd = _nodeEnd;
    }

    private int getPhaseNum() {
        return phaseNum;
    }
    public final void setPhaseNum(int _phaseNum) {
        phaseNum = _phaseNum;
    }

    public final double getGch() {
        return gch;
    }
    public final void setGch(double _gch) {
        gch = _gch;
    }

    public final double getBch() {
        return bch;
    }
    public final void setBch(double _bch) {
        bch = _bch;
    }

    public final double getResistance() {
        return resistance;
    }
    public final void setResistance(double _resistance) {
        resistance = _resistance;
    }

    public final double getReactance() {
        return reactance;
    }
    public final void setReactance(double _reactance) {
        reactance = _reactance;
    }

    private double getLoss() {
        return loss;
    }
    public final void setLoss(double _loss) {
        loss = _loss;
    }

    private double getNoLoad() {
        return noLoad;
    }
    public final void setNoLoad(double _noLoad) {
        noLoad = _noLoad;
    }

    private double getLoadRate() {
        return loadRate;
    }
    public final void setLoadRate(double _loadRate) {
        loadRate = _loadRate;
    }

    private double getVolt() {
        return volt;
    }
    public final void setVolt(double _volt) {
        volt = _volt;
    }

    private double getVolt2() {
        return volt2;
    }
    public final void setVolt2(double _volt2) {
        volt2 = _volt2;
    }

    private double getPowerA() {
        return powerA;
    }
    public final void setPowerA(double _powerA) {
        powerA = _powerA;
    }

    private double getPowerB() {
        return powerB;
    }
    public final void setPowerB(double _powerB) {
        powerB = _powerB;
    }

    private double getPowerC() {
        return powerC;
    }
    public final void setPowerC(double _powerC) {
        powerC = _powerC;
    }

    private String getSubStation() {
        return subStation;
    }
    public final void setSubStation(String _subStation) {
        subStation = _subStation;
    }

    private double getRLoss() {
        return rLoss;
    }
    public final void setRLoss(double _rLoss) {
        rLoss = _rLoss;
    }

    private double getXLoss() {
        return xLoss;
    }
    public final void setXLoss(double _xLoss) {
        xLoss = _xLoss;
    }

    private double getKA() {
        return kA;
    }
    private void setKA(double _kA) {
        kA = _kA;
    }

    private double getKB() {
        return kB;
    }
    private void setKB(double _kB) {
        kB = _kB;
    }

    private double getKC() {
        return kC;
    }
    private void setKC(double _kC) {
        kC = _kC;
    }

    private double getGLoss() {
        return gLoss;
    }
    public final void setGLoss(double _gLoss) {
        gLoss = _gLoss;
    }

    private double getBLoss() {
        return bLoss;
    }
    public final void setBLoss(double _bLoss) {
        bLoss = _bLoss;
    }

    private double getRatio() {
        return ratio;
    }
    public final void setRatio(double _ratio) {
        ratio = _ratio;
    }

    private double getRatio2() {
        return ratio2;
    }
    public final void setRatio2(double _ratio2) {
        ratio2 = _ratio2;
    }

    private double getRatioV() {
        return ratioV;
    }
    public final void setRatioV(double _ratioV) {
        ratioV = _ratioV;
    }

    private double getGDensity() {
        return gDensity;
    }
    public final void setGDensity(double _gDensity) {
        gDensity = _gDensity;
    }

    private double getBDensity() {
        return bDensity;
    }
    public final void setBDensity(double _bDensity) {
        bDensity = _bDensity;
    }

    public final String getRunMode() {
        return runMode;
    }
    public final void setRunMode(String _runMode) {
        runMode = _runMode;
    }

    public final String getConnType() {
        return connType;
    }
    public final void setConnType(String _connType) {
        connType = _connType;
    }

    public final double getCapacity() {
        return capacity;
    }
    public final void setCapacity(double _capacity) {
        capacity = _capacity;
    }

    public final String getRemark() {
        return remark;
    }
    public final void setRemark(String _remark) {
        remark = _remark;
    }
}
