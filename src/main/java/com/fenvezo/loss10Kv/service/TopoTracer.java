/*
 * Builds the parameter list for one distribution line's loss calculation on a given day: one
 * LossParams per line segment, and one per transformer that belongs to the line in three
 * device-type groups. The segment holding a marked dot becomes the source entry, and the line's
 * telemetry fills in its voltage, energy, currents and shape coefficient. calculate turns the
 * dash-separated moment numbers into seven-character moment codes, calls buildSegmentParams, then
 * calcLineParams for each source entry, then buildTransformerParams for each matching device
 * group. setModelDataMap must be called before calculate, because node ids, element checks and the
 * source node all read the first moment's model data. The shared success flag is cleared by
 * failing steps, and calculate then returns null instead of a partial list.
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
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.loss10kV.DisPowerTransformerUser;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.ModelData;
import com.telveRex.service.impl.PlanningUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 理论线损的数据准备：收集配电线路、导线段、配电变压器等元件的计算参数。<br/>
 */
public final class TopoTracer {

	/**
	 * Set from calculate's list argument on every run; log appends to it, so log can only be used
	 * after calculate has started.
	 */
	private TheoCalcLogList logList;

	/**
	 * 日志记录
	 */
	private TheoCalcLog lastLog;

	/**
	 * true时按电量计算，false时按容量计算
	 */
	private boolean energyMode = false;

	/**
	 * 标记点对应的节点编号
	 */
	private String nodeId = "";

	/**
	 * Reset to true at the start of each calculate; cleared by the catch blocks of
	 * buildSegmentParams and buildTransformerParams and when calcLineParams returns null, then
	 * read once at the end of calculate.
	 */
	public boolean success;

	/**
	 * 模型数据MAP<br/>
	 * map = key:时刻编号<br/>
	 *          value:List<ModelData>
	 */
	Map modelDataMap = null;


	
	/**
	 * True makes each transformer entry carry summed active and reactive values from telemetry and
	 * makes the logged total a sum of apparent values; false totals rated kVA instead.
	 */
	public TopoTracer(boolean energyMode) {
		this.energyMode = energyMode;
	}

	/**
	 * Leaves energyMode false, so transformers are totalled by rated capacity.
	 */
	public TopoTracer() {
		super();
	}

	/**
	 * 收集线路、导线段及配变的计算参数
	 * @param dateTime 计算日期
	 * @param area 台区中所有的设备
	 * @param lineId 需要计算的线路ID
	 * @param lineName 线路编号（数字）
	 * @param allLine 以"-"分隔的时刻列表
	 * @param list 日志列表类，用于存放日志体
	 * @return 参数列表，失败时为null
	 */
	public List calculate(String dateTime, DisControlArea area, String lineId,
			String lineName, String allLine, TheoCalcLogList list) {
		// success is reset here so that a failure from an earlier run on the same instance does
		// not carry over.
		logList = list;
		success = true;

		List paramsList = new ArrayList();//保存参数数据，包括导线、变压器等参数
		List<String> allLines = new ArrayList();
		// Each entry becomes a seven-character moment code, e.g. "3" becomes "0010003" and "12"
		// becomes "0010012"; these codes key both the telemetry maps and modelDataMap.
		String[] allLineTemp = allLine.split("-");
		for (int i = 0, length = allLineTemp.length; i < length; i++) {
			// Entries whose parsed value is below 10 get one extra zero so that every code keeps
			// the same length; later log messages read characters 5 and 6 as the moment number.
			if(ParseUtil.parseIntOrDefault(allLineTemp[i],0) < 10){
				allLines.add("001000" + allLineTemp[i]);
			}else{
				allLines.add("00100" + allLineTemp[i]);
			}
		}

		//获取配电线路
		ACLine baseOwner = (ACLine) area.getAcLineMap().get(lineId);
		StringBuffer str3 = new StringBuffer();
		str3.append("10kV典型日线损算法元件参数初始化\u002C\u7EBF\u8DEF\u540D\u79F0\u003D");
		str3.append(baseOwner.getName()).append("\r\n");
		
		// base is passed to the LossParams(base) constructor of every segment and transformer
		// entry, so the fields set here act as the line-wide template.
		LossParams base = new LossParams();//基础参数
		base.lineName = baseOwner.getName();//线路名称
		base.pointCount = 1;
		// lineName must be a decimal integer; Integer.parseInt throws NumberFormatException
		// otherwise, and calculate does not catch it.
		base.lineNumber = Integer.parseInt(lineName);
		base.dateTime = dateTime;
		base.enabled = true;
		
		// Keyed by device id, then by moment code, giving a List of Analog readings; selectAnalogs
		// and addLoadValues read it in that shape.
		Map plantransFormerTimeAnaloMap = area.getDeviceAnalogMap();// 遥测数据
		
		str3.append("                    线路参数                    单位：m2，Ω，km  ").append("\r\n");
		str3.append("---------------------------------------------------------------------------------");
		FileLogger.log(str3.toString(), LogLevel.INFO);

		
		// Segment collection catches its own exceptions, returns the params built so far and
		// clears success.
		List allLine_list = buildSegmentParams(baseOwner.getACLineSegmentMap(),base, allLines, baseOwner);
		// The segment entries are added even after a failure, because the final success check
		// discards the whole list in that case.
		paramsList.addAll(allLine_list);
		
	
		StringBuffer strJsonUtil = new StringBuffer();
		strJsonUtil.append("获取导线参数完成" + " :allLine.size=").append(allLine_list.size()).append("\r\n");
		FileLogger.log(strJsonUtil.toString(), LogLevel.INFO);
	

		
		StringBuffer str1 = new StringBuffer();
		str1.append("                      配电线路参数                    单位：kV，kWh，kWvar，A").append("\r\n");
		str1.append("---------------------------------------------------------------------------------");
		FileLogger.log(str1.toString(), LogLevel.INFO);
		// Only entries flagged isSource (segments with a marked dot) get telemetry; calcLineParams
		// writes into the same object that already sits in paramsList, and a null result stops the
		// run before any transformer is read.
		for (Iterator iterator3 = paramsList.iterator(); iterator3.hasNext();) {
			LossParams parseParam = (LossParams) iterator3.next();
			if (parseParam.isSource) {
				LossParams back = calcLineParams(plantransFormerTimeAnaloMap, parseParam, allLines, baseOwner);
				if (back == null) {
					success = false;
					return null;
				}
			}
		}

		// Device groups are keyed by type code, and only the three codes below produce transformer
		// entries, each with its own logged header.
		for (String notetype : (Set<String>) baseOwner.getDevicesMap().keySet()) {
			Map devices_Map = (Map) baseOwner.getDevicesMap().get(notetype);
			if(notetype.equals("20147")||notetype.equals("20124")||notetype.equals("20126")){
				StringBuffer strv = new StringBuffer("\r\n");
				strv.append("                    变压器参数                    单位：MVA，Ω，KW  ");
				if(energyMode){
					strv.append("，MWh");
				}
				strv.append("\r\n");
				strv.append("---------------------------------------------------------------------------------");
				FileLogger.log(strv.toString(), LogLevel.INFO);
				List transformer_list = buildTransformerParams(devices_Map,plantransFormerTimeAnaloMap, base,
						allLines, notetype);
				paramsList.addAll(transformer_list);
			}
		}
		// Also covers a failure inside buildTransformerParams, which only clears success and
		// returns what it had built.
		return success ? paramsList : null;
	}

