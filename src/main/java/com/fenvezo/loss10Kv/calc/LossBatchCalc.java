/*
 * Runs a theoretical loss calculation for one or more feeder lines, given as a comma-separated ID
 * list, and returns one result-and-log entry per ID. Both public entry points go through
 * calculateLines: calculate uses the model it is given, and calculateByIds first loads the model
 * with CalModelReader. For each ID, calculateLines points the static FileLogger at a per-line log
 * file and calls calculateLine. calculateLine runs topology building, an intermediate file write
 * and LoadFlowCalculator once per sampling moment, then merges the successful moments with
 * aggregateResults and writes them with writeResultFile. The ID loop depends on FileLogger being
 * shared state: the log path has to be set for an ID before its calculation starts, because
 * readLogs is what collects that line's messages into its result.
 */
package com.fenvezo.loss10Kv.calc;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.fenvezo.loss10Kv.loadflow.LineResult;
import com.fenvezo.loss10Kv.loadflow.NodeResult;
import com.fenvezo.loss10Kv.loadflow.PhaseResult;
import com.fenvezo.loss10Kv.loadflow.TransResult;
import com.fenvezo.loss10Kv.service.CalModelReader;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.telveRex.service.impl.CalGridLoss;
import com.telveRex.service.impl.PlanningUtil;
import com.telveRex.service.impl.TopoMainProcess;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 10kV线损理论计算控制类，批量及线计算
 * 
 */
public final class LossBatchCalc {

    /** 最近记录的一条日志 */
    private TheoCalcLog lastLog;

    /** 日志集合 */
    private TheoCalcLogList logList = new TheoCalcLogList();

    private String dataDir;

    private CalGridLoss gridLoss;

    /**
     * 计算入口方法
     * 
     * @param lineId 配线ID，多条以逗号分隔
     * @param control 计算模型
     * @param calMethod 计算方式
     * @param iniFilePath 初始化文件路径
     * @param ResultFilePath 结果文件路径前缀
     * @return 各配线计算结果的集合
     */
    public final List calculate(String lineId, DisControlArea control, String calMethod, String iniFilePath,
            String ResultFilePath) {
        // The model is used exactly as the caller passed it, and no reloading happens here.
        List rs = calculateLines(lineId, control, calMethod, iniFilePath, ResultFilePath);
        // This runs only after every ID has been processed, so FileLogger still holds the log path
        // that was set for the last ID in the list.
        FileLogger.log("计算结束......", LogLevel.INFO);
        return rs;
    }

    /**
     * 计算入口方法，先读取计算模型再计算
     * 
     * @param lineIDs 配线ID，多条以逗号分隔
     * @param calMethod 计算方式
     * @param iniFilePath 初始化文件路径
     * @param configOldPath configOld文件路径
     * @param ResultFilePath 结果文件路径前缀
     * @return 各配线计算结果的集合
     */
    public final List calculateByIds(String lineIDs, String calMethod, String iniFilePath, String configOldPath,
            String ResultFilePath) {
        // The reader is created for this call only, and its model is handed directly to
        // calculateLines.
        CalModelReader calReader = new CalModelReader();
        List list = new ArrayList();
        // The string is split on commas without trimming, so "L1,L2" gives ["L1","L2"] while "L1,
        // L2" gives ["L1"," L2"], and the second entry keeps its leading space.
        String[] lineIdA = lineIDs.split(",");
        for (int i = 0; i < lineIdA.length; i++) {
            list.add(lineIdA[i]);
        }

        // The raw ID string is passed here as well, and calculateLines splits it again in the same
        // way, so the IDs used to load the model and the IDs looked up in it always match.
        List rs = calculateLines(lineIDs, calReader.loadControlArea(list, configOldPath, iniFilePath), calMethod,
                iniFilePath, ResultFilePath);
        // This final message is written only after all lines are finished, through whatever log
        // file FileLogger was last pointed at.
        FileLogger.log("计算结束......", LogLevel.INFO);
        return rs;
    }

    /**
     * 逐条配线计算
     * 
     * @param lineIDs 配线ID，多条以逗号分隔
     * @param controlArea 计算模型
     * @param calMethod 计算方式
     * @param iniFilePath 初始化文件路径
     * @param ResultFilePath 结果文件路径前缀
     * @return 配线计算明细结果的集合
     */
    public final List calculateLines(String lineIDs, DisControlArea controlArea, String calMethod, String iniFilePath,
            String ResultFilePath) {
        // 配线计算结果的集合
        List resultList = new ArrayList();
        // The IDs are copied into a list in input order, and the results are added in that same
        // order, one entry per ID.
        List list = new ArrayList();
        // This is the same comma split used in calculateByIds, with no trimming and no removal of
        // duplicates, so a repeated ID is calculated twice and its files are overwritten.
        String[] lineIdA = lineIDs.split(",");
        for (int i = 0; i < lineIdA.length; i++) {
            list.add(lineIdA[i]);
        }
        // Each ID is handled independently, and a missing ID does not stop the loop.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            String lineId = (String) iterator.next();

            // The per-line file prefix is the result prefix with the ID appended, for example
            // "D:\res\" plus "L1" gives "D:\res\L1". Later steps add "_log.txt" and "_result.txt"
            // to this prefix.
            String filePath = ResultFilePath + lineId;
            // The log path and log type must be set before the first message for this ID.
            // Otherwise those messages would go to the previous ID's log file.
            FileLogger.setLogFilePath(filePath + "_log.txt");
            FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
            File file = new File(FileLogger.getLogFilePath());
            // Any log file left at this path from an earlier run is removed, so this line's log
            // starts empty. The boolean that delete returns is not checked, which means a missing
            // file is not an error.
            file.delete();

            // 配线实体类
            ACLine line = (ACLine) controlArea.getAcLineMap().get(lineId);
            // 单线计算的相关信息
            LossCalResultAndLog oneResult = new LossCalResultAndLog();
            // When the model has no line with this ID, the entry still goes into the list, but it
            // holds only the log and carries no calculation result.
            if (line == null) {
                FileLogger.log(FileLogger.marker + "线路" + lineId + "不存在于计算模型中,不能计算\r\n", LogLevel.INFO);
                // The entry's log list is read back from FileLogger after the "not present in the
                // model" message has been written.
                oneResult.setLogList(FileLogger.readLogs(LogLevel.INFO));
                resultList.add(oneResult);
                continue;
            }
            String lineName = line.getName();

            FileLogger.log(FileLogger.marker + lineName + "计算过程信息如下：", LogLevel.INFO);
            // calculateLine looks the line up in the model again by the same ID. The null check
            // above is what guarantees that lookup succeeds.
            LossCalResultAndLog lineResultLog = calculateLine(lineId, controlArea, calMethod, filePath);
            resultList.add(lineResultLog);

        }

