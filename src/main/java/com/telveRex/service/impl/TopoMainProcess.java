/*
 * Turns a control area's network model into power-flow input data and writes it to tagged text
 * files. calculateTrend steps through the moments in the area's moment string. At the first moment
 * it runs outage propagation on a CPhysicsModel and builds line, transformer, generator,
 * equivalent-source and compensator builders. At each later moment it patches the same builders
 * from the run-way changes, then deep-copies them into one FlowResult per moment.
 * calculateLineFlow does a single-line, single-moment build into a CalcResult, which
 * buildFlowNodes then turns into node entries. State is shared through instance fields: calSuccess
 * and logList are read after calls, risingDevices, fallingDevices and transRunWay are refilled by
 * collectRunWayChanges before each isolation analysis, and physicsModel and baseVoltages are
 * replaced by the line-level methods.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.fenvezo.loss10Kv.loadflow.builder.ShuntRecordBuilder;
import com.fenvezo.loss10Kv.loadflow.builder.LineRecordBuilder;
import com.fenvezo.loss10Kv.loadflow.LoadLossCalculator;
import com.fenvezo.loss10Kv.loadflow.builder.MachineRecordBuilder;
import com.fenvezo.loss10Kv.loadflow.TransformerLossCalc;
import com.telveRex.branch.CalibrationData;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.FlowReading;
import com.telveRex.branch.FlowRecord;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.branch.builder.EquivalentSourceResults;
import com.telveRex.branch.builder.FlowDataBuilder;
import com.telveRex.branch.builder.GeneratorBuilder;
import com.telveRex.branch.builder.LineBuilder;
import com.telveRex.branch.builder.ShuntCompensatorResults;
import com.telveRex.branch.builder.TransformerBranchBuilder;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.RunWay;
import com.telveRex.device.model.main.SegmentInfo;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.result.model.TelveRexEleDevices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializable, but one instance also carries per-call state in its fields (calSuccess, logList,
 * busInfo, the change lists), so each call to calculateTrend or collectTrendDevices overwrites
 * what the previous call left there.
 */
public class TopoMainProcess implements Serializable{
	/**
	 * Fixed stream version id, so serialized forms stay readable by this class as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static and public, so one value is shared by every instance in the JVM rather than per
	 * process object.
	 */
	public static boolean RealTimeRun = false;
	//实时运行变化设备变量
	public List transRunWay = new ArrayList();

