/*
 * Turns one line and its control area's telemetry into lists of LossParams keyed by time node id.
 * buildLineParams fills a template, runs the segment pass, then the busbar and transformer passes
 * over the line's device groups, each appending to one shared map. The segment pass leaves
 * ratedCurrent and currentPhysicNode in fields that the busbar pass then copies, so that order
 * must hold. Topology lookups read modelDataMap, which setModelDataMap must supply first, as time
 * node id to a List of ModelData. A pass that fails either clears success or returns null, and the
 * whole build then yields null.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.CalcUtil;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.params.LossParams;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.ModelData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 包：com.fenvezo.loss10Kv.service
* 描述:日线损算法元件参数初始化
*/
public final class LineLossParamBuilder  {
	/**
	 * Reset to true at the start of each build. The segment and transformer passes clear it on an
	 * exception, and buildLineParams returns null whenever it ends false.
	 */
	private boolean success;
	/**
	 * Most recent entry created by logMessage, which also appends it to logList.
	 */
	private TheoCalcLog lastLog;
	/**
	 * Scratch buffer shared by all passes and replaced for each table row or error message.
	 */
	private StringBuffer logBuffer = null;
	/**
	 * Node id of the marked source dot, mapped through modelDataMap by the segment pass and later
	 * stored as stationName on each busbar entry.
	 */
	String currentPhysicNode = "";
	private static int initialCount = 0;
	/**
	 * Rated current of the last segment with a marked dot; the busbar pass copies it into
	 * lossCoefficient.
	 */
	private double ratedCurrent;
	private TheoCalcLogList logList = new TheoCalcLogList();
	@SuppressWarnings("rawtypes")
	Map modelDataMap = null;
	@SuppressWarnings("unused")
	private Map getModelDataMap() {
        return this.modelDataMap;
    }
	
	public final  void setModelDataMap(@SuppressWarnings("rawtypes") Map modelDataMap) {
        this.modelDataMap = modelDataMap;
    }
	/**
	 * Property value that makes buildTransformerParams set checked instead of approved.
	 */
	private  static int propertyValueOne = 1;
	
	/**
	 * 根据一个线路  生成该线路 下的一天的 LossParams 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final Map buildLineParams(ACLine acLine, String lineMask, List currentTimeNodes, DisControlArea controlArea) {
		
		// Maps each time node id to a List of LossParams, one entry per segment, busbar or
		// transformer produced for that node.
		Map resultMap = new HashMap();
		success = true;

		// A null line yields an empty map rather than null, and success stays true.
		if (acLine == null) {
			return resultMap;
		}

		FileLogger.log("10kV典型日线损算法元件参数初始化,线路名称=" + acLine.getName(),LogLevel.INFO);

		// Every entry is copied from this template, so line name, grade level, phase count and the
		// confirmed flag are shared by all of them.
		LossParams template = new LossParams();
		template.coolingType = acLine.getName();
		template.gradeLevel = 1;
		// lineMask must be a decimal integer; parseInt throws otherwise, and nothing here catches
		// it.
		int phaseCount = Integer.parseInt(lineMask);
		template.phaseCount = phaseCount;
		template.confirmed = Boolean.TRUE;

		FileLogger.log("                    线路参数                                     单位：mm2，Ω，km  ",LogLevel.INFO);
		FileLogger.log("----------------------------------------------",LogLevel.INFO);
		// Segments must run first: they set ratedCurrent and currentPhysicNode, which
		// buildBusbarParams reads, and they may register a busbar under "20103" through
		// addBusbarSection.
		resultMap = buildSegmentParams(acLine.getACLineSegmentMap(), template, acLine, resultMap, currentTimeNodes);
		Map devicesMap = acLine.getDevicesMap();
		Map deviceAnalogMap = controlArea.getDeviceAnalogMap();
		// Only key "20103" and the three transformer class ids below are processed; other device
		// groups are ignored.
		for (Object deviceIdKey1 : devicesMap.keySet()) {
			String deviceId = (String) deviceIdKey1;
			Map deviceMap = (Map) devicesMap.get(deviceId);
			if (deviceId.equals("20103")) { // 20103 = 母线
				FileLogger.log("                    母线参数                                     单位：kV，KWh，KVarh，A ",LogLevel.INFO);
				FileLogger.log("----------------------------------------------",LogLevel.INFO);
				resultMap = buildBusbarParams(deviceMap, deviceAnalogMap, template, currentTimeNodes, deviceId, resultMap);
				// buildBusbarParams returns null when any node lacks energy readings or voltage,
				// which aborts the whole line.
				if (resultMap == null) {
					success = false;
					return null;
				}
			}
			// All three class ids share one routine. buildTransformerParams never returns null,
			// but it clears success on an exception.
			if (deviceId.equals("20147") || deviceId.equals("20124") || deviceId.equals("20126")) {
				FileLogger.log("                    变压器参数                                     单位：MVA，Ω，KW  ", LogLevel.INFO);
				FileLogger.log("----------------------------------------------",LogLevel.INFO);
				resultMap = buildTransformerParams(deviceMap, deviceAnalogMap, template,currentTimeNodes, deviceId, resultMap);
				if (resultMap == null) {
					success = false;
					return null;
				}
			}
		}
		// The segment or transformer pass may have cleared success while still returning a map, so
		// the partial result is dropped.
		if (success) {
			return resultMap;
		}
		return null;
	}
	
	/**
	 * Each point string becomes a seven-character time node id: "7" gives "0010007" and "12" gives
	 * "0010012". Characters 5–6 of that id, minus one, are what the log messages show, so "07"
	 * gives 6. Returns 0 when the line has no "20103" device group.
	 */
	private double calcLineK2(DisControlArea area, String lineId,String[] pointArr) {
		ACLine acLine = (ACLine) area.getAcLineMap().get(lineId);
		Map devicesMap = acLine.getDevicesMap();
		Map analogMap = acLine.getAnalogs();

		List<String> nodeList = new ArrayList<String>();
		for (int i = 0; i < pointArr.length; i++) {
			if (ParseUtil.toInt(pointArr[i], 0) < 10) {
				nodeList.add("001000" + pointArr[i]);
			} else {
				nodeList.add("00100" + pointArr[i]);
			}
		}
		if (devicesMap.containsKey("20103")) {
			return (double) (calcBusbarK2((Map) devicesMap.get("20103"),analogMap, nodeList));
		}
		return 0;
	}
	
