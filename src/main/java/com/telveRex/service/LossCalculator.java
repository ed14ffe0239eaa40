/*
 * Computes theoretical line loss for a control area over its time sections.
 * TopoMainProcess.calculateTrend splits the area into per-section FlowResult objects. Each section
 * goes to the flow engine: calcWithResult in dispatch mode 1, exportResult in mode 3. Successful
 * sections are summed by mergeFlowResults, and CalGridLoss.calculate turns that sum into line,
 * transformer, whole-day and other-device results, packed into a LossMainCalResultAndLog. The
 * CIM-file entry points first build the ControlArea with ReadCimeFile; the electricity methods
 * instead collect trend devices through TopoMainProcess. The logs field is replaced at the start
 * of each loss calculation and filled as it runs, so all calls on one instance share it.
 */
package com.telveRex.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.core.service.DirectoryUtils;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.result.model.TelveRexEleResultAndLog;
import com.telveRex.result.model.TelveRexResultWholeLossDayCalc;
import com.telveRex.result.model.LossMainCalResultAndLog;
import com.telveRex.service.impl.CalGridLoss;
import com.telveRex.service.impl.FlowLineResult;
import com.telveRex.service.impl.FlowNodeResult;
import com.telveRex.service.impl.FlowOtherLossResult;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.FlowTransFormerResult;
import com.telveRex.service.impl.PFntServiceImpl;
import com.telveRex.service.impl.ReadCimeFile;
import com.telveRex.service.impl.TopoMainProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类名: LossCalculator 
 * @Description: 用于系统计算线损的方法
 */
public final class LossCalculator {

	/** 潮流计算服务 */
	private FlowCalcEngine flowService = new PFntServiceImpl();

	/** 日志列表 */
	private TheoCalcLogList logs = new TheoCalcLogList();
	
	/** 日志记录的上一条数据 */
	private TheoCalcLog lastLog;
	
	/** 计算engine的文件夹路径 */
	public String binPath = "c:\\bea-new\\psap32\\BIN";

