/*
 * Computes a load-shape coefficient (k2) for a distribution line over a sequence of time steps. It
 * turns a dash-separated path into time keys, asks the topology process for the running devices,
 * and builds a list of device currents for each step. For each step in path order it records
 * transformer currents, resets visited flags, walks the terminal graph from the root node to find
 * each conductor's downstream transformers, and sets each conductor's current to their sum. The
 * per-device current histories then feed computeCoefficient. Its result is stored in maxDemand on
 * cloned elements and returned for the root line segment. All of this state lives in instance maps
 * shared by the methods, so the order of steps matters.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.CalcUtil;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.params.LossParams;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.service.impl.TopoMainProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The maps are created only in the constructor and never cleared, so a second computeLineLoss call
 * on the same instance appends to the histories left by the first.
 */
public final class TrendLossCalculator {

    /**
     * Maps a relationship string (comma-separated terminal ids taken from stationName) to a
     * visited flag used by the graph walk; markUnvisited resets it for each time step.
     */
    private Map lineVisited;
    /**
     * Maps a conductor's stationName to the manufacturer ids of the transformers reached below it;
     * bindChildren fills it and sumLoopCurrents reads it.
     */
    private Map childMap;
    private Map loopValues; // 线路 各时刻电流
    private Map transformerValues; // 变压器 各时刻电流
    /**
     * Maps a time key to that step's LossParams list; computeLineLoss replaces it with the
     * builder's result, and it ends up holding the clones that carry k2 in maxDemand.
     */
    public Map deviceCurrents;
    private TheoCalcLogList logList;
    private TheoCalcLog currentLog;

    public TrendLossCalculator() {
        this.lineVisited = new HashMap();
        this.childMap = new HashMap();
        this.loopValues = new HashMap();
        this.transformerValues = new HashMap();
        this.deviceCurrents = new HashMap();
        this.logList = new TheoCalcLogList();
    }

    /**
     * Returns -1.0 when the topology or the parameter build yields null. Otherwise it returns the
     * k2 of the element whose manufacturer equals the root line's segment line, or 0.0 if no
     * element matches.
     */
    public final double computeLineLoss(final DisControlArea dcArea, final String startBranch, final String powerLoopId, final String pathInfo) {
        
        String pathStr = "";
        final LineLossParamBuilder paramBuilder = new LineLossParamBuilder();
        final ACLine rootLine = (ACLine) dcArea.getAcLineMap().get(startBranch);
        final String[] pathSplit = pathInfo.split("-");
        final List loopBranchList = new ArrayList();
        // Each path part becomes a time key: "7" gives "0010007" and "12" gives "0010012". A part
        // that does not parse counts as 0 and gets the longer prefix.
        for (int i = 0; i < pathSplit.length; ++i) {
            if (ParseUtil.parseIntOrDefault(pathSplit[i], Integer.valueOf(0) ) < 10) {
                pathStr = "001000" + pathSplit[i];
            }
            else {
                pathStr = "00100" + pathSplit[i];
            }
            loopBranchList.add(pathStr);
        }
        // 整理拓扑
        final TopoMainProcess topo = new TopoMainProcess();
        final Map mapTmp = topo.calculateRunWayDevices(dcArea, loopBranchList, startBranch);
        if (mapTmp == null) {
            return -1.0;
        }
        // The builder must receive the topology map before buildLineParams runs. currentPhysicNode
        // is read only after that build and serves as the root terminal for the walk.
        paramBuilder.modelDataMap = mapTmp;
        this.deviceCurrents = paramBuilder.buildLineParams(rootLine, powerLoopId, loopBranchList, dcArea);
        if (this.deviceCurrents == null) {
            return -1.0;
        }
        final String rootBranchPara = paramBuilder.currentPhysicNode;
        // 每个时刻：记录配变电流，重置访问标记，建立线路与下级设备关系，汇总线路电流
        for (final String tmStr2 : (List<String>) loopBranchList) {
            for (final String loopMapKey : (Set<String>) this.deviceCurrents.keySet()) {
                if (tmStr2.equals(loopMapKey)) {
                    final List tmList2 = (List) this.deviceCurrents.get(loopMapKey);
                    this.recordListCurrents(tmList2);
                    markUnvisited(tmList2);
                    this.collectTerminalElements(rootBranchPara, "0", tmList2);
                    this.sumLoopCurrents(tmList2);
                }
            }
        }
        this.buildReport();
        // computeK2 runs after buildReport, so the printed report shows summed line currents; the
        // lists it printed are then replaced by clones.
        final double k2 = this.computeK2(this.deviceCurrents, rootLine.getSegmentLine(), loopBranchList);
        return k2;
    }

