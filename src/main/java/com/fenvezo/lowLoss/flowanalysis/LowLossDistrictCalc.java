/*
 * Computes theoretical low-voltage losses for transformer districts, one district at a time, and
 * writes each district's result to a tab-separated text file. The two public entry points turn a
 * comma-separated id string into a list. One uses a ready LowControlArea, the other loads one from
 * files, and both hand it to calcDistricts. calcDistricts points the shared FileLogger at a
 * per-district log. calcDistrict then runs every time point through flow analysis, report
 * building, mid-file writing and load-flow calculation. buildResult sums the successful time
 * points into line, node and district figures, writeResultFile writes them out, and the district
 * log is read back into the returned result.
 */
package com.fenvezo.lowLoss.flowanalysis;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.calc.LoadFlowCalculator;
import com.fenvezo.loss10Kv.calc.MidFileWriter;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.fenvezo.loss10Kv.loadflow.LineResult;
import com.fenvezo.loss10Kv.loadflow.NodeResult;
import com.fenvezo.loss10Kv.loadflow.PhaseResult;
import com.fenvezo.lowLoss.lineSegment.LoadLossReport;
import com.fenvezo.lowLoss.service.LowControlAreaLoader;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.lowLoss.TransformerDistrict;
import com.telveRex.result.model.lowLoss.LossDistrictDayCalc;
import com.telveRex.result.model.lowLoss.LowCalResultAndLog;
import com.telveRex.service.impl.CalGridLoss;
import com.telveRex.service.impl.Complex_RI;
import com.telveRex.service.impl.PlanningUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state between calls that the calculation reads. Per-district paths and results travel
 * through method arguments and the static FileLogger, so the logger configuration set in
 * calcDistricts is what ties each district's messages to its own file.
 */
public final class LowLossDistrictCalc {

	private CalGridLoss gridLoss;

	private String dataPath;

	private TheoCalcLog log;

	private TheoCalcLogList logList;

	public LowLossDistrictCalc() {
		new TheoCalcLogList();
	}

	/**
	 * Works on an already built control area. An id string such as "T1,T2" becomes the list [T1,
	 * T2], and the returned list holds one LowCalResultAndLog per listed id, in the same order.
	 * dataPath is used as the prefix for every per-district file.
	 */
	public final List calcByTqIds(String tqIds_str, LowControlArea lowControlArea, String deptCode, String deptName, String dataPath) {
		List spgTraIdList = new ArrayList();
		// String.split drops trailing empty strings, so "T1,T2," yields two ids. An empty string
		// yields one empty id, which calcDistricts reports as absent from the model.
		String[] spgTraIds = tqIds_str.split(",");
		for (int i = 0; i < spgTraIds.length; i++)
			spgTraIdList.add(spgTraIds[i]);
		List districtResults = calcDistricts(spgTraIdList, lowControlArea, deptCode, deptName, dataPath);
		
		FileLogger.log("计算结束......", LogLevel.INFO);
		return districtResults;
	}

	/**
	 * Builds the control area from files under currPath before calculating. Results are written
	 * with dataPath as the file prefix, so the input and output locations are independent.
	 */
	public final List calcByModel(String tqIds_str, String deptCode, String deptName, String currPath, String dataPath)
	{
		LowControlAreaLoader reader = new LowControlAreaLoader();
		List spgTraIdList = new ArrayList();
		String[] spgTraIds = tqIds_str.split(",");
		for (int i = 0; i < spgTraIds.length; i++)
			spgTraIdList.add(spgTraIds[i]);
		// Setting the allowed ids before loadFile means the loader sees the requested district
		// list while it reads. The cast requires the list to be an ArrayList, which it is because
		// it is created a few lines above.
		reader.allowedSubStations = ((ArrayList)spgTraIdList);
		// Must run before the copy below, since every value copied into the control area is read
		// from fields that loadFile fills in.
		reader.loadFile(currPath, deptName);
		// Copies each loaded field one by one into a fresh LowControlArea. A field added to the
		// loader but not copied here would be missing from the calculation.
		LowControlArea lowControlArea = new LowControlArea();
		lowControlArea.setCalMethod(reader.calMethod);
		lowControlArea.setMtime(reader.mtime);
		lowControlArea.setCalTime(reader.calTime);
		lowControlArea.setTqMap(reader.tqMap);
		lowControlArea.setSpgDisTraList(reader.spgDisTraList);
		lowControlArea.setSegList(reader.segList);
		lowControlArea.setUserList(reader.userList);
		lowControlArea.setAnalogs(reader.analogs);
		lowControlArea.setDevicesMap(reader.devicesMap);
		lowControlArea.setBasePower(reader.basePower);
		lowControlArea.setIterations(reader.iterations);
		lowControlArea.setDeviation(reader.deviation);
		lowControlArea.setTemperature(reader.temperature);
		lowControlArea.setOtherLoss(reader.otherLoss);
		lowControlArea.setSpgDisTraMap(reader.spgDisTraMap);
		lowControlArea.setSpgSegmentLineMap(reader.spgSegmentLineMap);
		lowControlArea.setBaseVoltageMap(reader.baseVoltageMap);
		List districtResults = calcDistricts(spgTraIdList, lowControlArea, deptCode, deptName, dataPath);
		
		FileLogger.log("计算结束......", LogLevel.INFO);
		return districtResults;
	}