	/**
	 * Fills the source entry from the line's own telemetry, found by the line's MRID rather than
	 * the segment id. It returns the same object on success, returns it unchanged when there is no
	 * line, and returns null when the first moment has no data or the summed active energy, summed
	 * reactive energy or chosen voltage is zero.
	 */
	private LossParams calcLineParams(Map timeAnalogMap, LossParams parseParam, List allLine,ACLine baseOwner) {
		StringBuffer str2 = new StringBuffer();
		str2.append("编号\t节点名称\t\t节点编号\t\t节点电压\t\t节点有功电量\t节点无功电量\t节点最大电流\t节点最小电流");
		FileLogger.log(str2.toString(), LogLevel.INFO);
		
		if(baseOwner==null){
			return parseParam;
		}
		
		String segROID = baseOwner.getMRID();
		
		//根据线路ID获取对应遥测数据
		Map segSursor = selectAnalogs(segROID, timeAnalogMap, allLine);

		double maxU_Angle = 0D;
		double minU_Angle = 0D;

		double cb = 0.0D;
		double reactiveValue = 0.0D;
		double pb = 0.0D;
		double qb = 0.0D;

		double k = 0.0D;
		double peakVoltage = 0.0D;
		// index_cb stays 1 only if every moment has data and every reading has a non-zero value
		// under key 10; index_U_Angle stays 1 only if every reading has non-zero values under keys
		// 4, 1 and 2.
		int index_cb = 1;
		int index_U_Angle = 1;

		// 计算各时刻最大、最小电流
		for (int i = 0; i < allLine.size(); i++) {
			// First pass: the key 10 values of all readings give the maximum and minimum current;
			// the first missing moment or zero value sets index_cb to 0 and ends both loops.
			List sursors = (List) segSursor.get(allLine.get(i));
			if (sursors == null) {
				index_cb = 0;
				break;
			}
			for (int j = 0; j < sursors.size(); j++) {
				Analog analog = (Analog) sursors.get(j);
				Map valueMap = analog.getValueMap();
				if (valueMap.get(10) != null && ((Float) valueMap.get(10)) != 0) {
					double value = ((Float) valueMap.get(10)).floatValue();
					// The very first reading seeds both extremes; later readings only widen them.
					if (i == 0 && j == 0) {
						maxU_Angle = value;
						minU_Angle = value;
					} else {
						if (value < minU_Angle) {
							minU_Angle = value;
						}
					}
					if (value > maxU_Angle) {
						maxU_Angle = value;
					}
				} else {
					index_cb = 0;
					break;
				}
			}
			if (index_cb == 0) {
				break;
			}
		}

		double voltageBase = 0.0D;
		// Second pass: sums the key 1 and key 2 values of every reading into pb and qb, and flags
		// index_U_Angle when any of keys 4, 1 or 2 is missing or zero.
		for (int i = 0; i < allLine.size(); i++) {
			List sursors = (List) segSursor.get(allLine.get(i));
			if (sursors == null) {
				StringBuffer str4 = new StringBuffer();
				str4.append(baseOwner.getName()).append("：不存在")
						.append(Integer.parseInt(((String) allLine.get(i)).substring(5, 7)) - 1).append("时刻的运行数据！");
				FileLogger.log(str4.toString(), LogLevel.WARN);
				pb = pb + 0.0D;
				qb = qb + 0.0D;
				index_U_Angle = 0;
			} else {
				for (int j = 0; j < sursors.size(); j++) {
					Analog analog = (Analog) sursors.get(j);
					Map valueMap = analog.getValueMap();
					if (valueMap.get(4) != null && ((Float) valueMap.get(4)) != 0) {
						// voltageBase keeps the latest non-zero key 4 value, and the current
						// estimate below divides by it.
						voltageBase = ((Float) valueMap.get(4)).floatValue();
					} else {
						index_U_Angle = 0;
					}
					if (valueMap.get(1) != null && ((Float) valueMap.get(1)) != 0) {
						cb = ((Float) valueMap.get(1)).floatValue();
						pb = pb + cb;
					} else {
						index_U_Angle = 0;
					}
					if (valueMap.get(2) != null && ((Float) valueMap.get(2)) != 0) {
						reactiveValue = ((Float) valueMap.get(2)).floatValue();
						qb = qb + reactiveValue;
					} else {
						index_U_Angle = 0;
					}

					if (valueMap.get(24) != null && ((Float) valueMap.get(24)) != 0) {
						peakVoltage = ((Float) valueMap.get(24)).floatValue();
					}

					// 没有电流数据时由功率和电压估算电流
					if (index_cb == 0) {
						// Current is apparent power over voltage from the latest non-zero
						// readings, e.g. cb 300, reactiveValue 400 and voltageBase 10 give 500 /
						// 10 = 50.0; these estimates replace the extremes when the key 10 currents
						// were incomplete.
						double electric = Math.sqrt(cb * cb + reactiveValue * reactiveValue)
								/ voltageBase;
						electric = CalcUtil.roundTo4(electric);
						if (i == 0 && j == 0) {
							maxU_Angle = electric;
							minU_Angle = electric;
						} else {
							if (electric < minU_Angle) {
								minU_Angle = electric;
							}
						}

						if (electric > maxU_Angle) {
							maxU_Angle = electric;
						}
					}
				}
			}
		}
		// The rated voltage comes only from the first reading of the first moment: key 24 if it is
		// non-zero, otherwise key 4; without that moment the method returns null before any field
		// is written.
		List listLine = (List) segSursor.get(allLine.get(0));
		if (listLine == null) {
			return null;
		}
		Analog analogLine = (Analog) listLine.get(0);
		Map mapLine = analogLine.getValueMap();
		if (mapLine.get(24) != null && ((Float) mapLine.get(24)) != 0) {
			peakVoltage = ((Float) mapLine.get(24)).floatValue();
		} else {
			if (mapLine.get(4) != null && ((Float) mapLine.get(4)) != 0) {
				peakVoltage = ((Float) mapLine.get(4)).floatValue();
			}
		}

		parseParam.ratedVoltage = peakVoltage;
		parseParam.activeEnergy = pb;
		parseParam.reactiveEnergy = qb;
		parseParam.maxCurrent = maxU_Angle;
		parseParam.minCurrent = minU_Angle;

		// 两组数据都不完整时采用线路的K值
		if (index_cb == 0 && index_U_Angle == 0) {
			k = baseOwner.getK();
		} else {
			// Load coefficient is the mean of max and min over max, and form coefficient is min
			// over max; e.g. max 10 and min 5 give 0.75 and 0.5, so k = (0.5 + 0.25 / 3) / 0.75² =
			// 0.5833 / 0.5625 = 1.0370.
			double coefficient_load = CalcUtil.roundTo4((maxU_Angle + minU_Angle) / 2D / maxU_Angle);
			double coefficient_form = CalcUtil.roundTo4(minU_Angle / maxU_Angle);
			// With max above zero the load coefficient is at least 0.5 whenever min is not
			// negative, so the second formula is reached only with a negative minimum.
			if (coefficient_load >= 0.5D) {
				double temp = Math.pow(1 - coefficient_form, 2D);
				double upStr = coefficient_form + (1D / 3D) * temp;
				double downStr = Math.pow((1 + coefficient_form) / 2D, 2D);
				k = upStr / downStr;
				k = CalcUtil.roundTo4(k);
			} else {
				double upStr = coefficient_load * (coefficient_form + 1) - coefficient_form;
				double downStr = Math.pow(coefficient_load, 2D);
				k = upStr / downStr;
				k = CalcUtil.roundTo4(k);
			}
		}

		parseParam.shapeCoefficient = k;
		StringBuffer strJsonUtil = new StringBuffer();
		strJsonUtil.append(1 + "\t");// 个数1个
		strJsonUtil.append(parseParam.name).append("\t\t");
		strJsonUtil.append(nodeId).append("\t\t");
		strJsonUtil.append(PlanningUtil.roundDouble(parseParam.ratedVoltage)).append("\t\t");
		strJsonUtil.append(PlanningUtil.roundDouble(parseParam.activeEnergy)).append("\t\t");
		strJsonUtil.append(PlanningUtil.roundDouble(parseParam.reactiveEnergy)).append("\t\t");
		strJsonUtil.append(PlanningUtil.roundDouble(parseParam.maxCurrent)).append("\t");
		strJsonUtil.append(PlanningUtil.roundDouble(parseParam.minCurrent));
		FileLogger.log(strJsonUtil.toString(), LogLevel.INFO);
		// The checks run after the entry is logged, so the failing values still appear in the log;
		// pb is checked first, then qb, then the rated voltage.
		if (pb == 0D) {
			StringBuffer str11 = new StringBuffer();
			str11.append("配线:").append(baseOwner.getName()).append(" 有功电量数据为0，计算失败!");
			FileLogger.log(str11.toString(), LogLevel.ERROR);
			return null;
		}
		if (qb == 0D) {
			StringBuffer str12 = new StringBuffer();
			str12.append("配线:").append(baseOwner.getName()).append(" 无功电量数据为0，计算失败!");
			FileLogger.log(str12.toString(), LogLevel.ERROR);
			return null;
		}
		if (parseParam.ratedVoltage == 0D) {
			StringBuffer str13 = new StringBuffer();
			str13.append("配线:").append(baseOwner.getName()).append(" 节点电压为0，计算失败!");
			FileLogger.log(str13.toString(), LogLevel.ERROR);
			return null;
		}
		return parseParam;
	}

