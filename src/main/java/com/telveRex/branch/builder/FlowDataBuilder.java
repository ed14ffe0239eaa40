/*
 * Builds one MeasurementReport per distinct network node from project, device and busbar data and
 * stores them in results. buildFlowData first sums readings and calibrations per node and groups
 * records per node, keeping only inputs whose station is in substations. It then walks projects
 * and devices, creating a report for each new begin or end node and filling it through
 * accumulateBranchData with those per-node values and with load power from priceMap. A last pass
 * over busbarSections gives each reported node the identity of the first busbar found there and
 * lists the node's other busbars in mridGroups. Both fields are cleared and rebuilt on each call.
 */
package com.telveRex.branch.builder;

import com.telveRex.branch.CalibrationData;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.FlowRecord;
import com.telveRex.branch.FlowReading;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.Substation;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.MaxminValue;
import com.telveRex.service.impl.ModelData;
import com.telveRex.service.impl.PowerSn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 指标数据构造器
 *
 */
public final class FlowDataBuilder implements Serializable {

	private static final long serialVersionUID = 1l;

	/**
	 * 指标数据集合
	 */
	public List results = new ArrayList();

	/**
	 * 同一节点上其他母线的mRid集合
	 */
	public Map mridGroups = new HashMap();

	/**
	 * 构造
	 */
	public FlowDataBuilder() {

	}

	/**
	 * 构造指标数据
	 */

