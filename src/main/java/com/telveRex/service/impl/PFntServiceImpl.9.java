package com.telveRex.service.impl;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.model.ProfileReport;
import com.telveRex.service.FlowCalcEngine;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 潮流计算功能实现
 */
public class PFntServiceImpl implements FlowCalcEngine {
    private int mode;

    private List records = new ArrayList();

    /**
     * 误差要求
     */
    private double tolerance = 0.0001;

    private int stepCount;

    public static boolean FlowResult;

    private int startIndex;

    private int endIndex;

    private int recordCount;

    private int nodeCount;

    /**
     * Node arrays are 1-based up to nodeCount, and slot 0 is never read, so at most 15000 nodes
     * fit.
     */
    private Long[] busId = new Long[15001];

    private String[] nodeNames = new String[15001];

    private String[] branchToIds = new String[15001];

    private String[] branchFromIds = new String[15001];

    private String[] areaNames = new String[15001];

    private String[] fromNames = new String[15001];

    private String[] busNames = new String[15001];

    private Long[] nodeTypes = new Long[15001]; // 节点类型

    private Double[] activePower = new Double[15001]; // 有功负荷

    private Double[] lineG = new Double[15001]; // 无功负荷

    private Double[] lineTap = new Double[15001]; // 节点电压标幺值

    private Double[] baseVoltages = new Double[15001]; // 基准电压

    private String[] branchStations = new String[15001]; // 电压等级

    private Double[] lineLoad = new Double[15001]; // 电压高限

    private Double[] lineLoss = new Double[15001]; // 电压低限

    private Double[] lineP = new Double[15001]; // 相角

    private int nt;

    private int branchSum;

    /**
     * Branch arrays hold transformers in slots 1..nt and lines in slots nt+1..nt+branchSum, which
     * is why the line loop indexes with j + nt. Capacity is 30000 branches in total.
     */
    private Double[] branchFlowP = new Double[30001];

    private Double[] branchFlowQ = new Double[30001];

    private Double[] branchPowerB = new Double[30001];

    private Double[] branchPowerC = new Double[30001];

    private Double[] branchMaxFlow = new Double[30001];

    private Double[] branchCurrent = new Double[30001];

    private Double[] branchRating = new Double[30001];

    private Double[] branchAngle = new Double[30001];

    private String[] branchFromNames = new String[30001];

    private String[] branchIdSecond = new String[30001];

    private String[] branchCircuitIds = new String[30001];

    private String[] branchCode = new String[30001];

    private String[] nodeAreas = new String[30001];

    // 电压等级
    private String[] branchDescA = new String[30001];

    private Integer[] branchFromIndex = new Integer[30001];

    private Integer[] branchToIndex = new Integer[30001];

    private String[] branchFromLabels = new String[30001];

    private String[] branchStationNames = new String[30001];

    private String[] branchFromNodeIds = new String[30001];

    private String[] branchStatus = new String[30001];

    private Double[] branchRatingA = new Double[30001];

    private String[] branchStation = new String[30001];

    private String[] branchOwner = new String[30001];

    private Double[] branchCharging = new Double[30001];

    private int[] branchPhase = new int[30001];

    private Double[] branchFlowLimit = new Double[30001];

    private Double[] branchBaseVoltage = new Double[30001];

    /**
     * Maps a node index to its compensator slot. Lookups pass a boxed int, so keys must be Integer
     * for containsKey to match.
     */
    private Map branchIndexMap = new HashMap<>();

    /**
     * Compensator arrays are 1-based and are reached only through branchIndexMap.
     */
    private Double[] compensatorQ = new Double[10001];

    private Double[] compensatorQMin = new Double[10001];

    private Double[] compensatorQMax = new Double[10001];

    private int generatorCount;

    /**
     * Generator arrays are 1-based up to generatorCount. busNodeIndex holds the busId of the node
     * the unit is matched to.
     */
    private Integer[] busNodeIndex = new Integer[5001];

    private Double[] busDiagG = new Double[5001];

    private Double[] busDiagB = new Double[5001];

    private Double[] busLoadP = new Double[5001];