	/**
	 * Builds one entry per segment in the map's iteration order, using the first moment's model
	 * data for terminals and element flags. Any exception is logged, clears success, and returns
	 * the entries built before it.
	 */
	private List buildSegmentParams(Map currentMap, LossParams base, List allLine, ACLine Base) {
	
		List list = new ArrayList();
		int i = 0;
		StringBuffer str7 = new StringBuffer();
		str7.append("编号\t设备名称\t\t关联关系\t\t电阻\t电抗\t长度");
		FileLogger.log(str7.toString(), LogLevel.INFO);
		try {
			for (Iterator iterator = currentMap.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				ACLineSegment seg = (ACLineSegment) currentMap.get(key);
				LossParams param = new LossParams(base);
				param.id = key;
				param.typeCode = seg.getType();
				Map acLineDotMap = seg.getAcLineDotMap();
				
				// 获取该线路段的起始结束点的调度编号
				String nodeBeginEnd = getNodeIds(key, (String) allLine.get(0));
				
				boolean delete = false;
				for (Iterator iterator0 = acLineDotMap.keySet().iterator(); iterator0
						.hasNext();) {
					String key0 = (String) iterator0.next();
					ACLineDot dots = (ACLineDot) acLineDotMap.get(key0);
					// The first marked dot makes this segment the source. A busbar section named
					// after the line is registered on the line, and nodeId is set to the dot's
					// physical begin node. If several segments carry marked dots, nodeId and the
					// line's segment record come from the last one processed.
					if (dots.mark) {
						delete = true;
						BusbarSection bs  = new BusbarSection();
						ACLine b = Base;
						bs.setName(b.getName());
						bs.setMRID(b.getMRID());
						bs.setNotetype(0);
						bs.setSubStation(b.getMRID());
						bs.setVoltageLevel(b.getVoltageLevel());
						bs.setVoltage_Angle(0.0F);
						bs.setMax_Voltage_Amplitude_pu(1.1f);
						bs.setMin_Voltage_Amplitude_pu(0.95f);
						b.addDevices("20103", bs);
						nodeId = dots.getPhysicNodeBegin(); // 物理起始节点
						// The physical node is mapped to the current node number of the first
						// ModelData whose physical begin or end matches, checking the begin node
						// first; if none matches, nodeId keeps the physical value.
						List lst = (List) modelDataMap.get(allLine.get(0));
						ModelData targetM = null;
						for(Iterator it = lst.iterator();it.hasNext();){
							targetM = (ModelData) it.next();
							if(String.valueOf(targetM.physicsNodeBegin).equals(nodeId)){
								nodeId = String.valueOf(targetM.currentNodeBegin);
								break;
							}
							if(String.valueOf(targetM.physicsNodeEnd).equals(nodeId)){
								nodeId = String.valueOf(targetM.currentNodeEnd);
								break;
							}
						}
						Base.setSegmentLine(key);
						param.sourceTerminal = nodeId;
						break;
					}
				}
				param.terminals = nodeBeginEnd;
				// The element flag comes from the model data of the first moment only; it is false
				// when the segment is not listed there.
				boolean index_view = isElement(key, (String) allLine.get(0));
				param.element = index_view;
				param.name = seg.getName();
				param.isSource = delete;
				// Rated current, R, X and length are read without null checks; a null value
				// throws, and the catch block ends segment collection.
				param.ratedCurrent = seg.getRatedCurrent().floatValue();
				param.resistance = seg.getR().floatValue();
				param.reactance = seg.getX().floatValue();
				param.length = seg.getLength().floatValue();
				i++;// 从1开始计数
				StringBuffer str6 = new StringBuffer();
				str6.append(i+"\t");
				str6.append(seg.getName() + "\t\t");
				str6.append(param.terminals + "\t\t");
				str6.append(PlanningUtil.roundDouble((double) seg.getR().floatValue()) + "\t");
				str6.append(PlanningUtil.roundDouble((double) seg.getX().floatValue()) + "\t");
				str6.append(PlanningUtil.roundDouble(param.length) + "\t");
				FileLogger.log(str6.toString(), LogLevel.INFO);
				list.add(param);

			}

		} catch (Exception e) {
			StringBuffer str8 = new StringBuffer();
			str8.append("获取分段线路的参数异常！");
			FileLogger.log(str8.toString(), LogLevel.ERROR);
			success = false;
		}
		return list;
	}