	public final boolean buildFlowData(Map busbarSections, List projects, List devices, List readings,
			List calibrations, List records, int modelSteps, float defaultBaseValue, Map baseVoltageList,
			Map branches, Map substations, CPhysicsModel simModel, ControlArea modelArea, String deviceId) {
		BaseVoltage baseVoltage = new BaseVoltage();
		Substation substation = null;

		// Maps a load mRID to its PowerSn; accumulateBranchData reads MW and MVar from it for each
		// load at a node, and a load without an entry adds nothing.
		Map priceMap = CPhysicsModel.buildPowerMap(modelArea.getDeviceAnalogMap(), deviceId);

		/**
		 * 初始化数据
		 */
		this.results.clear();
		// Each call reuses the same list and map objects, so a caller still holding results sees
		// it emptied and refilled rather than receiving a new list.
		this.mridGroups.clear();

		/**
		 * 导入负荷注入数据
		 */
		Map injectMap = new HashMap();
		// Readings are summed field by field per nodeId across all known substations. Two
		// readings at one nodeId with activePower 2 and 3 give one entry with 5. Readings whose
		// substationId is not a substation are dropped.
		for (Iterator i = readings.iterator(); i.hasNext();) {
			FlowReading injection = (FlowReading) i.next();

			substation = (Substation) substations.get(injection.substationId);

			if (substation != null) {

				if (injectMap.containsKey(injection.nodeId)) {
					/** 更新 */
					FlowReading value = (FlowReading) injectMap.get(injection.nodeId);
					value.activePower = value.activePower + injection.activePower;
					value.reactivePower = value.reactivePower + injection.reactivePower;
					value.maxActivePower = value.maxActivePower + injection.maxActivePower;
					value.minActivePower = value.minActivePower + injection.minActivePower;
					value.maxReactivePower = value.maxReactivePower + injection.maxReactivePower;
					value.minReactivePower = value.minReactivePower + injection.minReactivePower;
					value.volume = value.volume + injection.volume;
					value.mass = value.mass + injection.mass;
					value.energy = value.energy + injection.energy;
				} else {
					/** 插入 */
					FlowReading value = new FlowReading();
					// The first reading for a node is copied into a fresh object, so later sums
					// never change the input readings; correction through period come from this
					// first reading only and are not summed.
					value.activePower = injection.activePower;
					value.reactivePower = injection.reactivePower;
					value.maxActivePower = injection.maxActivePower;
					value.minActivePower = injection.minActivePower;
					value.maxReactivePower = injection.maxReactivePower;
					value.minReactivePower = injection.minReactivePower;
					value.volume = injection.volume;
					value.mass = injection.mass;
					value.energy = injection.energy;
					value.correction = injection.correction;
					value.tolerance = injection.tolerance;
					value.interval = injection.interval;
					value.offsetTime = injection.offsetTime;
					value.delay = injection.delay;
					value.period = injection.period;

					injectMap.put(injection.nodeId, value);
				}
			}
		}

		/**
		 * 导入负荷刻度数据
		 */
		Map scaleMap = new HashMap();
		for (Iterator i = calibrations.iterator(); i.hasNext();) {
			CalibrationData scaleInput = (CalibrationData) i.next();

			// Calibrations from stations outside substations are dropped as readings are, but here
			// the grouping key is nodeBegin rather than nodeId.
			substation = (Substation) substations.get(scaleInput.station);

			if (substation != null) {

				// Calibrations are summed the same way, every value alike, per nodeBegin.
				if (scaleMap.containsKey(scaleInput.nodeBegin)) {
					/** 已经导入, 则更新刻度数据 */
					CalibrationData value = (CalibrationData) scaleMap.get(scaleInput.nodeBegin);
					value.generatorMwPu = value.generatorMwPu + scaleInput.generatorMwPu;
					value.generatorMvarPu = value.generatorMvarPu + scaleInput.generatorMvarPu;
					value.maxPPu = value.maxPPu + scaleInput.maxPPu;
					value.minPPu = value.minPPu + scaleInput.minPPu;
					value.maxQPu = value.maxQPu + scaleInput.maxQPu;
					value.minQPu = value.minQPu + scaleInput.minQPu;
					value.pressMin = value.pressMin + scaleInput.pressMin;
					value.pressMax = value.pressMax + scaleInput.pressMax;
					value.pressStep = value.pressStep + scaleInput.pressStep;
				} else {
					/** 插入 */
					CalibrationData value = new CalibrationData();
					// Same copy-then-sum scheme as for readings: the inputs stay unchanged, and
					// only these nine fields are carried into the node's entry.
					value.generatorMwPu = scaleInput.generatorMwPu;
					value.generatorMvarPu = scaleInput.generatorMvarPu;
					value.maxPPu = scaleInput.maxPPu;
					value.minPPu = scaleInput.minPPu;
					value.maxQPu = scaleInput.maxQPu;
					value.minQPu = scaleInput.minQPu;
					value.pressMin = scaleInput.pressMin;
					value.pressMax = scaleInput.pressMax;
					value.pressStep = scaleInput.pressStep;

					scaleMap.put(scaleInput.nodeBegin, value);
				}
			}
		}

		List calibrationList = new ArrayList();
		Map valueMap = new HashMap();

		/*
		 * 导入检测数据
		 */
		for (Iterator i = records.iterator(); i.hasNext();) {
			FlowRecord resultInput = (FlowRecord) i.next();

			substation = (Substation) substations.get(resultInput.substationId);

			// Records from unknown stations are skipped before being touched; kept records are
			// changed in place, with capacity set per unit, e.g. 30 over base 100 gives 0.3, and a
			// zero base gives an infinite or NaN float rather than an exception.
			if (substation == null)
				continue;

			/** 计算并保存无功补偿容量标幺值 */
			resultInput.capacity = resultInput.ratedCapacity / defaultBaseValue;
			resultInput.unit = "";

			// Records are grouped by nodeId in input order; accumulateBranchData later sums
			// capacity, maxFlow, scale and offset over each group.
			if (valueMap.containsKey(resultInput.nodeId)) {
				/**
				 * 已经导入, 则追加检测数据
				 */
				List values = (List) valueMap.get(resultInput.nodeId);
				values.add(resultInput);
			} else {
				/** 插入 */
				List values = new ArrayList();
				values.add(resultInput);

				valueMap.put(resultInput.nodeId, values);
			}
		}

		/**
		 * 依次合并检测数据到指标数据中
		 */
		for (Iterator i = projects.iterator(); i.hasNext();) {
			// Projects are handled before devices, and every insertion first scans results for the
			// same name, so each node gets at most one report and a node shared by a project and a
			// device takes the project's values.
			ProjectInfo info = (ProjectInfo) i.next();

			// This is looked up before the validity check and dereferenced at 244. A valid project
			// whose voltageLevel is not in baseVoltageList fails with NullPointerException.
			BaseVoltage value = (BaseVoltage) baseVoltageList.get(info.voltageLevel);

			if (!info.valid) {
				continue;
			}

			// A node id of "0" adds no report for that end; any other id is parsed by Long.valueOf
			// and Integer.parseInt in accumulateBranchData, which throw NumberFormatException on
			// non-numeric text.
			if (!info.nodeBegin.equals("0")) {

				boolean flag = false;

				/**
				 * 依次检查是否已经存在同一节点的指标数据
				 */
				for (Iterator k = results.iterator(); k.hasNext();) {
					MeasurementReport reading = (MeasurementReport) k.next();

					if (reading.name.equals(info.nodeBegin)) {
						flag = true;
						break;
					}
				}

				// Only a node with no report yet gets one; an existing report for the node is left
				// unchanged, even where this project's data differ.
				if (!flag) {
					/** 添加新的指标数据 */
					MeasurementReport reading = new MeasurementReport();
					reading.visible = false;
					reading.code = info.testName;
					reading.type = 1;
					reading.name = info.nodeBegin;
					reading.category = info.physicsNodeBegin;
					reading.areaNode = String.valueOf(info.areaNodeBegin);
					reading.mRID = info.mRID;
					reading.shortName = String.valueOf(info.unitCode) + "&首节点";

					// When startSt is not a known substation, the station id and name come from
					// reportPath and archivePath instead.
					substation = (Substation) substations.get(info.startSt);
					if (substation == null) {
						reading.substationId = info.reportPath;
						reading.stationName = info.archivePath;
					} else {
						reading.substationId = info.startSt;
						reading.stationName = info.startStName;
					}

					// Invalid projects were skipped at 192, so voltageAmplitudePU is always 1 and enabled is
					// always true here, and the report is always added at 268.
					if (info.valid) {
						reading.voltageAmplitudePU = 1;
					} else {
						reading.voltageAmplitudePU = 0;
					}
					reading.enabled = info.valid;
					/** 指标头节点角度 */
					reading.voltageAngle = 0;

					reading.voltageLevel = info.voltageLevel;

					reading.nomkV = value.getNomkV();

					// Limits come from the first base voltage with the same nominal kV; when that
					// gives no positive maximum, the report uses 1.10 and 0.95.
					MaxminValue voltageMargin = this.findVoltageLimits(reading.nomkV, baseVoltageList);
					if (voltageMargin.getMax() > 0) {
						reading.maxVoltage = voltageMargin.getMax();
						reading.minVoltage = voltageMargin.getMin();
					} else {
						reading.maxVoltage = 1.10f;
						reading.minVoltage = 0.95f;
					}

					// Load starts at zero per unit so accumulateBranchData can add each load's
					// share onto it.
					reading.loadMwPu = 0.0f;
					reading.loadMvarPu = 0.0f;

					/**
					 * 合并检测及注入数据.
					 * 
					 */

					reading = this.accumulateBranchData(reading, valueMap, injectMap, scaleMap, simModel,
							defaultBaseValue, priceMap, branches);

					/** 记录指标值 */
					if (reading.enabled) {
						results.add(reading);
					}
				}
			}

			// The end node repeats the begin-node steps with end-side fields, and also sets footer
			// from machineNo, which the begin report leaves unset.
			if (!info.nodeEnd.equals("0")) {

				boolean flag = false;

				/**
				 * 依次检查是否已经存在同一节点的指标数据
				 */
				for (Iterator k = results.iterator(); k.hasNext();) {
					MeasurementReport reading = (MeasurementReport) k.next();

					if (reading.name.equals(info.nodeEnd)) {
						flag = true;
						break;
					}
				}

				if (!flag) {
					/** 添加新的指标数据 */
					MeasurementReport reading = new MeasurementReport();
					reading.visible = false;
					reading.code = info.testName;
					reading.type = 1;
					reading.name = info.nodeEnd;
					reading.category = info.physicsNodeEnd;
					reading.areaNode = String.valueOf(info.areaNodeEnd);
					reading.mRID = info.mRID;
					reading.footer = info.machineNo;
					reading.shortName = String.valueOf(info.unitCode) + "&末节点";

					substation = (Substation) substations.get(info.endSt);
					if (substation == null) {
						reading.substationId = info.reportPath;
						reading.stationName = info.archivePath;
					} else {
						reading.substationId = info.endSt;
						reading.stationName = info.endStName;
					}

					if (info.valid) {
						reading.voltageAmplitudePU = 1;
					} else {
						reading.voltageAmplitudePU = 0;
					}
					reading.enabled = info.valid;
					/** 指标头节点角度 */
					reading.voltageAngle = 0;

					reading.voltageLevel = info.voltageLevel;

					reading.nomkV = value.getNomkV();

					MaxminValue voltageMargin = this.findVoltageLimits(reading.nomkV, baseVoltageList);
					if (voltageMargin.getMax() > 0) {
						reading.maxVoltage = voltageMargin.getMax();
						reading.minVoltage = voltageMargin.getMin();
					} else {
						reading.maxVoltage = 1.10f;
						reading.minVoltage = 0.95f;
					}

					reading.loadMwPu = 0.0f;
					reading.loadMvarPu = 0.0f;

					/**
					 * 合并检测及注入数据.
					 * 
					 */
					reading = this.accumulateBranchData(reading, valueMap, injectMap, scaleMap, simModel,
							defaultBaseValue, priceMap, branches);

					/** 记录指标值 */
					if (reading.enabled) {
						results.add(reading);
					}
				}
			}
		}

		/*
		 * 导入设备信息数据
		 */
		for (Iterator i = devices.iterator(); i.hasNext();) {
			// Devices follow the same per-end pattern as projects, except that the station id and
			// name are taken directly from zone and stationName with no substation lookup, and the
			// load fields are not reset before accumulation.
			DeviceInfo info = (DeviceInfo) i.next();

			if (!info.enabled) {
				continue;
			}

			if (!info.nodeBegin.equals("0")) {

				boolean flag = false;

				/**
				 * 依次检查是否已经存在同一节点的指标数据
				 */
				for (Iterator k = results.iterator(); k.hasNext();) {
					MeasurementReport reading = (MeasurementReport) k.next();

					if (reading.name.equals(info.nodeBegin)) {
						flag = true;
						break;
					}
				}

				if (!flag) {
					/** 添加新的指标数据 */
					MeasurementReport reading = new MeasurementReport();
					reading.visible = false;
					reading.code = info.title;
					reading.type = 1;
					reading.areaNode = String.valueOf(info.areaNodeBegin);
					reading.name = info.nodeBegin;
					reading.category = info.grade;
					reading.mRID = info.mRID;
					reading.footer = info.name;
					reading.shortName = String.valueOf(info.alias) + "&首节点";

					reading.substationId = info.zone;
					reading.stationName = info.stationName;

					// Disabled devices were skipped at 357, so this branch always sets voltageAmplitudePU to
					// 1.
					if (info.enabled) {
						reading.voltageAmplitudePU = 1;
					} else {
						reading.voltageAmplitudePU = 0;
					}
					reading.enabled = info.enabled;
					/** 指标头节点坐标 */
					reading.voltageAngle = 0;

					reading.voltageLevel = info.voltageLevel;

					// A device whose voltageLevel is not a key in baseVoltageList makes this throw
					// NullPointerException.
					reading.nomkV = ((BaseVoltage) baseVoltageList.get(reading.voltageLevel)).getNomkV();

					MaxminValue voltageMargin = this.findVoltageLimits(reading.nomkV, baseVoltageList);
					if (voltageMargin.getMax() > 0) {
						reading.maxVoltage = voltageMargin.getMax();
						reading.minVoltage = voltageMargin.getMin();
					} else {
						reading.maxVoltage = 1.10f;
						reading.minVoltage = 0.95f;
					}

					/**
					 * 合并检测及注入数据
					 * 
					 */
					reading = this.accumulateBranchData(reading, valueMap, injectMap, scaleMap, simModel,
							defaultBaseValue, priceMap, branches);

					/** 记录指标值 */
					if (reading.enabled) {
						results.add(reading);
					}
				}
			}

			if (!info.nodeEnd.equals("0")) {

				boolean flag = false;

				/**
				 * 依次检查是否已经存在同一节点的指标数据
				 */
				for (Iterator k = results.iterator(); k.hasNext();) {
					MeasurementReport reading = (MeasurementReport) k.next();

					if (reading.name.equals(info.nodeEnd)) {
						flag = true;
						break;
					}
				}

				if (!flag) {
					/** 添加新的指标数据 */
					MeasurementReport reading = new MeasurementReport();
					reading.visible = false;
					reading.code = info.title;
					reading.type = 1;
					reading.areaNode = String.valueOf(info.areaNodeBegin);
					reading.name = info.nodeEnd;
					reading.category = info.batch;
					reading.mRID = info.mRID;
					reading.footer = info.name;
					reading.shortName = String.valueOf(info.alias) + "&末节点";

					reading.substationId = info.zone;
					reading.stationName = info.stationName;

					if (info.enabled) {
						reading.voltageAmplitudePU = 1;
					} else {
						reading.voltageAmplitudePU = 0;
					}
					reading.enabled = info.enabled;
					/** 指标头节点坐标 */
					reading.voltageAngle = 0;

					// The end report takes its level from voltageLevel2, so the two ends of a
					// device can get different nominal kV and limits; a level missing from
					// baseVoltageList throws as it does for the begin end.
					reading.voltageLevel = info.voltageLevel2;

					reading.nomkV = ((BaseVoltage) baseVoltageList.get(reading.voltageLevel)).getNomkV();

					MaxminValue voltageMargin = this.findVoltageLimits(reading.nomkV, baseVoltageList);
					if (voltageMargin.getMax() > 0) {
						reading.maxVoltage = voltageMargin.getMax();
						reading.minVoltage = voltageMargin.getMin();
					} else {
						reading.maxVoltage = 1.10f;
						reading.minVoltage = 0.95f;
					}

					/**
					 * 合并检测及注入数据
					 * 
					 */
					reading = this.accumulateBranchData(reading, valueMap, injectMap, scaleMap, simModel,
							defaultBaseValue, priceMap, branches);

					/** 记录指标值 */
					if (reading.enabled) {
						results.add(reading);
					}
				}
			}
		}

		BusbarSection busbar = null;

		String key = null;
		String node = "";
		String mrid = "";
		int type = 100;

		ModelData modelData = null;
		List locations = null;

		// For each busbar with model data and a known substation, the node is the model's current
		// begin node as text. Report names are unique, so at most one report matches. An unfilled
		// report takes this busbar's identity and becomes visible. A visible report already has
		// its busbar, so this busbar's mRID is listed under that report's mRID. Which busbar
		// claims a node depends on the iteration order of busbarSections.
		for (Iterator i = busbarSections.keySet().iterator(); i.hasNext();) {
			key = (String) i.next();

			busbar = (BusbarSection) busbarSections.get(key);

			modelData = simModel.findModelDataById(busbar.getMRID());

			if (modelData == null) {
				continue;
			}

			node = String.valueOf(modelData.getCurrentNodeBegin());

			substation = (Substation) substations.get(busbar.getSubStation());
			if (substation == null) {
				continue;
			}

			for (Iterator k = this.results.iterator(); k.hasNext();) {
				MeasurementReport reading = (MeasurementReport) k.next();

				if (reading.name.equals(node) && !reading.visible) {
					/** 用首条母线的数据补全指标 */
					reading.visible = true;
					reading.mRID = busbar.getMRID();
					reading.footer = busbar.getName();
					reading.category = (String) simModel.PNodeDictionaryReverse.get(modelData.physicsNodeBegin);
					reading.shortName = busbar.getName();
					reading.substationId = busbar.getSubStation();
					reading.stationName = substation.getName();

					// Nominal kV is taken again from the busbar's own level, replacing the project
					// or device value.
					BaseVoltage value = (BaseVoltage) baseVoltageList.get(busbar.getVoltageLevel());
					reading.voltageLevel = busbar.getVoltageLevel();

					reading.nomkV = value.getNomkV();

					// getNotetype must print as an integer. reading.type starts at 1, so the result
					// is the note type unless resolveSwitchState maps it otherwise.
					type = resolveSwitchState(reading.type, Integer.parseInt(String.valueOf(busbar.getNotetype())));
					// type is written only here, in the same step that makes the report visible,
					// so each report's type changes at most once.
					reading.type = type;

					// Reports enter results only when enabled, so this branch always runs: a
					// positive type keeps the voltage flat at 1 and the angle at 0, and any other
					// type takes the busbar's measured amplitude and angle.
					if (reading.enabled) {
						if (reading.type > 0) {
							reading.voltageAmplitudePU = 1;
							reading.voltageAngle = 0;
						} else {
							// voltageAmplitudePU is 1 at this point, so it becomes the larger of 1 and
							// amplitude divided by nominal kV.
							reading.voltageAmplitudePU = fallbackIfNonPositive(reading.voltageAmplitudePU, busbar.getVoltageAmplitude_PU().floatValue() / reading.nomkV);
							// voltageAngle is 0 here, so this always takes the busbar's angle,
							// e.g. -12.5 stays -12.5.
							reading.voltageAngle = fallbackIfNonPositive(reading.voltageAngle, busbar.getVoltage_Angle().floatValue());

							if (reading.voltageAmplitudePU == 0) {
								reading.voltageAmplitudePU = 1;
							}
						}
					}

					// Both limits keep the larger of the current value and the busbar's value;
					// e.g. a minimum of 0.95 against a busbar minimum of 0.90 stays 0.95.
					reading.maxVoltage = fallbackIfNonPositive(reading.maxVoltage, busbar.getMax_Voltage_Amplitude_pu().floatValue());
					reading.minVoltage = fallbackIfNonPositive(reading.minVoltage, busbar.getMin_Voltage_Amplitude_pu().floatValue());

					break;
				}

				if (reading.name.equals(node) && reading.visible) {
					/** 已补全的指标, 记录同节点的其他母线 */
					mrid = reading.mRID;

					// A list is created on first use and appended to afterwards, so mridGroups
					// holds one list per claiming busbar, with the other busbars in the order they
					// were met.
					if (this.mridGroups.get(mrid) != null) {
						locations = (List) this.mridGroups.get(mrid);
						locations.add(busbar.getMRID());
					} else {
						locations = new ArrayList();
						locations.add(busbar.getMRID());

						this.mridGroups.put(mrid, locations);
					}
				}
			}
		}

		// Returns true on every run that completes; bad input shows up as an exception from the
		// lookups above rather than as false.
		return true;
	}