	/**
	 * 根据控制区数据进行线损计算
	 * 
	 * @param controlArea     本次分网络解析后潮流数据
	 * @param calProfilePath  本次计算读取配置及中间文件
	 * @param resultFilePath  本次计算输出文件路径
	 * @param baseDate        计算时间,取mtime的时分秒
	 * @param lostOnePh       为1时保存中间cim文件
	 * @param dispatchMode    调整模式: 3-潮流(结果文件数据) , 1-分化潮流
	 * @param sumTable        是否生成汇总表
	 * @param theroScheduled  计算标识前缀
	 * @return 线损计算结果
	 */
	public final LossMainCalResultAndLog calculateLossByControlArea(
			final ControlArea controlArea, final String calProfilePath,
			final String resultFilePath, final String baseDate,
			final int lostOnePh, final int dispatchMode, final int sumTable,
			final String theroScheduled) {
		// The run identifier is the caller's prefix plus the current milliseconds, for example
		// prefix "T" at time 1000 gives "T1000" and a log file "T1000log.txt"; the same value is
		// handed to calcWithResult and to CalGridLoss.calculate so their output can be tied to
		// this run.
		final String guid = theroScheduled + System.currentTimeMillis();
		// A new list is assigned so that entries from an earlier call on this instance are not
		// carried into this result.
		logs = new TheoCalcLogList();
		// 设置日志文件路径及日志类型
		FileLogger.setLogFilePath(guid + "log.txt");
		FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
		// 计算成功的断面结果
		final ArrayList<Object> exportResultList = new ArrayList<Object>();

		// 潮流系列化对象
		TopoMainProcess topoMainProcess = new TopoMainProcess();
		// 计算网损对象
		CalGridLoss calGridLoss = new CalGridLoss();
		// 计算结果对象
		FlowResult flowResultAndLogList = new FlowResult();
		FlowResult flowResultFinal = new FlowResult();
		// 汇总计算对象
		FlowResult flowResultProcessZ = new FlowResult();
		List<String> historyPathList = new ArrayList<String>();
		// 各断面潮流计算结果
		Map sumTimeFlowResult = new HashMap();
		// 计算成功的断面数
		int sumCount = 0;
		List fMarkerResultList = new ArrayList();
		
		Map allTransformerFormatResult = new HashMap();
		// Built before the section data is read so that the early return below can still hand back
		// a populated object instead of null.
		final LossMainCalResultAndLog calResultAndLog = new LossMainCalResultAndLog();
		// 提取多时间断面数据
		List flowResultList = topoMainProcess.calculateTrend(dispatchMode, controlArea);
		// 断面数据提取失败时直接返回
		if (flowResultList == null) {
			// On the early return the logs come from topoMainProcess rather than the logs field,
			// and the line list and transformer map are the empty collections created above, so
			// callers receive non-null collections.
			calResultAndLog.setLogList(topoMainProcess.logList);
			calResultAndLog.setCalSuccess(topoMainProcess.calSuccess);
			calResultAndLog.setLossLineResult(fMarkerResultList);
			calResultAndLog.setLossTransResult(allTransformerFormatResult);
			return calResultAndLog;
		}
		// Each element is one time section; per section the log order is the section's own
		// entries, then the engine's entries, then a timing entry.
		for (int i = 0; i < flowResultList.size(); i++) {
			flowResultAndLogList = (FlowResult) flowResultList.get(i);
			FlowResult flowResultAfter = new FlowResult();
			// 同步断面时间
			calResultAndLog.setMtime(flowResultAndLogList.getMtime());
			logs.addAllLog(flowResultAndLogList.getLogList());

			if (null != flowResultAndLogList) {
				// When lostOnePh is 1 the section is written to a .cim file named from
				// calProfilePath, "flowcim", the current milliseconds and ".cim". For example,
				// "p/" at time 5 gives "p/flowcim5.cim". No separator is inserted, so
				// calProfilePath needs a trailing one. The FlowResult returned by the writer
				// replaces the section for the rest of this pass.
				if (1 == lostOnePh) {
					// 保存计算中间数据
					final String filePrefix = "flowcim";
					flowResultAndLogList.setIniDataPath(calProfilePath);
					// 创建临时文件存放路径
					DirectoryUtils.createDirectory(calProfilePath);
					// 将数据写到本地生成cim文件
					flowResultAndLogList = TopoMainProcess.writeMainFlowFile(calProfilePath + filePrefix
							+ System.currentTimeMillis() + ".cim", filePrefix, flowResultAndLogList,
							flowResultAndLogList.getFlowLine(), flowResultAndLogList.getFlowTransfor(),
							flowResultAndLogList.getFlowNode());
				}
				
				// The timing covers only the engine call and the copying of its logs, not the
				// optional file write above.
				final long startTime = System.currentTimeMillis();
				// Any dispatchMode other than 1 or 3 calls no engine, so flowResultAfter stays the
				// fresh FlowResult built at the top of this pass.
				if (1 == dispatchMode) {
					flowResultAfter = flowService
							.calcWithResult(flowResultAndLogList, resultFilePath, baseDate, sumTable, guid);
				} else if (3 == dispatchMode) {
					flowResultAfter = flowService.exportResult(flowResultAndLogList, calProfilePath, binPath);
				}
				logs.addAllLog(flowResultAfter.getLogList());
				final long endTime = System.currentTimeMillis();
				
				// The device list is copied from the input section so that each per-time entry in
				// sumTimeFlowResult carries its devices alongside the engine results.
				flowResultAfter.setDevicesList(flowResultAndLogList.getDevicesList());
				// Keyed by section time in a HashMap, so two sections with equal mtime leave only
				// the later one; failed sections are stored here too.
				sumTimeFlowResult.put(flowResultAndLogList.getMtime(), flowResultAfter);
				
				System.out.println("潮流计算时间为：" + (endTime - startTime) + " milliseconds");
				lastLog = new TheoCalcLog(
						"潮流计算时间为：" + (endTime - startTime) + " milliseconds\r\n",
						TheoCalcType.THEO_TREND_CALC,
						LogLevel.INFO);

				logs.addLog(lastLog);
			}
			// 将计算结果添加到数据源
			flowResultAndLogList.setFlowLineResult(flowResultAfter.getFlowLineResult());
			// The engine's results are copied onto the section itself because exportResultList
			// keeps the section, not flowResultAfter, and mergeFlowResults reads results from it.
			flowResultAndLogList.setFlowNodeResults(flowResultAfter.getFlowNodeResults());
			flowResultAndLogList.setFlowTransFormerResult(flowResultAfter.getFlowTransFormerResult());
			flowResultAndLogList.setFlowOtherResult(flowResultAfter.getFlowOtherResult());
			// 计算结果成功
			if (flowResultAfter.calSuc) {
				// sumCount counts only successful sections and is passed to CalGridLoss.calculate
				// as the number of sections in the sum.
				sumCount++;
				exportResultList.add(flowResultAndLogList);
			} else {
				// A failed section gets an error entry and is left out of the merge, so it
				// contributes nothing to the summed loss.
				lastLog = new TheoCalcLog(
						flowResultAndLogList.getMtime() + "时刻计算失败！",
						TheoCalcType.THEO_TREND_CALC,
						LogLevel.ERROR);
				logs.addLog(lastLog);
			}
		}

		// Only successful sections are summed; with none, mergeFlowResults returns a FlowResult
		// whose result lists were never set.
		flowResultProcessZ = mergeFlowResults(exportResultList);
		flowResultProcessZ.setControlarea(controlArea);
		// flowResultAndLogList still refers to the last section of the loop, so its calTime is the
		// one passed on.
		List objectList = calGridLoss.calculate(flowResultProcessZ,
				flowResultAndLogList.getCalTime(), dispatchMode, sumCount, resultFilePath,
				baseDate, controlArea.getMtime(), sumTable, guid);
		
		// CalGridLoss.calculate returns a positional list: index 0 line results, 1 transformer
		// map, 2 whole-day loss, 3 other-device list; a change in that order breaks these casts.
		fMarkerResultList = (List) objectList.get(0);
		allTransformerFormatResult = (Map) objectList.get(1);
		TelveRexResultWholeLossDayCalc wholeLossDayCalc = (TelveRexResultWholeLossDayCalc) objectList.get(2);
		List telveRexResultWholeLossDayCalcList = (List) objectList.get(3);
		
		calResultAndLog.setLossLineResult(fMarkerResultList);
		calResultAndLog.setLossTransResult(allTransformerFormatResult);
		calResultAndLog.setLossz(wholeLossDayCalc);
		calResultAndLog.setLossOtherResult(telveRexResultWholeLossDayCalcList);
		// The logs field itself is stored in the result, so the result and this instance share the
		// list until the next loss calculation assigns a new one.
		calResultAndLog.setLogList(logs);
		calResultAndLog.setMTimeResult(sumTimeFlowResult);
		
		return calResultAndLog;
	}