	/**
	 * Builds entries only for transformers whose model data at the first moment marks them as
	 * elements, and logs the total capacity or total apparent value. An exception logs an error,
	 * clears success, and returns the entries built before it.
	 */
	private List buildTransformerParams(Map transfromerMap,Map timeAnalogMap, LossParams base, List allLine, String notetype) {
		List list = new ArrayList();
		int i = 0;
		StringBuffer str8 = new StringBuffer();
		str8.append("编号\t设备名称\t关联关系\t配变容量\t配变类型\t有无综测\t配变电阻\t配变电抗\t短路损耗\t空载损耗");
		if(energyMode){
			str8.append("\t电量");
		}
		FileLogger.log(str8.toString(), LogLevel.INFO);
		double capactiyAll = 0d;// 表示该线路下所有变压器容量
		try {
			for (Iterator iterator = transfromerMap.keySet().iterator(); iterator.hasNext();) {
				
				String key = (String) iterator.next();
				
				// i counts only the transformers that are kept, so the numbers in the log run 1,
				// 2, 3 without gaps.
				boolean index_view = isElement(key, (String) allLine.get(0));
				if (!index_view) {// 表示该变压器没有关联上台区线路
					continue;
				}
				i++;
				DisPowerTransformer transfromer = (DisPowerTransformer) transfromerMap.get(key);
				// The winding stored under key "高" supplies R and X; without it windingR and
				// windingX are not set by this method.
				TransformerWinding transformerWindings = (TransformerWinding) transfromer.getTransformerWindingMap().get("高");
				LossParams param = new LossParams(base);
				param.id = key;
				param.typeCode = notetype;// 表示是变压器电气元件
				
				//获取该变压器的起始结束点的调度编号
				String nodeBeginEnd = getNodeIds(key, (String) allLine.get(0));
				
				param.terminals = nodeBeginEnd;
				param.element = index_view;
				param.name = transfromer.getName();
				if (energyMode) {// 以电量为基础计算
					// Must run before the total below, because in energy mode the total adds the
					// loadApparent value that addLoadValues computes.
					addLoadValues(key, timeAnalogMap, param, allLine);
				}
				param.capacity = transfromer.getRatedkVA().floatValue();
				param.modelCode = transfromer.getModel();// 设置配变型号
				
				boolean isPbOr10Kv = hasPbFlag(transfromer);
				param.pbFlag = isPbOr10Kv;
				
				if (transformerWindings != null) {
					param.windingR = transformerWindings.getR().floatValue();
					param.windingX = transformerWindings.getX().floatValue();
				}
				if (energyMode) {// 以电量为基础计算
					capactiyAll += param.loadApparent;
				} else {// 以容量为基础计算
					capactiyAll = capactiyAll + transfromer.getRatedkVA();
				}
				// Property 0 marks the transformer public and copies its load and no-load losses;
				// property 1 marks it private; any other value sets neither flag.
				if (transfromer.getProperty().intValue() == PROPERTY_ZERO) {
					param.isPublic = true;
					param.copperLoss = transfromer.getLoadLoss().floatValue();
					param.ironLoss = transfromer.getNoLoadLoss().floatValue();
				} else if (transfromer.getProperty().intValue() == PROPERTY_ONE) {
					param.isPrivate = true;
				}
				StringBuffer str5 = new StringBuffer();
				str5.append(i+"\t");
				str5.append(transfromer.getName() + "\t");
				str5.append(param.terminals + "\t");
				str5.append(transfromer.getRatedkVA() + "\t");
				str5.append(param.modelCode + "\t");
				str5.append(param.pbFlag + "\t");
				str5.append(PlanningUtil.roundDouble(param.windingR) + "\t");
				str5.append(PlanningUtil.roundDouble(param.windingX) + "\t");
				str5.append(PlanningUtil.roundDouble((double) transfromer.getLoadLoss().floatValue()) + "\t");
				str5.append(PlanningUtil.roundDouble((double) transfromer.getNoLoadLoss().floatValue()));
				if (energyMode) {
					str5.append("\t");
					str5.append(PlanningUtil.roundDouble(param.loadApparent));
				}
				FileLogger.log(str5.toString(), LogLevel.INFO);
				list.add(param);
			}
			// Logged once after the loop, as an energy total or a capacity total depending on the
			// mode.
			StringBuffer strJsonUtil1 = new StringBuffer();
			if(energyMode){
				strJsonUtil1.append("配变总电量 =").append(PlanningUtil.roundDouble(capactiyAll));
			}else{
				strJsonUtil1.append("配变总容量 =").append(PlanningUtil.roundDouble(capactiyAll));
			}
			FileLogger.log(strJsonUtil1.toString(), LogLevel.INFO);
		} catch (Exception e) {
			StringBuffer str10 = new StringBuffer();
			str10.append("获取配变参数异常！");
			FileLogger.log(str10.toString(), LogLevel.ERROR);
			success = false;
		}
		return list;
	}