	/**
	 * 添加负荷注入到指标上.
	 *
	 */
	private static MeasurementReport accumulateBranchData(MeasurementReport reading, Map injectMap, Map scaleInputs,
			Map scaleInputs2, CPhysicsModel simModel, float defaultBaseValue,
			Map priceMap, Map substationList) {

		// Parameter names differ from the caller's arguments: injectMap receives the per-node
		// FlowRecord lists, scaleInputs the summed FlowReading map, scaleInputs2 the summed
		// CalibrationData map and substationList the branches map.
		List injectionList = new ArrayList();

		// Record units are joined into formula with "@" in record order, starting from an empty
		// string.
		reading.formula = "";

		Load injectionData = null;

		List loadList = new ArrayList();

		PowerSn powerValueBlank = new PowerSn();

		/** 合并负荷检测数据 */
		if (injectMap.containsKey(Long.valueOf(reading.name))) {
			injectionList = (List) injectMap.get(Long.valueOf(reading.name));
			for (Iterator k = injectionList.iterator(); k
					.hasNext();) {
				FlowRecord input = (FlowRecord) k.next();

				// Sums over all records at the node are added onto the report's current values,
				// e.g. capacities 0.2 and 0.3 add 0.5 to compensatorMvarPu.
				reading.compensatorMvarPu = reading.compensatorMvarPu + input.capacity;
				reading.outputHigh = reading.outputHigh + input.maxFlow;

				reading.inputLow = reading.inputLow + input.scale;
				reading.inputHigh = reading.inputHigh + input.offset;

				if (reading.formula.equals("")) {
					reading.formula = input.unit;
				} else {
					reading.formula = reading.formula + "@" + input.unit;
				}
			}
		}

		// The caller passes the summed FlowReading map here. A hit needs a key equal to
		// Long.valueOf(name), so node ids must box to Long.
		if (scaleInputs.containsKey(Long.valueOf(reading.name))) {
			FlowReading input = (FlowReading) scaleInputs.get(Long.valueOf(reading.name));

			reading.generatorMwPu = input.activePower;
			reading.generatorMvarPu = input.reactivePower;

			reading.flowCoef = input.maxActivePower;
			reading.humidityCoef = input.minActivePower;
			reading.pressureCoef = input.maxReactivePower;
			reading.temperatureCoef = input.minReactivePower;

			reading.constA = input.volume;
			reading.constB = input.mass;
			reading.constC = input.energy;

			reading.gridX1 = input.correction;
			reading.gridY1 = input.tolerance;
			reading.gridX2 = input.interval;
			reading.gridY2 = input.offsetTime;
			reading.gridX3 = input.delay;
			reading.gridY3 = input.period;
		}

		// This runs after the FlowReading block and overwrites generatorMwPu through constC when both
		// maps hold the node. Only the gridX/gridY values survive from the FlowReading map.
		if (scaleInputs2.containsKey(Long.valueOf(reading.name))) {
			CalibrationData input = (CalibrationData) scaleInputs2.get(Long.valueOf(reading.name));

			reading.generatorMwPu = input.generatorMwPu;
			reading.generatorMvarPu = input.generatorMvarPu;

			reading.flowCoef = input.maxPPu;
			reading.humidityCoef = input.minPPu;
			reading.pressureCoef = input.maxQPu;
			reading.temperatureCoef = input.minQPu;

			reading.constA = input.pressMin;
			reading.constB = input.pressMax;
			reading.constC = input.pressStep;

		}

		/** 添加负荷功率 */

		loadList = simModel.getLoadsAtNode(Integer.parseInt(new StringBuilder(String.valueOf(reading.name)).toString()), substationList);

		// Loads at the node come from the model through Integer.parseInt of the name, so a node id
		// outside int range throws NumberFormatException.
		for (Iterator k = loadList.iterator(); k.hasNext();) {
			injectionData = (Load) k.next();

			powerValueBlank = new PowerSn();

			// A null priceMap, or a load with no mapped value, leaves the report unchanged for
			// that load.
			if ((priceMap == null) || (!priceMap.containsKey(injectionData.getMRID()))) {
				continue;
			}
			powerValueBlank = (PowerSn) priceMap.get(injectionData.getMRID());

			// This adds per-unit load power, e.g. 25 MW with base 100 adds 0.25 to loadMwPu.
			reading.loadMwPu = (reading.loadMwPu + powerValueBlank.getMW() / defaultBaseValue);

			reading.loadMvarPu = (reading.loadMvarPu + powerValueBlank.getMVar() / defaultBaseValue);

			// The load objects returned by the model get the mapped MW and MVar written onto them,
			// in addition to the sums added to the report.
			injectionData.setMW(powerValueBlank.getMW());
			injectionData.setMVar(powerValueBlank.getMVar());
		}

		return reading;

	}

