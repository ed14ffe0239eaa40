/*
 * Calculates losses for one or more distribution lines and turns them into segment, transformer
 * and line-total records, which can also be written to a tab-separated result file. Each entry
 * point splits a comma-separated id list and points the static FileLogger at a log file for each
 * line. It then gets a whole-line figure from TrendLossCalculator and runs the shared
 * LineLossCalculator once for each time point listed in the model's mtime. mergeSegments sums and
 * rounds the per-time result lists, printResults prints them, and buildRecords turns them into
 * records and may call writeResultFile. Each step expects every per-time list to hold device
 * results in matching positions with the line total last. Because the logger is set up statically
 * for each line, each line's log is read back before the next line changes the logger's path.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.result.LossResult;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.telveRex.result.model.loss10kV.LossDisAclinesegDayCalc;
import com.telveRex.result.model.loss10kV.LossDisTransformerDayCalc;
import com.telveRex.result.model.loss10kV.LossDistributionLineDayCalc;
import com.telveRex.service.impl.PlanningUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no static state of its own, but both entry points change the static FileLogger's path and
 * type, so calculations running at once on this or another instance would share one log target.
 */
public final class LossCalcService {
    /**
     * Collects the entries added by the private log method; the calculation paths here log through
     * FileLogger instead.
     */
    private TheoCalcLogList logList = new TheoCalcLogList();
    /**
     * The most recent entry created by log, kept after it has been added to logList.
     */
    private TheoCalcLog currentLog;
    /**
     * Public and shared: every time point of every line, in both entry points, goes through this
     * one calculator instance, so any state it keeps carries over from call to call.
     */
    public LineLossCalculator cache = new LineLossCalculator();

    /**
     * Runs the calculation for each comma-separated line id against a model that is already
     * loaded, and returns one LossCalResultAndLog per id, in id order. Ids missing from the model
     * get a result that holds only their log. The length of calTime picks the mode: four
     * characters returns null, ten runs the per-line loop, and any other length returns the empty
     * list. The method also returns null partway through the loop if merging yields null.
     */
    public final List calculateLines(DisControlArea data, String orgNo, String orgName, String acLinesStr,
                                     int writeResFlag, String resFileName) {
        List<String> acLineList = new ArrayList<>();
        List calculationResults = new ArrayList();
        // split drops trailing empty strings, so "L1,L2," yields the two ids L1 and L2; copying
        // into a list keeps their order, which is the order the results come back in.
        String[] acLinesTmp = acLinesStr.split(",");
        for (String s : acLinesTmp) {
            acLineList.add(s);
        }
        // calTime picks the mode below and, with its hyphens removed, goes to the trend
        // calculation; mtime is the hyphen-separated list of time points worked through for each
        // line.
        String resForDay = data.getCalTime();
        String timeZone = data.getMtime();

        // A four-character calTime returns null before any logging; calculateLinesFromFile returns
        // null for six characters instead.
        if (resForDay.length() == 4) {
            return null;
        } else if (resForDay.length() == 10) {
            // Removes every hyphen, so a ten-character value in yyyy-MM-dd form becomes the
            // eight-character yyyyMMdd string given to computeLineLoss.
            String selectTime = resForDay.replaceAll("-", "");
            for (String acLineId : acLineList) {
                String tmpName = resFileName + acLineId;
                // Each line gets its own log path: resFileName, then the line id, then _log.txt.
                // The same tmpName prefix later names the result file, so a line's two files sit
                // side by side.
                FileLogger.setLogFilePath(tmpName + "_log.txt");
                FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
                File file = new File(FileLogger.getLogFilePath());
                // Removes any file already at this line's log path before its messages are
                // written; delete returns false for a missing file, and that result is ignored.
                file.delete();
                LossCalResultAndLog temp = new LossCalResultAndLog();
                // The model's line map is keyed by line id; an id with no entry gets a result that
                // holds only a not-in-model message, with no segment, transformer or total lists.
                ACLine acLine = (ACLine) data.getAcLineMap().get(acLineId);
                if (acLine == null) {
                    FileLogger.log(FileLogger.marker + "线路" + acLineId + "不存在于计算模型中,不能计算\r\n",
                            LogLevel.INFO);
                    // The INFO-level log read back from FileLogger is attached, and continue skips
                    // the calculation so the remaining ids still run.
                    TheoCalcLogList log = FileLogger.readLogs(LogLevel.INFO);
                    temp.setLogList(log);
                    calculationResults.add(temp);
                    continue;
                }

                FileLogger.log(FileLogger.marker + acLine.getName() +
                        "计算过程信息如下：", LogLevel.INFO);
                List segmentLossResults = new ArrayList();
                List tranPublicList = new ArrayList();
                List tranSpecialList = new ArrayList();
                List acLineList1 = new ArrayList();

                // mtime and the id are set before computing, so they are on the result even when
                // the trend calculation fails.
                temp.setMtime(timeZone);
                temp.setAclineId(acLineId);

                List segmentResultList;

                TrendLossCalculator trendLossCalculator = new TrendLossCalculator();
                // A new TrendLossCalculator for each line; once computeLineLoss has returned, its
                // deviceCurrents map supplies the current list for each time point passed to the
                // cache calculator.
                double wholeLoss = trendLossCalculator.computeLineLoss(data, acLineId, selectTime, timeZone);

                // -1 is the failure value: the line then gets no per-time results and no record
                // lists, only its mtime, id and log.
                if (wholeLoss != -1) {
                    // An mtime such as "8-13" splits into the time points "8" and "13", which are
                    // computed one after another in that order.
                    String timeList[] = timeZone.split("-");//时间数组
                    for (int timeIndex = 0; timeIndex < timeList.length; timeIndex++) {
                        FileLogger.log(timeList[timeIndex] + "时刻的计算开始：", LogLevel.INFO);
                        String devId = "";
                        // The key into deviceCurrents is built by adding a prefix to the time
                        // text: values below 10 get 001000 and the rest get 00100. So "8" gives
                        // "0010008" and "13" gives "0010013", both seven characters.
                        if (ParseUtil.parseOrDefault(timeList[timeIndex], Integer.valueOf(0)) < 10) {
                            devId = "001000" + timeList[timeIndex];
                        } else {
                            devId = "00100" + timeList[timeIndex];
                        }
                        // Each call returns one time point's list of LossResult. A null result is
                        // logged as a failure and left out, so the merge sees only the time points
                        // that succeeded.
                        List newRes = cache.calculateLineLoss(acLineId, timeList[timeIndex], data,
                                wholeLoss, (List) trendLossCalculator.deviceCurrents.get(devId), resForDay);
                        if (newRes != null) {
                            segmentLossResults.add(newRes);
                        } else {
                            FileLogger.log("计算失败！", LogLevel.ERROR);
                        }
                        FileLogger.log(timeList[timeIndex] + "时刻的计算完成！", LogLevel.INFO);
                    }

                    // Sums the successful time points position by position into the first list and
                    // derives the rates; mergeSegments holds the rounding and total-element rules.
                    segmentResultList = (mergeSegments(segmentLossResults, data));

                    printResults(segmentResultList);

                    // Only a null from mergeSegments takes this branch, and it returns null for
                    // the whole call, so results already built for earlier lines are not returned.
                    if (segmentResultList == null) {
                        FileLogger.log(FileLogger.marker + acLine.getName()
                                + "数据不全，计算失败!", LogLevel.ERROR);

                        return null;
                    } else {
                        // tmpName is passed as the result-file prefix, so with writeResFlag 1 the
                        // file is resFileName + id + _result.txt, next to the log.
                        List records = buildRecords(segmentResultList, data, acLineId, orgNo,
                                orgName, writeResFlag, tmpName);
                        // buildRecords always returns the segment, transformer and line-total
                        // lists at positions 0, 1 and 2, and these unchecked casts depend on that
                        // order.
                        List<LossDisAclinesegDayCalc> segmentList = (List<LossDisAclinesegDayCalc>) records.get(0);
                        List<LossDisTransformerDayCalc> tranList = (List<LossDisTransformerDayCalc>) records.get(1);
                        List<LossDistributionLineDayCalc> lineList = (List<LossDistributionLineDayCalc>) records.get(2);

                        temp.setSegList(segmentList);
                        temp.setTranList(tranList);
                        temp.setTotList(lineList);
                    }
                }
                FileLogger.log(FileLogger.marker + acLine.getName()
                        + "计算结束!\r\n", LogLevel.INFO);
                // The log is read after the closing message so it covers the whole run for this
                // line; each id that reaches this point adds exactly one result.
                TheoCalcLogList log = FileLogger.readLogs(LogLevel.INFO);
                temp.setLogList(log);
                calculationResults.add(temp);
            }
            return calculationResults;
        } else {
            // Any calTime length other than 4 or 10 returns the list, still empty, without logging
            // anything.
            return calculationResults;
        }
    }