	/**
	 * 累计设备在各时刻的有功、无功电量
	 */
	private void addLoadValues(String key, Map analogTimeMap,
			LossParams param, List times) {
		// A device with no telemetry entry gives null here and throws on the first moment; the
		// exception reaches the catch block in buildTransformerParams, which clears success.
		Map analogs = (Map) analogTimeMap.get(key);
		double active = 0.0D;
		double reactive = 0.0D;
		for (Iterator iterator = times.iterator(); iterator.hasNext();) {
			String time = (String) iterator.next();
			List cursor = (List) analogs.get(time);
			// Moments with an empty list are skipped, and only the first reading of each moment is
			// used; zero or missing key 1 and key 2 values add nothing.
			if (cursor.size() <= 0) {
				continue;
			}
			Analog ro = (Analog) cursor.get(0);
			Map valueMap = ro.getValueMap();

			if (valueMap.get(1) != null && ((Float) valueMap.get(1)) != 0) {
				double value = ((Float) valueMap.get(1)).floatValue();
				active += value;
			}
			if (valueMap.get(2) != null && ((Float) valueMap.get(2)) != 0) {
				double value = ((Float) valueMap.get(2)).floatValue();
				reactive += value;
			}
		}
		param.outputEnergy = active;
		param.loadReactive = reactive;
		// Apparent value is the hypotenuse of the two sums, e.g. 30 active and 40 reactive give
		// 50.
		param.loadApparent = Math.sqrt(Math.pow(active, 2) + Math.pow(reactive, 2));
		System.out.println("===============" + param.name + "------" + param.outputEnergy
				+ "-----------" + param.loadReactive + "----" + param.loadApparent);

	}

	/**
	 * Returns the length of the vector (ia, ir), e.g. 3 and 4 give 5.
	 */
	private static double magnitude(double ia, double ir) {
		double i = Math.sqrt(Math.pow(ia, 2) + Math.pow(ir, 2));
		return i;
	}

	/**
	 * 统计并联电容器的补偿容量
	 */
	private static List buildCompensatorParams(Map currentMap, LossParams base,
			String notetype) {
		// Builds one entry per compensator with its nominal Q rounded by PlanningUtil.roundDouble.
		// An exception is only logged, without touching success, and the entries built so far are
		// returned.
		List list = new ArrayList();
		int i = 0;
		StringBuffer str9 = new StringBuffer();
		str9.append("编号\t设备名称\t\t关联关系\t补偿容量t");
		try {
			for (Iterator iterator = currentMap.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				i++;
				ShuntCompensator compensator = (ShuntCompensator) currentMap.get(key);
				LossParams param = new LossParams(base);
				param.id = key;
				param.typeCode = notetype;
				param.name = compensator.getName();
				param.compensationQ = PlanningUtil.roundDouble((double) compensator.getNomQ().floatValue());// 补偿容量
				list.add(param);
				str9.append(i).append("\t");
				str9.append(compensator.getName()).append("\t\t");
				str9.append(param.terminals).append("\t");
				str9.append(compensator.getNomQ());
				System.out.println("-------------" + "第"+i+"个并联电容元件的参数：--------");
				System.out.println("1.设备ID:"+ key);
				System.out.println("2.设备类型:"+ notetype);
				System.out.println("3.关联关系:"+ param.terminals);
				System.out.println("4.设备名称:"+ compensator.getName());
				System.out.println("5.补偿容量:"+ compensator.getNomQ());

			}
			FileLogger.log(str9.toString(), LogLevel.INFO);
		} catch (Exception e) {
			StringBuffer str15 = new StringBuffer();
			str15.append("获取并联电容器参数异常！");
			FileLogger.log(str15.toString(), LogLevel.ERROR);
		}
		return list;
	}

