package com.telveRex.service.impl;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PFntServiceImpl implements FlowCalcEngine {

	private int branchCount;

	private double baseMva;

	private List excludedNodes = new ArrayList();

	private List outputLines = new ArrayList();

	private double tolerance = 0.0001D;

	private int branchCount2;

	public static boolean FlowResult;

	private Calendar startTime;

	private Calendar endTime;

	private int branchCount3, iterationIndex, branchCount4,
			level, loadSum, lossSum, generatorCount, activePower2, reactivePower2, lossValue;

	/**
	 * Node-indexed arrays. The loops here use indices 1..nodeCount, so 15001 slots allow at most
	 * 15000 nodes.
	 */
	private Double[] initVoltage = new Double[15001];

	private Double[] nodeAngle = new Double[15001];

	private Double[] nodeInjectionU = new Double[15001];

	private Double[] nodeLoadReactive = new Double[15001];

	private Double[] activePowerMismatch = new Double[15001];

	private Double[] nodeAngleInit = new Double[15001];

	private Double[] imagParts = new Double[15001];

	private int nodeCount, fixedCount, branchLimitCount, closedBranchCount;

	private Long[] busId = new Long[15001];

	private String[] nodeNames = new String[15001];

	private Map nameToIndex = new HashMap();

	private String[] branchFromIds = new String[15001];

	private String[] branchToIds = new String[15001];

	private String[] areaNames = new String[15001];

	private Double[] busBaseKv = new Double[15001];

	private String[] fromNames = new String[15001];

	private String[] busNames = new String[15001];

	private Long[] nodeTypes = new Long[15001];

	private Double[] lineR = new Double[15001];

	private Double[] lineX = new Double[15001];

	private Double[] activePower = new Double[15001];

	private Double[] lineG = new Double[15001];

	private Double[] lineB = new Double[15001];

	private Double[] lineTap = new Double[15001];

	private Double[] baseVoltages = new Double[15001];

	private String[] branchStations = new String[15001];

	private Double[] lineLoad = new Double[15001];

	private Double[] lineLoss = new Double[15001];

	private Double[] lineP = new Double[15001];

	private Double[] lineQ = new Double[15001];

	private Double[] lineS = new Double[15001];

	private Double[] lineCurrent = new Double[15001];

	private Integer[] lineStatus = new Integer[15001];

	private int transformerCount, branchSum, areaCount, fixedCount2;

	private Integer[] busOrder = new Integer[6001];

	private int orderCount;

	private Integer[] islandBus = new Integer[501];

	/**
	 * Branch-indexed arrays. The loops here run over branches 1..areaCount.
	 */
	private Double[] branchConductance = new Double[30001];

	private Double[] branchSusceptance = new Double[30001];

	// transformer ratio for the first transformerCount branches, line charging for the rest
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

	private String[] branchIdSecond = new String[30001];

	private String[] branchCircuitIds = new String[30001];

	private String[] branchCode = new String[30001];

	private String[] nodeAreas = new String[30001];

	private String[] branchDescA = new String[30001];

	// 支路初节点号
	private Integer[] branchFromIndex = new Integer[30001];

	// 支路末节点号
	private Integer[] branchToIndex = new Integer[30001];

	private String[] branchFromLabels = new String[30001];

	private String[] branchStationNames = new String[30001];

	private Integer[] branchFromIdx = new Integer[30001];

	private Integer[] branchToIdx = new Integer[30001];

	private String[] branchTypes = new String[30001];

	private Double[] branchResistance = new Double[30001];

	private Double[] branchReactance = new Double[30001];

	private String[] branchFromNodeIds = new String[30001];

	private String[] branchStatus = new String[30001];

	private Double[] branchRatingA = new Double[30001];

	private String[] branchCode2 = new String[30001];

	private Double[] busVoltage = new Double[6001];

	private String[] branchStation = new String[30001];

	private String[] branchOwner = new String[30001];

	private Double[] branchCharging = new Double[30001];

	private int[] branchPhase = new int[30001];

	private Double[] branchFlowLimit = new Double[30001];

	private Double[] busAngle = new Double[6001];

	private Double[] busLoadQ = new Double[6001];

	private Double[] busGenP = new Double[6001];

	private Double[] branchFlow = new Double[30001];

	private Integer[] busGroup = new Integer[6001];

	// node number -> index into the compensator arrays
	private Map branchIndexMap = new HashMap();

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

	/**
	 * Row pointers of the full adjacency list. jacColIdx, jacValueA, jacValueB, jacValueC and
	 * curveValue hold its entries, at most 50000 of them.
	 */
	private Integer[] jacRowIdx = new Integer[15001];

	private Integer[] jacColIdx = new Integer[50001];

	private Double[] jacValueA = new Double[50001];

	private Double[] jacValueB = new Double[50001];

	private Double[] jacValueC = new Double[50001];

	private Integer[] branchIndexFrom = new Integer[30001];

	private Integer[] branchIndexTo = new Integer[30001];

	/**
	 * Row pointers of the upper-triangular list built in buildJacobianStructure. branchEndNode,
	 * branchSusceptance2, branchConductance2, branchDiag and branchB hold its entries.
	 */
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

	private Integer[] matrixIdxB = new Integer[80001];

	private Double[] matrixValue = new Double[40001];

	private Integer[] orderA = new Integer[5001];

	private Integer[] orderB = new Integer[5001];

	private Integer[] orderC = new Integer[5001];

	private Integer[] busSortA = new Integer[6001];

	private Integer[] busSortB = new Integer[6001];

	private Integer[] busSortC = new Integer[6001];

	private Integer[] nodeMapA = new Integer[15001];

	private Integer[] nodeMapB = new Integer[15001];

	private Integer[] nodeMapC = new Integer[15001];

	private Integer[] nodeMapD = new Integer[15001];

	private Integer[] nodeMapE = new Integer[15001];

	private Integer[] nodeMapF = new Integer[15001];

	private Integer[] areaA = new Integer[5001];

	private Integer[] areaB = new Integer[5001];

	private Integer[] areaC = new Integer[5001];

	private Integer[] areaIdA = new Integer[501];

	private Integer[] areaIdB = new Integer[501];

	private Integer[] areaIdC = new Integer[501];

	private Double[] jacobianA = new Double[80001];

	private Double[] jacobianB = new Double[80001];

	private Integer[] jacIdx = new Integer[80001];

	private Double[] areaLimit = new Double[501];

	private Integer[] jacIdxB = new Integer[80001];

	private Integer[] jacIdxC = new Integer[80001];

	private Integer[] nodeOrderA = new Integer[15001];

	private Integer[] nodeOrderB = new Integer[15001];

	private Integer[] columnLength = new Integer[15001];

	private Integer[] columnStart = new Integer[15001];

	private Double[] jacD = new Double[80001];

	private Double[] jacE = new Double[80001];

	private Double[] jacF = new Double[80001];

	private Double[] nodeResidual = new Double[15001];

	private int freeSlot;

	private int iterCountB;

	private int convergenceStatus;

	private Double[] branchCos = new Double[30001];

	private Double[] branchSin = new Double[30001];

	private Double[] deltaNode = new Double[15001];

	private int iterationCount;

	private Double[] voltageSnapA = new Double[15001];

	private Double[] voltageSnapB = new Double[15001];

	private Double[] voltageSnapC = new Double[15001];

	private Double[] voltageSnapD = new Double[15001];

	private Double[] voltageSnapE = new Double[15001];

	private Double[] voltageSnapF = new Double[15001];

	private Double[] voltageSnapG = new Double[15001];

	private Double[] voltageSnapH = new Double[15001];

	private double baseMva2;

	private double baseFreq;

	private double convergeA;

	private double convergeB;

	private double convergeC;

	private int iterationLimit;

	private boolean converged;

	public int IsPutOut;

	private float baseMva3;

	private String calTime = "";

	private int iclrB;

	private String flowPath;

	private float temperature;

	private String flowTypeName;

	private StringBuffer logBuffer;

	private String cimPath;

	private String iniPath;

	private String dataSetName;

	private List capacitorRecords;

	private List busList;

	private Map optionMap;

	private TheoCalcLogList logList;

	private TheoCalcLog lastLog;

	private String configSource;


	public PFntServiceImpl() {
		IsPutOut = 1;

		baseMva3 = 100;
		calTime = "";

		logBuffer = new StringBuffer();

		capacitorRecords = new ArrayList();
		busList = new ArrayList();
		new HashMap();
		logList = new TheoCalcLogList();
	}

	public final FlowResult loadFlowResult(String iniDataPath) {
		List flowResults = new ArrayList();
		FlowResult flowResult = new FlowResult();
		new TopoMainProcess();
		String binPath = "d:\\bea-new\\psap32\\BIN";
		for (int i = 0; i < flowResults.size(); i++) {
			flowResult = (FlowResult) flowResults.get(i);
			if (flowResult != null) {
				String RandomString = "flowcim";
				flowResult.setIniDataPath(iniDataPath);
				String seconds = (new StringBuilder(String.valueOf(System
						.currentTimeMillis()))).toString();
				String strFilePath = (new StringBuilder(String.valueOf(iniDataPath)))
						.append(RandomString).append(seconds).append(".cim").toString();
				flowResult = writeDataFile(RandomString,
						TopoMainProcess.writeFlowResultFile(strFilePath, RandomString,
								seconds, flowResult, flowResult.getFlowLine(), flowResult
										.getFlowTransfor(), flowResult.getFlowNode()),
						"All", seconds);
				String filepath = flowResult.getIniDataPath();
				runPfntExe(filepath, binPath);
				ReadTxtDataFroFlowCim F = new ReadTxtDataFroFlowCim();
				flowResult = F.readFlowFile(flowResult.getFlowResultPath(),
						flowResult);
				flowResult = aggregateTransformerFlows(flowResult);
				printReport(flowResult);
			}
		}
		return null;
	}

	/**
	 * Runs one full calculation: write the data file, run the external program on it, read its
	 * result file back, aggregate transformer flows, then write and print the results. Each step
	 * works on the object returned by the step before, and the program's path is read only after
	 * writeDataFile has returned. setCalSuc(true) is reached only if no step throws.
	 */
	public final FlowResult exportResult(FlowResult result, String iniDataPath,
			String eemsPath) {
		String RandomString = "flowcim";
		result.setIniDataPath(iniDataPath);
		result = writeDataFile(RandomString, result, "All",
				(new StringBuilder(String.valueOf(System.currentTimeMillis())))
						.toString());
		String filepath = result.getIniDataPath();
		runPfntExe(filepath, eemsPath);
		ReadTxtDataFroFlowCim F = new ReadTxtDataFroFlowCim();
		result = F.readFlowFile(result.getFlowResultPath(), result);
		result = aggregateTransformerFlows(result);
		writeResultFile(result, iniDataPath);
		printReport(result);
		result.setCalSuc(true);
		return result;
	}

	/**
	 * Returns the milliseconds from begin to end as a decimal string. Only the time-of-day fields
	 * are used (12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND), so the date plays no
	 * part. Example: 10:01:02.500 counts as ((10*60+1)*60+2)*1000+500 = 36062500.
	 */
	private static String elapsedTime(Calendar begin, Calendar end, int j) {
		long millseconds1 = ((begin.get(Calendar.HOUR_OF_DAY) * 60 + begin.get(12)) * 60 + begin
				.get(13))
				* 1000 + begin.get(14);
		long millseconds2 = ((end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(12)) * 60 + end
				.get(13))
				* 1000 + end.get(14);
		long l = millseconds2 - millseconds1;
		String result_error = (new Long(l)).toString();
		return result_error;
	}

	/**
	 * Replaces logBuffer with a tab-separated text dump with CRLF line ends. The node section has
	 * one '#'-prefixed line for each node 1..nodeCount, and the branch section one for each branch
	 * 1..areaCount. Columns follow the order of each header line.
	 */
	private void buildDataText() {
		logBuffer = new StringBuffer();
		new CPhysicsModel();
		logBuffer.append("<Node Data>\r\n");
		logBuffer
				.append("//Node\tName\tType\tArea\tVoltage\tAngle\tpger\tqger\tpload\tqload\tqcom\r\n");
		String tab = "\t";
		int i = 1;
		for (int i2 = nodeCount; i <= i2; i++) {
			double ncap = 0.0D;
			// A node without a compensator entry reports 0 in the qcom column.
			if (branchIndexMap.containsKey(i)) {
				Integer cap = (Integer) branchIndexMap.get(i);
				ncap = compensatorQ[cap].doubleValue();
			}
			logBuffer
					.append((new StringBuilder("#"))
							.append(i)
							.append(tab)
							.append(nodeNames[i])
							.append(tab)
							.append(nodeTypes[i])
							.append(tab)
							.append(nodeAreas[i])
							.append(tab)
							.append(UUIDUtil.formatDouble(lineTap[i]))
							.append(tab)
							// angle transform: rad->degree
							.append(UUIDUtil.formatDouble(new Double(lineP[i].doubleValue()
									* 180.0D / 3.1415926D))).append(tab)
							.append(UUIDUtil.formatDouble(lineR[i])).append(tab).append(
									UUIDUtil.formatDouble(lineX[i])).append(tab).append(
									UUIDUtil.formatDouble(activePower[i])).append(
									tab).append(UUIDUtil.formatDouble(lineG[i])).append(
									tab).append(
									UUIDUtil.formatDouble(new Double(ncap))).toString()).append(
					"\r\n");
		}

		logBuffer.append("</Node Data>\r\n");
		logBuffer.append("<Branch>\r\n");
		logBuffer
				.append("//ID\tStation\tlname\tnode1name\tnode2name\tnode1\tnode2\tr\tx\tbg\tbb\twbt\tPijmax\r\n");
		i = 1;
		for (int i2 = areaCount; i <= i2; i++) {
			logBuffer
					.append((new StringBuilder("#"))
							.append(i)
							.append(tab)
							.append(branchStation[i])
							.append(tab)
							.append(branchIdSecond[i])
							.append(tab)
							.append(nodeNames[branchFromIndex[i].intValue()])
							.append(tab)
							.append(nodeNames[branchToIndex[i].intValue()])
							.append(tab).append(branchFromIndex[i]).append(tab)
							.append(branchToIndex[i]).append(tab).append(
									UUIDUtil.formatDouble(branchResistance[i])).append(tab)
							.append(UUIDUtil.formatDouble(branchReactance[i]))
							.append(tab).append(
									UUIDUtil.formatDouble(branchConductance[i]))
							.append(tab).append(
									UUIDUtil.formatDouble(branchSusceptance[i]))
							.append(tab)
							.append(
									UUIDUtil.formatDouble(branchPhaseShift[i])).append(tab)
							.append(
									UUIDUtil.formatDouble(branchMaxFlow[i])).toString()).append("\r\n");
		}

		logBuffer.append("</Branch>\r\n");
	}

	/**
	 * Builds the sparse admittance structures from the branch arrays. branchFromIndex and
	 * branchToIndex must hold node numbers in 1..nodeCount. Parallel branches are merged into one
	 * entry only when they are adjacent in the branch arrays.
	 */
	private void buildJacobianStructure() {
		// Reset first, because the diagonal loop below only adds to these.
		for (int i = 1; i <= nodeCount; i++) {
			busMw[i] = 0.0D;
			busMvar[i] = 0.0D;
			busVang[i] = 0.0D;
			busVmag[i] = 0.0D;
		}

		// branches listed under their from-node only; consecutive parallel branches are merged
		int k = 0;
		int icount = 2;
		busBranchStart[1] = 1;
		// Stops at nodeCount - 1, so the last node's row is always empty and a branch starting at
		// it gets no upper entry.
		for (int i = 1; i <= nodeCount - 1; i++) {
			for (int j = 1; j <= areaCount; j++) {
				if (branchFromIndex[j].intValue() == i) {
					k++;
					branchEndNode[k] = branchToIndex[j];
					branchSusceptance2[k] = -branchConductance[j];
					branchConductance2[k] = -branchSusceptance[j];
					branchDiag[k] = branchRate[j];
					branchIslandId[j] = k;
					// Transformers contribute 0 here because their branchPhaseShift holds a ratio,
					// not charging.
					if (j <= transformerCount) {
						branchB[k] = 0.0D;
					} else {
						branchB[k] = -branchPhaseShift[j];
					}
					// Merging only joins branches that sit next to each other with the same
					// from/to order. A reversed pair (to, from) stays a separate entry. The test
					// reads entry j+1, so the slot after the last branch must hold a node pair
					// that differs from it. When j advances here, the outer for loop carries on
					// past the merged branches.
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						branchSusceptance2[k] = branchSusceptance2[k] - branchConductance[j];
						branchConductance2[k] = branchConductance2[k] - branchSusceptance[j];
						branchDiag[k] = branchDiag[k] + branchRate[j];
						branchIslandId[j] = k;
						if (j > transformerCount) {
							branchB[k] = branchB[k] - branchPhaseShift[j];
						}
					}
				}
			}
			// Row pointers: node i's entries run from busBranchStart[i] to busBranchStart[i+1] -
			// 1. Example: two entries for node 1 and none for node 2 give 1, 3, 3.
			busBranchStart[icount] = k + 1;
			icount++;
		}
		busBranchStart[icount] = k + 1;

		// branches listed under both end nodes; consecutive parallel branches are merged
		int k2 = 0;
		int icount2 = 2;
		jacRowIdx[1] = 1;
		for (int i = 1; i <= nodeCount; i++) {
			for (int j = 1; j <= areaCount; j++) {
				if (branchFromIndex[j].intValue() == i) {
					k2++;
					jacColIdx[k2] = branchToIndex[j];
					jacValueA[k2] = -branchConductance[j];
					jacValueB[k2] = -branchSusceptance[j];
					curveValue[k2] = branchRate[j];
					// branchIndexTo[j] is the slot of branch j in its from-node's row.
					// branchIndexFrom[j] is its slot in the to-node's row. The transformer step
					// needs both.
					branchIndexTo[j] = k2;
					if (j <= transformerCount) {
						jacValueC[k2] = 0.0D;
					} else {
						jacValueC[k2] = -branchPhaseShift[j];
					}
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						jacValueA[k2] = jacValueA[k2] - branchConductance[j];
						jacValueB[k2] = jacValueB[k2] - branchSusceptance[j];
						curveValue[k2] = curveValue[k2] + branchRate[j];
						branchIndexTo[j] = k2;
						if (j > transformerCount) {
							jacValueC[k2] = jacValueC[k2] - branchPhaseShift[j];
						}
					}
				}
				// Tested on the current j, which the merge loop above may already have advanced.
				// Every branch is listed in the rows of both its end nodes.
				if (branchToIndex[j].intValue() == i) {
					k2++;
					jacColIdx[k2] = branchFromIndex[j];
					jacValueA[k2] = -branchConductance[j];
					jacValueB[k2] = -branchSusceptance[j];
					curveValue[k2] = branchRate[j];
					branchIndexFrom[j] = k2;
					if (j <= transformerCount) {
						jacValueC[k2] = 0.0D;
					} else {
						jacValueC[k2] = -branchPhaseShift[j];
					}
					while (branchFromIndex[j].intValue()
							- branchFromIndex[j + 1].intValue() == 0
							&& branchToIndex[j].intValue()
									- branchToIndex[j + 1].intValue() == 0) {
						j++;
						jacValueA[k2] = jacValueA[k2] - branchConductance[j];
						jacValueB[k2] = jacValueB[k2] - branchSusceptance[j];
						curveValue[k2] = curveValue[k2] + branchRate[j];
						branchIndexFrom[j] = k2;
						if (j > transformerCount) {
							jacValueC[k2] = jacValueC[k2] - branchPhaseShift[j];
						}
					}
				}
			}
			// Same row-pointer layout as busBranchStart, but it covers every node, so jacRowIdx
			// needs nodeCount + 1 entries.
			jacRowIdx[icount2] = k2 + 1;
			icount2++;
		}
		jacRowIdx[icount2] = k2 + 1;

		// diagonal sums over each node's adjacent branches
		for (int i = 1; i <= nodeCount; i++) {
			for (int j1 = jacRowIdx[i]; j1 <= jacRowIdx[i + 1].intValue() - 1; j1++) {
				busMw[i] = busMw[i] - jacValueB[j1] + jacValueC[j1];
				busMvar[i] = busMvar[i] - jacValueA[j1];
				busVang[i] = busVang[i] - curveValue[j1];
				// After this loop busVmag[i] equals -busMw[i]. The transformer step below changes
				// both by the same amount with opposite sign, so that stays true. Example: one
				// line with conductance 2, susceptance -5 and charging 0.1 gives busMw -5.1,
				// busMvar 2 and busVmag 5.1.
				busVmag[i] = busVmag[i] + jacValueB[j1] - jacValueC[j1];
			}
		}

		// off-nominal transformer ratio corrections
		int k3 = 0;
		for (int j = 1; j <= transformerCount; j++) {
			// The ratio's sign picks which end gets the diagonal correction: positive means the
			// from-node, negative means the to-node.
			if (branchPhaseShift[j] > 0.0D) {
				k3 = branchFromIndex[j];
			}
			if (branchPhaseShift[j] < 0.0D) {
				k3 = branchToIndex[j];
			}
			// btap is the inverse of the ratio's magnitude, so a ratio of exactly 1 leaves every
			// value unchanged. Example: a ratio of 1.05 gives btap 0.952381, 1 - btap 0.047619 and
			// 1 - btap² 0.092971.
			double btap = Math.abs(1.0D / branchPhaseShift[j].doubleValue());
			busMvar[k3] = busMvar[k3] - (1.0D - btap * btap) * branchConductance[j];
			busMw[k3] = busMw[k3] - (1.0D - btap * btap) * branchSusceptance[j];
			busVmag[k3] = busVmag[k3] + (1.0D - btap * btap) * branchSusceptance[j];
			// The same (1 - btap) correction goes to both entries of the off-diagonal pair and to
			// the upper-triangular copy. It lands on the merged slot, so parallel transformers
			// each add their own share.
			jacValueA[branchIndexTo[j].intValue()] = jacValueA[branchIndexTo[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			jacValueB[branchIndexTo[j].intValue()] = jacValueB[branchIndexTo[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
			jacValueA[branchIndexFrom[j].intValue()] = jacValueA[branchIndexFrom[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			jacValueB[branchIndexFrom[j].intValue()] = jacValueB[branchIndexFrom[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
			// branchIslandId is set only for branches whose from-node is below nodeCount, because
			// the first pass stops at nodeCount - 1.
			branchSusceptance2[branchIslandId[j].intValue()] = branchSusceptance2[branchIslandId[j].intValue()]
					+ (1.0D - btap) * branchConductance[j];
			branchConductance2[branchIslandId[j].intValue()] = branchConductance2[branchIslandId[j].intValue()]
					+ (1.0D - btap) * branchSusceptance[j];
		}
	}
}
