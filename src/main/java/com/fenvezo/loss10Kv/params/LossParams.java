/*
 * Holds loss-calculation inputs and per-element network values as a mutable record: every field is
 * a primitive, a String or a Boolean, and the class performs no computation. Callers may use the
 * public fields directly or the accessors, which read and write the same fields without checks, so
 * the two routes always agree. A few setters ignore their argument and store a fixed value, but
 * the matching public field can still be assigned any value. The copy constructor carries over a
 * small subset of fields. clone() copies every field.
 */
package com.fenvezo.loss10Kv.params;

import java.io.Serializable;

/** 损耗计算参数. */
public final class LossParams implements Serializable, Cloneable {

    /**
     * Private, and its accessors are private too, so code outside this class can neither read nor
     * set it; the copy constructor is how another instance's value gets in.
     */
    private String conductorName;

    private String insulationName;

    private String coreName;

    /**
     * Public field with a public setter but a private getter, so outside code writes it either way
     * and reads it only through the field.
     */
    public String windingMaterial;

    public String coolingType;

    /**
     * Plain int with no range check; it is 0 until set, and the class does not use it to size or
     * validate anything.
     */
    public int phaseCount;

    /**
     * setGradeLevel ignores its argument, but this field is public and can hold any int.
     * getGradeLevel returns whatever is stored, whichever way it was written.
     */
    public int gradeLevel;

    public String manufacturer;

    public String serialNumber;

    /**
     * Private with only private accessors, so it stays 0 unless code inside this class changes it.
     */
    private int ratingClass;

    private String remark;

    public String category;

    /** 电压等级. */
    public String voltageLevel;

    /**
     * Starts true. setEnabled stores false whatever it is passed, so once it is called, only a
     * direct write to this field sets it back to true. Its getter is private, so outside readers
     * use the field.
     */
    public boolean enabled = true;

    /** 额定容量. */
    public double ratedCapacity;

    /** 空载损耗. */
    public double noLoadLoss;

    /** 负载损耗. */
    public double loadLoss;

    /**
     * primaryValue and secondaryValue are independent doubles; nothing here links one to the
     * other.
     */
    public double primaryValue;

    public double secondaryValue;

    /**
     * getTemperature and getTemperatureValue both read this one field, and setTemperature and
     * setTemperatureInternal both write it, so a write through either pair is seen by both.
     */
    public double temperature;

    /**
     * Three setters (setUnitLabelInternal, setUnitLabelText and direct assignment) all write this
     * field; getUnitLabel is the only public getter.
     */
    public String unitLabel;

    /** 排序号. */
    private int sequence;

    /**
     * Leaves every field at its Java default or declared initializer: numbers 0, Strings null,
     * confirmed null, enabled true, and the other booleans false.
     */
    public LossParams() {
    }

    /** 拷贝构造.
     *
     * @param other 参数
     */
    public LossParams(final LossParams other) {
        // Copies eight fields: the three names, windingMaterial, coolingType, phaseCount,
        // gradeLevel and confirmed. Every other field keeps its constructor default; for example
        // ratedCapacity is 0 and enabled is true even if the source had 500 and false. A null
        // argument throws NullPointerException on this first read.
        this.conductorName = other.conductorName;
        this.insulationName = other.insulationName;
        this.coreName = other.coreName;
        this.windingMaterial = other.windingMaterial;
        this.coolingType = other.coolingType;
        this.phaseCount = other.phaseCount;
        this.gradeLevel = other.gradeLevel;
        // confirmed is a boxed Boolean, so its reference is copied as is and may be null.
        this.confirmed = other.confirmed;
    }

    /**
     * 读取温度.
     *
     * @return 温度
     */
    private double getTemperatureValue() {
        // Private reader of the same field that getTemperature returns.
        return this.temperature;
    }

    /**
     * 设置温度.
     *
     * @param value 温度
     */
    private void setTemperatureInternal(final double value) {
        this.temperature = value;
    }

    /**
     * 返回单位文本.
     *
     * @return 单位
     */
    private String getUnitLabelInternal() {
        return this.unitLabel;
    }

    /**
     * 设置单位文本.
     *
     * @param value 单位
     */
    private void setUnitLabelInternal(final String value) {
        this.unitLabel = value;
    }

    /**
     * 导体名称.
     *
     * @return 名称
     */
    private String getConductorName() {
        return this.conductorName;
    }

    /**
     * 设置导体名称.
     *
     * @param value 名称
     */
    private void setConductorName(final String value) {
        this.conductorName = value;
    }