	/**
	 * 计算发电机的有功，无功，上网有功，上网无功
	 */
	private List buildGeneratorParams(Map currentMap, Map analogTime,
			LossParams base, List generatorAllLine, String notetype) {

		// For each machine it sums four readings over all moments: key 13 into generator active,
		// key 14 into generator reactive, key 8 into grid active and key 9 into grid reactive.
		// Each reading is rounded before it is added.
		List list = new ArrayList();

		int i = 0;
		StringBuffer str10 = new StringBuffer();
		str10.append("编号\t设备名称\t\t关联关系\t有功电量\t无功电量\t上网有功电量\t上网无功电量");
		
		try {
			for (Iterator iterator = currentMap.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				i++;
				System.out.println("-------------" + "第"+i+"个发电机元件的参数：--------");
				System.out.println("1. MElementId:" + key);
				SynchronousMachine machine = (SynchronousMachine) currentMap.get(key);
				LossParams param = new LossParams(base);
				param.id = key;
				param.typeCode = notetype;
				param.name = machine.getName();
				// selectExistingAnalogs silently drops moments the device has no entry for, so
				// those moments arrive here as null and are counted as missing.
				Map analogs = selectExistingAnalogs(key, analogTime,generatorAllLine);
				double activePower = 0;// 有功电量
				double reactivePower = 0;// 无功电量
				double activePower_web = 0;// 上网有功电量
				double reactivePower_web = 0;// 上网无功电量
				int index_analogNull = 0;
				for (int j = 0; j < generatorAllLine.size(); j++) {
					List analogList = (List) analogs.get((String) generatorAllLine.get(j));
					if (analogList == null) // 表示该时刻无采集数据
					{

						index_analogNull = index_analogNull + 1;
						StringBuffer str17 = new StringBuffer();
						str17.append("没有取到发电机：" + machine.getName()
								+ (Integer.parseInt(((String) generatorAllLine.get(j)).substring(5, 7)) - 1) + "小时的运行数据!");
						FileLogger.log(str17.toString(), LogLevel.WARN);

					} else {
						for (int t = 0; t < analogList.size(); t++) {
							Analog analog = (Analog) analogList.get(t);
							Map analogMap = analog.getValueMap();
							if (analogMap.get(13) != null) {
								double value = ((Float) analogMap.get(13)).floatValue();
								value = PlanningUtil.roundDouble(value);
								activePower = activePower + value;
							}
							if (analogMap.get(14) != null) {
								double value = ((Float) analogMap.get(14)).floatValue();
								value = PlanningUtil.roundDouble(value);
								reactivePower = reactivePower + value;
							}
							if (analogMap.get(8) != null) {
								double value = ((Float) analogMap.get(8)).floatValue();
								value = PlanningUtil.roundDouble(value);
								activePower_web = activePower_web + value;
							}
							if (analogMap.get(9) != null) {
								double value = ((Float) analogMap.get(9)).floatValue();
								value = PlanningUtil.roundDouble(value);
								reactivePower_web = reactivePower_web
										+ value;
							}
						}
					}
				}
				param.gridActive = activePower_web;
				param.gridReactive = reactivePower_web;
				param.generatorActive = activePower;
				param.generatorReactive = reactivePower;
				// Only when exactly 24 moments lacked data is the entry marked as having no
				// telemetry, with all four sums set to -1; otherwise partial sums are kept.
				if (24 == index_analogNull) {
					StringBuffer str21 = new StringBuffer();
					str21.append("没有取到发电机24点的运行数据!");
					FileLogger.log(str21.toString(), LogLevel.WARN);
					param.hasAnalog = false;
					param.gridActive = -1;
					param.gridReactive = -1;
					param.generatorActive = -1;
					param.generatorReactive = -1;
				}
				list.add(param);

				str10.append(machine.getName()).append("\t\t");
				str10.append(param.terminals).append("\t");
				str10.append(param.gridActive).append("\t");
				str10.append(param.gridReactive).append("\t");
				str10.append(param.generatorActive).append("\t");
				str10.append(param.generatorReactive);
				FileLogger.log(str10.toString(), LogLevel.INFO);

				System.out.println("-------------" + "第"+i+"个发电机元件的参数：--------");
				System.out.println("1.设备ID:"+ key);
				System.out.println("2.设备类型:"+ notetype);
				System.out.println("3.关联关系:"+ param.terminals);
				System.out.println("4.设备名称:"+ machine.getName());
				System.out.println("5.有功电量:"+ param.gridActive);
				System.out.println("6.无功电量:"+ param.gridReactive);
				System.out.println("7.上网有功电量:"+ param.generatorActive);
				System.out.println("8.上网无功电量:"+ param.generatorReactive);

			}

		} catch (Exception e) {
			StringBuffer str17 = new StringBuffer();
			str17.append("获取发电机参数异常！");
			FileLogger.log(str17.toString(), LogLevel.ERROR);
		}
		return list;

	}