	/**
	 * Computes K2 from current readings (value key 10) across the given nodes. Sums, extremes and
	 * the sample counter are not reset between devices, so readings pool across devices. K2 is
	 * recomputed per device, and only the last device's value is returned.
	 */
	private double calcBusbarK2(Map deviceMap,Map analogMap, List<String> nodeList) {
		// 无有效读数时沿用上一个电流值
		double current = 0.0;
		double minCurrent = 0.0;
		double maxCurrent = 0.0;
		double currentSum = 0.0;
		double K2 = 0.0;
		int tempInt = 0;
		for (Object deviceIdKey1 : deviceMap.keySet()) {
			String deviceId = (String) deviceIdKey1;
			Map dateMap = selectBusRunData(deviceId, analogMap, nodeList);
			for (int nodeIndex = 0; nodeIndex < nodeList.size(); ++nodeIndex) {
				String timeNodeId = nodeList.get(nodeIndex);
				if (dateMap.containsKey(timeNodeId)) {
					List dataList = (List) dateMap.get(timeNodeId);

					for (int i = 0; i < dataList.size(); ++i) {
						Analog analog = (Analog) dataList.get(i);
						Map dataMap = analog.getValueMap();
						// A missing or zero reading keeps the previous current, which still counts
						// toward the sum and the extremes.
						if ((dataMap.get(Integer.valueOf(10)) != null)&& (((Float) dataMap.get(Integer.valueOf(10))) .floatValue() != 0.0f)) {
							current = ((Float) dataMap.get(Integer.valueOf(10))) .floatValue();
						}
						currentSum += current;
						// The first sample seeds both extremes. After that, a new maximum skips
						// the minimum check; a value above the maximum cannot be below the
						// minimum.
						if (tempInt == 0) {
							maxCurrent = current;
							minCurrent = current;
						} else {
							if (maxCurrent < current) {
								maxCurrent = current;
							} else if (minCurrent > current) {
								minCurrent = current;
							}
						}
						tempInt++;
					}
				}
			}
			// The average divides by the number of time nodes, not by the samples read, so missing
			// nodes or several analogs per node shift it.
			double avgCurrent = currentSum / nodeList.size();
			double temp1 = CalcUtil.roundTo(avgCurrent / maxCurrent);
			double temp2 = CalcUtil.roundTo(minCurrent / maxCurrent);
			// With average/max 0.8 and min/max 0.5, the first branch gives (0.5 + 0.25/3)/0.5625 ≈
			// 1.04. With 0.4 and 0.1, the second gives (0.44 − 0.1)/0.16 = 2.125. Both values are
			// before roundTo.
			if (temp1 >= 0.5) {
				K2 = CalcUtil.roundTo((temp2 + 1.0 / 3.0* Math.pow(1 - temp2, 2))/ Math.pow((1 + temp2) / 2, 2));
			} else {
				K2 = CalcUtil.roundTo((temp1 * (1 + temp2) - temp2) / Math.pow(temp1, 2));
			}

			System.out.println("母线的参数：");
			System.out.println("1.最大电流:"+ UUIDUtil.formatNumber(maxCurrent));
			System.out.println("2.最小电流:"+ UUIDUtil.formatNumber(minCurrent));
			System.out.println("3.平均电流:"+ UUIDUtil.formatNumber(avgCurrent));
			System.out.println("4.K2:"+ UUIDUtil.formatNumber(K2));

		}
		return K2;
	}
	