	/**
	 * Runs a flow data build for every moment in controlarea's moment string and returns one
	 * FlowResult per moment in that order. Returns null, dropping all results, when the first
	 * moment's topology or equivalent-source load fails, or when a deep copy fails.
	 */
	public final List calculateTrend(int caltype,ControlArea controlarea){
		// Reset at the start of every run because deepCopy and the topology failure branch set it
		// to false, and the checks after the copies read it to decide whether to drop the whole
		// result list.
		calSuccess = true;
		FlowResult result = new FlowResult();
		List flowResults = new ArrayList();

		// These builders are created once per call and reused for every moment; later moments
		// mutate them in place instead of rebuilding them.
		LineBuilder line = new LineBuilder();			    //线路
		TransformerBranchBuilder Transfor = new TransformerBranchBuilder();		    //变压器
		FlowDataBuilder flowData = new FlowDataBuilder();		//模型数据
		GeneratorBuilder syj = new GeneratorBuilder();						//发电机
		ShuntCompensatorResults wgsb = new ShuntCompensatorResults();					//无功设备
		EquivalentSourceResults dzyj = new EquivalentSourceResults();					//等值源
		// Per-call working maps keyed by device id, filled below from the area's devicesMap by
		// device type key.
		Map devicesLinery = new HashMap(); 					//线路
		Map devicesTransfor = new HashMap(); 				//变压器
		Map devicesSYJ = new HashMap(); 					//发电机
		Map devicesWGSB = new HashMap(); 					//无功补偿设备
		Map devicesMoxian = new HashMap(); 					//母线节点
		Map devicesLOAD = new HashMap(); 					//负荷
		Map devicesDZY = new HashMap(); 					//等值源
		// The timed span covers only the getter calls on controlarea, so the printed load time
		// reflects how costly those getters are.
		Long loadStartTime = System.currentTimeMillis();
		Map baseVoltages = controlarea.getBaseVoltageMap();//基准电压集合
		float basepower = controlarea.getBasePower().getBasePower();//基准容量
		Map substationMap = controlarea.getSubStationMap();//厂站集合
		Map acLineSegmentMap = controlarea.getAcLineSegmentMap();//分段导线
		Map devicesMap = controlarea.getDevicesMap();//所有设备数据
		Map runwayMap = controlarea.getRunwayMap(); //设备运行状态
		Long loadEndTime = System.currentTimeMillis();
		System.out.println("设备数据加载时间:"+(loadEndTime-loadStartTime)+" milliseconds");

		// Each device group is copied out of devicesMap by its type key only when present and
		// non-empty, so a missing key leaves the target map empty rather than failing.
		Map deviceMapLine	= (Map) devicesMap.get("20107");
		if(deviceMapLine != null && deviceMapLine.size() >0){
			devicesLinery.putAll(deviceMapLine);
		}
		// Keys 20201 and 20202 both feed devicesTransfor; because the 20202 putAll runs second, an
		// id present under both keys ends up with the 20202 entry.
		Map deviceMapTran	= (Map) devicesMap.get("20201");
		if(deviceMapTran != null && deviceMapTran.size() >0){
			devicesTransfor.putAll(deviceMapTran);
		}
		Map deviceMaptansfor	= (Map) devicesMap.get("20202");
		if(deviceMaptansfor != null && deviceMaptansfor.size() >0){
			devicesTransfor.putAll(deviceMaptansfor);
		}
		Map deviceMapFdzDof	= (Map) devicesMap.get("20111");
		if(deviceMapFdzDof != null && deviceMapFdzDof.size() >0){
			devicesSYJ.putAll(deviceMapFdzDof);
		}
		Map deviceMapGzrdzdof	= (Map) devicesMap.get("20129");
		if(deviceMapGzrdzdof != null && deviceMapGzrdzdof.size() >0){
			devicesDZY.putAll(deviceMapGzrdzdof);
		}
		// The group under key 20108 goes into devicesWGSB, which is later passed to
		// wgsb.fillFromCompensators.
		Map deviceMapMX	= (Map) devicesMap.get("20108");
		if(deviceMapMX != null && deviceMapMX.size() >0){
			devicesWGSB.putAll(deviceMapMX);
		}
		Map deviceMapDYG	= (Map) devicesMap.get("20103");
		if(deviceMapDYG != null && deviceMapDYG.size() >0){
			devicesMoxian.putAll(deviceMapDYG);
		}
		Map deviceMapFH	= (Map) devicesMap.get("20130");
		if(deviceMapFH != null && deviceMapFH.size() >0){
			devicesLOAD.putAll(deviceMapFH);
		}
		//初始化一个电气拓扑模型
		CPhysicsModel phymodel = new CPhysicsModel();
		//初始化设备元素模型
		phymodel.buildControlAreaModel(controlarea);
		//构建时序拓扑信息
		phymodel.loadModel(controlarea);

		//获取时间
		String trendTime = controlarea.getMtime();
		// Each moment is one "-"-separated token of the area's moment string, and the result list
		// keeps this order; an empty string still yields one moment with an empty key.
		String[] mtime = trendTime.split("-");
		// Carried across iterations: every later moment passes the previous state into
		// buildFromControlArea so the outage picture is updated incrementally rather than rebuilt.
		LostElecResource lostEleRes = new LostElecResource();
		for(int i=0;i<mtime.length;i++){
		// A fresh log list per moment, so each FlowResult gets its own log object, and after the
		// loop the field holds only the last moment's log.
		logList = new TheoCalcLogList();
		TheoCalcLog log = new TheoCalcLog(mtime[i]+"时刻计算信息："+"", TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
		logList.addLog(log);
		FileLogger.log(mtime[i]+"时刻计算信息："+"", LogLevel.INFO);
			// Only the first moment runs the full outage propagation and builds every branch,
			// source and compensator. Later moments patch node ids and energized flags onto these
			// same builder objects, and rebuild the generators with that moment's outputs.
			if(i==0){
				// The first moment does the full build; its results seed the builders that the
				// else branch patches for every later moment.
				FlowResult result1 = new FlowResult();
			Long innerStartTime = System.currentTimeMillis();
			//电气拓扑分析
			boolean bOutage = phymodel.propagateOutage(runwayMap,mtime[i]);

			//拓扑分析失败退出！
			if (!bOutage){
				System.out.println("电气拓扑分析失败!");
				log = new TheoCalcLog("电气拓扑分析失败!", TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
				logList.addLog(log);
				FileLogger.log("电气拓扑分析失败!", LogLevel.ERROR);
				// Marks the run failed before returning null, so a caller checking calSuccess sees
				// the topology failure and no partial result list is returned.
				calSuccess = false;
				return null;
			}
			Long innerEndTime = System.currentTimeMillis();
			System.out.println("电气拓扑分析时间:"+(innerEndTime-innerStartTime)+" milliseconds");
			log = new TheoCalcLog("电气拓扑分析时间:"+(innerEndTime-innerStartTime)+" milliseconds", TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
			logList.addLog(log);
			FileLogger.log("电气拓扑分析时间:"+(innerEndTime-innerStartTime)+" milliseconds", LogLevel.INFO);
			// 封装功能：失电电力元件状态封装
			// lostEleRes:表示失电电力元件状态
			lostEleRes = LostElecResource.buildFromModel(phymodel, controlarea);
			// Snapshot of the device energized states from this moment's model, stored on the
			// FlowResult below.
			List devicesList = toEleDevices(lostEleRes.phymodel.items);
			// Stored on the area before the builders run because buildCompensators, buildBranches
			// and fillFromCompensators read it back through controlarea.getLostElecresource().
			controlarea.setLostElecresource(lostEleRes);
			logList.addAllLog(lostEleRes.calcLogList);
			//構建線路模型
			line.buildLines(acLineSegmentMap,baseVoltages, basepower, lostEleRes, phymodel,substationMap);
			//無功補償設備
			if(devicesLinery.size()>0){
				// Only runs when the key-20107 group is non-empty; buildLines above uses the
				// segment map instead and always runs.
				line.buildCompensators(devicesLinery, baseVoltages, basepower, controlarea.getLostElecresource(), phymodel, substationMap, acLineSegmentMap);
			}
			//变压器
			Transfor.buildBranches(runwayMap,devicesTransfor,baseVoltages,basepower, controlarea.getLostElecresource(), phymodel, caltype, mtime,substationMap);
			//发电机
			syj.buildGenerators(devicesSYJ, baseVoltages, basepower, phymodel,controlarea,mtime[i]);
			//等值源
			if(!dzyj.fillFromSources(devicesDZY, baseVoltages, basepower, phymodel)){
				FileLogger.log("等值系统数据加载失败!", LogLevel.INFO);
				System.out.println("等值系统数据加载失败!");
				return null;
			}
			FileLogger.log("等值系统数据加载完成!", LogLevel.INFO);
			//无功设备
			wgsb.fillFromCompensators(devicesWGSB, baseVoltages, basepower, phymodel,controlarea,mtime[i],controlarea.getLostElecresource());

			// The literal 0 and the builder lists are the inputs; the outputs are read back
			// through flowData.results and flowData.mridGroups.
			flowData.buildFlowData(devicesMoxian, line.branches, Transfor.branches, syj.generators, dzyj.entries, wgsb.entries, 0,basepower,
					baseVoltages, devicesLOAD, substationMap, phymodel,controlarea, mtime[i]);
			// Taken only from the first moment's build; later moments rebuild flowData but do not
			// reassign busInfo.
			busInfo = flowData.mridGroups;
			Long outerEndTime = System.currentTimeMillis();
			System.out.println("设备模型数据加载时间:"+(outerEndTime-innerStartTime)+" milliseconds");
			//封装潮流计算结果信息
			LineBuilder Line = (LineBuilder) deepCopy(line);
			// The builders are deep-copied because later moments overwrite their branches and
			// entries in place; without copies, every FlowResult would point at the same lists and
			// show the last moment's values.
			TransformerBranchBuilder transfor = (TransformerBranchBuilder) deepCopy(Transfor);
			GeneratorBuilder SYJ = (GeneratorBuilder) deepCopy(syj);
			ShuntCompensatorResults WGSB = (ShuntCompensatorResults) deepCopy(wgsb);
			FlowDataBuilder FlowData = (FlowDataBuilder) deepCopy(flowData);
			EquivalentSourceResults DZYJ = (EquivalentSourceResults) deepCopy(dzyj);
			// Checked after all six copies, since deepCopy returns null on failure and sets
			// calSuccess; one failed copy drops the entire result list.
			if (!calSuccess){
				return null;
			}
			result1.setIterations(controlarea.getIterations());
			result1.setDeviation(controlarea.getDeviation());
			result1.setOtherLoss(controlarea.getOtherLoss());
			result1.setTemperature(controlarea.getTemperature());
			// The same phymodel and controlarea objects are put on every moment's result without
			// copying, so they reflect whatever state the model has when the caller reads them.
			result1.setPhymodel(phymodel);
			result1.setFlowLine(Line.branches);
			result1.setFlowNode(FlowData.results);
			result1.setFlowTransfor(transfor.branches);
			result1.setTopologySynchronousMachines(SYJ.generators);
			result1.setTopologyEquivalentSources(DZYJ.entries);
			result1.setTopologyCapacitors(WGSB.entries);
			result1.setControlarea(controlarea);
			result1.setBasePower(basepower);
			result1.setBaseVoltages(baseVoltages);
			result1.setSubstationMap(substationMap);
			result1.setMtime(mtime[i]);
			result1.setCalTime(controlarea.getCalTime());
			// Loads are regrouped per node from the current model state, so the grouping follows
			// this moment's topology.
			result1.setFlowload(phymodel.groupLoadsByNode(devicesLOAD));
		    result1.setLogList(logList);
			result1.setDevicesList(devicesList);
		    flowResults.add(result1);
			}
			else{
				FlowResult result1 = new FlowResult();
			// collectRunWayChanges must run before analyzeIsolation: it refills risingDevices,
			// fallingDevices and transRunWay, which the isolation analysis and the ratio loop
			// below read.
			Long innerStartTime = System.currentTimeMillis();
			//找出相邻时刻运行方式发生变化的设备
			collectRunWayChanges(runwayMap,mtime[i-1],mtime[i],devicesTransfor);
			//重新分析电气岛的变化
			List fails = phymodel.analyzeIsolation(risingDevices, fallingDevices,runwayMap,mtime[i]);
			// Builds this moment's outage state from the failed devices and the previous moment's
			// state, which is then replaced for the next iteration.
			lostEleRes = LostElecResource.buildFromControlArea(fails, phymodel,controlarea,lostEleRes);
			List devicesList = toEleDevices(lostEleRes.phymodel.items);
			controlarea.setLostElecresource(lostEleRes);
			logList.addAllLog(lostEleRes.calcLogList);
			// Maps a device type key to the list of ModelData whose energized state changed at
			// this moment; only those entries get their valid flags recomputed below.
			Map eleStateChanged = lostEleRes.getEleStateChanged();
			// Maps a device type key to all current ModelData of that type; used to copy fresh
			// node numbers onto every branch, changed or not.
			Map itemsByType = phymodel.itemsByType;
			LostElectricity electricity = new LostElectricity();
			new ModelData();
			//按设备更新线路和变压器的节点，按状态变化的设备更新带电状态
			for (String typeKey : (Set<String>) itemsByType.keySet()){
				// Types 20148 and 20107 are matched against line.branches by mRID; the two nested
				// scans cost branches times items per type.
				if(typeKey.equals("20148") || typeKey.equals("20107")){
					// A type with no changed devices gets an empty list, so only the node patching
					// runs for it.
					List changedItems = eleStateChanged.containsKey(typeKey) ? (List) eleStateChanged.get(typeKey) : new ArrayList();
					List modelItems = (List) itemsByType.get(typeKey);
					new ProjectInfo();
					for (int k = 0; k < line.branches.size(); k++){
						ProjectInfo branch = (ProjectInfo) line.branches.get(k);
						for (int m = 0; m < modelItems.size(); m++){
							ModelData data = (ModelData) modelItems.get(m);
							if (branch.mRID.equals(data.getId())){
								// Node numbers are stored as strings built from the model's
								// current node values; bus ids are looked up from the model for
								// the same nodes.
								branch.nodeBegin = String.valueOf(data.currentNodeBegin);
								branch.nodeEnd = String.valueOf(data.currentNodeEnd);
								branch.busBegin = phymodel.getBusIdsAtNode(data.currentNodeBegin);
								branch.busEnd = phymodel.getBusIdsAtNode(data.currentNodeEnd);
								// Both area fields take AreaNodeBegin, and areaName is its string
								// form, which writeMainFlowFile prints in the Area column.
								branch.areaNodeBegin = branch.areaNodeEnd = data.AreaNodeBegin;
								branch.areaName = String.valueOf(branch.areaNodeBegin);
							}
						}
						for (int m = 0; m < changedItems.size(); m++){
							ModelData data = (ModelData) changedItems.get(m);
							if (branch.mRID.equals(data.getId())){
								// The energized flag is recomputed per changed device and written
								// both to the model item and to the branch; passCount and
								// failCount are both set to 1 when energized and both to 0
								// otherwise.
								data.IsEle = electricity.hasElectricity(data.getId(), data.station, lostEleRes);
								branch.valid = data.IsEle;
								branch.passCount = branch.failCount = (data.IsEle ? 1 : 0);
							}
						}
					}
				}
				else if(typeKey.equals("20201") || typeKey.equals("20202")){
					// Same pattern as for lines, but over Transfor.branches, whose rows are
					// DeviceInfo records.
					List changedItems = eleStateChanged.containsKey(typeKey) ? (List) eleStateChanged.get(typeKey) : new ArrayList();
					List modelItems = (List) itemsByType.get(typeKey);
					new DeviceInfo();
					for (int k = 0; k < Transfor.branches.size(); k++){
						DeviceInfo branch = (DeviceInfo) Transfor.branches.get(k);
						for (int m = 0; m < modelItems.size(); m++){
							ModelData data = (ModelData) modelItems.get(m);
							// Two-winding transformers take begin and end nodes. For three-winding
							// transformers each winding row sets only nodeBegin, chosen by the "@2",
							// "@3" or "@4" suffix in name, and nodeEnd is left as it was.
							if (branch.mRID.equals(data.getId())){
								branch.areaNodeBegin = branch.areaNodeEnd = data.AreaNodeBegin;
								branch.region = String.valueOf(branch.areaNodeBegin);
							}
							if (branch.mRID.equals(data.getId()) && typeKey.equals("20201")){
								branch.nodeBegin = String.valueOf(data.currentNodeBegin);
								branch.nodeEnd = String.valueOf(data.currentNodeEnd);
							}
							else if (branch.mRID.equals(data.getId()) && typeKey.equals("20202")){
								//三卷变按绕组取对应节点
								if (branch.name.contains("@2")){
									branch.nodeBegin = String.valueOf(data.currentNodeBegin);
								}
								else if (branch.name.contains("@3")){
									branch.nodeBegin = String.valueOf(data.currentNodeThird);
								}
								else if (branch.name.contains("@4")){
									branch.nodeBegin = String.valueOf(data.currentNodeEnd);
								}
							}
						}
						for (int m = 0; m < changedItems.size(); m++){
							ModelData data = (ModelData) changedItems.get(m);
							if (branch.mRID.equals(data.getId())){
								data.IsEle = electricity.hasElectricity(data.getId(), data.station, lostEleRes);
								// enabled drives whether writeMainFlowFile emits the transformer;
								// count and total mirror it as 1 or 0 for the I-State and J-State
								// columns.
								branch.enabled = data.IsEle;
								branch.count = branch.total = (data.IsEle ? 1 : 0);
							}
						}
					}
				}
			}
			// Only transformers whose run way changed between the two moments get
			// their ratio re-read from properties.
			for (int k = 0; k < Transfor.branches.size(); k++){
				// transRunWay holds the transformer ids whose run-way value changed between the
				// previous and current moment; only their ratios are refreshed.
				DeviceInfo branch = (DeviceInfo) Transfor.branches.get(k);
				for (int m = 0; m < transRunWay.size(); m++){
					String runWayId = (String) transRunWay.get(m);
					if (runWayId.equals(branch.mRID)){
						// properties maps a moment string to the ratio for that moment, so the
						// branch takes the value keyed by the current moment.
						branch.ratio = (Float) branch.properties.get(mtime[i]);
					}
				}
			}
			//发电机：本时刻的出力
			syj.buildGenerators(devicesSYJ, baseVoltages, basepower, phymodel,controlarea,mtime[i]);
			//等值源
			List sourceItems = (List) itemsByType.get("20129");
			// When the model has no items under 20129, the equivalent sources keep the node
			// numbers from the previous moment.
			if (sourceItems != null){
				new CalibrationData();
				for (int k = 0; k < dzyj.entries.size(); k++){
					CalibrationData source = (CalibrationData) dzyj.entries.get(k);
					for (int m = 0; m < sourceItems.size(); m++){
						ModelData data = (ModelData) sourceItems.get(m);
						if (source.mRID.equals(data.getId())){
							// Source nodes follow the model's current begin node, so a source
							// moved by switching attaches to its new node in the next
							// buildFlowData.
							source.nodeBegin = data.currentNodeBegin;
						}
					}
				}
			}
			//无功设备
			List capacitorItems = (List) itemsByType.get("20108");
			// Compensator node ids are patched the same way from the items under 20108;
			// compensators without a matching item keep their previous node.
			if (capacitorItems != null){
				new FlowRecord();
				for (int k = 0; k < wgsb.entries.size(); k++){
					FlowRecord capacitor = (FlowRecord) wgsb.entries.get(k);
					for (int m = 0; m < capacitorItems.size(); m++){
						ModelData data = (ModelData) capacitorItems.get(m);
						if (capacitor.mRID.equals(data.getId())){
							capacitor.nodeId = data.currentNodeBegin;
						}
					}
				}
			}

			// Rebuilds the node data from the patched builders, so node results reflect this
			// moment's topology, generator outputs and energized flags.
			flowData.buildFlowData(devicesMoxian, line.branches, Transfor.branches, syj.generators, dzyj.entries, wgsb.entries, 0,basepower,//模型数据初始化
					baseVoltages, devicesLOAD, substationMap, phymodel,controlarea, mtime[i]);
			Long endTime = System.currentTimeMillis();
			System.out.println("设备模型数据加载时间:"+(endTime-innerStartTime)+" milliseconds");
			//封装潮流计算结果信息
			LineBuilder Line1 = (LineBuilder) deepCopy(line);
			// Snapshot for this moment, as in the first branch; the live builders are patched
			// again on the next iteration.
			TransformerBranchBuilder transfor = (TransformerBranchBuilder) deepCopy(Transfor);
			GeneratorBuilder SYJ = (GeneratorBuilder) deepCopy(syj);
			ShuntCompensatorResults WGSB = (ShuntCompensatorResults) deepCopy(wgsb);
			FlowDataBuilder FlowData = (FlowDataBuilder) deepCopy(flowData);
			EquivalentSourceResults DZYJ = (EquivalentSourceResults) deepCopy(dzyj);
			if (!calSuccess){
				return null;
			}
			result1.setIterations(controlarea.getIterations());
			result1.setDeviation(controlarea.getDeviation());
			result1.setOtherLoss(controlarea.getOtherLoss());
			result1.setTemperature(controlarea.getTemperature());
			result1.setPhymodel(phymodel);
			result1.setFlowLine(Line1.branches);
			result1.setFlowNode(FlowData.results);
			result1.setFlowTransfor(transfor.branches);
			result1.setTopologySynchronousMachines(SYJ.generators);
			result1.setTopologyEquivalentSources(DZYJ.entries);
			result1.setTopologyCapacitors(WGSB.entries);
			result1.setControlarea(controlarea);
			result1.setBasePower(basepower);
			result1.setBaseVoltages(baseVoltages);
			result1.setSubstationMap(substationMap);
			result1.setMtime(mtime[i]);
			result1.setCalTime(controlarea.getCalTime());
			result1.setFlowload(phymodel.groupLoadsByNode(devicesLOAD));
		    result1.setLogList(logList);
			result1.setDevicesList(devicesList);
		    flowResults.add(result1);
		}
	}
		// On success, the list holds one result per moment in moment order.
		return flowResults;

	}
	/**
	 * Set to true at the start of calculateTrend and collectTrendDevices; set to false by topology
	 * failure or a failed deep copy so callers can tell a failure from a normal return.
	 */
	public boolean calSuccess;
	/**功能计算日志类*/
	private TheoCalcLog lastLog;
	/**功能计算日志列表*/
	public TheoCalcLogList logList = new TheoCalcLogList();
	/**母线信息*/
	public Map busInfo =new HashMap();

	/**
	 * Builds load-flow records for one line at one moment Dtime from the devices attached to that
	 * line, and returns null at the first failing stage. It also replaces the physicsModel and
	 * baseVoltages fields as a side effect.
	 */
	public final CalcResult calculateLineFlow(String type,String lineId,String Dtime,DisControlArea controlarea){
		//取运行方式数据
		Map runwayMap = controlarea.getRunwayMap(); //设备运行状态
		//创建功能计算类
		CalcResult result = new CalcResult();
		//创建交流线段计算类
		LineRecordBuilder line = new LineRecordBuilder();
		//创建变压器计算类
		TransformerLossCalc Transfor = new TransformerLossCalc();
		//线路计算结果判断字段
		String flag = "success";

		//初始化设备数据
		//基准电压集合
		baseVoltages = controlarea.getBaseVoltageMap();
		//基准容量
		float basepower = controlarea.getBasePower().getBasePower();
		//电抗器
		Map devicesRect = new HashMap();
		//变压器
		Map devicesTransfor = new HashMap();
		//发电机
		Map devicesSYJ = new HashMap();
		//等值源
		HashMap devicesDZY = new HashMap();
		//无功设备
		Map devicesWGDZGZ = new HashMap();
		//母线
		Map devicesMoxian = new HashMap();
		//负荷
		Map devicesLOAD = new HashMap();
		// Line-level builders from the 10 kV loss package; their records lists are placed on the
		// CalcResult at the end.
		MachineRecordBuilder synchronousCalc = new MachineRecordBuilder();
		EquivalentSourceResults equivalentCalc = new EquivalentSourceResults();
		ShuntRecordBuilder capacitorCalc = new ShuntRecordBuilder();

		//交流线
		ACLine aclLine = (ACLine) controlarea.getAcLineMap().get(lineId);
		// The line must exist in the area's line map; its own devicesMap, keyed by device type, is
		// the only device source for this method.
		Map deviceMapLine	= (Map) aclLine.getDevicesMap();
		// Keys 20147, 20124 and 20126 all feed devicesTransfor, so buildRecords receives every
		// device in those three groups.
		Map deviceMapTran	= (Map) deviceMapLine.get("20147");
		if(deviceMapTran != null && deviceMapTran.size() >0){
			devicesTransfor.putAll(deviceMapTran);
		}
		Map deviceMaptansfor	= (Map) deviceMapLine.get("20124");
		if(deviceMaptansfor != null && deviceMaptansfor.size() >0){
			devicesTransfor.putAll(deviceMaptansfor);
		}
		Map deviceMapRects	= (Map) deviceMapLine.get("20126");
		if(deviceMapRects != null && deviceMapRects.size() >0){
			devicesTransfor.putAll(deviceMapRects);
		}
		Map deviceMapFdzDof	= (Map) deviceMapLine.get("20111");
		if(deviceMapFdzDof != null && deviceMapFdzDof.size() >0){
			devicesSYJ.putAll(deviceMapFdzDof);
		}
		Map deviceMapMX	= (Map) deviceMapLine.get("20108");
		if(deviceMapMX != null && deviceMapMX.size() >0){
			devicesWGDZGZ.putAll(deviceMapMX);
		}
		Map deviceMapDYG	= (Map) deviceMapLine.get("20103");
		if(deviceMapDYG != null && deviceMapDYG.size() >0){
			devicesMoxian.putAll(deviceMapDYG);
		}
		Map deviceMapFH	= (Map) deviceMapLine.get("20130");
		if(deviceMapFH != null && deviceMapFH.size() >0){
			devicesLOAD.putAll(deviceMapFH);
		}

		// Replaces the shared physicsModel field; the topology is checked first, and on failure
		// only the model's topoInfo text is logged before returning null.
		physicsModel = new CPhysicsModel();
		//构建拓扑前判断拓扑节点是否正确
		boolean buildsuccess = physicsModel.checkAcLineTopology(controlarea,lineId);
		if (!buildsuccess){
			FileLogger.log(physicsModel.topoInfo.toString(), LogLevel.INFO);
			return null;
		}
		//生成拓扑后用模型信息替换默认的信息
		physicsModel.loadAcLineModel(controlarea,lineId);

		// Unlike calculateTrend, the outage state is built from the model before outage
		// propagation and stored on the area, where the record builders below read it.
		LostElecResource lostEleRes = LostElecResource.buildFromDisArea(physicsModel, controlarea);
		controlarea.setLostElecresource(lostEleRes);
			//电气拓扑分析
			boolean bOutage = physicsModel.propagateOutageWithDevices(runwayMap,Dtime);

				//拓扑分析失败退出！
			if (!bOutage){
				// Each later failure follows the same pattern: an error log line with the marker
				// prefix, a console line, and a null return.
				FileLogger.log(FileLogger.marker + "电气拓扑分析失败!", LogLevel.ERROR);
				System.out.println("电气拓扑分析失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "电气拓扑完成!", LogLevel.INFO);
			FileLogger.log("初始化设备模型数据：", LogLevel.INFO);
			//构建线路数据
			Map acLineSegment  = aclLine.getACLineSegmentMap();
			// Line records are built only when the line has segments; with none, line.records
			// stays whatever LineRecordBuilder starts with.
			if(acLineSegment !=null && acLineSegment.size() >0){
				boolean linesucess = line.buildLineRecords(acLineSegment, baseVoltages, basepower, controlarea.getLostElecresource(), physicsModel);
				if(!linesucess){
					FileLogger.log(FileLogger.marker + "线路数据加载失败!", LogLevel.ERROR);
					System.out.println("线路数据加载失败!");
					return null;
				}
				FileLogger.log(FileLogger.marker + "线路数据加载完成!", LogLevel.INFO);
			}
			if(devicesRect.size()>0){
				//构建电抗器数据
				boolean rectsucess = line.buildSeriesRecords(devicesRect, baseVoltages, basepower, controlarea.getLostElecresource(), physicsModel);
				if(!rectsucess){
					FileLogger.log(FileLogger.marker + "电抗器数据加载失败!", LogLevel.ERROR);
					System.out.println("电抗器数据加载失败!");
					return null;
				}
				FileLogger.log(FileLogger.marker + "电抗器数据加载完成!", LogLevel.INFO);
			}
			//构建变压器数据
			boolean transfroflag = Transfor.buildRecords(runwayMap,type,devicesTransfor, baseVoltages, basepower, controlarea.getLostElecresource(), physicsModel,lineId,Dtime);
			if (!transfroflag){
				FileLogger.log(FileLogger.marker + "变压器数据加载失败!", LogLevel.ERROR);
				System.out.println("变压器数据加载失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "变压器数据加载完成!", LogLevel.INFO);
			//构建等值源数据
			if(!equivalentCalc.fillFromSources(devicesDZY, baseVoltages, basepower, physicsModel)){
				FileLogger.log(FileLogger.marker + "等值系统数据加载失败!", LogLevel.INFO);
				System.out.println("等值系统数据加载失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "等值系统数据加载完成!", LogLevel.INFO);
			//构建发电机数据
			if(!synchronousCalc.buildMachineRecords(devicesSYJ, basepower, physicsModel, controlarea,Dtime)){
				FileLogger.log(FileLogger.marker + "发电机数据加载失败!", LogLevel.ERROR);
				System.out.println("发电机数据加载失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "发电机数据加载完成!", LogLevel.INFO);
			//构建无功设备数据
			if(!capacitorCalc.buildRecords(devicesWGDZGZ, baseVoltages, basepower, physicsModel, controlarea, Dtime)){
				FileLogger.log(FileLogger.marker + "电容器数据加载失败!", LogLevel.ERROR);
				System.out.println("电容器数据加载失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "电容器数据加载完成!", LogLevel.INFO);

			// Filled by collectBusVoltage with the line id, line name and a voltage; it stays
			// empty when the line has no device group under key 20103.
			Map threeFlowLoss = new HashMap();
			Map deviceAnalogMap = controlarea.getDeviceAnalogMap();
			//构建母线数据
			Iterator devicesIter = deviceMapLine.keySet().iterator();
			while (devicesIter.hasNext()){
				String key = (String) devicesIter.next();
				Map deviceMap = (Map) deviceMapLine.get(key);
				if(key.equals("20103")){
					threeFlowLoss = collectBusVoltage(deviceMap,deviceAnalogMap,Dtime,aclLine,threeFlowLoss);
					// A failed voltage read does not stop the build; it only sets flag, so the
					// result is fully populated and then discarded at the end.
					if(threeFlowLoss == null){
						flag = "fail";
					}
				}
			}

			//构建数据后放入返回数据中
		    result.setPhymodel(physicsModel);
			result.setPWcontrolarea(controlarea);
		    result.setBasePower(basepower);
		    result.setBaseVoltages(baseVoltages);
			result.setMtime(Dtime);
			result.setTransforMap(devicesTransfor);
			result.setSynchronousMachineMap(devicesSYJ);
			result.setEquivalentSourcesMap(devicesDZY);
			result.setCapacitorsMap(devicesWGDZGZ);
			result.setBusMap(devicesMoxian);
			result.setLoadMap(devicesLOAD);
			result.setFlowLine(line.records);
			result.setFlowTransfor(Transfor.records);
			result.setTopologyCapacitors(capacitorCalc.records);
			result.setTopologyEquivalentSources(equivalentCalc.entries);
			result.setTopologySynchronousMachines(synchronousCalc.records);
			result.setThreeFlowLoss(threeFlowLoss);
			// Returns the result only when bus voltage collection did not fail; a line without the
			// 20103 group still counts as success.
			if("success".equals(flag)){
				return result;
			}
			else{
				return null;
			}
	}
	/**基准电压集合*/
   private Map baseVoltages = new HashMap();
   /**
    * 配网线路电气拓扑模型
    */
   private CPhysicsModel physicsModel;

   /**
    * 拓扑分析数据返回
    */
	public final Map calculateRunWayDevices(DisControlArea controlarea,List timeList,String lineId){
		//取运行方式数据
		Map runwayMap = controlarea.getRunwayMap(); //设备运行状态
		// Rebuilds the shared physicsModel field from the line's topology; a topology check
		// failure returns null with only topoInfo logged.
		physicsModel = new CPhysicsModel();
		//构建拓扑前判断拓扑节点是否正确
		boolean buildsuccess = physicsModel.checkAcLineTopology(controlarea,lineId);
		if (!buildsuccess){
			FileLogger.log(physicsModel.topoInfo.toString(), LogLevel.INFO);
			return null;
		}

		//生成拓扑后用模型信息替换默认的信息
		physicsModel.loadAcLineModel(controlarea,lineId);

		// The line must be present in the area's line map, or the following call on disACLine
		// throws.
		ACLine disACLine = (ACLine) controlarea.getAcLineMap().get(lineId);
		Map devicesRecords = disACLine.getDevicesMap();
		Map forwardMap = (Map) devicesRecords.get("20113");
		Map backMap = (Map) devicesRecords.get("20118");

		// The groups under 20113 and 20118 are merged into records, with 20118 entries winning on
		// duplicate ids.
		Map records = new HashMap();
		if(forwardMap != null){
			records.putAll(forwardMap);
		}
		if(backMap != null){
			records.putAll(backMap);
		}
		Map timeNodeMap = new HashMap();
		LostElecResource lostEleRes = new LostElecResource();
		// timeList must hold at least one moment, or get(0) throws; outage propagation uses this
		// first moment.
		String startTime = (String) timeList.get(0);
			//初次计算电气拓扑信息
			boolean bOutage = physicsModel.propagateOutageWithDevices(runwayMap,startTime);

				//拓扑分析失败退出！
			if (!bOutage){
				FileLogger.log(FileLogger.marker + "电气拓扑分析失败!", LogLevel.ERROR);
				System.out.println("电气拓扑分析失败!");
				return null;
			}
			FileLogger.log(FileLogger.marker + "电气拓扑完成!", LogLevel.INFO);
			// 封装功能：失电电力元件状态封装
			// lostEleRes:表示失电电力元件状态
			lostEleRes = LostElecResource.buildFromDisArea(physicsModel, controlarea);
			// The outage state is stored on the area so later work on the same area sees the state
			// for startTime.
			controlarea.setLostElecresource(lostEleRes);

			List models =physicsModel.items;
			List modelResults = new ArrayList();
			// Each model item is cloned so that later changes to physicsModel items do not alter
			// the snapshot stored under startTime.
			for(ModelData  mdata: (List<ModelData>)models){
				modelResults.add((ModelData) mdata.clone());
			}
			timeNodeMap.put(startTime, modelResults);


		// The returned map is keyed by moment string, with a list of cloned ModelData as the
		// value.
		return timeNodeMap;

	}

/**
 * Makes one TelveRexEleDevices per model item, in the same order. The area comes from AreaNodeBegin
 * and the energized state from IsEle.
 */
private static List toEleDevices(List items){
	// The output list has the same size and order as items, one TelveRexEleDevices per ModelData.
	List eleDevicesList = new ArrayList();
	for (int i = 0; i < items.size(); i++){
		TelveRexEleDevices eleDevices= new TelveRexEleDevices();
		ModelData data = (ModelData) items.get(i);
		eleDevices.setId(data.getId());
		eleDevices.setName(data.name);
		eleDevices.setSubstation(data.station);
		eleDevices.setArea(data.AreaNodeBegin);
		eleDevices.setEleState(data.IsEle);
		eleDevices.setType(data.type);
		eleDevicesList.add(eleDevices);
	}
	return eleDevicesList;
}



/*
 * 对象进行深拷贝
 **/
private Object deepCopy(Object Object) {
    // Deep copy by Java serialization round trip: every object reachable from the argument must be
    // Serializable, or writeObject throws and the catch branch runs.
    Object objCopy = null;
    try {
        ByteArrayOutputStream fOut = new ByteArrayOutputStream();
        ObjectOutputStream oOut = new ObjectOutputStream(fOut);
        // Writing the whole graph into memory means the copy shares no mutable objects with the
        // original, which calculateTrend relies on when it snapshots the builders between moments.
        oOut.writeObject(Object);
        oOut.close();
        ByteArrayInputStream fIn = new ByteArrayInputStream(fOut.toByteArray());
        ObjectInputStream oIn = new ObjectInputStream(fIn);
        // readObject builds fresh instances, so the caller must cast the result to the builder
        // type it passed in.
        objCopy = oIn.readObject();
        oIn.close();
        return objCopy;
    } catch (Exception e) {
    	System.out.println("对象克隆失败");
    	TheoCalcLog log = new TheoCalcLog("对象克隆失败", TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
		logList.addLog(log);
		calSuccess = false;
    	e.printStackTrace();
        return null;
    }
}



	/**
	 * Logs every bus voltage, read from value key 4, for moment Dtime. It stores only the last
	 * voltage read under "vol", together with the line id and name. Returns null when run data is
	 * missing or a voltage is absent or zero. Exceptions are printed and also give null.
	 */
	private Map collectBusVoltage(Map threeInfoMap, Map deviceAnalogMap, String Dtime,ACLine aclline,Map threeFlowLoss) {
		// juzhen1 keeps the last bus voltage read; BusNum numbers the logged rows from 1.
		double juzhen1 = 0;
		int BusNum = 0;
		try {
			StringBuffer logMessage2 = new StringBuffer();
			// Writes a header block to the file log before any bus rows, so the header appears
			// even when a later check returns null.
			logMessage2.append("                    母线参数                                     单位：kV  \r\n");
			logMessage2.append("----------------------------------------------\r\n");
			logMessage2.append("编号\t节点名称\t电压");


			FileLogger.log(logMessage2.toString(), LogLevel.INFO);
			// getBusRunData gives null only when the line id has no analog data; when the moment
			// list is missing or empty it gives an empty map, which leads to the null list case
			// below.
			Map busAnanlogmap = getBusRunData(aclline.getMRID(),deviceAnalogMap,Dtime);
			String lineNameid = aclline.getName();
			String key = Dtime;
			if(busAnanlogmap == null){
				FileLogger.log(lineNameid+":没有运行数据", LogLevel.ERROR);
				return null;
			}
			// Analog data for this line is looked up by the moment string Dtime itself.
			List busAnalogList = (List) busAnanlogmap.get(key);
			if(busAnalogList == null){
				// The busbar is looked up in the bus group using the line's mRID as key, and only
				// its name is used, in the log text.
				BusbarSection busbarSection =  (BusbarSection) threeInfoMap.get(aclline.getMRID());
				FileLogger.log("没有取到"+busbarSection.getName()+(Integer.parseInt(key.substring(5,7))-1)+"时刻的运行数据", LogLevel.ERROR);
				return null;
			}
			for (int k = 0; k < busAnalogList.size(); k++) {
				Analog analog = (Analog) busAnalogList.get(k);
				Map analogMap = analog.getValueMap();
				float vol = 0.0f;
				// A missing or zero value under key 4 on any analog aborts the whole method with
				// null, even if earlier buses had valid voltages.
				if( analogMap.get(4) == null || ((Float)analogMap.get(4)).floatValue() == 0){
					FileLogger.log(lineNameid+":不存在运行数据电压", LogLevel.ERROR);
					return null;
				}
				vol = ((Float)analogMap.get(4)).floatValue();

				StringBuffer logMessage1 = new StringBuffer();

				BusNum++;
				// Only the last value survives. Example: three analogs with 10.2, 10.4 and 10.5
				// log rows 1 to 3, and "vol" is stored as 10.5.
				juzhen1 =  vol;
				logMessage1.append(BusNum + "\t");
				logMessage1.append(analog.getName()+"\t");
				logMessage1.append((juzhen1)+"\t");
				FileLogger.log(logMessage1.toString(), LogLevel.INFO);
			}
			// The caller's map is filled in place and returned, so the same map object ends up in
			// threeFlowLoss of calculateLineFlow.
			threeFlowLoss.put("lineMId", aclline.getMRID());
			threeFlowLoss.put("lineMName", aclline.getName());
			threeFlowLoss.put("vol", juzhen1);
			return threeFlowLoss;
		} catch (Exception e) {
			// Exceptions are printed to stderr and fall through to return null, which
			// calculateLineFlow treats like a data failure.
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Returns null when the id has no analog data at all, an empty map when the moment's list is
	 * missing or empty (after an error log), and otherwise a map with the moment as its single
	 * key.
	 */
	private static Map getBusRunData(String id,Map deviceAnalogMap,String key){
		Map busRunData =  new HashMap();
		Map subbusArunData = new HashMap();
		try {
			subbusArunData = (Map) deviceAnalogMap.get(id);
			if (subbusArunData == null) {
				return null;
			}
			List busAnalogList = (List) subbusArunData.get(key);
			if(busAnalogList == null || busAnalogList.size()==0){
				FileLogger.log("母线"+(Integer.parseInt(key.substring(5,7))-1)+"点无运行数据，请添加运行数据", LogLevel.ERROR);
			}else{
				busRunData.put(key, busAnalogList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return busRunData;
	}
/** 电网图展示组参数构建
 * @param result 功能计算数据返回类
 *
 */
	public static CalcResult buildFlowNodes(CalcResult result,String color,String type,String meName){
		// Builds node entries for a CalcResult made by calculateLineFlow. Each node entry is
		// created once per distinct end of every line and transformer, buses are then marked on
		// it, and the list is stored back on result. The type parameter is used as the moment
		// string, color becomes each entry's displayName, and meName selects the substation whose
		// transformer energy is checked.
		LoadLossCalculator loads = new LoadLossCalculator();

		DisControlArea controlarea = result.getPWcontrolarea();
		Map devicesMoxian = result.getBusMap();
		Map acLineMap = controlarea.getAcLineMap();
		List lineObject = result.getFlowLine();
		List transfor = result.getFlowTransfor();
		List synchronousMachines = result.getTopologySynchronousMachines();
		result.getTopologyEquivalentSources();
		List capacitors = result.getTopologyCapacitors();
		float basepower = result.getBasePower();
		Map baseVoltages = result.getBaseVoltages();
		Map devicesLOAD = result.getLoadMap();
		Map substationMap = controlarea.getSubStationMap();
		CPhysicsModel phymodel = result.getPhymodel();
		DisControlArea cntrlArea = result.getPWcontrolarea();
		// Many locals below are plain aliases of values read above; they share the same objects,
		// so changes through an alias change the data held by result.
		CPhysicsModel physicsModel = phymodel;
		Map substaMap = substationMap;
		int type2 = 2;
		String start = type;
		Map devicesLoad = devicesLOAD;
		Map deviceVoltages = baseVoltages;
		float basePower = basepower;
		int x = 0;
		String y = color;
		List capcitys = capacitors;
		List synchMachines = synchronousMachines;
		List transformers = transfor;
		List flowLines = lineObject;
		Map adacLines = acLineMap;
		Map adevicesMoxian = devicesMoxian;
		LoadLossCalculator flowLoss = loads;
		BaseVoltage bv = new BaseVoltage();
		PowerSn ps = new PowerSn();

		String mTime = start;
		Map deviceAnalogMap = cntrlArea.getDeviceAnalogMap();
		//判断配变是否存在ABC三相有功电量
		for (Iterator deviceAnalogIter=deviceAnalogMap.keySet().iterator();deviceAnalogIter.hasNext();){
			String key = (String) deviceAnalogIter.next();
			Map  subbusArunData = (Map) deviceAnalogMap.get(key);
			if(subbusArunData !=null&&subbusArunData.containsKey(mTime)){
				List busAnalogList = (List) subbusArunData.get(mTime);
				if (busAnalogList != null) {
					Analog analog = null;
					for (int k = 0; k < busAnalogList.size(); k++) {
						analog = (Analog) busAnalogList.get(k);
						if (analog.getType().equals("0301502")&& analog.getSubStation().equals(meName)) {
							Map analogMap = analog.getValueMap();
							if(analogMap.get(11) !=null&&((Float)analogMap.get(11)).floatValue() !=0){
								x=1;
							}
							if(analogMap.get(13) !=null&&((Float)analogMap.get(13)).floatValue() !=0){
								x=1;
							}
							if(analogMap.get(15) !=null&&((Float)analogMap.get(15)).floatValue() !=0){
								x=1;
							}
						}
					}
				}
			}
		}

		boolean lineDataSucess;
		if(x == 1){
		// A fresh calculator is used per call, so clearing entries guarantees that the node list
		// starts empty.
		flowLoss.entries.clear();
		FileLogger.log("                    负荷参数                                     单位：kWh,kVarh  ", LogLevel.INFO);
		FileLogger.log("----------------------------------------------", LogLevel.INFO);
		FileLogger.log("编号\t负荷名称\t\tA相有功电量\tA相无功电量\tB相有功电量\tB相无功电量\tC相有功电量\tC相无功电量", LogLevel.INFO);

		// Maps node id to a FlowReading that accumulates the generator values at that node; passed
		// to accumulateEntryLoss for every node entry.
		Map threeInfoMap = new HashMap();
		//发电机按节点汇总
		List synMach = synchMachines;
		// Generators are summed per node id, and only those whose substationId is a key
		// of substaMap are counted. Two generators on one node give a single entry carrying their
		// summed activePower, reactivePower and other fields.
		for (FlowReading synMachine : (List<FlowReading>)synMach){
			if(substaMap.get(synMachine.substationId) != null){
				if (threeInfoMap.containsKey(synMachine.nodeId)){
					FlowReading ows = (FlowReading) threeInfoMap.get(synMachine.nodeId);
					ows.activePower +=synMachine.activePower;
					ows.reactivePower +=synMachine.reactivePower;
					ows.maxActivePower +=synMachine.maxActivePower;
					ows.minActivePower +=synMachine.minActivePower;
					ows.maxReactivePower +=synMachine.maxReactivePower;
					ows.minReactivePower +=synMachine.minReactivePower;
				}else{
					FlowReading ows = new FlowReading();
					ows.activePower = synMachine.activePower;
					ows.reactivePower = synMachine.reactivePower;
					ows.maxActivePower = synMachine.maxActivePower;
					ows.minActivePower = synMachine.minActivePower;
					ows.maxReactivePower = synMachine.maxReactivePower;
					ows.minReactivePower = synMachine.minReactivePower;
					threeInfoMap.put(synMachine.nodeId, ows);
				}
			}

		}
		//电容器按节点分组
		List synCapcity = capcitys;
		// AnodeAcccuMap maps a node id to the list of capacitors on that node, built only from
		// capacitors whose substation is in the area's map.
		List modelsResults = new ArrayList();
		Map AnodeAcccuMap = new HashMap();
		// Capacitor values are divided by basePower in place on the objects held by result, so
		// calling this method twice on one result divides them twice. Example: ratedCapacity 5 with
		// basePower 100 gives capacity 0.05, and capacityA 2 becomes 0.02.
		for (FlowRecord synCapcit : (List<FlowRecord>)synCapcity){
			if(substaMap.get(synCapcit.substationId) != null){
				synCapcit.capacity = synCapcit.ratedCapacity/basePower;
				synCapcit.capacityA = synCapcit.capacityA/basePower;
				synCapcit.capacityB = synCapcit.capacityB/basePower;
				synCapcit.capacityC = synCapcit.capacityC/basePower;
				synCapcit.unit="";

				if (AnodeAcccuMap.containsKey(synCapcit.nodeId)){
					List syntime = (List) AnodeAcccuMap.get(synCapcit.nodeId);
					syntime.add(synCapcit);
				}else{
					List synnodetime = new ArrayList();
					synnodetime.add(synCapcit);
					AnodeAcccuMap.put(synCapcit.nodeId, synnodetime);
				}
			}

		}
		List branches = flowLines;

		// Both ends of every line become node entries, matched by node name so that a node shared
		// by several branches gets one entry; the linear scan makes this quadratic in node count.
		for (ProjectInfo flowLine : (List<ProjectInfo>)branches){
			BaseVoltage ilineVoltage = null;
			ilineVoltage = (BaseVoltage) deviceVoltages.get(flowLine.voltageLevel);
			// An empty node string means the end is unconnected, and no entry is made for it.
			if(!"".equals(flowLine.nodeBegin)){
				boolean bFind = false;
				for (MeasurementReport en : (List<MeasurementReport>)flowLoss.entries){
					if (en.name.equals(flowLine.nodeBegin)){
						bFind = true;
						break;
					}
				}
				if (!bFind){
					MeasurementReport measurementReport = new MeasurementReport();
					// Starts invisible; the bus pass below flips visible on the entry it attaches
					// a busbar to and also uses this flag to skip entries already claimed.
					measurementReport.visible = false;
					measurementReport.code = flowLine.testName;
					measurementReport.type = 1;
					measurementReport.displayName = y;
					measurementReport.name = flowLine.nodeBegin;
					measurementReport.areaNode =String.valueOf(flowLine.areaNodeBegin);
					measurementReport.mRID = flowLine.mRID;
					measurementReport.shortName = flowLine.unitCode+"&首节点";
					measurementReport.substationId = flowLine.startSt;
					// An energized line gives its ends a 1.0 pu starting voltage and a
					// de-energized one gives 0, and enabled mirrors the same flag.
					if(flowLine.valid){
						measurementReport.voltageAmplitudePU = 1;
					}else{
						measurementReport.voltageAmplitudePU = 0;
					}

					measurementReport.enabled = flowLine.valid;
					measurementReport.voltageAngle = 0;
					measurementReport.voltageLevel = flowLine.voltageLevel;
					// When the voltage level is missing, nomkV keeps its default and the voltage
					// limits are looked up with that default.
					if(ilineVoltage!=null){
						measurementReport.nomkV = ilineVoltage.getNomkV();
						measurementReport.scoreI = ilineVoltage.getNomkV();
					}else{
						FileLogger.log(flowLine.mRID+" "+flowLine.machineNo+"的电压等级"+flowLine.voltageLevel+"不存在基准电压中", LogLevel.INFO);
					}
					// Limits come from the base-voltage table for the node's nomkV; when no limit
					// with a positive maximum is found, the fixed range 0.95 to 1.1 pu is used.
					MaxminValue bb = LoadLossCalculator.findLimit(measurementReport.nomkV, deviceVoltages);
					if(bb.getMax() > 0){
						measurementReport.maxVoltage = bb.getMax();//上限
						measurementReport.minVoltage = bb.getMin();//下限
					}else{
						measurementReport.maxVoltage = 1.1f;//上限
						measurementReport.minVoltage = 0.95f;//下限
					}

					// Load is zeroed before accumulateEntryLoss, which receives the capacitor,
					// generator, line and load maps and returns the entry that is stored.
					measurementReport.loadMwPu = 0;
					measurementReport.loadMvarPu = 0;
					measurementReport = LoadLossCalculator.

					accumulateEntryLoss(measurementReport, AnodeAcccuMap, threeInfoMap, adacLines, devicesLoad, basePower, start, physicsModel, deviceAnalogMap);
					flowLoss.entries.add(measurementReport);
				}
			}
			if(!"".equals(flowLine.nodeEnd)){
				boolean bFind = false;
				for (MeasurementReport en : (List<MeasurementReport>)flowLoss.entries){
					if (en.name.equals(flowLine.nodeEnd)){
						bFind = true;
						break;
					}
				}
				if (!bFind){
					MeasurementReport measurementReport = new MeasurementReport();
					measurementReport.visible = false;
					measurementReport.code = flowLine.testName;
					measurementReport.type = 1;
					measurementReport.displayName = y;
					// The end node takes the line's areaNodeEnd and endSt, while the begin node
					// above used areaNodeBegin and startSt.
					measurementReport.areaNode =String.valueOf(flowLine.areaNodeEnd);
					measurementReport.name = flowLine.nodeEnd;
					measurementReport.mRID = flowLine.mRID;
					measurementReport.shortName = flowLine.unitCode+"&末节点";
					measurementReport.substationId = flowLine.endSt;
					if(flowLine.valid){
						measurementReport.voltageAmplitudePU = 1;
					}else{
						measurementReport.voltageAmplitudePU = 0;
					}

					measurementReport.enabled = flowLine.valid;
					measurementReport.voltageAngle = 0;
					measurementReport.voltageLevel = flowLine.voltageLevel;
					if(ilineVoltage!=null){
						measurementReport.nomkV = ilineVoltage.getNomkV();
						measurementReport.scoreI = ilineVoltage.getNomkV();
					}else{
						FileLogger.log(flowLine.mRID+" "+flowLine.machineNo+"的电压等级"+flowLine.voltageLevel+"不存在基准电压中", LogLevel.INFO);
					}
					MaxminValue bb = LoadLossCalculator.findLimit(measurementReport.nomkV, deviceVoltages);
					if(bb.getMax() > 0){
						measurementReport.maxVoltage = bb.getMax();//上限
						measurementReport.minVoltage = bb.getMin();//下限
					}else{
						measurementReport.maxVoltage = 1.1f;//上限
						measurementReport.minVoltage = 0.95f;//下限
					}

					measurementReport.loadMwPu = 0;
					measurementReport.loadMvarPu = 0;
					measurementReport = LoadLossCalculator.

					accumulateEntryLoss(measurementReport, AnodeAcccuMap, threeInfoMap, adacLines, devicesLoad, basePower, start, physicsModel, deviceAnalogMap);
					flowLoss.entries.add(measurementReport);
				}

			}
		}
		List branchFlows = transformers;
		// Transformer ends are added the same way, and nodes already created from lines are not
		// duplicated because the name check scans the same entries list.
		for (DeviceInfo branchFlow : (List<DeviceInfo>)branchFlows){
			//配变首节点
			if(!"".equals(branchFlow.nodeBegin)){
				boolean bFind = false;
				for (MeasurementReport en : (List<MeasurementReport>)flowLoss.entries){
					if (en.name.equals(branchFlow.nodeBegin)){
						bFind = true;
						break;
					}
				}
				if (!bFind){
					MeasurementReport measurementReport = new MeasurementReport();
					measurementReport.visible = false;
					// Transformer entries take code from title, shortName from alias and the
					// substation from zone, so these fields carry different data than for line
					// entries.
					measurementReport.code = branchFlow.title;
					measurementReport.type = 1;
					measurementReport.displayName = y;
					measurementReport.areaNode =String.valueOf(branchFlow.areaNodeBegin);
					measurementReport.name = branchFlow.nodeBegin;
					measurementReport.mRID = branchFlow.mRID;
					measurementReport.shortName = branchFlow.alias+"&首节点";
					measurementReport.substationId = branchFlow.zone;
					if(branchFlow.enabled){
						measurementReport.voltageAmplitudePU = 1;
					}else{
						measurementReport.voltageAmplitudePU = 0;
					}

					measurementReport.enabled = branchFlow.enabled;
					measurementReport.voltageAngle = 0;
					measurementReport.voltageLevel = branchFlow.voltageLevel;


					// The transformer begin node takes its voltage level from voltageLevel and the end
					// node takes it from voltageLevel2.
					BaseVoltage lovltage = (BaseVoltage) deviceVoltages.get(measurementReport.voltageLevel);
					if(lovltage!=null){
						measurementReport.nomkV = lovltage.getNomkV();
						measurementReport.scoreI = lovltage.getNomkV();
					}else{
						FileLogger.log(branchFlow.mRID+" "+branchFlow.name+"的电压等级"+branchFlow.voltageLevel+"不存在基准电压中", LogLevel.INFO);
					}

					deviceVoltages.get(branchFlow.voltageLevel2);
					MaxminValue bb = LoadLossCalculator.findLimit(measurementReport.nomkV, deviceVoltages);
					if(bb.getMax() > 0){
						measurementReport.maxVoltage = bb.getMax();//上限
						measurementReport.minVoltage = bb.getMin();//下限
					}else{
						measurementReport.maxVoltage = 1.1f;//上限
						measurementReport.minVoltage = 0.95f;//下限
					}
					measurementReport = LoadLossCalculator.

					accumulateEntryLoss(measurementReport, AnodeAcccuMap, threeInfoMap, adacLines, devicesLoad, basePower, start, physicsModel, deviceAnalogMap);
					flowLoss.entries.add(measurementReport);
				}
			}
			//配变末节点
			if(!"".equals(branchFlow.nodeEnd)){
				boolean bFind = false;
				for (MeasurementReport en : (List<MeasurementReport>)flowLoss.entries){
					if (en.name.equals(branchFlow.nodeEnd)){
						bFind = true;
						break;
					}
				}
				if (!bFind){
					MeasurementReport measurementReport = new MeasurementReport();
					measurementReport.visible = false;
					measurementReport.code = branchFlow.title;
					measurementReport.type = 1;
					measurementReport.displayName = y;
					measurementReport.areaNode =String.valueOf(branchFlow.areaNodeBegin);
					measurementReport.name = branchFlow.nodeEnd;
					measurementReport.mRID = branchFlow.mRID;
					measurementReport.shortName = branchFlow.alias+"&末节点";
					measurementReport.substationId = branchFlow.zone;
					if(branchFlow.enabled){
						measurementReport.voltageAmplitudePU = 1;
					}else{
						measurementReport.voltageAmplitudePU = 0;
					}

					measurementReport.enabled = branchFlow.enabled;
					measurementReport.voltageAngle = 0;
					// The end node uses the second-side voltage level, so its nomkV and limits
					// come from the transformer's other side.
					measurementReport.voltageLevel = branchFlow.voltageLevel2;

					BaseVoltage lovltage = (BaseVoltage) deviceVoltages.get(measurementReport.voltageLevel);
					if(lovltage!=null){
						measurementReport.nomkV = lovltage.getNomkV();
						measurementReport.scoreI = lovltage.getNomkV();
					}else{
						FileLogger.log(branchFlow.mRID+" "+branchFlow.name+"的电压等级"+branchFlow.voltageLevel+"不存在基准电压中", LogLevel.INFO);
					}

					deviceVoltages.get(branchFlow.voltageLevel);
					MaxminValue bb = LoadLossCalculator.findLimit(measurementReport.nomkV, deviceVoltages);
					if(bb.getMax() > 0){
						measurementReport.maxVoltage = bb.getMax();//上限
						measurementReport.minVoltage = bb.getMin();//下限
					}else{
						measurementReport.maxVoltage = 1.1f;//上限
						measurementReport.minVoltage = 0.95f;//下限
					}
					measurementReport = LoadLossCalculator.

					accumulateEntryLoss(measurementReport, AnodeAcccuMap, threeInfoMap, adacLines, devicesLoad, basePower, start, physicsModel, deviceAnalogMap);
					flowLoss.entries.add(measurementReport);
				}
			}
		}

		// Same list object as flowLoss.entries; changes made through flowNode below land in the
		// list that is finally set on result.
		List flowNodes = flowLoss.entries;
		if (adevicesMoxian!=null){
			BusbarSection busbarSection=null;
			// Busbars are applied only when their substation key names a line in the area's line
			// map; a busbar whose key matches none is skipped.
			for (Iterator branchVoltageIter=adevicesMoxian.keySet().iterator();branchVoltageIter.hasNext();)
			{
				String key = (String) branchVoltageIter.next();
				busbarSection = (BusbarSection) adevicesMoxian.get(key);
				long busId = physicsModel.findBeginNodeById(busbarSection.getMRID());
				ACLine aclline = (ACLine) adacLines.get(busbarSection.getSubStation());
				if (aclline != null){
					//取第一个尚未设置母线属性的同号节点
					MeasurementReport flowNode = null;
					for (MeasurementReport node : (List<MeasurementReport>)flowNodes){
						// Node names must parse as long, or Long.valueOf throws; because entries
						// are unique by name, a second busbar on an already visible node finds no
						// entry and is skipped.
						if (Long.valueOf(node.name).longValue() == busId && !node.visible) {
							flowNode = node;
							break;
						}
					}
					if (flowNode == null){
						continue;
					}
					//设置电网图上母线显示属性
					flowNode.visible = true;
					flowNode.mRID = busbarSection.getMRID();
					flowNode.shortName = busbarSection.getName();
					//厂站
					flowNode.substationId =  busbarSection.getSubStation();

					//按母线类型修正节点类型
					int currentType = flowNode.type;
					// The bus type is parsed from its string form, so a non-numeric value throws
					// NumberFormatException.
					int noteType = Integer.parseInt(String.valueOf(busbarSection.getNotetype()));
					int nodeType = 100;
					switch (currentType){
						case -1:
							if (noteType != 0){
								nodeType = currentType;
								break;
							}
							nodeType = noteType;
							break;
						case 0:
							nodeType = currentType;
							break;
						case 1:
							if (noteType == 1){
								nodeType = currentType;
								break;
							}
							nodeType = noteType;
							break;
						default:
							break;
					}
					flowNode.type = nodeType;

					BaseVoltage baseVoltage = (BaseVoltage) deviceVoltages.get(busbarSection.getVoltageLevel());
					flowNode.voltageLevel = busbarSection.getVoltageLevel();
					if(baseVoltage!=null){
						flowNode.nomkV = baseVoltage.getNomkV();
					}
					else{
						FileLogger.log(busbarSection.getMRID()+" "+busbarSection.getName()+"的电压等级"+busbarSection.getVoltageLevel()+"不存在基准电压中", LogLevel.INFO);
					}
					// The continue statements below skip only the voltage settings; visible, mRID,
					// type and nomkV have already been applied to the entry.
					Map busAnanlogmap = (Map) deviceAnalogMap.get(busbarSection.getMRID());
					if(busAnanlogmap == null){
						FileLogger.log("节点"+busbarSection.getName()+"不存在运行数据", LogLevel.INFO);
						continue;
					}
					List busAnalogList = (List) busAnanlogmap.get(mTime);
					if(busAnalogList == null){
						FileLogger.log("节点"+busbarSection.getName()+"不存在"+mTime+"时刻的运行数据", LogLevel.INFO);
						continue;
					}
					Analog analog = (Analog) busAnalogList.get(0);
					if (analog==null){
					   FileLogger.log("节点"+busbarSection.getName()+"不存在"+mTime+"时刻的运行数据", LogLevel.INFO);
					   continue;
				   }
					// Only energized nodes take measured voltages; nodes with type above 0 are
					// fixed at 1.0 pu and angle 0, and the rest take the four analog values and
					// the measured amplitude.
					if (flowNode.enabled){
						if (flowNode.type > 0) {
							flowNode.voltageAmplitudePU = 1.0f;
							flowNode.voltageAngle = 0.0f;
						}	else {
							List uList =
									CPhysicsModel.getAnalogValues((Map) deviceAnalogMap.get(busbarSection.getMRID()), mTime);

							flowNode.scoreI = (Float) uList.get(0);
							flowNode.scoreJ = (Float) uList.get(1);
							flowNode.scoreK = (Float) uList.get(2);
							flowNode.scoreL = (Float) uList.get(3);

						   // Per-unit amplitude is the measured kV under key 4 divided by nomkV,
						   // for example 10.5 / 10 = 1.05; if the chosen value ends up 0, the 1.0
						   // pu fallback applies.
						   float FlowAmplitude =((Float)analog.getValueMap().get(4)).floatValue();
						   flowNode.voltageAmplitudePU = LoadLossCalculator.pickValidValue(flowNode.voltageAmplitudePU,FlowAmplitude/flowNode.nomkV);
						   flowNode.voltageAngle = LoadLossCalculator.pickValidValue(flowNode.voltageAngle,busbarSection.getVoltage_Angle().floatValue());

						   if (flowNode.voltageAmplitudePU == 0)
							   flowNode.voltageAmplitudePU = 1.0f;
					   }

					}
					// Bus limits are applied to every matched bus, energized or not, after the
					// voltage setup.
					flowNode.maxVoltage = LoadLossCalculator.pickValidValue(flowNode.maxVoltage,busbarSection.getMax_Voltage_Amplitude_pu().floatValue());//上限
					flowNode.minVoltage = LoadLossCalculator.pickValidValue(flowNode.minVoltage,busbarSection.getMin_Voltage_Amplitude_pu().floatValue());//下限
				}
			}
		}
			lineDataSucess = true;
		}else{
			FileLogger.log("配变不存在ABC三相有功电量", LogLevel.ERROR);
			lineDataSucess = false;
		}

		// The method returns null both when no transformer at meName reported phase energy and
		// when the build produced no node entries.
		if (!lineDataSucess){
			System.out.println("节点数据加载失败!");
			FileLogger.log("节点数据加载失败!", LogLevel.ERROR);
			return null;
		}

		if (flowLoss.entries.size()==0){
			FileLogger.log("设备加载失败，节点数为0!", LogLevel.ERROR);
			return null;
		}
		// The node list is stored on the same result object that was passed in, which is also
		// returned.
		result.setFlowNode(flowLoss.entries);
		return result;

	}

	/**
	 * Tracks device energized states per moment without building any flow data: it returns a map
	 * from each moment string to that moment's device list, or null when the first moment's
	 * topology fails.
	 */
	public final Map collectTrendDevices(ControlArea controlarea){
		calSuccess = true;
		Map devicesMap = controlarea.getDevicesMap();
		Map runwayMap = controlarea.getRunwayMap();//设备运行状态
		// Only the transformer groups are collected, because collectRunWayChanges needs their ids
		// to keep transformers out of the rising and falling lists.
		Map devicesTransfor = new HashMap();
		Map trendDeviceTime = new HashMap();
		Map deviceMapTran	= (Map) devicesMap.get("20201");
		if(deviceMapTran != null && deviceMapTran.size() >0){
			devicesTransfor.putAll(deviceMapTran);
		}
		Map deviceMaptansfor	= (Map) devicesMap.get("20202");
		if(deviceMaptansfor != null && deviceMaptansfor.size() >0){
			devicesTransfor.putAll(deviceMaptansfor);
		}
		//初始化一个电气拓扑模型
		CPhysicsModel phymodel = new CPhysicsModel();
		//初始化设备元素模型
		phymodel.buildControlAreaModel(controlarea);
		//构建时序拓扑信息
		phymodel.loadModel(controlarea);
		//获取时间
		String trendTime = controlarea.getMtime();
		String[] mtime = trendTime.split("-");

		LostElecResource lostEleRes = new LostElecResource();
		// The first moment runs full outage propagation; each later moment derives the changed
		// devices from the previous moment and reanalyses only the isolation, as calculateTrend
		// does.
		for(int i=0;i<mtime.length;i++){
			if(i==0){
				Long innerStartTime = System.currentTimeMillis();

				//电气拓扑分析
				boolean bOutage = phymodel.propagateOutage(runwayMap,mtime[i]);
				//拓扑分析失败退出！
				if (!bOutage){
					System.out.println("电气拓扑分析失败!");
					TheoCalcLog log = new TheoCalcLog("电气拓扑分析失败!", TheoCalcType.THEO_TREND_CALC, LogLevel.ERROR);
					logList.addLog(log);
					// The failure is recorded in logList and calSuccess, and the partial map is
					// discarded by returning null.
					calSuccess = false;
					return null;
				}
				Long innerEndTime = System.currentTimeMillis();
				System.out.println("电气拓扑分析时间:"+(innerEndTime-innerStartTime)+" milliseconds");
				TheoCalcLog log = new TheoCalcLog("电气拓扑分析时间:"+(innerEndTime-innerStartTime)+" milliseconds", TheoCalcType.THEO_TREND_CALC, LogLevel.INFO);
				logList.addLog(log);

				// 封装功能：失电电力元件状态封装
				// lostEleRes:表示失电电力元件状态
				lostEleRes = LostElecResource.buildFromModel(phymodel, controlarea);
				List DevicesList = toEleDevices(lostEleRes.phymodel.items);
				trendDeviceTime.put(mtime[i], DevicesList);

			}
			else{
				//其他时间点分析的是哪些设备元素发生状态变化
				collectRunWayChanges(runwayMap,mtime[i-1],mtime[i],devicesTransfor);
				//重新分析电气岛的变化
				List fails = phymodel.analyzeIsolation(risingDevices, fallingDevices,runwayMap,mtime[i]);
				// The previous moment's outage state is passed in, so each moment builds on the
				// one before it.
				lostEleRes = LostElecResource.buildFromControlArea(fails, phymodel,controlarea,lostEleRes);
				List DevicesList = toEleDevices(lostEleRes.phymodel.items);
				trendDeviceTime.put(mtime[i], DevicesList);
			}
		}
		return trendDeviceTime;
	}
	/**
	 * Rebuilt by each collectRunWayChanges call and read right afterwards by analyzeIsolation;
	 * their contents are only meaningful for the latest pair of moments.
	 */
	private List risingDevices = new ArrayList();
	private List fallingDevices = new ArrayList();
	/**
	 * Compares every device's run-way value at startTime and endTime. runwayMap is read as outer
	 * key, then device id, then moment to RunWay. Transformer ids that changed go to transRunWay;
	 * every other changed device is split by its new value.
	 */
	private void collectRunWayChanges(Map runwayMap,String startTime,String endTime,Map devicesTransfor) {
		risingDevices = new ArrayList();
		fallingDevices = new ArrayList();
		String start = "";
		// Replacing rather than clearing the lists means objects handed out earlier by the field
		// references keep their old contents.
		transRunWay = new ArrayList();
		//对每个时间点的设备运行方式，找出发生变化的设备
		for (Iterator eletimer = runwayMap.keySet().iterator();eletimer.hasNext();){
			String keytm = (String) eletimer.next();
			Map runwayeleDevices = (Map)runwayMap.get(keytm);
			//取所有元素
			for (Iterator deviceIds = runwayeleDevices.keySet().iterator(); deviceIds.hasNext();) {
				String devicesid = (String) deviceIds.next();
				// Reset per device, so a device without a start value compares "" against its end
				// value instead of inheriting the previous device's value.
				start = "";
				if (((Map) runwayeleDevices.get(devicesid)).get(startTime)!=null){
					start =((RunWay) ((Map) runwayeleDevices.get(devicesid)).get(startTime)).getValue();
				}
				String after = "";
				if (((Map) runwayeleDevices.get(devicesid)).get(endTime)!=null){
					after =((RunWay) ((Map) runwayeleDevices.get(devicesid)).get(endTime)).getValue();
				}else{
					// A missing end value counts as unchanged, so only devices with a recorded end
					// value can enter the lists; a missing start with a present end always counts
					// as a change.
					after = start;
				}
				//检查是否状态发生变化
				if (!start.equals(after)){
					if(!devicesTransfor.containsKey(devicesid)){
					//按变化后的运行方式值区分设备
						if (ParseUtil.compare(after, 0) == 1){
							risingDevices.add(devicesid);
						}else if(ParseUtil.compare(after, 0) == 0){
							fallingDevices.add(devicesid);
						}
					}else{
						transRunWay.add(devicesid);
					}
				}
			}
		}
	}
	/**
	 * Works on a flat runwayMap of device id to moment to RunWay, and classifies only changed
	 * devices that are in devicesTransfor, using the same compare rule as collectRunWayChanges.
	 */
	private void collectChangedRunWays(Map runwayMap,String startTime,String endTime,Map devicesTransfor) {
		risingDevices = new ArrayList();
		fallingDevices = new ArrayList();
		String start = "";
		transRunWay = new ArrayList();
				//取所有元素
		for (Iterator devicesIter = runwayMap.keySet().iterator(); devicesIter.hasNext();) {
					String devicesid = (String) devicesIter.next();
					// start is set before the loop and is not reset per device here, so a device
					// without a start value compares against the last start value read.
					if (((Map) runwayMap.get(devicesid)).get(startTime)!=null){
						start =((RunWay) ((Map) runwayMap.get(devicesid)).get(startTime)).getValue();
					}
					String after = "";
					if (((Map) runwayMap.get(devicesid)).get(endTime)!=null){
						after =((RunWay) ((Map) runwayMap.get(devicesid)).get(endTime)).getValue();
					}else{
						after = start;
					}
					//检查是否状态发生变化
					if (!start.equals(after) && devicesTransfor.containsKey(devicesid)){
						if (ParseUtil.compare(after, 0) == 1){
							risingDevices.add(devicesid);
						}else if(ParseUtil.compare(after, 0) == 0){
							fallingDevices.add(devicesid);
						}
					}
			}
	}
	/**
	 * Writes a POWERFLOW text file: each section is an opening tag, an @ column line, a //
	 * heading, a $ unit line, # data rows and a closing tag, with CRLF line ends. IO errors are
	 * only printed, and flowResult is returned either way.
	 */
	public static FlowResult writeFlowResultFile(String filePath,String WCPackageid,String Calctype,FlowResult flowResult,List Lines,List Transformer,List Node) {
		//创建文件
		File writename = new File(filePath);
		// Creating the file first is only for the console message; FileWriter below creates or
		// truncates the file anyway.
		if (!writename.exists()) {
            try {
                writename.createNewFile();
            	System.out.println(filePath+"文本文件创建成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		FileWriter out = null;
		try {
			out = new FileWriter(filePath);
			// The Time attribute of the header is filled from Calctype, not from the result's
			// moment.
			String CIMECaseLabelLine = "<!Type=POWERFLOW    Caseid='" +WCPackageid+ "'    Time='"+Calctype+"'>";
			out.write(CIMECaseLabelLine + "\r\n");
			//基准功率
			String metaLabelLine = "//基准功率";
			out.write(metaLabelLine + "\r\n");
			String CIMESectionLabelLine = "<BasePower>";
			out.write(CIMESectionLabelLine + "\r\n");
			String CIMEMetaLabelLine = "@BasePower";
			out.write(CIMEMetaLabelLine + "\r\n");
			String metaBasePowerLabelLine = "//基准容量";
			out.write(metaBasePowerLabelLine + "\r\n");
			String CIMEbasePowerLabelLine = "$MVA";
			out.write(CIMEbasePowerLabelLine + "\r\n");
			float basePower = flowResult.getBasePower();
			String basePowerLabelLine = "#"+String.valueOf(basePower);
			out.write(basePowerLabelLine + "\r\n");
			CIMESectionLabelLine = "</BasePower>";
			out.write(CIMESectionLabelLine + "\r\n");
			metaLabelLine = "//厂站";
			out.write(metaLabelLine + "\r\n");
			CIMESectionLabelLine = "<Substation>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@Control    SubstationID    SubstationName    Type";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//区域    厂站ID    厂站名称    厂站类型    电压等级";
			out.write(metaLabelLine + "\r\n");
			String CIMEmetaTypeLabelLine = "$-    -    -    -    -";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
	        Map processMap = flowResult.getControlarea().getSubStationMap();
			for (Iterator processIds = processMap.keySet().iterator();processIds.hasNext();){
		        	String processid = (String) processIds.next();
		        	Substation substation =  (Substation) processMap.get(processid);
			        // Every substation must have a control area set, or getControlArea().getName()
			        // throws.
			        String processLabelLine = "#"+substation.getControlArea().getName()+"    "+substation.getMRID()+"    "+substation.getName()+"    "+substation.getType();
					out.write(processLabelLine + "\r\n");
		        }
			CIMESectionLabelLine = "</Substation>";
			out.write(CIMESectionLabelLine + "\r\n");
			//电压等级
			CIMESectionLabelLine = "//电压等级";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<BaseVoltage>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@VoltageCode    VoltageLevel    BaseVoltage    BasePower";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//电压等级代码     电压等级     基准电压    基准容量";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    kV    MVA    kV    kV";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			Map baseVoltages = flowResult.getBaseVoltages();
			for (Iterator baseVolID = baseVoltages.keySet().iterator();baseVolID.hasNext();)
			{
				String key = (String) baseVolID.next();
				BaseVoltage baseVoltage =  (BaseVoltage) baseVoltages.get(key);
				CIMEMetaLabelLine = "#"+baseVoltage.getMRID()+"    "+baseVoltage.getName()+"    "+baseVoltage.getNomkV()+"    "+baseVoltage.getBasePower();
				out.write(CIMEMetaLabelLine + "\r\n");
			}
			CIMESectionLabelLine = "</BaseVoltage>";
			out.write(CIMESectionLabelLine + "\r\n");
			//节点
			CIMESectionLabelLine = "//节点参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<Node>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@Node    Name    Area    NodeType    SubStation    Voltage    V     A    Vmax    Vmin    Pg    Qg    Pl    Ql    Qc    PgMax    PgMin    QgMax    QgMin    CoMax    CoMin";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//节点号    名称    区域    类型    厂站    电压等级    电压幅值(pu)    电压角度    电压上限(pu)    电压下限(pu)    发电有功(pu)    发电无功(pu)    负荷有功(pu)    负荷无功(pu)    无功补偿容量(pu)    发电有功上限(pu)    发电有功下限(pu)    发电无功上限(pu)    发电无功下限(pu)    无功补偿容量上限(pu)    无功补偿容量下限(pu)";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    -    -    -    -    -    度    -    -    -    -    -    -    -";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			// Row fields follow the @Node column order, so the node list passed in decides the row
			// order and content.
			for(Iterator branchFlowIter=Node.iterator();branchFlowIter.hasNext();){
				MeasurementReport branchFlow = (MeasurementReport) branchFlowIter.next();
				CIMEMetaLabelLine = "#"+branchFlow.name+"    "+branchFlow.shortName+"    "+branchFlow.areaNode+"    "+branchFlow.type+"    "+branchFlow.substationId+"    "+branchFlow.nomkV+"    "+
			    branchFlow.voltageAmplitudePU+"    "+branchFlow.voltageAngle+"    "+branchFlow.maxVoltage+"    "+branchFlow.minVoltage+"    "+branchFlow.generatorMwPu+"    "+
			    branchFlow.generatorMvarPu+"    "+branchFlow.loadMwPu+"    "+branchFlow.loadMvarPu+"    "+branchFlow.scoreB+"    "+branchFlow.scoreA+"    "+
			    branchFlow.scoreD+"    "+branchFlow.scoreC+"    "+branchFlow.scoreE+"    "+branchFlow.outputHigh+"    "+branchFlow.inputLow;
				out.write(CIMEMetaLabelLine + "\r\n");
			}
			CIMESectionLabelLine = "</Node>";
			out.write(CIMESectionLabelLine + "\r\n");
			//线路
			CIMESectionLabelLine = "//线路参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<Line>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ID    Name    Voltage    I-SubStation    J-SubStation    I-Node    J-Node    I-Bus    J-Bus    I-State    J-State    R    X    -B/2    TranMax    MaximumLoadCurrent";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//ID    线路名称    电压等级    第一节点厂站    第二节点厂站    第一节点    第二节点    第一节点端母线    第二节点母线    第一节点状态    第二节点状态    电阻标幺值    电抗标幺值    1/2电纳标幺值    最大输送容量标幺值    最大负荷电流";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    -    -    -    -    -    -    -    -    -    -    -    -    -    A";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			// Every line is written, energized or not; passCount and failCount fill the I-State
			// and J-State columns.
			for (Iterator branchFlowIter=Lines.iterator();branchFlowIter.hasNext();)
				{
						ProjectInfo branchFlow = (ProjectInfo) branchFlowIter.next();
						CIMEMetaLabelLine = "#"+branchFlow.mRID+"    "+branchFlow.unitCode+"    "+branchFlow.nomkV+"    "+branchFlow.startSt+"    "+branchFlow.endSt+"    "+
										 branchFlow.nodeBegin+"    "+branchFlow.nodeEnd+"    "+branchFlow.busBegin+"    "+branchFlow.busEnd+"    "+branchFlow.passCount+"    "+
										 branchFlow.failCount+"    "+branchFlow.rPu+"    "+branchFlow.xPu+"    "+branchFlow.bchPu+"    "+branchFlow.capacityPu+"    "+branchFlow.weight;
						out.write(CIMEMetaLabelLine + "\r\n");
				}
			CIMESectionLabelLine = "</Line>";
			out.write(CIMESectionLabelLine + "\r\n");
			//变压器
				CIMESectionLabelLine = "//变压器参数";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMESectionLabelLine = "<Transformer>";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMEMetaLabelLine = "@ID    Name    SubStation    I-Voltage     J-Voltage    I-Node    J-Node    I-Bus    J-Bus    I-State    J-State    Sn    R    X    B    G    rate";
				out.write(CIMEMetaLabelLine + "\r\n");
				metaLabelLine = "//变压器ID    变压器名称    厂站    第一节点电压等级    第二节点电压等级    第一节点    第二节点    第一节点端母线    第二节点母线    第一节点状态    第二节点状态    额定容量    电阻标幺值    电抗标幺值    电纳标幺值    电导标幺值    变比";
				out.write(metaLabelLine + "\r\n");
				CIMEmetaTypeLabelLine = "$-    -    -    -    -    -    -    -    -    -    -    MVA    -    -    -    -    -";
				out.write(CIMEmetaTypeLabelLine + "\r\n");
				for (Iterator branchFlowIter=Transformer.iterator();branchFlowIter.hasNext();)
					{
							DeviceInfo branchFlow = (DeviceInfo) branchFlowIter.next();
							CIMEMetaLabelLine = "#"+branchFlow.mRID+"    "+branchFlow.name+"    "+branchFlow.zone+"    "+branchFlow.voltage+"    "+branchFlow.voltage2+"    "+
											 branchFlow.nodeBegin+"    "+branchFlow.nodeEnd+"    "+branchFlow.busBegin+"    "+branchFlow.busEnd+"    "+branchFlow.count+"    "+
											 branchFlow.total+"    "+branchFlow.ratedMVA_PU+"    "+branchFlow.rPU+"    "+branchFlow.xPU+"    "+branchFlow.bchPU+"    "+branchFlow.gchPU+"    "+branchFlow.ratio+"    ";
							out.write(CIMEMetaLabelLine + "\r\n");
					}
				CIMESectionLabelLine = "</Transformer>";
				out.write(CIMESectionLabelLine + "\r\n");
				//发电机
				CIMESectionLabelLine = "//发电机参数";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMESectionLabelLine = "<SynchronousMachine>";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMEMetaLabelLine = "@ID    Name    SubStation    Voltage    Node    MaxQ    MinQ    RatedMW    MaxP    MinP";
				out.write(CIMEMetaLabelLine + "\r\n");
				metaLabelLine = "//ID    名称    厂站    节点电压等级       节点    最大无功    最小无功    额定功率    最大有功    最小有功";
				out.write(metaLabelLine + "\r\n");
				CIMEmetaTypeLabelLine = "$-    -    -    -    -    -    -    -    -    -    -    MVA    -    -    -    -    -";
				out.write(CIMEmetaTypeLabelLine + "\r\n");
				List flowReadings = flowResult.getTopologySynchronousMachines();
				for (FlowReading reading : (List<FlowReading>)flowReadings)
				{
						 CIMEMetaLabelLine = "#"+reading.mRID+"    "+reading.name+"    "+reading.substationId+"    "+reading.delay+"    "+reading.nodeId+"    "+
							 		 reading.maxReactivePower+"    "+reading.minReactivePower+"    "+reading.period+"    "+reading.maxActivePower+"    "+reading.minActivePower;
							 out.write(CIMEMetaLabelLine + "\r\n");
				}
				CIMESectionLabelLine = "</SynchronousMachine>";
				out.write(CIMESectionLabelLine + "\r\n");
				//负荷
				CIMESectionLabelLine = "//负荷";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMESectionLabelLine = "<Load>";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMEMetaLabelLine = "@ID    Name    SubStation    Voltage    Node";
				out.write(CIMEMetaLabelLine + "\r\n");
				metaLabelLine = "//ID    名称    厂站    节点电压等级       节点";
				out.write(metaLabelLine + "\r\n");
				CIMEmetaTypeLabelLine = "$-    -    -    -    -    -    -    -    -    -    -    MVA    -    -    -    -    -";
				out.write(CIMEmetaTypeLabelLine + "\r\n");
				Map devicesLOAD = flowResult.getFlowload();
				for (Iterator indexIter=devicesLOAD.keySet().iterator();indexIter.hasNext();)
				{
					// Load groups are keyed by Long node id, as produced by groupLoadsByNode, and
					// the key is written as the Node column.
					Long key = (Long) indexIter.next();
					List load1 = (List) devicesLOAD.get(key);
					for (Iterator load2Iter = load1.iterator();load2Iter.hasNext();){
						Load loadValue = (Load) load2Iter.next();
						CIMEMetaLabelLine = "#"+loadValue.getMRID()+"    "+loadValue.getName()+"    "+loadValue.getSubStation()+"    "+loadValue.getVoltageLevel()+"    "+key+"    ";
					    out.write(CIMEMetaLabelLine + "\r\n");
					}
				}
				CIMESectionLabelLine = "</Load>";
				out.write(CIMESectionLabelLine + "\r\n");

			out.flush();
			// The writer is stored on the result and closed on the next line; the finally block
			// closes it again, which FileWriter allows.
			flowResult.setCIMEDataPath(filePath);
            flowResult.setCIMEData(out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flowResult;
	}

	/**
	 * Writes a MAINFLOW text file in the same tagged layout, with calculation parameters, base
	 * voltages, nodes, energized lines and transformers, segments, compensators and lines. The
	 * last three sections come straight from the area's model maps rather than from the flow
	 * lists.
	 */
	public static FlowResult writeMainFlowFile(String filePath,String WCPackageid,FlowResult flowResult,List lineData,List BranchData,List Node) {
		//创建文件
		File writename = new File(filePath);
		Map baseLine = flowResult.getControlarea().getAclMap();//设备模型-主线路
		Map segInfoMap = flowResult.getControlarea().getSegInfoMap();//分段导线
		Map compMap = flowResult.getControlarea().getCompMap();//补偿容器
		List listmetrics = flowResult.getTopologyCapacitors();//读取无功设备计算数据
		String separatortap = "    ";
		if (!writename.exists()) {
            try {
                writename.createNewFile();
            	System.out.println(filePath+"文本文件创建成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		FileWriter out = null;
		try {
			out = new FileWriter(filePath);
			String CIMESectionLabelLine;
			String CIMEMetaLabelLine;
			String metaLabelLine;
			String CIMEmetaTypeLabelLine;
			// The PROJECT attribute is a fixed literal; only Caseid and Time vary with the
			// arguments.
			String CIMECaseLabelLine = "<!Type=MAINFLOW    Caseid='" +WCPackageid+ "'    PROJECT=IEEE_9BUS_TEST_SYSTEM    Time='"+flowResult.getMtime()+"'>";
			out.write(CIMECaseLabelLine + "\r\n");

			//基本参数
			CIMESectionLabelLine = "//基本参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<CalcParmeters>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ MaxIterNumb    PermError    BasePower    way    temper    mTime    calTime    OtherLoss";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "// 迭代次数    允许误差(1E-?)    基准功率    计算方法    温度    时刻    日期    其他损耗";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$ -    -    MVA    -    °    -    -    －";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			// The method column is the literal "TelveRex"; the other values come from the
			// FlowResult filled by calculateTrend.
			CIMEMetaLabelLine = "#"+flowResult.getIterations()+separatortap+flowResult.getDeviation()+
								separatortap+flowResult.getBasePower()+separatortap+
								"TelveRex"+separatortap+flowResult.getTemperature()+
								separatortap+flowResult.getMtime()+separatortap+flowResult.getCalTime()+separatortap+flowResult.getOtherLoss();
			out.write(CIMEMetaLabelLine + "\r\n");
			CIMESectionLabelLine = "</CalcParmeters>";
			out.write(CIMESectionLabelLine + "\r\n");
			//电压等级
			CIMESectionLabelLine = "//基准电压";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<BaseVoltage>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ Voltage    BaseVoltage     highkV    lowkV";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//电压等级    基准电压    电压上限    电压下限";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    kV    MVA    kV    kV";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			// Each base voltage row prints name, nominal kV and its upper and lower voltage, so
			// the column headings above describe these four values.
			Map baseVoltages = flowResult.getBaseVoltages();
			for (Iterator baseVolID = baseVoltages.keySet().iterator();baseVolID.hasNext();)
			{
				String key = (String) baseVolID.next();
				BaseVoltage baseVoltage =  (BaseVoltage) baseVoltages.get(key);
				CIMEMetaLabelLine = "#"+baseVoltage.getName()+separatortap+baseVoltage.getNomkV()+
									separatortap+baseVoltage.getMaxVoltage()+separatortap+baseVoltage.getMinVoltage();
				out.write(CIMEMetaLabelLine + "\r\n");
			}
			CIMESectionLabelLine = "</BaseVoltage>";
			out.write(CIMESectionLabelLine + "\r\n");
			//节点
			CIMESectionLabelLine = "//节点参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<Node>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@Node    pNode    Name    Area    NodeType    SubStation    Voltage    Voltagelevel    V     A    Vmax    Vmin    Pg    Qg    Pl    Ql    Qc    PgMax    PgMin    QgMax    QgMin    CoMax    CoMin    stationN    equipID";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//节点号    物理节点号    名称    区域    类型    厂站    电压名称(kV)    电压等级        电压幅值(pu)    电压角度    电压上限(pu)    电压下限(pu)    发电有功(pu)    发电无功(pu)    负荷有功(pu)    负荷无功(pu)    无功补偿容量(pu)    发电有功上限(pu)    发电有功下限(pu)    发电无功上限(pu)    发电无功下限(pu)    无功补偿容量上限(pu)    无功补偿容量下限(pu)   厂站名称    设备标识";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    -    -    -    -     kV    -     -    °    -    -    -    -    -    -    -    -    -    -    -    -    -";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			for (Iterator branchFlowIter=Node.iterator();branchFlowIter.hasNext();)
			{
				MeasurementReport branchFlow = (MeasurementReport) branchFlowIter.next();
				CIMEMetaLabelLine = "#"+branchFlow.name+separatortap+branchFlow.category+separatortap+branchFlow.shortName+separatortap+branchFlow.areaNode+separatortap+branchFlow.type
						+separatortap+branchFlow.substationId+separatortap+branchFlow.nomkV+separatortap+branchFlow.voltageLevel+separatortap+branchFlow.voltageAmplitudePU+separatortap+branchFlow.voltageAngle+separatortap+branchFlow.maxVoltage
						+separatortap+branchFlow.minVoltage+separatortap+branchFlow.generatorMwPu+separatortap+branchFlow.generatorMvarPu+separatortap+branchFlow.loadMwPu+separatortap+branchFlow.loadMvarPu
						+separatortap+branchFlow.compensatorMvarPu+separatortap+branchFlow.flowCoef+separatortap+branchFlow.humidityCoef+separatortap+branchFlow.pressureCoef+separatortap+branchFlow.temperatureCoef
						+separatortap+branchFlow.outputHigh+separatortap+branchFlow.inputLow+separatortap+branchFlow.stationName+separatortap+branchFlow.mRID;
				out.write(CIMEMetaLabelLine + "\r\n");
			}
			CIMESectionLabelLine = "</Node>";
			out.write(CIMESectionLabelLine + "\r\n");
			//线路
			CIMESectionLabelLine = "//线路参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<Line>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ID    Name    Voltagelevel    Voltage    I-SubStation    J-SubStation    I-Node    J-Node    I-PNode    J-PNode    I-State    J-State    R    X    -B/2    TranMax    MaxLoadCurrent    Length    LineId    stationS    stationE    Area    Type";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//设备标识    线路名称    电压等级    电压名称    第一节点厂站    第二节点厂站    第一节点    第二节点    第一物理节点    第二物理节点    第一节点状态    第二节点状态    电阻标幺值    电抗标幺值    1/2电纳标幺值    最大输送容量标幺值    最大负荷电流    长度    所属线路标识    第一节点厂站名称    第二节点厂站名称    区域    类型";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    -    kV    -    -    -    -    -    -    -    -    -    -    -    -    -    A";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			for(Iterator branchFlowIter=lineData.iterator();branchFlowIter.hasNext();)
			{
				ProjectInfo branchFlow = (ProjectInfo) branchFlowIter.next();
				// Lines with valid false are left out of the file, so lines that were de-energized
				// at this moment do not appear.
				if(branchFlow.valid){
					CIMEMetaLabelLine = "#"+branchFlow.mRID+separatortap+branchFlow.unitCode+separatortap+branchFlow.voltageLevel+separatortap+branchFlow.nomkV+separatortap+branchFlow.startSt+separatortap+branchFlow.endSt+separatortap+
									 branchFlow.nodeBegin+separatortap+branchFlow.nodeEnd+separatortap+branchFlow.physicsNodeBegin+separatortap+branchFlow.physicsNodeEnd+separatortap+branchFlow.passCount+separatortap+
									 branchFlow.failCount+separatortap+branchFlow.rPu+separatortap+branchFlow.xPu+separatortap+branchFlow.bchPu+separatortap+branchFlow.capacityPu+separatortap+
									 branchFlow.weight+separatortap+branchFlow.lineLength+separatortap+branchFlow.aCLine+separatortap+branchFlow.startStName+separatortap+branchFlow.endStName+
									 separatortap+branchFlow.areaName+separatortap+branchFlow.type;
					out.write(CIMEMetaLabelLine + "\r\n");
				}
			}
		    CIMESectionLabelLine = "</Line>";
		    out.write(CIMESectionLabelLine + "\r\n");

		    //变压器
			CIMESectionLabelLine = "//变压器参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<Transformer>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ID    Name    SubStation    I-Voltagelevel     J-Voltagelevel    I-Voltage     J-Voltage    I-Node    J-Node    I-PNode    J-PNode    I-State    J-State    Sn    Unloadlost    R    X    B    G    rate    stationN    Area    Type";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//设备标识    变压器名称    厂站    第一节点电压等级    第二节点电压等级    第一节点电压名称    第二节点电压名称    第一节点    第二节点    第一物理节点    第二物理节点    第一节点状态    第二节点状态    额定容量    空载损耗    电阻标幺值    电抗标幺值    电纳标幺值    电导标幺值    变比    厂站名称    区域    类型";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    -    -    -    kV    kV    -    -    -    -    -    -    MVA    MW    -    -    -    -    -    -";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			for (Iterator branchFlowIter=BranchData.iterator();branchFlowIter.hasNext();)
			{
				DeviceInfo branchFlow = (DeviceInfo) branchFlowIter.next();
				// Same filter for transformers: only enabled ones are written, with grade and
				// batch printed in the physical node columns.
				if(branchFlow.enabled){
					CIMEMetaLabelLine = "#"+branchFlow.mRID+separatortap+branchFlow.name+separatortap+branchFlow.zone+separatortap+branchFlow.voltageLevel+separatortap+branchFlow.voltageLevel2+separatortap+
								 branchFlow.voltage+separatortap+branchFlow.voltage2+separatortap+branchFlow.nodeBegin+separatortap+branchFlow.nodeEnd+separatortap+branchFlow.grade+separatortap+
								 branchFlow.batch+separatortap+branchFlow.count+separatortap+branchFlow.total+separatortap+branchFlow.ratedMVA_PU+separatortap+branchFlow.score+separatortap+branchFlow.rPU+separatortap+branchFlow.xPU
								 +separatortap+branchFlow.bchPU+separatortap+branchFlow.gchPU+separatortap+branchFlow.ratio+separatortap+branchFlow.stationName+separatortap+branchFlow.region+separatortap+branchFlow.model;
					out.write(CIMEMetaLabelLine + "\r\n");
				}
			}
			CIMESectionLabelLine = "</Transformer>";
			out.write(CIMESectionLabelLine + "\r\n");
			//分段导线
			CIMESectionLabelLine = "//分段导线参数";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMESectionLabelLine = "<ACLineSegment>";
			out.write(CIMESectionLabelLine + "\r\n");
			CIMEMetaLabelLine = "@ID    Name    Voltage    R    X    -B/2    TranMax    Type    Length    Sectional    LineId";
			out.write(CIMEMetaLabelLine + "\r\n");
			metaLabelLine = "//设备标识    导线名称    电压等级    电阻标幺值    电抗标幺值    1/2电纳标幺值    最大输送容量标幺值    型号    长度    截面积    所属分段线路";
			out.write(metaLabelLine + "\r\n");
			CIMEmetaTypeLabelLine = "$-    -    kV    -    -    -    -    -    km    mm    -";
			out.write(CIMEmetaTypeLabelLine + "\r\n");
			// Segments and compensators are written for the whole area, whatever their energized
			// state at this moment.
			for (String branchFlow : (Set<String>) segInfoMap.keySet())
			{
				SegmentInfo segmentInfo = (SegmentInfo) segInfoMap.get(branchFlow);
						CIMEMetaLabelLine = "#"+segmentInfo.getMRID()+separatortap+segmentInfo.getName()+separatortap+segmentInfo.getVoltageLevel()+separatortap+segmentInfo.getR()+separatortap+segmentInfo.getX()+separatortap+
										 segmentInfo.getBch()+separatortap+segmentInfo.getTranMax()+separatortap+segmentInfo.getModel()+separatortap+segmentInfo.getLength()+separatortap+segmentInfo.getSectional()+separatortap+
										 segmentInfo.getAclSegment();
						out.write(CIMEMetaLabelLine + "\r\n");
				}
				CIMESectionLabelLine = "</ACLineSegment>";
				out.write(CIMESectionLabelLine + "\r\n");
				//无功补偿
				CIMESectionLabelLine = "//补偿容器";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMESectionLabelLine = "<Compensator>";
				out.write(CIMESectionLabelLine + "\r\n");
				CIMEMetaLabelLine = "@ID    Name    I-Node    Type    Substation    BaseVoltageCode    ratedKV    ratedIe    onePhasePk    onePhaseSe     InsulatingMedium     ratedkVA    tangentAngle    numberOfGroups     InstallsWay    includingLoss    area";
				out.write(CIMEMetaLabelLine + "\r\n");
				metaLabelLine = "//标识    名称    节点    类型    所属厂站标识    基准电压标识     额定电压     额定电流     一相功率损耗    一相电抗器容量    绝缘介质    额定容量    介质损耗角的正切值    电容器组数    安装方式    是否计算损耗 　　　区域";
				out.write(metaLabelLine + "\r\n");
				CIMEmetaTypeLabelLine = "$-    -    kV    -    -    -    -    -    km    mm    -    -";
				out.write(CIMEmetaTypeLabelLine + "\r\n");
				for (String branchFlow : (Set<String>) compMap.keySet())
				{
					ShuntCompensator compensator = (ShuntCompensator) compMap.get(branchFlow);
					// Example: NomQ 300 with one matching record of ratedCapacity 200 writes 200
					// in the rated capacity column; with no match it writes 300.
					float tempeture = compensator.getNomQ();//额定容量，有计算数据时取计算值
					float flowVolume = 0;
					long itime = 0;
					// Calculated values replace the rated capacity when a record mRID matches the
					// compensator key. If several records match, the last one wins, and with no
					// match flowVolume and itime stay 0.
					for(int k=0;k < listmetrics.size();k++){
						FlowRecord frecorder = (FlowRecord) listmetrics.get(k);
						if(frecorder.mRID.equals(branchFlow)){
							tempeture = frecorder.ratedCapacity;
							flowVolume = frecorder.nomkV;
							itime = frecorder.areaNode;
						}
					}
					// The matched record's nomkV is printed in the rated voltage column and its
					// areaNode in the area column.
					CIMEMetaLabelLine = "#"+compensator.getMRID()+separatortap+compensator.getName()+separatortap+compensator.getPhysicNodeBegin()+separatortap+compensator.getType()+separatortap+
									 compensator.getSubStation()+separatortap+compensator.getSubstationN()+separatortap+flowVolume+separatortap+compensator.getVRate()+separatortap+compensator.getRatedIe()+separatortap+
									 compensator.getOnePhasePk()+separatortap+compensator.getOnePhaseSe()+separatortap+
									 compensator.getInsulatingMedium()+separatortap+tempeture+separatortap+compensator.getTangentAngle()
									 +separatortap+compensator.getNumberOfGroups()+separatortap+compensator.getInstallsWay()+separatortap+compensator.getIncludingLoss()+separatortap+itime;
							out.write(CIMEMetaLabelLine + "\r\n");
					}
				CIMESectionLabelLine = "</Compensator>";
			    out.write(CIMESectionLabelLine + "\r\n");
			    //交流线
     			CIMESectionLabelLine = "//主线路";
     			out.write(CIMESectionLabelLine + "\r\n");
     			CIMESectionLabelLine = "<ACLine>";
     			out.write(CIMESectionLabelLine + "\r\n");
     			CIMEMetaLabelLine = "@ID    Name    VoltageLevel";
     			out.write(CIMEMetaLabelLine + "\r\n");
     			metaLabelLine = "//标识    名称    电压等级";
     			out.write(metaLabelLine + "\r\n");
     			CIMEmetaTypeLabelLine = "$-    -    -";
     			out.write(CIMEmetaTypeLabelLine + "\r\n");
     			// Lines come from the area's main-line map, one row per entry in that map's
     			// iteration order.
     			for (String branchFlow : (Set<String>) baseLine.keySet()){
     				ACLine acline = (ACLine) baseLine.get(branchFlow);
     				CIMEMetaLabelLine = "#"+acline.getMRID()+separatortap+acline.getName()+separatortap+acline.getVoltageLevel();
     				out.write(CIMEMetaLabelLine + "\r\n");
     			}
     			CIMESectionLabelLine = "</ACLine>";
     			out.write(CIMESectionLabelLine + "\r\n");
				out.flush();
				flowResult.setCIMEDataPath(filePath);
	            flowResult.setCIMEData(out);
				out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flowResult;
	}

	/**
	 * The console copy turns "</br>" into newlines, while the stored log keeps the original text;
	 * lastLog always points at the most recent entry.
	 */
	private void logMessage(String message, LogLevel level) {
		String text = message.replace("</br>", "\n");
		System.out.println(text);
		lastLog = new TheoCalcLog(message, TheoCalcType.THEO_620_CALC, level);
		logList.addLog(lastLog);
	}


}
