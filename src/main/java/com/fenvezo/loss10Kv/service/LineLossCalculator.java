/*
 * Computes loss figures for a network given as a flat list of LossParams and turns them into
 * LossResult rows. calculateLineLoss drives the run. checkTopology validates the graph,
 * accumulateTotals sums lengths and counts, and calculateLoss computes per-node losses and pushes
 * supply through the graph with addLineSei. The rows are then copied out: one per node, plus a
 * closing summary row. The graph is implicit: a type 20148 node's stationName holds two endpoint
 * names separated by a comma, and the visited and visitCount maps, keyed by stationName, hold
 * traversal state. Calculation writes back into the caller's LossParams objects (lineLoss,
 * loadRate, rateFactor, extraFee, currentC), so the steps depend on running in this order.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.params.LossParams;
import com.fenvezo.loss10Kv.result.LossResult;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.service.impl.PlanningUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every intermediate total lives in an instance field that calculateLineLoss reads back after the
 * calculation, so one instance serves one calculation at a time; the fields keep the last run's
 * values until the next run overwrites them.
 */
public final class LineLossCalculator {
	private double pubTransKva;
	/**
	 * Sum of rateFactor over confirmed approved nodes of types 20147, 20124 and 20126, taken
	 * before calculateLoss rescales rateFactor; calculateLoss multiplies it by correctionFactor to
	 * get ironLoss.
	 */
	private double pubTransNum;
	/**
	 * Set by calculateLoss to its argument, which calculateLineLoss passes as totalLineLength;
	 * computeLoadLoss divides by its square and the summary row reports it.
	 */
	private double voltage;
	/**
	 * Sum of ambientTemp over confirmed nodes of types 20147, 20124 and 20126; a zero value makes
	 * calculateLoss return 4.
	 */
	private double totalLineLength;
	private String lineName;
	private int pubTransCount;
	private int preTransCount;
	private double pubLineLength;
	private double preLineLength;
	private double totalInstalledCap;
	private double totalLoadCap;
	/**
	 * Sum of the surcharge values written by computeLoadLoss, reset at the start of each of its
	 * calls.
	 */
	private double sumLineLossEst;
	/**
	 * cos(atan2(loadLoss, noLoadLoss)) of the last confirmed type 20103 node, which equals
	 * noLoadLoss divided by the hypotenuse of the two.
	 */
	private double powerFactor;
	/**
	 * Sum of the values calculateLoss stores into loadRate for nodes of types 20147, 20124 and
	 * 20126.
	 */
	private double totalTransLoss;
	private double ironLoss;
	private double copperLossRate;
	private double ironLossRate;
	private double lineLossSum;
	private double totalLossRate;
	/**
	 * lineLossSum + totalTransLoss + ironLoss; the per-node share columns divide by it.
	 */
	private double totalLossAll;
	private double lossRatePercent;
	private double unusedX;
	private double resistance;
	private double reactance;
	private double totalResistance;
	private double totalReactance;
	private double unitResistance;
	private double unitReactance;
	private double preTransKva;
	/**
	 * Only ever added to, by computeLoadLoss, so it keeps growing across calls on the same
	 * instance.
	 */
	private double sumLoadQ;
	private double deviceCode;
	private int zeroCount;
	private int otherCount;
	private double pendingJ;
	private double inputPower = 0.0;
	/**
	 * Set to 1.0 at the start of calculateLoss; multiplies ironLoss, line losses, transformer-type
	 * losses and rateFactor.
	 */
	private double correctionFactor;
	private double unusedM;
	private double unusedN;
	private double unusedO;
	private double rawP;
	private double quantity;
	private double unusedR;
	/**
	 * Same ratio as powerFactor, computed directly from noLoadLoss and loadLoss; addLineSei
	 * multiplies supply for types 20147, 20124 and 20126 by it.
	 */
	private double cosAngle = 0.0;
	private int unusedT;
	/**
	 * The caller's list, used in place, so results written into its LossParams objects are visible
	 * to the caller.
	 */
	private List nodes;
	/**
	 * Maps stationName to Boolean. A key is offered by findUnvisitedNodes only while it maps to
	 * false; keys are added by resetVisited and never removed.
	 */
	private Map visited = new HashMap();
	/**
	 * Maps stationName to an Integer counter for detectLoop; findLinesContaining only offers keys
	 * whose count is still 0.
	 */
	private Map visitCount = new HashMap();
	/**
	 * Rebuilt for each logged row; distributeSupply appends to whichever buffer is current.
	 */
	private StringBuffer report = new StringBuffer();
    private TheoCalcLogList logList = new TheoCalcLogList();
    private TheoCalcLog lastLog;
    private LinkedList pathNodes = new LinkedList();
    /**
     * Collects the manufacturer of each node that classifyNodes finds incomplete; a non-empty list
     * makes it return 4.
     */
    private LinkedList isolatedNodes = new LinkedList();