    /**
     * Follows the same per-line steps as calculateLines, but first builds the model by reading
     * files under dataPath for the listed ids. It returns null for a six-character calTime rather
     * than four, and it logs the closing blank separator as its own entry.
     */
    public final List calculateLinesFromFile(String acLineStr, String orgNo, String orgName, String dataPath,
                                             int writeResFlag, String resFileName) {
        List<String> acLineList = new ArrayList<>();
        List calculationResults = new ArrayList();
        String[] acLinesTmp = acLineStr.split(",");
        for (String s : acLinesTmp) {
            acLineList.add(s);
        }

        // The ids have to be parsed first, because getCalData takes them together with dataPath
        // and orgName.
        ReadDisCimeFile readfile = new ReadDisCimeFile();
        DisControlArea data = readfile.getCalData(acLineList, dataPath, orgName);

        String resForDay = data.getCalTime();
        String timeZone = data.getMtime();

        // Six characters returns null here, whereas calculateLines returns null for four.
        if (resForDay.length() == 6) {
            return null;
        } else if (resForDay.length() == 10) {
            // As in calculateLines, hyphens are removed before the value reaches computeLineLoss.
            String selectTime = resForDay.replaceAll("-", "");
            for (String acLineId : acLineList) {
                String tmpName = resFileName + acLineId;
                // Sets the static logger's path for this line, which is cleared below before use;
                // mergeSegments and writeResultFile later write to the same logger.
                FileLogger.setLogFilePath(tmpName + "_log.txt");
                FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
                File file = new File(FileLogger.getLogFilePath());
                file.delete();
                LossCalResultAndLog temp = new LossCalResultAndLog();
                ACLine acLine = (ACLine) data.getAcLineMap().get(acLineId);
                if (acLine == null) {
                    FileLogger.log(FileLogger.marker + "线路" + acLineId + "不存在于计算模型中,不能计算\r\n",
                            LogLevel.INFO);
                    TheoCalcLogList log = FileLogger.readLogs(LogLevel.INFO);
                    temp.setLogList(log);
                    calculationResults.add(temp);
                    continue;
                }
                FileLogger.log(FileLogger.marker + acLine.getName()
                        + "计算过程信息如下：", LogLevel.INFO);
                List segmentLossResults = new ArrayList();
                List tranPublicList = new ArrayList();
                List tranSpecialList = new ArrayList();
                List acLineList1 = new ArrayList();

                temp.setMtime(timeZone);
                temp.setAclineId(acLineId);
                // A new trend calculator for each line; its deviceCurrents map is read only after
                // computeLineLoss returns something other than -1.
                TrendLossCalculator trendLossCalculator = new TrendLossCalculator();
                double wholeLoss = trendLossCalculator.computeLineLoss(data, acLineId, selectTime, timeZone);
                if (wholeLoss != -1) {
                    String timeList[] = timeZone.split("-");//时间数组
                    for (int timeIndex = 0; timeIndex < timeList.length; timeIndex++) {
                        FileLogger.log(timeList[timeIndex] + "时刻的计算开始：", LogLevel.INFO);
                        String devId = "";
                        // Same key rule as calculateLines, but the comparison uses a float default
                        // of 0.0f rather than Integer 0; "8" still gives "0010008" and "13" gives
                        // "0010013".
                        if (ParseUtil.parseOrDefault(timeList[timeIndex], 0.0f) < 10) {
                            devId = "001000" + timeList[timeIndex];
                        } else {
                            devId = "00100" + timeList[timeIndex];
                        }
                        // Uses the same cache calculator as calculateLines; a null result is
                        // logged as a failure and left out of the merge.
                        List newRes = cache.calculateLineLoss(acLineId, timeList[timeIndex], data,
                                wholeLoss, (List) trendLossCalculator.deviceCurrents.get(devId), resForDay);
                        if (newRes != null) {
                            segmentLossResults.add(newRes);
                        } else {
                            FileLogger.log("计算失败！", LogLevel.ERROR);
                        }
                        FileLogger.log(timeList[timeIndex] + "时刻的计算完成！", LogLevel.INFO);
                    }

                    // Merges the per-time results into one list, changing the first time point's
                    // LossResult objects in place.
                    List segmentResultList = (mergeSegments(segmentLossResults, data));
                    printResults(segmentResultList);

                    // A null merge result ends the whole call with null, dropping results already
                    // gathered for earlier lines.
                    if (segmentResultList == null) {
                        FileLogger.log(FileLogger.marker + acLine.getName() +
                                "数据不全，计算失败!", LogLevel.ERROR);
                        return null;
                    } else {
                        // The returned lists are unpacked into the result by position: segments,
                        // then transformers, then the line total.
                        List records = buildRecords(segmentResultList, data, acLineId, orgNo, orgName, writeResFlag,
                                tmpName);
                        List<LossDisAclinesegDayCalc> segmentList = (List<LossDisAclinesegDayCalc>) records.get(0);
                        List<LossDisTransformerDayCalc> tranList = (List<LossDisTransformerDayCalc>) records.get(1);
                        List<LossDistributionLineDayCalc> lineList = (List<LossDistributionLineDayCalc>) records.get(2);

                        temp.setSegList(segmentList);
                        temp.setTranList(tranList);
                        temp.setTotList(lineList);
                    }
                }
                // Unlike calculateLines, the closing message and the blank separator are logged as
                // two separate entries.
                FileLogger.log(FileLogger.marker + acLine.getName()
                        + "计算结束!", LogLevel.INFO);
                FileLogger.log(FileLogger.marker + "\r\n", LogLevel.INFO);
                TheoCalcLogList log = FileLogger.readLogs(LogLevel.INFO);
                temp.setLogList(log);
                calculationResults.add(temp);
            }
            return calculationResults;
        } else {
            return calculationResults;
        }
    }

