package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.service.FlowCalcEngine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the network model in fixed-capacity arrays indexed from 0 up to their length minus one.
 * Inputs larger than a capacity fail with an index error rather than growing the array.
 */
public class PFntServiceImpl implements FlowCalcEngine {
    private int branchCount;
    /**
     * Raw List, so nothing stops non-Integer elements from being added.
     */
    private List excludedNodes = new ArrayList<Integer>();

    /**
     * Static flag shared by every instance and thread. calcWithResult clears it before computing
     * and reads it afterwards, so concurrent runs can overwrite each other's outcome.
     */
    public static boolean calSuccess = false;

    private int branchCount3;
    private int branchCount4;
    /**
     * Capacities are N+1, and resetArrays clears indices 0 through N inclusive. Changing a size
     * here requires changing the matching loop bound in resetArrays.
     */
    private Double[] initVoltage = new Double[15001];
    private Double[] nodeAngle = new Double[15001];
    private Double[] nodeInjectionU = new Double[15001];
    private Double[] nodeLoadReactive = new Double[15001];
    private Double[] activePowerMismatch = new Double[15001];
    private Double[] nodeAngleInit = new Double[15001];
    private Double[] imagParts = new Double[15001];
    private int nodeCount;
    private int fixedCount;
    private int branchLimitCount;
    private int closedBranchCount;
    private Long[] busId = new Long[15001];
    private String[] nodeNames = new String[15001];
    private String[] branchFromIds = new String[15001];
    private String[] branchToIds = new String[15001];
    private Double[] busBaseKv = new Double[15001];
    private Long[] nodeTypes = new Long[15001];
    private Double[] lineR = new Double[15001];
    private Double[] lineX = new Double[15001];
    private Double[] activePower = new Double[15001];
    private Double[] lineG = new Double[15001];
    private Double[] lineB = new Double[15001];
    private Double[] lineTap = new Double[15001];
    private Double[] baseVoltages = new Double[15001];
    private Double[] lineLoad = new Double[15001];
    private Double[] lineLoss = new Double[15001];
    private Double[] lineP = new Double[15001];
    private Double[] lineQ = new Double[15001];
    private Double[] lineS = new Double[15001];
    private Double[] lineCurrent = new Double[15001];
    private Integer[] lineStatus = new Integer[15001];
    private int transformerCount;
    private int branchSum;
    private int areaCount;
    private int fixedCount2;
    private Integer[] busOrder = new Integer[6001];
    private Integer[] islandBus = new Integer[501];
    private Double[] branchConductance = new Double[30001];
    private Double[] branchSusceptance = new Double[30001];
    private Double[] branchPhaseShift = new Double[30001];
    private Double[] branchG = new Double[30001];
    private Double[] branchBgc = new Double[30001];
    private Double[] branchRating = new Double[30001];
    private Double[] branchFlowP = new Double[30001];
    private Double[] branchFlowQ = new Double[30001];
    private Double[] branchLossP = new Double[30001];
    private Double[] branchMaxFlow = new Double[30001];
    private Double[] branchCurrent = new Double[30001];
    private Double[] branchAngle = new Double[30001];
    private Double[] branchLimit = new Double[30001];
    private Double[] branchPowerA = new Double[30001];
    private Double[] branchPowerB = new Double[30001];
    private Double[] branchPowerC = new Double[30001];
    private String[] branchFromNames = new String[30001];
    private Integer[] branchFromIndex = new Integer[30001];
    private Integer[] branchToIndex = new Integer[30001];
    private String[] branchFromLabels = new String[30001];
    private String[] branchStationNames = new String[30001];
    private Integer[] branchFromIdx = new Integer[30001];
    private Integer[] branchToIdx = new Integer[30001];
    private String[] branchTypes = new String[30001];
    private Double[] branchResistance = new Double[30001];
    private Double[] branchReactance = new Double[30001];
    private String[] branchFromNodeIds = new String[30001];
    private String[] branchCode2 = new String[30001];
    private Double[] busVoltage = new Double[6001];
    private Double[] busAngle = new Double[6001];
    private Double[] busLoadQ = new Double[6001];
    private Double[] busGenP = new Double[6001];
    private Double[] branchFlow = new Double[30001];
    private Integer[] busGroup = new Integer[6001];
    private Double[] compensatorQ = new Double[10001];
    private Double[] loadQ = new Double[10001];
    private Double[] compensatorQMin = new Double[10001];
    private Double[] compensatorQMax = new Double[10001];
    private String[] loadName = new String[10001];
    private Integer[] loadBus = new Integer[10001];
    private Double[] reactivePower = new Double[30001];
    private Double[] nodeAdjustment = new Double[30001];
    private int pvCount;
    private Integer[] busNodeIndex = new Integer[5001];
    private Integer[] busTypeFlag = new Integer[5001];
    private Integer[] busFlag2 = new Integer[5001];
    private Double[] busDiagG = new Double[5001];
    private Double[] busDiagB = new Double[5001];
    private Double[] busLoadP = new Double[5001];
    private Double[] busLoadQ2 = new Double[5001];
    private Double[] busDeltaP = new Double[5001];
    private Double[] busDeltaQ = new Double[5001];
    private Double[] busLimit = new Double[5001];
    private Double[] busMinV = new Double[5001];
    private Double[] busMaxV = new Double[5001];
    private Double[] busPartD = new Double[5001];
    private Integer[] jacRowIdx = new Integer[15001];
    private Integer[] jacColIdx = new Integer[50001];
    private Double[] jacValueA = new Double[50001];
    private Double[] jacValueB = new Double[50001];
    private Double[] jacValueC = new Double[50001];
    private Integer[] branchIndexFrom = new Integer[30001];
    private Integer[] branchIndexTo = new Integer[30001];
    private Integer[] busBranchStart = new Integer[15001];
    private Integer[] branchEndNode = new Integer[30001];
    private Integer[] branchIslandId = new Integer[30001];
    private Double[] branchConductance2 = new Double[30001];
    private Double[] branchSusceptance2 = new Double[30001];
    private Double[] branchB = new Double[30001];
    private Double[] busMw = new Double[15001];
    private Double[] busMvar = new Double[15001];
    private Double[] busVmag = new Double[15001];
    private Double[] busVang = new Double[15001];
    private Double[] branchRate = new Double[30001];
    private Double[] branchDiag = new Double[30001];
    private Double[] curveValue = new Double[50001];
    private Integer[] curveFrom = new Integer[40001];
    private Integer[] curveTo = new Integer[40001];
    private Integer[] cellRow = new Integer[80001];
    private Integer[] cellCol = new Integer[80001];
    private Integer[] cellSeg = new Integer[80001];
    private double baseMva2;
    private double baseFreq;
    private TheoCalcLogList logList;
    private String dataSetName;