    /**
     * Builds one LossResult per node, skipping type 20130, and then appends a summary record,
     * which is always last. Returns null when lines is null, when the topology check fails, when
     * calculateLoss reports status 4 or 5, or when the calculation throws. rawCode must not be null
     * and must keep at least 6 characters once dashes are removed,
     * or substring throws. For example, "1234-56" becomes "123456", which gives sampleCount 1234,
     * pageIndex 56 and location "123456".
     */
    public final List calculateLineLoss(String lineId, String timeLabel, 
            DisControlArea area, double inputPower, 
            List lines, String rawCode) {
        // Stored only so the summary row can report it as lossCost.
        this.inputPower = inputPower;
        List result = new ArrayList();
        // Runs before the null check on lines, so a null rawCode throws even when lines is null.
        // The substring offsets below refer to this stripped form, while unitNote keeps rawCode as
        // given.
        String code = rawCode.replace("-", "");
        nodes = lines;
        if(lines == null) {
            return null;
        } else {
            // Any exception here, including the IllegalArgumentException that checkTopology throws
            // on a loop, is printed, and then null is returned.
            try {
                boolean calculationOk = true;

                // When checkTopology returns false, calculationOk becomes false and null is
                // returned.
                if(checkTopology()) {
                	// Must run before calculateLoss. It reads the loadRate and rateFactor of
                	// transformer-type nodes, which calculateLoss then overwrites, and it supplies
                	// totalLineLength, whose zero value makes calculateLoss return 4.
                	accumulateTotals();
                    final int status;
                    // totalLineLength is passed as calculateLoss's voltage argument and ends up in
                    // the voltage field shown in the summary row.
                    if((status = calculateLoss(totalLineLength)) == 4) {
                    	calculationOk = false;
                        System.out.println(" \u5178\u578b\u65e5\u6570\u636e\u6709\u8bef\uff0c\u4e0d\u80fd\u8ba1\u7b97");
                    } else if(status == 5) {
                    	calculationOk = false;
                        FileLogger.log("\u4f9b\u7535\u91cf\u5927\u4e8e\u914d\u53d8\u5bb9\u91cf\uff0c\u65e0\u6cd5\u8ba1\u7b97\uff01", LogLevel.ERROR);
                    }
                } else {
                    calculationOk = false;
                }

                if(!calculationOk) {
                    return null;
                }
            } catch(Exception e) {
                e.printStackTrace();
                return null;
            }

            // Discards whatever row calculateLoss left in the buffer.
            report = new StringBuffer();
            // From here on nothing is inside the try. lineId must resolve to an ACLine in the
            // area's map, because line is dereferenced for every row, and any exception reaches
            // the caller instead of producing null.
            ACLine line = (ACLine)area.getAcLineMap().get(lineId);

            // Unconfirmed nodes get rows too; only type 20130 is left out, and rows follow the
            // order of lines.
            for (LossParams loadParams : (List<LossParams>) lines) {
                if (!loadParams.serialNumber.equals("20130")) {
                    LossResult resultItem = new LossResult();
                    resultItem.companyName = lineId;
                    resultItem.reviewer = loadParams.manufacturer;
                    resultItem.designer = loadParams.serialNumber;
                    resultItem.projectName = line.getName();
                    resultItem.auditor = loadParams.voltageLevel;
                    resultItem.modelName = area.getMRID();
                    resultItem.serialCode = area.getArea();
                    resultItem.sampleCount = ParseUtil.parseIntOrDefault(code.substring(0, 4), Integer.valueOf(0));
                    resultItem.pageIndex = ParseUtil.parseIntOrDefault(code.substring(4, 6), Integer.valueOf(0));
                    resultItem.location = code.substring(0, 6);
                    resultItem.remark = line.getVoltageLevel();
                    // extraFee holds the supply that calculateLoss and addLineSei wrote into the
                    // node.
                    resultItem.totalLoss = loadParams.extraFee;
                    resultItem.noLoadLoss = 0.0;
                    resultItem.temperatureRise = loadParams.loadRate;
                    resultItem.impedance = loadParams.rateFactor;

                    // The guard makes zero or negative supply yield 0 instead of dividing by it;
                    // e.g. loadRate 2 and extraFee 50 give minTemp 4.0.
                    if(loadParams.extraFee > 0.0) {
                        resultItem.minTemp = PlanningUtil.roundDouble(loadParams.loadRate / loadParams.extraFee * 100.0);
                        resultItem.runHours = PlanningUtil.roundDouble(loadParams.rateFactor / loadParams.extraFee * 100.0);
                    } else {
                        resultItem.minTemp = 0.0;
                        resultItem.runHours = 0.0;
                    }

                    // Type 20148 nodes report lineLoss from calculateLoss. Other types report
                    // loadRate + rateFactor, which calculateLoss sets for types 20147, 20124 and
                    // 20126.
                    if(loadParams.serialNumber.equals("20148")) {
                        resultItem.loadLoss = loadParams.lineLoss;
                    } else {
                       resultItem.loadLoss = (loadParams.rateFactor + loadParams.loadRate); 
                    }

                    resultItem.operatingRate = 0.0;
                    resultItem.capacityKva = 0.0;
                    resultItem.powerFactor = 0.0;
                    resultItem.currentRms = 0.0;
                    resultItem.peakCurrent = 0.0;
                    resultItem.surplus = loadParams.annualCost;
                    resultItem.ambientLoad = loadParams.temperature;
                    resultItem.loadFactor = 0.0;
                    resultItem.activeLoad = 0.0;
                    resultItem.reactiveLoad = 0.0;
                    resultItem.apparentLoad = 0.0;
                    resultItem.unitRate = 0.0;
                    resultItem.unitCount = loadParams.surcharge;
                    resultItem.unitNote = rawCode;
                    resultItem.tranCapa = PlanningUtil.roundDouble(loadParams.scaleFactor);
                    resultItem.surcharge = PlanningUtil.roundDouble(loadParams.taxRate);
                    resultItem.netCharge = PlanningUtil.roundDouble(loadParams.monthlyCost);
                    resultItem.grossCharge = PlanningUtil.roundDouble(loadParams.monthlyCost - loadParams.costBase);
                    // One of two fixed codes, chosen by the approved flag.
                    resultItem.remarkText = loadParams.approved?"91009001":"91009002";
                    resultItem.signature = loadParams.createdBy;
                    resultItem.meterReading = PlanningUtil.roundDouble(loadParams.currentC);
                    resultItem.totalEnergy = loadParams.ambientTemp;

                    if(loadParams.serialNumber.equals("20148")) {
                        resultItem.totalCharge = loadParams.lossRatio;
                        String pair;
                        String[] parts;
                        // A type 20148 stationName holds the node's two endpoint names. They are
                        // copied only when it splits into exactly two parts; otherwise approver
                        // and revision stay unset.
                        if((pair = loadParams.stationName) != null && (parts = pair.split(",")).length == 2) {
                            resultItem.approver = parts[0];
                            resultItem.revision = parts[1];
                        }

                        // The node's share of the total loss in percent, e.g. lineLoss 0.3 of
                        // totalLossAll 3.0 gives 10.0. In maxTemp the loss-to-supply ratio is
                        // rounded first and then scaled by 100.
                        resultItem.taxAmount = PlanningUtil.roundDouble(loadParams.lineLoss * 100.0 / totalLossAll);
                        resultItem.maxTemp = PlanningUtil.roundDouble(loadParams.lineLoss / loadParams.extraFee) * 100.0;
                    } else {
                        resultItem.totalCharge = PlanningUtil.roundDouble(loadParams.efficiency);
                        resultItem.taxAmount = PlanningUtil.roundDouble((loadParams.loadRate + loadParams.rateFactor) * 100.0 / totalLossAll);
                        resultItem.maxTemp = PlanningUtil.roundDouble((loadParams.loadRate + loadParams.rateFactor) / loadParams.extraFee) * 100.0;
                    }

                    result.add(resultItem);
                }
            }

            // resistance / sqrt(resistance² + reactance²); resistance 3 and reactance 4 give 0.6,
            // the same value as powerFactor for the root's values.
            double R_All = PlanningUtil.roundDouble(resistance / Math.sqrt(resistance * resistance + reactance * reactance));
            // A zero ironLoss gives an infinite or NaN double here, not an exception.
            double low = PlanningUtil.roundDouble(totalTransLoss / ironLoss);
            LossResult resultItem = new LossResult();
            resultItem.companyName = lineId;
            resultItem.reviewer = line.getMRID();
            resultItem.designer = line.getType();
            resultItem.projectName = line.getName();
            resultItem.modelName = area.getMRID();
            resultItem.serialCode = area.getArea();
            resultItem.sampleCount = ParseUtil.parseIntOrDefault(code.substring(0, 4), Integer.valueOf(0));
            resultItem.pageIndex = ParseUtil.parseIntOrDefault(code.substring(4, 6), Integer.valueOf(0));
            resultItem.location = code.substring(0, 6);
            resultItem.remark = line.getVoltageLevel();
            resultItem.totalLoss = PlanningUtil.roundDouble(resistance);
            resultItem.noLoadLoss = PlanningUtil.roundDouble(reactance);
            resultItem.loadLoss = PlanningUtil.roundDouble(totalLossAll);
            resultItem.temperatureRise = PlanningUtil.roundDouble(totalTransLoss);
            resultItem.impedance = PlanningUtil.roundDouble(ironLoss);
            // lineLossSum as a percentage of totalResistance, the root node's noLoadLoss.
            resultItem.maxTemp = PlanningUtil.roundDouble(lineLossSum / totalResistance) * 100.0;
            resultItem.efficiencyValue = PlanningUtil.roundDouble(lossRatePercent);
            resultItem.minTemp = PlanningUtil.roundDouble(copperLossRate);
            resultItem.runHours = PlanningUtil.roundDouble(ironLossRate);
            resultItem.operatingRate = PlanningUtil.roundDouble(sumLineLossEst);
            resultItem.capacityKva = PlanningUtil.roundDouble(totalInstalledCap);
            resultItem.powerFactor = PlanningUtil.roundDouble(powerFactor);
            resultItem.currentRms = PlanningUtil.roundDouble(lineLossSum);
            resultItem.peakCurrent = PlanningUtil.roundDouble(0.0);
            resultItem.surplus = PlanningUtil.roundDouble(0.0);
            resultItem.ambientLoad = PlanningUtil.roundDouble(totalLoadCap);
            resultItem.loadFactor = PlanningUtil.roundDouble(pubTransCount);
            resultItem.activeLoad = PlanningUtil.roundDouble(preTransCount);
            resultItem.reactiveLoad = PlanningUtil.roundDouble(pubLineLength);
            resultItem.apparentLoad = PlanningUtil.roundDouble(preLineLength);
            resultItem.unitRate = PlanningUtil.roundDouble(0.0);
            resultItem.unitCount = PlanningUtil.roundDouble(sumLoadQ);
            resultItem.lossCost = PlanningUtil.roundDouble(this.inputPower);
            resultItem.lossEnergy = PlanningUtil.roundDouble(R_All);
            resultItem.lossRatio = PlanningUtil.roundDouble(low);
            resultItem.annualLoss = PlanningUtil.roundDouble(0.0);
            resultItem.monthlyLoss = PlanningUtil.roundDouble(totalLoadCap);
            resultItem.peakDemand = PlanningUtil.roundDouble(voltage);
            resultItem.unitNote = rawCode;
            resultItem.demandCharge = PlanningUtil.roundDouble((double)line.getPoweSuppRadi());
            resultItem.discountRate = PlanningUtil.roundDouble(deviceCode);
            resultItem.surcharge = PlanningUtil.roundDouble(unitResistance);
            resultItem.meterCount = PlanningUtil.roundDouble(unitReactance);
            result.add(resultItem);
            // printResults treats the final element as the summary, so this row has to be added
            // last.
            printResults(result, timeLabel);
            return result;
        }
    }