    /**
     * Turns merged LossResult objects into rows. The last element becomes the single line-total
     * row; each earlier element becomes a segment or transformer row according to its designer
     * code, and any other code is skipped. Returns [segments, transformers, line totals], and when
     * writeResFlag is 1 it also writes them to resFileName + _result.txt. Callers pass an id whose
     * ACLine exists, because every row reads its station fields from it.
     */
    public final List buildRecords(List segmentLossResults, DisControlArea data, String aclineId,
                                   String orgNo, String orgName, int writeResFlag, String resFileName) {
        ACLine acLine = (ACLine) data.getAcLineMap().get(aclineId);
        List list = new ArrayList();
        List<LossDisAclinesegDayCalc> segmentList = new ArrayList();
        List<LossDisTransformerDayCalc> tranList = new ArrayList();
        List<LossDistributionLineDayCalc> lineList = new ArrayList();
        // The model's calculation method is copied onto the line-total row only.
        String CALCULATE_METHOD = data.getCalMethod();
        //装填
        for (int i = 0; i < segmentLossResults.size(); i++) {
            LossResult tmp = (LossResult) segmentLossResults.get(i);
            // Every element except the last is a device row; the last one (index size - 1) is the
            // line total, so a one-element list produces only a line row.
            if (i < segmentLossResults.size() - 1) {
                // Code 20148 marks a line segment; 20147, 20124 and 20126 mark transformers.
                // Elements with any other code produce no row.
                if (tmp.designer.equals("20148")) {//根据设备编号填入对应表
                    LossDisAclinesegDayCalc segmentCalculateResult = new LossDisAclinesegDayCalc();

                    segmentCalculateResult.setDeptCode(orgNo);
                    segmentCalculateResult.setDeptName(orgName);
                    segmentCalculateResult.setDisLineId(tmp.companyName);//线路Id
                    segmentCalculateResult.setYearMonth(tmp.location);
                    segmentCalculateResult.setDataTime(tmp.unitNote);
                    segmentCalculateResult.setLineSegmentId(tmp.reviewer);
                    segmentCalculateResult.setElecSales(tmp.meterReading);//售电有功
                    segmentCalculateResult.setLength(tmp.ambientLoad);
                    segmentCalculateResult.setTranCapa(tmp.tranCapa);
                    // Current and end voltage go through PlanningUtil.roundDouble, while head
                    // voltage and the other numbers are copied as merged.
                    segmentCalculateResult.setI(PlanningUtil.roundDouble(tmp.surcharge));
                    segmentCalculateResult.setLoss(tmp.loadLoss);//线路损耗
                    segmentCalculateResult.setLossOfTheTotPerc(tmp.taxAmount);
                    segmentCalculateResult.setResistance(tmp.totalCharge);
                    segmentCalculateResult.setHeadVolt(tmp.netCharge);
                    segmentCalculateResult.setEndVolt(PlanningUtil.roundDouble(tmp.grossCharge));
                    segmentCalculateResult.setDisLineName(tmp.projectName);//线路名称
                    segmentCalculateResult.setLineSegName(tmp.auditor);
                    segmentCalculateResult.setLossRate(tmp.maxTemp);
                    segmentCalculateResult.setPqPA(tmp.totalLoss);
                    segmentCalculateResult.setHeadTerId(tmp.approver);//首端节点
                    segmentCalculateResult.setEndTerId(tmp.revision);
                    segmentCalculateResult.setArea(tmp.serialCode);//区域
                    // The station id and name come from the model's ACLine, not from the result,
                    // so every row built in one call shares them.
                    segmentCalculateResult.setSubId(acLine.getSubId());//线路供运所
                    segmentCalculateResult.setSubName(acLine.getSubName());
                    segmentCalculateResult.setDzdz(tmp.unitCount);
                    segmentCalculateResult.setVoltageLevel(tmp.remark);//电压

                    segmentList.add(segmentCalculateResult);

                } else if (tmp.designer.equals("20147") ||
                        tmp.designer.equals("20124") ||
                        tmp.designer.equals("20126")) {//根据设备编号填入对应表
                    // Transformer row: the loss total, ratio and rates are derived from the
                    // temperatureRise and impedance values that mergeSegments summed and rounded.
                    LossDisTransformerDayCalc transformerCalculateResult = new LossDisTransformerDayCalc();
                    transformerCalculateResult.setDeptCode(orgNo);
                    transformerCalculateResult.setDeptName(orgName);
                    transformerCalculateResult.setDisLineId(tmp.companyName);//线路Id
                    transformerCalculateResult.setTranId(tmp.reviewer);//变压器id
                    transformerCalculateResult.setYearMonth(tmp.location);

                    transformerCalculateResult.setDataTime(tmp.unitNote);
                    transformerCalculateResult.setAvgLoad(tmp.meterReading);//平均负载率
                    transformerCalculateResult.setVoltage(tmp.remark);//运行电压
                    transformerCalculateResult.setLossOftheTotPerc(tmp.taxAmount);
                    transformerCalculateResult.setTotLoss(tmp.temperatureRise + tmp.impedance);//总损耗=铜损+铁损
                    // Divides temperatureRise by impedance before rounding, so 30 and 10 give a
                    // ratio of 3.0 and, on the line above, a total of 40.
                    transformerCalculateResult.setCoppIronRatio(PlanningUtil.roundDouble(tmp.temperatureRise
                            / tmp.impedance));//铜铁比=铜损/铁损
                    transformerCalculateResult.setIronLoss(tmp.impedance);//铁损
                    transformerCalculateResult.setCoppLoss(tmp.temperatureRise);//铜损
                    transformerCalculateResult.setI(PlanningUtil.roundDouble(tmp.surcharge));
                    transformerCalculateResult.setPowerSupply(tmp.totalLoss);//供电有功
                    transformerCalculateResult.setTranType(tmp.remarkText);//变压器类型
                    transformerCalculateResult.setModelCode(tmp.signature);//变压器型号
                    transformerCalculateResult.setDisLineName(tmp.projectName);//线路名称
                    transformerCalculateResult.setTranName(tmp.auditor);//变压器名称
                    transformerCalculateResult.setTotRate(tmp.maxTemp);//总损耗率
                    transformerCalculateResult.setIronRate(tmp.runHours);//铁损率
                    transformerCalculateResult.setCoppRate(tmp.minTemp);//铜损率
                    transformerCalculateResult.setArea(tmp.serialCode);//区域
                    transformerCalculateResult.setSubId(acLine.getSubId());//线路供运所
                    transformerCalculateResult.setSubName(acLine.getSubName());
                    // Load rate from supply energy: totalLoss / totalEnergy / 24 / 1000 * 100. For
                    // example, totalLoss 48000 and totalEnergy 4 give 12000, then 500, then 0.5,
                    // then 50.
                    double FZL;
                    FZL = tmp.totalLoss / tmp.totalEnergy / 24.0 / 1000 * 100;
                    transformerCalculateResult.setFzl(FZL);
                    transformerCalculateResult.setDzdz(tmp.unitRate);
                    // For example, a copper rate of 1.5 and an iron rate of 0.5 give 2.0, the same
                    // sum the line row stores as DisTransRate.
                    transformerCalculateResult.setTranRate(tmp.runHours + tmp.minTemp);//变损率=铜损率+铁损率
                    transformerCalculateResult.setVoltageLevel(tmp.remark);//电压
                    tranList.add(transformerCalculateResult);
                }

            } else {//主线
                // Line-total row built from the last merged element, whose counts mergeSegments
                // has already averaged and whose rates it has already derived.
                LossDistributionLineDayCalc lineCalculateResult = new LossDistributionLineDayCalc();
                lineCalculateResult.setCalMethod(CALCULATE_METHOD);
                // The supply time is the model's calTime string as given, hyphens included.
                lineCalculateResult.setPowerUpTime(data.getCalTime());//供电时间
                lineCalculateResult.setYearMonth(tmp.location);

                lineCalculateResult.setDeptCode(orgNo);
                lineCalculateResult.setDeptName(orgName);
                lineCalculateResult.setSubId(acLine.getSubId());//线路供运所
                lineCalculateResult.setSubName(acLine.getSubName());
                lineCalculateResult.setDisLineId(tmp.companyName);//线路Id
                lineCalculateResult.setDisLineName(tmp.projectName);//线路名称
                lineCalculateResult.setAveVolt(tmp.discountRate);//平均电压
                lineCalculateResult.setK(tmp.lossCost);
                lineCalculateResult.setActiEner(tmp.totalLoss);//有功电量
                lineCalculateResult.setReacEner(tmp.noLoadLoss);//无功电量
                lineCalculateResult.setPowerFactor(tmp.lossEnergy);//功率因数
                lineCalculateResult.setLineLoss(tmp.currentRms);//导线损耗
                lineCalculateResult.setTranCoppLoss(tmp.temperatureRise);
                lineCalculateResult.setTranIronLoss(tmp.impedance);
                lineCalculateResult.setCoppIronRatio(tmp.lossRatio);
                lineCalculateResult.setCapaLoss(tmp.annualLoss);
                lineCalculateResult.setTotLoss(tmp.loadLoss);
                lineCalculateResult.setLossRate(tmp.maxTemp);//线损率
                lineCalculateResult.setDisTransRate(tmp.minTemp + tmp.runHours);//变损率
                lineCalculateResult.setIronRate(tmp.runHours);//铁损率
                lineCalculateResult.setCoppRate(tmp.minTemp);//铜损率
                lineCalculateResult.setTotRate(tmp.efficiencyValue);//总损耗率
                lineCalculateResult.setLineLength(tmp.monthlyLoss);//线路长度
                lineCalculateResult.setTranCapa(tmp.peakDemand);//变压器容量
                // Transformer count adds loadFactor and activeLoad, which mergeSegments has
                // already divided by 24; for example, 5 and 2 give 7.
                lineCalculateResult.setTranNumb(tmp.loadFactor + tmp.activeLoad);//变压器数量
                lineCalculateResult.setLineEquiResi(tmp.unitCount);//导线等效电阻
                lineCalculateResult.setTranEquiResi(tmp.unitRate);//变压器等效电阻
                // Total equivalent resistance adds the unitCount and unitRate values, both rounded
                // in mergeSegments.
                lineCalculateResult.setTotEquiResi(tmp.unitCount + tmp.unitRate);//总等效电阻
                // The RMS and average current columns both receive the same surcharge value.
                lineCalculateResult.setRmsCurrent(tmp.surcharge);
                lineCalculateResult.setAvgerCurrent(tmp.surcharge);
                lineCalculateResult.setPoweSuppRadi(tmp.demandCharge);//供电半径

                lineCalculateResult.setDataTime(tmp.unitNote);
                lineCalculateResult.setRemark("");
                // TranFZL takes surplus, which mergeSegments sets for the total element to
                // surcharge / meterCount / 3 * 100.
                lineCalculateResult.setTranFZL(tmp.surplus);
                // The area type comes from the model's ACLine, not from the result.
                lineCalculateResult.setAreaType(acLine.getAreaType());
                lineCalculateResult.setVoltageLevel(tmp.remark);//所属电压等级

                lineList.add(lineCalculateResult);
            }
        }
        // Order matters: the callers and writeResultFile read index 0 as segments, 1 as
        // transformers and 2 as line totals.
        list.add(segmentList);
        list.add(tranList);
        list.add(lineList);
        // Only the exact value 1 writes the file; the returned lists are the same either way.
        if (writeResFlag == 1) {
            writeResultFile(list, resFileName);
        }
        return list;
    }

