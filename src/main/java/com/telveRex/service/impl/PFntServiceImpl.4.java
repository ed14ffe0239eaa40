package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.model.CalibrationPoint;
import com.telveRex.model.CalibrationRecord;
import com.telveRex.model.FlowTestSummary;
import com.telveRex.model.MeasurementRecord;
import com.telveRex.model.ProfileReport;
import com.telveRex.model.SampleRecord;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Power-flow calculation service.
public class PFntServiceImpl implements FlowCalcEngine {

	private int branchCount;
	private List excludedNodes = new ArrayList();
	/**
	 * This default is replaced on every load by a value taken from CalibrationRecord.gain.
	 */
	private double tolerance = 0.0001;
	private int branchCount2;
	/**
	 * This static flag is shared by every instance. loadAndCalculate builds result tables only
	 * when it is true after the solver steps have run.
	 */
	public static boolean FlowResult;
	private Calendar startTime;
	private int branchCount3;
	private int iterationIndex;
	private int branchCount4;
	private int level;
	private int lossSum;
	private int generatorCount;
	private int activePower2;
	private int reactivePower2;
	private int lossValue;
	/**
	 * Node tables are indexed from 1, and slot 0 is never written by the loader, so each of these
	 * arrays holds at most 15000 nodes. The branch tables below hold 30000 rows, the bus-type
	 * tables 5000 and the tap tables 6000.
	 */
	private Double initVoltage[] = new Double[15001];
	private Double nodeAngle[] = new Double[15001];
	private Double nodeInjectionU[] = new Double[15001];
	private Double nodeLoadReactive[] = new Double[15001];
	private Double activePowerMismatch[] = new Double[15001];
	private Double nodeAngleInit[] = new Double[15001];
	private Double imagParts[] = new Double[15001];
	private int nodeCount;
	private int fixedCount;
	private int branchLimitCount;
	private int closedBranchCount;
	private Long busId[] = new Long[15001];
	private String nodeNames[] = new String[15001];
	private Map nameToIndex = new HashMap();
	private String branchFromIds[] = new String[15001];
	private String branchToIds[] = new String[15001];
	private String areaNames[] = new String[15001];
	private String fromNames[] = new String[15001];
	private String busNames[] = new String[15001];
	private Long nodeTypes[] = new Long[15001];
	private Double lineR[] = new Double[15001];
	private Double lineX[] = new Double[15001];
	private Double activePower[] = new Double[15001];
	private Double lineG[] = new Double[15001];
	private Double lineTap[] = new Double[15001];
	private Double baseVoltages[] = new Double[15001];
	private String branchStations[] = new String[15001];
	private Double lineLoad[] = new Double[15001];
	private Double lineLoss[] = new Double[15001];
	private Double lineQ[] = new Double[15001];
	private int transformerCount;
	private int branchSum;
	private int areaCount;
	private int fixedCount2;
	private Integer busOrder[] = new Integer[6001];
	private Double branchConductance[] = new Double[30001];
	private Double branchSusceptance[] = new Double[30001];
	private Double branchPhaseShift[] = new Double[30001];
	private Double branchMaxFlow[] = new Double[30001];
	private Double branchCurrent[] = new Double[30001];
	private String branchFromNames[] = new String[30001];
	private String branchIdSecond[] = new String[30001];
	private String branchCircuitIds[] = new String[30001];
	private String branchCode[] = new String[30001];
	private String nodeAreas[] = new String[30001];
	private String branchDescA[] = new String[30001];
	private Integer branchFromIndex[] = new Integer[30001];
	private Integer branchToIndex[] = new Integer[30001];
	private String branchFromLabels[] = new String[30001];
	private String branchStationNames[] = new String[30001];
	private Double branchResistance[] = new Double[30001];
	private Double branchReactance[] = new Double[30001];
	private String branchFromNodeIds[] = new String[30001];
	private String branchStatus[] = new String[30001];
	private Double branchRatingA[] = new Double[30001];
	private String branchCode2[] = new String[30001];
	private Double busVoltage[] = new Double[6001];
	private String branchStation[] = new String[30001];
	private String branchOwner[] = new String[30001];
	private Double branchCharging[] = new Double[30001];
	private int branchPhase[] = new int[30001];
	private Double branchFlowLimit[] = new Double[30001];
	private Double busAngle[] = new Double[6001];
	private Double busLoadQ[] = new Double[6001];
	private Double branchFlow[] = new Double[30001];
	private Map branchIndexMap = new HashMap();
	private Double compensatorQ[] = new Double[10001];
	private Double compensatorQMin[] = new Double[10001];
	private Double compensatorQMax[] = new Double[10001];
	private int pvCount;
	private Integer busNodeIndex[] = new Integer[5001];
	private Integer busTypeFlag[] = new Integer[5001];
	private Integer busFlag2[] = new Integer[5001];
	private Double busDiagG[] = new Double[5001];
	private Double busDiagB[] = new Double[5001];
	private Double busLoadP[] = new Double[5001];
	private Double busLoadQ2[] = new Double[5001];
	private Double busDeltaP[] = new Double[5001];
	private Double busDeltaQ[] = new Double[5001];
	private Double busLimit[] = new Double[5001];
	private Double busMinV[] = new Double[5001];
	private Double busMaxV[] = new Double[5001];
	private Double busPartD[] = new Double[5001];
	private Double branchRate[] = new Double[30001];
	private int iterationCount;
	private double baseMva2;
	private double baseFreq;
	private double convergeA;
	private double convergeB;
	public int IsPutOut = 1;
	private float baseMva3 = 100.0F;
	private String calTime = "";
	private int maxIterations;
	private String iniPath;
	private float temperature;
	private String configSource;
	private List capacitorRecords = new ArrayList();
	private List busList = new ArrayList();
	private String dataSetName;