	/**
	 * Adds one entry per busbar and time node. Each entry takes the last non-zero voltage (key 4),
	 * active energy (key 1), reactive energy (key 2) and current (key 10) among that node's
	 * analogs.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private  Map buildBusbarParams(Map busbarMap, Map Analogs,LossParams template, List timeNodeIds, String entityClassID,Map result) {
		// Row counter for the log table; it continues across all busbars.
		int currentIndex = 0;
		FileLogger.log("编号\t节点名称\t\t时刻\t\t节点编号\t\t节点电压\t\t节点有功电量\t\t节点无功电量\t\t电流",LogLevel.INFO);
		for (Object deviceIdKey1 : busbarMap.keySet()) {
			String deviceId = (String) deviceIdKey1;
			BusbarSection busbarSection = (BusbarSection) busbarMap.get(deviceId);
			Map dateMap = selectBusRunData(deviceId, Analogs, timeNodeIds);

			for (int noteIndex = 0; noteIndex < timeNodeIds.size(); ++noteIndex) {
				double nodeVoltage = 0.0;
				double noLoadLoss = 0.0;
				double loadLoss = 0.0;
				double Current = 0.0;
				logBuffer = new StringBuffer();
				
				LossParams lossParams = new LossParams(template);
				lossParams.manufacturer = deviceId;
				lossParams.serialNumber = entityClassID;
				lossParams.stationName = this.currentPhysicNode;
				lossParams.voltageLevel = busbarSection.getName();
				String noteId = (String) timeNodeIds.get(noteIndex);
				// A node without data leaves every reading at 0, which the check below then
				// rejects.
				List dataList = (List) dateMap.get(noteId);
				if (dataList != null) {
					for (int i = 0; i < dataList.size(); ++i) {
						Analog analog = (Analog) dataList.get(i);
						Map dataMap = analog.getValueMap();
						if ((dataMap.get(Integer.valueOf(4)) != null)
								&& (((Float) dataMap.get(Integer.valueOf(4)))
										.floatValue() != 0.0f)) {
							nodeVoltage = ((Float) dataMap.get(Integer
									.valueOf(4))).floatValue();
						}
						if ((dataMap.get(Integer.valueOf(1)) != null)
								&& (((Float) dataMap.get(Integer.valueOf(1)))
										.floatValue() != 0.0f)) {
							noLoadLoss = ((Float) dataMap.get(Integer
									.valueOf(1))).floatValue();
						}
						if ((dataMap.get(Integer.valueOf(2)) != null)
								&& (((Float) dataMap.get(Integer.valueOf(2)))
										.floatValue() != 0.0f)) {
							loadLoss = ((Float) dataMap.get(Integer
									.valueOf(2))).floatValue();
						}
						if ((dataMap.get(Integer.valueOf(10)) != null)
								&& (((Float) dataMap.get(Integer.valueOf(10)))
										.floatValue() != 0.0f)) {
							Current = ((Float) dataMap.get(Integer
									.valueOf(10))).floatValue();
						}
					}
				}
				// Voltage, active energy, reactive energy and current go into ratedCapacity,
				// noLoadLoss, loadLoss and lossTime, which the log lines below print under those
				// headings.
				lossParams.ratedCapacity = nodeVoltage;
				lossParams.noLoadLoss = noLoadLoss;
				lossParams.loadLoss = loadLoss;
				lossParams.lossTime = Current;
				lossParams.lossCoefficient = this.ratedCurrent;
				// The entry is stored before validation; on failure the caller discards the whole
				// map.
				if (result.containsKey(noteId)) {
					((List) result.get(noteId)).add(lossParams);
				} else {
					List tempList = new ArrayList();
					tempList.add(lossParams);
					result.put(noteId, tempList);
				}
				System.out.println("第"+ noteId + "时刻的节点参数：");
				System.out.println("1.节点电压:"+ UUIDUtil.formatNumber(lossParams.ratedCapacity));
				System.out.println("2.节点有功电量:"+ UUIDUtil.formatNumber(lossParams.noLoadLoss));
				System.out.println("3.节点无功电量:"+ UUIDUtil.formatNumber(lossParams.loadLoss));
				System.out.println("4.关联关系:" + lossParams.stationName);
				System.out.println("5.电流:"+ UUIDUtil.formatNumber(lossParams.lossTime));
				// Characters 5–6 of the time node id, minus one, give the point shown in logs:
				// "0010013" gives 12. Ids shorter than seven characters throw here.
				int number = Integer.parseInt(noteId.substring(5, 7)) - 1;
				logBuffer.append(++currentIndex+"\t");
				logBuffer.append(lossParams.voltageLevel+"\t\t");
				logBuffer.append(number+"\t\t");
				logBuffer.append(lossParams.stationName+"\t\t");
				logBuffer.append(UUIDUtil.formatNumber(lossParams.ratedCapacity)+"\t\t");
				logBuffer.append(UUIDUtil.formatNumber(lossParams.noLoadLoss)+"\t\t");
				logBuffer.append(UUIDUtil.formatNumber(lossParams.loadLoss)+"\t\t");
				logBuffer.append(UUIDUtil.formatNumber(lossParams.lossTime));
				FileLogger.log(logBuffer.toString(), LogLevel.INFO);
				 // Either energy value at 0 aborts with null, and so does a voltage of 0 with both
				 // energies present. Only the first failing node is reported.
				 if (noLoadLoss != 0.0 && loadLoss != 0.0) {
			            if (lossParams.ratedCapacity == 0.0) {
			                logBuffer = new StringBuffer();
			                logBuffer.append( lossParams.voltageLevel+ "："+ number+ "时刻的节点电压为0！");
			                FileLogger.log(logBuffer.toString(), LogLevel.ERROR);
			                return null;
			            }
			        } else {
			            logBuffer = new StringBuffer();
			            logBuffer.append( lossParams.voltageLevel+ "："+ number+ "时刻的电量数据为0！");
			            FileLogger.log(logBuffer.toString(), LogLevel.ERROR);
			            return null;
			        }
			}
		}

		return result;
	}
	
	/**
	 * Collects each time node's analog list for one device and leaves out any node whose list is
	 * missing or empty, logging an error for it. A device with no entry yields an empty map. An
	 * exception, such as a non-numeric id while building the message, is logged, and the map built
	 * so far is returned.
	 */
	private static Map selectLineRunData(String deviceId, Map analogMap, List noteIds) {
		Map returnMap = new HashMap();
		try {
			Map dateMap;
			if ((dateMap = (Map) analogMap.get(deviceId)) != null) {
				for (int i = 0; i < noteIds.size(); ++i) {
					String noteId = (String) noteIds.get(i);
					List dataList;
					if (((dataList = (List) dateMap.get(noteId)) == null)|| (dataList.size() == 0)) {
						StringBuffer message;
						(message = new StringBuffer()) .append("配线")
								.append(Integer.parseInt(noteId.substring(5, 7)) - 1)
								.append("点无运行数据，请添加运行数据");
						FileLogger.log(message.toString(), LogLevel.ERROR);
					} else {
						returnMap.put(noteId, dataList);
					}
				}
				return returnMap;
			}
		} catch (Exception e) {
			StringBuffer message;
			(message = new StringBuffer()).append("获取设备").append(deviceId) .append(" 遥测日志异常！");
			FileLogger.log(message.toString(), LogLevel.ERROR);
		}
		return returnMap;
	}
		