    private Double[] busLoadQ2 = new Double[5001];

    private Double[] busDeltaP = new Double[5001];

    private Double[] busDeltaQ = new Double[5001];

    /**
     * 基准容量
     */
    private float baseMva3 = 100;

    /**
     * 潮流计算时间（返回）
     */
    private String calTime = "";

    /**
     * 迭代次数
     */
    private int maxIterations;

    private String iniPath;

    /**
     * 气温
     */
    private float temperature;

    /**
     * 数据修改时间
     */
    private String configSource;

    private List other = new ArrayList();

    private String dataSetName;

    /**
     * 规范化branch list的number
     * 
     * @param num
     * @return
     */
    private static String normalizeBranchPair(String num) {
        // Only a value with exactly two comma-separated fields is changed: the two are put in
        // string order and joined by a space, so "B,A" and "A,B" both give "A B". The text "null"
        // and any other field count pass through unchanged.
        String ret = num;
        if (!"null".equals(ret)) {
            String[] fields = num.split(",");
            if (2 == fields.length) {
                if (fields[0].compareTo(fields[1]) > 0) {
                    String temp = fields[0];
                    fields[0] = fields[1];
                    fields[1] = temp;
                }
                ret = fields[0] + " " + fields[1];
            }
        }
        return ret;
    }

    /**
     * 将计算参数写入结果
     */
    private void fillResultHeader(FlowResult flowResult) {
        // These are the same header settings that buildResultTables writes. Tolerance is narrowed
        // to float. The data-set path is set only when present, so otherwise the result keeps its
        // own value.
        flowResult.setIterations(maxIterations);
        flowResult.setDeviation((float) tolerance);
        flowResult.setOtherLoss(iniPath);
        flowResult.setTemperature(temperature);
        flowResult.setMtime(configSource);
        flowResult.setCalTime(calTime);
        flowResult.setBasePower(baseMva3);
        if (dataSetName != null) {
            flowResult.setCIMEDataPath(dataSetName);
        }
    }

    private static String blankToNullString(String str) {
        // A null input stays null, and a value made only of spaces becomes the text "null". Only
        // the space character is stripped, so a tab-only value is kept as is.
        String ret = str;
        if (null != ret && "".equals(ret.replaceAll(" ", ""))) {
            ret = "null";
        }

        return ret;
    }

    private static double limitExcess(double a, double b, double c) {
        // Returns the signed excess over a band: positive a - b above the high limit b, negative a
        // - c below the low limit c, and zero inside. With b = 1.05 and c = 0.95, a = 1.08 gives
        // 0.03 and a = 0.92 gives -0.03.
        return a > b ? a - b : a < c ? a - c : 0.0;
    }