	// Loads the grid parameters from the input map, fills the node, branch and bus tables and
	// runs the power-flow solver.
	private FlowResult loadAndCalculate(Map paramMap, int method, int maxIter, String appName) {
		// This result is returned unchanged when the flag reports no convergence or when building
		// the tables throws.
		FlowResult thisResult = new FlowResult();
		Map thisMap = paramMap;
		PFntServiceImpl self = this;
		FileLogger.log("电网参数初始化...........", LogLevel.INFO);
		List flowResults = new ArrayList();
		int rb = 0;
		self.resetArrays();
		self.branchIndexMap = new HashMap();
		// The map must hold a CalibrationRecord and a SampleRecord list under their class names.
		// Neither lookup is checked for null. The transformer, line, "LX", ProfileReport and
		// CalibrationPoint entries are optional.
		CalibrationRecord thisOpt = (CalibrationRecord) thisMap
				.get(com.telveRex.model.CalibrationRecord.class.getName());
		// A count of 0 means the default of 15 iterations.
		self.maxIterations = thisOpt.count == 0 ? 15 : thisOpt.count;
		// A gain below 1 is used directly as the tolerance, with 0 falling back to 1e-4. A gain of
		// 1 or more is an exponent, so a gain of 5 gives 10^-5.
		if (thisOpt.gain < 1.0F) {
			self.tolerance = thisOpt.gain == 0.0F ? 0.0001D : thisOpt.gain;
		} else {
			self.tolerance = Math.pow(10D, -thisOpt.gain);
		}
		self.iniPath = thisOpt.note;
		// A scale of 0 means the reference temperature of 20, which makes the impedance correction
		// factor exactly 1.
		self.temperature = thisOpt.scale == 0.0F ? 20F : thisOpt.scale;
		self.configSource = thisOpt.unit;
		self.calTime = thisOpt.description;
		// The 100 default is overwritten by offset on every load, even when offset is 0.
		self.baseMva3 = thisOpt.offset;
		List buses = (List) thisMap.get(com.telveRex.model.SampleRecord.class.getName());
		SampleRecord thisBus;
		for (Iterator it = buses.iterator(); it.hasNext();) {
			thisBus = (SampleRecord) it.next();
			// Only samples with a nonzero viscosity become nodes. That value is kept in lineTap.
			if (thisBus.viscosity.doubleValue() != 0.0D) {
				self.nodeCount++;
				self.nodeNames[self.nodeCount] = thisBus.sampleId;
				// If two samples share an id, the name maps to the first node that used it.
				if (!self.nameToIndex.containsKey(self.nodeNames[self.nodeCount])) {
					self.nameToIndex.put(self.nodeNames[self.nodeCount], self.nodeCount);
				}
				// The bus id is simply the node's 1-based sequence number.
				self.busId[self.nodeCount] = Long
						.parseLong((new StringBuilder(String.valueOf(self.nodeCount))).toString());
				self.branchFromIds[self.nodeCount] = thisBus.sampleId;
				self.branchToIds[self.nodeCount] = thisBus.operatorCode;
				self.branchCode[self.nodeCount] = thisBus.sourceName;
				self.nodeAreas[self.nodeCount] = thisBus.procedureName;
				self.areaNames[self.nodeCount] = thisBus.methodName;
				self.fromNames[self.nodeCount] = thisBus.reportTag;
				self.busNames[self.nodeCount] = thisBus.qualityFlag;
				if (self.nodeCount - 2 > 0 && (self.busId[self.nodeCount] == self.busId[self.nodeCount - 1]
						|| self.busId[self.nodeCount] == self.busId[self.nodeCount - 2])) {
					self.nodeCount--;
				}
				self.nodeTypes[self.nodeCount] = thisBus.durationMs;
				self.lineR[self.nodeCount] = thisBus.flowRate.doubleValue();
				self.lineX[self.nodeCount] = thisBus.temperature.doubleValue();
				self.activePower[self.nodeCount] = new Double(thisBus.humidity.doubleValue());
				self.lineG[self.nodeCount] = new Double(thisBus.dewPoint.doubleValue());
				self.lineTap[self.nodeCount] = thisBus.viscosity.doubleValue();
				self.baseVoltages[self.nodeCount] = thisBus.density.doubleValue();
				self.branchStations[self.nodeCount] = thisBus.auditTrail;
				self.lineLoss[self.nodeCount] = thisBus.outletPressure.doubleValue();
				self.lineLoad[self.nodeCount] = thisBus.differentialPressure.doubleValue();
				// lineQ is the mean of the two pressures, so 10 and 6 give 8.
				self.lineQ[self.nodeCount] = (self.lineLoad[self.nodeCount] + self.lineLoss[self.nodeCount]) / 2D;
				self.nodeLoadReactive[self.nodeCount] = thisBus.rawSignal.doubleValue();
				self.activePowerMismatch[self.nodeCount] = thisBus.filteredSignal.doubleValue();
				self.nodeAngleInit[self.nodeCount] = thisBus.peakSignal.doubleValue();
				self.imagParts[self.nodeCount] = thisBus.meanSignal.doubleValue();
				// Compensator rows are keyed by node index. The first sample for a node opens a
				// new row, numbered by branchLimitCount, and later samples for that node add onto
				// it.
				if (thisBus.minSignal.doubleValue() != 0.0D || thisBus.stdSignal.doubleValue() != 0.0D)
					if (!self.branchIndexMap.containsKey(self.nodeCount)) {
						self.branchLimitCount++;
						self.branchIndexMap.put(self.nodeCount, self.branchLimitCount);
						self.compensatorQ[self.branchLimitCount] = thisBus.minSignal.doubleValue();
						self.compensatorQMin[self.branchLimitCount] = thisBus.stdSignal.doubleValue();
						self.compensatorQMax[self.branchLimitCount] = thisBus.maxSignal.doubleValue();
					} else {
						rb = ((Integer) self.branchIndexMap.get(self.nodeCount)).intValue();
						self.compensatorQ[rb] += thisBus.minSignal.doubleValue();
						self.compensatorQMin[rb] += thisBus.stdSignal.doubleValue();
						self.compensatorQMax[rb] += thisBus.maxSignal.doubleValue();
					}
				// These running totals cover every accepted node.
				self.baseMva2 += self.lineR[self.nodeCount];
				self.baseFreq += self.nodeLoadReactive[self.nodeCount];
				self.convergeA += self.activePowerMismatch[self.nodeCount];
				self.convergeB += self.activePower[self.nodeCount];
			}
		}

		// "LX" entries are matched to nodes by name, and names that are not found are ignored.
		// Their minSignal is subtracted rather than added, while stdSignal and maxSignal still add
		// to the node's compensator row.
		buses = (List) thisMap.get("LX");
		if (buses != null) {
			SampleRecord thisCap;
			for (Iterator it = buses.iterator(); it.hasNext();) {
				thisCap = (SampleRecord) it.next();
				if (self.nameToIndex.containsKey(thisCap.sampleId)) {
					int idx = ((Integer) self.nameToIndex.get(thisCap.sampleId)).intValue();
					if (self.branchIndexMap.containsKey(idx)) {
						rb = ((Integer) self.branchIndexMap.get(idx)).intValue();
						self.compensatorQ[rb] -= thisCap.minSignal.doubleValue();
						self.compensatorQMin[rb] += thisCap.stdSignal.doubleValue();
						self.compensatorQMax[rb] += thisCap.maxSignal.doubleValue();
					} else {
						self.branchLimitCount++;
						self.branchIndexMap.put(idx, self.branchLimitCount);
						self.compensatorQ[self.branchLimitCount] = -thisCap.minSignal.doubleValue();
						self.compensatorQMin[self.branchLimitCount] = thisCap.stdSignal.doubleValue();
						self.compensatorQMax[self.branchLimitCount] = thisCap.maxSignal.doubleValue();
					}
				}
			}

		}
		// temperature correction factor for branch impedances
		double rbInt = PlanningUtil.roundDouble(1.0D + 0.00403D * (self.temperature - 20.0F));
		// Transformers advance both transformerCount and areaCount, so the lines loaded next
		// occupy the branch rows that follow the last transformer.
		List threes = (List) thisMap.get(com.telveRex.model.FlowTestSummary.class.getName());
		if (threes != null) {
			FlowTestSummary thisThree;
			for (Iterator it = threes.iterator(); it.hasNext();) {
				thisThree = (FlowTestSummary) it.next();
				String thisI = thisThree.inletUnit.toString();
				String thisJ = thisThree.outletUnit.toString();
				// A row whose inlet and outlet are both "0" is skipped without using a slot.
				if (thisI.equals("0") && thisJ.equals("0")) {
					continue;
				}
				self.transformerCount++;
				self.areaCount++;
				self.branchFromIndex[self.transformerCount] = 0;
				self.branchToIndex[self.transformerCount] = 0;
				self.branchFromLabels[self.transformerCount] = thisThree.projectCode;
				self.branchStationNames[self.transformerCount] = thisThree.customerName;
				String fromNode = thisThree.shiftLabel.toString();
				String toNode = thisThree.testerName.toString();
				if (self.nameToIndex.containsKey(fromNode)) {
					self.branchFromIndex[self.transformerCount] = ((Integer) self.nameToIndex.get(fromNode))
							.intValue();
				}
				if (self.nameToIndex.containsKey(toNode)) {
					self.branchToIndex[self.transformerCount] = ((Integer) self.nameToIndex.get(toNode)).intValue();
				}
				// If either end names an unknown node, its index stays 0 and the row is taken
				// back. The next transformer then overwrites that slot.
				if (self.branchFromIndex[self.transformerCount].intValue() == 0
						|| self.branchToIndex[self.transformerCount].intValue() == 0) {
					self.areaCount--;
					self.transformerCount--;
				} else {
					self.branchFromNodeIds[self.transformerCount] = thisThree.reportId;
					self.branchFromNames[self.transformerCount] = thisThree.reportId;
					self.branchIdSecond[self.transformerCount] = thisThree.customerCode;
					self.branchCircuitIds[self.transformerCount] = thisThree.siteCode;
					self.branchStatus[self.transformerCount] = thisThree.unitCode;
					self.branchPhase[self.transformerCount] = thisThree.channelCount;
					self.branchRatingA[self.transformerCount] = thisThree.peakValue;
					self.branchStation[self.transformerCount] = thisThree.stationCode;
					self.branchOwner[self.transformerCount] = thisThree.flowUnit;
					self.branchCode2[self.transformerCount] = thisThree.ambientLabel;
					double rt = thisThree.ambientTemp * rbInt;
					double xt = thisThree.ambientPressure.doubleValue() * rbInt;
					// A zero reactance is replaced by R = X = 1e-7 so that the divisions below
					// stay finite. With those values G = 5e6, B = -5e6 and -1/X = -1e7.
					if (xt != 0.0D) {
						self.branchResistance[self.transformerCount] = rt;
						self.branchReactance[self.transformerCount] = xt;
					} else {
						self.branchResistance[self.transformerCount] = 1.0E-07D;
						self.branchReactance[self.transformerCount] = 1.0E-07D;
						System.out.println((new StringBuilder("变压器参数：首端节点=")).append(fromNode)
								.append("  末端节点=").append(toNode).append(" X=")
								.append(self.branchReactance[self.transformerCount]).toString());
					}
					// G = R / (R² + X²). For example, R = 0.01 and X = 0.1 give a denominator of
					// 0.0101 and G ≈ 0.990.
					self.branchConductance[self.transformerCount] = self.branchResistance[self.transformerCount]
							/ (self.branchResistance[self.transformerCount]
									* self.branchResistance[self.transformerCount]
									+ self.branchReactance[self.transformerCount]
											* self.branchReactance[self.transformerCount]);
					// B = -X / (R² + X²). With the same numbers, B ≈ -9.90.
					self.branchSusceptance[self.transformerCount] = -self.branchReactance[self.transformerCount]
							/ (self.branchResistance[self.transformerCount]
									* self.branchResistance[self.transformerCount]
									+ self.branchReactance[self.transformerCount]
											* self.branchReactance[self.transformerCount]);
					// An infinite or NaN value here is only printed. The row is kept and loading
					// goes on.
					self.branchRate[self.transformerCount] = -1D / self.branchReactance[self.transformerCount];
					if (Double.isInfinite(self.branchRate[self.transformerCount].doubleValue())
							|| Double.isNaN(self.branchRate[self.transformerCount].doubleValue())) {
						System.out
								.println((new StringBuilder("Tname=")).append(self.branchFromNodeIds[self.transformerCount]).append(" X=")
										.append(self.branchReactance[self.transformerCount]).toString());
					}
					self.branchPhaseShift[self.transformerCount] = thisThree.inletFlow.doubleValue();
					// Ends are stored with the lower node index first. Swapping them also negates
					// the phase shift and exchanges the two end labels, so the branch keeps its
					// meaning.
					if (self.branchFromIndex[self.areaCount].intValue() > self.branchToIndex[self.areaCount]
							.intValue()) {
						int tmp = self.branchToIndex[self.areaCount].intValue();
						self.branchToIndex[self.areaCount] = self.branchFromIndex[self.areaCount];
						self.branchFromIndex[self.areaCount] = Integer.valueOf(tmp);
						self.branchPhaseShift[self.transformerCount] = -self.branchPhaseShift[self.transformerCount]
								.doubleValue();
						String temp = self.branchStationNames[self.areaCount];
						self.branchStationNames[self.areaCount] = self.branchFromLabels[self.areaCount];
						self.branchFromLabels[self.areaCount] = temp;
					}
					self.branchMaxFlow[self.transformerCount] = thisThree.repeatability.doubleValue();
					self.branchFlow[self.transformerCount] = thisThree.nominalFlow.doubleValue();
					self.branchDescA[self.transformerCount] = thisThree.serialNumber;
					// Without both tap limits, the row is complete except for tap registration, so
					// skipping the rest is enough.
					if (thisThree.outletFlow == null || thisThree.pressureDrop == null)
						continue;
					double tmin = thisThree.outletFlow.doubleValue();
					double tmax = thisThree.pressureDrop.doubleValue();
					// A transformer enters the tap list only when outletFlow is neither 0 nor 1
					// and exceeds pressureDrop by more than 1e-4. For example, 1.1 and 0.9
					// qualify, and the list stores the absolute values.
					if (tmin != 0.0D && tmin != 1.0D && tmin - tmax > 0.0001D) {
						self.fixedCount2++;
						self.busOrder[self.fixedCount2] = Integer.valueOf(self.transformerCount);
						self.busVoltage[self.fixedCount2] = Double
								.valueOf(Math.abs(self.branchPhaseShift[self.transformerCount].doubleValue()));
						self.busAngle[self.fixedCount2] = Double.valueOf(Math.abs(thisThree.outletFlow.doubleValue()));
						self.busLoadQ[self.fixedCount2] = Double
								.valueOf(Math.abs(thisThree.pressureDrop.doubleValue()));
					}
				}
			}

		}
		// Line rows continue numbering after the transformers through areaCount, while branchSum
		// counts lines alone.
		List fours = (List) thisMap.get(com.telveRex.model.MeasurementRecord.class.getName());
		if (fours != null) {
			MeasurementRecord thisFour;
			for (Iterator it = fours.iterator(); it.hasNext();) {
				thisFour = (MeasurementRecord) it.next();
				String thisI = thisFour.gasType.toString();
				String thisJ = thisFour.reportNote.toString();
				// Unlike the transformer check, the ends are trimmed before being compared with
				// "0".
				if (thisI.trim().equals("0") && thisJ.trim().equals("0")) {
					continue;
				}
				self.areaCount++;
				self.branchSum++;
				self.branchFromIndex[self.areaCount] = 0;
				self.branchToIndex[self.areaCount] = 0;
				self.branchFromLabels[self.areaCount] = thisFour.projectCode;
				self.branchStationNames[self.areaCount] = thisFour.customerName;
				String fromNode = thisFour.unitLabel.toString();
				String toNode = thisFour.channelName.toString();
				if (self.nameToIndex.containsKey(fromNode)) {
					self.branchFromIndex[self.areaCount] = ((Integer) self.nameToIndex.get(fromNode)).intValue();
				}
				if (self.nameToIndex.containsKey(toNode)) {
					self.branchToIndex[self.areaCount] = ((Integer) self.nameToIndex.get(toNode)).intValue();
				}
				// Here the ends are ordered before the unknown-node check, and no phase sign
				// changes with the swap. An unknown end, having index 0, always ends up in
				// branchFromIndex.
				if (self.branchFromIndex[self.areaCount].intValue() > self.branchToIndex[self.areaCount]
						.intValue()) {
					rb = self.branchToIndex[self.areaCount].intValue();
					self.branchToIndex[self.areaCount] = self.branchFromIndex[self.areaCount];
					self.branchFromIndex[self.areaCount] = Integer.valueOf(rb);
					String temp = self.branchStationNames[self.areaCount];
					self.branchStationNames[self.areaCount] = self.branchFromLabels[self.areaCount];
					self.branchFromLabels[self.areaCount] = temp;
				}

				// If either end is unknown, the row is taken back and its slot is reused by the
				// next line.
				if (self.branchFromIndex[self.areaCount].intValue() == 0
						|| self.branchToIndex[self.areaCount].intValue() == 0) {
					self.areaCount--;
					self.branchSum--;
				} else {
					self.branchFromNames[self.areaCount] = thisFour.siteName;
					self.branchIdSecond[self.areaCount] = thisFour.operatorName;
					self.branchCircuitIds[self.areaCount] = thisFour.deviceSerial;
					self.branchStatus[self.areaCount] = thisFour.deviceModel;
					self.branchCharging[self.areaCount] = thisFour.ambientTemp;
					self.branchPhase[self.areaCount] = thisFour.sampleCount;
					self.branchFlowLimit[self.areaCount] = thisFour.massFlow;
					// If either code is empty, both joined fields are blank. Otherwise they read
					// "status@error" and "firmware@hardware".
					if ("".equals(thisFour.statusCode) || "".equals(thisFour.errorMessage)) {
						self.branchStation[self.areaCount] = "";
						self.branchOwner[self.areaCount] = "";
					} else {
						self.branchStation[self.areaCount] = (new StringBuilder(String.valueOf(thisFour.statusCode)))
								.append("@").append(thisFour.errorMessage).toString();
						self.branchOwner[self.areaCount] = (new StringBuilder(
								String.valueOf(thisFour.firmwareVersion))).append("@").append(thisFour.hardwareVersion)
										.toString();
					}
					double rt = thisFour.minReading * rbInt;
					double xt = thisFour.maxReading.doubleValue() * rbInt;
					// The same 1e-7 substitution for a zero reactance is applied as for
					// transformers.
					if (xt != 0.0D) {
						self.branchResistance[self.areaCount] = rt;
						self.branchReactance[self.areaCount] = xt;
					} else {
						self.branchResistance[self.areaCount] = 1.0E-07D;
						self.branchReactance[self.areaCount] = 1.0E-07D;
						System.out.println((new StringBuilder("线路参数：首端节点=")).append(fromNode).append("  末端节点=")
								.append(toNode).append(" X=").append(self.branchReactance[self.areaCount]).toString());
					}
					self.branchConductance[self.areaCount] = self.branchResistance[self.areaCount]
							/ (self.branchResistance[self.areaCount]
									* self.branchResistance[self.areaCount]
									+ self.branchReactance[self.areaCount]
											* self.branchReactance[self.areaCount]);
					self.branchSusceptance[self.areaCount] = -self.branchReactance[self.areaCount]
							/ (self.branchResistance[self.areaCount]
									* self.branchResistance[self.areaCount]
									+ self.branchReactance[self.areaCount]
											* self.branchReactance[self.areaCount]);
					self.branchRate[self.areaCount] = -1D / self.branchReactance[self.areaCount];
					if (Double.isInfinite(self.branchRate[self.areaCount].doubleValue())
							|| Double.isNaN(self.branchRate[self.areaCount].doubleValue())) {
						System.out.println((new StringBuilder("NAMI=")).append(fromNode).append("  NAMJ=")
								.append(toNode).append(" X=").append(self.branchReactance[self.areaCount])
								.toString());
					}
					// The offset is stored negated.
					self.branchPhaseShift[self.areaCount] = -thisFour.zeroOffset;
					self.branchDescA[self.areaCount] = thisFour.serialNumber;
					self.branchFlow[self.areaCount] = thisFour.targetFlow.doubleValue();
					self.branchMaxFlow[self.areaCount] = thisFour.volume.doubleValue();
					self.branchCurrent[self.areaCount] = thisFour.massFlow.doubleValue();
				}
			}

		}
		// Bus rows follow node order. Type 0 and type -1 nodes always get a row, and they are also
		// counted in closedBranchCount and fixedCount respectively. A type 1 node gets a row only
		// if lineR or lineX is nonzero. Nodes of any other type get no row.
		for (int ni = 1; ni <= self.nodeCount; ni++) {
			if (self.nodeTypes[ni].longValue() == 0L) {
				self.pvCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(0);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				self.busLimit[self.pvCount] = self.lineTap[ni];
				self.busDeltaP[self.pvCount] = self.lineR[ni];
				self.busDeltaQ[self.pvCount] = self.lineX[ni];
				self.busDiagG[self.pvCount] = self.nodeLoadReactive[ni];
				self.busLoadP[self.pvCount] = self.activePowerMismatch[ni];
				self.busDiagB[self.pvCount] = self.nodeAngleInit[ni];
				self.busLoadQ2[self.pvCount] = self.imagParts[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
				self.closedBranchCount++;
			}
			if (self.nodeTypes[ni].longValue() == -1L) {
				self.pvCount++;
				self.fixedCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(-1);
				self.busLimit[self.pvCount] = self.lineTap[ni];
				self.busDeltaP[self.pvCount] = self.lineR[ni];
				self.busDeltaQ[self.pvCount] = self.lineX[ni];
				self.busDiagG[self.pvCount] = self.nodeLoadReactive[ni];
				self.busLoadP[self.pvCount] = self.activePowerMismatch[ni];
				self.busDiagB[self.pvCount] = self.nodeAngleInit[ni];
				self.busLoadQ2[self.pvCount] = self.imagParts[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
			}
			if (self.nodeTypes[ni].longValue() == 1L
					&& (self.lineR[ni].doubleValue() != 0.0D || self.lineX[ni].doubleValue() != 0.0D)) {
				self.pvCount++;
				self.busNodeIndex[self.pvCount] = Integer.valueOf(ni);
				self.busFlag2[self.pvCount] = Integer.valueOf(0);
				self.busTypeFlag[self.pvCount] = Integer.valueOf(1);
				self.busLimit[self.pvCount] = self.lineTap[ni];
				self.busDeltaP[self.pvCount] = self.lineR[ni];
				self.busDeltaQ[self.pvCount] = self.lineX[ni];
				self.busDiagG[self.pvCount] = self.nodeLoadReactive[ni];
				self.busLoadP[self.pvCount] = self.activePowerMismatch[ni];
				self.busDiagB[self.pvCount] = self.nodeAngleInit[ni];
				self.busLoadQ2[self.pvCount] = self.imagParts[ni];
				self.busMinV[self.pvCount] = self.initVoltage[ni];
				self.busMaxV[self.pvCount] = self.nodeAngle[ni];
				self.busPartD[self.pvCount] = self.nodeInjectionU[ni];
			}
		}

		// The list is replaced only when the key is present. Otherwise the list from an earlier
		// load stays in place.
		if (thisMap.containsKey(com.telveRex.model.ProfileReport.class.getName())) {
			self.capacitorRecords = new ArrayList();
			List caps = (List) thisMap.get(com.telveRex.model.ProfileReport.class.getName());
			for (Iterator it = caps.iterator(); it.hasNext(); self.capacitorRecords.add((ProfileReport) it.next()))
				;
		}
		// As above, busList keeps its earlier contents when the key is absent.
		if (thisMap.containsKey(com.telveRex.model.CalibrationPoint.class.getName())) {
			self.busList = new ArrayList();
			List db = (List) thisMap.get(com.telveRex.model.CalibrationPoint.class.getName());
			for (Iterator it = db.iterator(); it.hasNext(); self.busList.add((CalibrationPoint) it.next()))
				;
		}
		if (new Integer(1).intValue() == 0) {
			FileLogger.log("请检查节点类型参数.....!", LogLevel.WARN);
			return thisResult;
		}
		// The data text is written before the matrices are built, and only when IsPutOut is 1.
		if (IsPutOut == 1) {
			buildDataText();
		}
		// Order matters here. The Jacobian structure is built first, excludedNodes is emptied, and
		// only then is the sparse matrix built, so no entries from earlier steps reach it.
		buildJacobianStructure();
		self.excludedNodes.clear();
		buildSparseMatrix();
		try {
			// Result tables are built only when the solver left the static convergence flag set.
			// Either way, the iteration count is logged.
			if (FlowResult) {
				thisResult = self.buildResultTables(method);
				Calendar calen = Calendar.getInstance();
				FileLogger.log((new StringBuilder("潮流计算迭代")).append(self.iterationCount).append("次，计算收敛！")
						.toString(), LogLevel.INFO);
				FileLogger.log("潮流计算完毕............", LogLevel.INFO);
			} else {
				FileLogger.log((new StringBuilder("潮流计算迭代")).append(self.iterationCount).append("次，计算不收敛！")
						.toString(), LogLevel.INFO);
				FileLogger.log("潮流计算不收敛.......", LogLevel.ERROR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thisResult;
	}


}