    /**
     * Only resets flags for relationship strings present in this step's list; keys added by other
     * steps keep their last value.
     */
    private void markUnvisited(final List tmList2) {
        for (final LossParams params : (List<LossParams>)tmList2) {
            final LossParams pp = params;
            if (params.stationName != null) {
                this.lineVisited.put(pp.stationName, false);
            }
        }
    }
    
    /**
     * Does the same per-line summing as sumLoopCurrents, but over every time key at once. It works
     * on clones and replaces each key's list, reads childMap as already built, and returns 0.0.
     */
    private double sumChildCurrents(final Map deviceCurrents) {
        for (final String key : (Set<String>) deviceCurrents.keySet()) {
            System.out.println(String.valueOf(key) + "    时刻线路电流");
            final List tmList2 = (List) deviceCurrents.get(key);
            final List tmList3 = new ArrayList();
            for (final LossParams listPara2 : (List<LossParams>) tmList2) {
                final LossParams para = (LossParams) listPara2.clone();
                if (para.serialNumber.equals("20148")) {
                    double tmp = 0.0;
                    final List listTmp2 = (List) this.childMap.get(para.stationName);
                    for (int j = 0; j < listTmp2.size(); ++j) {
                        final LossParams tmepPara = findElement((String) listTmp2.get(j), tmList2);
                        tmp += tmepPara.lossTime;
                    }
                    para.lossTime = tmp;
                    System.out.println(String.valueOf(para.voltageLevel) + "    " + tmp);
                    this.addLoopValue(para.manufacturer, tmp);
                }
                tmList3.add(para);
            }
            deviceCurrents.put(key, tmList3);
        }
        return 0.0;
    }
    
    /**
     * Linear search by manufacturer id; returns the first match, or null when the id is absent.
     */
    private static LossParams findElement(final String termiStr, final List tmList2) {
        for (int i = 0; i < tmList2.size(); ++i) {
            final LossParams tmpParam = (LossParams) tmList2.get(i);
            if (termiStr.equals(tmpParam.manufacturer)) {
                return (LossParams) tmList2.get(i);
            }
        }
        return null;
    }
    