	/**
	 * Builds one entry per high-voltage user load. Key 8 readings are summed into outputEnergy and
	 * key 9 readings into loadReactive over all moments, each rounded before it is added. An
	 * exception is only logged and leaves success as it was.
	 */
	private List buildLoadParams(Map currentMap, Map analogTime,
			LossParams base, List loadAllLine, String notetype) {
		List list = new ArrayList();
		StringBuffer str18 = new StringBuffer();
		str18.append("编号\t设备ID\t\t\t设备类型\t关联关系\t设备名称\t有功电量\t无功电量");
		try {
			for (Iterator iterator = currentMap.keySet().iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				Load load = (Load) currentMap.get(key);
				LossParams param = new LossParams(base);
				param.id = key;
				param.typeCode = notetype;
				param.name = load.getName();
				Map analogs = selectExistingAnalogs(key, analogTime,loadAllLine);
				double activePower = 0;// 有功电量
				double reactivePower = 0;// 无功电量
				int index_analogNull = 0;
				for (int j = 0; j < loadAllLine.size(); j++) {
					List analogList = (List) analogs.get((String) loadAllLine.get(j));
					if (analogList != null) {
						for (int t = 0; t < analogList.size(); t++) {

							Analog analog = (Analog) analogList.get(t);
							Map analogMap = analog.getValueMap();
							if (analogMap.get(8) != null) {
								double value = ((Float) analogMap.get(8)).floatValue();
								value = PlanningUtil.roundDouble(value);
								activePower = activePower + value;
							}
							if (analogMap.get(9) != null) {
								double value = ((Float) analogMap.get(9)).floatValue();
								value = PlanningUtil.roundDouble(value);
								reactivePower = reactivePower + value;
							}
						}
					}
					// Each moment without data is logged with its hour and the device id, and
					// counted toward the 24-moment rule below.
					if (analogList == null) // 表示该时刻无采集数据
					{

						index_analogNull = index_analogNull + 1;
						StringBuffer str22 = new StringBuffer();
						str22.append("没有取到高压用户"+(Integer.parseInt(((String) loadAllLine.get(j)).substring(5, 7)) - 1) +"点的遥测日志！");
						str22.append("devId=").append(key);
						FileLogger.log(str22.toString(), LogLevel.ERROR);
					}
				}
				param.outputEnergy = activePower;
				param.loadReactive = reactivePower;
				// Exactly 24 missing moments marks the load as having no telemetry and sets both
				// sums to -1.
				if (24 == index_analogNull) {
					StringBuffer str19 = new StringBuffer();
					str19.append("取不到高压用户24点的运行数据, base.setHasAnlog(false);devId=")
							.append(key);
					FileLogger.log(str19.toString(), LogLevel.WARN);

					param.hasAnalog = false;
					param.outputEnergy = -1;
					param.loadReactive = -1;
				}
				System.out.println("1.设备ID:"+ key);
				System.out.println("2.设备类型:"+ notetype);
				System.out.println("3.关联关系:"+ param.terminals);
				System.out.println("4.设备名称:"+ load.getName());
				System.out.println("5.有功电量:"+ param.outputEnergy);
				System.out.println("6.无功电量:"+ param.loadReactive);

				list.add(param);
			}

		} catch (Exception e) {
			StringBuffer str20 = new StringBuffer();
			str20.append("获取高压用户参数异常！");
			FileLogger.log(str20.toString(), LogLevel.ERROR);
		}
		return list;

	}

	/**
	 * Returns a map from moment code to a non-empty reading list, one for each requested moment
	 * that has data. A moment that is missing or empty is logged as an error and left out. An
	 * unknown device or an exception gives an empty map, never null.
	 */
	private static Map selectAnalogs(String segROID, Map mapTime, List allLine) {
		Map map = new HashMap();
		try {
			Map analogTime = (Map) mapTime.get(segROID);
			if (analogTime != null) {
				for (int i = 0; i < allLine.size(); i++) {
					String key = (String) allLine.get(i);
					List analogList = (List) analogTime.get(key);
					if (analogList == null || analogList.size() == 0) {
						StringBuffer str23 = new StringBuffer();
						str23.append("配线"+(Integer.parseInt(key.substring(5, 7)) - 1)+ "点无运行数据，请添加运行数据");
						FileLogger.log(str23.toString(), LogLevel.ERROR);
					} else {
						map.put(key, analogList);
					}
				}
				return map;
			}
		} catch (Exception e) {
			StringBuffer str24 = new StringBuffer();
			str24.append("获取设备"+segROID+" 遥测日志异常！");
			FileLogger.log(str24.toString(), LogLevel.ERROR);
		}
		return map;

	}

	/**
	 * Unlike selectAnalogs, this skips moments the device has no key for without logging, logs
	 * only keys whose list is null, and keeps empty lists. An unknown device or an exception gives
	 * an empty map.
	 */
	private static Map selectExistingAnalogs(String segROID, Map mapTime,
			List allLine) {
		Map map = new HashMap();
		try {
			Map analogTime = (Map) mapTime.get(segROID);
			if (analogTime != null) {
				for (int i = 0; i < allLine.size(); i++) {
					String key = (String) allLine.get(i);
					if (analogTime.containsKey(key)) {
						List analogList = (List) analogTime.get(key);
						if (analogList == null) {
							StringBuffer str25 = new StringBuffer();
							str25.append("所选设备"+ (Integer.parseInt(key.substring(5, 7)) - 1)+ "点无运行数据，请添加运行数据");
							FileLogger.log(str25.toString(), LogLevel.ERROR);
						} else {
							map.put(key, analogList);
						}
					}
				}
				return map;
			}
		} catch (Exception e) {
			StringBuffer str26 = new StringBuffer();
			str26.append("获取设备"+segROID +" 遥测日志异常！");
			FileLogger.log(str26.toString(), LogLevel.ERROR);
		}
		return map;
	}