	/**
	 * Adds one entry per segment and time node with the segment's electrical data. On a segment
	 * holding a marked dot, it also records the source node and rated current for the busbar pass.
	 * Topology always comes from the first time node, so stationName, verified and note are the
	 * same at every node.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
	private  Map buildSegmentParams( Map segmentMap, LossParams template, ACLine acLine,Map resultMap, List timeNodeIds) {
			int currentIndex = 0;
			String status = "编号\t设备名称\t\t关联关系\t导线截面积\t电阻\t电抗\t长度";
			
			FileLogger.log(status, LogLevel.INFO);
			try {
				for (Object deviceIdKey1 : segmentMap.keySet()) {
					String deviceId = (String) deviceIdKey1;
					ACLineSegment segment = (ACLineSegment) segmentMap.get(deviceId);
					for (int nodeIndex = 0; nodeIndex < timeNodeIds.size(); ++nodeIndex) {
						
						String timeNodeId = (String) timeNodeIds.get(nodeIndex);
						logBuffer = new StringBuffer();
						LossParams lossParams = new LossParams(template);			// 用基础信息来初始化
						
						Map acLineDotMap = segment.getAcLineDotMap();				// 线路段 的 支线点
						String statuString = findConnectedNodes(deviceId,(String) timeNodeIds.get(0));
						boolean electrified = false;
						
						for (Object acLineDotMapId : acLineDotMap.keySet()) {
							String acLineDotMapKey = (String) acLineDotMapId;
							ACLineDot dot = (ACLineDot) acLineDotMap.get(acLineDotMapKey);
							if (dot.mark) {								// 1. 标识为 电源点/母线点
								electrified = true;
								// Runs again for every time node of a marked segment, so
								// ratedCurrent, the added busbar and currentPhysicNode are set
								// again each time. With several marked segments, the last one
								// processed wins.
								this.ratedCurrent =  segment.getRatedCurrent().floatValue();
								addBusbarSection(acLine);

								currentPhysicNode = dot.getPhysicNodeBegin();
								// Maps the dot's begin node to a current node id. The first
								// ModelData whose physics begin node matches supplies
								// currentNodeBegin; otherwise one whose physics end node matches
								// supplies currentNodeEnd. With no match, the physics id is kept.
								for (Object massgeIndex1 : (List) modelDataMap.get(timeNodeIds.get(0))) {
									ModelData massgeIndex = (ModelData) massgeIndex1;
									if (String.valueOf(massgeIndex.physicsNodeBegin).equals(this.currentPhysicNode)) {
										currentPhysicNode = String.valueOf(massgeIndex.currentNodeBegin);
										break;
									}
									if (String.valueOf(massgeIndex.physicsNodeEnd).equals(this.currentPhysicNode)) {
										currentPhysicNode = String.valueOf(massgeIndex.currentNodeEnd);
										break;
									}
								}

								acLine.setSegmentLine(deviceId);  // 配线拉线id
								lossParams.note = currentPhysicNode;
								break;
							}
						}
						lossParams.stationName = statuString;
						lossParams.verified = isElectrified(deviceId, (String) timeNodeIds.get(0));
						lossParams.manufacturer = deviceId;
						lossParams.serialNumber = segment.getType();
						lossParams.voltageLevel = segment.getName();
						// deleted records whether this segment has a marked dot; verified holds
						// the model's energized flag.
						lossParams.deleted = electrified;
						lossParams.lossCoefficient = segment.getRatedCurrent().floatValue();  // 线路额定电流
						// Per the log columns, minLoad holds cross-section, lossRatio resistance,
						// maxLoad reactance and temperature length.
						lossParams.minLoad = segment.getSn();
						lossParams.lossRatio = segment.getR().floatValue();
						lossParams.maxLoad = segment.getX().floatValue();
						lossParams.temperature = segment.getLength().floatValue();
						
						if (resultMap.containsKey(timeNodeId)) { // 每一时刻， 一个节点一个对象
							((List) resultMap.get(timeNodeId)).add(lossParams);
						} else {
							List tempList = new ArrayList();
							tempList.add(lossParams);
							resultMap.put(timeNodeId, tempList);
						}
						// Only the first time node writes a table row, so each segment appears
						// once in the log.
						if (nodeIndex == 0) {
							logBuffer.append(++currentIndex + "\t");
							logBuffer.append(segment.getName()+ "\t\t"); // 名字
							logBuffer.append(lossParams.stationName+ "\t"); // 关联关系
							logBuffer.append(UUIDUtil.formatNumber(segment.getSn()) + "\t\t"); // 导线截面积
							logBuffer.append(UUIDUtil.formatNumber(segment.getR())+ "\t"); // 电阻
							logBuffer.append(UUIDUtil.formatNumber(segment.getX())+ "\t"); // 电抗
							logBuffer.append(UUIDUtil.formatNumber(lossParams.temperature)); // 长度
							FileLogger.log(logBuffer.toString(), LogLevel.INFO);
						}
						System.out.println(timeNodeId + "时刻导线的参数：");
						System.out.println("1.设备名称:" + segment.getName());
						System.out.println("2.关联关系:" + lossParams.stationName);
						System.out.println("3.电阻:" + UUIDUtil.formatNumber(segment.getR()));
						System.out.println("4.电抗:" + UUIDUtil.formatNumber(segment.getX()));
						System.out.println("5.长度:"+ UUIDUtil.formatNumber(lossParams.temperature));
					}
				}
			} catch (Exception e) {
				// Any failure, such as a missing modelDataMap list or a null segment value, stops
				// the remaining segments. Entries already added stay in resultMap, but success
				// false makes buildLineParams return null.
				FileLogger.log("获取分段线路的参数异常！", LogLevel.ERROR);
				success = false;
			}

			return resultMap;
		}
	
	/**
	 * Builds a busbar that copies the line's name, id and voltage level, uses the line's id as its
	 * substation, and registers it on the line under device class "20103".
	 */
	private static void addBusbarSection(ACLine line) {
		BusbarSection busbarSection = new BusbarSection();
		busbarSection.setName(line.getName());
		busbarSection.setMRID(line.getMRID());
		busbarSection.setNotetype(0);
		busbarSection.setSubStation(line.getMRID());
		busbarSection.setVoltageLevel(line.getVoltageLevel());
		busbarSection.setVoltage_Angle(0.0F);
		busbarSection.setMax_Voltage_Amplitude_pu(1.1F);
		busbarSection.setMin_Voltage_Amplitude_pu(0.95F);
		line.addDevices("20103", busbarSection);
	}
	