    /**
     * 绝缘名称.
     *
     * @return 名称
     */
    private String getInsulationName() {
        return this.insulationName;
    }

    /**
     * 设置绝缘名称.
     *
     * @param value 名称
     */
    private void setInsulationName(final String value) {
        this.insulationName = value;
    }

    /**
     * 铁芯名称.
     *
     * @return 名称
     */
    private String getCoreName() {
        return this.coreName;
    }

    /**
     * 设置铁芯名称.
     *
     * @param value 名称
     */
    private void setCoreName(final String value) {
        this.coreName = value;
    }

    /**
     * 获取绕组材料.
     *
     * @return 材料或说明
     */
    private String getWindingMaterial() {
        return this.windingMaterial;
    }

    /**
     * 设置绕组材料.
     *
     * @param value 材料或说明
     */
    public void setWindingMaterial(final String value) {
        this.windingMaterial = value;
    }

    /**
     * 获取冷却方式.
     *
     * @return 方式或说明
     */
    private String getCoolingType() {
        return this.coolingType;
    }

    /** 设置冷却方式. */
    public void setCoolingType(final String value) {
        this.coolingType = value;
    }

    /**
     * 获取相数.
     *
     * @return 相数
     */
    private int getPhaseCount() {
        return this.phaseCount;
    }

    /** 设置相数. */
    public void setPhaseCount(final int value) {
        this.phaseCount = value;
    }

    /**
     * 获取等级.
     *
     * @return 等级
     */
    public int getGradeLevel() {
        return this.gradeLevel;
    }

    /**
     * 设置等级; 参数不使用, 固定设为 1.
     *
     * @param level 等级
     */
    public void setGradeLevel(final int level) {
        // Whatever the argument, the field ends as 1: setGradeLevel(3) followed by getGradeLevel()
        // returns 1.
        this.gradeLevel = 1;
    }

    /**
     * 获取序列号.
     *
     * @return 序列号
     */
    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * 设置序列号.
     *
     * @param value 序列号
     */
    public void setSerialNumber(final String value) {
        this.serialNumber = value;
    }

    /**
     * 能效等级.
     *
     * @return 能效等级
     */
    private int getRatingClass() {
        return this.ratingClass;
    }

    /**
     * 设置能效等级.
     *
     * @param value 能效等级
     */
    private void setRatingClass(final int value) {
        this.ratingClass = value;
    }

    /**
     * 备注.
     *
     * @return 备注
     */
    private String getRemark() {
        return this.remark;
    }

    /**
     * 设置备注.
     *
     * @param value 备注
     */
    private void setRemark(final String value) {
        this.remark = value;
    }

    /**
     * 获取电压等级.
     *
     * @return 电压等级
     */
    public String getVoltageLevel() {
        return this.voltageLevel;
    }

    /**
     * 设置电压等级.
     *
     * @param value 电压等级
     */
    public void setVoltageLevel(final String value) {
        this.voltageLevel = value;
    }

    /**
     * 获取额定容量.
     *
     * @return 额定容量
     */
    public double getRatedCapacity() {
        return this.ratedCapacity;
    }

    /**
     * 设置额定容量.
     *
     * @param value 额定容量
     */
    public void setRatedCapacity(final double value) {
        this.ratedCapacity = value;
    }

    /**
     * 获取空载损耗.
     *
     * @return 空载损耗
     */
    public double getNoLoadLoss() {
        return this.noLoadLoss;
    }

    /**
     * 设置空载损耗.
     *
     * @param value 空载损耗
     */
    public void setNoLoadLoss(final double value) {
        this.noLoadLoss = value;
    }

    /**
     * 获取负载损耗.
     *
     * @return 负载损耗
     */
    public double getLoadLoss() {
        return this.loadLoss;
    }

    /**
     * 设置负载损耗.
     *
     * @param value 负载损耗
     */
    public void setLoadLoss(final double value) {
        this.loadLoss = value;
    }

    /**
     * 获取温度.
     *
     * @return 温度
     */
    public double getTemperature() {
        return this.temperature;
    }

    /**
     * 设置温度.
     *
     * @param value 温度
     */
    public void setTemperature(final double value) {
        this.temperature = value;
    }

    /**
     * 获取单位文本.
     *
     * @return 单位
     */
    public String getUnitLabel() {
        return this.unitLabel;
    }

    /**
     * 设置单位文本.
     *
     * @param value 单位
     */
    private void setUnitLabelText(final String value) {
        this.unitLabel = value;
    }