	/**
	 * 添加节点注入到指标上.
	 *
	 */
	private static MeasurementReport addNodeInjection(Long nodeId, MeasurementReport reading, CPhysicsModel simModel, Map injectionMap, float defaultBaseValue) {
		// Resolves the node id to a physics node through NodeDictionaryReverse, then to a name
		// through PNodeDictionaryReverse, and looks that name up in injectionMap; a failed step at
		// any point leaves the report unchanged.
		String node = "";
		PowerSn powerValue = null;

		if (simModel.NodeDictionaryReverse.containsKey(nodeId)) {
			Long physicsNode = (Long) simModel.NodeDictionaryReverse.get(nodeId);

			if (simModel.PNodeDictionaryReverse.containsKey(physicsNode)) {
				node = (String) simModel.PNodeDictionaryReverse.get(physicsNode);

				if (injectionMap.containsKey(node)) {
					powerValue = (PowerSn) injectionMap.get(node);

					// Non-negative MW counts as load and negative MW as generation, with the signs
					// of both MW and MVar flipped; e.g. -40 MW and -10 MVar with base 100 add 0.4
					// and 0.1 to the generator values.
					if (powerValue.getMW() >= 0) {
						reading.loadMwPu = (reading.loadMwPu + powerValue.getMW() / defaultBaseValue);

						reading.loadMvarPu = (reading.loadMvarPu + powerValue.getMVar() / defaultBaseValue);
					} else {
						reading.generatorMwPu = (reading.generatorMwPu + -powerValue.getMW() / defaultBaseValue);

						reading.generatorMvarPu = (reading.generatorMvarPu + -powerValue.getMVar() / defaultBaseValue);
					}
				}
			}
		}

		return reading;
	}