	/**
	 * Handles only transformers whose model entry at the first time node is energized. For each
	 * time node with run data, it adds one entry holding ratings, high-side winding R and X, and
	 * the scaled current. Other transformers and nodes without data produce nothing, whereas the
	 * busbar pass fails on a node without data.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private  Map buildTransformerParams(Map transformerMap, Map Analogs,
			LossParams template, List timeNodeIds,
			String entityClassID, Map result) {
		
		int currentIndex = 0;
		FileLogger.log("编号\t设备名称\t\t时刻\t\t关联关系\t配变容量\t配变类型\t有无综测\t短路损耗\t空载损耗\t电流",LogLevel.INFO);
		double totalCapacity = 0.0;
		try {
			for (Object deviceIdKey1 : transformerMap.keySet()) {
				String deviceId = (String) deviceIdKey1;
				DisPowerTransformer disPT = (DisPowerTransformer) transformerMap.get(deviceId);
				// Winding looked up by key "高"; when it is absent, efficiency and powerFactor keep
				// the template values.
				TransformerWinding transformerWinding = (TransformerWinding) disPT.getTransformerWindingMap().get("高");
				Map dateMap = selectBusRunData(deviceId, Analogs, timeNodeIds);
				for (int noteIndex = 0; noteIndex < timeNodeIds.size(); ++noteIndex) {
					
					double Current = 0.0;
					logBuffer = new StringBuffer();
					boolean isStationTrans = false;
					LossParams lossParams = null;
					// Checked at the first time node, so the decision is the same for every node.
					if (isStationTrans = this.isElectrified(deviceId,(String) timeNodeIds.get(0))) {
						lossParams = new LossParams(template);
						lossParams.manufacturer = deviceId;
						lossParams.serialNumber = entityClassID;
						lossParams.stationName = this.findConnectedNodes(deviceId,(String) timeNodeIds.get(0));
						lossParams.verified = isStationTrans;
						lossParams.voltageLevel = disPT.getName();
						lossParams.ambientTemp = disPT.getRatedkVA().floatValue();
						lossParams.createdBy = disPT.getModel();
						
						boolean isPB = isPBFlagSet(disPT);
						lossParams.calculated = isPB;
						if (transformerWinding != null) {
							lossParams.efficiency = transformerWinding.getR().floatValue();
							lossParams.powerFactor = transformerWinding.getX().floatValue();
						}
						
						totalCapacity += disPT.getRatedkVA();
						// Current is divided by 1 for point position "0400801" and by 25
						// otherwise, so a reading of 50 becomes 2.0 in the second case.
						double denominator = "0400801".equals(disPT.getPointPosition()) ? 1.0 : 25.0;
						// Property 0 sets approved and copies load and no-load loss into loadRate
						// and rateFactor. Property 1 only sets checked, and any other value sets
						// neither.
						if (disPT.getProperty().intValue() == 0) {
							lossParams.approved = true;
							lossParams.loadRate = disPT.getLoadLoss().floatValue();
							lossParams.rateFactor = disPT.getNoLoadLoss().floatValue();
						} else if (disPT.getProperty().intValue() == propertyValueOne) {
							lossParams.checked = true;
						}
						String timeNodeId = (String) timeNodeIds.get(noteIndex);
						if (dateMap.containsKey(timeNodeId)) {
							List dataList = (List) dateMap.get(timeNodeId);

							for (int j = 0; j < dataList.size(); ++j) {
								Analog analog = (Analog) dataList.get(j);
								Map dataMap = analog.getValueMap();
								// The last non-zero current across the node's analogs wins.
								// Current is reset per node, so a node with only zero readings
								// gets 0.
								if ((dataMap.get(Integer.valueOf(10)) != null)
										&& (((Float) dataMap.get(Integer
												.valueOf(10))).floatValue() != 0.0f)) {
									Current = ((Float) dataMap.get(Integer
											.valueOf(10))).floatValue();
								}
							}
							lossParams.lossTime = Current / denominator;
							if (result.containsKey(timeNodeId)) {
								((List) result.get(timeNodeId)).add(lossParams);
							} else {
								List tempList = new ArrayList();
								tempList.add(lossParams);
								result.put(timeNodeId, tempList);
							}
							int number = Integer.parseInt(timeNodeId.substring(5, 7)) - 1;
							logBuffer.append(++currentIndex + "\t");
							logBuffer.append(disPT.getName() + "\t\t");
							logBuffer.append(number + "\t\t");
							logBuffer.append(lossParams.stationName+ "\t");
							logBuffer.append(UUIDUtil.formatNumber(disPT.getRatedkVA())+ "\t");
							logBuffer.append(lossParams.createdBy + "\t");
							logBuffer.append(lossParams.calculated+ "\t");
							logBuffer.append(UUIDUtil.formatNumber(disPT.getLoadLoss())+ "\t");
							logBuffer.append(UUIDUtil.formatNumber(disPT.getNoLoadLoss())+ "\t");
							logBuffer.append(UUIDUtil.formatPrecise(lossParams.lossTime));
							
							FileLogger.log(logBuffer.toString(), LogLevel.INFO);
							
							System.out.println("-------------第" + timeNodeId+ "时刻配电变压器的参数：--------");
							System.out.println("1.设备ID:" + deviceId);
							System.out.println("2.设备名称:" + disPT.getName());
							System.out.println("3.关联关系:" + lossParams.stationName);
							System.out.println("4.电流:"+ UUIDUtil.formatNumber(lossParams.lossTime));
						}
					}
				}
			}
			FileLogger.log("配变总容量 ="+ UUIDUtil.formatNumber(totalCapacity), LogLevel.INFO);
		} catch (Exception e) {
			// An exception keeps the entries already added, but success false makes
			// buildLineParams return null.
			FileLogger.log("获取配变参数异常！", LogLevel.ERROR);
			success = false;
		}

		
		return result;
	}
	
	/**
	 * Same K2 formula as calcBusbarK2, but taking the three currents directly. Both ratios are
	 * rounded before use, and average/max against 0.5 picks the branch. Example: min 20, max 100,
	 * avg 80 give ratios 0.2 and 0.8, so (0.2 + 0.64/3)/0.36 ≈ 1.148.
	 */
	private static double calcK2Factor(double minCurrent,
			double maxCurrent, double avgCurrent) {
		double K2 = 0.0;
		
		double ratio1 = CalcUtil.roundTo(avgCurrent / maxCurrent); // 平均电流 / 最大电流
		double ratio2 = CalcUtil.roundTo(minCurrent / maxCurrent); // 最小电流 / 最大电流
		if (ratio1 >= 0.5) {
			// K2 = (k1 + (1/3)(1-k1)^2) / ((1+k1)/2)^2
			K2 = CalcUtil.roundTo((ratio2 + 1.0 / 3.0 * Math.pow(1 - ratio2,
					2)) / Math.pow((1 + ratio2) / 2, 2));
		} else {
			// K2 = (x1(1+k1) - k1) / x1^2
			K2 = CalcUtil.roundTo((ratio1 * (1 + ratio2) - ratio2) /
					Math.pow(ratio1, 2));
		}
		
		
		return K2;
	}
	