	/**
	 * 获取对应变压器用户一天的数据
	 */
	private static LossParams sumUsers(
			Map userMap, List users) {
		// Sums resident, non-resident and motive counts and energies over the given moment keys,
		// rounding each value before it is added. A missing entry is logged and skipped. An
		// exception leaves all six fields of the returned object unset by this method.
		LossParams param = new LossParams();
		try {
			double residentNum = 0; // 表示居民户数
			double residentMwh = 0;// 表示居民电量
			double noresidentNum = 0; // 非居民户数
			// 非居民电量
			double noresidentMwh = 0;
			double motiveNum = 0;
			double motiveMwh = 0;

			for (int i = 0; i < users.size(); i++) {
				String hour = (String) users.get(i);
				DisPowerTransformerUser transformerUsers = (DisPowerTransformerUser) userMap
						.get(hour);
				if (transformerUsers != null) {
					// 居民户数
					residentNum += PlanningUtil
							.roundDouble((double) transformerUsers.getRESIDENT_NUM().intValue());
					// 居民用户电量
					residentMwh += PlanningUtil
							.roundDouble((double) transformerUsers.getRESIDENT_MWH().floatValue());
					// 非居民用户户数
					noresidentNum += PlanningUtil
							.roundDouble((double) transformerUsers.getNORESIDENT_NUM().intValue());
					// 非居民用户电量
					noresidentMwh += PlanningUtil
							.roundDouble((double) transformerUsers.getNORESIDENT_MWH().floatValue());
					motiveNum += PlanningUtil
							.roundDouble((double) transformerUsers.getMOTIVE_NUM().intValue());
					motiveMwh += PlanningUtil
							.roundDouble((double) transformerUsers.getMOTIVE_MWH().floatValue());
				} else {
					StringBuffer str2 = new StringBuffer();
					str2.append("没有取到hour=" + hour + "的低压用户信息！");
					FileLogger.log(str2.toString(), LogLevel.ERROR);
				}
			}
			param.residentNum = residentNum;
			param.residentMwh = residentMwh;
			param.nonResidentNum = noresidentNum;
			param.nonResidentMwh = noresidentMwh;
			param.motiveNum = motiveNum;
			param.motiveMwh = motiveMwh;
		} catch (Exception e) {
			StringBuffer str26 = new StringBuffer();
			str26.append("获取低压用户信息异常！");
			FileLogger.log(str26.toString(), LogLevel.ERROR);
		}
		return param;
	}

	/**
	 * 变压器的PB标志是否非0
	 */
	private static boolean hasPbFlag(DisPowerTransformer transformer) {
		// Any non-zero flag counts as set; a null flag throws, and inside buildTransformerParams
		// that ends in its catch block.
		if (transformer.getIsPBFlag().intValue() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Prints the text, records it as a THEO_620_CALC entry in lastLog, and appends it to logList.
	 */
	private void log(String context, LogLevel leve) {
		System.out.println(context);
		lastLog = new TheoCalcLog(context, TheoCalcType.THEO_620_CALC, leve);
		logList.addLog(lastLog);
	}

	/**
	 * Registers under device code "20103" the same busbar section that buildSegmentParams builds
	 * inline for a marked dot: named after the line, with zero angle and per-unit amplitude limits
	 * of 1.1 and 0.95.
	 */
	private static void addBusbarSection(ACLine Base) {
		BusbarSection bs  = new BusbarSection();
		ACLine b = Base;
		bs.setName(b.getName());
		bs.setMRID(b.getMRID());
		bs.setNotetype(0);
		bs.setSubStation(b.getMRID());
		bs.setVoltageLevel(b.getVoltageLevel());
		bs.setVoltage_Angle(0.0F);
		bs.setMax_Voltage_Amplitude_pu(1.1f);
		bs.setMin_Voltage_Amplitude_pu(0.95f);
		b.addDevices("20103", bs);
	}
	
	/**
	 * 获取该设备的起始结束节点
	 */
	private String getNodeIds(String segment,String time){
		// Returns the current begin and end node numbers of the first ModelData with this id at
		// the moment, leaving out zero nodes. For example, 12 and 15 give "12,15", 12 and 0 give
		// "12", and no match gives "".
		String nodeBeginEnd ="";
		List lst = (List) modelDataMap.get(time);
		for (Iterator iterator0 = lst.iterator(); iterator0
				.hasNext();) {
			ModelData modelData = (ModelData) iterator0.next();
			if(!modelData.getId().equals(segment))
					continue;
			if(modelData.currentNodeBegin!=0){
				nodeBeginEnd = nodeBeginEnd + modelData.currentNodeBegin;
			}
			if(modelData.currentNodeEnd!=0){
				if(nodeBeginEnd .equals("")){
					nodeBeginEnd = nodeBeginEnd + modelData.currentNodeEnd;
				}else{
					nodeBeginEnd = nodeBeginEnd + ","+modelData.currentNodeEnd;
				}
			}
			break;
		}
		return nodeBeginEnd;
	}
	
	/**
	 * 所有关联的设备是否是该台区线路指挂接的
	 * @param id 设备ID
	 * @param time 时刻编号
	 * @return 对应ModelData的IsEle
	 */
	private boolean isElement(String id,String time){
		// Returns the IsEle flag of the first ModelData whose id matches, and false when none
		// does; a missing moment list throws.
		boolean index = false;
		List lst = (List) modelDataMap.get(time);
		for (Iterator iterator0 = lst.iterator(); iterator0.hasNext();) {
			ModelData modelData = (ModelData) iterator0.next();
			if (modelData.getId().equals(id)) {
				index = modelData.IsEle;
				break;
			}
		}
		return index;
	}

	/**
	 * @return the modelDataMap
	 */
	private Map getModelDataMap() {
		return modelDataMap;
	}

	/**
	 * @param modelDataMap the modelDataMap to set
	 */
	public final void setModelDataMap(Map modelDataMap) {
		// Must be set before calculate, keyed by the seven-character moment codes that calculate
		// builds, each mapping to a List of ModelData.
		this.modelDataMap = modelDataMap;
	}
	

	/**
	 * Compared with the transformer property in buildTransformerParams: 0 selects the public
	 * branch and 1 the private branch.
	 */
	private static int PROPERTY_ZERO = 0;
	private static int PROPERTY_ONE = 1;

}