	/**
	 * 
	 * 方法名: calculateLossByCimFile
	 *
	 * @Description: 根据cim文件进行线损计算得到结果
	 * 
	 * @param cimPath         cim文件路径
	 * @param calProfilePath  本次计算读取配置及中间文件
	 * @param resultFilePath  本次计算输出文件路径
	 * @param baseDate        计算时间,取mtime的时分秒
	 * @param tagList         方式调度参数
	 * @param lostOnePh       为1时保存中间cim文件
	 * @param dispatchMode    调整模式: 3-潮流(结果文件数据) , 1-分化潮流
	 * @param sumTable        是否生成汇总表
	 * @param theroScheduled  计算标识前缀
	 * @return LossMainCalResultAndLog 理论线损计算结果
	 */	
	public final LossMainCalResultAndLog calculateLossByCimFile(
			final String cimPath, final String calProfilePath,
			final String resultFilePath, final String baseDate,
			final List tagList, final int lostOnePh, final int dispatchMode, final int sumTable,
			final String theroScheduled) {
		// Same run identifier and log reset as in calculateLossByControlArea.
		final String guid = theroScheduled + System.currentTimeMillis();
		logs = new TheoCalcLogList();
		// 设置日志文件路径及日志类型
		FileLogger.setLogFilePath(guid + "log.txt");
		FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
		
		// 计算成功的断面结果
		final ArrayList<Object> exportResultList = new ArrayList<Object>();

		// 潮流系列化对象
		TopoMainProcess topoMainProcess = new TopoMainProcess();
		// 计算网损对象
		CalGridLoss calGridLoss = new CalGridLoss();
		// 计算结果对象, controlArea数据
		FlowResult flowResultAndLogList = new FlowResult();
		FlowResult flowResultFinal = new FlowResult();
		// 汇总计算对象
		FlowResult flowResultProcessZ = new FlowResult();
		List<String> historyPathList = new ArrayList<String>();
		// 各断面潮流计算结果
		Map sumTimeFlowResult = new HashMap();
		// 计算成功的断面数
		int sumCount = 0;
		List fMarkerResultList = new ArrayList();
		
		Map allTransformerFormatResult = new HashMap();
		final LossMainCalResultAndLog calResultAndLog = new LossMainCalResultAndLog();
		// 读取cim文件数据
		ControlArea controlArea = null;
		// ReadCimeFile builds the ControlArea from the file, baseDate and the tag list in one
		// call.
		ReadCimeFile readCimFile = new ReadCimeFile();
		// 将cim, tag list参数传进去, 返回controlArea数据
		controlArea = readCimFile.getCalData(cimPath, baseDate, tagList);
		// 当cim文件内没有基准功率时, 算法终止返回
		if (null == controlArea.getBasePower()) {
			// Without a base power the reader's logs go only into the logs field and the method
			// returns null, so callers must test for null before reading results.
			logs.addAllLog(controlArea.getLogList());
			return null;
		}
		// 获取controlArea数据结束后, 添加日志数据
		logs.addAllLog(controlArea.getLogList());
		// 提取多时间断面数据
		List flowResultList = topoMainProcess.calculateTrend(dispatchMode, controlArea);
		// 断面数据提取失败时直接返回
		if (flowResultList == null) {
			// Same early return as in calculateLossByControlArea. The reader's logs added above are not
			// part of this result.
			calResultAndLog.setLogList(topoMainProcess.logList);
			calResultAndLog.setCalSuccess(topoMainProcess.calSuccess);
			calResultAndLog.setLossLineResult(fMarkerResultList);
			calResultAndLog.setLossTransResult(allTransformerFormatResult);
			return calResultAndLog;
		}
		// Same per-section processing as calculateLossByControlArea, including the optional .cim
		// write, the dispatch-mode choice and the success count.
		for (int i = 0; i < flowResultList.size(); i++) {
			flowResultAndLogList = (FlowResult) flowResultList.get(i);
			FlowResult flowResultAfter = new FlowResult();
			// 同步断面时间
			calResultAndLog.setMtime(flowResultAndLogList.getMtime());
			logs.addAllLog(flowResultAndLogList.getLogList());

			if (null != flowResultAndLogList) {
				if (1 == lostOnePh) {
					// 保存计算中间数据
					final String filePrefix = "flowcim";
					flowResultAndLogList.setIniDataPath(calProfilePath);
					// 创建临时文件存放路径
					DirectoryUtils.createDirectory(calProfilePath);
					// 将数据写到本地生成cim文件
					flowResultAndLogList = TopoMainProcess.writeMainFlowFile(calProfilePath + filePrefix
							+ System.currentTimeMillis() + ".cim", filePrefix, flowResultAndLogList,
							flowResultAndLogList.getFlowLine(), flowResultAndLogList.getFlowTransfor(),
							flowResultAndLogList.getFlowNode());
				}
				
				final long startTime = System.currentTimeMillis();
				if (1 == dispatchMode) {
					flowResultAfter = flowService
							.calcWithResult(flowResultAndLogList, resultFilePath, baseDate, sumTable, guid);
				} else if (3 == dispatchMode) {
					flowResultAfter = flowService.exportResult(flowResultAndLogList, calProfilePath, binPath);
				}
				logs.addAllLog(flowResultAfter.getLogList());
				final long endTime = System.currentTimeMillis();
				
				flowResultAfter.setDevicesList(flowResultAndLogList.getDevicesList());
				sumTimeFlowResult.put(flowResultAndLogList.getMtime(), flowResultAfter);
				
				System.out.println("潮流计算时间为：" + (endTime - startTime) + " milliseconds");
				lastLog = new TheoCalcLog(
						"潮流计算时间为：" + (endTime - startTime) + " milliseconds\r\n",
						TheoCalcType.THEO_TREND_CALC,
						LogLevel.INFO);

				logs.addLog(lastLog);
			}
			// 将计算结果添加到数据源
			flowResultAndLogList.setFlowLineResult(flowResultAfter.getFlowLineResult());
			flowResultAndLogList.setFlowNodeResults(flowResultAfter.getFlowNodeResults());
			flowResultAndLogList.setFlowTransFormerResult(flowResultAfter.getFlowTransFormerResult());
			flowResultAndLogList.setFlowOtherResult(flowResultAfter.getFlowOtherResult());
			// 计算结果成功
			if (flowResultAfter.calSuc) {
				sumCount++;
				exportResultList.add(flowResultAndLogList);
			} else {
				lastLog = new TheoCalcLog(
						flowResultAndLogList.getMtime() + "时刻计算失败！",
						TheoCalcType.THEO_TREND_CALC,
						LogLevel.ERROR);
				logs.addLog(lastLog);
			}
		}
		// 汇总计算成功的断面结果
		// 汇总后计算
		flowResultProcessZ = mergeFlowResults(exportResultList);
		// The control area attached to the sum, and the mtime passed below, come from the last
		// processed section's FlowResult, not from the ControlArea read from the file.
		flowResultProcessZ.setControlarea(flowResultAndLogList.getControlarea());
		// 线损计算
		List objectList = calGridLoss.calculate(flowResultProcessZ,
				flowResultAndLogList.getCalTime(), dispatchMode, sumCount, resultFilePath,
				baseDate, flowResultAndLogList.getControlarea().getMtime(), sumTable, guid);
		
		// Same positional contract as in calculateLossByControlArea: line list, transformer map,
		// whole-day loss, other list.
		fMarkerResultList = (List) objectList.get(0);
		allTransformerFormatResult = (Map) objectList.get(1);
		TelveRexResultWholeLossDayCalc wholeLossDayCalc = (TelveRexResultWholeLossDayCalc) objectList.get(2);
		List telveRexResultWholeLossDayCalcList = (List) objectList.get(3);
		
		calResultAndLog.setLossLineResult(fMarkerResultList);
		calResultAndLog.setLossTransResult(allTransformerFormatResult);
		calResultAndLog.setLossz(wholeLossDayCalc);
		calResultAndLog.setLossOtherResult(telveRexResultWholeLossDayCalcList);
		calResultAndLog.setLogList(logs);
		calResultAndLog.setMTimeResult(sumTimeFlowResult);
		
		return calResultAndLog;
	}

