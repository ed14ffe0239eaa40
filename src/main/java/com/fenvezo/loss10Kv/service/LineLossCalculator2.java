/*
 * Computes a feeder's theoretical energy losses over a fixed 24-hour window and turns them into
 * one LossResult per element plus one summary LossResult for the whole line. calculateLineLoss
 * pads the node ids, gets a device map from TopoMainProcess and has TopoTracer build the
 * LossParams element list. It then runs prepareTopology (loop search and parameter check) and
 * computeStaticSums, followed by computeLossDirect or, after setUseAltMode(true),
 * computeLossSegmented. Elements are linked only through their comma-separated terminals strings.
 * The traversal helpers walk these links from the source line's sourceTerminal, guarded by
 * visitedFlags, and write energies, losses, currents and voltages straight into the shared
 * LossParams objects. All intermediate totals live in instance fields, so each step reads what the
 * step before it left behind.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.loss10Kv.params.LossParams;
import com.fenvezo.loss10Kv.result.LossResult;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.PlanningUtil;
import com.telveRex.service.impl.TopoMainProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 线损计算核心类
 * <p>
 * 支持两种计算方式：
 * 1. 直接计算 - 默认
 * 2. 逐段计算 - 通过 setUseAltMode(true) 启用
 */
public final class LineLossCalculator2 {

    // 拓扑遍历状态
    private LinkedList loopStack = new LinkedList(); // 起始端点栈
    /**
     * Holds the ids of enabled records that checkNodeConfig finds missing a name, model, capacity,
     * length or conductor model; checkNodeConfig clears and refills it on every call.
     */
    private LinkedList isolatedNodes = new LinkedList(); // 孤立节点列表

    private double sourceVoltage;
    private double loadCoefficient;

    // 配变统计
    private double sumCopperLoss; // 公用变铜损参数总和
    private double sumIronLoss; // 公用变铁损参数总和
    private double totalCapacity; // 配变总容量
    /**
     * Also the denominator, squared, in computeEquivalentResistance, so in segmented mode each
     * line's equivalent resistance is weighted by sold energy instead of nameplate capacity.
     */
    private double sumPbCapacity; // 配变容量总和（逐段计算时为售出电量总和）
    private String label;

    // 变压器统计
    private int publicTransformerCount; // 公用变压器台数
    private int privateTransformerCount; // 专用变压器台数
    private double publicCapacity; // 公用变容量
    private double privateCapacity; // 专用变容量
    private double sumLineCapacity; // 导线电抗总和
    private double sumLineLoad; // 导线长度总和
    private double sumEquivResistance; // 等值电阻总和

    // 功率和损耗
    private double powerFactor; // 功率因数
    private double copperLoss; // 铜损
    private double ironLoss; // 铁损
    private double copperLossRate; // 铜损率
    private double ironLossRate; // 铁损率
    private double totalLineLoss; // 导线损耗总和
    private double equivalentLoad;
    private double totalLoss; // 总损耗
    private double lineLossRate; // 线损率
    private double transformerLoadRate; // 变压器负载率
    private double activePower; // 供电有功电量
    private double reactivePower; // 供电无功电量
    private double activeLoad; // 首端有功电量
    private double reactiveLoad; // 首端无功电量
    /**
     * Derived as sqrt(P²+Q²)/(√3·U·24) from the source line's daily active and reactive energy, so
     * it is an average current over the day.
     */
    private double currentMagnitude; // 首端电流
    private double ratedCurrent; // 额定电流

    private double lossFactor;
    private double sumElementResistance; // 等值电阻累计值
    private double resistanceMargin;
    private double nominalVoltage; // 首端电压

    /**
     * Starts at 1 and nothing in this file changes it; the value 1 turns on the stricter per-phase
     * current checks for public 20124 transformers in checkNodeConfig.
     */
    private int calcMode = 1;
    private int sequence;

    private double transformerLoss; // 配变等值电阻
    /**
     * Holds the source line's shapeCoefficient, which every copper-loss and line-loss formula in
     * both loss methods uses as a multiplier.
     */
    private double equivalentResistance; // 首端损耗系数
    /**
     * Set to 24 at the start of both loss methods; every energy figure in this class is a per-day
     * amount built on it.
     */
    private double hoursPerDay; // 计算小时数
    private double reserveValue;
    private double segmentAllowance;
    private double lineCapacity;
    private double capacityTotal;
    private double segmentTotal;
    private double ratedVoltageKv;
    private double elementCapacity;
    private double balanceValue;
    /**
     * Accumulates 0.0005 times 24 for each unit of auxQuantity on enabled 20108 elements.
     */
    private double auxLoss; // 辅助损耗
    private double ratedThroughput;
    private double balanceCheck;
    private double rawLoss;
    private String supplyArea;
    private String startNode;
    private int loopLimit;
    private int loopCount;
    private char[] charBuffer;
    private String resultText;
    /**
     * Set by calculateLineLoss from the TopoTracer result; every private method iterates this
     * list, so they must not run before it is assigned.
     */
    private List elements; // 元件列表
    private List feederList;
    private List transformerList;
    private List resistanceTypes; // 电阻类型列表
    private double[] segmentLoads;
    /**
     * Its keys are created only by resetVisited; findUnvisitedNodes scans the keys, so a relation
     * that resetVisited never saw cannot be reached by any walk.
     */
    private Map visitedFlags = new HashMap(); // 关系串访问标记（String -> Boolean）
    private Map loopCounts = new HashMap(); // 关系串访问次数（String -> Integer）
    /**
     * Written by addLineCapacity during sumLineSei and read by distributeSegmentLoss to split
     * energy between sibling lines.
     */
    private Map capacityByTerminals = new HashMap(); // 导线下游容量（关系串 -> Double）
    TheoCalcLogList logList;
    private TheoCalcLog currentLog;
    /**
     * Read by callers after calculateLineLoss; false means the returned list holds no records.
     */
    public boolean calcSuccess;
    /**
     * Also handed to TopoTracer, so it must be set through setUseAltMode before calculateLineLoss
     * runs.
     */
    boolean useAltMode = false; // 是否使用逐段计算法
    private int counter;

    /**
     * true selects computeLossSegmented and makes the traversals weight transformers by
     * outputEnergy (sold energy); false, the default, selects computeLossDirect and weights them
     * by nameplate capacity.
     */
    public final void setUseAltMode(boolean altMode) {
        useAltMode = altMode;
    }