	/**
	 * 查找电压极限值
	 * 
	 */
	private static MaxminValue findVoltageLimits(Float nominalVoltage, Map baseVoltages) {
		// Scans the base voltages in the map's iteration order and stops at the first whose
		// nominal kV equals the argument exactly; with no match, the result keeps whatever its
		// constructor set, and callers treat a non-positive maximum as no limits.
		MaxminValue value = new MaxminValue();
		BaseVoltage baseVoltage;

		for (Iterator i = baseVoltages.keySet().iterator(); i.hasNext();) {
			String level = (String) i.next();
			baseVoltage = (BaseVoltage) baseVoltages.get(level);

			if (baseVoltage.getNomkV().floatValue() == nominalVoltage.floatValue()) {
				value.setMax(baseVoltage.getMaxVoltage());
				value.setMin(baseVoltage.getMinVoltage());
				break;
			}
		}

		return value;

	}

	private static int resolveSwitchState(int type, int state) {
		// From -1, a state of 0 gives 0 and any other state keeps -1; from 1, the result is always
		// the state, e.g. (1, 0) gives 0; from 0 the type stays 0; any other type gives 100.
		switch (type) {
		case -1:
			if (state == 0) {
				return state;
			}
			return type;
		case 1:
			if (state == 1) {
				return type;
			}
			return state;
		case 0:
			return type;
		}
		return 100;
	}

	private static float fallbackIfNonPositive(float current, float fallback) {
		// When current is positive this returns the larger of the two values, otherwise it returns
		// fallback even if that is negative; e.g. (1.10, 1.05) gives 1.10, (0.90, 1.05) gives 1.05
		// and (0, -3) gives -3.
		if (current > 0) {
			if (current < fallback) {
				return fallback;
			}
			return current;
		}

		return fallback;
	}
}