	/**
	 * Copies each requested time node's analog list for a device, even a null or empty list stored
	 * that way. It logs a warning per missing node so later steps still run. A device absent from
	 * analogMap gives an empty map, and any exception is dropped silently, returning the partial
	 * map.
	 */
	private static Map selectBusRunData(String deviceId, Map analogMap, 
			List timeNodeList) {
		Map result = new HashMap();
		try {
			if (analogMap.containsKey(deviceId)) {
				Map dateMap = (Map) analogMap.get(deviceId);
				for (int index = 0; index < timeNodeList.size(); ++index) {
					String timeNode = (String) timeNodeList.get(index);
					if (dateMap.containsKey(timeNode)) {
						List dataList = (List) dateMap.get(timeNode);
						result.put(timeNode, dataList);
					} else {// 没有数据不能影响后面的计算过程，只是告警
						FileLogger.log( "母线"+ (Integer.parseInt(timeNode.substring(5, 7)) - 1) + "点无运行数据，请添加运行数据", LogLevel.WARN);
					}
				}
			}
		} catch (Exception e) {
			;
		}
		return result;
	}
	
	/**
	 * True for any non-zero flag; the transformer pass stores the result as calculated.
	 */
	private static boolean isPBFlagSet(DisPowerTransformer disPT) {
        if (disPT.getIsPBFlag().intValue() != 0) {
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Unlike selectLineRunData, this skips absent time nodes silently, warns only on an explicitly
	 * null list, and keeps empty lists. Exceptions are swallowed.
	 */
	private static Map selectLineRunDataWithWarn(String deviceId,Map analogMap, List timeNodeList) {
		Map result = new HashMap();
		try {
			Map dateMap;
			if ((dateMap = (Map) analogMap.get(deviceId)) != null) {
				for (int i = 0; i < timeNodeList.size(); ++i) {
					String timeNodeId = (String) timeNodeList.get(i);
					List dataList;
					if (dateMap.containsKey(timeNodeId)) {
						
						if ((dataList = (List) dateMap.get(timeNodeId)) == null) {
							
							StringBuffer message;
							(message = new StringBuffer()).append("所选设备") .append(Integer.parseInt(timeNodeId.substring(5, 7)) - 1)
									.append("点无运行数据，请添加运行数据");
							FileLogger.log(message.toString(), LogLevel.WARN);
						} else {
							result.put(timeNodeId, dataList);
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		return result;
	}
	
	/**
	 * 记录下来
	 */
	private void logMessage(String status, LogLevel logLevel) {
		// Prints the message, then records it as a THEO_620_CALC log in logList and keeps it as
		// lastLog.
		System.out.println(status);
		lastLog = new TheoCalcLog(status, TheoCalcType.THEO_620_CALC,
				logLevel);
		logList.addLog(lastLog);
	}
	
	/**
	 * 返回设备的当前起止节点，以逗号分隔
	 */
	@SuppressWarnings("rawtypes")
	private String findConnectedNodes(String stationId,String segmentId)
	{
		// stationId is matched against ModelData ids in the list stored under segmentId, which
		// callers pass as a time node id. Begin 12 and end 7 give "12,7", and begin 0 with end 7
		// gives "7". No match, or both zero, gives an empty string.
		String nodeStr = "";
		for (Object md1 : (List) modelDataMap.get(segmentId)) {
			ModelData md = (ModelData) md1;
			if (md.getId().equals(stationId)) {
				if (md.currentNodeBegin != 0) {
					nodeStr = md.currentNodeBegin+"";
				}
				if (md.currentNodeEnd != 0) {
					if (nodeStr.equals("")) {
						nodeStr = md.currentNodeEnd+"";
					} else {
						nodeStr += "," + md.currentNodeEnd;
					}
				}
				break;
			}
		}
		return nodeStr;
	}
	
	/**
	 * Returns the IsEle flag of the first ModelData with this id under segmentId, or false if none
	 * matches. A missing list throws, which the calling passes catch.
	 */
	private boolean isElectrified(String stationId,String segmentId) {
		boolean result = false;
		for (Object md1 : (List) modelDataMap.get(segmentId)) {
			ModelData md = (ModelData) md1;
			if (md.getId().equals(stationId)) {
				result = md.IsEle;
				break;
			}
		}
		return result;
	}
}