    // 将各时刻的计算结果逐项累加到第一个时刻的结果中，最后一项为线路总计结果，取整后写入日志
    public static List mergeSegments(List lossInfo, DisControlArea data) {
        // resList starts empty, so an empty lossInfo returns an empty list, not null.
        List resList = new ArrayList();
        // Each element of lossInfo is one time point's list of LossResult, in the order the time
        // points succeeded.
        for (int index = 0; index < lossInfo.size(); index++) {
            List segmentResList = (List) lossInfo.get(index);
            // The first time point's list becomes the accumulator itself, not a copy, so the sums
            // and rounding below change the caller's LossResult objects for that time.
            if (index == 0) {
                resList = segmentResList;
                segmentResList.get(0);
            } else {
                // Later lists are matched to the accumulator by position, so none may be longer
                // than the first, and element i must be the same device at every time point.
                List tmpResList = (List) lossInfo.get(index);
                int segResSize = tmpResList.size();
                // Seven energy fields are added for every element, the total element included; for
                // example, totalLoss 120 at one time and 80 at the next add up to 200.
                for (int i = 0; i < segResSize; i++) {
                    LossResult tempSegRes = (LossResult) tmpResList.get(i);
                    ((LossResult) resList.get(i)).totalLoss = ((LossResult) resList.get(i)).totalLoss
                            + tempSegRes.totalLoss;
                    ((LossResult) resList.get(i)).noLoadLoss = ((LossResult) resList.get(i)).noLoadLoss
                            + tempSegRes.noLoadLoss;
                    ((LossResult) resList.get(i)).loadLoss = ((LossResult) resList.get(i)).loadLoss
                            + tempSegRes.loadLoss;
                    ((LossResult) resList.get(i)).temperatureRise = ((LossResult) resList.get(i)).temperatureRise
                            + tempSegRes.temperatureRise;
                    ((LossResult) resList.get(i)).impedance = ((LossResult) resList.get(i)).impedance
                            + tempSegRes.impedance;
                    ((LossResult) resList.get(i)).powerFactor = ((LossResult) resList.get(i)).powerFactor
                            + tempSegRes.powerFactor;
                    ((LossResult) resList.get(i)).meterReading = ((LossResult) resList.get(i)).meterReading
                            + tempSegRes.meterReading;
                }

                // The current list's last element is the line total, and eleven more fields are
                // summed only into the accumulator's element at that position. Counts summed here,
                // such as loadFactor and activeLoad, are divided by 24 when the total element is
                // finished.
                LossResult tempTransRes = (LossResult) tmpResList.get(segResSize - 1);
                ((LossResult) resList.get(segResSize - 1)).operatingRate = ((LossResult) resList.get(segResSize - 1)).operatingRate
                        + tempTransRes.operatingRate;
                ((LossResult) resList.get(segResSize - 1)).capacityKva = ((LossResult) resList.get(segResSize - 1)).capacityKva
                        + tempTransRes.capacityKva;
                ((LossResult) resList.get(segResSize - 1)).currentRms = ((LossResult) resList.get(segResSize - 1)).currentRms
                        + tempTransRes.currentRms;
                ((LossResult) resList.get(segResSize - 1)).peakCurrent = ((LossResult) resList.get(segResSize - 1)).peakCurrent
                        + tempTransRes.peakCurrent;
                ((LossResult) resList.get(segResSize - 1)).surplus = ((LossResult) resList.get(segResSize - 1)).surplus +
                        tempTransRes.surplus;
                ((LossResult) resList.get(segResSize - 1)).reactiveLoad = ((LossResult) resList.get(segResSize - 1)).reactiveLoad +
                        tempTransRes.reactiveLoad;
                ((LossResult) resList.get(segResSize - 1)).apparentLoad = ((LossResult) resList.get(segResSize - 1)).apparentLoad +
                        tempTransRes.apparentLoad;
                ((LossResult) resList.get(segResSize - 1)).activeLoad = ((LossResult) resList.get(segResSize - 1)).activeLoad +
                        tempTransRes.activeLoad;
                ((LossResult) resList.get(segResSize - 1)).loadFactor = ((LossResult) resList.get(segResSize - 1)).loadFactor +
                        tempTransRes.loadFactor;
                ((LossResult) resList.get(segResSize - 1)).surcharge = ((LossResult) resList.get(segResSize - 1)).surcharge +
                        tempTransRes.surcharge;
                ((LossResult) resList.get(segResSize - 1)).meterCount = ((LossResult) resList.get(segResSize - 1)).meterCount +
                        tempTransRes.meterCount;


            }
        }
        // Second pass over the accumulated list: rounds the summed fields and derives the
        // percentage rates for every element, then finishes the total element.
        for (int index = 0; index < resList.size(); index++) {
            ((LossResult) resList.get(index)).totalLoss = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).totalLoss));
            ((LossResult) resList.get(index)).noLoadLoss = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).noLoadLoss));
            ((LossResult) resList.get(index)).loadLoss = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).loadLoss));
            ((LossResult) resList.get(index)).temperatureRise = UUIDUtil.round(Double.valueOf(((LossResult)
                    resList.get(index)).temperatureRise));
            ((LossResult) resList.get(index)).impedance = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).impedance));
            ((LossResult) resList.get(index)).powerFactor = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).powerFactor));
            ((LossResult) resList.get(index)).meterReading = UUIDUtil.round(Double.valueOf(((LossResult) resList
                    .get(index)).meterReading));
            // Rates are computed only when totalLoss is positive; zero, negative or NaN totalLoss
            // sets all three to 0. With loadLoss 5, temperatureRise 3, impedance 1 and totalLoss
            // 200, maxTemp, minTemp and runHours become 2.5, 1.5 and 0.5.
            if (!(((LossResult) resList.get(index)).totalLoss > 0.0D)) {
                ((LossResult) resList.get(index)).maxTemp = 0.00D;
                ((LossResult) resList.get(index)).minTemp = 0.00D;
                ((LossResult) resList.get(index)).runHours = 0.00D;
            } else {
                ((LossResult) resList.get(index)).maxTemp = UUIDUtil.round(Double.valueOf(((LossResult) resList
                        .get(index)).loadLoss / ((LossResult) resList.get(index)).totalLoss * 100.00D));//线损率
                ((LossResult) resList.get(index)).minTemp = UUIDUtil.round(Double.valueOf(((LossResult) resList
                        .get(index)).temperatureRise / ((LossResult) resList.get(index)).totalLoss * 100.00D));//铜损率
                ((LossResult) resList.get(index)).runHours = UUIDUtil.round(Double.valueOf(((LossResult) resList
                        .get(index)).impedance / ((LossResult) resList.get(index)).totalLoss * 100.00D));//铁损率
            }

            // Total element only. activeLoad and loadFactor are divided by 24, so a sum of 72
            // becomes 3. maxTemp is overwritten with currentRms / totalLoss * 100 and
            // efficiencyValue becomes loadLoss / totalLoss * 100. surplus becomes surcharge /
            // meterCount / 3 * 100, and lossRatio becomes temperatureRise / impedance.
            if (index == resList.size() - 1) {
                ((LossResult) resList.get(index)).operatingRate = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).operatingRate));
                ((LossResult) resList.get(index)).capacityKva = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).capacityKva));
                ((LossResult) resList.get(index)).powerFactor =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).powerFactor));
                ((LossResult) resList.get(index)).currentRms =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).currentRms));
                ((LossResult) resList.get(index)).peakCurrent =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).peakCurrent));
                ((LossResult) resList.get(index)).reactiveLoad = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).reactiveLoad));
                ((LossResult) resList.get(index)).apparentLoad = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).apparentLoad));
                ((LossResult) resList.get(index)).unitRate = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).unitRate));
                ((LossResult) resList.get(index)).unitCount = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).unitCount));
                ((LossResult) resList.get(index)).activeLoad = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).activeLoad / 24.00));
                ((LossResult) resList.get(index)).loadFactor = UUIDUtil.round(Double.valueOf(
                        ((LossResult) resList.get(index)).loadFactor / 24.00));
                ((LossResult) resList.get(index)).maxTemp =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).currentRms /
                                ((LossResult) resList.get(index)).totalLoss * 100.00D));
                ((LossResult) resList.get(index)).efficiencyValue =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).loadLoss /
                                ((LossResult) resList.get(index)).totalLoss * 100.00D));
                ((LossResult) resList.get(index)).surplus =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).surcharge /
                                ((LossResult) resList.get(index)).meterCount / 3.00 * 100.00D));
                ((LossResult) resList.get(index)).lossRatio =
                        UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).temperatureRise /
                                ((LossResult) resList.get(index)).impedance));

                // The summary is built from the total element once its fields are final, and is
                // written as one INFO entry to whatever log file FileLogger currently points at.
                StringBuffer log = new StringBuffer();
                log.append("计算结果：" + "\r\n");
                log.append("1.线路名称=" + ((LossResult) resList.get(index)).projectName + "\r\n");
                log.append("2.运行单位=" + ((LossResult) resList.get(index)).modelName + "\r\n");
                log.append("3.区域=" + data.getName() + "\r\n");
                // remark holds the key into the model's BaseVoltage map, and the matching entry's
                // name is what the log shows as the voltage level.
                log.append("4.电压等级=" + ((BaseVoltage) data.getBaseVoltageMap().get(((LossResult) resList.get(index)).remark)).getName() + "\r\n");
                log.append("5.供电有功电量(KWh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).totalLoss)) + "\r\n");
                log.append("6.供电无功电量(KVarh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).noLoadLoss)) + "\r\n");
                log.append("7.综合线损电量(KWh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).currentRms)) + "\r\n");
                log.append("8.铜损电量(KWh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).temperatureRise)) + "\r\n");
                log.append("9.铁损电量(KWh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).impedance)) + "\r\n");
                log.append("10.线损电量(KWh)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).loadLoss)) + "\r\n");

                log.append("11.铜损率(%)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).minTemp)) + "\r\n");
                log.append("12.铁损率(%)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).runHours)) + "\r\n");
                log.append("13.线损率(%)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).maxTemp)) + "\r\n");

                log.append("14.总电阻(Ω)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).operatingRate)) + "\r\n");
                log.append("15.总电抗(Ω)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).capacityKva)) + "\r\n");
                log.append("16.力率=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).powerFactor)) + "\r\n");
                log.append("17.变压器负载率(%)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).surplus)) + "\r\n");
                log.append("18.线路长度(km)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).ambientLoad)) + "\r\n");
                log.append("19.公用变台数=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).loadFactor)) + "\r\n");
                log.append("20.专用变台数=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).activeLoad)) + "\r\n");
                log.append("21.公用变容量(MVA)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).reactiveLoad)) + "\r\n");
                log.append("22.专用变容量(MVA)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).apparentLoad)) + "\r\n");
                log.append("23.配变等值电阻(Ω)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).unitRate)) + "\r\n");
                log.append("24.配线等值电阻(Ω)=" + UUIDUtil.round(Double.valueOf(((LossResult) resList.get(index)).unitCount)) + "\r\n");

                FileLogger.log(log.toString(), LogLevel.INFO);
            }
        }
        // Returns the first time point's list, which now holds the sums, rounded values and rates.
        return resList;
    }

    /**
     * 将配线段、配变、主线结果写入结果文件
     *
     * @param list        配线段、配变、主线结果列表
     * @param resFileName 结果文件路径
     */
    private static void writeResultFile(List list, String resFileName) {
        // Each data row starts with #, field-name rows with @, label rows with // and unit rows
        // with $; columns are tab-separated and lines end in CRLF.
        String classify = "#";//结果分类标识
        String tab = "\t";
        String newline = "\r\n";
        // An empty prefix writes nothing and only logs a warning.
        if ("".equals(resFileName)) {
            FileLogger.log("结果文件路径为空，不生成结果文件！", LogLevel.WARN);
            return;
        }
        // The directory is everything up to the last separator; "a\\b\\line1" gives "a\\b\\".
        File fileDir = new File(resFileName.substring(0, resFileName.lastIndexOf(File.separator) + 1));
        // The prefix is extended to the full name, so L1 becomes L1_result.txt, and that name is
        // logged.
        resFileName = resFileName + "_result.txt";
        FileLogger.log(resFileName, LogLevel.INFO);
        File resultFile = new File(resFileName);
        // Directories, and an empty file, are created only when the directory is missing;
        // FileWriter below creates or truncates the file in any case. Errors here are printed, and
        // writing still goes ahead.
        if (!fileDir.exists()) {
            try {
                fileDir.mkdirs();
                resultFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Positions 0, 1 and 2, as produced by buildRecords.
        List<LossDisAclinesegDayCalc> segmentList = (List<LossDisAclinesegDayCalc>) list.get(0);
        List<LossDisTransformerDayCalc> tranList = (List<LossDisTransformerDayCalc>) list.get(1);
        List<LossDistributionLineDayCalc> lineList = (List<LossDistributionLineDayCalc>) list.get(2);

        // try-with-resources closes the writer; an IOException is printed and not rethrown, so
        // neither the caller nor the log gets a failure entry.
        try (FileWriter writer = new FileWriter(resFileName)) {
            String text = "";

            /** 写配线段结果文件*/
            writer.write(text + "<LossDisAclinesegDayCalc>" + newline);
            // Segment section headers: field names, Chinese labels, then units, in the column
            // order of the data rows below.
            writer.write(text + "@DisLineId" + tab +
                    "DisLineName" + tab +
                    "LineSegmentId" + tab +
                    "LineSegName" + tab +
                    "PqPA" + tab +
                    "ElecSales" + tab +
                    "Loss" + tab +
                    "LossOfTheTotPerc" + tab +
                    "LossRate" + tab +
                    "Length" + tab +
                    "TranCapa" + tab +
                    "I" + tab +
                    "Resistance" + tab +
                    "HeadVolt" + tab +
                    "EndVolt" + tab +
                    "HeadTerId" + tab +
                    "EndTerId" + newline);
            writer.write(text + "//配线id" + tab +
                    "配线名称" + tab +
                    "配电线段id" + tab +
                    "配电线段名称" + tab +
                    "供电量" + tab +
                    "售电量" + tab +
                    "损耗电量" + tab +
                    "占总损耗的百分比" + tab +
                    "线损率" + tab +
                    "长度" + tab +
                    "本段变压器容量" + tab +
                    "电流" + tab +
                    "电阻" + tab +
                    "首端电压" + tab +
                    "末端电压" + tab +
                    "首端端点id" + tab +
                    "末端端点id" + newline);
            writer.write(text + "$-" + tab +
                    "-" + tab +
                    "-" + tab +
                    "-" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "%" + tab +
                    "%" + tab +
                    "km" + tab +
                    "A" + tab +
                    "Ω" + tab +
                    "kV" + tab +
                    "kV" + tab +
                    "-" + tab +
                    "-" + newline);
            // Rows are joined into one string and written in a single call. The numeric columns
            // from PqPA to Resistance go through UUIDUtil.format; voltages and ids are written in
            // their plain string form.
            String tmp = "";
            for (int i = 0; i < segmentList.size(); i++) {
                LossDisAclinesegDayCalc BAConfigResult = segmentList.get(i);

                tmp = tmp + classify + BAConfigResult.getDisLineId() + tab +
                        BAConfigResult.getDisLineName() + tab +
                        BAConfigResult.getLineSegmentId() + tab +
                        BAConfigResult.getLineSegName() + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getPqPA())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getElecSales())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLoss())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLossOfTheTotPerc())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLossRate())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLength())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getTranCapa())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getI())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getResistance())) + tab +
                        BAConfigResult.getHeadVolt() + tab +
                        BAConfigResult.getEndVolt() + tab +
                        BAConfigResult.getHeadTerId() + tab +
                        BAConfigResult.getEndTerId() + newline;
            }

            writer.write(tmp);

            writer.write(text + "</LossDisAclinesegDayCalc>" + newline);

            /** 写配变结果文件*/
            writer.write(text + "<LossDisTransformerDayCalc>" + newline);
            // Transformer section, with the same @, // and $ header layout.
            writer.write(text + "@DisLineId" + tab +
                    "DisLineName" + tab +
                    "TranId" + tab +
                    "TranName" + tab +
                    "Voltage" + tab +
                    "PowerSupply" + tab +
                    "AvgLoad" + tab +
                    "LossOftheTotPerc" + tab +
                    "TotLoss" + tab +
                    "CoppIronRatio" + tab +
                    "IronLoss" + tab +
                    "CoppLoss" + tab +
                    "TranType" + tab +
                    "ModelCode" + tab +
                    "TotRate" + tab +
                    "IronRate" + tab +
                    "CoppRate" + newline);
            writer.write(text + "//配线id" + tab +
                    "配线名称" + tab +
                    "配变id" + tab +
                    "配变名称" + tab +
                    "电压等级" + tab +
                    "供电量" + tab +
                    "平均负载" + tab +
                    "占总损耗的百分比" + tab +
                    "总损耗" + tab +
                    "铜铁损占比" + tab +
                    "铁损" + tab +
                    "铜损" + tab +
                    "公专变类型" + tab +
                    "型号" + tab +
                    "损耗率" + tab +
                    "铁损率" + tab +
                    "铜损率" + newline);
            writer.write(text + "$-" + tab +
                    "-" + tab +
                    "-" + tab +
                    "-" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "%" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "-" + tab +
                    "-" + tab +
                    "%" + tab +
                    "%" + tab +
                    "%" + tab +
                    "-" + tab +
                    "-" + newline);
            String tmp2 = "";
            for (int i = 0; i < tranList.size(); i++) {

                LossDisTransformerDayCalc BAConfigResult = tranList.get(i);

                // Voltage, PowerSupply, IronLoss and CoppLoss are written as they are; the other
                // numeric columns go through UUIDUtil.format.
                tmp2 += classify + BAConfigResult.getDisLineId() + tab +
                        BAConfigResult.getDisLineName() + tab +
                        BAConfigResult.getTranId() + tab +
                        BAConfigResult.getTranName() + tab +
                        BAConfigResult.getVoltage() + tab +
                        BAConfigResult.getPowerSupply() + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getAvgLoad())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLossOftheTotPerc())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getTotLoss())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getCoppIronRatio())) + tab +
                        BAConfigResult.getIronLoss() + tab +
                        BAConfigResult.getCoppLoss() + tab +
                        BAConfigResult.getTranType() + tab +
                        BAConfigResult.getModelCode() + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getTotRate())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getIronRate())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getCoppRate())) + newline;
            }
            writer.write(tmp2);
            writer.write(text + "</LossDisTransformerDayCalc>" + newline);

            /** 写主线结果文件*/
            writer.write(text + "<LossDistributionLineDayCalc>" + newline);
            // Line-total section; buildRecords produces one row for it per call.
            writer.write(text + "@PowerUpTime" + tab +
                    "DisLineId" + tab +
                    "DisLineName" + tab +
                    "AveVolt" + tab +
                    "K" + tab +
                    "ActiEner" + tab +
                    "ReacEner" + tab +
                    "PowerFactor" + tab +
                    "LineLoss" + tab +
                    "TranCoppLoss" + tab +
                    "TranIronLoss" + tab +
                    "CoppIronRatio" + tab +
                    "TotLoss" + tab +
                    "LossRate" + tab +
                    "DisTransRate" + tab +
                    "IronRate" + tab +
                    "CoppRate" + tab +
                    "TotRate" + tab +
                    "LineLength" + tab +
                    "TranCapa" + tab +
                    "TranNumb" + tab +
                    "LineEquiResi" + tab +
                    "TranEquiResi" + tab +
                    "TotEquiResi" + tab +
                    "RmsCurrent" + tab +
                    "AvgerCurrent" + tab +
                    "PoweSuppRadi" + newline);
            writer.write(text + "//供电时间" + tab +
                    "配电线路id" + tab +
                    "配电线段名称" + tab +
                    "平均电压" + tab +
                    "K系数" + tab +
                    "有功电量" + tab +
                    "无功电量" + tab +
                    "功率因数" + tab +
                    "导线损耗" + tab +
                    "铜损" + tab +
                    "铁损" + tab +
                    "铜铁比" + tab +
                    "" + tab +
                    "总损耗" + tab +
                    "线损率" + tab +
                    "变损率" + tab +
                    "铁损率" + tab +
                    "铜损率" + tab +
                    "总损耗率" + tab +
                    "导线长度" + tab +
                    "变压器容量" + tab +
                    "变压器数量" + tab +
                    "导线等效电阻" + tab +
                    "变压器等效电阻" + tab +
                    "总等效电阻" + tab +
                    "均方根电流" + tab +
                    "首端平均电流供电半径" + newline);
            writer.write(text + "$-" + tab +
                    "-" + tab +
                    "kV" + tab +
                    "KW" + tab +
                    "KVar" + tab +
                    "-" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "KW" + tab +
                    "-" + tab +
                    "KW" + tab +
                    "%" + tab +
                    "%" + tab +
                    "%" + tab +
                    "%" + tab +
                    "%" + tab +
                    "km" + tab +
                    "MVA" + tab +
                    "Ω" + tab +
                    "Ω" + tab +
                    "Ω" + tab +
                    "A" + tab +
                    "A" + tab +
                    "km" + newline);
            String tmp3 = "";
            for (int i = 0; i < lineList.size(); i++) {

                LossDistributionLineDayCalc BAConfigResult = lineList.get(i);

                // Only ReacEner, PowerFactor, LineLoss and TranCoppLoss go through
                // UUIDUtil.format; the rest are joined in their default string form.
                tmp3 += classify + BAConfigResult.getPowerUpTime() + tab +
                        BAConfigResult.getDisLineId() + tab +
                        BAConfigResult.getDisLineName() + tab +
                        BAConfigResult.getAveVolt() + tab +
                        BAConfigResult.getK() + tab +
                        BAConfigResult.getActiEner() + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getReacEner())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getPowerFactor())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getLineLoss())) + tab +
                        UUIDUtil.format(Double.valueOf(BAConfigResult.getTranCoppLoss())) + tab +
                        BAConfigResult.getTranIronLoss() + tab +
                        BAConfigResult.getCoppIronRatio() + tab +
                        BAConfigResult.getTotLoss() + tab +
                        BAConfigResult.getLossRate() + tab +
                        BAConfigResult.getDisTransRate() + tab +
                        BAConfigResult.getIronRate() + tab +
                        BAConfigResult.getCoppRate() + tab +
                        BAConfigResult.getTotRate() + tab +
                        BAConfigResult.getLineLength() + tab +
                        BAConfigResult.getTranCapa() + tab +
                        BAConfigResult.getTranNumb() + tab +
                        BAConfigResult.getLineEquiResi() + tab +
                        BAConfigResult.getTranEquiResi() + tab +
                        BAConfigResult.getTotEquiResi() + tab +
                        BAConfigResult.getRmsCurrent() + tab +
                        BAConfigResult.getAvgerCurrent() + tab +
                        BAConfigResult.getPoweSuppRadi() + newline;
            }
            writer.write(tmp3);

            writer.write(text + "</LossDistributionLineDayCalc>" + newline);
            // The success message is logged only after all three sections have been written
            // without an IOException.
            writer.flush();
            writer.close();
            FileLogger.log("计算结果保存成功！", LogLevel.INFO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印结果
     */
    public static void printResults(List lossInfo) {
        // Writes to standard output only; nothing goes to FileLogger.
        System.out.println("修正后结果：");
        for (int index = 0; index < lossInfo.size(); index++) {
            LossResult res = (LossResult) lossInfo.get(index);
            // Uses the same last-element rule as buildRecords: earlier elements print as device
            // results, and the last prints as the line total with its resistance, reactance,
            // counts and capacities.
            if (index < lossInfo.size() - 1) {
                System.out.println("===============分计算结果：");
                System.out.println("1.lineID = " + res.companyName);
                System.out.println("2.devName = " + res.auditor);

                System.out.println("3.devId = " + res.reviewer);
                System.out.println("4.Type = " + res.designer);

                System.out.println("5.GdlYG = " + res.totalLoss);
                System.out.println("6.GdlWG = " + res.noLoadLoss);
                System.out.println("7.LossKWH = " + res.loadLoss);
                System.out.println("8.CuKWH = " + res.temperatureRise);
                System.out.println("9.FeKWH = " + res.impedance);
                System.out.println("10.LossRate = " + res.maxTemp);
                System.out.println("11.Ll = " + res.powerFactor);
                System.out.println("12.LineLength = " + res.ambientLoad);
                System.out.println("13.cuRate = " + res.minTemp);
                System.out.println("14.FeRate = " + res.runHours);
            } else {
                System.out.println("===============总计算结果：");
                System.out.println("1.lineID = " + res.companyName);
                System.out.println("2.devName = " + res.projectName);
                System.out.println("3.devId = " + res.reviewer);
                System.out.println("4.Type = " + res.designer);

                System.out.println("6.GdlYG = " + res.totalLoss);
                System.out.println("7.GdlWG = " + res.noLoadLoss);
                System.out.println("8.LossKWH = " + res.loadLoss);
                System.out.println("9.CuKWH = " + res.temperatureRise);
                System.out.println("10.FeKWH = " + res.impedance);
                System.out.println("11.LossRate = " + res.maxTemp);
                System.out.println("12.R_All = " + res.operatingRate);
                System.out.println("13.X_All = " + res.capacityKva);
                System.out.println("14.Ll = " + res.powerFactor);
                System.out.println("15.HighLoss = " + res.currentRms);
                System.out.println("16.LowLoss = " + res.peakCurrent);
                System.out.println("17.TansFZL = " + res.surplus);
                System.out.println("18.LineLength = " + res.ambientLoad);
                System.out.println("19.TansPubNum = " + res.loadFactor);
                System.out.println("20.TansPreNum = " + res.activeLoad);
                System.out.println("21.TansPubKVA = " + res.reactiveLoad);
                System.out.println("22.TansPreKVA = " + res.apparentLoad);
                System.out.println("23.Rtdz = " + res.unitRate);
                System.out.println("24.Rldz = " + res.unitCount);
                System.out.println("25.cuRate = " + res.minTemp);
                System.out.println("26.FeRate = " + res.runHours);
            }
        }
    }

    /**
     * Prints the message and records it as a THEO_620_CALC entry in logList, separately from the
     * FileLogger file.
     */
    private void log(String logStr, LogLevel logLevel) {
        System.out.println(logStr);
        currentLog = new TheoCalcLog(logStr, TheoCalcType.THEO_620_CALC, logLevel);
        logList.addLog(currentLog);
    }
}