	/**
	 * 
	 * 方法名: mergeFlowResults
	 * 
	 * @Description: 将各断面的计算结果累加汇总
	 * @param: @param flowResultList 计算结果集
	 * @param: @return
	 * 
	 * @return: FlowResult 汇总结果
	 */
	private static FlowResult mergeFlowResults(List<Object> flowResultList) {
		// The first section's line, transformer, node and other-device elements, passed through
		// clone(), seed the totals; each later section is then added onto them element by element.
		int i, j, k;
		FlowResult flowResultProcessZ = new FlowResult();
		FlowNodeResult flowNodeTemp;
		FlowLineResult flowLineTemp;
		FlowTransFormerResult flowTransTemp;
		FlowOtherLossResult flowOtherTemp;

		List<FlowNodeResult> flowNodeTempList = new ArrayList<FlowNodeResult>();
		List<FlowLineResult> flowLineTempList = new ArrayList<FlowLineResult>();
		List<FlowTransFormerResult> flowTransTempList = new ArrayList<FlowTransFormerResult>();
		List<FlowOtherLossResult> flowOtherTempList = new ArrayList<FlowOtherLossResult>();

		// Values are summed over sections, not averaged. For example, line losses of 1.0, 2.0 and
		// 0.5 MW in three sections give 3.5, and transformer load rates of 0.4 and 0.6 give 1.0.
		for (i = 0; i < flowResultList.size(); i++) {
			if (0 == i) {
				// Base power is taken from the first section only; later sections do not change
				// it.
				flowResultProcessZ.setBasePower(((FlowResult) flowResultList.get(i)).getBasePower());
				// 将潮流结果的线路结果添加到对象中
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowLineResult().size(); j++) {
					flowLineTempList.add((FlowLineResult) ((FlowLineResult) ((FlowResult) flowResultList.get(i))
							.getFlowLineResult().get(j)).clone());
				}

				// 将潮流结果的 变压器结果合并添加到对象中
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowTransFormerResult().size(); j++) {
					flowTransTempList.add((FlowTransFormerResult) ((FlowTransFormerResult) ((FlowResult) flowResultList
							.get(i)).getFlowTransFormerResult().get(j)).clone());
				}

				// 将潮流结果的 节点结果合并添加到对象中
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowNodeResults().size(); j++) {
					flowNodeTempList.add((FlowNodeResult) ((FlowNodeResult) ((FlowResult) flowResultList.get(i))
							.getFlowNodeResults().get(j)).clone());
				}

