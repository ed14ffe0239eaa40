package com.fenvezo.loss10Kv.result;

/** 损耗计算结果. */
public final class LossResult {

    /**
     * Fields here are plain storage: nothing is computed, validated or kept consistent between
     * them. Every public field can also be written directly, around its setter. Unlike LossParams,
     * this class implements neither Serializable nor Cloneable.
     */
    private String titleText;

    public String companyName;

    public String projectName;

    public String reviewer;

    public String designer;

    public String auditor;

    public String modelName;

    public String serialCode;

    public int sampleCount;

    /** 页码. */
    public int pageIndex;

    /**
     * reportPath, footer, header, titleText and statusCode have only private accessors and private
     * fields. They can be read or written only from inside this class.
     */
    private String reportPath;

    public String remark;

    private String footer;

    private String header;

    /** 损耗合计. */
    public double totalLoss;

    /** 空载损耗. */
    public double noLoadLoss;

    /** 负载损耗. */
    public double loadLoss;

    public double temperatureRise;

    public double impedance;

    public double efficiencyValue;

    public double maxTemp;

    public double minTemp;

    public double runHours;

    public double operatingRate;

    public double capacityKva;

    public double powerFactor;

    public double currentRms;

    public double peakCurrent;

    public double surplus;

    public double ambientLoad;

    public double loadFactor;

    public double reactiveLoad;

    public double activeLoad;

    public double apparentLoad;

    /** 基准电量. */
    private double baseEnergy;

    private double baseCost;

    public String unitName;

    /** 单价. */
    public double unitRate;

    public double unitCount;

    public String unitNote;

    /**
     * extraEnergy and extraCost are private with private accessors. Nothing in this class adds
     * them into totalEnergy or any charge.
     */
    private double extraEnergy;

    private double extraCost;

    /** 电量. */
    public double totalEnergy;

    /** 年份索引. */
    private int yearIndex;

    /** 计算结果. */
    public double lossCost;

    /** 线段配变容量. */
    public double tranCapa;

    /** 计算结果. */
    public double lossEnergy;

    /** 计算结果. */
    public double lossRatio;

    /** 计算结果. */
    public double annualLoss;

    /** 计算结果. */
    private String statusCode;

    /** 计算结果. */
    public double monthlyLoss;

    /** 计算结果. */
    public double peakDemand;

    /** 需量电费. */
    public double demandCharge;

    /** 计算结果. */
    public double spareCharge;

    /**
     * This is a separate field from LossParams.surcharge. Nothing here copies one into the other.
     */
    public double surcharge;

    /** 税额. */
    public double taxAmount;

    /** 总电费. */
    public double totalCharge;

    /**
     * This is independent of totalCharge, grossCharge, taxAmount and discountRate. No relation
     * such as gross minus discount is enforced; it holds whatever was last written.
     */
    public double netCharge;

    /** 计算结果. */
    public double grossCharge;

    public String remarkText;

    public String signature;

    public String approver;

    public String revision;

    public double discountRate;

    public double meterReading;

    /**
     * This is a double, so fractional counts are stored without rounding.
     */
    public double meterCount;

    /** 获取标题文本. */
    private String getTitleText() {
        return this.titleText;
    }

    /** 设置标题文本. */
    private void setTitleText(final String value) {
        this.titleText = value;
    }

    /** 获取公司名称. */
    public String getCompanyName() {
        return this.companyName;
    }

    /** 设置公司名称. */
    public void setCompanyName(final String value) {
        this.companyName = value;
    }

    /** 获取项目名称. */
    public String getProjectName() {
        return this.projectName;
    }

    /** 设置项目名称. */
    public void setProjectName(final String value) {
        this.projectName = value;
    }

    /** 获取复核人. */
    public String getReviewer() {
        return this.reviewer;
    }

    /** 设置复核人. */
    public void setReviewer(final String value) {
        this.reviewer = value;
    }

    /** 获取设计人. */
    public String getDesigner() {
        return this.designer;
    }

    /** 设置设计人. */
    public void setDesigner(final String value) {
        this.designer = value;
    }

    /** 获取设备型号. */
    public String getModelName() {
        return this.modelName;
    }