    @Override
    public final FlowResult calcWithResult(FlowResult result, String dataPath, String outputPath, int maxIter, String convergence) {
        FlowResult sf = new FlowResult();
        ReadTxtDataFroFlowCim dat100;
        Map<String, Map<String, String>> outputMap;
        // Cleared first so a run that never sets it reports failure instead of the previous run's
        // success.
        calSuccess = false;
        dat100 = new ReadTxtDataFroFlowCim();
        // Builds a map of maps from the supplied result. This map is the only input passed to
        // loadAndCalculate below.
        outputMap = dat100.buildCimMap(result);
        FileLogger.log("电网参数初始化...........", LogLevel.INFO);
        // Starts from index 0 with the caller's iteration limit and convergence setting. The
        // FlowResult created above is replaced by the returned one.
        sf = this.loadAndCalculate(outputMap, 0, maxIter, convergence);
        // Attaches whatever log list the instance holds after the calculation.
        sf.setLogList(logList);
        // Read only after loadAndCalculate returns, so it reflects this run.
        sf.setCalSuc(calSuccess);
        return sf;
    }

    /**
     * 运行 pfnt.exe 计算，读取 pfo 结果并保存结果文件
     * @param datPath
     * @param exePath
     */
    @Override
    public final void saveToPath(String datPath, String exePath) {
        FlowResult sf = new FlowResult();
        // Must run before reading, because the pfo file read below is produced by this process.
        // The call returns only after the process output stream closes.
        runPfntExe(datPath, exePath);
        ReadTxtDataFroFlowCim pf1 = new ReadTxtDataFroFlowCim();
        // 仅替换最后一处 "dat"（扩展名），避免目录名中的 "dat" 被改写
        int extIndex = datPath.lastIndexOf("dat");
        // With no "dat" in the path, the input path itself is passed to readFlowFile unchanged.
        dataSetName = extIndex < 0 ? datPath : datPath.substring(0, extIndex) + "pfo" + datPath.substring(extIndex + 3);
        sf = aggregateTransformerFlows(pf1.readFlowFile(dataSetName, sf));
        // Only a backslash counts as the separator. Without one, lastIndexOf gives -1, the prefix
        // becomes "" and the output directory argument is empty.
        writeResultFile(sf, datPath.substring(0, datPath.lastIndexOf("\\") + 1));
        printReport(sf);
    }