        return resultList;
    }

    /**
     * 单线计算入口方法
     * 
     * @param lineID 配线ID
     * @param controlArea 计算模型
     * @param calMethod 计算方式
     * @param filePath 结果文件路径前缀
     * @return 单线计算结果和日志
     */
    private LossCalResultAndLog calculateLine(String lineID, DisControlArea controlArea, String calMethod,
            String filePath) {

        // 单条线路潮流计算结果和日志的实体
        LossCalResultAndLog result = new LossCalResultAndLog();
        // The same mtime string serves twice: it is stored on the result here and split into
        // sampling moments below.
        result.setMtime(controlArea.getMtime());
        result.setAclineId(lineID);
        CalcResult calRs = new CalcResult();

        // 计算采样点
        String[] timeKeys = controlArea.getMtime().split("-");
        // The temperature, iteration limit, date and deviation all come from the model rather than
        // from the caller, and they stay the same for every moment.
        float temperature = controlArea.getTemperature();
        int loopNum = controlArea.getIterations();
        String planDate = controlArea.getCalTime();
        float precision = controlArea.getDeviation();
        ACLine line = (ACLine) controlArea.getAcLineMap().get(lineID);
        // Two method values reach LoadFlowCalculator: the caller's calMethod argument and the
        // model's own method, passed as calcType.
        String calcType = controlArea.getCalMethod();

        // A single topology processor instance is reused for every moment of this line.
        TopoMainProcess calT = new TopoMainProcess();
        // 计算每个时刻对应的结果
        PhaseResult[] tfArr = new PhaseResult[timeKeys.length];
        // These arrays have one slot per moment, but they are filled compactly at index count
        // rather than at the moment's index. For example, with moments "8-9-10" where 9 fails,
        // slots 0 and 1 hold moments 8 and 10, and slot 2 stays null.
        Map[] clArr = new Map[timeKeys.length];
        Map[] ctArr = new Map[timeKeys.length];
        Map[] cnArr = new Map[timeKeys.length];
        // Per-moment line and transformer maps are keyed by the raw moment text, such as "9", not
        // by the padded time key.
        Map lineMap = new HashMap();
        Map transMap = new HashMap();
        CalcResult oneCalRs;

        // 计算成功的时刻数
        int count = 0;
        // 遍历计算各时刻线损情况
        for (int index = 0; index < timeKeys.length; index++) {
            // 时刻键："001000" + 时 或 "00100" + 时
            String timeKey;
            // The padded key is built from the moment's text. For example, "9" gives "0010009" and
            // "14" gives "0010014", but "09" gives "00100009" because the original text is
            // appended. Text that is not a number makes parseInt throw, which ends the whole
            // calculation for the line.
            if (Integer.parseInt(timeKeys[index]) < 10) {
                timeKey = "001000" + timeKeys[index];
            } else {
                timeKey = "00100" + timeKeys[index];
            }

            // The start message is logged before the flow calculation, so it appears even for
            // moments that are skipped afterwards.
            FileLogger.log(FileLogger.marker + timeKeys[index] + "时刻的计算开始：", LogLevel.INFO);

            // A null flow result skips the moment without a failure message. Such a moment is not
            // counted and leaves no slot.
            CalcResult calResult = calT.calculateLineFlow(planDate, lineID, timeKey, controlArea);
            if (calResult == null) {
                continue;
            }
            // Building the flow nodes can also return null, and in that case the moment is skipped
            // in the same silent way.
            calResult = TopoMainProcess.buildFlowNodes(calResult, planDate, timeKey, lineID);
            if (calResult == null) {
                continue;
            }
            // The line's file prefix is attached to the result before it is handed to
            // MidFileWriter.
            calResult.setIniDataPath(filePath);

            MidFileWriter pw = new MidFileWriter();
            // The returned path is what the load flow calculator reads as its input. Every moment
            // passes the same prefix.
            String iniFilePath = pw.writeMidFile(calResult, filePath);
            // A new calculator is created for every moment, and it is built from the same line,
            // methods and date each time.
            LoadFlowCalculator calculator = new LoadFlowCalculator(line, calMethod, planDate, calcType);
            calculator.districtMode = false;
            // The model's temperature, iteration limit and deviation are passed unchanged for
            // every moment.
            oneCalRs = calculator.calculate(iniFilePath, temperature, loopNum, precision);

            // Only moments flagged calSuc are stored. A moment that fails is logged as an error
            // and contributes nothing to the totals.
            if (oneCalRs.calSuc) { // 如果本时刻计算成功，则记录计算结果
                FileLogger.log(FileLogger.marker + "计算成功！", LogLevel.INFO);

                // 保存单个计算点的各种计算结果：汇总结果、线路、变压器、节点
                tfArr[count] = oneCalRs.summary;

                // All four result parts are stored at the same compact index, so slot i in every
                // array belongs to the same successful moment.
                clArr[count] = oneCalRs.lineResults;
                ctArr[count] = oneCalRs.transResults;
                cnArr[count] = oneCalRs.nodeResults;

                // If the mtime string repeats a moment, that moment's entry in the hourly maps is
                // replaced, but the array slots still receive both results.
                lineMap.put(timeKeys[index], clArr[count]);
                transMap.put(timeKeys[index], ctArr[count]);

                // count is both the next free slot and the number of successful moments. The
                // success flag and the choice to write the result file depend on it.
                count++;

                FileLogger.log(FileLogger.marker + timeKeys[index] + "时刻的计算结束!", LogLevel.INFO);
            } else {
                // A failed moment still produces a start message, but it gets no end message.
                FileLogger.log(FileLogger.marker + "计算失败！", LogLevel.ERROR);
            }
        }
        // line cannot be null here, because calculateLines only calls this method after finding
        // the same ID in the model.
        FileLogger.log(FileLogger.marker + line.getName() + "计算结束!", LogLevel.INFO);
        FileLogger.log(FileLogger.marker + "\r\n", LogLevel.INFO);
        // 总的计算结果
        CalcResult result2 = new CalcResult();
        // aggregateResults fills result2 in place and returns that same object, which is why its
        // return value is not assigned. When no moment succeeded, result2 is left empty.
        aggregateResults(tfArr, cnArr, clArr, ctArr, result2, line, calMethod, planDate);
        // The casts hold because both maps were created as HashMap above.
        result2.hourLineResults = (HashMap) lineMap;
        result2.hourTransResults = (HashMap) transMap;
        // The merged result is attached even when every moment failed, in which case it has no
        // summary.
        result.setTfResult(result2);
        // 生成文件; with no successful moment there is no summary to write.
        if (count > 0) {
            // A result file is written only when at least one moment succeeded, because writing
            // one needs the summary that aggregateResults creates.
            writeResultFile(result2, filePath);
        }
        // The log list gathered here covers everything this line logged since calculateLines reset
        // its log file.
        result.setLogList(FileLogger.readLogs(LogLevel.INFO));
        // Success means at least one moment was calculated. A line whose moments partly failed
        // still counts as successful.
        result.setCalSuccess(count > 0);
        return result;
    }

    /**
     * The message is printed to standard output with "</br>" turned into line breaks. The stored
     * log entry keeps the original text, and it becomes both lastLog and the newest entry in
     * logList.
     */
    private void recordLog(String message, LogLevel logLevel) {
        String text = message.replace("</br>", "\n");
        System.out.println(text);
        lastLog = new TheoCalcLog(message, TheoCalcType.THEO_620_CALC, logLevel);
        logList.addLog(lastLog);
    }

    /**
     * 汇总各时刻的计算结果：供电量、损耗、电流取各时刻之和，其余汇总项取第一个时刻的值；
     * 节点结果取最后一个时刻的值；线路和变压器结果按遍历顺序逐时刻累加。
     * 
     * @param tfArr 各时刻的汇总结果
     * @param cnArr 各时刻的节点结果集合
     * @param clArr 各时刻的线路结果集合
     * @param ctArr 各时刻的变压器结果集合
     * @param result2 最后结果
     * @param line 线路
     * @param calMethod 计算方式
     * @param planDate 日期
     * @return 最后结果
     */
    private static CalcResult aggregateResults(PhaseResult[] tfArr, Map[] cnArr, Map[] clArr, Map[] ctArr,
            CalcResult result2, ACLine line, String calMethod, String planDate) {
        // Each total starts at zero and adds the rounded value from every successful moment.
        double activeSupplySum = 0, reactiveSupplySum = 0, copperLossSum = 0, ironLossSum = 0, lineLossSum = 0,
                loadCurrentSum = 0, maxCurrentSum = 0;
        // The ID and name start empty and are overwritten below, first by the summaries and then
        // by the node results.
        String lineId = "", lineName = "";
        // Because calculateLine fills slots from index 0, a non-null slot 0 means at least one
        // moment succeeded. Otherwise result2 is returned unchanged.
        if (cnArr[0] != null && clArr[0] != null && ctArr[0] != null) {

            // Every array is sized from the first successful moment's map. Later moments write
            // into the same positions, so no moment may have more entries than the first one, or
            // the index would run past the array.
            Integer[] nodeIds = new Integer[cnArr[0].size()];// key
            String[] nodeAngleA = new String[cnArr[0].size()];
            String[] nodeAngleB = new String[cnArr[0].size()];
            String[] nodeAngleC = new String[cnArr[0].size()];
            String[] nodeVoltageA = new String[cnArr[0].size()];
            String[] nodeVoltageB = new String[cnArr[0].size()];
            String[] nodeVoltageC = new String[cnArr[0].size()];
            String[] nodeActiveA = new String[cnArr[0].size()];
            String[] nodeActiveB = new String[cnArr[0].size()];
            String[] nodeActiveC = new String[cnArr[0].size()];
            String[] nodeReactiveA = new String[cnArr[0].size()];
            String[] nodeReactiveB = new String[cnArr[0].size()];
            String[] nodeReactiveC = new String[cnArr[0].size()];
            String[] nodeNames = new String[cnArr[0].size()];

            // These per-segment accumulators start at zero and add one moment's rounded value at
            // each position.
            double[] lineFromReactiveA = new double[clArr[0].size()];
            double[] lineFromActiveA = new double[clArr[0].size()];
            double[] lineToReactiveA = new double[clArr[0].size()];
            double[] lineToActiveA = new double[clArr[0].size()];
            double[] lineFromReactiveB = new double[clArr[0].size()];
            double[] lineFromActiveB = new double[clArr[0].size()];
            double[] lineToReactiveB = new double[clArr[0].size()];
            double[] lineToActiveB = new double[clArr[0].size()];
            double[] lineFromReactiveC = new double[clArr[0].size()];
            double[] lineFromActiveC = new double[clArr[0].size()];
            double[] lineToReactiveC = new double[clArr[0].size()];
            double[] lineToActiveC = new double[clArr[0].size()];
            double[] lineCurrentA = new double[clArr[0].size()];
            double[] lineCurrentB = new double[clArr[0].size()];
            double[] lineCurrentC = new double[clArr[0].size()];
            double[] lineCurrentAngleA = new double[clArr[0].size()];
            double[] lineCurrentAngleB = new double[clArr[0].size()];
            double[] lineCurrentAngleC = new double[clArr[0].size()];
            double[] lineLossA = new double[clArr[0].size()];
            double[] lineLossB = new double[clArr[0].size()];
            double[] lineLossC = new double[clArr[0].size()];
            double[] lineActiveLoss = new double[clArr[0].size()];
            double[] lineReactiveLoss = new double[clArr[0].size()];

            // These identifying fields are not summed. Each moment overwrites them, so they end up
            // holding the last moment's values.
            String[] lineIds = new String[clArr[0].size()];
            String[] lineNames = new String[clArr[0].size()];
            int[] lineFromNodes = new int[clArr[0].size()];
            int[] lineToNodes = new int[clArr[0].size()];

            // The transformer accumulators follow the same positional scheme as the segment
            // accumulators above.
            double[] transFromReactiveA = new double[ctArr[0].size()];
            double[] transFromActiveA = new double[ctArr[0].size()];
            double[] transToReactiveA = new double[ctArr[0].size()];
            double[] transToActiveA = new double[ctArr[0].size()];
            double[] transFromReactiveB = new double[ctArr[0].size()];
            double[] transFromActiveB = new double[ctArr[0].size()];
            double[] transToReactiveB = new double[ctArr[0].size()];
            double[] transToActiveB = new double[ctArr[0].size()];
            double[] transFromReactiveC = new double[ctArr[0].size()];
            double[] transFromActiveC = new double[ctArr[0].size()];
            double[] transToReactiveC = new double[ctArr[0].size()];
            double[] transToActiveC = new double[ctArr[0].size()];
            double[] transCurrentA = new double[ctArr[0].size()];
            double[] transCurrentB = new double[ctArr[0].size()];
            double[] transCurrentC = new double[ctArr[0].size()];
            double[] transCurrentAngleA = new double[ctArr[0].size()];
            double[] transCurrentAngleB = new double[ctArr[0].size()];
            double[] transCurrentAngleC = new double[ctArr[0].size()];
            double[] transCopperLossImag = new double[ctArr[0].size()];
            double[] transCopperLoss = new double[ctArr[0].size()];
            double[] transIronLossImag = new double[ctArr[0].size()];
            double[] transIronLoss = new double[ctArr[0].size()];
            double[] transLossA = new double[ctArr[0].size()];
            double[] transLossB = new double[ctArr[0].size()];
            double[] transLossC = new double[ctArr[0].size()];

            String[] transIds = new String[ctArr[0].size()];
            String[] transNames = new String[ctArr[0].size()];
            int[] transFromNodes = new int[ctArr[0].size()];
            int[] transToNodes = new int[ctArr[0].size()];
            // The loop walks every slot, and the trailing null slots left by failed moments are
            // skipped.
            for (int s = 0; s < tfArr.length; s++) {// 按时刻相加
                PhaseResult cit;
                // Supply, losses and both currents are summed across moments after each value is
                // rounded. For example, a line loss of 3.0 and 5.0 kWh at two moments gives 8.0.
                // Maximum current is summed as well, not maximized.
                if ((cit = tfArr[s]) != null) {// cit 某个时刻的汇总结果

                    // 有功供电量
                    activeSupplySum += PlanningUtil.roundDouble(cit.activeSupply);
                    // 无功供电量
                    reactiveSupplySum += PlanningUtil.roundDouble(cit.reactiveSupply);
                    // 铜损
                    copperLossSum += PlanningUtil.roundDouble(cit.copperLoss);
                    // 铁损
                    ironLossSum += PlanningUtil.roundDouble(cit.ironLoss);
                    // 线路损耗
                    lineLossSum += PlanningUtil.roundDouble(cit.lineLoss);
                    // 负载电流
                    loadCurrentSum += PlanningUtil.roundDouble(cit.loadCurrent);
                    // 最大允许电流
                    maxCurrentSum += PlanningUtil.roundDouble(cit.maxCurrent);
                    // The rounded rate is not kept. The summary's rate is taken from the first
                    // moment further below.
                    PlanningUtil.roundDouble(cit.voltageQualifiedRate);
                    // After this loop, the ID and name come from the last non-null summary.
                    lineId = cit.lineId;
                    lineName = cit.lineName;
                }
            }

            // Nodes are not summed. Each moment writes its values into the same positions in its
            // key order, so what remains is the last successful moment's values.
            for (int s = 0; s < cnArr.length; s++) {// 按节点分组
                Map cip;
                if ((cip = cnArr[s]) != null) {
                    Set cKeys = cip.keySet();
                    int cr = 0;
                    for (Iterator it = cKeys.iterator(); it.hasNext();) {
                        // Node maps are keyed by Integer node IDs, which are unboxed here and
                        // boxed again when stored.
                        int cKey = (Integer) it.next();
                        NodeResult cn = (NodeResult) cip.get(cKey);
                        nodeIds[cr] = cKey;
                        nodeAngleA[cr] = cn.angleA;
                        nodeAngleB[cr] = cn.angleB;
                        nodeAngleC[cr] = cn.angleC;
                        nodeVoltageA[cr] = cn.voltageA;
                        nodeVoltageB[cr] = cn.voltageB;
                        nodeVoltageC[cr] = cn.voltageC;
                        nodeActiveA[cr] = cn.activeA;
                        nodeActiveB[cr] = cn.activeB;
                        nodeActiveC[cr] = cn.activeC;
                        nodeReactiveA[cr] = cn.reactiveA;
                        nodeReactiveB[cr] = cn.reactiveB;
                        nodeReactiveC[cr] = cn.reactiveC;
                        nodeNames[cr] = cn.name;
                        // The node's own line ID overwrites the one taken from the summaries, and
                        // the last node seen decides the final value.
                        lineId = cn.lineId;
                        cr++;
                    }
                }
            }

            // Positions are matched by each moment's key-set iteration order, not by key lookup.
            // The totals therefore line up per segment only when every moment's map iterates the
            // same keys in the same order.
            for (int s = 0; s < clArr.length; s++) {// 按线路分组相加
                Map cip;
                if ((cip = clArr[s]) != null) {
                    Set lKeys = cip.keySet();
                    int idx = 0;
                    for (Iterator it = lKeys.iterator(); it.hasNext();) {
                        String cKey = (String) it.next();
                        // Currents, current angles and losses are all added across moments at this
                        // segment's position.
                        LineResult cn = (LineResult) cip.get(cKey);
                        lineFromReactiveA[idx] += PlanningUtil.roundDouble(cn.fromReactiveA);
                        lineFromActiveA[idx] += PlanningUtil.roundDouble(cn.fromActiveA);
                        lineToReactiveA[idx] += PlanningUtil.roundDouble(cn.toReactiveA);
                        lineToActiveA[idx] += PlanningUtil.roundDouble(cn.toActiveA);
                        lineFromReactiveB[idx] += PlanningUtil.roundDouble(cn.fromReactiveB);
                        lineFromActiveB[idx] += PlanningUtil.roundDouble(cn.fromActiveB);
                        lineToReactiveB[idx] += PlanningUtil.roundDouble(cn.toReactiveB);
                        lineToActiveB[idx] += PlanningUtil.roundDouble(cn.toActiveB);
                        lineFromReactiveC[idx] += PlanningUtil.roundDouble(cn.fromReactiveC);
                        lineFromActiveC[idx] += PlanningUtil.roundDouble(cn.fromActiveC);
                        lineToReactiveC[idx] += PlanningUtil.roundDouble(cn.toReactiveC);
                        lineToActiveC[idx] += PlanningUtil.roundDouble(cn.toActiveC);
                        lineCurrentA[idx] += PlanningUtil.roundDouble(cn.currentA);
                        lineCurrentB[idx] += PlanningUtil.roundDouble(cn.currentB);
                        lineCurrentC[idx] += PlanningUtil.roundDouble(cn.currentC);
                        lineCurrentAngleA[idx] += PlanningUtil.roundDouble(cn.currentAngleA);
                        lineCurrentAngleB[idx] += PlanningUtil.roundDouble(cn.currentAngleB);
                        lineCurrentAngleC[idx] += PlanningUtil.roundDouble(cn.currentAngleC);
                        lineLossA[idx] += PlanningUtil.roundDouble(cn.lossA);
                        lineLossB[idx] += PlanningUtil.roundDouble(cn.lossB);
                        lineLossC[idx] += PlanningUtil.roundDouble(cn.lossC);
                        lineActiveLoss[idx] += PlanningUtil.roundDouble(cn.activeLoss);
                        lineReactiveLoss[idx] += PlanningUtil.roundDouble(cn.reactiveLoss);

                        // The segment ID, name and end nodes are overwritten on every pass rather
                        // than summed.
                        lineIds[idx] = cKey;
                        lineNames[idx] = cn.segmentName;
                        lineFromNodes[idx] = cn.fromNode;
                        lineToNodes[idx] = cn.toNode;
                        idx++;
                    }
                }

            }

            // Transformers are accumulated position by position in the same way as segments, using
            // the iteration order of each moment's key set.
            for (int s = 0; s < ctArr.length; s++) {// 按变压器分组相加
                Map cip;
                if ((cip = ctArr[s]) != null) {
                    Set lKeys = cip.keySet();
                    int idx = 0;
                    for (Iterator it = lKeys.iterator(); it.hasNext();) {
                        String cKey = (String) it.next();
                        TransResult cn = (TransResult) cip.get(cKey);
                        // Flows, currents, angles and the copper and iron losses with their
                        // imaginary parts are rounded before they are added.
                        transFromReactiveA[idx] += PlanningUtil.roundDouble(cn.fromReactiveA);
                        transFromActiveA[idx] += PlanningUtil.roundDouble(cn.fromActiveA);
                        transToReactiveA[idx] += PlanningUtil.roundDouble(cn.toReactiveA);
                        transToActiveA[idx] += PlanningUtil.roundDouble(cn.toActiveA);
                        transFromReactiveB[idx] += PlanningUtil.roundDouble(cn.fromReactiveB);
                        transFromActiveB[idx] += PlanningUtil.roundDouble(cn.fromActiveB);
                        transToReactiveB[idx] += PlanningUtil.roundDouble(cn.toReactiveB);
                        transToActiveB[idx] += PlanningUtil.roundDouble(cn.toActiveB);
                        transFromReactiveC[idx] += PlanningUtil.roundDouble(cn.fromReactiveC);
                        transFromActiveC[idx] += PlanningUtil.roundDouble(cn.fromActiveC);
                        transToReactiveC[idx] += PlanningUtil.roundDouble(cn.toReactiveC);
                        transToActiveC[idx] += PlanningUtil.roundDouble(cn.toActiveC);
                        transCurrentA[idx] += PlanningUtil.roundDouble(cn.currentA);
                        transCurrentB[idx] += PlanningUtil.roundDouble(cn.currentB);
                        transCurrentC[idx] += PlanningUtil.roundDouble(cn.currentC);
                        transCurrentAngleA[idx] += PlanningUtil.roundDouble(cn.currentAngleA);
                        transCurrentAngleB[idx] += PlanningUtil.roundDouble(cn.currentAngleB);
                        transCurrentAngleC[idx] += PlanningUtil.roundDouble(cn.currentAngleC);
                        transCopperLossImag[idx] += PlanningUtil.roundDouble(cn.copperLossImag);
                        transCopperLoss[idx] += PlanningUtil.roundDouble(cn.copperLoss);
                        transIronLossImag[idx] += PlanningUtil.roundDouble(cn.ironLossImag);
                        transIronLoss[idx] += PlanningUtil.roundDouble(cn.ironLoss);

                        // The identifiers and end nodes are overwritten by each moment, as they
                        // are for segments.
                        transIds[idx] = cKey;
                        transNames[idx] = cn.transName;
                        transFromNodes[idx] = cn.fromNode;
                        transToNodes[idx] = cn.toNode;
                        // 各相损耗直接累加，不取整
                        transLossA[idx] += cn.lossA;
                        transLossB[idx] += cn.lossB;
                        transLossC[idx] += cn.lossC;
                        transFromNodes[idx] = cn.fromNode;
                        transToNodes[idx] = cn.toNode;
                        idx++;
                    }
                }
            }

            // A new summary object is built, so no moment's own summary is changed.
            PhaseResult tfRs = new PhaseResult();
            tfRs.lineId = lineId;
            tfRs.lineName = lineName;
            // 配线结果
            tfRs.activeSupply = activeSupplySum;
            // The supply, loss and current totals are the rounded sums gathered in the first loop.
            tfRs.reactiveSupply = reactiveSupplySum;
            tfRs.lineLoss = lineLossSum;
            tfRs.copperLoss = copperLossSum;
            tfRs.ironLoss = ironLossSum;
            tfRs.loadCurrent = loadCurrentSum;
            tfRs.maxCurrent = maxCurrentSum;
            // 其余项取第一个时刻的值
            tfRs.voltageQualifiedRate = tfArr[0].voltageQualifiedRate;
            // tfArr[0] is the first successful moment, because slots are filled from 0.
            tfRs.deptCode = tfArr[0].deptCode;
            tfRs.dataTime = tfArr[0].dataTime;
            tfRs.stationId = tfArr[0].stationId;
            tfRs.stationName = tfArr[0].stationName;

            tfRs.calMethod = tfArr[0].calMethod;
            tfRs.areaType = tfArr[0].areaType;
            tfRs.voltage = tfArr[0].voltage;

            // The node map is rebuilt from the position arrays, with one entry per node of the
            // first moment, keyed by node ID.
            Map tfNode = new HashMap();
            for (int idx = 0; idx < cnArr[0].size(); idx++) {
                NodeResult cr = new NodeResult();
                cr.nodeId = nodeIds[idx];
                cr.voltageA = nodeVoltageA[idx];
                cr.voltageB = nodeVoltageB[idx];
                cr.voltageC = nodeVoltageC[idx];
                cr.activeA = nodeActiveA[idx];
                cr.reactiveA = nodeReactiveA[idx];
                cr.activeB = nodeActiveB[idx];
                cr.reactiveB = nodeReactiveB[idx];
                cr.activeC = nodeActiveC[idx];
                cr.reactiveC = nodeReactiveC[idx];
                cr.angleA = nodeAngleA[idx];
                cr.angleB = nodeAngleB[idx];
                cr.angleC = nodeAngleC[idx];
                cr.name = nodeNames[idx];
                // Every node gets the final lineId, which came from the last node read.
                cr.lineId = lineId;
                tfNode.put(nodeIds[idx], cr);
            }

            // The segment map is keyed by segment ID and uses the summed values for each position.
            Map tfLine = new HashMap();
            for (int idx = 0; idx < clArr[0].size(); idx++) {
                LineResult clr = new LineResult();
                clr.segmentId = lineIds[idx];
                clr.segmentName = lineNames[idx];
                clr.fromNode = lineFromNodes[idx];
                clr.toNode = lineToNodes[idx];
                clr.currentA = lineCurrentA[idx];
                clr.currentAngleA = lineCurrentAngleA[idx];
                clr.currentB = lineCurrentB[idx];
                clr.currentAngleB = lineCurrentAngleB[idx];
                clr.currentC = lineCurrentC[idx];
                clr.currentAngleC = lineCurrentAngleC[idx];
                clr.lossA = lineLossA[idx];
                clr.lossB = lineLossB[idx];
                clr.lossC = lineLossC[idx];
                clr.reactiveLoss = lineReactiveLoss[idx];
                clr.activeLoss = lineActiveLoss[idx];
                clr.fromReactiveA = lineFromReactiveA[idx];
                clr.fromActiveA = lineFromActiveA[idx];
                clr.toReactiveA = lineToReactiveA[idx];
                clr.toActiveA = lineToActiveA[idx];
                clr.fromReactiveB = lineFromReactiveB[idx];
                clr.fromActiveB = lineFromActiveB[idx];
                clr.toReactiveB = lineToReactiveB[idx];
                clr.toActiveB = lineToActiveB[idx];
                clr.fromReactiveC = lineFromReactiveC[idx];
                clr.fromActiveC = lineFromActiveC[idx];
                clr.toReactiveC = lineToReactiveC[idx];
                clr.toActiveC = lineToActiveC[idx];
                // The caller's calMethod value is stored in the deptCode field. The date and the
                // substation and main-line details come from the plan date and the ACLine model.
                clr.deptCode = calMethod;
                clr.dataTime = planDate;
                clr.subId = line.getSubId();
                clr.subName = line.getSubName();
                clr.mainLineId = line.getMRID();
                clr.mainLineName = line.getName();
                tfLine.put(lineIds[idx], clr);
            }

            // The transformer map is keyed by transformer ID. Its loss fields are the summed
            // values, and its phase losses are summed without rounding.
            Map tfTrans = new HashMap();
            for (int idx = 0; idx < ctArr[0].size(); idx++) {
                TransResult ctr = new TransResult();
                ctr.transId = transIds[idx];
                ctr.transName = transNames[idx];
                ctr.fromNode = transFromNodes[idx];
                ctr.toNode = transToNodes[idx];
                ctr.currentA = transCurrentA[idx];
                ctr.currentAngleA = transCurrentAngleA[idx];
                ctr.currentB = transCurrentB[idx];
                ctr.currentAngleB = transCurrentAngleB[idx];
                ctr.currentC = transCurrentC[idx];
                ctr.currentAngleC = transCurrentAngleC[idx];
                ctr.lossA = transLossA[idx];
                ctr.lossB = transLossB[idx];
                ctr.lossC = transLossC[idx];
                ctr.fromReactiveA = transFromReactiveA[idx];
                ctr.fromActiveA = transFromActiveA[idx];
                ctr.toReactiveA = transToReactiveA[idx];
                ctr.toActiveA = transToActiveA[idx];
                ctr.fromReactiveB = transFromReactiveB[idx];
                ctr.fromActiveB = transFromActiveB[idx];
                ctr.toReactiveB = transToReactiveB[idx];
                ctr.toActiveB = transToActiveB[idx];
                ctr.fromReactiveC = transFromReactiveC[idx];
                ctr.fromActiveC = transFromActiveC[idx];
                ctr.toReactiveC = transToReactiveC[idx];
                ctr.toActiveC = transToActiveC[idx];
                ctr.copperLossImag = transCopperLossImag[idx];
                ctr.copperLoss = transCopperLoss[idx];
                ctr.ironLossImag = transIronLossImag[idx];
                ctr.ironLoss = transIronLoss[idx];
                // As with segments, deptCode receives calMethod, and the substation and main-line
                // fields come from the line.
                ctr.deptCode = calMethod;
                ctr.dataTime = planDate;
                ctr.subId = line.getSubId();
                ctr.subName = line.getSubName();
                ctr.mainLineId = line.getMRID();
                ctr.mainLineName = line.getName();
                tfTrans.put(transIds[idx], ctr);
            }
            // The merged summary and maps are stored on the object passed in, which is also the
            // object returned.
            result2.summary = tfRs;
            result2.nodeResults = (HashMap) tfNode;
            result2.lineResults = (HashMap) tfLine;
            result2.transResults = (HashMap) tfTrans;

        }
        // The caller's own object comes back, filled or untouched, and never a new instance.
        return result2;
    }

    /**
     * 输出计算结果
     * 
     * @param result2 计算结果
     * @param filePath 文件路径
     */
    private static void writeResultFile(CalcResult result2, String filePath) {
        // Columns are separated by tabs, and rows end with CRLF.
        String tepClol = "	";
        String rn = "\r\n";
        // Only an empty string skips writing. The warning goes to FileLogger, and no file is
        // created.
        if ("".equals(filePath)) {
            FileLogger.log("结果文件路径为空，不生成结果文件！", LogLevel.WARN);
            return;
        }
        // The directory is everything up to and including the last separator, e.g. "D:\res\L1"
        // gives "D:\res\".
        File f = new File(filePath.substring(0, filePath.lastIndexOf(File.separator) + 1));

        // The full result path is logged before the file is written.
        FileLogger.log(filePath + "_result.txt", LogLevel.INFO);
        filePath = filePath + "_result.txt";

        // The directory and the file are created only when the directory is missing. Any exception
        // is printed and not rethrown, so the FileWriter below is still attempted.
        File f1 = new File(filePath);
        if (!f.exists()) {
            try {
                f.mkdirs();// 创建目录
                f1.createNewFile();// 创建文件
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        PhaseResult summary;

        summary = result2.summary;// 汇总结果

        Map nodeMap;
        nodeMap = result2.nodeResults;// 节点结果集合

        Map lineMap;
        lineMap = result2.lineResults;// 线路结果集合

        Map transMap;
        transMap = result2.transResults;// 变压器结果集合

        // The hourly maps are keyed by moment text and map segment or transformer IDs to that
        // moment's results.
        Map hourLineMap;
        hourLineMap = result2.hourLineResults;// 各时刻线路结果集合

        Map hourTransMap;
        hourTransMap = result2.hourTransResults;// 各时刻变压器结果集合
        // The writer starts as null so that the finally block can tell whether it was ever opened.
        FileWriter fileWriter = null;
        try {
            // 1.新建文件writer
            fileWriter = new FileWriter(filePath);

            // The whole file is built in memory and written in one call. Each section has the same
            // layout: an opening tag, an "@" row of English column names, a "//" row of Chinese
            // names, a "$" row of units, one "#" row per record, and a closing tag.
            String line = "";
            // 第一行为标签
            line += "<ThreeResultZ>" + rn;
            // 第二行为数据项名称
            line += "@LineMId" + tepClol + "LineMName" + tepClol + "DeptCode" + tepClol + "DataTime" + tepClol + "StationId"
                    + tepClol + "StationName" + tepClol + "CalMethod" + tepClol + "AreaType" + tepClol + "GdlYg"
                    + tepClol + "GdlWg" + tepClol + "Lineloss" + tepClol + "CuKwh" + tepClol + "FeKwh" + tepClol + "FzI"
                    + tepClol + "LineI" + tepClol + "Dyhg" + tepClol + "Vol" + rn;

            // 第三行数据项名称（中文）
            line += "//配线id" + tepClol + "配线名称" + tepClol + "单位id" + tepClol + "数据时间" + tepClol + "厂站id" + tepClol
                    + "厂站名称" + tepClol + "计算方法" + tepClol + "区域类型" + tepClol + "有功供电量" + tepClol + "无功供电量" + tepClol
                    + "线路损耗" + tepClol + "铜损" + tepClol + "铁损" + tepClol + "负载电流" + tepClol + "最大允许电流" + tepClol
                    + "电压合格率" + tepClol + "电压" + rn;
            // 第四行数据项单位

            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-"
                    + tepClol + "-" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kWh" + tepClol
                    + "kWh" + tepClol + "A" + tepClol + "A" + tepClol + "%" + tepClol + "kV" + rn;
            // 第五行数值结果
            line += "#" + summary.lineId + tepClol + summary.lineName + tepClol + summary.deptCode + tepClol
                    + summary.dataTime + tepClol + summary.stationId + tepClol + summary.stationName + tepClol
                    + summary.calMethod + tepClol + summary.areaType + tepClol + summary.activeSupply + tepClol
                    + summary.reactiveSupply + tepClol + summary.lineLoss + tepClol + summary.copperLoss + tepClol
                    + summary.ironLoss + tepClol + summary.loadCurrent + tepClol + summary.maxCurrent + tepClol
                    + summary.voltageQualifiedRate + tepClol + summary.voltage + rn;
            // The summary section always has exactly one data row, taken from the merged summary.
            line += "</ThreeResultZ>" + rn;

            // The segment section writes the summed per-segment values, with active flow before
            // reactive flow for each phase end, matching the Chinese header.
            line += "<ThreeResultLine>" + rn;
            line += "@DisLineId" + tepClol + "DisLineName" + tepClol + "DeptCode" + tepClol + "DataTime" + tepClol
                    + "SubId" + tepClol + "SubName" + tepClol + "LineIdMain" + tepClol + "LineNameMain" + tepClol
                    + "fNode" + tepClol + "tNode()" + tepClol + "BranchIa" + tepClol + "BranchIaAngle" + tepClol
                    + "BranchIb" + tepClol + "BranchIbAngle" + tepClol + "BranchIc" + tepClol + "BranchIcAngle"
                    + tepClol + "BranchLossSa" + tepClol + "BranchLossSb" + tepClol + "BranchLossSc" + tepClol
                    + "BranchLossSImage" + tepClol + "BranchLossSReal" + tepClol + "BranchSiaJ" + tepClol
                    + "BranchSiaR" + tepClol + "BranchSjaJ" + tepClol + "BranchSjaR" + tepClol + "BranchSibJ" + tepClol
                    + "BranchSibR" + tepClol + "BranchSjbJ" + tepClol + "BranchSjbR" + tepClol + "BranchSicJ" + tepClol
                    + "BranchSicR" + tepClol + "BranchSjcJ" + tepClol + "BranchSjcR" + rn;
            line += "//线段id" + tepClol + "线段名称" + tepClol + "单位id" + tepClol + "数据时间" + tepClol + "厂站id" + tepClol
                    + "厂站名称" + tepClol + "主线路id" + tepClol + "主线路名称" + tepClol + "始端节点" + tepClol + "末端节点" + tepClol + "A相电流"
                    + tepClol + "A相电流角度" + tepClol + "B相电流" + tepClol + "B相电流角度" + tepClol + "C相电流" + tepClol + "C相电流角度"
                    + tepClol + "A相损耗" + tepClol + "B相损耗" + tepClol + "C相损耗" + tepClol + "无功损耗" + tepClol + "有功损耗" + tepClol
                    + "A相首端有功" + tepClol + "A相首端无功" + tepClol + "A相末端有功" + tepClol +

                    "A相末端无功" + tepClol + "B相首端有功" + tepClol + "B相首端无功" + tepClol + "B相末端有功" + tepClol + "B相末端无功" + tepClol
                    + "C相首端有功" + tepClol + "C相首端无功" + tepClol + "C相末端有功" + tepClol + "C相末端无功" + rn;
            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-"
                    + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "A"
                    + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "kWh" + tepClol + "kWh" + tepClol
                    + "kWh" + tepClol + "kWh" + tepClol + "kWh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol
                    + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol
                    + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + rn;

            // Rows come out in HashMap iteration order, not in any sorted order.
            for (Iterator iterator5 = lineMap.keySet().iterator(); iterator5.hasNext();) {
                String s6 = (String) iterator5.next();
                LineResult cm = (LineResult) lineMap.get(s6);
                line += "#" + cm.segmentId + tepClol + cm.segmentName + tepClol + cm.deptCode + tepClol + cm.dataTime
                        + tepClol + cm.subId + tepClol + cm.subName + tepClol + cm.mainLineId + tepClol
                        + cm.mainLineName + tepClol + cm.fromNode + tepClol + cm.toNode + tepClol + cm.currentA
                        + tepClol + cm.currentAngleA + tepClol + cm.currentB + tepClol + cm.currentAngleB + tepClol
                        + cm.currentC + tepClol + cm.currentAngleC + tepClol + cm.lossA + tepClol + cm.lossB + tepClol
                        + cm.lossC + tepClol + cm.reactiveLoss + tepClol + cm.activeLoss + tepClol + cm.fromActiveA
                        + tepClol + cm.fromReactiveA + tepClol + cm.toActiveA + tepClol + cm.toReactiveA + tepClol
                        + cm.fromActiveB + tepClol + cm.fromReactiveB + tepClol + cm.toActiveB + tepClol
                        + cm.toReactiveB + tepClol + cm.fromActiveC + tepClol + cm.fromReactiveC + tepClol
                        + cm.toActiveC + tepClol + cm.toReactiveC + rn;
            }

            line += "</ThreeResultLine>" + rn;

            // 变压器结果
            line += "<ThreeResultTrans>" + rn;
            // The transformer columns follow the segment layout, without the two total-loss
            // columns, and add copper and iron losses with their imaginary parts at the end.
            line += "@TransId" + tepClol + "TransName" + tepClol + "DeptCode" + tepClol + "DataTime" + tepClol + "SubId"
                    + tepClol + "SubName" + tepClol + "LineIdMain" + tepClol + "LineNameMain" + tepClol + "fNode"
                    + tepClol + "tNode" + tepClol + "BranchIa" + tepClol + "BranchIaAngle" + tepClol + "BranchIb"
                    + tepClol + "BranchIbAngle" + tepClol + "BranchIc" + tepClol + "BranchIcAngle" + tepClol
                    + "BranchLossSa" + tepClol + "BranchLossSb" + tepClol + "BranchLossSc" + tepClol + "BranchSiaJ"
                    + tepClol + "BranchSiaR" + tepClol + "BranchSjaJ" + tepClol + "BranchSjaR" + tepClol + "BranchSibJ"
                    + tepClol + "BranchSibR" + tepClol + "BranchSjbJ" + tepClol + "BranchSjbR" + tepClol + "BranchSicJ"
                    + tepClol + "BranchSicR" + tepClol + "BranchSjcJ" + tepClol + "BranchSjcR" + tepClol
                    + "BranchLossSkI" + tepClol + "BranchLossSkR" + tepClol + "BranchLossSoI" + tepClol + "BranchLossSoR"
                    + rn;
            line += "//变压器id" + tepClol + "变压器名称" + tepClol + "单位id" + tepClol + "数据时间" + tepClol + "厂站id" + tepClol
                    + "厂站名称" + tepClol + "主线路id" + tepClol + "主线路名称" + tepClol + "始端节点" + tepClol + "末端节点" + tepClol + "A相电流"
                    + tepClol + "A相电流角度" + tepClol + "B相电流" + tepClol + "B相电流角度" + tepClol + "C相电流" + tepClol + "C相电流角度"
                    + tepClol + "A相损耗" + tepClol + "B相损耗" + tepClol + "C相损耗" + tepClol + "A相首端有功" + tepClol + "A相首端无功"
                    + tepClol + "A相末端有功" + tepClol + "A相末端无功" + tepClol + "B相首端有功" + tepClol + "B相首端无功" + tepClol
                    + "B相末端有功" + tepClol + "B相末端无功" + tepClol + "C相首端有功" + tepClol + "C相首端无功" + tepClol + "C相末端有功"
                    + tepClol + "C相末端无功" + tepClol + "铜损" + tepClol + "铜损虚部" + tepClol + "铁损" + tepClol + "铁损虚部" + rn;
            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-"
                    + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "A"
                    + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "kWh" + tepClol + "kWh" + tepClol
                    + "kWh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol
                    + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol
                    + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol
                    + "kWh" + tepClol + "KVarh" + rn;

            // Rows follow the iteration order of the merged transformer map.
            for (Iterator iterator5 = transMap.keySet().iterator(); iterator5.hasNext();) {
                String s6 = (String) iterator5.next();
                TransResult cm = (TransResult) transMap.get(s6);
                line += "#" + cm.transId + tepClol + cm.transName + tepClol + cm.deptCode + tepClol + cm.dataTime
                        + tepClol + cm.subId + tepClol + cm.subName + tepClol + cm.mainLineId + tepClol
                        + cm.mainLineName + tepClol + cm.fromNode + tepClol + cm.toNode + tepClol + cm.currentA
                        + tepClol + cm.currentAngleA + tepClol + cm.currentB + tepClol + cm.currentAngleB + tepClol
                        + cm.currentC + tepClol + cm.currentAngleC + tepClol + cm.lossA + tepClol + cm.lossB + tepClol
                        + cm.lossC + tepClol + cm.fromActiveA + tepClol + cm.fromReactiveA + tepClol + cm.toActiveA
                        + tepClol + cm.toReactiveA + tepClol + cm.fromActiveB + tepClol + cm.fromReactiveB + tepClol
                        + cm.toActiveB + tepClol + cm.toReactiveB + tepClol + cm.fromActiveC + tepClol
                        + cm.fromReactiveC + tepClol + cm.toActiveC + tepClol + cm.toReactiveC + tepClol
                        + cm.copperLoss + tepClol + cm.copperLossImag + tepClol + cm.ironLoss + tepClol
                        + cm.ironLossImag + rn;
            }
            line += "</ThreeResultTrans>" + rn;

            // The node section holds the last successful moment's node values, including the line
            // ID that was copied onto every node.
            line += "<ThreeResultNode>" + rn;
            line += "@NodeId" + tepClol + "Name" + tepClol + "LineId" + tepClol + "Node_Va" + tepClol + "Node_Vb"
                    + tepClol + "Node_Vc" + tepClol + "Pa" + tepClol + "Qa" + tepClol + "Pb" + tepClol + "Qb" + tepClol
                    + "Pc" + tepClol + "Qc" + tepClol + "Angle_A" + tepClol + "Angle_B" + tepClol + "Angle_C" + rn;
            line += "//节点id" + tepClol + "节点名称" + tepClol + "主线路id" + tepClol + "A相电压" + tepClol + "B相电压" + tepClol
                    + "C相电压" + tepClol + "A相有功" + tepClol + "A相无功" + tepClol + "B相有功" + tepClol + "B相无功" + tepClol + "C相有功"
                    + tepClol + "C相无功" + tepClol + "A相角度" + tepClol + "B相角度" + tepClol + "C相角度" + rn;
            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "kV" + tepClol + "kV" + tepClol + "kV" + tepClol
                    + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol
                    + "kVarh" + tepClol + "-" + tepClol + "-" + tepClol + "-" + rn;
            Integer us;

            for (Iterator iterator1 = nodeMap.keySet().iterator(); iterator1.hasNext();) {

                us = (Integer) iterator1.next();

                // The int key is boxed back to an Integer, so it matches the Integer keys in the
                // map.
                NodeResult tfa = (NodeResult) nodeMap.get(us.intValue());
                line += "#" + tfa.nodeId + tepClol + tfa.name + tepClol + tfa.lineId + tepClol + tfa.voltageA + tepClol
                        + tfa.voltageB + tepClol + tfa.voltageC + tepClol + tfa.activeA + tepClol + tfa.reactiveA
                        + tepClol + tfa.activeB + tepClol + tfa.reactiveB + tepClol + tfa.activeC + tepClol
                        + tfa.reactiveC + tepClol + tfa.angleA + tepClol + tfa.angleB + tepClol + tfa.angleC + rn;
            }
            line += "</ThreeResultNode>" + rn;

            // The hourly segment section writes one row per segment per successful moment, with
            // the moment text as the first data column.
            line += "<ThreeResultLineHour>" + rn;
            line += "@DisLineId" + tepClol + "DisLineName" + tepClol + "DeptCode" + tepClol + "DataTime" + tepClol
                    + "SubId" + tepClol + "SubName" + tepClol + "LineIdMain" + tepClol + "LineNameMain" + tepClol
                    + "fNode" + tepClol + "tNode()" + tepClol + "BranchIa" + tepClol + "BranchIaAngle" + tepClol
                    + "BranchIb" + tepClol + "BranchIbAngle" + tepClol + "BranchIc" + tepClol + "BranchIcAngle"
                    + tepClol + "BranchLossSa" + tepClol + "BranchLossSb" + tepClol + "BranchLossSc" + tepClol
                    + "BranchLossSImage" + tepClol + "BranchLossSReal" + tepClol + "BranchSiaJ" + tepClol
                    + "BranchSiaR" + tepClol + "BranchSjaJ" + tepClol + "BranchSjaR" + tepClol + "BranchSibJ" + tepClol
                    + "BranchSibR" + tepClol + "BranchSjbJ" + tepClol + "BranchSjbR" + tepClol + "BranchSicJ" + tepClol
                    + "BranchSicR" + tepClol + "BranchSjcJ" + tepClol + "BranchSjcR" + rn;
            line += "//时刻" + tepClol + "线段id" + tepClol + "线段名称" + tepClol + "单位id" + tepClol + "数据时间" + tepClol
                    + "厂站id" + tepClol + "厂站名称" + tepClol + "主线路id" + tepClol + "主线路名称" + tepClol + "始端节点" + tepClol + "末端节点"
                    + tepClol + "A相电流" + tepClol + "A相电流角度" + tepClol + "B相电流" + tepClol + "B相电流角度" + tepClol + "C相电流" + tepClol
                    + "C相电流角度" + tepClol + "A相损耗" + tepClol + "B相损耗" + tepClol + "C相损耗" + tepClol + "无功损耗" + tepClol + "有功损耗"
                    + tepClol + "A相首端有功" + tepClol + "A相首端无功" + tepClol + "A相末端有功" + tepClol +

                    "A相末端无功" + tepClol + "B相首端有功" + tepClol + "B相首端无功" + tepClol + "B相末端有功" + tepClol + "B相末端无功" + tepClol
                    + "C相首端有功" + tepClol + "C相首端无功" + tepClol + "C相末端有功" + tepClol + "C相末端无功" + rn;
            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-"
                    + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "A" + tepClol + "-"
                    + tepClol + "A" + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "kWh" + tepClol + "kWh"
                    + tepClol + "kWh" + tepClol + "kWh" + tepClol + "kWh" + tepClol + "kWh" + tepClol + "kVarh"
                    + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh"
                    + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + tepClol + "kWh" + tepClol + "kVarh" + rn;

            // Moments come out in HashMap key order, not in time order. For each moment, its own
            // segment map decides which rows are written.
            for (Iterator iterator4 = hourLineMap.keySet().iterator(); iterator4.hasNext();) {

                String hour = (String) iterator4.next();
                Map time = (Map) hourLineMap.get(hour);
                for (Iterator iterator6 = time.keySet().iterator(); iterator6.hasNext();) {
                    String s6 = (String) iterator6.next();
                    LineResult cm1 = (LineResult) time.get(s6);
                    line += "#" + hour + tepClol + cm1.segmentId + tepClol + cm1.segmentName + tepClol + cm1.deptCode
                            + tepClol + cm1.dataTime + tepClol + cm1.subId + tepClol + cm1.subName + tepClol
                            + cm1.mainLineId + tepClol + cm1.mainLineName + tepClol + cm1.fromNode + tepClol
                            + cm1.toNode + tepClol + cm1.currentA + tepClol + cm1.currentAngleA + tepClol
                            + cm1.currentB + tepClol + cm1.currentAngleB + tepClol + cm1.currentC + tepClol
                            + cm1.currentAngleC + tepClol + cm1.lossA + tepClol + cm1.lossB + tepClol + cm1.lossC
                            + tepClol + cm1.reactiveLoss + tepClol + cm1.activeLoss + tepClol + cm1.fromActiveA
                            + tepClol + cm1.fromReactiveA + tepClol + cm1.toActiveA + tepClol + cm1.toReactiveA
                            + tepClol + cm1.fromActiveB + tepClol + cm1.fromReactiveB + tepClol + cm1.toActiveB
                            + tepClol + cm1.toReactiveB + tepClol + cm1.fromActiveC + tepClol + cm1.fromReactiveC
                            + tepClol + cm1.toActiveC + tepClol + cm1.toReactiveC + rn;
                }
            }

            line += "</ThreeResultLineHour>" + rn;

            line += "<ThreeResultTransHour>" + rn;
            line += "@TransId" + tepClol + "TransName" + tepClol + "DeptCode" + tepClol + "DataTime" + tepClol + "SubId"
                    + tepClol + "SubName" + tepClol + "LineIdMain" + tepClol + "LineNameMain" + tepClol + "fNode"
                    + tepClol + "tNode" + tepClol + "BranchIa" + tepClol + "BranchIaAngle" + tepClol + "BranchIb"
                    + tepClol + "BranchIbAngle" + tepClol + "BranchIc" + tepClol + "BranchIcAngle" + tepClol
                    + "BranchLossSa" + tepClol + "BranchLossSb" + tepClol + "BranchLossSc" + tepClol + "BranchSiaJ"
                    + tepClol + "BranchSiaR" + tepClol + "BranchSjaJ" + tepClol + "BranchSjaR" + tepClol + "BranchSibJ"
                    + tepClol + "BranchSibR" + tepClol + "BranchSjbJ" + tepClol + "BranchSjbR" + tepClol + "BranchSicJ"
                    + tepClol + "BranchSicR" + tepClol + "BranchSjcJ" + tepClol + "BranchSjcR" + tepClol
                    + "BranchLossSkI" + tepClol + "BranchLossSkR" + tepClol + "BranchLossSoI" + tepClol + "BranchLossSoR"
                    + rn;
            line += "//时刻" + tepClol + "变压器id" + tepClol + "变压器名称" + tepClol + "单位id" + tepClol + "数据时间" + tepClol
                    + "厂站id" + tepClol + "厂站名称" + tepClol + "主线路id" + tepClol + "主线路名称" + tepClol + "始端节点" + tepClol + "末端节点"
                    + tepClol + "A相电流" + tepClol + "A相电流角度" + tepClol + "B相电流" + tepClol + "B相电流角度" + tepClol + "C相电流" + tepClol
                    + "C相电流角度" + tepClol + "A相损耗" + tepClol + "B相损耗" + tepClol + "C相损耗" + tepClol + "A相首端有功" + tepClol + "A相首端无功"
                    + tepClol + "A相末端有功" + tepClol + "A相末端无功" + tepClol + "B相首端有功" + tepClol + "B相首端无功" + tepClol + "B相末端有功"
                    + tepClol + "B相末端无功" + tepClol + "C相首端有功" + tepClol + "C相首端无功" + tepClol + "C相末端有功" + tepClol + "C相末端无功"
                    + tepClol + "铜损" + tepClol + "铜损虚部" + tepClol + "铁损" + tepClol + "铁损虚部" + rn;
            line += "$-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-"
                    + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "-" + tepClol + "A" + tepClol + "-"
                    + tepClol + "A" + tepClol + "-" + tepClol + "A" + tepClol + "-" + tepClol + "kWh" + tepClol + "kWh"
                    + tepClol + "kWh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh"
                    + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh"
                    + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh" + tepClol + "kWh" + tepClol + "KVarh"
                    + tepClol + "kWh" + tepClol + "KVarh" + rn;

            // The hourly transformer rows work differently from the hourly segment rows. For each
            // moment, the transformer keys are taken from the merged map and looked up in that
            // moment's map.
            for (Iterator iterator3 = hourTransMap.keySet().iterator(); iterator3.hasNext();) {

                String hour = (String) iterator3.next();
                Map time = (Map) hourTransMap.get(hour);

                // 按汇总结果中的变压器逐个取本时刻的结果
                for (Iterator o2 = transMap.keySet().iterator(); o2.hasNext();) {
                    String s6 = (String) o2.next();
                    // The lookup uses a transformer ID from the merged map, so it depends on that
                    // ID also being present in this moment's map.
                    TransResult cm3 = (TransResult) time.get(s6);
                    line += "#" + hour + tepClol + cm3.transId + tepClol + cm3.transName + tepClol + cm3.deptCode
                            + tepClol + cm3.dataTime + tepClol + cm3.subId + tepClol + cm3.subName + tepClol
                            + cm3.mainLineId + tepClol + cm3.mainLineName + tepClol + cm3.fromNode + tepClol
                            + cm3.toNode + tepClol + cm3.currentA + tepClol + cm3.currentAngleA + tepClol
                            + cm3.currentB + tepClol + cm3.currentAngleB + tepClol + cm3.currentC + tepClol
                            + cm3.currentAngleC + tepClol + cm3.lossA + tepClol + cm3.lossB + tepClol + cm3.lossC
                            + tepClol + cm3.fromActiveA + tepClol + cm3.fromReactiveA + tepClol + cm3.toActiveA
                            + tepClol + cm3.toReactiveA + tepClol + cm3.fromActiveB + tepClol + cm3.fromReactiveB
                            + tepClol + cm3.toActiveB + tepClol + cm3.toReactiveB + tepClol + cm3.fromActiveC
                            + tepClol + cm3.fromReactiveC + tepClol + cm3.toActiveC + tepClol + cm3.toReactiveC
                            + tepClol + cm3.copperLoss + tepClol + cm3.copperLossImag + tepClol + cm3.ironLoss
                            + tepClol + cm3.ironLossImag + rn;
                }
            }

            // The closing tag ends the string, and nothing is written to disk before this point.
            line += "</ThreeResultTransHour>" + rn;
            // 2.写入
            fileWriter.write(line);
            // 3.刷新
            fileWriter.flush();

            // 4.关闭
            fileWriter.close();
            // The success message is logged only after the write, flush and close have all
            // completed without an IOException.
            FileLogger.log("计算结果保存成功！", LogLevel.INFO);
        } catch (IOException e) {
            // Write errors are printed and not rethrown, so calculateLine still reports the line
            // as successful when its moments succeeded.
            e.printStackTrace();
        } finally {
            // This close also runs when an exception stopped the write early. Closing the writer
            // again after the explicit close has no effect.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