				// 将潮流结果的 其他设备结果合并添加到对象中
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowOtherResult().size(); j++) {
					flowOtherTempList.add((FlowOtherLossResult) ((FlowOtherLossResult) ((FlowResult) flowResultList
							.get(i)).getFlowOtherResult().get(j)).clone());
				}

				flowResultProcessZ.setFlowLineResult(flowLineTempList);
				flowResultProcessZ.setFlowTransFormerResult(flowTransTempList);
				flowResultProcessZ.setFlowNodeResults(flowNodeTempList);
				flowResultProcessZ.setFlowOtherResult(flowOtherTempList);
			} else {
				// 发电机结果,只更改P,Q累加的结果
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowNodeResults().size(); j++) {
					// For nodes only generator MW and MVAr are summed; voltages and other node
					// fields keep the first section's values.
					flowNodeTemp = (FlowNodeResult) ((FlowResult) flowResultList.get(i)).getFlowNodeResults().get(j);
					// There is no break here, so a node ID that appears twice in the totals
					// receives the addition at every matching position.
					for (k = 0; k < flowResultProcessZ.getFlowNodeResults().size(); k++) {
						if (((FlowNodeResult) flowResultProcessZ.getFlowNodeResults().get(k)).getID()
								.equals(flowNodeTemp.getID())) {
							((FlowNodeResult) flowResultProcessZ.getFlowNodeResults().get(k))
									.setFlowGeneratorMW(((FlowNodeResult) flowResultProcessZ.getFlowNodeResults().get(k))
											.getFlowGeneratorMW() + flowNodeTemp.getFlowGeneratorMW());
							((FlowNodeResult) flowResultProcessZ.getFlowNodeResults().get(k))
									.setFlowGeneratorMVAr(((FlowNodeResult) flowResultProcessZ.getFlowNodeResults().get(k))
											.getFlowGeneratorMVAr() + flowNodeTemp.getFlowGeneratorMVAr());
						}
					}
				}

				// 线路结果,累加潮流
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowLineResult().size(); j++) {
					// Lines are matched by ID with a linear scan, so each section costs about
					// (lines in section) x (lines in totals) comparisons.
					flowLineTemp = (FlowLineResult) ((FlowResult) flowResultList.get(i)).getFlowLineResult().get(j);
					for (k = 0; k < flowResultProcessZ.getFlowLineResult().size(); k++) {
						// Current, both end flows, losses, both compensation values and voltage
						// drop are summed; a line ID absent from the first section finds no match
						// and is not added.
						if (((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).getID()
								.equals(flowLineTemp.getID())) {
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowCurrent(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowCurrent() + flowLineTemp.getFlowCurrent());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowBeginMW(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowBeginMW() + flowLineTemp.getFlowBeginMW());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowBeginMVAr(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowBeginMVAr() + flowLineTemp.getFlowBeginMVAr());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowEndMW(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowEndMW() + flowLineTemp.getFlowEndMW());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowEndMVAr(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowEndMVAr() + flowLineTemp.getFlowEndMVAr());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowLossMW(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowLossMW() + flowLineTemp.getFlowLossMW());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
									.setFlowLossMVAr(((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k))
											.getFlowLossMVAr() + flowLineTemp.getFlowLossMVAr());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).setFlowBeingCom(
									((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).getFlowBeingCom()
											+ flowLineTemp.getFlowBeingCom());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).setFlowEndCom(
									((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).getFlowEndCom()
											+ flowLineTemp.getFlowEndCom());
							((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).setVoltageDrop(
									((FlowLineResult) flowResultProcessZ.getFlowLineResult().get(k)).getVoltageDrop()
											+ flowLineTemp.getVoltageDrop());
							// Stops at the first match, so only one totals entry per ID is
							// updated.
							break;
						}
					}
				}

				// 变压器结果,累加潮流数据,负载率数据
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowTransFormerResult().size(); j++) {
					// Transformers are summed the same way as lines, with the load rate added as
					// well.
					flowTransTemp = (FlowTransFormerResult) ((FlowResult) flowResultList.get(i))
							.getFlowTransFormerResult().get(j);
					for (k = 0; k < flowResultProcessZ.getFlowTransFormerResult().size(); k++) {
						// The match key is ID plus ":" plus name, so "T1:A" and "T1:B" are
						// separate totals even though the ID is the same.
						if ((((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k)).getID() + ":"
								+ ((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
										.getName()).equals(
										flowTransTemp.getID() + ":" + flowTransTemp.getName())) {
							// 潮流
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowBeginMVAr(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowBeginMVAr()
													+ flowTransTemp.getFlowBeginMVAr());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowBeginMW(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowBeginMW()
													+ flowTransTemp.getFlowBeginMW());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowEndMVAr(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowEndMVAr()
													+ flowTransTemp.getFlowEndMVAr());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowEndMW(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowEndMW()
													+ flowTransTemp.getFlowEndMW());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowLossMVAr(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowLossMVAr()
													+ flowTransTemp.getFlowLossMVAr());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowLossMW(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowLossMW()
													+ flowTransTemp.getFlowLossMW());
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowCurrent(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowCurrent()
													+ flowTransTemp.getFlowCurrent());
							// 负载率
							((FlowTransFormerResult) flowResultProcessZ.getFlowTransFormerResult().get(k))
									.setFlowLoadRate(((FlowTransFormerResult) flowResultProcessZ
											.getFlowTransFormerResult().get(k)).getFlowLoadRate()
													+ flowTransTemp.getFlowLoadRate());
							// Only the first totals entry with the matching key is updated.
							break;
						}
					}
				}

				// 其他设备结果,累加损耗
				for (j = 0; j < ((FlowResult) flowResultList.get(i)).getFlowOtherResult().size(); j++) {
					// For other devices only reactive termination and loss are summed.
					flowOtherTemp = (FlowOtherLossResult) ((FlowResult) flowResultList.get(i)).getFlowOtherResult()
							.get(j);
					for (k = 0; k < flowResultProcessZ.getFlowOtherResult().size(); k++) {
						// Keyed by id plus ":" plus device name, as for transformers.
						if ((((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).getId() + ":"
								+ ((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).getDevName())
										.equals(flowOtherTemp.getId() + ":" + flowOtherTemp.getDevName())) {
							// 损耗
							((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).setTermReac(
									((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).getTermReac()
											+ flowOtherTemp.getTermReac());
							((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).setLoss(
									((FlowOtherLossResult) flowResultProcessZ.getFlowOtherResult().get(k)).getLoss()
											+ flowOtherTemp.getLoss());
							break;
						}
					}
				}
			}
		}
		// With an empty input the loop never runs and the returned FlowResult has no result lists
		// or base power set.
		return flowResultProcessZ;
	}

	/**
	 * 
	 * 方法名: calculateElectricity
	 *
	 * @Description: 根据控制区数据计算电量
	 * @param: @param controlArea 控制区数据
	 * @param: @return
	 * 
	 * @return: TelveRexEleResultAndLog 电量计算结果
	 */
	public static TelveRexEleResultAndLog calculateElectricity(ControlArea controlArea) {
		// 电量集合日志集合返回
		TelveRexEleResultAndLog telveRexEleResultAndLog = new TelveRexEleResultAndLog();
		// Static and independent of instance fields; the result, success flag and logs all come
		// from this one TopoMainProcess after collectTrendDevices has run.
		TopoMainProcess manHole = new TopoMainProcess();
		telveRexEleResultAndLog.setResult(manHole.collectTrendDevices(controlArea));
		telveRexEleResultAndLog.setCalSuccess(manHole.calSuccess);
		telveRexEleResultAndLog.setLogList(manHole.logList);
		return telveRexEleResultAndLog;
	}

	
	
	/**
	 * 
	 * 方法名: calculateElectricityFromCim
	 *
	 * @Description: 通过cim文件计算电量
	 * 
	 * @param cimPath     文件路径
	 * @param baseDate    基准日期显示
	 * @param tagList     方式调度参数
	 * 
	 * @return TelveRexEleResultAndLog 电量计算结果
	 */
	public final TelveRexEleResultAndLog calculateElectricityFromCim(final String cimPath,
			final String baseDate, final List tagList) {
		// 电量集合日志集合返回
		TelveRexEleResultAndLog telveRexEleResultAndLog = new TelveRexEleResultAndLog();
		// 潮流系列化对象
		TopoMainProcess manHole = new TopoMainProcess();
		// 读取cim文件数据
		ControlArea controlArea = null;
		// The file is read the same way as in calculateLossByCimFile.
		ReadCimeFile readCimFile = new ReadCimeFile();
		// 将cim, tag list参数传进去, 返回controlArea数据
		controlArea = readCimFile.getCalData(cimPath, baseDate, tagList);
		// 当cim文件内没有基准功率时, 算法终止返回
		if (null == controlArea.getBasePower()) {
			// Returns null when the file has no base power, with the reader's logs left in this
			// instance's logs field.
			logs.addAllLog(controlArea.getLogList());
			return null;
		}
		// 获取controlArea数据结束后, 添加日志数据
		logs.addAllLog(controlArea.getLogList());
		// The returned logs come from manHole only; the reader's logs added above stay in the logs
		// field.
		telveRexEleResultAndLog.setResult(manHole.collectTrendDevices(controlArea));
		telveRexEleResultAndLog.setCalSuccess(manHole.calSuccess);
		telveRexEleResultAndLog.setLogList(manHole.logList);
		return telveRexEleResultAndLog;
	}
	
	/**
	 * 方法名: getBinPath
	 *
	 * @Description: an accessor method of binPath
	 * @return: String the binPath
	 */
	private String getBinPath() {
		// Returns the folder passed to exportResult when dispatchMode is 3.
		return this.binPath;
	}
	
	/**
	 * 给 binPath 属性赋值
	 * 
	 * @param binPath
	 */
	public final void setBinPath(final String binPath) {
		// Set before a loss calculation with dispatchMode 3, because exportResult reads this field
		// on every section.
		this.binPath = binPath;
	}
	
}