    /**
     * 获取序号.
     *
     * @return 序号
     */
    private int getSequence() {
        return this.sequence;
    }

    /**
     * 设置序号.
     *
     * @param value 序号
     */
    private void setSequence(final int value) {
        this.sequence = value;
    }

    /** 获取长度. */
    public double getLengthMeters() {
        // The dimension fields are declared further down; Java allows methods to refer to fields
        // declared later in the class.
        return this.lengthMeters;
    }

    /** 设置长度. */
    public void setLengthMeters(final double value) {
        this.lengthMeters = value;
    }

    /** 获取宽度. */
    public double getWidthMeters() {
        return this.widthMeters;
    }

    /** 设置宽度. */
    public void setWidthMeters(final double value) {
        this.widthMeters = value;
    }

    /** 获取高度. */
    public double getHeightMeters() {
        return this.heightMeters;
    }

    /** 设置高度. */
    public void setHeightMeters(final double value) {
        this.heightMeters = value;
    }

    /** 是否已计算. */
    public boolean getCalculated() {
        // Nothing in this class sets calculated automatically; it changes only through this setter
        // or the public field.
        return this.calculated;
    }

    /** 设置是否已计算. */
    public void setCalculated(final boolean value) {
        this.calculated = value;
    }

    /** 获取电流 A. */
    public double getCurrentA() {
        return this.currentA;
    }

    /** 设置电流 A. */
    public void setCurrentA(final double value) {
        this.currentA = value;
    }

    /** 获取电流 B. */
    public double getCurrentB() {
        return this.currentB;
    }

    /** 设置电流 B. */
    public void setCurrentB(final double value) {
        this.currentB = value;
    }

    /** 获取创建人. */
    public String getCreatedBy() {
        return this.createdBy;
    }

    /** 设置创建人. */
    public void setCreatedBy(final String value) {
        this.createdBy = value;
    }

    /** 获取环境温度. */
    public double getAmbientTemp() {
        return this.ambientTemp;
    }

    /** 设置环境温度. */
    public void setAmbientTemp(final double value) {
        this.ambientTemp = value;
    }

    /** 获取日运行小时. */
    public double getDailyHours() {
        return this.dailyHours;
    }

    /** 设置日运行小时. */
    public void setDailyHours(final double value) {
        this.dailyHours = value;
    }

    /** 获取年运行小时. */
    public double getYearlyHours() {
        return this.yearlyHours;
    }

    /** 设置年运行小时. */
    public void setYearlyHours(final double value) {
        this.yearlyHours = value;
    }

    /** 获取单价. */
    public double getUnitPrice() {
        return this.unitPrice;
    }

    /** 设置单价. */
    public void setUnitPrice(final double value) {
        this.unitPrice = value;
    }

    /** 获取总价. */
    public double getPriceTotal() {
        return this.priceTotal;
    }

    /** 设置总价. */
    public void setPriceTotal(final double value) {
        this.priceTotal = value;
    }

    /** 获取电量. */
    public double getEnergyKwh() {
        return this.energyKwh;
    }

    /** 设置电量. */
    public void setEnergyKwh(final double value) {
        this.energyKwh = value;
    }

    /** 获取峰负载. */
    public double getPeakLoad() {
        return this.peakLoad;
    }

    /** 设置峰负载. */
    public void setPeakLoad(final double value) {
        this.peakLoad = value;
    }

    /** 获取谷负载. */
    public double getValleyLoad() {
        return this.valleyLoad;
    }

    /** 设置谷负载. */
    public void setValleyLoad(final double value) {
        this.valleyLoad = value;
    }

    /** 获取平均负载. */
    public double getAverageLoad() {
        return this.averageLoad;
    }

    /** 设置平均负载. */
    public void setAverageLoad(final double value) {
        this.averageLoad = value;
    }

    /** 获取损耗率. */
    public double getLossRatio() {
        return this.lossRatio;
    }

    /** 设置损耗率. */
    public void setLossRatio(final double value) {
        this.lossRatio = value;
    }

    /** 获取最大负载. */
    public double getMaxLoad() {
        return this.maxLoad;
    }

    /** 设置最大负载. */
    public void setMaxLoad(final double value) {
        this.maxLoad = value;
    }

    /** 是否已标记. */
    public boolean getMarked() {
        return this.marked;
    }

    /** 设置标记; 参数不使用, 固定设为 true. */
    public void setMarked(final boolean value) {
        // setMarked(false) still leaves marked true. Once it is true, only a direct write to the
        // field clears it.
        this.marked = true;
    }