    /**
     * Depth-first walk from startTermi over unvisited relationship strings. A conductor (20148 or
     * 20103) is followed to each of its other terminals, with its own manufacturer as the parent
     * id, and the children found there are merged into this call's list. A transformer (20147,
     * 20124, 20126) adds its id and the walk stops there. So a line's child list holds all
     * transformers downstream of it. Example: L1 runs from the root to X, T1 and L2 hang on X, and
     * T2 hangs on the far end of L2; L1 then gets T1 and T2, and L2 gets T2.
     */
    private List collectTerminalElements(final String startTermi, final String calLineNum, final List line2TermiMap) {
        System.out.println("=====进入addLineSei()：startTermi=" + startTermi + ";calLineNum=" + calLineNum);
        final String strInto = startTermi;
        String tmidStr = "";
        final List<String> returnChildList = new ArrayList<String>();
        final List<String> listEleTmp = new ArrayList<String>();
        final List<String> listEleLine = this.findUnvisitedBranches(startTermi);
        System.out.println("   入口端点'" + strInto + "'关联的端点关系串listEleLine:");
        for (int i = 0; i < listEleLine.size(); ++i) {
            System.out.println(listEleLine.get(i));
        }
        for (final String tmLine : listEleLine) {
            System.out.println("   分析元件：" + tmLine);
            // 每个关系串只处理第一个匹配的导线或变压器
            for (final LossParams tmTMap : (List<LossParams>) line2TermiMap) {
                if (tmTMap.stationName.equals(tmLine) && (tmTMap.serialNumber.equals("20148") || tmTMap.serialNumber.equals("20103"))) {
                    System.out.println("循环关联列表--当前导线，关系串：" + tmTMap.voltageLevel + ":" + tmTMap.stationName);
                    final String[] tsArr = tmTMap.stationName.split(",");
                    for (int iArr = 0; iArr < tsArr.length; ++iArr) {
                        if (!tsArr[iArr].equals(strInto)) {
                            // The string is marked visited before recursing so the child call,
                            // which starts at the far terminal, does not walk back along it. A
                            // string whose only terminal is the entry one is never marked here.
                            this.lineVisited.put(tmLine, true);
                            final String temp2 = tsArr[iArr];
                            returnChildList.addAll(this.collectTerminalElements(temp2, tmTMap.manufacturer, line2TermiMap));
                        }
                    }
                    break;
                }
                else if (tmTMap.stationName.equals(tmLine) && (tmTMap.serialNumber.equals("20147") || tmTMap.serialNumber.equals("20124") || tmTMap.serialNumber.equals("20126"))) {
                    System.out.println("循环关联列表--当前变压器termiStr=" + tmLine);
                    tmidStr = tmTMap.manufacturer;
                    returnChildList.add(tmidStr);
                    this.lineVisited.put(tmLine, true);
                    break;
                }
            }
        }
        // The root call passes "0", so no child list is bound for the entry node.
        if (!calLineNum.equals("0")) {
            this.bindChildren(calLineNum, returnChildList, line2TermiMap);
        }
        return returnChildList;
    }
    
    /**
     * Keys childMap by the stationName of the first element whose manufacturer equals the parent
     * id; a later call for the same id overwrites the list.
     */
    private void bindChildren(final String fatherDataId, final List childList, final List line2TermiMap) {
        for (final LossParams tmp : (List<LossParams>) line2TermiMap) {
            final LossParams tmresult = tmp;
            if (tmp.manufacturer.equals(fatherDataId)) {
                this.childMap.put(tmresult.stationName, childList);
                break;
            }
        }
    }
    
    private List findUnvisitedBranches(final String startTermi) {
        final List<String> tmList = new ArrayList<String>();
        for (final String key : (Set<String>) this.lineVisited.keySet()) {
            // Wrapping both sides in commas matches whole terminal ids only: key "A1,B2" matches
            // "B2" but not "B". HashMap iteration order decides the order of the result.
            final String keySome = "," + key + ",";
            final int ii = keySome.indexOf("," + startTermi + ",");
            if (ii >= 0 && !(boolean) this.lineVisited.get(key)) {
                tmList.add(key);
            }
        }
        return tmList;
    }
    
    /**
     * Works like recordListCurrents, but over all time keys in map iteration order rather than
     * path order.
     */
    private void recordMapCurrents(final Map deviceCurrents) {
        for (final String key : (Set<String>) deviceCurrents.keySet()) {
            System.out.println(String.valueOf(key) + "    时刻配变电流：");
            for (final LossParams listPara2 : (List<LossParams>) deviceCurrents.get(key)) {
                if (listPara2.serialNumber.equals("20147") || listPara2.serialNumber.equals("20124") || listPara2.serialNumber.equals("20126")) {
                    System.out.println(String.valueOf(listPara2.stationName) + "    " + listPara2.lossTime + "    " + listPara2.voltageLevel);
                    this.addTransformerValue(listPara2.manufacturer, listPara2.lossTime);
                }
            }
        }
    }
    