    /**
     * Prints every element except the last under the per-node labels, and the last under the
     * summary labels. Each label is fixed text and prints the field used on its line, e.g.
     * "11.R_All" shows operatingRate.
     */
    private static void printResults(List results, String timeLabel) {
        System.out.println(timeLabel + "\u65f6\u523b\u8ba1\u7b97\u7ed3\u679c\uff1a");

        for(int i = 0; i < results.size(); ++i) {
            LossResult item;
            if(i < results.size() - 1) {
                item = (LossResult)results.get(i);
                System.out.println("===============\u5206\u8ba1\u7b97\u7ed3\u679c\uff1a");
                System.out.println("1.lineID = " + item.companyName);
                System.out.println("2.devName = " + item.auditor);
                System.out.println("3.devId = " + item.reviewer);
                System.out.println("4.Type = " + item.designer);
                System.out.println("5.GdlYG = " + UUIDUtil.formatDouble(Double.valueOf(item.totalLoss)));
                System.out.println("6.GdlWG = " + UUIDUtil.formatDouble(Double.valueOf(item.noLoadLoss)));
                System.out.println("7.LossKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.loadLoss)));
                System.out.println("8.CuKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.temperatureRise)));
                System.out.println("9.FeKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.impedance)));
                System.out.println("10.LossRate = " + UUIDUtil.formatDouble(Double.valueOf(item.maxTemp)));
                System.out.println("11.Ll = " + UUIDUtil.formatDouble(Double.valueOf(item.powerFactor)));
                System.out.println("12.LineLength = " + UUIDUtil.formatDouble(Double.valueOf(item.ambientLoad)));
                System.out.println("13.cuRate = " + UUIDUtil.formatDouble(Double.valueOf(item.minTemp)));
                System.out.println("14.FeRate = " + UUIDUtil.formatDouble(Double.valueOf(item.runHours)));
            } else {
                item = (LossResult)results.get(i);
                System.out.println("===============\u603b\u8ba1\u7b97\u7ed3\u679c\uff1a");
                System.out.println("1.lineID = " + item.companyName);
                System.out.println("2.devName = " + item.projectName);
                System.out.println("3.devId = " + item.reviewer);
                System.out.println("4.Type = " + item.designer);
                System.out.println("5.GdlYG = " + UUIDUtil.formatDouble(Double.valueOf(item.totalLoss)));
                System.out.println("6.GdlWG = " + UUIDUtil.formatDouble(Double.valueOf(item.noLoadLoss)));
                System.out.println("7.LossKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.loadLoss)));
                System.out.println("8.CuKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.temperatureRise)));
                System.out.println("9.FeKWH = " + UUIDUtil.formatDouble(Double.valueOf(item.impedance)));
                System.out.println("10.LossRate = " + UUIDUtil.formatDouble(Double.valueOf(item.maxTemp)));
                System.out.println("11.R_All = " + UUIDUtil.formatDouble(Double.valueOf(item.operatingRate)));
                System.out.println("12.X_All = " + UUIDUtil.formatDouble(Double.valueOf(item.capacityKva)));
                System.out.println("13.Ll = " + UUIDUtil.formatDouble(Double.valueOf(item.powerFactor)));
                System.out.println("14.HighLoss = " + UUIDUtil.formatDouble(Double.valueOf(item.currentRms)));
                System.out.println("15.LowLoss = " + UUIDUtil.formatDouble(Double.valueOf(item.peakCurrent)));
                System.out.println("16.TansFZL = " + UUIDUtil.formatDouble(Double.valueOf(item.surplus)));
                System.out.println("17.LineLength = " + UUIDUtil.formatDouble(Double.valueOf(item.ambientLoad)));
                System.out.println("18.TansPubNum = " + item.loadFactor);
                System.out.println("19.TansPreNum = " + item.activeLoad);
                System.out.println("20.TansPubKVA = " + UUIDUtil.formatDouble(Double.valueOf(item.reactiveLoad)));
                System.out.println("21.TansPreKVA = " + UUIDUtil.formatDouble(Double.valueOf(item.apparentLoad)));
                System.out.println("22.Rtdz = " + UUIDUtil.formatDouble(Double.valueOf(item.unitRate)));
                System.out.println("23.Rldz = " + UUIDUtil.formatDouble(Double.valueOf(item.unitCount)));
                System.out.println("24.AnaResult = " + item.unitName);
                System.out.println("25.cuRate = " + UUIDUtil.formatDouble(Double.valueOf(item.minTemp)));
                System.out.println("26.FeRate = " + UUIDUtil.formatDouble(Double.valueOf(item.runHours)));
            }
        }

    }

    /**
     * Runs the same checks as checkTopology, then accumulateTotals and calculateLoss. It differs
     * in two ways: only status 4 from classifyNodes fails, so 5 passes, and the boolean reflects
     * only the calculation, being false when calculateLoss returns 4 or 5. A loop still throws
     * IllegalArgumentException.
     */
    private boolean validateTopology(String lineId) {
        boolean canCalculate = true;
        int rootCount = 0;
        pathNodes.clear();
        resetVisited();

        // Only the first type 20103 node in list order becomes the root, because of the break
        // after it.
        Iterator nodeIterator = nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node;
            if(!((node = (LossParams)nodeIterator.next()).serialNumber.equals("20103"))) {
                continue;
            }

            String rootNode = node.stationName;
            pathNodes.addFirst(rootNode);
            Iterator nodeIter = nodes.iterator();

            // Zeroes the count for every stationName before the loop search, so counts from an
            // earlier search don't mark pairs as already entered.
            while(nodeIter.hasNext()) {
                visitCount.put(((LossParams)nodeIter.next()).stationName, Integer.valueOf(0));
            }

            if(!detectLoop(rootNode)) {
                FileLogger.log("\u62d3\u6251\u5b58\u5728\u73af\u8def,\u8ba1\u7b97\u5931\u8d25......", LogLevel.ERROR);
                throw new IllegalArgumentException("\u5b58\u5728\u73af\u8def");
            }

            ++rootCount;
            break;
        }

        // a failed topology check only skips the loss calculation, the result stays true
        boolean topologyOk;
        if(rootCount == 0) {
            FileLogger.log("\u81f3\u5c11\u6709\u4e00\u6761\u6bcd\u7ebf,\u8ba1\u7b97\u5931\u8d25......", LogLevel.ERROR);
            topologyOk = false;
        } else {
            isolatedNodes.clear();
            if(isolatedNodes.size() == 0) {
                pathNodes.clear();
                if(classifyNodes() == 4) {
                    FileLogger.log("\u68c0\u67e5\u56fe\u5f62\u53c2\u6570\u914d\u7f6e!", LogLevel.ERROR);
                    topologyOk = false;
                } else {
                    topologyOk = true;
                }
            } else {
                FileLogger.log("\u5b58\u5728\u5b64\u7acb\u8282\u70b9!", LogLevel.ERROR);
                topologyOk = false;
            }
        }

        if(topologyOk) {
        	accumulateTotals();
            int status;
            if((status = calculateLoss(totalLineLength)) == 4) {
                canCalculate = false;
                System.out.println(" \u5178\u578b\u65e5\u6570\u636e\u6709\u8bef\uff0c\u4e0d\u80fd\u8ba1\u7b97");
            } else if(status == 5) {
                canCalculate = false;
                FileLogger.log("\u4f9b\u7535\u91cf\u5927\u4e8e\u914d\u53d8\u5bb9\u91cf\uff0c\u65e0\u6cd5\u8ba1\u7b97\uff01", LogLevel.ERROR);
            }
        }

        return canCalculate;
    }

    /**
     * Returns false when there is no type 20103 root or when classifyNodes returns 4 or 5. It throws
     * IllegalArgumentException when detectLoop finds a loop. It also fills visited, which
     * addLineSei relies on later.
     */
    private boolean checkTopology() {
        // Same root search as validateTopology; any IllegalArgumentException is caught by
        // calculateLineLoss.
        int rootCount = 0;
        pathNodes.clear();
        resetVisited();

        Iterator nodeIterator = nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node;
            if(!((node = (LossParams)nodeIterator.next()).serialNumber.equals("20103"))) {
                continue;
            }

            String rootNode = node.stationName;
            pathNodes.addFirst(rootNode);
            Iterator nodeIter = nodes.iterator();

            // Every stationName starts at 0, so detectLoop can enter each pair exactly once before
            // a second entry counts as a loop.
            while(nodeIter.hasNext()) {
                visitCount.put(((LossParams)nodeIter.next()).stationName, Integer.valueOf(0));
            }

            // detectLoop only follows pairs reachable from the root, so unconnected parts of the
            // list are not checked for loops here.
            boolean loopFree = detectLoop(rootNode);
            if (!loopFree) {
                FileLogger.log("\u62d3\u6251\u5b58\u5728\u73af\u8def,\u8ba1\u7b97\u5931\u8d25......", LogLevel.ERROR);
                throw new IllegalArgumentException("\u5b58\u5728\u73af\u8def");
            }

            ++rootCount;
            break;
        }

        if(rootCount == 0) {
            FileLogger.log("\u81f3\u5c11\u6709\u4e00\u6761\u6bcd\u7ebf,\u8ba1\u7b97\u5931\u8d25......", LogLevel.ERROR);
            return false;
        }

        isolatedNodes.clear();
        if(isolatedNodes.size() != 0) {
            FileLogger.log("\u5b58\u5728\u5b64\u7acb\u8282\u70b9!", LogLevel.ERROR);
            return false;
        }

        pathNodes.clear();
        // Both 4 and 5 from classifyNodes count as failure.
        if(classifyNodes() != 1) {
            FileLogger.log("\u68c0\u67e5\u56fe\u5f62\u53c2\u6570\u914d\u7f6e!", LogLevel.ERROR);
            return false;
        }

        return true;
	}

	/**
	 * Looks only at confirmed nodes. Returns 1 when all are complete, 4 when any were collected in
	 * isolatedNodes, and 5 at once for a type 20103 node that has a voltageLevel but a zero among
	 * noLoadLoss, loadLoss and ratedCapacity. serialNumber goes through Integer.parseInt, so a
	 * non-numeric value throws NumberFormatException, which calculateLineLoss turns into null.
	 */
	private int classifyNodes() {
        isolatedNodes.clear();
        Iterator nodeIterator = nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node = (LossParams)nodeIterator.next();
            String name = node.manufacturer;
            if(!node.confirmed) {
                continue;
            }

            switch(Integer.parseInt(node.serialNumber)) {
                case 20103:
                    // A type 20103 node with an empty voltageLevel is only collected and skips the
                    // numeric check, so it leads to 4, not 5.
                    if("".equals(node.voltageLevel)) {
                        isolatedNodes.addFirst(name);
                        break;
                    }
                    if(node.noLoadLoss != 0.0 && node.loadLoss != 0.0 && node.ratedCapacity != 0.0) {
                        break;
                    }

                    // bus bar without complete supply data
                    return 5;
                case 20124:
                    // Approved nodes need voltageLevel, createdBy and a nonzero ambientTemp. Nodes
                    // that are only checked are collected when voltageLevel or createdBy is empty.
                    // Nodes with neither flag pass.
                    if(node.approved) {
                        if(node.voltageLevel.equals("") || node.ambientTemp == 0.0 || node.createdBy.equals("")) {
                            isolatedNodes.addFirst(name);
                        }
                    } else if(node.checked && (node.voltageLevel.equals("") || node.createdBy.equals("") || String.valueOf(node.ambientTemp).equals(""))) {
                        name = node.manufacturer;
                        isolatedNodes.addFirst(name);
                    }
                    break;
                case 20144:
                case 20145:
                    // Types 20144 and 20145 need a nonzero temperature and a non-empty unitLabel.
                    if(node.temperature == 0.0 || "".equals(node.unitLabel)) {
                        isolatedNodes.addFirst(name);
                    }
                    break;
                default:
                    break;
            }
        }

        if(isolatedNodes.size() > 0) {
            return 4;
        }

        return 1;
	}

	/**
	 * Recomputes all counts and totals from zero over confirmed nodes and always returns 1. Nodes
	 * of types 20147, 20124 and 20126 add ambientTemp to totalLineLength. They then count toward
	 * the pub totals if approved, otherwise toward the pre totals if checked, and toward neither
	 * if they have neither flag. Example: two confirmed approved nodes with ambientTemp 1.5 and
	 * 2.5 give pubTransCount 2 and totalLineLength 4.0.
	 */
	private int accumulateTotals() {
        pubTransCount = 0;
        pubLineLength = 0.0;
        preTransCount = 0;
        preLineLength = 0.0;
        totalInstalledCap = 0.0;
        totalLoadCap = 0.0;
        pubTransKva = 0.0;
        pubTransNum = 0.0;
        totalLineLength = 0.0;
        Iterator nodeIterator = nodes.iterator();

        // The inner do-while skips unconfirmed nodes; the method leaves only through the return
        // once the iterator is exhausted.
        while(true) {
            LossParams node;
            do {
                if(!nodeIterator.hasNext()) {
                    return 1;
                }
            } while(!(node = (LossParams)nodeIterator.next()).confirmed);

            if(node.serialNumber.equals("20148")) {
                totalLoadCap += node.temperature;
                totalInstalledCap += node.maxLoad;
            }

            if(node.serialNumber.equals("20147") || node.serialNumber.equals("20124") || node.serialNumber.equals("20126")) {
                totalLineLength += node.ambientTemp;
                if(node.approved) {
                    ++pubTransCount;
                    pubLineLength += node.ambientTemp;
                    pubTransKva += node.loadRate;
                    pubTransNum += node.rateFactor;
                } else if(node.checked) {
                    ++preTransCount;
                    preLineLength += node.ambientTemp;
                }
            }
        }
	}

	/**
	 * Returns 4 when voltage is 0 and 1 otherwise. The steps run in order: read the root's
	 * parameters, compute line losses, distribute supply with addLineSei, compute transformer-type
	 * losses and remainders, then take the rates relative to totalResistance.
	 */
	private int calculateLoss(double voltage) {
        correctionFactor = 1.0;
        String homeNode = "";
        rawP = 0.0;
        lineLossSum = 0.0;
        totalTransLoss = 0.0;
        ironLoss = 0.0;
        Iterator nodeIterator = nodes.iterator();

        // Every confirmed type 20103 node overwrites these fields, so with several roots the last
        // one in list order wins; homeNode stays empty when none is confirmed.
        while(nodeIterator.hasNext()) {
            LossParams node;
            if((node = (LossParams)nodeIterator.next()).confirmed && node.serialNumber.equals("20103")) {
                homeNode = node.stationName;
                deviceCode = node.ratedCapacity;
                totalResistance = node.noLoadLoss;
                totalReactance = node.loadLoss;
                unitResistance = node.lossTime;
                unitReactance = node.lossCoefficient;
                // Example: noLoadLoss 3 and loadLoss 4 give powerFactor 0.6 and cosAngle 0.6.
                powerFactor = Math.cos(Math.atan2(totalReactance, totalResistance));
                cosAngle = node.noLoadLoss / Math.sqrt(node.noLoadLoss * node.noLoadLoss + node.loadLoss * node.loadLoss);
            }
        }

        // A zero argument means accumulateTotals found no transformer-type length; the method
        // stops before any LossParams is changed.
        if(voltage == 0.0) {
            return 4;
        } else {
            this.voltage = voltage;
            System.out.println("----Rdb:" + UUIDUtil.formatDouble(Double.valueOf(0.0)));
            ironLoss = pubTransNum * correctionFactor;
            clearPendingFlags();
            System.out.println("================\uff08\u4e00\uff09\u6c42\u5bfc\u7ebf\u7684\u635f\u8017\uff1aaddLineSei,=========================");
            nodeIterator = nodes.iterator();

            LossParams lineNode;
            while(nodeIterator.hasNext()) {
            	lineNode = (LossParams)nodeIterator.next();
                if(lineNode.serialNumber.equals("20148")) {
                	// Every type 20148 node, confirmed or not, gets lineLoss =
                	// 3·maxDemand·lossTime²·lossRatio·correctionFactor/1000. For example,
                	// maxDemand 2, lossTime 10 and lossRatio 0.5 give 600·0.5/1000 = 0.3. This
                	// must come before addLineSei, which adds lineLoss onto branch supplies.
                	double P = 3 * lineNode.maxDemand * Math.pow(lineNode.lossTime, 2d);
                	lineNode.lineLoss = P * lineNode.lossRatio * correctionFactor / 1000;
                    System.out.println("----LineLoss:" + UUIDUtil.formatDouble(Double.valueOf(lineNode.lineLoss)) + "    name:" + lineNode.voltageLevel);
                    lineLossSum += lineNode.lineLoss;
                }
            }

            // Walks the graph from the root's stationName, starting with the root's ratedCapacity
            // as energy, and fills extraFee and currentC on the nodes it reaches. parentId "0"
            // keeps setLineSupply from writing to the root, and the walk relies on checkTopology
            // having reset visited.
            this.addLineSei(homeNode, "0", "", deviceCode); 
            // Clears the visited marks left by the walk so a later traversal starts fresh.
            this.resetVisited(); 
            this.report = new StringBuffer();
            FileLogger.log("                    \u7ebf\u8def\u635f\u8017\u4fe1\u606f                                     \u5355\u4f4d\uff1aKWh  ", LogLevel.INFO);
            FileLogger.log("----------------------------------------------", LogLevel.INFO);
            FileLogger.log("\u7ebf\u8def\u540d\u79f0\t\t\u635f\u8017\t\t\u8f93\u9001\u7535\u91cf\t\t\u552e\u51fa\u7535\u91cf", LogLevel.INFO);
            nodeIterator = this.nodes.iterator();

            LossParams currentNode=null;
            double kwl=0.0;
            while(nodeIterator.hasNext()) {
                currentNode= (LossParams)nodeIterator.next();
                String type = currentNode.serialNumber;
                if(type == null || !type.equals("20148")) continue;
                // Supply minus the node's own loss, logged in the third column.
                kwl = currentNode.extraFee - currentNode.lineLoss;

                this.report=new StringBuffer();
                this.report.append(currentNode.voltageLevel).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(currentNode.lineLoss))).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(currentNode.extraFee))).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(kwl)));
                FileLogger.log(this.report.toString(), LogLevel.INFO);
            }           
            FileLogger.log("                    \u914d\u53d8\u635f\u8017\u4fe1\u606f                                    \u5355\u4f4d\uff1aKWh  ", LogLevel.INFO);
            FileLogger.log("----------------------------------------------", LogLevel.INFO);
            FileLogger.log("\u914d\u53d8\u540d\u79f0\t\t\u94dc\u635f\t\t\u94c1\u635f", LogLevel.INFO);
            nodeIterator = this.nodes.iterator();
            while(nodeIterator.hasNext()) {           	
                currentNode= (LossParams)nodeIterator.next();
                String type = currentNode.serialNumber;
                if(!type.equals("20147") && !type.equals("20124") && !type.equals("20126")) {
                    continue;
                }

                // Same formula as for type 20148 nodes, with efficiency in place of lossRatio. For
                // example, maxDemand 2, lossTime 10 and efficiency 0.25 give 0.15. It replaces
                // loadRate, so accumulateTotals must already have read the old value.
                double P = 3 * currentNode.maxDemand * Math.pow(currentNode.lossTime, 2d);
                double jdb = P * currentNode.efficiency * correctionFactor / 1000;
                
                System.out.println("----pTongs:" + UUIDUtil.formatDouble(Double.valueOf(jdb)) + "    name:" + currentNode.voltageLevel);
                this.totalTransLoss += jdb;
                currentNode.loadRate = jdb;
                currentNode.rateFactor = currentNode.rateFactor * this.correctionFactor;
                System.out.println("----ties:" + UUIDUtil.formatDouble(Double.valueOf(currentNode.rateFactor)));
                // With no supply the remainder is set to 0 instead of going negative.
                if(currentNode.extraFee == 0.0D) {
                    currentNode.currentC = 0.0D;
                } else {
                    // Supply minus both losses, e.g. extraFee 10, jdb 0.15 and rateFactor 0.5 give
                    // 9.35.
                    currentNode.currentC = currentNode.extraFee - jdb - currentNode.rateFactor;
                }

                this.report = new StringBuffer();
                this.report.append(currentNode.voltageLevel).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(jdb))).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(currentNode.rateFactor)));
                FileLogger.log(this.report.toString(), LogLevel.INFO);
            }

            this.resetVisited();
            System.out.println("----tongs:" + UUIDUtil.formatDouble(Double.valueOf(totalTransLoss)));
            // Example: 0.3 + 0.15 + 0.5 = 0.95, and with totalResistance 95 lossRatePercent is
            // 1.0. A zero totalResistance yields infinite or NaN rates rather than an exception.
            totalLossAll = lineLossSum + totalTransLoss + ironLoss;
            resistance = totalResistance;
            reactance = totalReactance;
            lossRatePercent = totalLossAll / totalResistance * 100.0;
            copperLossRate = totalTransLoss / totalResistance * 100;
            ironLossRate = ironLoss / totalResistance * 100;
            return 1;
        }
    }

    // Splits the supply entering a terminal over the lines and transformers attached to it.
    private void distributeSupply(String startTermi, double energy) {
        // The pair strings touching startTermi are taken once on entry. Three passes follow: sum
        // the weights, assign each node's share, then recurse past each type 20148 node.
        List termiLines = this.findUnvisitedNodes(startTermi);
        System.out.println("   \u5165\u53e3\u7aef\u70b9'" + startTermi + "'\u5173\u8054\u7684\u7aef\u70b9\u5173\u7cfb\u4e32listEleLine:");
        double weightSum = 0.0;
        double transCapSum = 0.0;

        // Type 20148 nodes add their scaleFactor. Each transformer-type node adds the running
        // total of transformer ambientTemp seen so far in this call, so values 100 then 50 add 100
        // and then 150.
        for(int i = 0; i < termiLines.size(); ++i) {
            String str = (String)termiLines.get(i);
            System.out.println(str);
            for (LossParams node : (List<LossParams>) this.nodes) {
                String type = node.serialNumber;
                if(node.stationName.equals(str) && type.equals("20148")) {
                    weightSum += node.scaleFactor;
                    continue;
                }
                if(node.stationName.equals(str) && (type.equals("20147") || type.equals("20124") || type.equals("20126"))) {
                    transCapSum += node.ambientTemp;
                    weightSum += transCapSum;
                }
            }
        }

        for(int i = 0; i < termiLines.size(); ++i) {
            String str = (String)termiLines.get(i);
            System.out.println("   \u5206\u6790\u5143\u4ef6\uff1a" + str);
            if(!startTermi.equals(str)) {
                for (LossParams node : (List<LossParams>) this.nodes) {
                    if(node.stationName.equals(str) && node.serialNumber.equals("20148")) {
                        System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u5bfc\u7ebf\uff0c\u5173\u7cfb\u4e32\uff1a" + node.stationName);
                        double share = 0.0;
                        // Share stays 0 when weightSum is zero; otherwise scaleFactor 20 of
                        // weightSum 80 receives a quarter of energy.
                        if(weightSum != 0.0) {
                            share = node.scaleFactor / weightSum;
                        }
                        double lineSupply = energy * share;
                        this.visited.put(str, true);
                        // setNodeSupply writes extraFee into the first node whose manufacturer
                        // matches, which is not necessarily this node.
                        this.setNodeSupply(node.manufacturer, lineSupply);
                        double sold = node.extraFee - node.lineLoss;
                        this.report.append(node.voltageLevel).append("\t\t").append(UUIDUtil.formatDouble(Double.valueOf(node.lineLoss))).append("\t\t")
                                .append(UUIDUtil.formatDouble(Double.valueOf(node.extraFee))).append("\t\t")
                                .append(UUIDUtil.formatDouble(Double.valueOf(sold)));
                        continue;
                    }

                    String type = node.serialNumber;
                    if(node.stationName.equals(str) && (type.equals("20147") || type.equals("20124") || type.equals("20126"))) {
                        System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u53d8\u538b\u5668termiStr=" + str);
                        // Unlike the line share above, this division is done even when weightSum
                        // is zero, which gives an infinite or NaN double.
                        node.extraFee = energy * node.ambientTemp / weightSum;
                        System.out.println("----mPBSumGong:" + node.extraFee + "=" + node.voltageLevel);
                    }
                }
            }
        }

        // Runs after every share is set, so each recursive call receives a node's supply minus its
        // lineLoss; only the first matching type 20148 node per pair string is followed.
        for(int i = 0; i < termiLines.size(); ++i) {
            String str = (String)termiLines.get(i);
            System.out.println("   \u5206\u6790\u5143\u4ef6\uff1a" + str);
            if(!startTermi.equals(str)) {
                for (LossParams node : (List<LossParams>) this.nodes) {
                    if(node.stationName.equals(str) && node.serialNumber.equals("20148")) {
                        System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u5bfc\u7ebf\uff0c\u5173\u7cfb\u4e32\uff1a" + node.stationName);
                        String[] arrStr = node.stationName.split(",");
                        for(int k = 0; k < arrStr.length; ++k) {
                            if(!arrStr[k].equals(startTermi)) {
                                this.visited.put(str, true);
                                double remaining = node.extraFee - node.lineLoss;
                                this.distributeSupply(arrStr[k], remaining);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

	/**
	 * Sets extraFee on the first node whose manufacturer equals termiStr and stops; nothing
	 * changes when none matches.
	 */
	private void setNodeSupply(String termiStr, double gong) {
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams curentLossparms = (LossParams)nodeIterator.next();
            if(curentLossparms.manufacturer.equals(termiStr)) {
                curentLossparms.extraFee = gong;
                System.out.println("----mPBSumGong:" + gong + "    name:" + curentLossparms.voltageLevel);
                break;
            }
        }

    }

	/**
	 * These keys are the only candidates findUnvisitedNodes can return, so any traversal needs
	 * this call first; nodes with a null stationName get no entry.
	 */
	private void resetVisited() {
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node = (LossParams)nodeIterator.next();
            if(node.stationName != null) {
                this.visited.put(node.stationName, false);
            }
        }

    }

    /**
     * Zeroes visitCount for every stationName, the same step checkTopology performs inline.
     */
    private void resetCounts() {
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            this.visitCount.put(((LossParams)nodeIterator.next()).stationName, 0);
        }

    }

    /**
     * Clears the calculated flag on nodes of types 20148 and 20145 only.
     */
    private void clearPendingFlags() {
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node = (LossParams)nodeIterator.next();
            if(node.serialNumber.equals("20148") || node.serialNumber.equals("20145")) {
                node.calculated = false;
            }
        }

    }

    /**
     * Returns false as soon as a type 20148 pair string is entered a second time. The candidate
     * list is taken once on entry, so a string reached by a deeper call is still counted again
     * when the outer loop reaches it. Example: from A, pairs "A,B", "B,C" and "C,A" are walked
     * A→B→C→A, marking all three. The outer loop at A then reaches "C,A", its count becomes 2, and
     * false is returned. Two type 20148 nodes sharing one stationName also count as a second
     * entry.
     */
    private boolean detectLoop(String startTermi) {
        boolean mainNodeFlag = true;
        List listEleLine = this.findLinesContaining(startTermi);
        System.out.println("   \u5165\u53e3\u7aef\u70b9'" + startTermi + "'\u5173\u8054\u7684\u7aef\u70b9\u5173\u7cfb\u4e32listEleLine:");

        for(int i = 0; i < listEleLine.size(); ++i) {
            System.out.println((String)listEleLine.get(i));
        }

        for (String str : (List<String>) listEleLine) {
            System.out.println("   \u5206\u6790\u5143\u4ef6\uff1a" + str);
            for (LossParams curentLossparms : (List<LossParams>) nodes) {
                if (curentLossparms.stationName.equals(str) && curentLossparms.serialNumber.equals("20148")) {
                    System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u5bfc\u7ebf\uff0c\u5173\u7cfb\u4e32\uff1a" + curentLossparms.stationName);
                    this.visitCount.put(str, ((Integer) this.visitCount.get(str)).intValue() + 1);
                    if (((Integer) this.visitCount.get(str)).intValue() > 1) {
                        System.out.println("   \u5165\u53e3\u7aef\u70b9'" + startTermi + "'\u5df2\u7ecf\u5206\u6790\u8fc7\uff01\u5b58\u5728\u73af\u8def");
                        return false;
                    } else {
                        String[] arrStr = curentLossparms.stationName.split(",");
                        // Descends only into the first endpoint that differs from startTermi, then
                        // stops scanning the pair.
                        for (int k = 0; k < arrStr.length; ++k) {
                            if (!arrStr[k].equals(startTermi)) {
                                if (!(mainNodeFlag = this.detectLoop(arrStr[k]))) {
                                    return false;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return mainNodeFlag;
    }

    /**
     * Returns visitCount keys that list mCuttingWidth as one of their comma-separated parts and
     * whose count is still 0. contains is a quick filter and the split confirms an exact part, so
     * "A" matches "A,B" but not "AB,C". Order follows the HashMap's iteration order.
     */
    private List findLinesContaining(String mCuttingWidth) {
        ArrayList ret = new ArrayList();
        Iterator it = this.visitCount.keySet().iterator();

        while(true) {
            String str;
            do {
                if(!it.hasNext()) {
                    return ret;
                }

                str = (String)it.next();
            } while(!str.contains(mCuttingWidth) || ((Integer)this.visitCount.get(str)).intValue() != 0);

            String[] arrStr = str.split(",");

            for(int j = 0; j < arrStr.length; ++j) {
                if(arrStr[j].equals(mCuttingWidth)) {
                    ret.add(str);
                    break;
                }
            }
        }
    }

  	/**
  	 * Recursive walk from startTermi that returns the supply needed below it. Type 20148 and 20103
  	 * nodes recurse into their other endpoint with reduced energy and add their own lineLoss to
  	 * non-zero branch results. Transformer-type nodes take √3·cosAngle·lossTime·energy as
  	 * extraFee. The sum is finally written into the node named by parentId.
  	 */
  	private double addLineSei(String startTermi, String parentId, String calLineNum, double energy) {
        System.out.println("=====\u8fdb\u5165addLineSei()\uff1astartTermi=" + startTermi + ";calLineNum=" + calLineNum);
        double totalSupply = 0.0;
        // Computed once on entry from the visited marks; pairs marked later in this call are still
        // iterated.
        List termiLines = this.findUnvisitedNodes(startTermi);
        System.out.println("   \u5165\u53e3\u7aef\u70b9'" + startTermi + "'\u5173\u8054\u7684\u7aef\u70b9\u5173\u7cfb\u4e32listEleLine:");

        for(int i = 0; i < termiLines.size(); ++i) {
            System.out.println((String)termiLines.get(i));
        }

        Iterator lineIterator = termiLines.iterator();
        while(lineIterator.hasNext()) {
            String str = (String)lineIterator.next();
            System.out.println("   \u5206\u6790\u5143\u4ef6\uff1a" + str);
            for (LossParams node : (List<LossParams>) this.nodes) {
                String fhtp = node.serialNumber;
                if(node.stationName.equals(str) && (fhtp.equals("20148") || fhtp.equals("20103"))) {
                    System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u5bfc\u7ebf\uff0c\u5173\u7cfb\u4e32\uff1a" + node.voltageLevel + ":" + node.stationName);
                    String[] arrStr = node.stationName.split(",");
                    //新的供电量
                    double newGong = energy - (node.lossTime * node.lossRatio) / 1000.0D;
                    for(int k = 0; k < arrStr.length; ++k) {
                        if(!arrStr[k].equals(startTermi)) {
                            // Marking the pair before recursing stops the child call from walking
                            // it back toward startTermi.
                            visited.put(str, true);
                            double branchSupply = this.addLineSei(arrStr[k], node.manufacturer, node.voltageLevel, newGong);
                            // A branch that returns 0 stays 0, so a dead end does not carry this
                            // node's lineLoss upward.
                            if(branchSupply != 0.0) {
                                branchSupply += node.lineLoss;
                            }
                            totalSupply += branchSupply;
                        }
                    }
                    // Only the first node with this stationName is handled for each pair string.
                    break;
                } else if(node.stationName.equals(str) && (fhtp.equals("20147") || fhtp.equals("20124") || fhtp.equals("20126"))) {
                    System.out.println("\u5faa\u73af\u5173\u8054\u5217\u8868--\u5f53\u524d\u53d8\u538b\u5668termiStr=" + str);
                    // Example: cosAngle 0.6, lossTime 5 and energy 10 give about 1.732·0.6·5·10 =
                    // 51.96.
                    node.extraFee = Math.sqrt(3.0D) * cosAngle * node.lossTime * energy;
                    totalSupply += node.extraFee;
                    System.out.println("\uff0d\uff0d\uff0d\uff0d\uff0d\u914d\u53d8\u4f9b\u7535\u91cf\uff1a" + UUIDUtil.formatDouble(Double.valueOf(node.extraFee)) + "    \u540d\u79f0\uff1a" + node.voltageLevel);
                    visited.put(str, true);
                    break;
                }
            }
        }

        // The root call passes "0", so no node is written for it.
        if(!parentId.equals("0")) {
            this.setLineSupply(parentId, totalSupply);
        }

        return totalSupply;
    }

    /**
     * Wrapping both sides in commas makes the match exact per part: "B" is found in ",A,B," but
     * not in ",AB,C,". Only keys still marked false are returned, in HashMap iteration order.
     */
    private List findUnvisitedNodes(String nodeName) {
        ArrayList ret = new ArrayList();
        Iterator it = this.visited.keySet().iterator();

        while(it.hasNext()) {
            String str = (String)it.next();
            String strLU = "," + str + ",";
            if(strLU.indexOf("," + nodeName + ",") >= 0 && !((Boolean)this.visited.get(str)).booleanValue()) {
                ret.add(str);
            }
        }

        return ret;
    }

    /**
     * Writes into the first node whose manufacturer equals termiStr: currentC becomes gong and
     * extraFee becomes gong plus that node's lineLoss, e.g. 9.8 and 0.3 give 10.1.
     */
    private void setLineSupply(String termiStr, double gong) {
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams curentLossparms = (LossParams)nodeIterator.next();
            if(curentLossparms.manufacturer.equals(termiStr)) {
                curentLossparms.currentC = gong;
                curentLossparms.extraFee = gong + curentLossparms.lineLoss;
                System.out.println("\uff0d\uff0d\uff0d\uff0d\uff0d\u7ebf\u8def\u4f9b\u7535\u91cf\uff1a" + UUIDUtil.formatDouble(Double.valueOf(curentLossparms.extraFee)) + "    \u540d\u79f0\uff1a" + curentLossparms.voltageLevel);
                break;
            }
        }

    }

    /**
     * For types 20148 and 20145, surcharge = scaleFactor²·lossRatio/voltage², e.g. 10, 0.5 and 10
     * give 0.5. voltage is the field set by calculateLoss, so this must run after it.
     * sumLineLossEst is reset here but sumLoadQ is not.
     */
    private void computeLoadLoss() {
        this.sumLineLossEst = 0.0D;
        Iterator nodeIterator = this.nodes.iterator();

        while(nodeIterator.hasNext()) {
            LossParams node;
            if(!(node = (LossParams)nodeIterator.next()).serialNumber.equals("20148") && !node.serialNumber.equals("20145")) {
                continue;
            }

            node.surcharge = Math.pow(node.scaleFactor, 2.0D) * node.lossRatio / Math.pow(this.voltage, 2.0D);
            this.sumLineLossEst += node.surcharge;
            this.sumLoadQ += node.surcharge;
        }

    }

    /**
     * Wraps the text in a TheoCalcLog of type THEO_620_CALC, appends it to logList and keeps it as
     * lastLog.
     */
    private void log(String text, LogLevel level) {
        this.lastLog = new TheoCalcLog(text, TheoCalcType.THEO_620_CALC, level);
        this.logList.addLog(this.lastLog);
    }
}