    /**
     * 
     * 构造报表单元
     * 
     * @param side
     *            0 使用支路正端节点ID，否则使用负端节点ID
     */
    private FlowResult buildResultTables(int side) {
        FlowResult flowResult = new FlowResult();

        flowResult.setIterations(maxIterations);
        flowResult.setDeviation((float) tolerance);
        flowResult.setOtherLoss(iniPath);
        flowResult.setTemperature(temperature);
        flowResult.setMtime(configSource);
        flowResult.setCalTime(calTime);
        flowResult.setBasePower(baseMva3);
        if (dataSetName != null) {
            flowResult.setCIMEDataPath(dataSetName);
        }

        // Each node's flags add up to a bit mask: voltage 1 high / 2 low, generator P 4/8,
        // generator Q 16/32, compensator 64/128. Each category sets at most one value, so a sum
        // such as 1 + 16 = 17 decodes uniquely.
        Integer[] nodeLimit = new Integer[nodeCount + 1]; // 节点越限判断结果
        Integer[] subLimit = new Integer[5]; // 各分类越限判断结果
        for (int m = 1; m <= nodeCount; m++) {
            nodeLimit[m] = 0;
        }

        // 母线节点结果
        for (int j = 1; j <= nodeCount; j++) {
            double pgen = 0.0D;
            double qgen = 0.0D;
            double qcomp = 0.0D;
            // Slots 1..4 are reset for every node. Every limit test below allows a 0.0001 per-unit
            // margin, so a value within that margin of its limit is not flagged.
            for (int m = 1; m <= 4; m++)
                subLimit[m] = 0;
            // 母线电压过高过低
            if ((double) lineTap[j] - 0.0001D > (double) lineLoad[j]) {
                subLimit[1] = Integer.valueOf(1);
            } else if ((double) lineTap[j] + 0.0001D < (double) lineLoss[j]) {
                subLimit[1] = Integer.valueOf(2);
            }
            // 机组出力越限
            if (nodeTypes[j].intValue() != 1) {
                // Only nodes whose type is not 1 are matched to generators. The first unit whose
                // busNodeIndex equals the node's busId supplies the output, and later units on the
                // same bus are ignored.
                for (int k = 1; k <= generatorCount; k++) {
                    if (busId[j].intValue() == busNodeIndex[k].intValue()) {
                        // Per-unit output times the base power gives MW and Mvar, e.g. 0.5 × 100 =
                        // 50 MW.
                        pgen = busDeltaP[k] * baseMva3;
                        qgen = busDeltaQ[k] * baseMva3;
                        // 有功越限
                        if (busDeltaP[k] - 0.0001D > busDiagG[k]) {
                            subLimit[2] = Integer.valueOf(4);
                        } else if (busDeltaP[k] + 0.0001D < busLoadP[k]) {
                            subLimit[2] = Integer.valueOf(8);
                        }
                        // 无功越限
                        if (busDeltaQ[k] - 0.0001D > busDiagB[k]) {
                            subLimit[3] = Integer.valueOf(16);
                            break;
                        }
                        if (busDeltaQ[k] + 0.0001D < busLoadQ2[k]) {
                            subLimit[3] = Integer.valueOf(32);
                        }
                        break;
                    }
                }
            }
            // 无功补偿器
            if (branchIndexMap.containsKey(j)) {
                // Compensator output is scaled the same way. Flag 64 is set when it exceeds
                // compensatorQMin and 128 when it falls below compensatorQMax.
                int k = ((Integer) branchIndexMap.get(j)).intValue();
                qcomp = compensatorQ[k] * baseMva3;
                // 无功越限
                if (compensatorQ[k] - 0.0001D > compensatorQMin[k]) {
                    subLimit[4] = Integer.valueOf(64);
                } else if (compensatorQ[k] + 0.0001D < compensatorQMax[k]) {
                    subLimit[4] = Integer.valueOf(128);
                }
            }
            // 节点越限判断
            for (int m = 1; m <= 4; m++)
                nodeLimit[j] = Integer.valueOf(nodeLimit[j].intValue() + subLimit[m].intValue());
            FlowNodeResult flowNodeResult = new FlowNodeResult();

            // 节点母线号
            if (side == 0) {
                // Side 0 reports the from-side ids and any other value the to-side ids; the same
                // applies to lines and transformers below.
                flowNodeResult.setID(branchFromIds[j]);
            } else {
                flowNodeResult.setID(branchToIds[j]);
            }
            flowNodeResult.setStationID(blankToNullString(areaNames[j]));
            flowNodeResult.setStation(blankToNullString(fromNames[j]));
            flowNodeResult.setArea(nodeAreas[j]);
            flowNodeResult.setNodeName(branchCode[j]);
            flowNodeResult.setAlias(branchCode[j]);
            flowNodeResult.setNodeID(nodeNames[j]);
            // 电压
            flowNodeResult.setVoltage(UUIDUtil.toFloat(baseVoltages[j]));
            // 电压等级
            flowNodeResult.setVoltageLevel(branchStations[j]);
            // 电压(kV)
            flowNodeResult.setVoltageAmplitude(UUIDUtil.toFloat(lineTap[j] * baseVoltages[j]));
            // 电压(标幺值)
            flowNodeResult.setVoltageAmplitude_PU(UUIDUtil.toFloat(lineTap[j]));
            // 电压角度
            flowNodeResult.setVoltageAngle(UUIDUtil.toFloat(lineP[j] * 180D / 3.1415926D));
            // 越差电压限
            flowNodeResult.setVoltLimit(UUIDUtil
                    .toFloat(limitExcess(lineTap[j], lineLoad[j], lineLoss[j])));
            // 电压(标幺值)高限
            flowNodeResult.setVmax(UUIDUtil.toFloat(lineLoad[j]));
            // 电压(标幺值)低限
            flowNodeResult.setVmin(UUIDUtil.toFloat(lineLoss[j]));
            // 节点类型
            flowNodeResult
                    .setType(ParseUtil.parse(nodeTypes[j].toString(), Integer.valueOf(0)));

            // 发电机有功(MW)
            flowNodeResult.setFlowGeneratorMW(UUIDUtil.toFloat(pgen));
            // 发电机无功(Mvar)
            flowNodeResult.setFlowGeneratorMVAr(UUIDUtil.toFloat(qgen));
            // 发电机功率因数
            flowNodeResult.setFlowGeneratorFactor(UUIDUtil.toFloat(unitComponent(pgen, qgen)));

            // 有功负荷
            flowNodeResult.setFlowLoadMW(UUIDUtil.toFloat(activePower[j] * baseMva3));
            // 无功负荷
            flowNodeResult.setFlowLoadMVAr(UUIDUtil.toFloat(lineG[j] * baseMva3));
            // 功率因数
            flowNodeResult.setFlowLoadFactor(UUIDUtil.toFloat(unitComponent(activePower[j]
                    * baseMva3, lineG[j] * baseMva3)));

            flowNodeResult.setFlowCompensatorMVAr(UUIDUtil.toFloat(qcomp));
            // Only a voltage excess puts a node on the out-of-limit list; generator and
            // compensator flags do not. The same object is added to both lists.
            if (flowNodeResult.getVoltLimit() != 0)
                flowResult.getFlowOutLimitNodeResults().add(flowNodeResult);
            flowResult.getFlowNodeResults().add(flowNodeResult);
        }

        // 线路
        for (int j = 1; j <= branchSum; j++) {
            double bt = 0;
            // Line j lives in branch slot j + nt, after the transformers.
            double p1 = branchFlowP[j + nt] * baseMva3;
            double q1 = branchFlowQ[j + nt] * baseMva3;
            double p2 = branchPowerB[j + nt] * baseMva3;
            double q2 = branchPowerC[j + nt] * baseMva3;
            double p0 = branchRating[j + nt] * baseMva3;
            double q0 = branchAngle[j + nt] * baseMva3;
            // The end with the larger active power is reported as the begin side, and its reactive
            // power moves with it, so p1 >= p2 afterwards.
            if (p1 < p2) {
                double t = p1;
                p1 = p2;
                p2 = t;
                t = q1;
                q1 = q2;
                q2 = t;
            }
            // Loss is a percentage of the sending power, e.g. 2 MW lost of 100 MW sent gives 2.
            // Zero sending power yields 0 instead of dividing by zero.
            double lossRate = (p1 == 0.0) ? 0.0 : 100 * p0 / p1;
            float cb = baseMva3;
            float maxFlow = UUIDUtil.toFloat(branchBaseVoltage[j + nt]);
            // Base current in amperes is 1000·S/(√3·V), with S in MVA and V in kV: 100 MVA at 220
            // kV gives about 262.4 A. A non-positive voltage gives 0, which zeroes the current and
            // the load rate.
            float baseCurrent = (maxFlow > 0) ? (1000 * cb / ((float) Math.sqrt(3) * maxFlow))
                    : 0;

            FlowLineResult flowLineResult = new FlowLineResult();

            flowLineResult.setID(blankToNullString(branchFromNames[j + nt]));
            flowLineResult.setArea(branchCircuitIds[j + nt]);
            flowLineResult.setName(branchIdSecond[j + nt]);
            flowLineResult.setType(branchStatus[j + nt]);
            flowLineResult.setAlias(blankToNullString(branchFromNames[j + nt]));

            if (side == 0) {
                flowLineResult.setNodeBegin(branchFromLabels[j + nt]);
                flowLineResult.setNodeEnd(branchStationNames[j + nt]);
            } else {
                // When side is not 0, the end ids come from the node table through the branch's
                // node indices.
                flowLineResult.setNodeBegin(branchToIds[branchFromIndex[j + nt].intValue()]);
                flowLineResult.setNodeEnd(branchToIds[branchToIndex[j + nt].intValue()]);
            }
            flowLineResult.setNodeBeginName(branchCode[branchFromIndex[j + nt].intValue()]);
            flowLineResult.setNodeEndName(branchCode[branchToIndex[j + nt].intValue()]);
            // This fixed code replaces the type set from branchStatus above.
            flowLineResult.setType("20148");
            flowLineResult.setBusBegin(busNames[branchFromIndex[j + nt].intValue()]);
            flowLineResult.setBusEnd(busNames[branchToIndex[j + nt].intValue()]);
            // 电压
            flowLineResult.setVoltageBegin(UUIDUtil.toFloat(lineTap[branchFromIndex[j + nt]
                    .intValue()] * baseVoltages[branchFromIndex[j + nt].intValue()]));
            flowLineResult.setVoltageEnd(UUIDUtil.toFloat(lineTap[branchToIndex[j + nt].intValue()]
                    * baseVoltages[branchToIndex[j + nt].intValue()]));
            flowLineResult.setVoltage(UUIDUtil.toFloat(branchBaseVoltage[j + nt]));
            flowLineResult.setVoltageLevel(branchDescA[j + nt]);

            // 有功(MW)
            flowLineResult.setFlowBeginMW(UUIDUtil.toFloat(p1));
            flowLineResult.setFlowEndMW(UUIDUtil.toFloat(p2));
            // 无功(Mvar)
            flowLineResult.setFlowBeginMVAr(UUIDUtil.toFloat(q1));
            flowLineResult.setFlowEndMVAr(UUIDUtil.toFloat(q2));
            // 有功损耗(MW)
            flowLineResult.setFlowLossMW(UUIDUtil.toFloat(p0));
            // 无功损耗(MVar)
            flowLineResult.setFlowLossMVAr(UUIDUtil.toFloat(q0));
            // 网损率
            flowLineResult.setFlowLossRate(UUIDUtil.toFloat(lossRate));
            // 电流(A)
            flowLineResult.setFlowCurrent(UUIDUtil.toFloat(branchCurrent[j + nt] * baseCurrent));

            flowLineResult.setNo(branchPhase[j + nt]);

            // The load rate is current in amperes over the limit, as a percentage: 0.8 pu × 262.4
            // A against a 300 A limit is about 70. A non-positive limit gives 0. Above 100, the
            // line also goes on the out-of-limit list.
            double loadRate = (branchFlowLimit[j + nt] > 0)
                    ? (branchCurrent[j + nt]) * baseCurrent / branchFlowLimit[j + nt] * 100
                            : 0;
                    // 负载率
                    flowLineResult.setFlowLoadRate(UUIDUtil.toFloat(loadRate));

                    flowLineResult.setLength(branchCharging[j + nt]);

                    // 两端厂站，以@分隔
                    if (!"".equals(branchStation[j + nt]) && branchStation[j + nt] != null) {
                        // A value split by "@" gives begin and end stations from its first two
                        // parts. A value without "@" is used for both ends, and null or empty
                        // gives the text "null". The owner names below follow the same rule.
                        if ((branchStation[j + nt].split("@").length >= 2)) {
                            flowLineResult.setStationBegin(branchStation[j + nt].split("@")[0]);
                            flowLineResult.setStationEnd(branchStation[j + nt].split("@")[1]);
                        } else {
                            flowLineResult.setStationBegin(branchStation[j + nt]);
                            flowLineResult.setStationEnd(branchStation[j + nt]);
                        }
                    } else {
                        flowLineResult.setStationBegin("null");
                        flowLineResult.setStationEnd("null");
                    }

                    if (!"".equals(branchOwner[j + nt]) && branchOwner[j + nt] != null) {
                        if ((branchOwner[j + nt].split("@").length >= 2)) {
                            flowLineResult.setStationBeginName(branchOwner[j + nt].split("@")[0]);
                            flowLineResult.setStationEndName(branchOwner[j + nt].split("@")[1]);
                        } else {
                            flowLineResult.setStationBeginName(branchOwner[j + nt]);
                            flowLineResult.setStationEndName(branchOwner[j + nt]);
                        }
                    } else {
                        flowLineResult.setStationBeginName("null");
                        flowLineResult.setStationEndName("null");
                    }

                    // 电压降
                    if (flowLineResult.getVoltageBegin() > flowLineResult.getVoltageEnd()
                            && flowLineResult.getVoltageBegin() != 0.0)
                        bt = (flowLineResult.getVoltageBegin() - flowLineResult.getVoltageEnd())
                                * 100 / flowLineResult.getVoltageBegin();
                    else if (flowLineResult.getVoltageBegin() < flowLineResult.getVoltageEnd()
                            && flowLineResult.getVoltageEnd() != 0.0)
                        bt = (flowLineResult.getVoltageEnd() - flowLineResult.getVoltageBegin())
                                * 100 / flowLineResult.getVoltageEnd();

                    // bt is the percentage drop relative to the higher end voltage: 230 kV against
                    // 220 kV gives 10 × 100 / 230 ≈ 4.35. Equal voltages leave it 0.
                    flowLineResult.setVoltageDrop(UUIDUtil.toFloat(bt));
                    // 最大输送电流
                    flowLineResult.setMaximumLoadCurrent(UUIDUtil
                            .toFloat(branchFlowLimit[j + nt]));

                    double powFactor = 0;
                    // After the swap p1 is never below p2, so the begin side is used unless the
                    // float values tie, in which case the end side is.
                    if (flowLineResult.getFlowBeginMW() > flowLineResult.getFlowEndMW()) {
                        powFactor = unitComponent(p1, q1);
                    } else
                        powFactor = unitComponent(p2, q2);

                    flowLineResult.setPowerFactor(UUIDUtil.toFloat(powFactor));

                    if (loadRate > 100)
                        flowResult.getFlowOutLimitLineResult().add(flowLineResult);
                    flowResult.getFlowLineResult().add(flowLineResult);
        }

        // 变压器
        for (int j = 1; j <= nt; j++) {

            double p1, q1, p2, q2;
            // Transformer direction follows bus numbering: the end with the smaller busId is
            // reported as the begin side, whatever the flow direction.
            if (busId[branchFromIndex[j].intValue()] < busId[branchToIndex[j].intValue()]) {

                // Transformer j sits directly in branch slot j, with no offset.
                p1 = branchFlowP[j] * baseMva3;
                q1 = branchFlowQ[j] * baseMva3;
                p2 = branchPowerB[j] * baseMva3;
                q2 = branchPowerC[j] * baseMva3;
            } else {

                p1 = branchPowerB[j] * baseMva3;
                q1 = branchPowerC[j] * baseMva3;
                p2 = branchFlowP[j] * baseMva3;
                q2 = branchFlowQ[j] * baseMva3;
            }
            double p0 = branchRating[j] * baseMva3;
            double q0 = branchAngle[j] * baseMva3;

            FlowTransFormerResult flowTranFormerResult = new FlowTransFormerResult();

            flowTranFormerResult.setID(branchFromNodeIds[j]);
            flowTranFormerResult.setName(blankToNullString(branchIdSecond[j]));
            flowTranFormerResult.setArea(branchCircuitIds[j]);
            // 变电站
            flowTranFormerResult.setStation(blankToNullString(branchStation[j]));
            // 变电站名称
            flowTranFormerResult.setStationName(blankToNullString(branchOwner[j]));

            // 支路类型
            flowTranFormerResult.setType(branchStatus[j]);

            if (side == 0) {
                flowTranFormerResult.setNodeBegin(branchFromLabels[j]);
                flowTranFormerResult.setNodeEnd(branchStationNames[j]);
            } else {
                flowTranFormerResult.setNodeBegin(branchToIds[branchFromIndex[j].intValue()]);
                flowTranFormerResult.setNodeEnd(branchToIds[branchToIndex[j].intValue()]);
            }

            flowTranFormerResult.setBusBegin(busNames[branchFromIndex[j].intValue()]);
            flowTranFormerResult.setBusEnd(busNames[branchToIndex[j].intValue()]);
            flowTranFormerResult.setVoltage(UUIDUtil.toFloat(branchBaseVoltage[j]));
            flowTranFormerResult.setVoltageLevel(branchDescA[j]);
            // 有功(MW)
            flowTranFormerResult.setFlowBeginMW(UUIDUtil.toFloat(p1));
            // 无功(Mvar)
            flowTranFormerResult.setFlowBeginMVAr(UUIDUtil.toFloat(q1));
            // 有功(MW)
            flowTranFormerResult.setFlowEndMW(UUIDUtil.toFloat(p2));
            // 无功(Mvar)
            flowTranFormerResult.setFlowEndMVAr(UUIDUtil.toFloat(q2));
            // 有功损耗(MW)
            flowTranFormerResult.setFlowLossMW(UUIDUtil.toFloat(p0));
            // 无功损耗(MVar)
            flowTranFormerResult.setFlowLossMVAr(UUIDUtil.toFloat(q0));
            flowTranFormerResult.setFlowTeLossMW(UUIDUtil.toFloat(branchRatingA[j]));

            flowTranFormerResult.setNo(branchPhase[j]);

            double powFactor, ss, loadRate = 0;

            if (flowTranFormerResult.getFlowBeginMW() > flowTranFormerResult.getFlowEndMW()) {
                // ss is the apparent power of the stored flow arrays without base-power scaling,
                // e.g. 0.6 and 0.8 give 1.0. The load rate is ss over branchMaxFlow as a
                // percentage, and a non-positive rating leaves it 0.
                ss = Math.sqrt(branchFlowP[j] * branchFlowP[j] + branchFlowQ[j]
                        * branchFlowQ[j]);
                powFactor = unitComponent(p1, q1);
                if (branchMaxFlow[j] > 0)
                    loadRate = ss / branchMaxFlow[j] * 100;
            } else {
                ss = Math.sqrt(branchPowerB[j] * branchPowerB[j] + branchPowerC[j]
                        * branchPowerC[j]);
                powFactor = unitComponent(p2, q2);
                if (branchMaxFlow[j] > 0)
                    loadRate = ss / branchMaxFlow[j] * 100;
            }

            flowTranFormerResult.setPowerFactor(UUIDUtil.toFloat(powFactor));
            // 视在功率
            flowTranFormerResult.setPowerSupply(UUIDUtil.toFloat(ss));
            // 额定容量
            flowTranFormerResult.setBasePowerSupply(ParseUtil.parse(branchMaxFlow[j].toString(), 0f));

            // 负载率
            flowTranFormerResult.setFlowLoadRate(UUIDUtil.toFloat(loadRate));
            if (loadRate > 100)
                flowResult.getFlowOutLimitTranResult().add(flowTranFormerResult);

            flowResult.getFlowTransFormerResult().add(flowTranFormerResult);

        }

        // 其他网损
        for (int f = 0; f < other.size(); f++) {
            FlowOtherLossResult flowOtherLossResult = new FlowOtherLossResult();
            ProfileReport q = (ProfileReport) other.get(f);

            // Loss is the product of two report fields. Every entry is tagged with the fixed
            // component type code "20108".
            double otherG = q.totalVolume * q.averageTemp;

            flowOtherLossResult.setId(q.title);
            flowOtherLossResult.setSubId(q.operator);
            flowOtherLossResult.setSubName(q.status);
            flowOtherLossResult.setDevId(q.title);
            flowOtherLossResult.setDevName(q.author);
            flowOtherLossResult.setLoss((float) otherG);
            flowOtherLossResult.setCompTypeCode("20108");
            flowOtherLossResult.setCompTypeName(DeviceTypeConverter.toDisplayName("20108"));
            flowOtherLossResult.setVoltage(q.maxFlow);
            flowOtherLossResult.setTermReac(Float.parseFloat(q.totalVolume.toString()));
            flowOtherLossResult.setPartIndex(q.createdAt);

            flowResult.getFlowOtherResult().add(flowOtherLossResult);
        }

        return flowResult;
    }