    /**
     * 计算线路损耗 - 主入口方法
     *
     * @return 各元件及线路汇总的计算结果，拓扑或元件构建失败时返回 null
     */
    public final List calculateLineLoss(String unitId, String lineNo, String month, String nodes,
                                        DisControlArea area, TheoCalcLogList logList) {
        // calcSuccess is cleared first, so the early null return for a missing device map leaves
        // it false.
        this.logList = logList;
        this.calcSuccess = false;
        List resultList = new ArrayList();
        TopoTracer builder = new TopoTracer(useAltMode);
        // The dashes are stripped to leave a year-month string: the result code reads the year
        // from characters 0 to 4 and the month from 4 to 6, so a value shorter than six characters
        // after stripping makes substring throw outside the try block.
        String period = month.replace("-", "");
        String[] nodeParts = nodes.split("-");
        List nodeIds = new ArrayList();
        for (int i = 0; i < nodeParts.length; i++) {
            // Each dash-separated node number becomes a seven-character id: "5" becomes "0010005"
            // and "12" becomes "0010012". A part that does not parse falls back to 0 and so also
            // gets the "001000" prefix.
            if (ParseUtil.toInt(nodeParts[i], Integer.valueOf(0)) < 10) {
                nodeIds.add("001000" + nodeParts[i]);
            } else {
                nodeIds.add("00100" + nodeParts[i]);
            }
        }
        TopoMainProcess process = new TopoMainProcess();
        Map topologyMap = process.calculateRunWayDevices(area, nodeIds, lineNo);
        // Without a device map neither TopoTracer nor any computation runs.
        if (topologyMap == null) {
            return null;
        }
        builder.setModelDataMap(topologyMap);
        this.elements = builder.calculate(unitId, area, lineNo, period, nodes, logList);
        // calcSuccess comes from the builder before any computation, and status 4 clears it
        // below. An exception in the try block is printed and also clears calcSuccess.
        this.calcSuccess = builder.success;
        if (this.elements == null) {
            return null;
        }
        try {
            // prepareTopology throws when checkNodeConfig reports status 4 (records missing
            // required fields); status 5 (missing readings) does not stop the computation.
            this.prepareTopology();
            // Must run before the loss method, which reads totalCapacity, sumCopperLoss,
            // sumIronLoss and sumPbCapacity from it and relies on the 20145 resistances it
            // rescales.
            this.computeStaticSums();
            // Both methods return 4 only when the nameplate total capacity is zero, and return 1
            // otherwise.
            int status = this.useAltMode ? this.computeLossSegmented(this.totalCapacity) : this.computeLossDirect(this.totalCapacity);
            if (status == 4) {
                calcSuccess = false;
                FileLogger.log("配变总容量为0，不能计算！\r\n", LogLevel.ERROR);
            }
        } catch (Exception e) {
            calcSuccess = false;
            e.printStackTrace();
        }
        // On failure the list returned at the end is empty; a null return happens only for a
        // missing device map or element list.
        if (calcSuccess) {
            // A lineNo missing from the area's line map leaves acLine null, so the first getName
            // call throws outside the try block.
            ACLine acLine = (ACLine) area.getAcLineMap().get(lineNo);
            Map baseVoltageMap = area.getBaseVoltageMap();
            new LossResult();
            for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
                LossParams item = (LossParams) it.next();
                // 20130 elements are checked in checkNodeConfig but get no result record of their
                // own.
                if (item.typeCode.equals("20130")) {
                    continue;
                }
                LossResult result = new LossResult();
                result.companyName = lineNo;
                result.reviewer = item.id;
                result.designer = item.typeCode;
                result.projectName = acLine.getName();
                result.auditor = item.name;
                result.modelName = unitId;
                result.serialCode = area.getArea();
                // Year and month become integers here; a non-numeric slice falls back to 0.
                result.sampleCount = ParseUtil.toInt(period.substring(0, 4), Integer.valueOf(0));
                result.pageIndex = ParseUtil.toInt(period.substring(4, 6), Integer.valueOf(0));
                result.location = period.substring(0, 6);
                result.remark = acLine.getVoltageLevel();
                result.totalLoss = PlanningUtil.roundDouble(item.inputEnergy);
                result.noLoadLoss = 0.0;
                result.loadLoss = PlanningUtil.roundDouble(item.loss);
                result.temperatureRise = PlanningUtil.roundDouble(item.copperLoss);
                result.impedance = PlanningUtil.roundDouble(item.ironLoss);
                // Copper and iron loss rates are percentages of input energy, for example
                // copperLoss 2 on inputEnergy 400 gives 0.5; an element with no input gets zero
                // rates.
                if (item.inputEnergy > 0.0) {
                    result.minTemp = PlanningUtil.roundDouble(item.copperLoss / item.inputEnergy * 100.0);
                    result.runHours = PlanningUtil.roundDouble(item.ironLoss / item.inputEnergy * 100.0);
                } else {
                    result.minTemp = 0.0;
                    result.runHours = 0.0;
                }
                result.operatingRate = 0.0;
                result.capacityKva = 0.0;
                result.powerFactor = 0.0;
                result.currentRms = 0.0;
                result.peakCurrent = 0.0;
                result.surplus = item.loadRate;
                result.ambientLoad = item.length;
                result.loadFactor = 0.0;
                result.activeLoad = 0.0;
                result.reactiveLoad = 0.0;
                result.apparentLoad = 0.0;
                result.unitRate = this.transformerLoss;
                result.unitCount = item.equivResistance;
                result.unitNote = month;
                result.tranCapa = PlanningUtil.roundDouble(item.downstreamCapacity);
                result.surcharge = PlanningUtil.roundDouble(item.current);
                result.netCharge = PlanningUtil.roundDouble(item.voltage);
                result.grossCharge = PlanningUtil.roundDouble(item.voltage - item.voltageDrop);
                // The code written here depends only on isPublic.
                result.remarkText = item.isPublic ? "91009001" : "91009002";
                result.signature = item.modelCode;
                result.meterReading = PlanningUtil.roundDouble(item.outputEnergy);
                // Lines (20148) report their resistance, split their terminals into the two ends
                // and give their own loss as a percentage of this.totalLoss, for example 5 of 200
                // gives 2.5; other elements use copper plus iron loss instead.
                if (item.typeCode.equals("20148")) {
                    result.totalCharge = item.resistance;
                    String terminals = item.terminals;
                    String[] terminalParts;
                    // The ends are filled only when the relation has exactly two terminals;
                    // otherwise approver and revision stay unset.
                    if (terminals != null && (terminalParts = terminals.split(",")).length == 2) {
                        result.approver = terminalParts[0];
                        result.revision = terminalParts[1];
                    }
                    result.taxAmount = PlanningUtil.roundDouble(item.loss * 100.0 / this.totalLoss);
                    result.maxTemp = PlanningUtil.roundDouble(item.loss / item.inputEnergy * 100.0);
                } else {
                    result.totalCharge = PlanningUtil.roundDouble(item.impedance);
                    result.taxAmount = PlanningUtil.roundDouble((item.copperLoss + item.ironLoss) * 100.0 / this.totalLoss);
                    result.maxTemp = PlanningUtil.roundDouble((item.copperLoss + item.ironLoss) / item.inputEnergy * 100.0);
                }
                resultList.add(result);
            }
            // The same quantity as powerFactor, P/√(P²+Q²), taken straight from the energies; for
            // example 3000 and 4000 give 0.6.
            double calcPowerFactor = PlanningUtil.roundDouble(this.activePower
                    / Math.sqrt(this.activePower * this.activePower + this.reactivePower * this.reactivePower));
            // Ratio of feeder copper loss to feeder iron loss, both daily energies from the loss
            // method.
            double copperIronRatio = PlanningUtil.roundDouble(this.copperLoss / this.ironLoss);
            LossResult summary = new LossResult();
            summary.companyName = lineNo;
            summary.reviewer = acLine.getMRID();
            summary.designer = acLine.getType();
            summary.projectName = acLine.getName();
            summary.modelName = unitId;
            summary.serialCode = area.getArea();
            summary.sampleCount = ParseUtil.toInt(period.substring(0, 4), Integer.valueOf(0));
            summary.pageIndex = ParseUtil.toInt(period.substring(4, 6), Integer.valueOf(0));
            summary.location = period.substring(0, 6);
            summary.remark = acLine.getVoltageLevel();
            summary.totalLoss = PlanningUtil.roundDouble(this.activePower);
            summary.noLoadLoss = PlanningUtil.roundDouble(this.reactivePower);
            summary.loadLoss = PlanningUtil.roundDouble(this.totalLoss);
            summary.temperatureRise = PlanningUtil.roundDouble(this.copperLoss);
            summary.impedance = PlanningUtil.roundDouble(this.ironLoss);
            // Share of the source line's active energy lost in the lines alone, as a percentage.
            summary.maxTemp = PlanningUtil.roundDouble(this.totalLineLoss / this.activeLoad * 100.0);
            summary.efficiencyValue = PlanningUtil.roundDouble(this.lineLossRate);
            summary.minTemp = PlanningUtil.roundDouble(this.copperLossRate);
            summary.runHours = PlanningUtil.roundDouble(this.ironLossRate);
            summary.operatingRate = PlanningUtil.roundDouble(this.sumEquivResistance);
            summary.capacityKva = PlanningUtil.roundDouble(this.sumLineCapacity);
            summary.powerFactor = PlanningUtil.roundDouble(this.powerFactor);
            summary.currentRms = PlanningUtil.roundDouble(this.totalLineLoss);
            summary.peakCurrent = PlanningUtil.roundDouble(0.0);
            summary.surplus = PlanningUtil.roundDouble(this.transformerLoadRate);
            summary.ambientLoad = PlanningUtil.roundDouble(this.sumLineLoad);
            // The transformer counts are stored as doubles because the result fields are doubles.
            summary.loadFactor = PlanningUtil.roundDouble((double) this.publicTransformerCount);
            summary.activeLoad = PlanningUtil.roundDouble((double) this.privateTransformerCount);
            summary.reactiveLoad = PlanningUtil.roundDouble(this.publicCapacity);
            summary.apparentLoad = PlanningUtil.roundDouble(this.privateCapacity);
            summary.unitRate = PlanningUtil.roundDouble(this.transformerLoss);
            summary.unitCount = PlanningUtil.roundDouble(this.sumElementResistance);
            summary.lossCost = PlanningUtil.roundDouble(this.equivalentResistance);
            summary.lossEnergy = PlanningUtil.roundDouble(calcPowerFactor);
            summary.lossRatio = PlanningUtil.roundDouble(copperIronRatio);
            summary.annualLoss = PlanningUtil.roundDouble(this.auxLoss);
            summary.monthlyLoss = PlanningUtil.roundDouble(this.sumLineLoad);
            summary.peakDemand = PlanningUtil.roundDouble(this.totalCapacity);
            summary.unitNote = month;
            summary.demandCharge = PlanningUtil.roundDouble((double) acLine.getPoweSuppRadi());
            summary.discountRate = PlanningUtil.roundDouble(this.nominalVoltage);
            summary.surcharge = PlanningUtil.roundDouble(this.currentMagnitude);
            // The numbered report is built from the already rounded summary values and logged at
            // INFO level only on success.
            StringBuffer reportStr = new StringBuffer("\r\n");
            reportStr.append("计算结果：\r\n");
            reportStr.append("1.线路名称=" + summary.projectName + "\r\n");
            reportStr.append("2.运行单位=" + unitId + "\r\n");
            reportStr.append("3.区域=" + area.getName() + "\r\n");
            // Looks up the display name of the line's voltage level; a level missing from the
            // base-voltage map makes getName throw.
            reportStr.append("4.电压等级=" + ((BaseVoltage) baseVoltageMap.get(acLine.getVoltageLevel())).getName() + "\r\n");
            reportStr.append("5.供电电量(KWh)=" + summary.totalLoss + "\r\n");
            reportStr.append("6.供电无功电量(KVarh)=" + summary.noLoadLoss + "\r\n");
            reportStr.append("7.综合线损电量(KWh)=" + summary.loadLoss + "\r\n");
            reportStr.append("8.铜损电量(KWh)=" + summary.temperatureRise + "\r\n");
            reportStr.append("9.铁损电量(kWH)=" + summary.impedance + "\r\n");
            reportStr.append("10.线损电量(kWH)=" + summary.currentRms + "\r\n");
            reportStr.append("11.铜损率(%)=" + summary.minTemp + "\r\n");
            reportStr.append("12.铁损率(%)=" + summary.runHours + "\r\n");
            reportStr.append("13.线损率(%)=" + summary.efficiencyValue + "\r\n");
            reportStr.append("14.总电阻=" + summary.operatingRate + "\r\n");
            reportStr.append("15.总电抗=" + summary.capacityKva + "\r\n");
            reportStr.append("16.力率=" + PlanningUtil.roundDouble(this.powerFactor) + "\r\n");
            reportStr.append("17.变压器负载率=" + summary.surplus + "\r\n");
            reportStr.append("18.线路长度=" + PlanningUtil.roundDouble(this.sumLineLoad) + "\r\n");
            reportStr.append("19.公用变台数=" + summary.loadFactor + "\r\n");
            reportStr.append("20.专用变台数=" + summary.activeLoad + "\r\n");
            reportStr.append("21.公用变容量=" + summary.reactiveLoad + "\r\n");
            reportStr.append("22.专用变容量=" + summary.apparentLoad + "\r\n");
            reportStr.append("23.配变等值电阻=" + summary.unitRate + "\r\n");
            reportStr.append("24.配线等值电阻=" + summary.unitCount + "\r\n");
            FileLogger.log(reportStr.toString(), LogLevel.INFO);
            // The summary is always added after all per-element records, so it is the last entry
            // in the list.
            resultList.add(summary);
            return resultList;
        }
        return resultList;
    }

    /**
     * Runs the same loop search and parameter check as prepareTopology, then recomputes the static
     * sums and the loss method chosen by useAltMode. It returns nothing: status 4 from the
     * parameter check throws IllegalArgumentException, and a zero capacity clears calcSuccess and
     * is logged.
     */
    private void validateTopology(String startNode) {
        loopStack.clear();
        this.resetVisited();
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.typeCode.equals("20148") && item.isSource) {
                String startTerminal = item.sourceTerminal;
                loopStack.addFirst(startTerminal);
                // 重置各关系串的访问次数
                for (Iterator loop = this.elements.iterator(); loop.hasNext(); ) {
                    LossParams recSearch = (LossParams) loop.next();
                    if (recSearch.terminals != null) this.loopCounts.put(recSearch.terminals, 0);
                }
                if (!this.detectLoop(startTerminal)) {
                    StringBuffer msg = new StringBuffer("存在环路!");
                    FileLogger.log(msg.toString(), LogLevel.ERROR);
                }
                break;
            }
        }

        isolatedNodes.clear();

        if (isolatedNodes.size() != 0) {
            StringBuffer msg = new StringBuffer("存在孤立节点!");
            FileLogger.log(msg.toString(), LogLevel.ERROR);
        }

        // checkNodeConfig clears and refills isolatedNodes; only status 4 is fatal here, and
        // status 5 carries on into the computation.
        int status = this.checkNodeConfig();
        if (status == 4) {
            throw new IllegalArgumentException("检查图形参数配置");
        }
        // Unlike prepareTopology, this path recomputes the totals and losses itself.
        this.computeStaticSums();
        status = this.useAltMode ? this.computeLossSegmented(this.totalCapacity) : this.computeLossDirect(this.totalCapacity);
        if (status == 4) {
            calcSuccess = false;
            FileLogger.log("配变总容量为0，不能计算！\r\n", LogLevel.ERROR);
        }
    }

    /**
     * 准备拓扑：检测环路并检查节点参数配置
     *
     * @return 准备是否成功
     */
    private boolean prepareTopology() {
        loopStack.clear();
        // Besides clearing flags, resetVisited creates the visitedFlags keys that every later walk
        // scans, so it must run before any traversal.
        this.resetVisited();
        // Only the first element in list order that is a 20148 line marked isSource is used,
        // whether or not it is enabled; with no such element the loop search is skipped.
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.typeCode.equals("20148") && item.isSource) {
                String startTerminal = item.sourceTerminal;
                loopStack.addFirst(startTerminal);
                // 重置各关系串的访问次数
                for (Iterator loop = this.elements.iterator(); loop.hasNext(); ) {
                    LossParams recSearch = (LossParams) loop.next();
                    if (recSearch.terminals != null) this.loopCounts.put(recSearch.terminals, 0);
                }
                // A loop is only logged; the computation goes on with the same element list.
                if (!this.detectLoop(startTerminal)) {
                    StringBuffer msg = new StringBuffer("存在环路!");
                    FileLogger.log(msg.toString(), LogLevel.ERROR);
                }
                break;
            }
        }

        isolatedNodes.clear();

        if (isolatedNodes.size() != 0) {
            StringBuffer msg = new StringBuffer("存在孤立节点!");
            FileLogger.log(msg.toString(), LogLevel.ERROR);
        }

        // Status 4 aborts through the exception, which calculateLineLoss catches; any other status
        // falls through, so whenever this method returns, it returns true.
        int status = this.checkNodeConfig();
        if (status == 4) {
            throw new IllegalArgumentException("检查图形参数配置");
        }
        return true;
    }

    /**
     * The constructor only fills resistanceTypes with three string values; elements stays null
     * until calculateLineLoss assigns it.
     */
    public LineLossCalculator2() {
        this.resistanceTypes = new ArrayList();
        this.resistanceTypes.add("0.1");
        this.resistanceTypes.add("0.06");
        this.resistanceTypes.add("0.01");
    }

    /**
     * 计算静态统计数据：公用/专用变台数和容量、导线长度和电抗、铜损/铁损参数
     *
     * @return 状态码(1=成功)
     */
    private int computeStaticSums() {
        // Resets and recomputes the feeder totals from enabled elements only; disabled elements
        // add nothing. It returns 1 in every case, and the loss methods read the totals it leaves
        // in the fields.
        this.publicTransformerCount = 0;
        this.publicCapacity = 0.0;
        this.privateTransformerCount = 0;
        this.privateCapacity = 0.0;
        this.sumLineCapacity = 0.0;
        this.sumLineLoad = 0.0;
        this.sumCopperLoss = 0.0;
        this.sumIronLoss = 0.0;
        this.sumPbCapacity = 0.0;
        this.totalCapacity = 0.0;

        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (!item.enabled) continue;
            String itemType = item.typeCode;
            if ("20148".equals(itemType)) {
                // Source and feeder lines (20148) add their length and reactance as given; their
                // resistance is left unchanged.
                this.sumLineLoad += item.length;
                this.sumLineCapacity += item.reactance;
                System.out.println("导线：dz=" + PlanningUtil.roundDouble(item.resistance));
                System.out.println("导线：dk=" + PlanningUtil.roundDouble(item.reactance) + ";zdk=" + PlanningUtil.roundDouble(this.sumLineCapacity));
            } else if ("20145".equals(itemType)) {
                this.sumLineLoad += item.length;
                // Turns a per-length value into the segment's own resistance, for example length
                // 2000 with 0.27 gives 0.54. The element field is overwritten and
                // computeEquivalentResistance later reads it, so this method must run only once
                // per element list; a second call would scale it again.
                item.resistance = item.length * item.resistance / 1000.0;
                this.sumLineCapacity += item.length * item.reactance / 1000.0;

            } else if ("20147".equals(itemType) || "20124".equals(itemType) || "20126".equals(itemType)) {
                // In segmented mode sold energy (outputEnergy) replaces capacity as the base for
                // equivalent resistance, matching the weights that sumLineSei uses in that mode.
                if (this.useAltMode) {
                    this.sumPbCapacity += item.outputEnergy;
                } else {
                    this.sumPbCapacity += item.capacity;
                }

                // totalCapacity always sums nameplate capacity, in both modes; it is the value
                // whose zero makes the loss methods return 4.
                this.totalCapacity += item.capacity;

                // Only public transformers add to sumCopperLoss and sumIronLoss, so only they feed
                // the feeder copper and iron losses. A transformer that is neither public nor
                // private counts in totalCapacity but in neither transformer count.
                if (item.isPublic) {
                    this.publicTransformerCount++;
                    this.publicCapacity += item.capacity;
                    this.sumCopperLoss += item.copperLoss;
                    this.sumIronLoss += item.ironLoss;

                    System.out.println(item.id + "：GB:tongs=" + PlanningUtil.roundDouble(item.copperLoss) + ";sumTongs="
                            + PlanningUtil.roundDouble(this.sumCopperLoss));
                    System.out.println("GB:ties="
                            + item.id + "    " + PlanningUtil.roundDouble(item.ironLoss) + ";Rdt="
                            + PlanningUtil.roundDouble(this.sumIronLoss));
                } else if (item.isPrivate) {
                    this.privateTransformerCount++;
                    this.privateCapacity += item.capacity;
                }
            }
        }
        System.out.println("computerSumLossStatic:xlcd=" + PlanningUtil.roundDouble(this.sumLineLoad)
                + ",zdk=" + PlanningUtil.roundDouble(this.sumLineCapacity)
                + ",sumPBCapacityStatic=" + PlanningUtil.roundDouble(this.sumPbCapacity) + ",gybts="
                + PlanningUtil.roundDouble((double) this.publicTransformerCount) + ",gybrl=" + PlanningUtil.roundDouble(this.publicCapacity)
                + ",sumTongs=" + PlanningUtil.roundDouble(this.sumCopperLoss) + ",Rdt="
                + PlanningUtil.roundDouble(this.sumIronLoss) + ",zybts=" + PlanningUtil.roundDouble((double) this.privateTransformerCount)
                + ",zybrl=" + PlanningUtil.roundDouble(this.privateCapacity));
        return 1;
    }

    /**
     * 直接计算线路损耗
     *
     * @param transformerCapacity 变压器总容量
     * @return 状态码(1=成功, 4=容量为0)
     */
    private int computeLossDirect(double transformerCapacity)
    {
        // Top-down method. It reads the source line and auxiliary loss, derives feeder copper and
        // iron losses, gets downstream capacity per line through sumLineSei and equivalent
        // resistance per line, then each line's loss, current and voltage drop.
        // distributeSegmentLoss then splits the source energy down the tree, after which each
        // transformer's losses and output follow from its allocated input.
        this.hoursPerDay = 24.0D;
        String startTerminal = "";
        this.auxLoss = 0.0D;
        this.totalLineLoss = 0.0D;
        this.copperLoss = 0.0D;
        this.ironLoss = 0.0D;

        // 1. 遍历所有元件，提取首端参数和辅助损耗
        for (Iterator it = this.elements.iterator(); it.hasNext(); )
        {
            LossParams item = (LossParams) it.next();
            if (item.enabled)
            {
                // If several enabled source lines exist, the last one in list order sets the start
                // terminal and all the feeder values below.
                if ("20148".equals(item.typeCode) && item.isSource)
                {
                    startTerminal = item.sourceTerminal;
                    this.nominalVoltage = item.ratedVoltage;
                    String voltageText = this.nominalVoltage + "";
                    double smax = item.activeEnergy;
                    double zmax = item.reactiveEnergy;
                    this.activeLoad = smax;
                    this.reactiveLoad = zmax;
                    // Example: P 24000 and Q 18000 give S 30000; with U 10 the current is
                    // 30000/(1.732·10·24), about 72.17.
                    this.currentMagnitude = Math.sqrt(smax * smax + zmax * zmax) / (Math.sqrt(3.0D) * this.nominalVoltage * this.hoursPerDay);
                    this.ratedCurrent = item.ratedCurrent;
                    // cos(atan2(Q, P)) equals P/S, so the example gives 0.8.
                    this.powerFactor = Math.cos(Math.atan2(this.reactiveLoad, this.activeLoad));
                    this.equivalentResistance = item.shapeCoefficient;
                }
                else if (item.typeCode.equals("20108"))
                {
                    // For example an auxQuantity of 10 adds 0.12.
                    this.auxLoss += item.auxQuantity * 0.0005D * this.hoursPerDay;
                }
            }
        }
        // A zero total capacity returns 4 before any loss is derived; the source-line fields set
        // above and the accumulated auxLoss keep their values.
        if (transformerCapacity == 0.0D)
        {
            return 4;
        } else
        {
            // 2. 计算配变铜损和铁损
            this.transformerLoss = Math.pow(this.nominalVoltage, 2.0D) * this.sumCopperLoss / (Math.pow(transformerCapacity, 2.0D) * 1000.0D);
            this.copperLoss = 3.0D * this.equivalentResistance * this.transformerLoss * Math.pow(this.currentMagnitude, 2.0D) * this.hoursPerDay / 1000.0D;
            this.ironLoss = this.sumIronLoss * this.hoursPerDay;

            // 2.1 累加导线下游容量并计算等值电阻
            this.clearSeiFlags();
            System.out.println("================（一）求导线的Sei：addLineSei,=========================");
            this.sumLineSei(startTerminal, "0");
            // Must follow sumLineSei, because equivalent resistance is built from the
            // downstreamCapacity it accumulates.
            this.computeEquivalentResistance();
            for (Iterator iterator = this.elements.iterator(); iterator.hasNext(); )
            {
                LossParams line = (LossParams) iterator.next();
                if (line.typeCode.equals("20148"))
                {
                    // Example: K 1, I 72.17 and equivalent resistance 0.18 give
                    // 3·5208.5·0.18·24/1000, about 67.5.
                    line.loss = (3.0D * this.equivalentResistance * this.currentMagnitude * this.currentMagnitude *
                            line.equivResistance * this.hoursPerDay); //线路铜损
                    line.loss /= 1000; //KWH
                    // Back-solved from the loss; since equivalentResistance = D²R/S², this equals
                    // I·D/S, so with D 600 and S 1000 about 43.3. A zero line resistance yields a
                    // non-finite current.
                    line.current = Math.sqrt(line.loss * 1000 / (line.resistance * 3.0D * this.hoursPerDay * this.equivalentResistance));
                    // The voltage drop must exist before distributeSegmentLoss runs, because it
                    // lowers the voltage handed to the next level.
                    line.voltageDrop = line.current * line.reactance / 1000.0D;
                    this.totalLineLoss += line.loss;
                }
            }
            // 3. 输出各元件损耗报告
            resetVisited();
            StringBuffer strBuf = new StringBuffer("\r\n");
            strBuf.append(
                    "                    线路损耗信息                    单位：KWh  \r\n");
            strBuf
                    .append("---------------------------------------------------------------------------------\r\n");
            strBuf.append("线路名称\t\t损耗\t\t输送电量\t\t售出电量");
            FileLogger.log(strBuf.toString(), LogLevel.INFO);
            // Splits the source line's active energy down the tree, starting at the source
            // voltage.
            this.distributeSegmentLoss(startTerminal, this.activeLoad, this.nominalVoltage);
            this.resetVisited();
            StringBuffer transformerBuf = new StringBuffer("\r\n");
            transformerBuf
                    .append("                    配变损耗信息                                    单位：KWh  \r\n");
            transformerBuf
                    .append("---------------------------------------------------------------------------------\r\n");
            transformerBuf.append("配变名称\t\t铜损\t\t铁损");
            FileLogger.log(transformerBuf.toString(), LogLevel.INFO);
            // Must run after distributeSegmentLoss, which sets each transformer's inputEnergy; the
            // element's enabled flag is not checked here.
            for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
                LossParams params = (LossParams) it.next();
                String elemType = params.typeCode;
                if (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")) {
                    double factor = 3.0D * this.equivalentResistance * Math.pow(this.nominalVoltage, 2.0D) *
                            Math.pow(this.currentMagnitude, 2.0D) / Math.pow(transformerCapacity, 2.0D);
                    // The per-transformer copper parameter is overwritten with the daily
                    // copper-loss energy, so later code sees energy in copperLoss.
                    double elemCopperLoss = factor * params.copperLoss * this.hoursPerDay / 1000000.0D;
                    params.copperLoss = elemCopperLoss;
                    params.ironLoss *= this.hoursPerDay;
                    // A transformer that received no energy gets zero copper loss and output but
                    // keeps its daily iron loss.
                    if (params.inputEnergy == 0.0D) {
                        params.outputEnergy = 0.0D;
                        params.copperLoss = 0.0D;
                    } else {
                        params.outputEnergy = params.inputEnergy - elemCopperLoss - params.ironLoss;
                    }
                    // Load rate as a percentage of input over capacity·24·1000; for example input
                    // 4800 on capacity 400 gives 0.05.
                    params.loadRate = (params.inputEnergy / params.capacity / this.hoursPerDay / 1000.0D * 100.0D);
                    StringBuffer line = new StringBuffer();
                    FileLogger.log(line.append(params.name).append("\t\t")
                            .append(PlanningUtil.roundDouble(elemCopperLoss)).append("\t\t")
                            .append(PlanningUtil.roundDouble(params.ironLoss)).append("\t").toString(), LogLevel.INFO);
                }
            }
            this.resetVisited();
            // copperLoss and ironLoss here are the feeder-level values from the public-transformer
            // sums, not the sum of the per-element values above.
            this.totalLoss = this.totalLineLoss + this.copperLoss + this.ironLoss + this.auxLoss;
            this.activePower = this.activeLoad;
            this.reactivePower = this.reactiveLoad;
            // For example a current of 72.17 against a rated current of 100 gives 72.17/100/3·100,
            // about 24.06.
            this.transformerLoadRate = this.currentMagnitude / this.ratedCurrent / 3.0D * 100.0D;
            // Rates are percentages of the source line's active energy; for example a total loss
            // of 200 on 24000 gives about 0.83.
            this.lineLossRate = this.totalLoss / this.activeLoad * 100.0D;
            this.copperLossRate = this.copperLoss / this.activeLoad * 100.0D;
            this.ironLossRate = this.ironLoss / this.activeLoad * 100.0D;
            return 1;
        }
    }


    /**
     * 逐段计算法计算线路损耗
     *
     * @param transformerCapacity 变压器总容量
     * @return 状态码(1=成功, 4=容量为0)
     */
    private int computeLossSegmented(double transformerCapacity) {
        // Bottom-up method. Each transformer's input is rebuilt from its sold energy plus its own
        // losses first, and sumLineSei weights lines by sold energy. sumSegmentLoss then adds
        // input energies and line losses upward from the leaves, so the transformer loop must come
        // before both walks.
        this.hoursPerDay = 24.0D;
        String startTerminal = "";
        this.auxLoss = 0.0D;
        this.totalLineLoss = 0.0D;
        this.copperLoss = 0.0D;
        this.ironLoss = 0.0D;

        // 1. 遍历所有元件，提取首端参数和辅助损耗
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.enabled) {
                if ("20148".equals(item.typeCode) && item.isSource) {
                    startTerminal = item.sourceTerminal;
                    this.nominalVoltage = item.ratedVoltage;
                    String voltageText = this.nominalVoltage + "";
                    double smax = item.activeEnergy;
                    double zmax = item.reactiveEnergy;
                    this.activeLoad = smax;
                    this.reactiveLoad = zmax;

                    this.currentMagnitude = Math.sqrt(smax * smax + zmax * zmax) / (Math.sqrt(3.0D) * this.nominalVoltage * this.hoursPerDay); //计算电流大小
                    this.ratedCurrent = item.ratedCurrent;
                    this.powerFactor = Math.cos(Math.atan2(this.reactiveLoad, this.activeLoad)); //功率因数
                    this.equivalentResistance = item.shapeCoefficient;
                } else if (item.typeCode.equals("20108")) {
                    this.auxLoss += item.auxQuantity * 0.0005D * this.hoursPerDay;
                }
            }
        }
        if (transformerCapacity == 0.0D) {
            return 4;
        } else {
            this.transformerLoss = Math.pow(this.nominalVoltage, 2.0D) * this.sumCopperLoss / (Math.pow(transformerCapacity, 2.0D) * 1000.0D);
            this.copperLoss = (3.0D * this.equivalentResistance * this.transformerLoss * Math.pow(this.currentMagnitude, 2.0D) * this.hoursPerDay / 1000.0D);
            this.ironLoss = this.sumIronLoss * this.hoursPerDay;
            StringBuffer strBuf = new StringBuffer("\r\n");
            strBuf
                    .append("                    配变损耗信息                                    单位：KWh  \r\n");
            strBuf
                    .append("---------------------------------------------------------------------------------\r\n");
            strBuf.append("配变名称\t\t铜损\t\t铁损\t\t输送电量\t\t售出电量");
            FileLogger.log(strBuf.toString(), LogLevel.INFO);
            for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
                LossParams element = (LossParams) it.next();
                String elemType = element.typeCode;
                if (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")) {
                    element.copperLoss =
                            (3.0D * this.equivalentResistance * Math.pow(this.nominalVoltage, 2.0D) *
                                    Math.pow(this.currentMagnitude, 2.0D) / Math.pow(transformerCapacity, 2.0D) * element.copperLoss * this.hoursPerDay
                                    / 1000000.0D);
                    element.ironLoss *= this.hoursPerDay;
                    // With no sold energy the input becomes zero, but unlike direct mode the
                    // copper and iron losses are kept.
                    if (element.outputEnergy == 0.0D) {
                        element.inputEnergy = (0);
                    } else {
                        // For example sold 4000, copper 12 and iron 30 give an input of 4042.
                        element.inputEnergy = element.outputEnergy + element.copperLoss + element.ironLoss;
                    }
                    element.loadRate = (element.inputEnergy / element.capacity / this.hoursPerDay / 1000.0D * 100.0D);
                    StringBuffer line = new StringBuffer();
                    FileLogger.log(line.append(element.name).append("\t\t")
                            .append(PlanningUtil.roundDouble(element.copperLoss)).append("\t\t")
                            .append(PlanningUtil.roundDouble(element.ironLoss)).append("\t\t")
                            .append(PlanningUtil.roundDouble(element.inputEnergy)).append("\t\t")
                            .append(PlanningUtil.roundDouble(element.outputEnergy)).append("\t\t").toString(), LogLevel.INFO);
                }
            }
            this.resetVisited();
            // Only 20148 and 20145 lines have seiFlag cleared here.
            this.clearSeiFlags();
            System.out.println("================（一）求导线的Sei：addLineSei,=========================");
            // In this mode downstreamCapacity ends up as sold energy below each line, because
            // sumLineSei adds outputEnergy for transformers.
            this.sumLineSei(startTerminal, "0");
            this.computeEquivalentResistance();
            for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
                LossParams line = (LossParams) it.next();
                if (line.typeCode.equals("20148")) {
                    line.loss = (3.0D * this.equivalentResistance * this.currentMagnitude * this.currentMagnitude *
                            line.equivResistance * this.hoursPerDay);
                    line.loss /= 1000.0;
                    line.current = Math.sqrt(line.loss * 1000 / (line.resistance * 3.0D * this.hoursPerDay * this.equivalentResistance));
                    line.voltageDrop = line.current * line.reactance / 1000.0D;
                    this.totalLineLoss += line.loss;
                }
            }

            // sumLineSei marked the relations it walked, so they must be unvisited again before
            // the upward energy walk.
            this.resetVisited();
            StringBuffer lineBuf = new StringBuffer("\r\n");
            lineBuf
                    .append("                    线路损耗信息                    单位：KWh  \r\n");
            lineBuf
                    .append("---------------------------------------------------------------------------------\r\n");
            lineBuf.append("线路名称\t\t损耗\t\t输送电量\t\t售出电量");
            FileLogger.log(lineBuf.toString(), LogLevel.INFO);
            // Each line's output becomes the total input of everything below it; the source
            // voltage is passed down, less each line's voltage drop.
            this.sumSegmentLoss(startTerminal, "0", this.nominalVoltage);
            this.resetVisited();
            this.totalLoss = (this.totalLineLoss + this.copperLoss + this.ironLoss + this.auxLoss);
            this.activePower = this.activeLoad;
            this.reactivePower = this.reactiveLoad;
            this.transformerLoadRate = this.currentMagnitude / this.ratedCurrent / 3.0D * 100.0D;
            this.lineLossRate = this.totalLoss / this.activeLoad * 100.0D;
            this.copperLossRate = this.copperLoss / this.activeLoad * 100.0D;
            this.ironLossRate = (this.ironLoss / this.activeLoad * 100.0D);
            return 1;
        }
    }


    /**
     * Sets a false flag for every non-null terminals string and, on the first call, creates the
     * key. Elements with null terminals never take part in a walk, and elements sharing one
     * terminals string share one flag.
     */
    private void resetVisited() {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.terminals != null) {
                this.visitedFlags.put(item.terminals, false);
            }
        }

    }

    /**
     * Sets every relation's visit count to zero, which findLoopsContaining requires;
     * prepareTopology does the same work inline.
     */
    private void resetLoopCounts() {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.terminals != null) {
                this.loopCounts.put(item.terminals, 0);
            }
        }

    }

    /**
     * Only line types 20148 and 20145 have seiFlag cleared; transformer flags keep their values.
     */
    private void clearSeiFlags() {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.typeCode.equals("20148") || item.typeCode.equals("20145")) {
                item.seiFlag = false;
            }
        }

    }

    /**
     * Adds to the existing downstreamCapacity rather than replacing it, so a line reached more
     * than once accumulates. The running total is copied into capacityByTerminals under the line's
     * terminals string for distributeSegmentLoss. Only the first element with the id is changed.
     */
    private void addLineCapacity(String nodeId, double capacity)
    {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.id.equals(nodeId)) {
                item.downstreamCapacity += capacity;
                this.capacityByTerminals.put(item.terminals, item.downstreamCapacity);
                break;
            }
        }

    }

    /**
     * Writes the allocated energy into the first element with the id; with no match nothing
     * changes.
     */
    private void setSegmentLoad(String nodeId, double value) {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.id.equals(nodeId)) {
                item.inputEnergy = value;
                break;
            }
        }

    }

    /**
     * Called by sumSegmentLoss with a line id. A non-zero downstream total becomes the line's
     * output and adds the line's loss to give its input, for example 200 plus 2 gives 202. A zero
     * total leaves both energies as they were, though a row is still logged.
     */
    private void applyTransformerLoss(String nodeId, double capacity) {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.id.equals(nodeId)) {
                if (capacity != 0.0D) {
                    item.outputEnergy = capacity;
                    item.inputEnergy = capacity + item.loss;
                }

                StringBuffer line = new StringBuffer();
                FileLogger.log(
                        line.append(item.name).append("\t\t")
                                .append(PlanningUtil.roundDouble(item.loss)).append("\t\t")
                                .append(PlanningUtil.roundDouble(item.inputEnergy)).append("\t\t")
                                .append(PlanningUtil.roundDouble(capacity)).toString(), LogLevel.INFO);
                break;
            }
        }

    }

    /**
     * Depth-first walk that returns the capacity (or, in segmented mode, sold energy) of all
     * transformers below a terminal and adds it to the line it was entered through. Example: line
     * L1 A,B, a transformer of 400 at B and line L2 B,C with a transformer of 200 at C give L2 200
     * and L1 600.
     */
    private double sumLineSei(String startTermi, String calLineNum) {
        System.out.println("=====进入addLineSei()：startTermi=" + startTermi + ";calLineNum=" + calLineNum);
        double sumCapaMesVal = 0.0D;
        List listEleLine = new ArrayList();
        listEleLine = this.findUnvisitedNodes(startTermi);
        System.out.println("   入口端点'" + startTermi + "'关联的端点关系串listEleLine:");
        for (int i = 0; i < listEleLine.size(); i++)
        {
            System.out.println((String) listEleLine.get(i));
        }

        for (Iterator it = listEleLine.iterator(); it.hasNext(); ) {
            String relation = (String) it.next();
            System.out.println("   分析元件：" + relation);
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams lp = (LossParams) elemIt.next();
                String elemType = lp.typeCode;
                // Only 20148 lines are followed. The element loop stops at the first line or
                // transformer whose terminals match; other types are passed over, and every
                // element needs non-null terminals or this comparison throws.
                if (lp.terminals.equals(relation) && elemType.equals("20148"))
                {
                    System.out.println("循环关联列表--当前导线，关系串：" + lp.name + ":" + lp.terminals);
                    String[] segs = lp.terminals.split(",");
                    for (int i = 0; i < segs.length; i++) {
                        // The relation is marked before recursing, so the child call does not
                        // return over the same line; every terminal other than the entry one is
                        // walked.
                        if (!segs[i].equals(startTermi)) {
                            this.visitedFlags.put(relation, true);
                            sumCapaMesVal += this.sumLineSei(segs[i], lp.id);
                        }
                    }
                    break;
                }
                else if (lp.terminals.equals(relation) && (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")))
                {
                    System.out.println("循环关联列表--当前变压器termiStr=" + relation);
                    // Marking the transformer stops a second path through another of its terminals
                    // from counting it again.
                    sumCapaMesVal += this.useAltMode ? lp.outputEnergy : lp.capacity;
                    this.visitedFlags.put(relation, true);
                    break;
                }
            }
        }
        // The top call uses "0" and stores nothing; every nested call credits its total to the
        // line it came through.
        if (!calLineNum.equals("0")) {
            this.addLineCapacity(calLineNum, sumCapaMesVal);
        }

        return sumCapaMesVal;
    }

    /**
     * Bottom-up energy walk for segmented mode. Each transformer contributes its inputEnergy and
     * each line its downstream total plus its own loss; applyTransformerLoss then sets the line's
     * output and input. The voltage argument is stored on each line and lowered by its voltage
     * drop for the next level.
     */
    private double sumSegmentLoss(String startTermi, String calLineNum, double chai) {
        System.out.println("=====进入addSegmentLineSumGong()：startTermi=" + startTermi + ";calLineNum=" + calLineNum);
        double sumCapaMesVal = 0.0D;
        List listEleLine = new ArrayList();
        listEleLine = this.findUnvisitedNodes(startTermi);
        System.out.println("   入口端点'" + startTermi + "'关联的端点关系串listEleLine:");
        for (int i = 0; i < listEleLine.size(); i++)
        {
            System.out.println((String) listEleLine.get(i));
        }

        for (Iterator it = listEleLine.iterator(); it.hasNext(); ) {
            String relation = (String) it.next();
            System.out.println("   分析元件：" + relation);
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams lp = (LossParams) elemIt.next();
                String elemType = lp.typeCode;
                if (lp.terminals.equals(relation) && elemType.equals("20148")) {
                    System.out.println("循环关联列表--当前导线，关系串：" + lp.name + ":" + lp.terminals);
                    String[] segs = lp.terminals.split(",");
                    for (int i = 0; i < segs.length; i++) {
                        if (!segs[i].equals(startTermi)) {
                            this.visitedFlags.put(relation, true);
                            // The line takes the incoming voltage, and the level below gets that
                            // minus the line's voltage drop, for example 10 and 0.05 give 9.95.
                            lp.voltage = (chai);
                            double sumPCompen = lp.voltage - lp.voltageDrop;
                            double sumValue = this.sumSegmentLoss(segs[i], lp.id, sumPCompen);
                            // A branch with nothing below it adds nothing upward, not even the
                            // line's own loss.
                            if (sumValue != 0)
                            {
                                sumValue += lp.loss;
                            }
                            sumCapaMesVal += sumValue;
                            System.out.println("debug：" + lp.terminals + ":" + lp.name + ":" + sumValue);
                        }
                    }
                    break;
                }
                else if (lp.terminals.equals(relation) && (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")))
                {
                    System.out.println("循环关联列表--当前变压器termiStr=" + relation);
                    double inputEnergy = lp.inputEnergy;
                    // Uses the inputEnergy that computeLossSegmented rebuilt from sold energy plus
                    // losses.
                    sumCapaMesVal += inputEnergy;
                    System.out.println("debug：" + lp.terminals + ":" + lp.name + ":" + inputEnergy);
                    this.visitedFlags.put(relation, true);
                    break;
                }
            }
        }
        if (!calLineNum.equals("0")) {
            this.applyTransformerLoss(calLineNum, sumCapaMesVal);
        }
        return sumCapaMesVal;
    }

    /**
     * Top-down split for direct mode, in three passes over the unvisited relations at a terminal.
     * It sums sibling weights, hands each line and transformer its share of the incoming energy,
     * and only then recurses into the lines with what is left after each line's loss and with the
     * lowered voltage.
     */
    private void distributeSegmentLoss(String startTermi, double wPCompen, double chai) {

        double weight = 0.0;
        List listEleLine = new ArrayList();
        listEleLine = this.findUnvisitedNodes(startTermi);
        System.out.println("   入口端点'" + startTermi + "'关联的端点关系串listEleLine:");
        double[] listWeight = new double[listEleLine.size()];
        for (int index = 0; index < listEleLine.size(); index++)
        {
            String firstNode = (String) listEleLine.get(index);
            System.out.println(firstNode);
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams lp = (LossParams) elemIt.next();
                String elemType = lp.typeCode;
                if (lp.terminals.equals(firstNode) && elemType.equals("20148"))
                {
                    listWeight[index] = lp.downstreamCapacity;
                    weight += lp.downstreamCapacity;
                }
                else if (lp.terminals.equals(firstNode) && (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")))
                {
                    weight += this.useAltMode ? lp.outputEnergy : lp.capacity;
                }
            }
        }
        for (int index = 0; index < listEleLine.size(); index++)
        {
            String firstNode = (String) listEleLine.get(index);
            System.out.println("   分析元件：" + firstNode);
            // A relation equal to the terminal itself is not given any energy.
            if (startTermi.equals(firstNode)) {
                continue;
            }
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams lp = (LossParams) elemIt.next();
                String elemType = lp.typeCode;
                if (lp.terminals.equals(firstNode) && elemType.equals("20148"))
                {
                    System.out.println("循环关联列表--当前导线，关系串：" + lp.terminals);
                    double percent = 0;
                    if (weight != 0)
                    {
                        // Requires the capacityByTerminals entry that sumLineSei wrote for this
                        // line; a line without one makes the unboxing throw. A zero weight leaves
                        // the share at zero.
                        percent = (Double) capacityByTerminals.get(firstNode) / weight;
                    }
                    // For example incoming energy 1000 with this line's 600 out of a weight of
                    // 1000 gives 600.
                    double loss = wPCompen * percent;
                    this.visitedFlags.put(firstNode, true);
                    this.setSegmentLoad(lp.id, loss);
                    this.setLineAllowance(lp.id, chai);
                    double remaining = 0.0D;
                    // A line that received nothing gets zero loss and zero output.
                    if (lp.inputEnergy != 0.0D) {
                        remaining = lp.inputEnergy - lp.loss;
                        lp.outputEnergy = remaining;
                    } else {
                        lp.loss = 0.0D;
                        lp.outputEnergy = 0.0D;
                    }
                    StringBuffer line = new StringBuffer();
                    FileLogger.log(
                            line.append(lp.name).append("\t\t")
                                    .append(PlanningUtil.roundDouble(lp.loss)).append("\t\t")
                                    .append(PlanningUtil.roundDouble(lp.inputEnergy)).append("\t\t")
                                    .append(PlanningUtil.roundDouble(remaining)).toString(), LogLevel.INFO);
                }
                else if (lp.terminals.equals(firstNode) && (elemType.equals("20147") || elemType.equals("20124") || elemType.equals("20126")))
                {
                    System.out.println("循环关联列表--当前变压器termiStr=" + firstNode);
                    if (this.useAltMode)
                    {
                        lp.inputEnergy = (wPCompen * lp.outputEnergy / weight);
                    }
                    else
                    {
                        // For example 1000 incoming with a transformer of 400 out of a weight of
                        // 1000 gives 400.
                        lp.inputEnergy = (wPCompen * lp.capacity / weight); // 按容量分摊
                    }
                    System.out.println(lp.name + "=" + lp.inputEnergy);
                }
            }
        }
        // Recursion waits until every sibling line has been marked in the pass above, so a child
        // call cannot reach a sibling through a shared terminal.
        for (int index = 0; index < listEleLine.size(); index++)
        {
            String firstNode = (String) listEleLine.get(index);
            System.out.println("   分析元件：" + firstNode);
            if (startTermi.equals(firstNode)) {
                continue;
            }
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams lp = (LossParams) elemIt.next();
                if (lp.terminals.equals(firstNode) && lp.typeCode.equals("20148"))
                {
                    System.out.println("循环关联列表--当前导线，关系串：" + lp.terminals);
                    String[] segs = lp.terminals.split(",");
                    for (int i = 0; i < segs.length; i++) {
                        if (!segs[i].equals(startTermi)) {
                            this.visitedFlags.put(firstNode, true);
                            // The child level receives this line's output energy and its voltage
                            // less its voltage drop.
                            double sumPCompen = lp.inputEnergy - lp.loss;
                            double chaiValue = lp.voltage - lp.voltageDrop;
                            this.distributeSegmentLoss(segs[i], sumPCompen, chaiValue);
                        }
                    }
                    break;
                }
            }
        }
    }


    /**
     * Both the relation and the terminal are wrapped in commas, so terminal "1" matches "1,12" but
     * not "3,12". Only unvisited relations are returned, in HashMap key order, which is not
     * defined.
     */
    private List findUnvisitedNodes(String termiStr) {
        List nodeList = new ArrayList();
        Set set = this.visitedFlags.keySet();
        for (Iterator it = set.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String relation = new StringBuilder(",").append(key).append(",").toString();
            if (relation.indexOf(new StringBuilder(",").append(termiStr).append(",").toString()) >= 0
                    && !((Boolean) this.visitedFlags.get(key)).booleanValue()) {
                nodeList.add(key);
            }
        }

        return nodeList;
    }

    /**
     * 查找包含指定端点且尚未访问的关系串
     *
     * @param termiStr 端点ID
     * @return 关系串列表
     */
    private List findLoopsContaining(String termiStr) {
        // contains is only a quick filter; the split check then keeps a relation only when one of
        // its terminals equals the given one exactly, so "1" does not match "12,3".
        List loopList = new ArrayList();

        for (Iterator it = this.loopCounts.keySet().iterator(); it.hasNext(); ) {
            String relation = (String) it.next();
            if (relation.contains(termiStr) && ((Integer) this.loopCounts.get(relation)).intValue() == 0) {
                String[] parts = relation.split(",");
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].equals(termiStr)) {
                        loopList.add(relation);
                        break;
                    }
                }
            }
        }

        return loopList;
    }

    /**
     * equivalentResistance = D²·R/S² with S the sumPbCapacity, for example D 600, R 0.5 and S 1000
     * give 0.18. sumLineSei adds capacity only to 20148 lines, so a 20145 element here uses
     * whatever downstreamCapacity it already holds; both sums receive the same values.
     */
    private void computeEquivalentResistance() {
        this.sumEquivResistance = 0.0D;
        this.sumElementResistance = 0.0D;

        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            String elemType = item.typeCode;
            if (elemType.equals("20148") || elemType.equals("20145")) {
                item.equivResistance = (Math.pow(item.downstreamCapacity, 2.0D) * item.resistance / Math.pow(this.sumPbCapacity, 2.0D));
                this.sumEquivResistance += item.equivResistance;
                this.sumElementResistance += item.equivResistance;
                System.out.println("线路名称=" + item.name + ";\t电阻="
                        + PlanningUtil.roundDouble(item.resistance) + ";\t容量=" + PlanningUtil.roundDouble(item.downstreamCapacity) + ";\t等值电阻="
                        + PlanningUtil.roundDouble(item.equivResistance) + ";\t长度="
                        + PlanningUtil.roundDouble(item.length));

            }
        }

    }

    /**
     * Stores the incoming voltage on the first element with the id; distributeSegmentLoss lowers
     * it by the voltage drop for the next level.
     */
    private void setLineAllowance(String nodeId, double value) {
        for (Iterator it = this.elements.iterator(); it.hasNext(); ) {
            LossParams item = (LossParams) it.next();
            if (item.id.equals(nodeId)) {
                item.voltage = value;
                break;
            }
        }

    }

    /**
     * Depth-first loop search over 20148 lines that increments each relation's count as it is
     * entered. It returns false as soon as any count exceeds 1, and true when every path ends
     * without that.
     */
    private boolean detectLoop(String startTermi) {
        boolean flag = true;
        List loopList = new ArrayList();

        loopList = this.findLoopsContaining(startTermi);
        System.out.println("   入口端点'" + startTermi + "'关联的端点关系串listEleLine:");
        for (int i = 0; i < loopList.size(); i++)
        {
            System.out.println((String) loopList.get(i));
        }

        for (Iterator it = loopList.iterator(); it.hasNext(); )
        {
            String relation = (String) it.next();
            System.out.println("   分析元件：" + relation);
            for (Iterator elemIt = this.elements.iterator(); elemIt.hasNext(); ) {
                LossParams item = (LossParams) elemIt.next();
                String itemRelation = item.terminals;
                String elemType = item.typeCode;
                if (relation.equals(itemRelation) && elemType.equals("20148"))
                {
                    System.out.println("循环关联列表--当前导线，关系串：" + itemRelation);
                    // A relation listed as unvisited can be entered deeper in the recursion before
                    // this loop reaches it, and then its count goes past 1. The element loop does
                    // not stop at the first match, so two lines sharing one terminals string also
                    // count as a loop.
                    this.loopCounts.put(relation, (Integer) (this.loopCounts.get(relation)) + 1);
                    if ((Integer) (this.loopCounts.get(relation)) > 1) {
                        System.out.println("   入口端点'" + startTermi + "'已经分析过！存在环路");
                        return false;
                    }
                    String[] parts = itemRelation.split(",");
                    for (int i = 0; i < parts.length; i++) {
                        // Only the first terminal that differs from the entry one is followed, and
                        // the break stops the rest.
                        if (!parts[i].equals(startTermi)) {
                            flag = this.detectLoop(parts[i]);
                            if (!flag) {
                                return false;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 检查节点参数配置
     *
     * @return 状态码(1=正常, 4=存在孤立节点, 5=参数不全)
     */
    private int checkNodeConfig() {
        // Collects enabled records missing names or models into isolatedNodes and returns 4 if any
        // were found, or 1 otherwise. Missing readings return 5 at once, which skips the remaining
        // records and wins over any isolated nodes already found.
        this.isolatedNodes.clear();
        Iterator it = this.elements.iterator();
        while (it.hasNext()) {
            LossParams record = (LossParams) it.next();
            String id = record.id;
            if (!record.enabled) continue;
            // The type code must be numeric; anything else makes parseInt throw, which
            // calculateLineLoss catches as a failed calculation.
            switch (Integer.parseInt(record.typeCode)) {
                case 20103:
                    if ("".equals(record.name)) this.isolatedNodes.addFirst(id);
                    break;
                case 20108:
                    if (record.name.equals("") || String.valueOf(record.auxQuantity).equals(""))
                        this.isolatedNodes.addFirst(record.id);
                    break;
                case 20111:
                    if (record.name.equals(""))
                        this.isolatedNodes.addFirst(record.id);
                    else if ((record.userVoltage == 0.0D || record.userCurrent == 0.0D
                            || record.userActive == 0.0D || record.userReactive == 0.0D)) {
                        // Any zero user voltage, current, active or reactive value ends the check
                        // with status 5.
                        return 5;
                    }
                    break;
                case 20124:
                    // Of the transformer types, only 20124 is checked here; 20147 and 20126 fall
                    // to the default case.
                    if (record.isPublic) {
                        if (record.name.equals("") || record.capacity == 0.0D
                                || record.modelCode.equals("")) {
                            this.isolatedNodes.addFirst(id);
                        } else {
                            // A meterType of 0 requires every reading and every phase current and
                            // voltage to be non-zero.
                            if (record.meterType == 0
                                    && (record.activeReading == 0.0D || record.reactiveReading == 0.0D
                                    || record.currentA == 0.0D || record.voltageA == 0.0D
                                    || record.currentB == 0.0D || record.voltageB == 0.0D
                                    || record.currentC == 0.0D || record.voltageC == 0.0D)) {
                                return 5;
                            }
                            // With calcMode 1, a record whose seiFlag is set also needs both
                            // energy readings, and every record needs all three phase currents.
                            if (this.calcMode == 1) {
                                if (record.seiFlag
                                        && (record.activeReading == 0.0D || record.reactiveReading == 0.0D)) {
                                    return 5;
                                }
                                if (record.currentA == 0.0D
                                        || record.currentB == 0.0D
                                        || record.currentC == 0.0D) {
                                    return 5;
                                }
                            }
                        }
                    } else if (record.isPrivate) {
                        if (record.name.equals("") || record.modelCode.equals("")
                                || String.valueOf(record.capacity).equals("")) {
                            this.isolatedNodes.addFirst(id);
                        }
                    }
                    break;
                case 20130:
                    if (record.name.equals(""))
                        this.isolatedNodes.addFirst(record.id);
                    else if (record.activeReading == 0.0D
                            || record.reactiveReading == 0.0D) {
                        return 5;
                    }
                    break;
                // 20144 and 20145 records are both checked for a non-zero length and a conductor
                // model.
                case 20144:
                case 20145:
                    if (record.length == 0.0D
                            || "".equals(record.conductorModel)) {
                        this.isolatedNodes.addFirst(id);
                    }
                    break;
                case 20148:
                    if ("".equals(record.name))
                        this.isolatedNodes.addFirst(id);
                    else if (record.isSource
                            && (record.activeEnergy == 0.0D
                            || record.reactiveEnergy == 0.0D || record.ratedVoltage == 0.0D)) {
                        return 5;
                    }
                    break;
                default:
                    break;
            }
        }

        // Reached only when no record returned 5; any isolated node makes the result 4.
        if (this.isolatedNodes.size() > 0)
            return 4;
        else
            return 1;

    }
}