	/**
	 * Returns exactly one entry per id, duplicates included. A missing district still gets an
	 * entry that carries only its log, and a found one gets the full calculation result.
	 */
	public final List calcDistricts(List districtIds, LowControlArea lowControlArea, String deptCode, String deptName, String currPath) {
		List results = new ArrayList();
		for (String id : (List<String>)districtIds) {

			// The prefix and id are joined with no separator, so "/out/" with id "T1" gives
			// "/out/T1", which then gets "_log.txt" and "_result.txt" appended. A prefix without a
			// trailing separator produces names like "/outT1".
			String dataPath = (currPath + id);
			// The logger is global, so it is repointed for every district before anything is
			// logged. Otherwise this district's messages would land in the previous district's
			// file, and readLogs would return the wrong text.
			FileLogger.setLogFilePath(dataPath + "_log.txt");
			FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
			File logFile = new File(FileLogger.getLogFilePath());
			// Deletes any log left from an earlier run, so the log list later read back holds only
			// this run's messages for the district.
			logFile.delete();

			// The lookup key is the same id later used for the SpgDisTra map in calcDistrict, so
			// both maps must be keyed by district id.
			TransformerDistrict district = (TransformerDistrict) lowControlArea.getTqMap().get(id);
			LowCalResultAndLog result = new LowCalResultAndLog();
			if (district == null) {
				FileLogger.log(
						FileLogger.marker + "配变" + id + "不存在于计算模型中,不能计算\r\n", LogLevel.INFO);
				result.setLogList(FileLogger.readLogs(LogLevel.INFO));
				results.add(result);
			} else {
				String tqName = district.getTqName();
				FileLogger.log(FileLogger.marker + tqName + "计算过程信息如下：", LogLevel.INFO);
				// The per-district path, not the bare prefix, is passed on, so the mid file and
				// result file sit next to this district's log.
				result = calcDistrict(id, lowControlArea, deptCode, deptName, dataPath);
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * Produces one result for one district. It tries every time point, keeps only those whose load
	 * flow succeeded, and reports success when at least one did.
	 */
	private LowCalResultAndLog calcDistrict(String districtId, LowControlArea lowControlArea, String deptCode, String deptName, String dataPath)
	{
		new LowCalResultAndLog();
		new CalcResult();
		String mtime = lowControlArea.getMtime();

		// mtime lists time points separated by dashes, so "1-12-24" gives three time points. Each
		// segment must parse as an integer, or Integer.parseInt throws and stops the whole
		// district.
		String[] mtimes = mtime.split("-");
		float temperature = lowControlArea.getTemperature();
		int iterations = lowControlArea.getIterations();
		String dataTime = lowControlArea.getCalTime();
		float deviation = lowControlArea.getDeviation();
		TransformerDistrict district = (TransformerDistrict) lowControlArea.getTqMap()
				.get(districtId);
		SpgDisTra spgDisTra = (SpgDisTra) lowControlArea.getSpgDisTraMap().get(districtId);
		String calMethod = lowControlArea.getCalMethod();

		LowLossFlowAnalyzer analyzer = new LowLossFlowAnalyzer();
		// Arrays are sized for all time points but are filled densely through mtime_Count. If
		// three time points run and the second fails, slots 0 and 1 hold the first and third
		// results and slot 2 stays null.
		PhaseResult[] phaseResults = new PhaseResult[mtimes.length];
		Map[] lineResultMaps = new Map[mtimes.length];
		Map[] nodeResultMaps = new Map[mtimes.length];
		// Tracing the padding: "1" becomes "0010001" and "12" becomes "0010012". A value of 100 or
		// more gets the shorter prefix and so ends up one character longer.
		int mtime_Count = 0;for (int i = 0; i < mtimes.length; i++) {
			// time codes are zero-padded to a fixed width
			String mTime;if (Integer.parseInt(mtimes[i]) < 10)
				mTime = "001000" + mtimes[i];
			else
				mTime = "00100" + mtimes[i];
			FileLogger.log(FileLogger.marker + mtimes[i] + "时刻的计算开始：", LogLevel.INFO);
			// A null result from the analyzer skips this time point silently, apart from the start
			// message already logged.
			CalcResult vo1 = analyzer.analyzeLowLoss(dataTime, districtId, mTime, lowControlArea);
			if (vo1 != null) {
				CalcResult vo2 = vo1;
				LoadLossReport loadReport = new LoadLossReport();

				LowControlArea tqControlArea = vo2.getTqControlArea();
				// Device lists are taken from the control area returned by the analyzer, not from
				// the one passed in. So the report uses whatever district-specific area the
				// analysis built.
				Map devices = (Map) tqControlArea.getDevicesMap().get("20147");
				CalcResult calcResult = vo2;

				// The report turns the bus map, flow lines and transformer flows into node rows.
				// Either a failed build or an empty row list nulls calcResult, which skips the
				// load flow for this time point.
				if (!loadReport.buildReport(vo1.getBusMap(), devices, vo1.getFlowLine(), 
						vo1.getFlowTransfor(), dataTime, 0, 
						vo1.getBasePower().floatValue(), 
						vo1.getBaseVoltages(), mTime, vo1.getPhymodel(), tqControlArea, districtId))
				{
					System.out.println("节点数据加载失败!");
					FileLogger.log("节点数据加载失败!", LogLevel.ERROR);
					calcResult = null;
				} else if (loadReport.rows.size() == 0) {
					FileLogger.log("设备加载失败，节点数为0!", LogLevel.ERROR);
					calcResult = null;
				} else {
					// On success the analyzer result is reused as the calculation input, with its
					// node data replaced by the report rows.
					vo2.setFlowNode(loadReport.rows);
				}
				CalcResult calPar = calcResult;

				if (calPar != null) {
					CalcResult cacPar = calPar;
					// The data path is stored in the result before the mid file is written, so the
					// written file can carry its own location.
					cacPar.setIniDataPath(dataPath);

					MidFileWriter arwf = new MidFileWriter();
					// The load flow reads its input from the path the writer returns, so writing
					// must finish before calculate is called.
					String iniFilePath = arwf.writeMidFile(calPar, dataPath);

					LoadFlowCalculator calaulator = new LoadFlowCalculator(district, deptCode, dataTime, calMethod);

					LoadFlowCalculator calaulator1 = calaulator;
					// calaulator1 is the same object as calaulator, so district mode is switched
					// on for the instance that runs calculate.
					calaulator1.districtMode = true;
					CalcResult acpr = calaulator.calculate(iniFilePath, temperature, iterations, deviation);

					// A failed calculation only logs. mtime_Count does not advance, so the next
					// success reuses the same array slot.
					if (!acpr.calSuc) {
						FileLogger.log(
								FileLogger.marker + "计算失败！", LogLevel.ERROR);
					} else {
						FileLogger.log(
								FileLogger.marker + "计算成功！", LogLevel.INFO);
						// Summary, line results and node results are stored at the same index, so
						// slot k of all three arrays always comes from the same time point.
						phaseResults[mtime_Count] = acpr.summary;
						lineResultMaps[mtime_Count] = acpr.lineResults;
						nodeResultMaps[mtime_Count] = acpr.nodeResults;

						mtime_Count++;
						FileLogger.log(FileLogger.marker + 
								mtimes[i] + "时刻的计算结束!", LogLevel.INFO);
					}
				}
			}
		}
		FileLogger.log(FileLogger.marker + 
				district.getTqName() + "计算结束!", LogLevel.INFO);
		FileLogger.log(FileLogger.marker + 
				"\r\n", LogLevel.INFO);
		// Only the first mtime_Count slots of each array are filled. buildResult skips the null
		// tail and returns an empty result when slot 0 is null, which happens when no time point
		// succeeded.
		LowCalResultAndLog resultAndLog = buildResult(
				district, spgDisTra, phaseResults, nodeResultMaps, lineResultMaps, 
				deptCode, deptName, 
				dataTime, 
				calMethod);

		String resultFilePath = dataPath;
		// The result file is written before the logs are read back, so the result-file messages
		// appear in the returned log list.
		writeResultFile(resultAndLog, resultFilePath);
		resultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
		// True when at least one time point succeeded.
		resultAndLog.setCalSuccess(mtime_Count > 0);
		resultAndLog.setMtime(lowControlArea.getMtime());
		resultAndLog.setSpgTraId(districtId);
		return resultAndLog;
	}

	/**
	 * Sums the successful time points. Phase totals, per-segment line values and currents are
	 * added across time, while node values and segment ids are overwritten, so the last successful
	 * time point wins for those.
	 */
	private static LowCalResultAndLog buildResult(TransformerDistrict district, SpgDisTra spgDisTra, PhaseResult[] phases, Map[] nodeMaps,
			Map[] lineMaps, String deptCode, String deptName, String dataTime, String calM) {
		LowCalResultAndLog thre = new LowCalResultAndLog();
		// Because successes are packed from index 0, a null in slot 0 means none succeeded. In
		// that case an empty result with no totals or maps is returned.
		if ((phases[0] == null) || 
				(nodeMaps[0] == null) || 
				(lineMaps[0] == null)) {
			return thre;
		}
		double dzPA = 0.0D;
		double dzPR = 0.0D;

		double dzCoper = 0.0D;
		double fzI = 0.0D;
		double lineI = 0.0D;

		String voltageId = "";
		// Each value is rounded before it is added. With two time points of line loss 1.234 and
		// 2.345, the total is the sum of the two rounded values rather than the rounded sum.
		for (int j = 0; j < phases.length; j++) {
			if (phases[j] != null) {
				dzPA += PlanningUtil.roundDouble(phases[j].activeSupply);
				dzPR += PlanningUtil.roundDouble(phases[j].reactiveSupply);
				PlanningUtil.roundDouble(phases[j].copperLoss);
				PlanningUtil.roundDouble(phases[j].ironLoss);
				dzCoper += PlanningUtil.roundDouble(phases[j].lineLoss);
				fzI += PlanningUtil.roundDouble(phases[j].loadCurrent);
				lineI += PlanningUtil.roundDouble(phases[j].maxCurrent);
				PlanningUtil.roundDouble(phases[j].voltageQualifiedRate);
				// Keeps the line id of the last non-null phase summary. The node loop further down
				// overwrites it again.
				voltageId = phases[j].lineId;
			}
		}
		Map disTranMap = district.getSpgDisTraMap();

		SpgDisTra dis = null;
		// Only the entry visited last in the map's key order is kept. With a single transformer in
		// the district that is simply that transformer, and every count and length below comes
		// from it.
		for (String tranId : (String[])disTranMap.keySet().toArray(new String[0])) {
			dis = (SpgDisTra)disTranMap.get(tranId);
		}

		// User counts add each user's getUserNum, cast to int after each addition. For example, a
		// user of type 0300807 with 3 and another user with 5 give 3 three-phase and 5
		// single-phase.
		Map userMap = dis.getSpgUserMap();
		int twoWireUserNum = 0;

		int threeWireUserNum = 0;
		for (String userId : (String[])userMap.keySet().toArray(new String[0])) {
			SpgUser user = (SpgUser)userMap.get(userId);
			// user type 0300807 is counted as three-phase, all others as single-phase
			if ("0300807".equals(user.getType()))
				threeWireUserNum = (int)(threeWireUserNum + user.getUserNum());
			else {
				twoWireUserNum = (int)(twoWireUserNum + user.getUserNum());
			}
		}

		// All per-segment arrays are sized from the first time point's map. Slot t relies on every
		// later map listing the same segments in the same key order, and on none having more
		// entries than the first.
		double[] Sia_R = new double[lineMaps[0].size()];
		double[] Sia_J = new double[lineMaps[0].size()];

		double[] Sja_R = new double[lineMaps[0].size()];
		double[] Sja_J = new double[lineMaps[0].size()];

		double[] Sib_R = new double[lineMaps[0].size()];
		double[] Sib_J = new double[lineMaps[0].size()];

		double[] Sjb_R = new double[lineMaps[0].size()];
		double[] Sjb_J = new double[lineMaps[0].size()];

		double[] Sic_R = new double[lineMaps[0].size()];
		double[] Sic_J = new double[lineMaps[0].size()];

		double[] Sjc_R = new double[lineMaps[0].size()];
		double[] Sjc_J = new double[lineMaps[0].size()];

		double[] IaL = new double[lineMaps[0].size()];
		double[] IbL = new double[lineMaps[0].size()];
		double[] IcL = new double[lineMaps[0].size()];

		double[] IaLangle = new double[lineMaps[0].size()];
		double[] IbLangle = new double[lineMaps[0].size()];
		double[] IcLangle = new double[lineMaps[0].size()];

		double[] PL_LOSS_SA = new double[lineMaps[0].size()];
		double[] PL_LOSS_SB = new double[lineMaps[0].size()];
		double[] PL_LOSS_SC = new double[lineMaps[0].size()];

		double[] PL_LOSS_SRE = new double[lineMaps[0].size()];
		double[] PL_LOSS_SIM = new double[lineMaps[0].size()];

		String[] LineIDs = new String[lineMaps[0].size()];
		String[] LineNames = new String[lineMaps[0].size()];

		int[] FNODEID = new int[lineMaps[0].size()];
		int[] TNODEID = new int[lineMaps[0].size()];
		// Null maps are skipped, but nulls only occur after the last success because slots are
		// filled densely.
		for (int i = 0; i < lineMaps.length; i++) {
			if (lineMaps[i] != null) {
				int t = 0;
				// t is reset for every time point, so the k-th segment in each map adds into the
				// same slot. Currents, angles, losses and end powers are therefore totals across
				// time points.
				for (String id : (String[])lineMaps[i].keySet().toArray(new String[0])) {
					LineResult line = (LineResult)lineMaps[i].get(id);

					Sia_R[t] += PlanningUtil.roundDouble(line.fromReactiveA);

					Sia_J[t] += PlanningUtil.roundDouble(line.fromActiveA);

					Sja_R[t] += PlanningUtil.roundDouble(line.toReactiveA);

					Sja_J[t] += PlanningUtil.roundDouble(line.toActiveA);

					Sib_R[t] += PlanningUtil.roundDouble(line.fromReactiveB);

					Sib_J[t] += PlanningUtil.roundDouble(line.fromActiveB);

					Sjb_R[t] += PlanningUtil.roundDouble(line.toReactiveB);

					Sjb_J[t] += PlanningUtil.roundDouble(line.toActiveB);

					Sic_R[t] += PlanningUtil.roundDouble(line.fromReactiveC);

					Sic_J[t] += PlanningUtil.roundDouble(line.fromActiveC);

					Sjc_R[t] += PlanningUtil.roundDouble(line.toReactiveC);

					Sjc_J[t] += PlanningUtil.roundDouble(line.toActiveC);

					IaL[t] += PlanningUtil.roundDouble(line.currentA);
					IbL[t] += PlanningUtil.roundDouble(line.currentB);
					IcL[t] += PlanningUtil.roundDouble(line.currentC);
					IaLangle[t] += PlanningUtil.roundDouble(line.currentAngleA);
					IbLangle[t] += PlanningUtil.roundDouble(line.currentAngleB);
					IcLangle[t] += PlanningUtil.roundDouble(line.currentAngleC);
					PL_LOSS_SA[t] += PlanningUtil.roundDouble(line.lossA);
					PL_LOSS_SB[t] += PlanningUtil.roundDouble(line.lossB);
					PL_LOSS_SC[t] += PlanningUtil.roundDouble(line.lossC);
					PL_LOSS_SRE[t] += PlanningUtil.roundDouble(line.activeLoss);
					PL_LOSS_SIM[t] += PlanningUtil.roundDouble(line.reactiveLoss);
					// Ids, names and end nodes are assigned rather than added, so they take the
					// values of the last map visited.
					LineIDs[t] = id;
					LineNames[t] = line.segmentName;
					FNODEID[t] = line.fromNode;
					TNODEID[t] = line.toNode;
					t++;
				}
			}
		}
		Map lineMap = new HashMap();

		// Segment lengths come from the chosen transformer's segment map. A result id with no
		// matching segment adds nothing to the total, and lengths are summed once per segment, not
		// per time point.
		Map disLineMap = dis.getSpgSegmentLineMap();
		float length = 0;
		// Rebuilds one LineResult per slot from the summed arrays and keys it by segment id. A
		// repeated id keeps only the later slot.
		for (int i = 0; i < lineMaps[0].size(); i++) {
			LineResult lineRestlt = new LineResult();
			SpgSegmentLine line = (SpgSegmentLine)disLineMap.get(LineIDs[i]);
			if (line != null) {
				length = length + line.getLength();
			}
			lineRestlt.segmentId = LineIDs[i];
			lineRestlt.segmentName = LineNames[i];
			lineRestlt.fromNode = FNODEID[i];
			lineRestlt.toNode = TNODEID[i];
			lineRestlt.currentA = IaL[i];
			lineRestlt.currentAngleA = IaLangle[i];
			lineRestlt.currentB = IbL[i];
			lineRestlt.currentAngleB = IbLangle[i];
			lineRestlt.currentC = IcL[i];
			lineRestlt.currentAngleC = IcLangle[i];
			lineRestlt.lossA = PL_LOSS_SA[i];
			lineRestlt.lossB = PL_LOSS_SB[i];
			lineRestlt.lossC = PL_LOSS_SC[i];
			lineRestlt.reactiveLoss = PL_LOSS_SIM[i];
			lineRestlt.activeLoss = PL_LOSS_SRE[i];
			lineRestlt.fromReactiveA = Sia_R[i];
			lineRestlt.fromActiveA = Sia_J[i];
			lineRestlt.toReactiveA = Sja_R[i];
			lineRestlt.toActiveA = Sja_J[i];
			lineRestlt.fromReactiveB = Sib_R[i];
			lineRestlt.fromActiveB = Sib_J[i];
			lineRestlt.toReactiveB = Sjb_R[i];
			lineRestlt.toActiveB = Sjb_J[i];
			lineRestlt.fromReactiveC = Sic_R[i];
			lineRestlt.fromActiveC = Sic_J[i];
			lineRestlt.toReactiveC = Sjc_R[i];
			lineRestlt.toActiveC = Sjc_J[i];
			lineRestlt.deptCode = deptCode;
			lineRestlt.dataTime = dataTime;
			// Feeder and substation fields come from the SpgDisTra passed in (looked up by
			// district id), not from the transformer chosen from the district map above.
			lineRestlt.mainLineId = spgDisTra.getLineID();
			lineRestlt.mainLineName = spgDisTra.getLineName();
			lineRestlt.subId = spgDisTra.getSubStation();
			lineRestlt.subName = spgDisTra.getSubStationName();

			lineMap.put(LineIDs[i], lineRestlt);
		}

		// Node arrays are likewise sized from the first time point's map. Unlike lines, every node
		// field is overwritten, so the returned node values are those of the last successful time
		// point.
		Integer[] IDS = new Integer[nodeMaps[0].size()];
		String[] AngleAs = new String[nodeMaps[0].size()];
		String[] AngleBs = new String[nodeMaps[0].size()];
		String[] AngleCs = new String[nodeMaps[0].size()];
		String[] Va_Is = new String[nodeMaps[0].size()];
		String[] Vb_Is = new String[nodeMaps[0].size()];
		String[] Vc_Is = new String[nodeMaps[0].size()];
		String[] PAs = new String[nodeMaps[0].size()];
		String[] PBs = new String[nodeMaps[0].size()];
		String[] PCs = new String[nodeMaps[0].size()];
		String[] QAs = new String[nodeMaps[0].size()];
		String[] QBs = new String[nodeMaps[0].size()];
		String[] QCs = new String[nodeMaps[0].size()];
		String[] Names = new String[nodeMaps[0].size()];
		for (int i = 0; i < nodeMaps.length; i++) {
			if (nodeMaps[i] != null) {
				int t = 0;
				// The map's keys are taken as Integer here, and the same Integer is used both to
				// read the map and, below, to key the rebuilt node map.
				for (Integer key : (Set<Integer>)nodeMaps[i].keySet()) {
					int id = key;
					NodeResult vv = (NodeResult)nodeMaps[i].get(id);

					IDS[t] = id;
					AngleAs[t] = vv.angleA;
					AngleBs[t] = vv.angleB;
					AngleCs[t] = vv.angleC;
					Va_Is[t] = vv.voltageA;
					Vb_Is[t] = vv.voltageB;
					Vc_Is[t] = vv.voltageC;
					PAs[t] = vv.activeA;
					PBs[t] = vv.activeB;
					PCs[t] = vv.activeC;
					QAs[t] = vv.reactiveA;
					QBs[t] = vv.reactiveB;
					QCs[t] = vv.reactiveC;
					Names[t] = vv.name;
					// The line id ends up as that of the last node visited, and the rebuild loop
					// assigns this single value to every node.
					voltageId = vv.lineId;
					t++;
				}
			}
		}
		Map nodeMap = new HashMap();
		for (int i = 0; i < nodeMaps[0].size(); i++) {
			NodeResult vv = new NodeResult();

			vv.nodeId = IDS[i].intValue();
			vv.voltageA = Va_Is[i];
			vv.voltageB = Vb_Is[i];
			vv.voltageC = Vc_Is[i];
			vv.activeA = PAs[i];
			vv.reactiveA = QAs[i];
			vv.activeB = PBs[i];
			vv.reactiveB = QBs[i];
			vv.activeC = PCs[i];
			vv.reactiveC = QCs[i];
			vv.angleA = AngleAs[i];
			vv.angleB = AngleBs[i];
			vv.angleC = AngleCs[i];
			vv.name = Names[i];
			vv.lineId = voltageId;
			nodeMap.put(IDS[i], vv);
		}
		LossDistrictDayCalc resultSet = new LossDistrictDayCalc();

		// Meter loss scales with the total user count. For example, 10 three-phase users and 20
		// single-phase users give 30 × 2 / 30 = 2.0.
		double UserVoltagePA = (threeWireUserNum + twoWireUserNum) * 2.0D / 30.0D;

		// Removing dashes and keeping six characters turns a YYYY-MM-DD value into YYYYMM. A
		// dataTime shorter than six characters after removing dashes throws
		// StringIndexOutOfBoundsException.
		String month = dataTime.replace("-", "").substring(0, 6);
		resultSet.setDistrictId(dis.getSubStation());
		resultSet.setDistrictName(dis.getSubStationName());
		resultSet.setYearMonth(month);
		resultSet.setDeptCode(deptCode);
		resultSet.setDeptName(deptName);
		resultSet.setDisTranId(dis.getMRID());
		resultSet.setDisTranName(dis.getName());
		resultSet.setCalcMethod(calM);

		resultSet.setSiglePhaseTwoWireNum(twoWireUserNum);

		resultSet.setThreePhaseThreeWireNum(threeWireUserNum);

		resultSet.setOutlineLength(length);

		resultSet.setLineLoss(UUIDUtil.roundToFloat(dzCoper));

		// Total loss is summed line loss plus meter loss. With line loss 3.0 and meter loss 2.0 it
		// is 5.0.
		resultSet.setTotalLoss(UUIDUtil.roundToFloat(dzCoper + UserVoltagePA));

		resultSet.setMeterLoss(UUIDUtil.roundToFloat(UserVoltagePA));

		// Supply includes the meter-loss term, so the sold quantity on the next lines reduces to
		// supplied active power minus line loss. For example, 100 + 2 − (3 + 2) = 97.
		double PQpA = dzPA + UserVoltagePA;
		Complex_RI ReactiveQuantity11 = new Complex_RI(UUIDUtil.roundValue(Double.valueOf(PQpA)).floatValue(), 
				UUIDUtil.roundValue(Double.valueOf(dzPR)).floatValue());
		double SpQA = PQpA - (dzCoper + UserVoltagePA);
		resultSet.setPqpA(UUIDUtil.roundToFloat(PQpA));
		resultSet.setPqPR(UUIDUtil.roundToFloat(dzPR));
		resultSet.setSpQ(UUIDUtil.roundToFloat(SpQA));
		// The loss rate divides total loss by getMode() of the complex value built from supply
		// active and reactive totals. For example, a total loss of 5 against a mode of 100 gives
		// 5.0, and the same value is stored both as the theoretical rate and as the loss rate.
		float lossRate = UUIDUtil.roundToFloat((dzCoper + UserVoltagePA) / ReactiveQuantity11.getMode() * 100.0D);
		resultSet.setTheoPPQLossRate(lossRate);
		resultSet.setDataTime(dataTime);
		resultSet.setDistributionLineId(spgDisTra.getLineID());
		resultSet.setDisTributionLineName(spgDisTra.getLineName());
		resultSet.setLossRate(lossRate);
		resultSet.setFzI(fzI);
		resultSet.setLineI(lineI);
		// The voltage qualified rate comes from the first successful time point only, not from a
		// sum or an average.
		resultSet.setDyhg(phases[0].voltageQualifiedRate);
		thre.setMtime(dataTime);
		thre.setTotResult(resultSet);
		thre.setThreeFlowNodeResultsMap(nodeMap);
		thre.setThreeFlowLineResultMap(lineMap);
		return thre;
	}

	/**
	 * Writes the three-section text result to dataPath plus "_result.txt". Each section has an "@"
	 * column-name row, a localized label row, a "$" unit row, and "#" data rows.
	 */
	private static void writeResultFile(LowCalResultAndLog threeResult, String dataPath) {
		String splitStr = "\t";
		String enterLine = "\r\n";
		// Only the empty string is caught here. A null path would fail in the File constructor
		// below instead.
		if ("".equals(dataPath)) {
			FileLogger.log("结果文件路径为空，不生成结果文件！",
					LogLevel.WARN);
			return;
		}
		// The result file sits beside the per-district log, so it shares that file's parent
		// directory.
		File filder = new File(dataPath).getAbsoluteFile().getParentFile();
		String resultFilePath = dataPath + "_result.txt";
		FileLogger.log(resultFilePath, 
				LogLevel.INFO);

		File ar = new File(resultFilePath);

		// The directory is created only when it is missing. An exception is printed and writing
		// still goes ahead, and FileWriter creates or truncates the file either way.
		if (!filder.exists()) {
			try {
				filder.mkdirs();
				ar.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LossDistrictDayCalc lossDistrictDayCalcTOT = threeResult
				.getTotResult();

		Map threeFlowNodeResultMap = threeResult
				.getThreeFlowNodeResultsMap();

		Map threeFlowLineResultMap = threeResult
				.getThreeFlowLineResultMap();
		// An existing result file is overwritten, not appended to, so a rerun replaces the earlier
		// district output.
		try (FileWriter fw2 = new FileWriter(resultFilePath))
		{

			// The summary section has one data row built from the district totals. It requires
			// getTotResult to be non-null.
			String oneLineString = "<ThreeResultZ>";
			fw2.write(oneLineString + enterLine);
			oneLineString = "@DistrictId\tDisTranName\tMonth\tDisTranId\tDisTranName\tTwoWireNum\tThreeWireNum\tOutlineLength\tLineLoss\tMeterLoss\tTotalLoss\tSpQ\tTheoryPPQ\tLossRate\tPowerupTime\tOutlineLoss";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "@台区ID\t台区名称\t月份\t配变ID\t配变名称\t单相用户数量\t三相用户数量\t下户线长度\t导线损耗\t电表损耗\t总损耗\t售电量\t理论供电量\t线损率\t供电时间\t下户线损耗";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "$-\t-\t-\t-\t-\t-\t-\tkm\tkWh\tkWh\tkWh\tkWh\tkWh\t%\t-\tkWh\tA\t%\tkV";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			// The data row lists DisTranName twice, matching the second and fifth header columns.
			// Its columns follow the header order up to OutlineLoss.
			oneLineString = "#" + lossDistrictDayCalcTOT.getDistrictId() + splitStr +

					lossDistrictDayCalcTOT.getDisTranName() + splitStr +
					lossDistrictDayCalcTOT.getYearMonth() + splitStr +
					lossDistrictDayCalcTOT.getDisTranId() + splitStr +
					lossDistrictDayCalcTOT.getDisTranName()+ splitStr + 
					lossDistrictDayCalcTOT.getSiglePhaseTwoWireNum() + splitStr +
					lossDistrictDayCalcTOT.getThreePhaseThreeWireNum() + splitStr +
					lossDistrictDayCalcTOT.getOutlineLength() + splitStr + 
					lossDistrictDayCalcTOT.getLineLoss() + splitStr + 
					lossDistrictDayCalcTOT.getMeterLoss() + splitStr +
					lossDistrictDayCalcTOT.getTotalLoss() + splitStr +
					lossDistrictDayCalcTOT.getSpQ() + splitStr + 
					lossDistrictDayCalcTOT.getPqpA() + splitStr +
					lossDistrictDayCalcTOT.getTheoPPQLossRate() + splitStr +
					lossDistrictDayCalcTOT.getPowerupTime() + splitStr +
					lossDistrictDayCalcTOT.getOutlineLoss() + enterLine;
			fw2.write(oneLineString);
			oneLineString = "</ThreeResultZ>";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			
			oneLineString = "<ThreeResultLine>";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "@DisLineId\tDisLineName\tDeptCode\tDataTime\tSubId\tSubName\tLineIdMain\tLineNameMain\tfNode\ttNode()\tBranchIa\tBranchIaAngle\tBranchIb\tBranchIbAngle\tBranchIc\tBranchIcAngle\tBranchLossSa\tBranchLossSb\tBranchLossSc\tBranchLossSImage\tBranchLossSReal\tBranchSiaJ\tBranchSiaR\tBranchSjaJ\tBranchSjaR\tBranchSibJ\tBranchSibR\tBranchSjbJ\tBranchSjbR\tBranchSicJ\tBranchSicR\tBranchSjcJ\tBranchSjcR";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "//线段id\t线段名称\t单位id\t数据时间\t厂站id\t厂站名称\t主线路id\t主线路名称\t始端节点\t末端节点\tA相电流\tA相电流角度\tB相电流\tB相电流角度\tC相电流\tC相电流角度\tA相损耗\tB相损耗\tC相损耗\t无功损耗\t有功损耗\tA相首端有功\tA相首端无功\tA相末端有功\tA相末端无功\tB相首端有功\tB相首端无功\tB相末端有功\tB相末端无功\tC相首端有功\tC相首端无功\tC相末端有功\tC相末端无功";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "$-\t-\t-\t-\t-\t-\t-\t-\t-\t-\tA\t-\tA\t-\tA\t-\tkWh\tkWh\tkWh\tkWh\tkWh\tkWh\tkVarh\tkWh\tkVarh\tkWh\tkVarh\tkWh\tkVarh\tkWh\tkVarh\tkWh\tkVarh";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);

			// tmp accumulates every row, because each new row is appended to the text built so
			// far. The section is then written with a single write call after the loop, and
			// nothing is written for an empty map.
			String tmp = "";
			for (String id : (String[])threeFlowLineResultMap.keySet()
					.toArray(new String[0]))
			{
				LineResult mainLineResult = 
						(LineResult)threeFlowLineResultMap.get(id);
				// In the file, active power comes before reactive power at each end, which is the
				// reverse of the order the fields are filled in buildResult.
				oneLineString = tmp + "#" + 
						mainLineResult.segmentId + splitStr + 
						mainLineResult.segmentName + splitStr + 
						mainLineResult.deptCode + splitStr + 
						mainLineResult.dataTime + splitStr + 
						mainLineResult.subId + splitStr + 
						mainLineResult.subName + splitStr + 
						mainLineResult.mainLineId + splitStr + 
						mainLineResult.mainLineName + splitStr + 
						mainLineResult.fromNode + splitStr + 
						mainLineResult.toNode + splitStr + 
						mainLineResult.currentA + splitStr + 
						mainLineResult.currentAngleA + splitStr + 
						mainLineResult.currentB + splitStr + 
						mainLineResult.currentAngleB + splitStr + 
						mainLineResult.currentC + splitStr + 
						mainLineResult.currentAngleC + splitStr + 
						mainLineResult.lossA + splitStr + 
						mainLineResult.lossB + splitStr + 
						mainLineResult.lossC + splitStr + 
						mainLineResult.reactiveLoss + splitStr + 
						mainLineResult.activeLoss + splitStr + 
						mainLineResult.fromActiveA + splitStr + 
						mainLineResult.fromReactiveA + splitStr + 
						mainLineResult.toActiveA + splitStr + 
						mainLineResult.toReactiveA + splitStr + 
						mainLineResult.fromActiveB + splitStr + 
						mainLineResult.fromReactiveB + splitStr + 
						mainLineResult.toActiveB + splitStr + 
						mainLineResult.toReactiveB + splitStr + 
						mainLineResult.fromActiveC + splitStr + 
						mainLineResult.fromReactiveC + splitStr + 
						mainLineResult.toActiveC + splitStr + 
						mainLineResult.toReactiveC + enterLine;
				tmp = oneLineString;
			}
			// When the map is empty, tmp is still the empty string, so the section keeps its
			// headers with no data rows.
			fw2.write(tmp);
			oneLineString = "</ThreeResultLine>";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			
			oneLineString = "<ThreeResultNode>";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "@NodeId\tName\tLineId\tNode_Va\tNode_Vb\tNode_Vc\tPa\tQa\tPb\tQb\tPc\tQc\tAngle_A\tAngle_B\tAngle_C";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "//节点id\t节点名称\t主线路id\tA相电压\tB相电压\tC相电压\tA相有功\tA相无功\tB相有功\tB相无功\tC相有功\tC相无功\tA相角度\tB相角度\tC相角度";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);
			oneLineString = "$-\t-\t-\tkV\tkV\tkV\tkWh\tkVarh\tkWh\tkVarh\tkWh\tkVarh\t-\t-\t-";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);

			tmp = "";
			// Keys are copied into a list before iterating. Row order follows the map's key order.
			for (Integer id : (Integer[])new ArrayList(threeFlowNodeResultMap.keySet()).toArray(new Integer[0])) {
				NodeResult mainLineResult = 
						(NodeResult)threeFlowNodeResultMap.get(id);
				oneLineString = tmp + "#" + 
						mainLineResult.nodeId + splitStr + 
						mainLineResult.name + splitStr + 
						mainLineResult.lineId + splitStr + 
						mainLineResult.voltageA + splitStr + 
						mainLineResult.voltageB + splitStr + 
						mainLineResult.voltageC + splitStr + 
						mainLineResult.activeA + splitStr + 
						mainLineResult.reactiveA + splitStr + 
						mainLineResult.activeB + splitStr + 
						mainLineResult.reactiveB + splitStr + 
						mainLineResult.activeC + splitStr + 
						mainLineResult.reactiveC + splitStr + 
						mainLineResult.angleA + splitStr + 
						mainLineResult.angleB + splitStr + 
						mainLineResult.angleC + enterLine;
				tmp = oneLineString;
			}
			fw2.write(tmp);
			oneLineString = "</ThreeResultNode>";
			oneLineString = oneLineString + enterLine;
			fw2.write(oneLineString);

			// Flushing and closing happen before the success message, so that message is logged
			// only after all the text reached the writer without an IOException.
			fw2.flush();
			fw2.close();
			FileLogger.log("计算结果保存成功！", LogLevel.INFO);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	}
}