    /** 是否已检查. */
    public boolean getChecked() {
        return this.checked;
    }

    /** 设置检查标志; 参数不使用, 固定设为 true. */
    public void setChecked(final boolean value) {
        // As with marked, setChecked(false) yields true, so clearing checked needs a direct write
        // to the field.
        this.checked = true;
    }

    /** 获取制造商. */
    public String getManufacturer() {
        return this.manufacturer;
    }

    /** 设置制造商. */
    public void setManufacturer(final String value) {
        this.manufacturer = value;
    }

    /** 获取容量系数. */
    public double getRateFactor() {
        // No range is enforced; any double, including negative values or NaN, is stored unchanged.
        return this.rateFactor;
    }

    /** 设置容量系数. */
    public void setRateFactor(final double value) {
        this.rateFactor = value;
    }

    /** 获取负载率. */
    public double getLoadRate() {
        return this.loadRate;
    }

    /** 设置负载率. */
    public void setLoadRate(final double value) {
        this.loadRate = value;
    }

    /** 是否锁定. */
    private boolean getLocked() {
        // locked and both of its accessors are private, so outside code cannot observe or change
        // it.
        return this.locked;
    }

    /** 设置锁定. */
    private void setLocked(final boolean value) {
        this.locked = value;
    }

    /** 获取效率. */
    public double getEfficiency() {
        return this.efficiency;
    }

    /** 设置效率. */
    public void setEfficiency(final double value) {
        this.efficiency = value;
    }

    /** 获取功率因数. */
    public double getPowerFactor() {
        return this.powerFactor;
    }

    /** 设置功率因数. */
    public void setPowerFactor(final double value) {
        this.powerFactor = value;
    }

    /** 获取类别. */
    public String getCategory() {
        return this.category;
    }

    /** 设置类别. */
    public void setCategory(final String value) {
        this.category = value;
    }

    /** 获取主值. */
    public double getPrimaryValue() {
        return this.primaryValue;
    }

    /** 设置主值. */
    public void setPrimaryValue(final double value) {
        this.primaryValue = value;
    }

    /** 获取副值. */
    public double getSecondaryValue() {
        return this.secondaryValue;
    }

    /** 设置副值. */
    public void setSecondaryValue(final double value) {
        this.secondaryValue = value;
    }

    /**
     * Public fields that also have public getters and setters; both routes hit the same storage.
     */
    public double lengthMeters;

    public double widthMeters;

    public double heightMeters;

    /** 已计算. */
    public boolean calculated;

    public boolean marked = false;

    public double currentA;

    public double currentB;

    /**
     * Declared alongside currentA and currentB; its accessors appear near the end of the class.
     */
    public double currentC;

    public boolean checked = false;

    public String createdBy;

    public double ambientTemp;

    /** 容量系数. */
    public double rateFactor;

    public double loadRate;

    public double efficiency;

    public double powerFactor;

    private boolean locked = false;

    public double dailyHours;

    public double yearlyHours;

    public double unitPrice;

    public double priceTotal;

    public double energyKwh;

    public double peakLoad;

    public double valleyLoad;

    public double averageLoad;

    public double lossRatio;

    public double maxLoad;

    public double minLoad;

    public double surcharge;

    public double auxRate;

    public double taxRate;

    public double costBase;

    public double costTotal;

    private double baseLoad;

    public double annualCost;

    public double monthlyCost;

    private double reserveRate;

    public double extraFee;

    /**
     * Boxed Boolean, so it has three states and is null until assigned. Unboxing it in a plain
     * boolean context while it is null throws NullPointerException.
     */
    public Boolean confirmed;

    public double scaleFactor;

    public double offset;

    public boolean deleted = false;

    public String note;

    public double lossCoefficient;

    public double lossTime;

    public double maxDemand;

    public boolean verified = false;

    /** 关系串："首节点,末节点". */
    public String stationName;

    /** 线段损耗. */
    public double lineLoss;

    /** 公变. */
    public boolean approved = false;

    // 逐段/容量法元件参数（LineLossCalculator2 与 TopoTracer）

    public String id;

    /**
     * typeCode and modelCode are free-form Strings; the class checks no format or allowed set of
     * values.
     */
    public String typeCode;

    /** 关系串："首节点,末节点". */
    public String terminals;

    public String name;

    /** 首端标记点. */
    public String sourceTerminal;

    public String modelCode;

    public String conductorModel;

    /** 首端导线段. */
    public boolean isSource = false;

    public boolean isPublic = false;

    public boolean isPrivate = false;

    public boolean seiFlag = false;