    /**
     * Appends to the transformer's history and creates the list on first use; index i holds the
     * i-th value recorded for that id.
     */
    private void addTransformerValue(final String tmid, final double tmvalue) {
        if (this.transformerValues.containsKey(tmid)) {
            final List tmList2 = (List) this.transformerValues.get(tmid);
            tmList2.add(tmvalue);
        }
        else {
            final List listTmp = new ArrayList();
            listTmp.add(tmvalue);
            this.transformerValues.put(tmid, listTmp);
        }
    }
    
    /**
     * Mirrors addTransformerValue for conductor totals.
     */
    private void addLoopValue(final String tmid, final double tmvalue) {
        if (this.loopValues.containsKey(tmid)) {
            final List tmList2 = (List) this.loopValues.get(tmid);
            tmList2.add(tmvalue);
        }
        else {
            final List listTmp = new ArrayList();
            listTmp.add(tmvalue);
            this.loopValues.put(tmid, listTmp);
        }
    }
    
    /**
     * At step iCount, each device's coefficient uses only its first iCount+1 recorded values, so
     * the result is a running k2 up to that step. This lines up with the step only if the device
     * was recorded at every earlier step. Elements are cloned and the step's list replaced, so
     * lists held elsewhere keep their old maxDemand. The returned value comes from the last step
     * in which the root segment id appears.
     */
    private double computeK2(final Map deviceCurrents, final String rootBranch, final List tmList1) {
        double returnk2 = 0.0;
        for (int iCount = 0; iCount < tmList1.size(); ++iCount) {
            System.out.println((String) tmList1.get(iCount));
            final List tmList2 = (List) deviceCurrents.get(tmList1.get(iCount));
            final List tmList3 = new ArrayList();
            for (final LossParams listPara2 : (List<LossParams>) tmList2) {
                final LossParams para = (LossParams) listPara2.clone();
                if (para.serialNumber.equals("20148")) {
                    if (this.loopValues.containsKey(para.manufacturer)) {
                        final List tmList4 = (List) this.loopValues.get(para.manufacturer);
                        final double tmk = computeCoefficient(tmList4.subList(0, iCount + 1));
                        System.out.println("    " + para.voltageLevel + " k2:    " + UUIDUtil.formatNumber(Double.valueOf(tmk)));
                        para.maxDemand = tmk;
                        if (rootBranch.equals(para.manufacturer)) {
                            returnk2 = tmk;
                        }
                    }
                }
                else if ((para.serialNumber.equals("20147") || para.serialNumber.equals("20124") || para.serialNumber.equals("20126")) && this.transformerValues.containsKey(para.manufacturer)) {
                    final List tmList4 = (List) this.transformerValues.get(para.manufacturer);
                    final double tmk = computeCoefficient(tmList4.subList(0, iCount + 1));
                    System.out.println("    " + para.voltageLevel + " k2:    " + UUIDUtil.formatNumber(Double.valueOf(tmk)));
                    para.maxDemand = tmk;
                }
                tmList3.add(para);
            }
            deviceCurrents.put((String) tmList1.get(iCount), tmList3);
        }
        return returnk2;
    }
    