    /** 设置设备型号. */
    public void setModelName(final String value) {
        this.modelName = value;
    }

    /** 获取序列号. */
    public String getSerialCode() {
        return this.serialCode;
    }

    /** 设置序列号. */
    public void setSerialCode(final String value) {
        this.serialCode = value;
    }

    /** 获取样本数量. */
    private int getSampleCount() {
        // The getter is private while the setter is public. Outside code can set sampleCount
        // through the setter but can read it only through the public field.
        return this.sampleCount;
    }

    /** 设置样本数量. */
    public void setSampleCount(final int value) {
        this.sampleCount = value;
    }

    /** 获取页码. */
    private int getPageIndex() {
        // The getter is private while the setter is public. Outside code can read pageIndex only
        // through the public field.
        return this.pageIndex;
    }

    /** 设置页码. */
    public void setPageIndex(final int value) {
        this.pageIndex = value;
    }

    /** 获取报表路径. */
    private String getReportPath() {
        return this.reportPath;
    }

    /** 设置报表路径. */
    private void setReportPath(final String value) {
        this.reportPath = value;
    }

    /** 获取备注. */
    public String getRemark() {
        return this.remark;
    }

    /** 设置备注. */
    public void setRemark(final String value) {
        this.remark = value;
    }

    /** 获取页脚. */
    private String getFooter() {
        return this.footer;
    }

    /** 设置页脚. */
    private void setFooter(final String value) {
        this.footer = value;
    }

    /** 获取页眉. */
    private String getHeader() {
        return this.header;
    }

    /** 设置页眉. */
    private void setHeader(final String value) {
        this.header = value;
    }

    /** 获取总损耗. */
    public double getTotalLoss() {
        return this.totalLoss;
    }