    private String limitFlagText(double value, int index) {
        // Returns "是" when the value lies strictly outside [lineLoss, lineLoad] of the node and
        // "否" otherwise. Unlike the report checks, there is no 0.0001 margin.
        String flag = "否";
        if (value > lineLoad[index] || value < lineLoss[index]) {
            flag = "是";
        }
        return flag;
    }

    /**
     * 写出潮流计算的输入数据文件(.dat)
     */
    private FlowResult writeDataFile(String barPath, FlowResult result, String csv, String suffix) {

        List branch = result.getFlowNode();
        List exIntList = new ArrayList();

        float basePower = result.getBasePower();

        // The .dat name is appended to the existing data path, so that value acts as a prefix. A
        // second call on the same result appends again.
        result.setIniDataPath(result.getIniDataPath() + barPath + suffix + ".dat");
        // The result path swaps the trailing "dat" for "pfo", e.g. "x.dat" becomes "x.pfo".
        result.setFlowResultPath(result.getIniDataPath().substring(0,
                result.getIniDataPath().length() - 3)
                + "pfo");
        File flag = new File(result.getIniDataPath());
        // Parent folders are created first so the writer below can open the file.
        if (!flag.getParentFile().exists()) {
            flag.getParentFile().mkdirs();
        }
        if (!flag.exists()) {
            // A failed creation is only printed, and the FileWriter below still tries to open the
            // path.
            try {
                flag.createNewFile();
                System.out.println(result.getIniDataPath() + "文本文件创建成功");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        try {
            // FileWriter replaces any earlier content, and every line ends with CRLF.
            FileWriter writer = new FileWriter(result.getIniDataPath());
            String[] head2 = new String[2];
            head2[0] = barPath;
            head2[1] = "";
            // The command lines go out in a fixed order: 9 and 6 with barPath, 2 and 1 selecting
            // analysis and report, 20 with "2", the report option block, then the .bse read (14)
            // and the input-data marker (13).
            String dens = buildCommand(9, head2);
            writer.write(dens + "\r\n");
            String dataBase = buildCommand(6, head2);
            writer.write(dataBase + "\r\n");
            String[] parameters = new String[1];
            parameters[0] = "FULL";
            String analySelect = buildCommand(2, parameters);
            writer.write(analySelect + "\r\n");
            parameters[0] = "FULL,ZONES=ALL";
            String reportSelect = buildCommand(1, parameters);
            writer.write(reportSelect + "\r\n");
            parameters[0] = "2";
            String load = buildCommand(20, parameters);
            writer.write(load + "\r\n");
            // 输出报表选项
            try {
                // A write failure in this block is only printed, and writing carries on with the
                // next commands.
                writer.write("/ANALYSIS_SELECT\\" + "\r\n");
                writer.write(">BUS<" + "\r\n");
                writer.write(">LINELOAD<" + "\r\n");
                writer.write(">TRANLOAD<" + "\r\n");
                writer.write(">UVOV<" + "\r\n");
                writer.write("/RPT_SORT=ZONE\\" + "\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ** BSE文件读入命令
            String[] fileParm = new String[1];
            fileParm[0] = barPath + suffix + ".bse";
            String baseSse = buildCommand(14, fileParm);
            writer.write(baseSse + "\r\n");
            // Commands 13 and 11 take no parameters, hence the empty array.
            fileParm = new String[0];
            String inputData = buildCommand(13, fileParm);
            writer.write(inputData + "\r\n");

            // The writer is handed along: AC lines are written first, then transformers, then the
            // bus report. The writer returned last receives the end command and is closed.
            FileWriter nodeWriter = writeBusReport(branch, writeTransformerLines(result, writeAcLines(result, writer,
                    exIntList, csv), basePower, exIntList, csv), basePower, exIntList, csv);
            String END = buildCommand(11, fileParm);
            nodeWriter.write(END + "\r\n");
            nodeWriter.flush();
            nodeWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }

}