    // 由电流序列的平均值、最小值、最大值计算 k2 系数
    private static double computeCoefficient(final List tmList2) {
        double min = 0.0;
        double max = 0.0;
        double count = 0.0;
        double avg = 0.0;
        // The else-if chain is enough because a value above the current max cannot also be below
        // the current min.
        for (int i = 0; i < tmList2.size(); ++i) {
            final double value = (Double) tmList2.get(i);
            count += value;
            if (i == 0) {
                min = value;
                max = value;
            }
            else if (max < value) {
                max = value;
            }
            else if (min > value) {
                min = value;
            }
        }
        avg = count / tmList2.size();
        double k2 = 0.0;
        // a1 is the mean-to-max ratio and a2 the min-to-max ratio, both rounded to four places
        // before use.
        final double a1 = CalcUtil.roundTo4(avg / max);
        final double a2 = CalcUtil.roundTo4(min / max);
        // Example: values 10, 20, 30 give a1 = 0.6667 and a2 = 0.3333, so this branch yields
        // 0.4815 / 0.4444 ≈ 1.0833. A single value gives a1 = a2 = 1 and k2 = 1.
        if (a1 >= 0.5) {
            k2 = CalcUtil.roundTo4((a2 + 0.33333333333333331 * Math.pow(1.0 - a2, 2.0)) / Math.pow((a2 + 1.0) / 2.0, 2.0));
        }
        else {
            // Example: values 0, 0, 10 give a1 = 0.3333 and a2 = 0, so k2 = 0.3333 / 0.1111 =
            // 3.0003.
            k2 = CalcUtil.roundTo4((a1 * (a2 + 1.0) - a2) / Math.pow(a1, 2.0));
        }
        return k2;
    }

    /**
     * Prints the message and appends a trend-calculation log entry; currentLog keeps only the most
     * recent one.
     */
    private void logMessage(final String msg, final LogLevel level) {
        System.out.println(msg);
        this.currentLog = new TheoCalcLog(msg, TheoCalcType.THEO_TREND_CALC, level);
        this.logList.addLog(this.currentLog);
    }
    
    /**
     * Appends one value per transformer-type element to transformerValues; it is called once per
     * step, before the walk.
     */
    private void recordListCurrents(final List tmList2) {
        for (final LossParams listPara2 : (List<LossParams>)tmList2) {
            if (listPara2.serialNumber.equals("20147") || listPara2.serialNumber.equals("20124") || listPara2.serialNumber.equals("20126")) {
                System.out.println(String.valueOf(listPara2.stationName) + "    " + listPara2.lossTime + "    " + listPara2.voltageLevel);
                this.addTransformerValue(listPara2.manufacturer, listPara2.lossTime);
            }
        }
    }
    
    /**
     * Sets each conductor's lossTime in place to the sum of its children's lossTime in the same
     * step, which the report then prints, and appends that sum to loopValues. Example: children T1
     * = 12.0 and T2 = 8.0 give 20.0.
     */
    private double sumLoopCurrents(final List tmList2) {
        for (final LossParams para : (List<LossParams>)tmList2) {
            if (para.serialNumber.equals("20148")) {
                double tmp = 0.0;
                final List listTmp2 = (List) this.childMap.get(para.stationName);
                for (int j = 0; j < listTmp2.size(); ++j) {
                    final LossParams tmepPara = findElement((String) listTmp2.get(j), tmList2);
                    tmp += tmepPara.lossTime;
                }
                para.lossTime = tmp;
                System.out.println(String.valueOf(para.voltageLevel) + "    " + tmp);
                this.addLoopValue(para.manufacturer, tmp);
            }
        }
        return 0.0;
    }

    /**
     * Builds one block per time key in map iteration order: a header, then one tab-separated row
     * per element with serialNumber, manufacturer, voltageLevel and lossTime, each ending in CRLF.
     * The caller discards the returned string.
     */
    private String buildReport() {
        String reportString = "";
        final String placeholder = "\r\n";
        final String line = "\t";
        for (final String key : (Set<String>) this.deviceCurrents.keySet()) {
            reportString = String.valueOf(reportString) + key + "时刻各设备电流情况:" + placeholder;
            reportString = String.valueOf(reportString) + "类型" + line + "ID" + line + "名称" + line + "电流" + placeholder;
            for (final LossParams listPara2 : (List<LossParams>) this.deviceCurrents.get(key)) {
                reportString = String.valueOf(reportString) + listPara2.serialNumber + line + listPara2.manufacturer + line + listPara2.voltageLevel + line + listPara2.lossTime + placeholder;
            }
        }
        System.out.println(reportString);
        return reportString;
    }
}