    /** 设置总损耗. */
    public void setTotalLoss(final double value) {
        // This is stored as given and is not derived from noLoadLoss and loadLoss. Setting those
        // to 1.2 and 5.8 leaves totalLoss at 0.0 until this setter or the field is written.
        this.totalLoss = value;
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
     * 获取温升.
     *
     * @return 温升
     */
    public double getTemperatureRise() {
        return this.temperatureRise;
    }

    /**
     * 设置温升.
     *
     * @param value 温升
     */
    public void setTemperatureRise(final double value) {
        this.temperatureRise = value;
    }

    /**
     * 获取阻抗.
     *
     * @return 阻抗
     */
    public double getImpedance() {
        return this.impedance;
    }

    /**
     * 设置阻抗.
     *
     * @param value 阻抗
     */
    public void setImpedance(final double value) {
        this.impedance = value;
    }

    /**
     * 获取效率.
     *
     * @return 效率
     */
    public double getEfficiencyValue() {
        return this.efficiencyValue;
    }

    /**
     * 设置效率.
     *
     * @param value 效率
     */
    public void setEfficiencyValue(final double value) {
        this.efficiencyValue = value;
    }

    /**
     * 获取最高温度.
     *
     * @return 温度
     */
    public double getMaxTemp() {
        return this.maxTemp;
    }

    /**
     * 设置最高温度.
     *
     * @param value 温度
     */
    public void setMaxTemp(final double value) {
        this.maxTemp = value;
    }

    /**
     * 获取最低温度.
     *
     * @return 温度
     */
    public double getMinTemp() {
        return this.minTemp;
    }

    /**
     * 设置最低温度.
     *
     * @param value 温度
     */
    public void setMinTemp(final double value) {
        this.minTemp = value;
    }

    /**
     * 获取运行小时.
     *
     * @return 小时
     */
    public double getRunHours() {
        return this.runHours;
    }

    /**
     * 设置运行小时.
     *
     * @param value 小时
     */
    public void setRunHours(final double value) {
        this.runHours = value;
    }

    /**
     * 获取运行率.
     *
     * @return 运行率
     */
    public double getOperatingRate() {
        return this.operatingRate;
    }

    /**
     * 设置运行率.
     *
     * @param value 运行率
     */
    public void setOperatingRate(final double value) {
        this.operatingRate = value;
    }

    /**
     * 获取容量.
     *
     * @return 容量
     */
    public double getCapacityKva() {
        return this.capacityKva;
    }

    /**
     * 设置容量.
     *
     * @param value 容量
     */
    public void setCapacityKva(final double value) {
        this.capacityKva = value;
    }

    /**
     * 获取功率因数.
     *
     * @return 功率因数
     */
    public double getPowerFactor() {
        return this.powerFactor;
    }

    /**
     * 设置功率因数.
     *
     * @param value 功率因数
     */
    public void setPowerFactor(final double value) {
        this.powerFactor = value;
    }

    /**
     * 获取电流有效值.
     *
     * @return 电流
     */
    public double getCurrentRms() {
        return this.currentRms;
    }

    /**
     * 设置电流有效值.
     *
     * @param value 电流
     */
    public void setCurrentRms(final double value) {
        this.currentRms = value;
    }

    /**
     * 获取峰值电流.
     *
     * @return 电流
     */
    public double getPeakCurrent() {
        return this.peakCurrent;
    }

    /**
     * 设置峰值电流.
     *
     * @param value 电流
     */
    public void setPeakCurrent(final double value) {
        this.peakCurrent = value;
    }

    /**
     * 获取结余.
     *
     * @return 结余
     */
    public double getSurplus() {
        return this.surplus;
    }

    /**
     * 设置结余.
     *
     * @param value 结余
     */
    public void setSurplus(final double value) {
        this.surplus = value;
    }

    /** 获取环境负载. */
    public double getAmbientLoad() {
        return this.ambientLoad;
    }

    /** 设置环境负载. */
    public void setAmbientLoad(final double value) {
        this.ambientLoad = value;
    }

    /** 获取负载率. */
    public double getLoadFactor() {
        return this.loadFactor;
    }

    /** 设置负载率. */
    public void setLoadFactor(final double value) {
        this.loadFactor = value;
    }

    /** 获取无功负载. */
    public double getReactiveLoad() {
        return this.reactiveLoad;
    }

    /** 设置无功负载. */
    public void setReactiveLoad(final double value) {
        this.reactiveLoad = value;
    }

    /** 获取有功负载. */
    public double getActiveLoad() {
        return this.activeLoad;
    }

    /** 设置有功负载. */
    public void setActiveLoad(final double value) {
        this.activeLoad = value;
    }

    /** 获取视在负载. */
    public double getApparentLoad() {
        return this.apparentLoad;
    }

    /** 设置视在负载. */
    public void setApparentLoad(final double value) {
        this.apparentLoad = value;
    }

    /** 获取基准电量. */
    private double getBaseEnergy() {
        return this.baseEnergy;
    }

    /** 设置基准电量. */
    private void setBaseEnergy(final double value) {
        this.baseEnergy = value;
    }

    /** 获取基准。 */
    private double getBaseCost() {
        return this.baseCost;
    }

    /** 设置基准。 */
    private void setBaseCost(final double value) {this.baseCost = value;}

    /** 获取单位名称. */
    public String getUnitName() {
        return this.unitName;
    }

    /** 设置单位名称. */
    private void setUnitName(final String value) {
        // The setter is private while the getter is public. Outside writes to unitName go through
        // the public field.
        this.unitName = value;
    }

    /** 获取单价. */
    public double getUnitRate() {
        return this.unitRate;
    }

    /** 设置单价. */
    public void setUnitRate(final double value) {
        this.unitRate = value;
    }

    /** 获取单位数量. */
    public double getUnitCount() {
        return this.unitCount;
    }

    /** 设置单位数量. */
    public void setUnitCount(final double value) {
        this.unitCount = value;
    }

    /** 获取单位备注. */
    public String getUnitNote() {
        return this.unitNote;
    }

    /** 设置单位备注. */
    public void setUnitNote(final String value) {
        this.unitNote = value;
    }

    /** 获取附加电量. */
    private double getExtraEnergy() {
        return this.extraEnergy;
    }

    /**
     * 设置附加电量.
     *
     * @param value 电量
     */
    private void setExtraEnergy(final double value) {
        this.extraEnergy = value;
    }

    /**
     * 获取附加费用.
     *
     * @return 费用
     */
    private double getExtraCost() {
        return this.extraCost;
    }

    /**
     * 设置附加费用.
     *
     * @param value 费用
     */
    private void setExtraCost(final double value) {
        this.extraCost = value;
    }

    /**
     * 获取总电量.
     *
     * @return 电量
     */
    public double getTotalEnergy() {
        return this.totalEnergy;
    }

    /**
     * 设置总电量.
     *
     * @param value 电量
     */
    public void setTotalEnergy(final double value) {
        // This is stored as given. baseEnergy and extraEnergy are not added into it.
        this.totalEnergy = value;
    }

    /** 年份索引. */
    private int getYearIndex() {
        return this.yearIndex;
    }

    /** 年份索引. */
    private void setYearIndex(final int value) {
        this.yearIndex = value;
    }

    /**
     * 获取损耗费用.
     *
     * @return 费用
     */
    public double getLossCost() {
        return this.lossCost;
    }

    /**
     * 设置损耗费用.
     *
     * @param value 费用
     */
    public void setLossCost(final double value) {
        // This is not computed from lossEnergy and unitRate. With lossEnergy 1000 and unitRate
        // 0.5, lossCost still reads 0.0, not 500, until it is set.
        this.lossCost = value;
    }

    /**
     * 获取损耗电量.
     *
     * @return 电量
     */
    public double getLossEnergy() {
        return this.lossEnergy;
    }

    /**
     * 设置损耗电量.
     *
     * @param value 电量
     */
    public void setLossEnergy(final double value) {
        this.lossEnergy = value;
    }

    /**
     * 获取损耗率.
     *
     * @return 损耗率
     */
    public double getLossRatio() {
        return this.lossRatio;
    }

    /**
     * 设置损耗率.
     *
     * @param value 损耗率
     */
    public void setLossRatio(final double value) {
        this.lossRatio = value;
    }

    /**
     * 获取年损耗.
     *
     * @return 年损耗
     */
    public double getAnnualLoss() {
        return this.annualLoss;
    }

    /**
     * 设置年损耗.
     *
     * @param value 年损耗
     */
    public void setAnnualLoss(final double value) {
        this.annualLoss = value;
    }

    /**
     * 获取月损耗.
     *
     * @return 月损耗
     */
    public double getMonthlyLoss() {
        return this.monthlyLoss;
    }

    /**
     * 设置月损耗.
     *
     * @param value 月损耗
     */
    public void setMonthlyLoss(final double value) {
        this.monthlyLoss = value;
    }

    /**
     * 获取峰值需量.
     *
     * @return 峰值需量
     */
    public double getPeakDemand() {
        return this.peakDemand;
    }

    /**
     * 设置峰值需量.
     *
     * @param value 峰值需量
     */
    public void setPeakDemand(final double value) {
        this.peakDemand = value;
    }

    /**
     * 获取状态代码.
     *
     * @return 状态代码
     */
    private String getStatusCode() {
        return this.statusCode;
    }

    /** 设置状态码. */
    private void setStatusCode(final String value) {
        this.statusCode = value;
    }

    /**
     * 获取需量电费.
     *
     * @return 需量电费
     */
    public double getDemandCharge() {
        return this.demandCharge;
    }

    /**
     * 设置需量电费.
     *
     * @param value 需量电费
     */
    public void setDemandCharge(final double value) {
        this.demandCharge = value;
    }

    /**
     * 获取电量费用.
     *
     * @return 电量费用
     */
    public double getEnergyCharge() {
        // This reads spareCharge; there is no field named after the energy charge. getEnergyCharge
        // and the public spareCharge field are the same value, so renaming either side changes
        // which value callers see.
        return this.spareCharge;
    }

    /**
     * 设置电量费用.
     *
     * @param value 电量费用
     */
    public void setEnergyCharge(final double value) {
        // This writes spareCharge. A later direct write to spareCharge replaces what was set here,
        // and the reverse is also true.
        this.spareCharge = value;
    }

    /**
     * 获取附加费.
     *
     * @return 附加费
     */
    public double getSurcharge() {
        return this.surcharge;
    }

    /**
     * 设置附加费.
     *
     * @param value 附加费
     */
    public void setSurcharge(final double value) {
        this.surcharge = value;
    }

    /**
     * 获取税额.
     *
     * @return 税额
     */
    public double getTaxAmount() {
        return this.taxAmount;
    }

    /**
     * 设置税额.
     *
     * @param value 税额
     */
    public void setTaxAmount(final double value) {
        this.taxAmount = value;
    }

    /**
     * 获取总电费.
     *
     * @return 总电费
     */
    public double getTotalCharge() {
        return this.totalCharge;
    }

    /**
     * 设置总电费.
     *
     * @param value 总电费
     */
    public void setTotalCharge(final double value) {
        // This is not summed from demandCharge, the energy charge, surcharge and taxAmount. Each
        // of those keeps its own value, and totalCharge holds only what was written to it.
        this.totalCharge = value;
    }

    /**
     * 获取净电费.
     *
     * @return 净电费
     */
    public double getNetCharge() {
        return this.netCharge;
    }

    /**
     * 设置净电费.
     *
     * @param value 净电费
     */
    public void setNetCharge(final double value) {
        this.netCharge = value;
    }

    /**
     * 获取总电费.
     *
     * @return 总电费
     */
    public double getGrossCharge() {
        return this.grossCharge;
    }

    /**
     * 设置总电费.
     *
     * @param value 总电费
     */
    public void setGrossCharge(final double value) {
        // grossCharge and totalCharge carry the same description but are separate fields.
        // setGrossCharge(100) with no other call leaves getTotalCharge() at 0.0.
        this.grossCharge = value;
    }

    /**
     * 获取备注文本.
     *
     * @return 备注
     */
    public String getRemarkText() {
        return this.remarkText;
    }

    /**
     * 设置备注文本.
     *
     * @param value 备注
     */
    public void setRemarkText(final String value) {
        this.remarkText = value;
    }

    /**
     * 获取签名.
     *
     * @return 签名
     */
    public String getSignature() {
        return this.signature;
    }

    /**
     * 设置签名.
     *
     * @param value 签名
     */
    public void setSignature(final String value) {
        this.signature = value;
    }

    /**
     * 获取审核人.
     *
     * @return 审核人
     */
    public String getAuditor() {
        return this.auditor;
    }

    /**
     * 设置审核人.
     *
     * @param value 审核人
     */
    public void setAuditor(final String value) {
        this.auditor = value;
    }

    /**
     * 获取审批人.
     *
     * @return 审批人
     */
    public String getApprover() {
        return this.approver;
    }

    /**
     * 设置审批人.
     *
     * @param value 审批人
     */
    public void setApprover(final String value) {
        this.approver = value;
    }

    /**
     * 获取版本信息.
     *
     * @return 版本
     */
    public String getRevision() {
        return this.revision;
    }

    /**
     * 设置版本信息.
     *
     * @param value 版本
     */
    public void setRevision(final String value) {
        this.revision = value;
    }

    /**
     * 获取折扣率.
     *
     * @return 折扣率
     */
    public double getDiscountRate() {
        return this.discountRate;
    }

    /**
     * 设置折扣率.
     *
     * @param value 折扣率
     */
    public void setDiscountRate(final double value) {
        // This is only stored. No charge field in this class is reduced by it.
        this.discountRate = value;
    }

    /**
     * 获取位置.
     *
     * @return 位置
     */
    public String getLocation() {
        return this.location;
    }

    /**
     * 设置位置.
     *
     * @param value 位置
     */
    public void setLocation(final String value) {
        this.location = value;
    }

    /**
     * 获取表计读数.
     *
     * @return 读数
     */
    public double getMeterReading() {
        return this.meterReading;
    }

    /**
     * 设置表计读数.
     *
     * @param value 读数
     */
    public void setMeterReading(final double value) {
        this.meterReading = value;
    }

    /**
     * 获取表计数量.
     *
     * @return 数量
     */
    public double getMeterCount() {
        return this.meterCount;
    }

    /**
     * 设置表计数量.
     *
     * @param value 数量
     */
    public void setMeterCount(final double value) {
        this.meterCount = value;
    }

    /**
     * This is declared last but is used by getLocation/setLocation above; field order in a class
     * body does not limit access from methods. It starts null.
     */
    public String location;

}