    /**
     * Plain int with no codes defined in this class; it defaults to 0.
     */
    public int meterType;

    public double inputEnergy;

    public double outputEnergy;

    /**
     * loss, copperLoss and ironLoss are stored separately, and the class never derives one from
     * the others.
     */
    public double loss;

    public double copperLoss;

    public double ironLoss;

    public double capacity;

    public double resistance;

    public double reactance;

    /**
     * impedance is not computed from resistance and reactance here; each holds whatever was last
     * written.
     */
    public double impedance;

    public double length;

    public double equivResistance;

    public double downstreamCapacity;

    public double current;

    public double voltage;

    public double voltageDrop;

    public double ratedVoltage;

    public double ratedCurrent;

    public double activeEnergy;

    public double reactiveEnergy;

    public double shapeCoefficient;

    public double auxQuantity;

    public double activeReading;

    public double reactiveReading;

    public double voltageA;

    public double voltageB;

    public double voltageC;

    public double userVoltage;

    public double userCurrent;

    public double userActive;

    public double userReactive;

    public String lineName;

    public int pointCount;

    public int lineNumber;

    /**
     * Kept as raw text; the class does not parse it or check its format.
     */
    public String dateTime;

    public boolean element;

    public double maxCurrent;

    public double minCurrent;

    public boolean pbFlag;

    public double windingR;

    public double windingX;

    public double loadReactive;

    public double loadApparent;

    public double generatorActive;

    public double generatorReactive;

    public double gridActive;

    public double gridReactive;

    public boolean hasAnalog;

    public double residentNum;

    public double residentMwh;

    public double nonResidentNum;

    public double nonResidentMwh;

    public double motiveNum;

    public double motiveMwh;

    public double compensationQ;

    /** 是否启用. */
    private boolean getEnabledInternal() {
        // Private, so outside code reads enabled through the public field.
        return this.enabled;
    }

    /** 设置启用; 参数不使用, 固定设为 false. */
    public void setEnabled(final boolean value) {
        // setEnabled(true) still leaves enabled false.
        this.enabled = false;
    }

    /** 是否已删除. */
    public boolean getDeleted() {
        return this.deleted;
    }

    /** 设置删除标志. */
    public void setDeleted(final boolean value) {
        this.deleted = value;
    }

    /** 获取备注. */
    public String getNote() {
        return this.note;
    }

    /** 设置备注. */
    public void setNote(final String value) {
        this.note = value;
    }

    /** 获取损耗时间. */
    public double getLossTime() {
        return this.lossTime;
    }

    /** 设置损耗时间. */
    public void setLossTime(final double value) {
        this.lossTime = value;
    }

    /** 获取最大需量. */
    public double getMaxDemand() {
        return this.maxDemand;
    }

    /** 设置最大需量. */
    public void setMaxDemand(final double value) {
        this.maxDemand = value;
    }

    /** 比例因子. */
    public double getScaleFactor() {
        return this.scaleFactor;
    }

    /** 设置比例因子. */
    private void setScaleFactor(final double value) {
        // The setter is private while the getter is public, so outside code changes scaleFactor
        // only through the public field.
        this.scaleFactor = value;
    }

    /** 是否已核实. */
    private boolean getVerifiedInternal() {
        // The getter is private while setVerified is public, so outside code reads verified
        // through the field.
        return this.verified;
    }

    /** 设置核实标志. */
    public void setVerified(final boolean value) {
        this.verified = value;
    }

    /** 获取电流 C. */
    public double getCurrentC() {
        return this.currentC;
    }

    /** 设置电流 C. */
    public void setCurrentC(final double value) {
        this.currentC = value;
    }

    /** 获取损耗系数. */
    public double getLossCoefficient() {
        return this.lossCoefficient;
    }

    /** 设置损耗系数. */
    public void setLossCoefficient(final double value) {
        this.lossCoefficient = value;
    }

    /**
     * 浅拷贝.
     *
     * @return 副本, 失败时为 null
     */
    @Override
    public Object clone() {
        // Starts as null and is returned as null if the copy step fails.
        LossParams clone = null;
        try {
            // Object.clone copies every field value into a new instance. Because all fields are
            // primitives, Strings or Booleans, which cannot be changed after creation, the copy
            // and the original share no state that can change.
            clone = (LossParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // LossParams implements Cloneable, so Object.clone does not throw this exception for
            // it and the null return is not reached in practice; if it were, the stack trace would
            // go to standard error.
            e.printStackTrace();
        }
        return clone;
    }
}