    /**
     * 运行 pfnt.exe 计算
     *
     * @param datPath
     * @param exePath
     * @return exePath
     */
    private static String runPfntExe(String datPath, String exePath) {
        String []cmdStrArr;
        // The array form of exec passes each path as one argument without splitting on spaces. The
        // executable is always looked up as pfnt.exe directly inside exePath.
        cmdStrArr = new String[] { exePath + "\\pfnt.exe", datPath};
        Runtime run = Runtime.getRuntime();
        BufferedReader br = null;
        try {
            Process process = run.exec(cmdStrArr);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Draining standard output keeps the child from blocking on a full pipe. The loop ends
            // when the stream closes, which is what makes this call wait for the process.
            while (br.readLine() != null) {// 读取并丢弃进程输出，直到进程结束
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("计算结束，查看结果文件！");
        // Returns its argument unchanged; saveToPath ignores the value.
        return exePath;
    }

    /** 重置数组 */
    private void resetArrays() {
        for (int i = 0; i <= 15000; i++) {
            initVoltage[i] = 0.0;
            nodeAngle[i] = 0.0;
            nodeInjectionU[i] = 0.0;
            nodeLoadReactive[i] = 0.0;
            activePowerMismatch[i] = 0.0;
            nodeAngleInit[i] = 0.0;
            imagParts[i] = 0.0;
            nodeNames[i] = "";
            busId[i] = 0L;
            // These two start as a single space, while the other string arrays start as "".
            branchFromIds[i] = " ";
            branchToIds[i] = " ";
            busBaseKv[i] = 0.0;
            nodeTypes[i] = 0L;
            lineR[i] = 0.0;
            lineX[i] = 0.0;
            activePower[i] = 0.0;
            lineG[i] = 0.0;
            lineB[i] = 0.0;
            lineTap[i] = 0.0;
            baseVoltages[i] = 0.0;
            lineLoad[i] = 0.0;
            lineLoss[i] = 0.0;
            lineP[i] = 0.0;
            lineQ[i] = 0.0;
            lineS[i] = 0.0;
            lineCurrent[i] = 0.0;
            lineStatus[i] = 0;
            busBranchStart[i] = 0;
            jacRowIdx[i] = 0;
            busMw[i] = 0.0;
            busMvar[i] = 0.0;
            busVmag[i] = 0.0;
            busVang[i] = 0.0;
            nodeMapA[i] = 0;
            nodeMapB[i] = 0;
            nodeMapC[i] = 0;
            nodeMapD[i] = 0;
            nodeMapE[i] = 0;
            nodeMapF[i] = 0;
            nodeOrderA[i] = 0;
            nodeOrderB[i] = 0;
            columnLength[i] = 0;
            columnStart[i] = 0;
            nodeResidual[i] = 0.0;
            deltaNode[i] = 0.0;
            voltageSnapA[i] = 0.0;
            voltageSnapB[i] = 0.0;
            voltageSnapC[i] = 0.0;
            voltageSnapD[i] = 0.0;
            voltageSnapE[i] = 0.0;
            voltageSnapF[i] = 0.0;
            voltageSnapG[i] = 0.0;
            voltageSnapH[i] = 0.0;
        }
        for (int i = 0; i <= 6000; i++) {
            busOrder[i] = 0;
            busVoltage[i] = 0.0;
            busAngle[i] = 0.0;
            busLoadQ[i] = 0.0;
            busGenP[i] = 0.0;
            busGroup[i] = 0;
            busSortA[i] = 0;
            busSortB[i] = 0;
            busSortC[i] = 0;
        }
        for (int i = 0; i <= 30000; i++) {
            branchFlow[i] = 0.0;
            branchConductance[i] = 0.0;
            branchSusceptance[i] = 0.0;
            branchPhaseShift[i] = 0.0;
            branchG[i] = 0.0;
            branchBgc[i] = 0.0;
            branchRating[i] = 0.0;
            branchFlowP[i] = 0.0;
            branchFlowQ[i] = 0.0;
            branchLossP[i] = 0.0;
            branchMaxFlow[i] = 0.0;
            branchCurrent[i] = 0.0;
            branchAngle[i] = 0.0;
            branchLimit[i] = 0.0;
            branchPowerA[i] = 0.0;
            branchPowerB[i] = 0.0;
            branchPowerC[i] = 0.0;
            branchFromNames[i] = "";
            branchFromIndex[i] = 0;
            branchToIndex[i] = 0;
            branchFromLabels[i] = "";
            branchStationNames[i] = "";
            branchFromIdx[i] = 0;
            branchToIdx[i] = 0;
            branchTypes[i] = "";
            branchResistance[i] = 0.0;
            branchReactance[i] = 0.0;
            branchFromNodeIds[i] = "";
            branchCode2[i] = "";
            reactivePower[i] = 0.0;
            nodeAdjustment[i] = 0.0;
            branchCos[i] = 0.0;
            // Starts at 1.0, unlike branchCos and the other numeric arrays, which start at 0.0.
            branchSin[i] = 1.0;
            branchIndexFrom[i] = 0;
            branchIndexTo[i] = 0;
            branchEndNode[i] = 0;
            branchIslandId[i] = 0;
            branchConductance2[i] = 0.0;
            branchSusceptance2[i] = 0.0;
            branchB[i] = 0.0;
            branchRate[i] = 0.0;
            branchDiag[i] = 0.0;
        }
        for (int i = 0; i <= 10000; i++) {
            compensatorQ[i] = 0.0;
            loadQ[i] = 0.0;
            compensatorQMin[i] = 0.0;
            compensatorQMax[i] = 0.0;
            loadName[i] = "";
            loadBus[i] = 0;
        }
        for (int i = 0; i <= 5000; i++) {
            busNodeIndex[i] = 0;
            busTypeFlag[i] = 0;
            busFlag2[i] = 0;
            busDiagG[i] = 0.0;
            busDiagB[i] = 0.0;
            busLoadP[i] = 0.0;
            busLoadQ2[i] = 0.0;
            busDeltaP[i] = 0.0;
            busDeltaQ[i] = 0.0;
            busLimit[i] = 0.0;
            busMinV[i] = 0.0;
            busMaxV[i] = 0.0;
            busPartD[i] = 0.0;
            orderA[i] = 0;
            orderB[i] = 0;
            orderC[i] = 0;
            areaA[i] = 0;
            areaB[i] = 0;
            areaC[i] = 0;
        }
        for (int i = 0; i <= 500; i++) {
            islandBus[i] = 0;
            areaIdA[i] = 0;
            areaIdB[i] = 0;
            areaIdC[i] = 0;
            areaLimit[i] = 0.0;
        }
        for (int i = 0; i <= 50000; i++) {
            jacColIdx[i] = 0;
            jacValueA[i] = 0.0;
            jacValueB[i] = 0.0;
            jacValueC[i] = 0.0;
            curveValue[i] = 0.0;
        }
        for (int i = 0; i <= 40000; i++) {
            curveFrom[i] = 0;
            curveTo[i] = 0;
            matrixValue[i] = 0.0;
        }
        for (int i = 0; i <= 80000; i++) {
            cellRow[i] = 0;
            cellCol[i] = 0;
            cellSeg[i] = 0;
            matrixIdxB[i] = 0;
            jacobianA[i] = 0.0;
            jacobianB[i] = 0.0;
            jacIdx[i] = 0;
        }
        // Covers the same 0 to 80000 range as the loop above, for a second group of length-80001
        // arrays.
        for ( int i = 0; i <= 80000; i++ )
        {
            jacIdxB[i] = 0;
            jacIdxC[i] = 0;
            jacD[i] = 0.0;
            jacE[i] = 0.0;
            jacF[i] = 0.0;
        }
        // Counters go back to zero together with the arrays, so the next load counts from scratch.
        nodeCount = 0;
        transformerCount = 0;
        branchLimitCount = 0;
        branchSum = 0;
        areaCount = 0;
        fixedCount2 = 0;
        pvCount = 0;
        fixedCount = 0;
        closedBranchCount = 0;
        baseMva2 = 0;
        baseFreq = 0;
        convergeA = 0;
        convergeB = 0;
    }

}
