/*
 * Converts power-network data between text files, in-memory flow results and keyed maps of record
 * lists. readCimFile and readBaseVoltageFile scan a tagged text format in which a tag line selects
 * a section and each later line starting with '#' is split on four spaces into one record;
 * buildCimMap builds the same keyed map from a FlowResult. readFlowFile reads a fixed-column flow
 * listing, matches branch rows against the FlowResult's reference lines and transformers, then
 * derives current, voltage drop and load rate. readBpaFile parses fixed-column cards into one map
 * per partition. buildCimMap sets the shared baseVoltageMap before its helpers read it, and
 * getNodeAdmittance caches per-node sums in lineMap across calls.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.SegmentInfo;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.model.CalibrationPoint;
import com.telveRex.model.CalibrationRecord;
import com.telveRex.model.CalibrationResult;
import com.telveRex.model.FlowTestSummary;
import com.telveRex.model.MeasurementRecord;
import com.telveRex.model.ProfileReport;
import com.telveRex.model.SampleRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both map fields use raw types, so each value taken out of them is cast by the caller to the type
 * it expects.
 */
public class ReadTxtDataFroFlowCim implements Serializable {

	private static final long serialVersionUID = 1L;
	private float basePowerValue;
	/**
	 * Holds the text after the first character of the last '#' line seen in a calTime section; it
	 * stays null until setCalTime sees such a line.
	 */
	private String calTime;
	// node ID -> summed admittance of the attached lines and transformers ("g", "b")
	private Map lineMap = new HashMap();
	/**
	 * Maps a voltage-level ID to its BaseVoltage. buildCimMap replaces it from the control area
	 * before buildAcLines and buildCompensators look up nominal kV here, so those two helpers see
	 * whatever map the last buildCimMap call installed.
	 */
	private Map baseVoltageMap = new HashMap();

	public String getCalTime() {
		return calTime;
	}
	@SuppressWarnings("unused")
	public void setCalTime(String l) {
		if (l.contains("#"))
			calTime = l.substring(1);
	}
	public float getBasePower() {
		return 0;
	}
	@SuppressWarnings("unused")
	public float setBasePower(String l) {
		float basePowerValue = -1;
		if (l.contains("#"))
			basePowerValue = Float.parseFloat(l.substring(1));
		return basePowerValue;
	}
	@SuppressWarnings("unchecked")
	public final Map readCimFile(String fileName){
		Map dataMap = new HashMap();
		ArrayList nodes = new ArrayList();
		ArrayList lines = new ArrayList();
		ArrayList transformers = new ArrayList();
		ArrayList segs = new ArrayList();
		ArrayList comps = new ArrayList();
		ArrayList baseVoltages = new ArrayList();
		// A default CalibrationRecord is stored even when the file has no CalcParmeters section,
		// so the CalibrationRecord key is always present after a complete read.
		CalibrationRecord summary = new CalibrationRecord();
		FileInputStream fileinputstream = null;
		try {
			fileinputstream = new FileInputStream(fileName);
			// 推测文件编码方式，并转换
			File file = new File(fileName);
		    // The stream and the File are opened separately on the same path. The reader decodes
		    // with whatever charset name is returned for the file.
		    String encoding = Tools.getFileEncoding(file);
		    InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream, encoding);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			String strLine = "";
			// Holds the current section and starts at 0, which has no case. The tags that set 1,
			// 2, 12 and 18 also have no case in the switch below, so the rows under them are read
			// and discarded.
			int flag = 0;
			while ((strLine = bufferedreader.readLine()) != null){
				// Tags are matched against the whole line, so leading or trailing whitespace
				// prevents a match. Only the ACLineSegment tag is matched with contains, because
				// that line can also carry the header fields that setTitle reads.
				if (strLine.equals("<cim:Company>")){
					flag = 1;
				} else if (strLine.equals("<cim:SubControlArea>")){
					flag = 2;
				} else if (strLine.equals("<Substation>")){
					flag = 12;
				} else if (strLine.equals("<BasePower>")){
					flag = 3;
				} else if (strLine.equals("<BaseVoltage>")){
					flag = 18;
				} else if (strLine.equals("<cim:CalTime>")){
					flag = 5;
				} else if (strLine.equals("<Line>")){
					flag = 6;// 线路数据
				} else if (strLine.equals("<Transformer>")){
					flag = 7;// 变压器数据
				}else if (strLine.equals("<Node>")){
					flag = 8;
				}else if (strLine.contains("<ACLineSegment")){
					flag = 20;
					// setTitle returns a new map, whose entries are added to dataMap. It fills
					// Type, CASEID and Time only when the same line also contains "<!Type".
					dataMap.putAll(setTitle(strLine));
				}else if (strLine.equals("<Compensator>")){
					flag = 16;
				}else if (strLine.equals("<ACLine>")){
					flag = 19;
				}else if (strLine.equals("<CalcParmeters>")){
					flag = 23;
				}
				// The switch also runs for the tag line itself. Tag lines carry no '#', so each
				// parser ignores them and adds nothing.
				switch (flag){
				case 3:
					Float s0 = setBasePower(strLine);//取出basePower;
					// A -1 from a line without '#' and a parsed 0 are both dropped. BasePower
					// therefore keeps the last positive value seen in the section.
					if(s0>0){
						dataMap.put("BasePower", s0);
					}
					break;
				case 5:
					//  取出calTime;
					setCalTime(strLine);					
					break;	
				case 6:
					// 线路数据
					lines = parseMeasurementLine(strLine, lines);
					break;
				case 7:
					// 变压器
					transformers = parseFlowTestLine(strLine,transformers);
					break;
				case 8:
					nodes = parseSampleLine(strLine,nodes);
					break;
				case 16:
					comps= parseCompensatorLine(strLine,comps);
					break;
				case 19:
					baseVoltages = parseAcLine(strLine,baseVoltages);
					break;
				case 20:
					segs = parseSegmentLine(strLine,segs);
					break;
				case 23:
					summary = readSummaryLine(strLine,summary);
					break;
				}
			}
			// When an exception skips this close, closeQuietly in the finally block still closes
			// the underlying stream.
			bufferedreader.close();
			// Consumers must look these lists up with the same Class.getName() keys. The ACLine
			// rows are stored under CalibrationPoint and the segment rows under CalibrationResult.
			dataMap.put(SampleRecord.class.getName(), nodes);
			dataMap.put(FlowTestSummary.class.getName(), transformers);
			dataMap.put(MeasurementRecord.class.getName(), lines);
			dataMap.put(CalibrationPoint.class.getName(), baseVoltages);
			dataMap.put(ProfileReport.class.getName(), comps);
			dataMap.put(CalibrationResult.class.getName(), segs);
			dataMap.put(CalibrationRecord.class.getName(), summary);
		} catch (Exception e){
			e.printStackTrace();
			return dataMap;
		} finally {
			closeQuietly(fileinputstream);
		}
		return dataMap;
	}
	
	
	/**
	 * Builds the same seven keyed entries as readCimFile, but from an in-memory FlowResult instead
	 * of a file. All puts come after every conversion has finished, so if any conversion throws,
	 * the printed exception is followed by the return of an empty map.
	 */
	public final Map buildCimMap(FlowResult flowResult){
		Map dataMap = new HashMap();
		ArrayList nodes = new ArrayList();
		ArrayList lines = new ArrayList();
		ArrayList transformers = new ArrayList();
		ArrayList segs = new ArrayList();
		ArrayList comps = new ArrayList();
		ArrayList baseVoltages = new ArrayList();
		CalibrationRecord calibrationRecord = new CalibrationRecord();
		// This must run before buildAcLines and buildCompensators, which look up nominal kV in
		// this field. It sits outside the try, so an exception from these getters reaches the
		// caller.
		baseVoltageMap = flowResult.getControlarea().getBaseVoltageMap();
		try {
			calibrationRecord = buildFlowSummary(flowResult);

			baseVoltages = buildAcLines(flowResult.getControlarea().getAclMap(), baseVoltages);
			comps = buildCompensators(flowResult.getControlarea().getCompMap(), comps);
			segs = buildSegments(flowResult.getControlarea().getSegInfoMap(), segs);
			lines = toMeasurementRecords(flowResult.getFlowLine(), lines);
			transformers = toFlowTestSummaries(flowResult.getFlowTransfor(), transformers);
			nodes = toSampleRecords(flowResult.getFlowNode(), nodes);
			
			dataMap.put(SampleRecord.class.getName(), nodes);
			dataMap.put(FlowTestSummary.class.getName(), transformers);
			dataMap.put(MeasurementRecord.class.getName(), lines);
			dataMap.put(CalibrationPoint.class.getName(), baseVoltages);
			dataMap.put(ProfileReport.class.getName(), comps);
			dataMap.put(CalibrationResult.class.getName(), segs);
			dataMap.put(CalibrationRecord.class.getName(), calibrationRecord);
		} catch (Exception e){
			e.printStackTrace();
			return dataMap;
		}
		return dataMap;
	}
	
	
	/**
	 * Copies the solver parameters of the run from the FlowResult. The label is a fixed string
	 * rather than a value taken from the result.
	 */
	private static CalibrationRecord buildFlowSummary(FlowResult flowResult) {
		CalibrationRecord summary = new CalibrationRecord();
		summary.maxIterations = flowResult.getIterations();
		summary.tolerance = flowResult.getDeviation();
		summary.basePower = flowResult.getBasePower();
		summary.label = "TelveRex";
		summary.temperature = flowResult.getTemperature();
		summary.mtime = flowResult.getMtime();
		summary.calTime = flowResult.getCalTime();
		summary.otherLoss = flowResult.getOtherLoss();
		return summary;
	}
	/**
	 * 从#行中取出计算参数。
	 * 
	 * @param summaryLine
	 * @param summary
	 */
	private static CalibrationRecord readSummaryLine(String summaryLine,
			CalibrationRecord summary) {
		String[] tempResults;
		// Fields are split on the regex of exactly four spaces, so a run of eight spaces produces
		// an empty field and shifts every later index. At least eight fields are needed; fewer
		// throw ArrayIndexOutOfBoundsException, which readCimFile catches and which stops the
		// read. Fields 5 to 7 are kept as raw strings.
		if (summaryLine.contains("#")) {
			summaryLine = summaryLine.substring(1);
			tempResults = summaryLine.split("    ");
			summary.maxIterations = ParseUtil.parseInt(tempResults[0], 0);
			summary.tolerance = ParseUtil.parseFloat(tempResults[1], 0F);
			summary.basePower = ParseUtil.parseFloat(tempResults[2], 0F);
			summary.label = tempResults[3];
			summary.temperature = ParseUtil.parseFloat(tempResults[4], 0F);
			summary.mtime = tempResults[5];
			summary.calTime = tempResults[6];
			summary.otherLoss = tempResults[7];
		}
		return summary;
	}
	
	/**
	 * Builds one CalibrationPoint per ACLine, with its mRID, name and nominal kV, in the map's key
	 * order. When the line's voltage level has no entry in baseVoltageMap, value keeps its
	 * default.
	 */
	private ArrayList buildAcLines(Map aclMap,ArrayList baseVoltages){
		Set<String> keys = aclMap.keySet();
		
		for(String key:keys){
			ACLine aclInfo = (ACLine) aclMap.get(key);
			CalibrationPoint baseVoltage = new  CalibrationPoint();
			
			baseVoltage.mRID = aclInfo.getMRID();
			baseVoltage.name = aclInfo.getName();
		    BaseVoltage baseVoltage2 = (BaseVoltage) baseVoltageMap.get(aclInfo.getVoltageLevel());
		    if(baseVoltage2!=null){
		    	// floatValue() unboxes the nominal kV, so a BaseVoltage whose nominal kV is null
		    	// throws NullPointerException, and buildCimMap then returns an empty map.
		    	baseVoltage.value = PlanningUtil.toDouble(baseVoltage2.getNomkV().floatValue());
		    }
			baseVoltages.add(baseVoltage);
		}
		return baseVoltages;
	}
	
	
	/**
	 * The row layout is mRID, name and value, separated by four spaces. Rows with fewer than three
	 * fields throw.
	 */
	private static ArrayList parseAcLine(String strLine,ArrayList baseVoltages){
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			CalibrationPoint baseVoltage = new  CalibrationPoint();
			baseVoltage.mRID = temp[0];
			baseVoltage.name = temp[1];
			baseVoltage.value = PlanningUtil.parseDouble(temp[2]);
			baseVoltages.add(baseVoltage);
		}
		return baseVoltages;
	}
	
	/**
	 * Converts each ShuntCompensator to a ProfileReport. The base voltage's nominal kV goes into
	 * minFlow, and each boxed numeric getter is unboxed, so a null in any of them throws. Unlike
	 * parseCompensatorLine, this method leaves substationName and createdAt unset.
	 */
	private ArrayList buildCompensators(Map compMap,ArrayList comps){
		
		Set<String> keys = compMap.keySet();
		
		for(String key:keys){
			ShuntCompensator comp = (ShuntCompensator) compMap.get(key);
			
			ProfileReport profilePoint = new  ProfileReport();
			
			profilePoint.mRID = comp.getMRID();
			profilePoint.name = comp.getName();
			profilePoint.physicsNodeBegin = comp.getPhysicNodeBegin();
			profilePoint.type = comp.getType();
			profilePoint.substationId = comp.getSubStation();
			BaseVoltage baseVoltage = (BaseVoltage) baseVoltageMap.get(comp.getVoltageLevel());
			if(baseVoltage!=null){
				profilePoint.minFlow = PlanningUtil.toDouble(baseVoltage.getNomkV().floatValue());
			}

			profilePoint.vRate = PlanningUtil.toDouble(comp.getVRate().floatValue());
			profilePoint.ratedIe = PlanningUtil.toDouble(comp.getRatedIe().floatValue());
			profilePoint.onePhasePk = PlanningUtil.toDouble(comp.getOnePhasePk().floatValue());
			profilePoint.onePhaseSe = PlanningUtil.toDouble(comp.getOnePhaseSe().floatValue());
			profilePoint.insulatingMedium = PlanningUtil.toDouble(comp.getInsulatingMedium().floatValue());
			profilePoint.nomQ = PlanningUtil.toDouble(comp.getNomQ().floatValue());
			profilePoint.tangentAngle = PlanningUtil.toDouble(comp.getTangentAngle().floatValue());
			profilePoint.numberOfGroups = comp.getNumberOfGroups();
			profilePoint.installsWay = comp.getInstallsWay();
			profilePoint.includingLoss = comp.getIncludingLoss();
			comps.add(profilePoint);
		}
		return comps;
	}
	

	/**
	 * Needs at least 18 fields. Field 14 goes through Integer.parseInt, so a blank or decimal
	 * value there throws and ends readCimFile's read.
	 */
	private static ArrayList parseCompensatorLine(String strLine,ArrayList comps){
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			ProfileReport profilePoint = new  ProfileReport();
			profilePoint.mRID = temp[0];
			profilePoint.name = temp[1];
			profilePoint.physicsNodeBegin = temp[2];
			profilePoint.type = temp[3];
			profilePoint.substationId = temp[4];
			profilePoint.substationName = temp[5];
			profilePoint.minFlow = PlanningUtil.parseDouble(temp[6]);
			profilePoint.vRate = PlanningUtil.parseDouble(temp[7]);
			profilePoint.ratedIe = PlanningUtil.parseDouble(temp[8]);
			profilePoint.onePhasePk = PlanningUtil.parseDouble(temp[9]);
			profilePoint.onePhaseSe = PlanningUtil.parseDouble(temp[10]);
			profilePoint.insulatingMedium = PlanningUtil.parseDouble(temp[11]);
			profilePoint.nomQ = PlanningUtil.parseDouble(temp[12]);
			profilePoint.tangentAngle = PlanningUtil.parseDouble(temp[13]);
			profilePoint.numberOfGroups = Integer.parseInt(temp[14]);
			profilePoint.installsWay = temp[15];
			profilePoint.includingLoss = temp[16];
			profilePoint.createdAt = temp[17];
			comps.add(profilePoint);
		}
		return comps;
	}
	
	/**
	 * voltageLevel and model arrive as strings and go through PlanningUtil.parseDouble, while the
	 * other numbers are unboxed floats. The segment's ACL segment reference is stored in verdict.
	 */
	private static ArrayList buildSegments(Map segMap,ArrayList segs){
		Set<String> keys = segMap.keySet();
		
		for(String key:keys){
			SegmentInfo seg = (SegmentInfo) segMap.get(key);
			
			CalibrationResult segResult = new  CalibrationResult();
			
			segResult.mRID = seg.getMRID();
			segResult.name = seg.getName();

			segResult.voltageLevel = PlanningUtil.parseDouble(seg.getVoltageLevel());
			segResult.r = PlanningUtil.toDouble(seg.getR().floatValue());
			segResult.x = PlanningUtil.toDouble(seg.getX().floatValue());
			segResult.bch = PlanningUtil.toDouble(seg.getBch().floatValue());
			segResult.tranMax = PlanningUtil.toDouble(seg.getTranMax().floatValue());
			segResult.model = PlanningUtil.parseDouble(seg.getModel());
			segResult.length = PlanningUtil.toDouble(seg.getLength().floatValue());
			segResult.sectional = PlanningUtil.toDouble(seg.getSectional().floatValue());
			segResult.verdict = seg.getAclSegment();
			segs.add(segResult);
		}
		return segs;
		
	}
	/**
	 * Reads fields 0 to 9 and field 14, skipping 10 to 13, so each row needs at least 15 fields.
	 */
	private static ArrayList parseSegmentLine(String strLine,ArrayList segs){
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			CalibrationResult segResult = new  CalibrationResult();
			segResult.mRID = temp[0];
			segResult.name = temp[1];
			segResult.voltageLevel = PlanningUtil.parseDouble(temp[2]);
			segResult.r = PlanningUtil.parseDouble(temp[3]);
			segResult.x = PlanningUtil.parseDouble(temp[4]);
			segResult.bch = PlanningUtil.parseDouble(temp[5]);
			segResult.tranMax = PlanningUtil.parseDouble(temp[6]);
			segResult.model = PlanningUtil.parseDouble(temp[7]);
			segResult.length = PlanningUtil.parseDouble(temp[8]);
			segResult.sectional = PlanningUtil.parseDouble(temp[9]);
			segResult.verdict = temp[14];
			segs.add(segResult);
		}
		return segs;
	}

	/**
	 * Only enabled DeviceInfo entries are converted. count and total become the state strings,
	 * score becomes peakValue, and grade and batch become the physical node strings.
	 * String.valueOf turns a null node into the text 'null'. Unlike parseFlowTestLine, this method
	 * does not copy voltageLevel2.
	 */
	private static ArrayList toFlowTestSummaries(List busList,
			ArrayList measurements) {
		for(DeviceInfo bus:(List<DeviceInfo>) busList){
			if(bus.enabled){
				FlowTestSummary measurement = new FlowTestSummary();
				
				measurement.mRID = bus.mRID;

				measurement.name = bus.name;
				measurement.reportTitle = bus.name;
				measurement.stationCode = bus.zone;
				measurement.voltageLevel = bus.voltageLevel;
				measurement.voltage = PlanningUtil.toDouble(bus.voltage);
				measurement.voltage2 = PlanningUtil.toDouble(bus.voltage2);
				measurement.nodeBegin = String.valueOf(bus.nodeBegin);
				measurement.nodeEnd = String.valueOf(bus.nodeEnd);
				measurement.stateBegin = String.valueOf(bus.count);
				measurement.stateEnd = String.valueOf(bus.total);
				measurement.ratedMVA_PU = PlanningUtil.toDouble(bus.ratedMVA_PU);
				measurement.peakValue = PlanningUtil.toDouble(bus.score);
				measurement.rPU = PlanningUtil.toDouble(bus.rPU);
				measurement.xPU = PlanningUtil.toDouble(bus.xPU);
				measurement.bchPU = PlanningUtil.toDouble(bus.bchPU);
				measurement.gchPU = PlanningUtil.toDouble(bus.gchPU);
				measurement.ratio = PlanningUtil.toDouble(bus.ratio);
				measurement.stationName = bus.stationName;
				measurement.areaName = bus.region;
				measurement.type = bus.model;
				measurement.physicsNodeBegin = String.valueOf(bus.grade);
				measurement.physicsNodeEnd = String.valueOf(bus.batch);


				measurements.add(measurement);
			}
		}
		return measurements;
	}

	/**
	 * Needs 23 fields. reportTitle is a copy of the name, and the node and state fields stay as
	 * raw strings.
	 */
	private static ArrayList parseFlowTestLine(String strLine,
			ArrayList measurements) {
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			FlowTestSummary measurement = new FlowTestSummary();
			measurement.mRID = temp[0];

			measurement.name = temp[1];
			measurement.reportTitle = measurement.name;
			measurement.stationCode = temp[2];
			measurement.voltageLevel = temp[3];
			measurement.voltageLevel2 = temp[4];
			measurement.voltage = PlanningUtil.parseDouble(temp[5]);
			measurement.voltage2 = PlanningUtil.parseDouble(temp[6]);
			measurement.nodeBegin = temp[7];
			measurement.nodeEnd = temp[8];
			measurement.physicsNodeBegin = temp[9];
			measurement.physicsNodeEnd = temp[10];
			measurement.stateBegin = temp[11];
			measurement.stateEnd = temp[12];
			measurement.ratedMVA_PU = PlanningUtil.parseDouble(temp[13]);
			measurement.peakValue = PlanningUtil.parseDouble(temp[14]);
			measurement.rPU = PlanningUtil.parseDouble(temp[15]);
			measurement.xPU = PlanningUtil.parseDouble(temp[16]);
			measurement.bchPU = PlanningUtil.parseDouble(temp[17]);
			measurement.gchPU = PlanningUtil.parseDouble(temp[18]);
			measurement.ratio = PlanningUtil.parseDouble(temp[19]);
			measurement.stationName = temp[20];
			measurement.areaName = temp[21];
			measurement.type = temp[22];

			measurements.add(measurement);
		}
		return measurements;
	}

	/**
	 * Converts every MeasurementReport, with no enabled or valid filter. The node name becomes
	 * nodeId, nomkV goes into density, and the flow, humidity, pressure and temperature
	 * coefficients, then outputHigh and inputLow, fill the six generator and compensator limit
	 * fields in that order.
	 */
	private static ArrayList toSampleRecords(List nodeList, ArrayList nodes) {

		for(MeasurementReport node:(List<MeasurementReport>) nodeList){

			SampleRecord sampleRecord = new SampleRecord();
			
			sampleRecord.nodeId = String.valueOf(node.name);
			sampleRecord.operatorCode = String.valueOf(node.code);
			sampleRecord.name = node.shortName;
			sampleRecord.areaNode = node.areaNode;
			sampleRecord.type = node.type;
			sampleRecord.methodName = node.substationId;
			sampleRecord.voltageLevel = node.voltageLevel;

			sampleRecord.density = PlanningUtil.toDouble(node.nomkV);
			sampleRecord.voltageAmplitudePU = PlanningUtil.toDouble(node.voltageAmplitudePU);
			sampleRecord.voltageAngle = PlanningUtil.toDouble(node.voltageAngle);
			sampleRecord.maxVoltage = PlanningUtil.toDouble(node.maxVoltage);
			sampleRecord.minVoltage = PlanningUtil.toDouble(node.minVoltage);
			sampleRecord.generatorMwPu = PlanningUtil.toDouble(node.generatorMwPu);
			sampleRecord.generatorMvarPu = PlanningUtil.toDouble(node.generatorMvarPu);
			sampleRecord.loadMwPu = PlanningUtil.toDouble(node.loadMwPu);
			sampleRecord.loadMvarPu = PlanningUtil.toDouble(node.loadMvarPu);
			sampleRecord.compensatorMvarPu = PlanningUtil.toDouble(node.compensatorMvarPu);
			sampleRecord.maxGeneratorMwPu = PlanningUtil.toDouble(node.flowCoef);
			sampleRecord.minGeneratorMwPu = PlanningUtil.toDouble(node.humidityCoef);
			sampleRecord.maxGeneratorMvarPu = PlanningUtil.toDouble(node.pressureCoef);
			sampleRecord.minGeneratorMvarPu = PlanningUtil.toDouble(node.temperatureCoef);
			sampleRecord.maxCompensatorMvarPu = PlanningUtil.toDouble(node.outputHigh);
			sampleRecord.minCompensatorMvarPu = PlanningUtil.toDouble(node.inputLow);
			sampleRecord.stationName = node.stationName;
			sampleRecord.mRID = node.mRID;
			nodes.add(sampleRecord);
		}
		return nodes;
	}
	
	/**
	 * Needs 25 fields. Field 4 goes through Integer.parseInt, and the numeric fields go through
	 * PlanningUtil.parseDouble.
	 */
	private static ArrayList parseSampleLine(String strLine,
			ArrayList nodes) {

		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			SampleRecord sampleRecord = new SampleRecord();
			sampleRecord.nodeId = temp[0];
			sampleRecord.operatorCode = temp[1];
			sampleRecord.name = temp[2];
			sampleRecord.areaNode = temp[3];
			sampleRecord.type = Integer.parseInt(temp[4]);
			sampleRecord.methodName = temp[5];
			sampleRecord.density = PlanningUtil.parseDouble(temp[6]);
			sampleRecord.voltageLevel = temp[7];
			sampleRecord.voltageAmplitudePU = PlanningUtil.parseDouble(temp[8]);
			sampleRecord.voltageAngle = PlanningUtil.parseDouble(temp[9]);
			sampleRecord.maxVoltage = PlanningUtil.parseDouble(temp[10]);
			sampleRecord.minVoltage = PlanningUtil.parseDouble(temp[11]);
			sampleRecord.generatorMwPu = PlanningUtil.parseDouble(temp[12]);
			sampleRecord.generatorMvarPu = PlanningUtil.parseDouble(temp[13]);
			sampleRecord.loadMwPu = PlanningUtil.parseDouble(temp[14]);
			sampleRecord.loadMvarPu = PlanningUtil.parseDouble(temp[15]);
			sampleRecord.compensatorMvarPu = PlanningUtil.parseDouble(temp[16]);
			sampleRecord.maxGeneratorMwPu = PlanningUtil.parseDouble(temp[17]);
			sampleRecord.minGeneratorMwPu = PlanningUtil.parseDouble(temp[18]);
			sampleRecord.maxGeneratorMvarPu = PlanningUtil.parseDouble(temp[19]);
			sampleRecord.minGeneratorMvarPu = PlanningUtil.parseDouble(temp[20]);
			sampleRecord.maxCompensatorMvarPu = PlanningUtil.parseDouble(temp[21]);
			sampleRecord.minCompensatorMvarPu = PlanningUtil.parseDouble(temp[22]);
			sampleRecord.stationName = temp[23];
			sampleRecord.mRID = temp[24];
			nodes.add(sampleRecord);
		}
		return nodes;
	}
	
	
	
	/**
	 * Only valid lines are converted. unitCode becomes the name, passCount and failCount become
	 * the state strings, capacityPu becomes volume and density becomes ratedCurrent. The type
	 * field is left unset.
	 */
	private static ArrayList toMeasurementRecords(List lineList,
			ArrayList lines) {

		for(ProjectInfo line:(List<ProjectInfo>) lineList){
			if(line.valid){
				MeasurementRecord flowRecord = new MeasurementRecord();
				
				flowRecord.mRID = line.mRID;
				flowRecord.name = line.unitCode;
				flowRecord.voltageLevel = line.voltageLevel;
				flowRecord.nomkV = PlanningUtil.toDouble(line.nomkV);
				flowRecord.startSt = line.startSt;
				flowRecord.endSt = line.endSt;
				flowRecord.nodeBegin = String.valueOf(line.nodeBegin);
				flowRecord.nodeEnd = String.valueOf(line.nodeEnd);
				flowRecord.physicsNodeBegin = line.physicsNodeBegin;
				flowRecord.physicsNodeEnd = line.physicsNodeEnd;
				flowRecord.stateBegin = String.valueOf(line.passCount);
				flowRecord.stateEnd = String.valueOf(line.failCount);
				flowRecord.rPu = PlanningUtil.toDouble(line.rPu);

				flowRecord.xPu = PlanningUtil.toDouble(line.xPu);
				flowRecord.bchPu = PlanningUtil.toDouble(line.bchPu);

				flowRecord.volume = PlanningUtil.toDouble(line.capacityPu);

				flowRecord.ratedCurrent = PlanningUtil.toDouble(line.density);
				
				flowRecord.lineLength = PlanningUtil.toDouble(line.lineLength);
				flowRecord.aCLine = line.aCLine;
				flowRecord.startStName = line.startStName;
				flowRecord.endStName = line.endStName;
				flowRecord.areaName = line.areaName;
				lines.add(flowRecord);
			}
		}
		return lines;
	}

	/**
	 * Needs 23 fields in the order that toMeasurementRecords writes them, plus a trailing type
	 * field.
	 */
	private static ArrayList parseMeasurementLine(String strLine,
			ArrayList lines) {
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			MeasurementRecord flowRecord = new MeasurementRecord();
			flowRecord.mRID = temp[0];
			flowRecord.name = temp[1];
			flowRecord.voltageLevel = temp[2];
			flowRecord.nomkV = PlanningUtil.parseDouble(temp[3]);
			flowRecord.startSt = temp[4];
			flowRecord.endSt = temp[5];
			flowRecord.nodeBegin = temp[6];
			flowRecord.nodeEnd = temp[7];
			flowRecord.physicsNodeBegin = temp[8];
			flowRecord.physicsNodeEnd = temp[9];
			flowRecord.stateBegin = temp[10];
			flowRecord.stateEnd = temp[11];
			flowRecord.rPu = PlanningUtil.parseDouble(temp[12]);

			flowRecord.xPu = PlanningUtil.parseDouble(temp[13]);
			flowRecord.bchPu = PlanningUtil.parseDouble(temp[14]);

			flowRecord.volume = PlanningUtil.parseDouble(temp[15]);

			flowRecord.ratedCurrent = PlanningUtil.parseDouble(temp[16]);
			
			flowRecord.lineLength = PlanningUtil.parseDouble(temp[17]);
			flowRecord.aCLine = temp[18];
			flowRecord.startStName = temp[19];
			flowRecord.endStName = temp[20];
			flowRecord.areaName = temp[21];
			flowRecord.type = temp[22];
			lines.add(flowRecord);
		}
		return lines;
	}


	@SuppressWarnings("unchecked")
	public final FlowResult readFlowFile(String fileName,FlowResult flowResult){
		Map branchMap = new HashMap();
		FileInputStream fileinputstream = null;
		try {
			fileinputstream = new FileInputStream(fileName);
			// 推测文件编码方式，并转换
			File file = new File(fileName);
		    String encoding = Tools.getFileEncoding(file);
		    InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream, encoding);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			String strLine = "";
			// Section markers are matched with contains. The end marker sets 14, which has no
			// case, so lines are ignored until another section header appears.
			int flag = 0;
			
			while ((strLine = bufferedreader.readLine()) != null){
					
				if (strLine.contains("*  节点相关数据列表")) {
					flag = 12; // node section
				}else if(strLine.contains("-------  -------")
						|| strLine.contains("整个系统的数据总结")) {
					flag = 14; // end of data
				}else if (strLine.contains("按照下面分区的顺序输出数据")
						||strLine.contains("* * * *  详细的输出列表  * * * *")) {
					flag = 13; // branch section
				}
				switch (flag){
				case 12:
					flowResult = parseNodeLine(strLine,flowResult);
					break;
				case 13:
					branchMap = parseBranchSection(strLine,flowResult,branchMap);
					break;
				}
		
			}
			bufferedreader.close();
			// Only mergeBranch adds to the 'FlowLine' list, which it does when a branch's ID:name
			// key is seen a second time. A branch seen only once therefore gets no line result.
			if(branchMap.containsKey("FlowLine")){
				ArrayList l = (ArrayList) branchMap.get("FlowLine");
				Iterator<FlowLineResult> i = l.iterator();
				while(i.hasNext()){
					FlowLineResult line = i.next();
					
					// findNodeVoltage returns 0 for an unknown node, which makes both calcCurrent
					// and the voltage drop 0 on that side.
					float vb = findNodeVoltage(line.getNodeBegin(),flowResult.getFlowNodeResults());
					line.setVoltageBegin(vb);
					line.setVoltageEnd(findNodeVoltage(line.getNodeEnd(),flowResult.getFlowNodeResults()));
					
					double current = 0;
					double dc = 0;
					double vd = 0;
					// Current and voltage drop are taken at the begin end when its active flow is
					// positive, and otherwise at the end side. For example, 220 kV at the begin
					// and 215 kV at the end give |220−215|/220·100 ≈ 2.27 percent.
					if(line.getFlowBeginMW()>0){
						current = calcCurrent(line.getFlowBeginMW(),line.getFlowBeginMVAr(),line.getVoltageBegin());
						if(line.getVoltageBegin()>0){
							vd = (Math.abs(line.getVoltageBegin()-line.getVoltageEnd())/line.getVoltageBegin())*100;
						}
					}else{
						current = calcCurrent(line.getFlowEndMW(),line.getFlowEndMVAr(),line.getVoltageEnd());
						if(line.getVoltageEnd()>0){
							vd = (Math.abs(line.getVoltageEnd()-line.getVoltageBegin())/line.getVoltageEnd())*100;
						}
					}
					
					// percentLoad gives current as a percentage of the maximum load current, so
					// 300 A against 600 A gives 50. A limit of 0 or below gives 0.
					dc = percentLoad((float) current,line.getMaximumLoadCurrent());
					line.setFlowCurrent((float)current);
					line.setVoltageDrop((float)vd);
					line.setFlowLoadRate((float)dc);
				}
				flowResult.setFlowLineResult(l);
			}
			
			if(branchMap.containsKey("FlowTransFormer")){
				// Losses come from the reference transformer list, keyed by mRID. Transformers
				// with no entry keep their parsed loss.
				Map flowTransforMap = buildBranchMap(flowResult.getFlowTransfor());
				// Unlike lines, transformers always use the begin-side flows and the begin node's
				// voltage.
				ArrayList l = (ArrayList) branchMap.get("FlowTransFormer");
				Iterator<FlowTransFormerResult> i = l.iterator();
				while(i.hasNext()){
					FlowTransFormerResult transfor = i.next();
					
					float vb = findNodeVoltage(transfor.getNodeBegin(),flowResult.getFlowNodeResults());
					double current = 0;
					double cl = 0;
					current = calcCurrent(transfor.getFlowBeginMW(),transfor.getFlowBeginMVAr(),vb);
					// cl is ratedMVA divided by |flowBeginMW|, so 100 MVA at 50 MW gives 2.0. A
					// zero begin flow gives 0.
					cl = calcRatio(transfor.getFlowBeginMW(),transfor.getRatedMVA());
					
					transfor.setFlowCurrent((float)current);
					transfor.setFlowCapactityLoadRatio((float) cl);
					
					if(flowTransforMap.get(transfor.getID())!=null){
						transfor.setFlowTeLossMW((Float) flowTransforMap.get(transfor.getID()));
					}
				}
				flowResult.setFlowTransFormerResult(l);
			}
		} catch (Exception e){
			e.printStackTrace();
			return flowResult;
		} finally {
			closeQuietly(fileinputstream);
		}
		return flowResult;
	}

	/**
	 * 变压器ID与损耗的对应关系
	 * @param floTransFormers
	 * @return
	 */
	private static Map buildBranchMap(List floTransFormers){
		// Only the first transformer seen for each mRID is kept.
		Map branchMap = new HashMap();
		Iterator it = floTransFormers.iterator();
		while(it.hasNext()){
			DeviceInfo transfor = (DeviceInfo) it.next();
			if(!branchMap.containsKey(transfor.mRID)){
				branchMap.put(transfor.mRID, transfor.score);
			}
		}
		return branchMap;
	}
	
	/**
	 * A linear search for an exact NodeID match, returning the first match's voltage amplitude or
	 * 0 when there is none.
	 */
	private static float findNodeVoltage(String nodeID,List nodes){
		Iterator i = nodes.iterator();
		while(i.hasNext()){
			FlowNodeResult node = (FlowNodeResult) i.next();
			if(node.NodeID.equals(nodeID)){
				return node.getVoltageAmplitude();
			}
		}
		return 0;
	}
	/**
	 * Computes three-phase current as 1000·√(P²+Q²)/(1.732·V). With MW, MVAr and kV this gives
	 * amperes: P=30, Q=40 and V=110 give S=50, and 1000·50/(1.732·110) ≈ 262.4. A voltage of 0 or
	 * below gives 0.
	 */
	private static double calcCurrent(float p,float q,float v){
		double current = 0;
		if(v>0){
			if(p<0){
				p = -p;
				q = -q;
			}
			double s = 1000*Math.sqrt(Math.pow(p, 2)+Math.pow(q, 2))/(1.732*v);
			current = s;
		}
		return current;
	}
	/**
	 * Returns the numerator divided by the absolute denominator, or 0 when the denominator is 0.
	 */
	private static double calcRatio(float denominater, float numerator){
		double ratio = 0;
		if(Math.abs(denominater)>0){
			ratio = numerator/Math.abs(denominater);
		}
		return ratio;
	}
	/**
	 * Returns numerator/denominator·100 when the denominator is positive, otherwise 0. A negative
	 * denominator therefore also gives 0.
	 */
	private static double percentLoad(float numerator, float denominater){
		double ratio = 0;
		if(denominater>0){
			ratio = (numerator/denominater)*100;
		}
		return ratio;
	}
	/**
	 * Parses one fixed-column node row, skipping header lines and blank lines. Column offsets
	 * assume one column per character. b is the trimmed name's byte count in the platform default
	 * charset minus its character count, and every later column shifts left by b. With a charset
	 * that uses two bytes per name character, a two-character name gives b = 2, so voltage is read
	 * from characters 9 to 14 instead of 11 to 16.
	 */
	private FlowResult parseNodeLine(String strLine,FlowResult flowResult) {
		if (!strLine.contains("   节点             电压")
				&& !strLine.contains("*  节点相关数据列表")
				&& !strLine.contains("kV        MW")
				&& strLine.trim().length() > 0) {

			char[] lineArray = strLine.toCharArray();
			// A non-blank row shorter than 11 characters throws here, and the exception ends
			// readFlowFile's whole read.
			String nodeName = strLine.subSequence(0, 11).toString().trim();
			int b = (nodeName.getBytes().length - nodeName.length());
			// substringChars includes its end index, so this takes 12 − b characters.
			String nodeID = substringChars(0, 11 - b, lineArray).trim();// 节点名称
			List nodes = flowResult.getFlowNode();

			// 对比业务库数据，补充节点数据
			FlowNodeResult node = new FlowNodeResult();
			node.setNodeName(nodeID);
			node.setNodeID(nodeID);
			// Alias, area, time, ID, station, type and level are copied from the first reference
			// node whose name equals the parsed node name.
			Iterator it = nodes.iterator();
			while (it.hasNext()) {
				MeasurementReport flowNode = (MeasurementReport) it.next();
				if (flowNode.name.equals(nodeID)) {
					node.setAlias(flowNode.shortName);
					node.setArea(flowNode.areaNode);
					node.setCalTime(flowNode.calTime);
					node.setID(flowNode.mRID);
					node.setStationID(flowNode.substationId);
					node.setType(flowNode.type);
					node.setVoltageLevel(flowNode.voltageLevel);
					break;
				}
			}

			// The untrimmed-slice name now overwrites nodeName, nodeID and ID, including any ID
			// just copied from the matched reference node.
			node.setNodeName(nodeName);
			node.setNodeID(nodeName);
			node.setID(nodeName);
			// Voltage and amplitude use Float.parseFloat directly, so a blank or non-numeric field
			// throws and ends the read. The later columns go through parseFloatChars, which
			// returns 0 instead.
			node.setVoltage(Float.parseFloat(substringChars(11 - b, 16 - b,
					lineArray).trim()));
			node.setVoltageAmplitude(Float.parseFloat(substringChars(17 - b,
					26 - b, lineArray).trim()));
			node.setFlowGeneratorMW(parseFloatChars(26 - b, 35 - b, lineArray));
			node.setFlowGeneratorMVAr(parseFloatChars(36 - b, 43 - b,
					lineArray));
			node.setFlowGeneratorFactor(parseFloatChars(44 - b, 50 - b,
							lineArray));
			node.setFlowLoadMW(parseFloatChars(52 - b, 61 - b, lineArray));
			node.setFlowLoadMVAr(parseFloatChars(62 - b, 70 - b, lineArray));
			node.setFlowCompensatorMVAr(parseFloatChars(86 - b, 94 - b,
							lineArray));
			node.setVoltageAmplitude_PU(parseFloatChars(110-b,117-b, lineArray));
			node.setVoltageAngle(parseFloatChars(119 - b, 124 - b, lineArray));

			flowResult.setFlowNodeResult(node);
		}
		return flowResult;
	}


	/**
	 * 读取支路输出：母线行之后的各支路行先暂存在"Branch"中，遇到空行时与线路、变压器匹配。
	 * 
	 * @param strLine
	 * @param flowResult
	 * @param branchMap
	 * @return
	 */
	private Map parseBranchSection(String strLine, FlowResult flowResult, Map branchMap) {
		String branchType = "";
		// Blank lines are ignored. A non-blank line is classified by its leading columns. Headers,
		// summaries and lines of exactly 116 bytes are skipped. A line with nothing in its first
		// 31 columns, or one shorter than 31 characters, flushes the buffered group. Text in
		// columns 0 to 4 starts a new bus, and text only in columns 5 to 10 adds a branch row.
		if (strLine.trim().length() > 0) {
			FlowBranch flowBranch = null;
			// Each listed label is replaced by eight spaces before columns are sliced. The bus and
			// branch name slices below are still cut from the raw strLine.
			String cleanLine = stripUnits(strLine);
			char[] lineArray = cleanLine.toCharArray();
			byte[] lineBytes = cleanLine.getBytes();
			if (strLine.contains("分区数据总结")
					||strLine.contains("发电机出力")
					||strLine.contains("MW         MVAR")
					||strLine.contains(" * * * *  详细的输出列表  * * * * ")
					||lineBytes.length == 116){//没有数据

			}else if( substringChars(0, 20, lineArray).trim().length() < 0){
				return null;
			}else{
				// Flushing treats buffered element 0 as the bus and each later element as a branch
				// leaving it. A partner is looked up first among the buffered rows. A row with no
				// second voltage then tries the reference lines and then the transformers; any
				// other row tries only the transformers.
				if(substringChars(0, 30, lineArray).trim().length() <= 0){
				if(branchMap.containsKey("Branch")){
					List branchs = (ArrayList) branchMap.get("Branch");
					FlowBranch branch = (FlowBranch) branchs.get(0); // 母线
					for (int i = 1; i < branchs.size(); i++) {
						FlowBranch subBranch = (FlowBranch) branchs.get(i);
						String nodeID = branch.getNodeBegin();
						String subNodeID = subBranch.getNodeBegin();
						FlowBranch transformerBranch = findBranch(nodeID,	subNodeID, branchs);
						if (transformerBranch == null) {
							// voltage2 is set only for rows with '/' at column 109, so 0 selects
							// the line-first lookup. branchType records which lookup ran, so that
							// an unmatched fallback record can carry that type.
							if (subBranch.getVoltage2() == 0) {
								branchType = "20144";
								transformerBranch = findLineBranch(
										nodeID,
										subNodeID,
										flowResult.getFlowLine());
								if (transformerBranch == null) {
									transformerBranch = findTransformerBranch(
											nodeID,
											subNodeID,
											flowResult.getFlowTransfor());
								}
							}else{
								branchType = "20201";
								transformerBranch = findTransformerBranch(
										nodeID,
										subNodeID,
										flowResult.getFlowTransfor());
							}
						}
								
						// When nothing matches, or the match has no ID, a synthetic branch gets
						// the ID 'larger@smaller@no', ordered by String.compareTo, so both ends of
						// one circuit produce the same key. Nodes 'A' and 'B' with circuit 1 give
						// 'B@A@1' from either side, stored under 'B@A@1:'.
						if(transformerBranch==null||transformerBranch.getID()==null){
							flowBranch = new FlowBranch();
							flowBranch.setAlias("");
							flowBranch.setType(branchType);
							flowBranch.setArea("");
							if(nodeID.compareTo(subNodeID)>0){
								flowBranch.setID(new StringBuilder(String.valueOf(nodeID)).append("@")
										.append(subNodeID).append("@")
										.append(subBranch.getNo()).toString());
							}else{
								flowBranch.setID(new StringBuilder(String.valueOf(subNodeID)).append("@")
										.append(nodeID).append("@")
										.append(subBranch.getNo()).toString());
							}
							flowBranch.setVoltageLevel(branch.getVoltageLevel());
							flowBranch.setVoltage(branch.getVoltage());
							flowBranch.setName("");
							flowBranch.setBusBegin("");
							flowBranch.setBusEnd("");
							flowBranch.setNo(subBranch.getNo());
							flowBranch.setNodeBegin(branch.getNodeBegin());
							flowBranch.setNodeEnd(subBranch.getNodeBegin());
							flowBranch.setVoltageLevel2(subBranch.getVoltageLevel());
							flowBranch.setVoltage2(subBranch.getVoltage());
							flowBranch.setFlowBeginMW(subBranch.getFlowBeginMW());
							flowBranch.setFlowBeginMVAr(subBranch.getFlowBeginMVAr());
							flowBranch.setFlowBeingCom(subBranch.getFlowBeingCom());
							flowBranch.setFlowLossMW(subBranch.getFlowLossMW());
							flowBranch.setFlowLossMVAr(subBranch.getFlowLossMVAr());
							// The first sighting of a key is stored as it is, and a later one goes
							// to mergeBranch. The stored entry is never replaced, so a third
							// sighting merges against the first again.
							if(!branchMap.containsKey(flowBranch.getID()+":"+flowBranch.getName())){
								branchMap.put(flowBranch.getID()+":"+flowBranch.getName(),flowBranch);
							}else{
								branchMap = mergeBranch(branchMap,flowBranch);
							}
						}else{
							// The matched reference copy receives the flows on the begin side when
							// this bus is its begin node, and otherwise on the end side, where the
							// bus voltage also becomes voltage2.
							if(transformerBranch.getNodeBegin().equals(branch.getNodeBegin())){
								transformerBranch.setFlowBeginMW(subBranch.getFlowBeginMW());
								transformerBranch.setFlowBeginMVAr(subBranch.getFlowBeginMVAr());
								transformerBranch.setFlowBeingCom(subBranch.getFlowBeingCom());
							}else{
								transformerBranch.setVoltage2(branch.getVoltage());
								transformerBranch.setFlowEndMW(subBranch.getFlowBeginMW());
								transformerBranch.setFlowEndMVAr(subBranch.getFlowBeginMVAr());
								transformerBranch.setFlowEndCom(subBranch.getFlowBeingCom());
							}
							transformerBranch.setFlowLossMW(subBranch.getFlowLossMW());
							transformerBranch.setFlowLossMVAr(subBranch.getFlowLossMVAr());
							if(!branchMap.containsKey(transformerBranch.getID()+":"+transformerBranch.getName())){
								branchMap.put(transformerBranch.getID()+":"+transformerBranch.getName(),transformerBranch);
							}else{
								branchMap = mergeBranch(branchMap,transformerBranch);
							}
						}
					}
					// Removing the buffer lets the next bus start a new group. A flush when no
					// buffer exists does nothing.
					branchMap.remove("Branch");
				}
			}else if(substringChars(0, 4, lineArray).trim().length() > 0){
					//母线信息
					FlowBranch bus = new FlowBranch();
					// The bus name comes from raw columns 0 to 8. Voltage level and voltage are
					// both read from the same shifted columns, 8 to 13.
					String nodeID = strLine.subSequence(0, 8).toString().trim();
					int b = (nodeID.getBytes().length - nodeID.length());

					bus.setNodeBegin(substringChars(0, 8 - b,lineArray).trim());
					bus.setVoltageLevel(substringChars(8 - b, 13 - b,lineArray).trim());
					bus.setVoltage(parseFloatChars(8 - b, 13 - b,lineArray));
					
					if(branchMap.containsKey("Branch")){
						List l = (ArrayList) branchMap.get("Branch");
						l.add(bus);
					}else{
						List l = new ArrayList();
						l.add(bus);
						branchMap.put("Branch", l);
					}
				
			}else if (substringChars(0, 10, lineArray).trim().length() > 0){
					// A branch row holds the far node name in columns 6 to 15 and the circuit
					// number in columns 21 to 25, with a blank number meaning 1. A '/' at column
					// 109 marks a two-voltage row whose voltages sit in columns 104 to 108 and 110
					// to 114. Otherwise columns 107 to 111 hold the charging flow.
					flowBranch = new FlowBranch();
					String nodeID = strLine.subSequence(6, 15).toString().trim();
					int b = (nodeID.getBytes().length - nodeID.length());
					
					flowBranch.setNodeBegin(substringChars(6, 15-b,lineArray).
							trim());
					flowBranch.setVoltageLevel(substringChars(16-b, 20-b, lineArray).trim());// 电压等级
					flowBranch.setVoltage(parseFloatChars(16-b, 20-b, lineArray));
					if (substringChars(21-b, 25-b, lineArray).trim().equals("")) {
						flowBranch.setNo(1);
					}else{
						flowBranch.setNo(Integer.parseInt(substringChars(21-b, 25-b, lineArray).trim()));	
					}
					flowBranch.setFlowBeginMW((parseFloatChars(38-b, 43-b, lineArray)));
					flowBranch.setFlowBeginMVAr(parseFloatChars(55-b, 59-b,lineArray));
					flowBranch.setFlowLossMW(parseFloatChars(70-b, 74-b,lineArray));
					flowBranch.setFlowLossMVAr(parseFloatChars(86-b, 90-b, lineArray));
					
					if(substringChars(109-b, 109-b, lineArray).equals("/")){
						flowBranch.setVoltage(parseFloatChars(104-b, 108-b,lineArray));
						flowBranch.setVoltage2(parseFloatChars(110-b, 114-b,lineArray));
					}else{
						flowBranch.setFlowBeingCom(parseFloatChars(107-b, 111-b,lineArray));
					}
					if(branchMap.containsKey("Branch")){
						List l = (ArrayList) branchMap.get("Branch");
						l.add(flowBranch);
					}else{
						List l = new ArrayList();
						l.add(flowBranch);
						branchMap.put("Branch", l);
					}
				}
			}
		}
		return branchMap;
	}
	/**
	 * Every occurrence of each of the nine labels is replaced with eight spaces. Text without them
	 * is returned unchanged.
	 */
	private static String stripUnits(String str){
		String result = str;
		List units = new ArrayList();
		units.add("线路有功");
		units.add("线路无功");
		units.add("有功损耗");
		units.add("无功损耗");
		units.add("有功出力");
		units.add("无功出力");
		units.add("有功负荷");
		units.add("无功负荷");
		units.add("充电功率");
		for (String s : ((List<String>) units)) {
			if(result.contains(s)){
				result = result.replace(s, "        ");
			}
		}
		return result;
	}
	/**
	 * Combines a repeat sighting with the entry stored under the same ID:name key. A stored type
	 * of '20144' yields a FlowLineResult of type '20148'; any other type yields a
	 * FlowTransFormerResult that keeps the stored type. The result is appended to that list in the
	 * same map. Losses come from the stored copy alone.
	 */
	private static Map mergeBranch(Map map,FlowBranch branch){
		if(branch.getID()==null){
			return map;
		}
		FlowBranch mergeBranch = (FlowBranch) map.get(branch.getID()+":"+branch.getName());
		if(mergeBranch.getType().equals("20144")){
			FlowLineResult result = new FlowLineResult();
			result.setID(mergeBranch.getID());
			result.setAlias(mergeBranch.getAlias());
			result.setType("20148");
			result.setArea(mergeBranch.getArea());
			result.setID(mergeBranch.getID());
			result.setVoltageLevel(mergeBranch.getVoltageLevel());
			result.setVoltage(mergeBranch.getVoltage());
			result.setName(mergeBranch.getName());
			result.setBusBegin(mergeBranch.getBusBegin());
			result.setBusEnd(mergeBranch.getBusEnd());
			result.setNodeBegin(mergeBranch.getNodeBegin());
			result.setNodeEnd(mergeBranch.getNodeEnd());
			result.setCalTime(mergeBranch.getCalTime());
			result.setStationBegin(mergeBranch.getStationBegin());
			result.setStationEnd(mergeBranch.getStationEnd());
			result.setMaximumLoadCurrent(mergeBranch.getMaximumLoadCurrent());
			// When both copies share a begin node, flows are summed side by side; otherwise they
			// are crossed. For example, a stored A-side copy with begin 50 MW and a B-side
			// synthetic copy with begin −48 MW give begin 50 + 0 and end 0 + (−48).
			if(mergeBranch.getNodeBegin().equals(branch.getNodeBegin())){
				result.setFlowBeginMW(mergeBranch.getFlowBeginMW()+branch.getFlowBeginMW());
				result.setFlowBeginMVAr(mergeBranch.getFlowBeginMVAr()+branch.getFlowBeginMVAr());
				result.setFlowEndMW( mergeBranch.getFlowEndMW()+ branch.getFlowEndMW());
				result.setFlowEndMVAr(mergeBranch.getFlowEndMVAr()+branch.getFlowEndMVAr());
				result.setFlowBeingCom(mergeBranch.getFlowBeingCom()+branch.getFlowBeingCom());
				result.setFlowEndCom(mergeBranch.getFlowEndCom()+branch.getFlowEndCom());
			}else{
				result.setFlowBeginMW(mergeBranch.getFlowBeginMW()+ branch.getFlowEndMW());
				result.setFlowBeginMVAr(mergeBranch.getFlowBeginMVAr()+branch.getFlowEndMVAr());
				result.setFlowEndMW(mergeBranch.getFlowEndMW()+branch.getFlowBeginMW());
				result.setFlowEndMVAr(mergeBranch.getFlowEndMVAr()+branch.getFlowBeginMVAr());
				result.setFlowBeingCom(mergeBranch.getFlowBeingCom()+branch.getFlowEndCom());
				result.setFlowEndCom(mergeBranch.getFlowEndCom()+branch.getFlowBeingCom());
			}
			result.setFlowLossMW(mergeBranch.getFlowLossMW());
			result.setFlowLossMVAr(mergeBranch.getFlowLossMVAr());
			if(map.containsKey("FlowLine")){
				List l = (List) map.get("FlowLine");
				l.add(result);
			}else{
				List l = new ArrayList();
				l.add(result);
				map.put("FlowLine", l);
			}
			
		}else{
			FlowTransFormerResult result = new FlowTransFormerResult();
			result.setAlias(mergeBranch.getAlias());
			result.setArea(mergeBranch.getArea());
			result.setID(mergeBranch.getID());
			result.setType(mergeBranch.getType());
			result.setVoltageLevel(mergeBranch.getVoltageLevel());
			result.setVoltage(mergeBranch.getVoltage());
			result.setVoltageLevel2(mergeBranch.getVoltageLevel2());
			result.setVoltage2(mergeBranch.getVoltage2());
			result.setName(mergeBranch.getName());
			result.setBusBegin(mergeBranch.getBusBegin());
			result.setBusEnd(mergeBranch.getBusEnd());
			result.setNodeBegin(mergeBranch.getNodeBegin());
			result.setNodeEnd(mergeBranch.getNodeEnd());
			result.setCalTime(mergeBranch.getCalTime());
			result.setStation(mergeBranch.getStationBegin());
			result.setRatedMVA(mergeBranch.getRatedMVA());
			if(mergeBranch.getNodeBegin().equals(branch.getNodeBegin())){
				result.setFlowBeginMW( mergeBranch.getFlowBeginMW()+ branch.getFlowBeginMW());
				result.setFlowBeginMVAr(mergeBranch.getFlowBeginMVAr()+branch.getFlowBeginMVAr());
				result.setFlowEndMW( mergeBranch.getFlowEndMW()+ branch.getFlowEndMW());
				result.setFlowEndMVAr(mergeBranch.getFlowEndMVAr()+branch.getFlowEndMVAr());
			}else{
				result.setFlowBeginMW( mergeBranch.getFlowBeginMW()+ branch.getFlowEndMW());
				result.setFlowBeginMVAr(mergeBranch.getFlowBeginMVAr()+branch.getFlowEndMVAr());
				result.setFlowEndMW( mergeBranch.getFlowEndMW()+ branch.getFlowBeginMW());
				result.setFlowEndMVAr(mergeBranch.getFlowEndMVAr()+branch.getFlowBeginMVAr());
			}
			result.setFlowLossMW(mergeBranch.getFlowLossMW());
			result.setFlowLossMVAr(mergeBranch.getFlowLossMVAr());
			
			if(map.containsKey("FlowTransFormer")){
				List l = (List) map.get("FlowTransFormer");
				l.add(result);
			}else{
				List l = new ArrayList();
				l.add(result);
				map.put("FlowTransFormer", l);
			}
			
		}
		return map;
	}
	/**
	 * Matches a row in either direction. The first match wins, and rows whose node ends are null
	 * never match, because equals(null) is false.
	 */
	private static FlowBranch findBranch(String nodeID,String subNodeID,List branchs){
		Iterator i = branchs.iterator();
		while(i.hasNext()){
			FlowBranch branch = (FlowBranch) i.next();
			if((nodeID.equals(branch.getNodeBegin())&&subNodeID.equals(branch.getNodeEnd()))
					||(subNodeID.equals(branch.getNodeBegin())&&nodeID.equals(branch.getNodeEnd()))){
				return branch;
			}
		}
		return null;
	}
	/**
	 * Searches the reference lines for either direction and copies the first match into a
	 * FlowBranch typed '20144', using density as the maximum load current. Returns null when no
	 * line joins the two nodes.
	 */
	private static FlowBranch findLineBranch(String nodeID,String subNodeID,List flowLines){
		ProjectInfo t = null;
		FlowBranch result = new FlowBranch();
		Iterator i = flowLines.iterator();
		while(i.hasNext()){
			t = (ProjectInfo) i.next();
			if(t.nodeBegin.equals(nodeID) && t.nodeEnd.equals(subNodeID)
					||t.nodeBegin.equals(subNodeID) && t.nodeEnd.equals(nodeID)){
				
				result.setAlias(t.unitCode);
				result.setType("20144");
				result.setArea(t.areaName);
				result.setID(t.mRID);
				result.setVoltageLevel(t.voltageLevel);
				result.setVoltage(t.nomkV);
				result.setName(t.unitCode);
				result.setBusBegin(t.busBegin);
				result.setBusEnd(t.busEnd);
				result.setNodeBegin(t.nodeBegin);
				result.setNodeEnd(t.nodeEnd);
				result.setCalTime(t.calTime);
				result.setStationBegin(t.startSt);
				result.setStationEnd(t.endSt);
				result.setMaximumLoadCurrent(t.density);
				return result;
			}
		}
		return null;
	}
	/**
	 * 查找两节点间的变压器
	 * @param nodeID
	 * @param subNodeID
	 * @param flowTransFormers
	 * @return
	 */
	private static FlowBranch findTransformerBranch(String nodeID,String subNodeID,List flowTransFormers){
		// Follows the same undirected first-match rule. The type comes from the reference's model
		// field and the station from zone, and null is returned when no transformer joins the
		// nodes.
		Iterator i = flowTransFormers.iterator();
		FlowBranch transfor = null;
		while(i.hasNext()){
			DeviceInfo t = (DeviceInfo) i.next();
			if(t.nodeBegin.equals(nodeID) && t.nodeEnd.equals(subNodeID)
					||t.nodeBegin.equals(subNodeID) && t.nodeEnd.equals(nodeID)){
				transfor = new FlowBranch();
				transfor.setAlias(t.alias);
				transfor.setArea(t.region);
				transfor.setID(t.mRID);
				transfor.setType(t.model);
				transfor.setVoltageLevel(t.voltageLevel);
				transfor.setVoltage(t.voltage);
				transfor.setVoltageLevel2(t.voltageLevel2);
				transfor.setVoltage2(t.voltage2);
				transfor.setName(t.name);
				transfor.setBusBegin(t.busBegin);
				transfor.setBusEnd(t.busEnd);
				transfor.setNodeBegin(t.nodeBegin);
				transfor.setNodeEnd(t.nodeEnd);
				transfor.setCalTime(t.calTime);
				transfor.setStationBegin(t.zone);
				transfor.setIndex1(t.index);
				transfor.setRatedMVA(t.ratedMVA);
				break;
			}
		}
		return transfor;
	}
	
	/**
	 * Applies the same reference-node lookup as parseNodeLine but keeps the given ID. With no
	 * match, only the node name and node ID are set.
	 */
	private static FlowNodeResult createNodeResult(String nodeID,List nodes){
		FlowNodeResult n = new FlowNodeResult();
		n.setNodeName(nodeID);
		n.setNodeID(nodeID);
		Iterator i = nodes.iterator();
		while(i.hasNext()){
			MeasurementReport flowNode = (MeasurementReport) i.next();
			if(flowNode.name.equals(nodeID)){
				n.setAlias(flowNode.shortName);
				n.setArea(flowNode.areaNode);
				n.setCalTime(flowNode.calTime);
				n.setID(flowNode.mRID);
				n.setStationID(flowNode.substationId);
				n.setType(flowNode.type);
				n.setVoltageLevel(flowNode.voltageLevel);
				break;
			}
		}
		return n;
	}

	/**
	 * Returns characters start to end inclusive, so (0, 3) on 'ABCDEF' gives 'ABCD'. When the
	 * array is not longer than end it returns '' instead of throwing, so short lines read as blank
	 * columns.
	 */
	private static String substringChars(int start,int end,char[] arry){
		String result = "";
		if(arry.length>0&&arry.length>end){
			for(int i=start;i<=end;i++){
				result = result + arry[i];
			}
		}
		return result;
	}
	/**
	 * Uses the same inclusive slice and returns the parsed value. A blank slice, a too-short array
	 * or an unparsable value gives 0.
	 */
	private static float parseFloatChars(int start,int end,char[] arry){
		String result = "";
		if(arry.length>0&&arry.length>end){
			for(int i=start;i<=end;i++){
				result = result + arry[i];
			}
		}
		if(result.trim().length()>0){
			try{
				return Float.parseFloat(result);
			}catch(Exception e){
				return 0;
			}
		}else{
			return 0;
		}
	}
	
	
	/**
	 * A failure to close is printed and not rethrown, so it cannot hide an exception already
	 * propagating from a try block.
	 */
	private static void closeQuietly(FileInputStream in){
		if(in != null){
			try{
				in.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private Map readBaseVoltageFile(String fileName){
		Map dataMap = new HashMap();
		ArrayList nodes = new ArrayList();
		ArrayList lines = new ArrayList();
		ArrayList transformers = new ArrayList();
		Map baseVoltages = new HashMap();
		
		try {
			FileInputStream fileinputstream = new FileInputStream(fileName);
			
		    String encoding = "GBK";
		    InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream, encoding);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			String strLine = "";
			int flag = 0;
			while ((strLine = bufferedreader.readLine()) != null){
				if (strLine.equals("<cim:Company>")){
					flag = 1;
				} else if (strLine.equals("<cim:SubControlArea>")){
					flag = 2;
				}  else if (strLine.equals("<BasePower>")){
					flag = 3;
				} else if (strLine.equals("<BaseVoltage>")){
					flag = 18;
				} else if (strLine.equals("<cim:CalTime>")){
					flag = 5;
				} else if (strLine.equals("<Line>")){
					flag = 6;// 线路数据
				} else if (strLine.equals("<Transformer>")){
					flag = 7;// 变压器数据
				}else if (strLine.equals("<Node>")){
					flag = 8;
				}else if (strLine.contains("<!Type")){
					flag = 11;
					dataMap = setTitle(strLine);
				}
				switch (flag){
				case 3:
					Float s0 = setBasePower(strLine);//取出basePower;
					if(s0>0){
						dataMap.put("BasePower", s0);
					}
					break;
				case 5:
					//  取出calTime;
					setCalTime(strLine);					
					break;	
				case 6:
					// 线路数据
					lines = parseProjectLine(strLine, lines);
					break;
				case 7:
					// 变压器
					transformers = parseDeviceLine(strLine,transformers);
					break;
				case 8:
					nodes = parseReportLine(strLine,nodes);
					break;
				case 18:
					// 电压等级
					baseVoltages = parseBaseVoltageLine(strLine,baseVoltages);
					break;
				}
			}
			bufferedreader.close();
			dataMap.put(MeasurementReport.class.getName(), nodes);
			dataMap.put(DeviceInfo.class.getName(), transformers);
			dataMap.put(ProjectInfo.class.getName(), lines);
			dataMap.put(BaseVoltage.class.getName(), baseVoltages);
		} catch (Exception e){
			e.printStackTrace();
			return dataMap;
		}
		return dataMap;
	}
	/**
	 * Needs six fields, all parsed with Float.parseFloat except the first two. The first row for
	 * an mRID is kept and later duplicates are dropped. The parameter shadows the field of the
	 * same name, so only the passed map changes.
	 */
	private static Map parseBaseVoltageLine(String strLine,Map baseVoltageMap){
		if (strLine.contains("#")) {
			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			BaseVoltage baseVol = new  BaseVoltage();
			baseVol.setMRID(temp[0]);
			
			baseVol.setName(temp[1]);
			baseVol.setNomkV(Float.parseFloat(temp[2]));
			baseVol.setBasePower(Float.parseFloat(temp[3]));
			baseVol.setMaxVoltage(Float.parseFloat(temp[4]));
			baseVol.setMinVoltage(Float.parseFloat(temp[5]));
			if(!baseVoltageMap.containsKey(baseVol.getMRID())){
				baseVoltageMap.put(baseVol.getMRID(), baseVol);
			}
		}
		return baseVoltageMap;
	}

	/**
	 * 文件标头处理
	 * @param strLine
	 * 			行读取数据
	 * @return Type、CASEID、Time
	 */
	private HashMap setTitle(String strLine) {
		HashMap dataMap = new HashMap();
		if (strLine.contains("<!Type")){
			// substring(1) drops the first character. Each four-space-separated field is then
			// split on '=' and its second part kept, so 'Type=X' yields X. A field without '='
			// throws, and text after a second '=' is cut off.
			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			
			String type = temp[0].split("=")[1];

			String caseID = temp[1].split("=")[1];
			
			String time = temp[2].split("=")[1];
			
			dataMap.put("Type", type);
			dataMap.put("CASEID", caseID);
			dataMap.put("Time", time);
		}
		return dataMap;
	}
	
	/**
	 * Needs 15 fields. All numbers go through Float.parseFloat, so a blank field throws. Fields 8
	 * and 9 fill plotMin and plotMax.
	 */
	private static ArrayList parseReportLine(String strLine,
			ArrayList Stations) {
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			MeasurementReport station = new MeasurementReport();
			station.name = temp[0];
			station.shortName = temp[1];
			station.areaNode = temp[2];
			station.type = Integer.parseInt(temp[3]);
			station.substationId = temp[4];
			station.voltageLevel = temp[5];
			
			station.voltageAmplitudePU = Float.parseFloat(temp[6]);
			station.voltageAngle = Float.parseFloat(temp[7]);
			station.plotMin = Float.parseFloat(temp[8]);
			station.plotMax = Float.parseFloat(temp[9]);
			station.generatorMwPu = Float.parseFloat(temp[10]);
			station.generatorMvarPu = Float.parseFloat(temp[11]);
			station.loadMwPu = Float.parseFloat(temp[12]);
			station.loadMvarPu = Float.parseFloat(temp[13]);
			station.compensatorMvarPu = Float.parseFloat(temp[14]);

			Stations.add(station);
		}
		return Stations;
	}
	/**
	 * Needs 16 fields. No mRID is read, so these records carry none, and count and total must be
	 * integers.
	 */
	private static ArrayList parseDeviceLine(String strLine,
			ArrayList measureTalbes) {
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			DeviceInfo measureTable = new  DeviceInfo();
			
			measureTable.name = temp[0];
			measureTable.zone = temp[1];
			measureTable.voltageLevel = temp[2];
			measureTable.voltageLevel2 = temp[3];
			measureTable.nodeBegin = temp[4];
			measureTable.nodeEnd = temp[5];
			measureTable.busBegin = temp[6];
			measureTable.busEnd = temp[7];
			measureTable.count = Integer.parseInt(temp[8]);
			measureTable.total = Integer.parseInt(temp[9]);
			measureTable.ratedMVA_PU = Float.parseFloat(temp[10]);
			measureTable.rPU = Float.parseFloat(temp[11]);
			measureTable.xPU = Float.parseFloat(temp[12]);
			measureTable.bchPU = Float.parseFloat(temp[13]);
			measureTable.gchPU = Float.parseFloat(temp[14]);
			measureTable.ratio = Float.parseFloat(temp[15]);
			
			measureTalbes.add(measureTable);
		}
		return measureTalbes;
	}
	
	
	/**
	 * Needs 14 fields, with integer pass and fail counts in fields 8 and 9.
	 */
	private static ArrayList parseProjectLine(String strLine,
			ArrayList projects) {
		if (strLine.contains("#")) {

			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			ProjectInfo projectInfo = new  ProjectInfo();
			
			projectInfo.unitCode = temp[0];
			projectInfo.voltageLevel = temp[1];
			projectInfo.startSt = temp[2];
			projectInfo.endSt = temp[3];
			projectInfo.nodeBegin = temp[4];
			projectInfo.nodeEnd = temp[5];
			projectInfo.busBegin = temp[6];
			projectInfo.busEnd = temp[7];
			projectInfo.passCount = Integer.parseInt(temp[8]);
			projectInfo.failCount = Integer.parseInt(temp[9]);
			projectInfo.rPu = Float.parseFloat(temp[10]);
			projectInfo.xPu = Float.parseFloat(temp[11]);
			projectInfo.bchPu = Float.parseFloat(temp[12]);
			projectInfo.capacityPu = Float.parseFloat(temp[13]);
			
			projects.add(projectInfo);
		}
		return projects;
	}

	// Replaces each matched line result with results computed from its grouped lines.
	private List splitFlowLines(List lineResults, Map lineGroups, FlowResult flowResult) {
		// Group keys have the form 'node,node' and match in either order. Each key replaces at
		// most one result, because the loop breaks after the removal. The new results go to the
		// end of the list, where a later key can match them as well.
		if (lineGroups != null) {
			for (String key : (Set<String>) lineGroups.keySet()) {
				for (int i = 0; i < lineResults.size(); i++) {
					FlowLineResult line = (FlowLineResult) lineResults.get(i);
					String nodeBegin = line.getNodeBegin();
					String nodeEnd = line.getNodeEnd();
					if (key.equals(nodeBegin + "," + nodeEnd)
							|| key.equals(nodeEnd + "," + nodeBegin)) {
						List group = (List) lineGroups.get(key);
						lineResults.remove(i);
						lineResults.addAll(buildLineResults(group, flowResult));
						break;
					}
				}
			}
			return lineResults;
		}
		return lineResults;
	}

	/**
	 * Each grouped line becomes its own result. Per-unit voltage and angle of both nodes come from
	 * the node results, so a node without a result throws NullPointerException. Flows at each end
	 * use the line's series r and x plus that node's summed shunt g and b. Loss is the absolute
	 * difference between the begin and end flows.
	 */
	private List buildLineResults(List lines, FlowResult flowResult) {
		List results = new ArrayList();
		for (int i = 0; i < lines.size(); i++) {
			ProjectInfo line = (ProjectInfo) lines.get(i);
			FlowLineResult result = new FlowLineResult();
			result.setID(line.mRID);
			result.setAlias(line.unitCode);
			result.setType("20144");
			result.setArea(line.areaName);
			result.setID(line.mRID);
			result.setVoltageLevel(line.voltageLevel);
			result.setVoltage(line.nomkV);
			result.setName(line.unitCode);
			result.setBusBegin(line.busBegin);
			result.setBusEnd(line.busEnd);
			result.setNodeBegin(line.nodeBegin);
			result.setNodeEnd(line.nodeEnd);
			result.setCalTime(line.calTime);
			result.setStationBegin(line.startSt);
			result.setStationEnd(line.endSt);
			FlowNodeResult beginNode = findNodeResult(line.nodeBegin, flowResult.getFlowNodeResults());
			FlowNodeResult endNode = findNodeResult(line.nodeEnd, flowResult.getFlowNodeResults());
			float beginVoltage = beginNode.getVoltageAmplitude_PU();
			float endVoltage = endNode.getVoltageAmplitude_PU();
			float beginAngle = beginNode.getVoltageAngle();
			float endAngle = endNode.getVoltageAngle();
			Map beginAdmittance = getNodeAdmittance(line.nodeBegin, flowResult);
			// rPu and xPu are passed as the series r and x, and bchPu as the line's
			// charging susceptance.
			float beginG = (Float) beginAdmittance.get("g");
			float beginB = (Float) beginAdmittance.get("b");
			result.setFlowBeginMW(calcActivePower(beginVoltage, endVoltage, line.rPu, line.xPu, beginG,
					beginAngle - endAngle, true));
			result.setFlowBeginMVAr(calcReactivePower(beginVoltage, endVoltage, line.rPu, line.xPu, beginB,
					beginAngle - endAngle, true));
			// Charging power at each end is −bchPu·V² at that end's per-unit voltage.
			result.setFlowBeingCom(calcChargingPower(beginVoltage, line.bchPu));
			Map endAdmittance = getNodeAdmittance(line.nodeEnd, flowResult);
			float endG = (Float) endAdmittance.get("g");
			float endB = (Float) endAdmittance.get("b");
			result.setFlowEndMW(calcActivePower(beginVoltage, endVoltage, line.rPu, line.xPu, endG,
					beginAngle - endAngle, false));
			result.setFlowEndMVAr(calcReactivePower(beginVoltage, endVoltage, line.rPu, line.xPu, endB,
					beginAngle - endAngle, false));
			result.setFlowEndCom(calcChargingPower(endVoltage, line.bchPu));
			result.setFlowLossMW(Math.abs(result.getFlowBeginMW() - result.getFlowEndMW()));
			result.setFlowLossMVAr(Math.abs(result.getFlowBeginMVAr() - result.getFlowEndMVAr()));
			results.add(result);
		}
		return results;
	}

	// Replaces each matched transformer result with results computed from its grouped transformers.
	private List splitFlowTransformers(List transformerResults, Map transformerGroups, FlowResult flowResult) {
		// Follows the same key matching and one-replacement-per-key rule as splitFlowLines. A null
		// group map returns the list unchanged.
		if (transformerGroups != null) {
			for (String key : (Set<String>) transformerGroups.keySet()) {
				for (int i = 0; i < transformerResults.size(); i++) {
					FlowTransFormerResult transfor = (FlowTransFormerResult) transformerResults.get(i);
					String nodeBegin = transfor.getNodeBegin();
					String nodeEnd = transfor.getNodeEnd();
					if (key.equals(nodeBegin + "," + nodeEnd)
							|| key.equals(nodeEnd + "," + nodeBegin)) {
						List group = (List) transformerGroups.get(key);
						transformerResults.remove(i);
						transformerResults.addAll(buildTransformerResults(group, flowResult));
						break;
					}
				}
			}
			return transformerResults;
		}
		return transformerResults;
	}

	/**
	 * Uses the same per-end calculation as buildLineResults, with the transformer's rPU and xPU
	 * and no charging terms.
	 */
	private List buildTransformerResults(List transformers, FlowResult flowResult) {
		List results = new ArrayList();
		for (int i = 0; i < transformers.size(); i++) {
			DeviceInfo transfor = (DeviceInfo) transformers.get(i);
			FlowTransFormerResult result = new FlowTransFormerResult();
			result.setAlias(transfor.alias);
			result.setArea(transfor.region);
			result.setID(transfor.mRID);
			result.setType(transfor.model);
			result.setVoltageLevel(transfor.voltageLevel);
			result.setVoltage(transfor.voltage);
			result.setVoltageLevel2(transfor.voltageLevel2);
			result.setVoltage2(transfor.voltage2);
			result.setName(transfor.name);
			result.setBusBegin(transfor.busBegin);
			result.setBusEnd(transfor.busEnd);
			result.setNodeBegin(transfor.nodeBegin);
			result.setNodeEnd(transfor.nodeEnd);
			result.setCalTime(transfor.calTime);
			result.setStation(transfor.zone);
			result.setRatedMVA(transfor.ratedMVA);
			FlowNodeResult beginNode = findNodeResult(transfor.nodeBegin, flowResult.getFlowNodeResults());
			FlowNodeResult endNode = findNodeResult(transfor.nodeEnd, flowResult.getFlowNodeResults());
			float beginVoltage = beginNode.getVoltageAmplitude_PU();
			float endVoltage = endNode.getVoltageAmplitude_PU();
			float beginAngle = beginNode.getVoltageAngle();
			float endAngle = endNode.getVoltageAngle();
			Map beginAdmittance = getNodeAdmittance(transfor.nodeBegin, flowResult);
			float beginG = (Float) beginAdmittance.get("g");
			float beginB = (Float) beginAdmittance.get("b");
			result.setFlowBeginMW(calcActivePower(beginVoltage, endVoltage, transfor.rPU, transfor.xPU, beginG,
					beginAngle - endAngle, true));
			result.setFlowBeginMVAr(calcReactivePower(beginVoltage, endVoltage, transfor.rPU, transfor.xPU,
					beginB, beginAngle - endAngle, true));
			Map endAdmittance = getNodeAdmittance(transfor.nodeEnd, flowResult);
			float endG = (Float) endAdmittance.get("g");
			float endB = (Float) endAdmittance.get("b");
			result.setFlowEndMW(calcActivePower(beginVoltage, endVoltage, transfor.rPU, transfor.xPU, endG,
					beginAngle - endAngle, false));
			result.setFlowEndMVAr(calcReactivePower(beginVoltage, endVoltage, transfor.rPU, transfor.xPU, endB,
					beginAngle - endAngle, false));
			result.setFlowLossMW(Math.abs(result.getFlowBeginMW() - result.getFlowEndMW()));
			result.setFlowLossMVAr(Math.abs(result.getFlowBeginMVAr() - result.getFlowEndMVAr()));
			results.add(result);
		}
		return results;
	}

	// Sums the admittance of all lines and transformers attached to a node; cached in lineMap.
	private Map getNodeAdmittance(String nodeID, FlowResult flowResult) {
		// A cache hit returns the same Map instance, so callers share it and must not modify it.
		// The values are boxed Floats, which callers cast.
		Map admittance = (Map) lineMap.get(nodeID);
		if (admittance == null) {
			admittance = new HashMap();
			float g = 0;
			float b = 0;
			for (ProjectInfo line : (List<ProjectInfo>) flowResult.getFlowLine()) {
				if (!line.nodeBegin.equals(nodeID)) {
					if (!line.nodeEnd.equals(nodeID)) {
						continue;
					}
				}
				// Lines add only their bchPu field to b. Transformers add gchPU to g and
				// bchPU to b.
				b += line.bchPu;
			}
			for (DeviceInfo transfor : (List<DeviceInfo>) flowResult.getFlowTransfor()) {
				if (!transfor.nodeBegin.equals(nodeID)) {
					if (!transfor.nodeEnd.equals(nodeID)) {
						continue;
					}
				}
				g += transfor.gchPU;
				b += transfor.bchPU;
			}
			admittance.put("g", g);
			admittance.put("b", b);
			lineMap.put(nodeID, admittance);
			return admittance;
		}
		return admittance;
	}

	/**
	 * Computes the real part of 1/(r + jx), r/(r²+x²). With r=0.01 and x=0.1 this gives
	 * 0.01/0.0101 ≈ 0.990, and r = 0 gives 0.
	 */
	private static float conductance(float r, float x) {
		float g = 0;
		if (r != 0) {
			g = r / (r * r + x * x);
		}
		return g;
	}

	/**
	 * Computes the imaginary part, −x/(r²+x²). The same example gives ≈ −9.90, and x = 0 gives 0.
	 */
	private static float susceptance(float r, float x) {
		float b = 0;
		if (x != 0) {
			b = -x / (r * r + x * x);
		}
		return b;
	}

	/**
	 * Converts degrees using 3.14 for π, so 30° gives 0.5233.
	 */
	private static double toRadian(float degree) {
		double radian = 0;
		if (degree != 0) {
			radian = degree / 180.0F * 3.14;
		}
		return radian;
	}

	/**
	 * At the begin end, P = −Vi²(gij − g) + ViVj(gij·cosθ + bij·sinθ), where θ is the begin angle
	 * minus the end angle. The end side uses Vj² and flips the sign of the sine term. With
	 * Vi=Vj=1, θ=0, r=0.01, x=0.1 and g=0, P = −0.990 + 0.990 = 0.
	 */
	private float calcActivePower(float beginVoltage, float endVoltage, float r, float x, float g, float angle,
			boolean atBegin) {
		double radian = toRadian(angle);
		double cos = Math.cos(radian);
		double sin = Math.sin(radian);
		float gij = conductance(r, x);
		float bij = susceptance(r, x);
		float power;
		if (atBegin) {
			power = (float) (-(beginVoltage * beginVoltage) * (gij - g)
					+ beginVoltage * endVoltage * (gij * cos + bij * sin));
		} else {
			power = (float) (-(endVoltage * endVoltage) * (gij - g)
					+ beginVoltage * endVoltage * (gij * cos - bij * sin));
		}
		return power;
	}

	/**
	 * At the begin end, Q = −ViVj(bij·cosθ − gij·sinθ) + Vi²(bij − b). The end side flips the sign
	 * of the sine term and uses Vj².
	 */
	private float calcReactivePower(float beginVoltage, float endVoltage, float r, float x, float b, float angle,
			boolean atBegin) {
		double radian = toRadian(angle);
		double cos = Math.cos(radian);
		double sin = Math.sin(radian);
		float gij = conductance(r, x);
		float bij = susceptance(r, x);
		float power;
		if (atBegin) {
			power = (float) (-(beginVoltage * endVoltage) * (bij * cos - gij * sin)
					+ beginVoltage * beginVoltage * (bij - b));
		} else {
			power = (float) (-(beginVoltage * endVoltage) * (bij * cos + gij * sin)
					+ endVoltage * endVoltage * (bij - b));
		}
		return power;
	}

	/**
	 * Returns −b·V², so b=0.05 at V=1.02 gives −0.05202.
	 */
	private static float calcChargingPower(float voltage, float b) {
		float power;
		return power = -b * (voltage * voltage);
	}

	/**
	 * Returns the first node result whose ID equals nodeID, or null. Both build methods
	 * dereference the result without checking it.
	 */
	private static FlowNodeResult findNodeResult(String nodeID, List nodes) {
		Iterator i = nodes.iterator();
		while (i.hasNext()) {
			FlowNodeResult node = (FlowNodeResult) i.next();
			if (nodeID.equals(node.getNodeID())) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * 读取BPA文件
	 * @param fileName
	 * @return
	 */
	public final Map readBpaFile(String fileName){
		Map allResult = new HashMap();
		Map tempLines = new HashMap();
		Map tempNodes = new HashMap();
		ArrayList lines = new ArrayList();
		Map tempTrans = new HashMap();
		Map tempLinePlus = new HashMap();
		ArrayList baseVoltages = new ArrayList();
		CalibrationRecord summary = new CalibrationRecord();
		ArrayList nodes = new ArrayList();
		ArrayList transformers = new ArrayList();
		summary.tolerance = 0.001F;
		Float basePowerValue = 100F;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		summary.calTime = date;
		summary.maxIterations = 15;
		summary.basePower = basePowerValue;
		summary.temperature = 20F;
		
		ArrayList partitionList = new ArrayList();
		String partition = "1";
		FileInputStream fileinputstream = null;
		try {
			File file = new File(fileName);
			String encoding = Tools.getFileEncoding(file);
			
			fileinputstream = new FileInputStream(fileName);
		    InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream, encoding);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			String strLine = "";
			int flag = 0;
			while ((strLine = bufferedreader.readLine()) != null){
				// '.子' is tested before the plain '.' check, because that head also contains a
				// dot. The 'L+' head differs from 'L', so it reaches its own branch.
				if (strLine.trim().length()>2) {
					String head = strLine.substring(0, 2).trim();
					if (head.equals("(")) {
						flag = 11;
					}else if (head.equals("/")) {
						flag = 13;
					}else if (head.equals(">")) {
						flag = 3;
					}else if (head.contains(".子")) {
						flag = 23;
					}else if (head.contains(".")) {
						flag = 14;
					} else if (head.equals("L")) {
						flag = 15;
					}else if (head.equals("T")){
						flag = 16;
					}else if (head.equals("B")||head.equals("BS")
								||head.equals("BE")||head.equals("BQ")){
						flag = 17;
					}else if (head.equals("L+")){
						flag = 20;
					}else if (head.equals("E")){
						flag = 21;
					}
					switch (flag){
					case 3:
						// A result of 0 or below is neither stored in the map nor used as the
						// divisor of later cards.
						if(setBasePower(strLine)>0){
							basePowerValue = setBasePower(strLine);
							allResult.put("BasePower", basePowerValue);
						}
						break;
					case 5:
						//  取出calTime;
						setCalTime(strLine);					
						break;	
					case 13:
						summary = parseBaseLine(strLine,summary);
						break;
					case 15:
						tempLines = parseBpaLine(strLine,tempLines,partition);
						break;
					case 16:
						// The divisor is read when each card is parsed, so a '>' base card affects
						// only the cards after it. Earlier cards keep the default 100.
						tempTrans = parseBpaTransformer(strLine,tempTrans,basePowerValue.floatValue(),partition);
						break;
					case 17:
						tempNodes = parseBpaBranch(strLine,tempNodes,basePowerValue.floatValue(),partition);
						break;
					case 18:
						// 电压等级
						baseVoltages = parseBaseVoltageEntry(strLine,baseVoltages);
						break;
					case 20:
						tempLinePlus = parseBpaLinePlus(strLine,tempLinePlus,basePowerValue.floatValue(),partition);
						break;
					case 21:
						tempLines = parseBpaEntry(strLine,tempLines,partition);
						break;
					case 23:
						// The returned name becomes the partition for every following card. An
						// empty name, or one already listed, is printed instead of added.
						partition = setBPAArea(strLine);
						if(!"".equals(partition) && !partitionList.contains(partition)){
							partitionList.add(partition);
							break;
						}
						System.out.println(strLine);
						break;
					}
				}else{
					flag = 22;
				}
			}
			bufferedreader.close();
			
			// With no subnetwork names collected, the current partition value is used, which is
			// '1' unless a subnetwork card changed it.
			if(partitionList.size()==0){
				partitionList.add(partition);
			}
			// The locals nodes, transformers and lines carry over between iterations. A partition
			// without one kind puts nothing for it, but its printed count repeats the previous
			// partition's.
			for(String area : (ArrayList<String>) partitionList){
				Map part = new HashMap();
				if(tempNodes.containsKey(area)){
					nodes = (ArrayList) tempNodes.get(area);
					part.put(SampleRecord.class.getName(), nodes);
				}
				
				if(tempTrans.containsKey(area)){
					transformers = collectTransformers((Map)tempTrans.get(area));
					part.put(FlowTestSummary.class.getName(), transformers);
				}
				
				if(tempLines.containsKey(area)){
					lines = collectLines((Map)tempLines.get(area));
					part.put(MeasurementRecord.class.getName(), lines);
				}
				if(tempLinePlus.containsKey(area)){
					part.put("LX", (ArrayList) tempLinePlus.get(area));
				}
				// Every partition map shares the same base-voltage list and the same summary
				// object.
				part.put(BaseVoltage.class.getName(), baseVoltages);
				part.put(CalibrationRecord.class.getName(), summary);
				allResult.put(area, part);
				System.out.println("Area:"+area+"  n:"+nodes.size()+"  line:"+lines.size()+" Trans:"+transformers.size());
			}
			
			allResult.put("Area", partitionList);
		} catch (Exception e){
			e.printStackTrace();
			return allResult;
		} finally {
			closeQuietly(fileinputstream);
		}
		return allResult;
	}
	/**
	 * 取出子网名称
	 * @param line
	 * @return
	 */
	private String setBPAArea(String line){
		String area = "";
		if(line.substring(1,3).equals("子网")){
			area = line.substring(3,line.length());
		}
		return area;
	}
	
	/**
	 * Flattens the per-key lists into one list in the map's key order, keeping parallel lines as
	 * separate records.
	 */
	private static ArrayList collectLines(Map tempLines){
		ArrayList temp  = new ArrayList();
		Iterator it = tempLines.keySet().iterator();
		ArrayList t = new ArrayList();
		while(it.hasNext()){
			t = (ArrayList) tempLines.get(it.next());
			temp.addAll(t);
		}
		return temp;
	}
	
	/**
	 * Flattens the per-key transformer lists in the map's key order.
	 */
	private static ArrayList collectTransformers(Map tempTrans){
		ArrayList temp  = new ArrayList();
		Iterator it = tempTrans.keySet().iterator();
		ArrayList t = new ArrayList();
		while(it.hasNext()){
			t = (ArrayList) tempTrans.get(it.next());
			temp.addAll(t);
		}
		return temp;
	}
	
	/**
	 * 读取电压等级
	 * @param strLine
	 * @param baseVoltages
	 * @return
	 */
	private static ArrayList parseBaseVoltageEntry(String strLine,ArrayList baseVoltages){
		if (strLine.contains("#")) {
			strLine = strLine.substring(1);
			String[] temp = strLine.split("    ");
			BaseVoltage baseVol = new  BaseVoltage();
			baseVol.setName(temp[0]);
			baseVol.setNomkV(Float.parseFloat(temp[1]));
			baseVol.setBasePower(Float.parseFloat(temp[2]));
			baseVol.setMaxVoltage(Float.parseFloat(temp[3]));
			baseVol.setMinVoltage(Float.parseFloat(temp[4]));
			baseVoltages.add(baseVol);
		}
		return baseVoltages;
	}
	
	/**
	 * 变压器（T）行
	 * @param strLine
	 * @param transformerMap
	 * @param factor
	 * @param partition
	 * @return
	 */
	private  Map parseBpaTransformer(String strLine,Map transformerMap,float factor,String partition) {		
		if(strLine.substring(0,1).equals("T")){
			Map tempTrans = new HashMap();
			// Padding to 72 characters lets every fixed column below be sliced without running
			// past the end of a short card.
			if(strLine.length()<72){
				int l = strLine.length();
				for(int i=l;i<72;i++){
					strLine= strLine+" ";
				}
			}
			
			String tempStr = strLine.subSequence(6, 14).toString().trim();
			// offsets for double-byte characters in the node names
			int l = (tempStr.getBytes().length - tempStr.length());
			String s1 = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			
			tempStr = strLine.subSequence(19 - l, 27 - l).toString().trim();
			// l2 adds the second name's extra bytes to l, so the columns after the second name
			// shift by both names. With a two-byte charset, one such character in each name gives
			// l=1 and l2=2.
			int l2 = l + (tempStr.getBytes().length - tempStr.length());
			String s2 = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			String s3 = strLine.subSequence(31 - l2, 32 - l2).toString().trim();
			
			FlowTestSummary record = new FlowTestSummary();
			
			// A blank circuit column means a single circuit, and 1 is stored.
			if(!"".equals(s3)){
				record.channelCount = ParseUtil.parseInt(s3, 0);
			}else{
				record.channelCount = 1;
				System.out.println("~!@");
			}
			
			record.mRID = s1+","+s2;
			record.reportTitle = strLine.subSequence(6, 14 - l).toString();
			record.stationCode = strLine.subSequence(3, 5).toString();
			record.voltage = Double.parseDouble(strLine.subSequence(14-l, 18-l).toString().trim());
			record.voltage2 = Double.parseDouble(strLine.subSequence(27-l2, 31-l2).toString().trim());
			record.nodeBegin = strLine.subSequence(6, 14 - l).toString().trim();
			record.nodeEnd = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			record.rawBeginNode = strLine.subSequence(6, 14 - l).toString();
			record.rawEndNode = strLine.subSequence(19 - l, 27 - l2).toString();
			record.stateBegin = "1";
			record.stateEnd = "1";
			// Rated MVA is divided by the base power, so 180 with base 100 gives 1.8. A blank
			// field gives 0.
			record.ratedMVA_PU = Double.parseDouble(strLine.subSequence(33-l2, 37-l2).toString().trim().equals("")?"0":
					strLine.subSequence(33-l2, 37-l2).toString().trim())/factor;
			// Impedance columns carry five implied decimals when written without a point, so
			// '12345' gives 0.12345. Conductance is read from columns 50 to 56 and susceptance
			// from 56 to 62.
			record.rPU = parseScaled((strLine.subSequence(38-l2, 44-l2).toString().trim().equals("")?"0":
				strLine.subSequence(38-l2, 44-l2).toString().trim()),5);
			record.xPU = parseScaled((strLine.subSequence(44-l2, 50-l2).toString().trim().equals("")?"0":
				strLine.subSequence(44-l2, 50-l2).toString().trim()),5);
			record.bchPU = parseScaled((strLine.subSequence(56-l2, 62-l2).toString().trim().equals("")?"0":
				strLine.subSequence(56-l2, 62-l2).toString().trim()),5);
			record.gchPU = parseScaled((strLine.subSequence(50-l2, 56-l2).toString().trim().equals("")?"0":
				strLine.subSequence(50-l2, 56-l2).toString().trim()),5);
			double ratio1 = parseScaled((strLine.subSequence(62-l2, 67-l2).toString().trim().equals("")?"0":
				strLine.subSequence(62-l2, 67-l2).toString().trim()),2);
			double ratio2 = parseScaled((strLine.subSequence(67-l2, 72-l2).toString().trim().equals("")?"0":
				strLine.subSequence(67-l2, 72-l2).toString().trim()),2);
			// With taps of 230 and 121 on 220 kV and 110 kV sides, the ratio is
			// (230·110)/(121·220) ≈ 0.950. A blank second tap gives a zero divisor, and this
			// double division then yields Infinity or NaN rather than throwing.
			record.ratio = (ratio1*record.voltage2)/(ratio2*record.voltage);
			record.zeroOffset = 0.0;
			record.spanOffset = 1.1;
			record.tolerancePct = 0.9;
			record.name = "";
			record.areaName = partition;
			record.peakValue = 0.0;
			record.type = "20201";
			
			// Transformer keys keep card order, nodeBegin@nodeEnd, so parallel transformers
			// written in the same direction share one list.
			String id = new StringBuilder(
					String.valueOf(record.nodeBegin)).append("@").append(
							record.nodeEnd).toString();
			List list = new ArrayList();
			if(transformerMap.containsKey(partition)){
				tempTrans = (Map) transformerMap.get(partition);
				if(tempTrans.containsKey(id)){
					list = (ArrayList) tempTrans.get(id);
					list.add(record);
				}else{
					list.add(record);
					tempTrans.put(id, list);
				}
			}else{
				list.add(record);
				tempTrans.put(id, list);
				transformerMap.put(partition, tempTrans);
			}
		}
		
		return transformerMap;
	}
	
	/**
	 * Values written without a decimal point carry nn implied decimals, so ('12345', 5) gives
	 * 0.12345 and ('1.5', 5) stays 1.5. An empty string throws, which is why callers substitute
	 * '0'.
	 */
	private static double parseScaled(String data,Integer nn){
		double result = 0;
		if(data.contains(".")){
			result = Double.parseDouble(data);
		}else{
			result = Double.parseDouble(data)/Math.pow(10, nn);
		}
		return result;
	}
	
	/**
	 * For MVABASE, the text after '=' loses its last character, so 'MVABASE=100.' gives 100. For
	 * SOL_ITER, the comma-separated item containing NEWTON gives the iteration limit, so
	 * 'NEWTON=30' gives 30. Both can apply to one line, because the second test is a separate if.
	 */
	private static CalibrationRecord parseBaseLine(String line,CalibrationRecord summary){
		line = line.toUpperCase();
		String[] temp;
		if(line.contains("MVABASE")){
			temp = line.split("=");
			int length = temp[1].trim().length();
			float snbase= ParseUtil.parseFloat(temp[1].trim().substring(0, length-1), 0F);
			summary.basePower = snbase;
		}if(line.contains("SOL_ITER")){
			temp = line.split(",");
			for(int i = 0;i<temp.length;i++){
				if(temp[i].contains("NEWTON")){
					int iter= ParseUtil.parseInt(temp[i].split("=")[1], 0);
					summary.maxIterations = iter;
					break;
				}
			}
		}
		return summary;
	}
	/**
	 * 线路（L）行
	 * @param strLine
	 * @param tempLines
	 * @param partition
	 * @return
	 */
	private Map parseBpaLine(String strLine,Map tempLines,String partition) {

		if(strLine.subSequence(0, 1).equals("L")){
			Map tempLine = new HashMap();
			// Padding to 66 characters keeps every slice below within the string for short cards.
			if(strLine.length()<66){
				int l = strLine.length();
				for(int i=l;i<66;i++){
					strLine= strLine+" ";
				}
			}
			MeasurementRecord record = new MeasurementRecord();
			
			String tempStr = strLine.subSequence(6, 14).toString().trim();
			int l = (tempStr.getBytes().length - tempStr.length());
			String s1 = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			
			tempStr = strLine.subSequence(19 - l, 28 - l).toString().trim();
			int l2 = l + (tempStr.getBytes().length - tempStr.length());
			String s2 = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			
			String s3 = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			String s4 = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			
			record.name = "";
			// mRID keeps the names in card order, while nodeBegin and nodeEnd are sorted below.
			record.mRID = new StringBuilder(String.valueOf(s1)).append(",").append(s2).toString();
			record.startSt = "";
			record.endSt = "";
			record.areaName = partition;
			record.nomkV = Double.parseDouble(strLine.subSequence(14-l, 18-l).toString().trim());
			// The larger node name is stored first, so the same line read in either direction gets
			// the same nodeBegin@nodeEnd key.
			if(s3.compareTo(s4)>0){
				record.nodeBegin = s3;
				record.nodeEnd = s4;
			}else{
				record.nodeBegin = s4;
				record.nodeEnd = s3;
			}
			
			// A blank circuit column is read as '1'.
			record.sampleCount = ParseUtil.parseInt(strLine.subSequence(31-l2, 32-l2).toString().trim().equals("")?"1":strLine.subSequence(31-l2, 32-l2).toString().trim(), 0);
			record.rPu = parseScaled((strLine.subSequence(38-l2, 44-l2).toString().trim().equals("")?"0":
				strLine.subSequence(38-l2, 44-l2).toString().trim()),5);
			record.xPu = parseScaled((strLine.subSequence(44-l2, 50-l2).toString().trim().equals("")?"0":
				strLine.subSequence(44-l2, 50-l2).toString().trim()),5);

			record.bchPu = parseScaled((strLine.subSequence(56-l2, 62-l2).toString().trim().equals("")?"0":
				strLine.subSequence(56-l2, 62-l2).toString().trim()),5);
			// Length carries one implied decimal, so '123' gives 12.3.
			record.lineLength = parseScaled((strLine.subSequence(62-l2, 65-l2).toString().trim().equals("")?"0":
				strLine.subSequence(62-l2, 65-l2).toString().trim()),1);
			// This column is used as written, without an implied decimal point, and ratedCurrent
			// copies it.
			record.volume = Double.parseDouble(strLine.subSequence(33-l2, 37-l2).toString().trim().equals("")?"0":
				strLine.subSequence(33-l2, 37-l2).toString().trim());

			record.ratedCurrent = record.volume;
			
			record.stateBegin = "1";
			record.stateEnd = "1";
			
			// Within an existing partition, lines between the same sorted node pair share one list
			// under 'nodeBegin@nodeEnd'.
			if(tempLines.containsKey(partition)){
				tempLine = (Map) tempLines.get(partition);
				List list = new ArrayList();
				String id = new StringBuilder(
						String.valueOf(record.nodeBegin)).append("@").append(
								record.nodeEnd).toString();
				if(tempLine.containsKey(id)){
					List existing = (ArrayList) tempLine.get(id);
					existing.add(record);
				}else{
					list.add(record);
					tempLine.put(id, list);
				}
				
			}else{
				List list = new ArrayList();
				// The first line of a new partition is keyed by the names in card order, not by
				// the sorted pair.
				String id = new StringBuilder(String.valueOf(s3))
				.append("@").append(s4).toString();
				list.add(record);
				tempLine.put(id, list);
				tempLines.put(partition, tempLine);
			}
		}
		
		return tempLines;

	}
	/**
	 * 等值支路（E）行
	 * @param strLine
	 * @param tempLines
	 * @param partition
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map parseBpaEntry(String strLine,Map tempLines,String partition) {

		// Pads to 74 characters. The names are sorted into nodeBegin and nodeEnd, but the key is
		// always s3@s4 in card order. Impedance and limit columns use five implied decimals, the
		// rating column is read unscaled, and length is fixed at 0.
		if(strLine.subSequence(0, 1).equals("E")){
			if(strLine.length()<74){
				int l = strLine.length();
				for(int i=l;i<74;i++){
					strLine= strLine+" ";
				}
			}
			MeasurementRecord record = new MeasurementRecord();
			
			String s1 = strLine.subSequence(6, 13).toString().trim();
			int l = (s1.getBytes().length - s1.length());
			
			String s2 = strLine.subSequence(19 - l, 26 - l).toString().trim();
			int l2 = l + (s2.getBytes().length - s2.length());
			
			String s3 = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			String s4 = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			
			record.name = "";
			record.mRID = new StringBuilder(String.valueOf(s1)).append(",").append(s2).toString();
			record.startSt = "";
			record.endSt = "";
			record.areaName = partition;
			
			record.nomkV = Double.parseDouble(strLine.subSequence(14-l, 18-l).toString().trim());
			if(s3.compareTo(s4)>0){
				record.nodeBegin = s3;
				record.nodeEnd = s4;
			}else{
				record.nodeBegin = s4;
				record.nodeEnd = s3;
			}
			
			record.rPu = parseScaled((strLine.subSequence(38-l2, 43-l2).toString().trim().equals("")?"0":
				strLine.subSequence(38-l2, 43-l2).toString().trim()),5);
			record.xPu = parseScaled((strLine.subSequence(44-l2, 49-l2).toString().trim().equals("")?"0":
				strLine.subSequence(44-l2, 49-l2).toString().trim()),5);

			record.stdDeviation = parseScaled((strLine.subSequence(50-l2, 55-l2).toString().trim().equals("")?"0":
				strLine.subSequence(50-l2, 55-l2).toString().trim()),5);
			record.bchPu = parseScaled((strLine.subSequence(56-l2, 61-l2).toString().trim().equals("")?"0":
				strLine.subSequence(56-l2, 62-l2).toString().trim()),5);
			record.highLimit = parseScaled((strLine.subSequence(62-l2, 67-l2).toString().trim().equals("")?"0":
				strLine.subSequence(62-l2, 67-l2).toString().trim()),5);

			record.lowLimit = parseScaled((strLine.subSequence(68-l2, 73-l2).toString().trim().equals("")?"0":
				strLine.subSequence(68-l2, 73-l2).toString().trim()),5);

			record.lineLength = 0.0;
			record.volume = parseScaled((strLine.subSequence(33-l2, 36-l2).toString().trim().equals("")?"0":
				strLine.subSequence(33-l2, 36-l2).toString().trim()),0);

			record.ratedCurrent = record.volume;
			
			record.stateBegin = "1";
			record.stateEnd = "1";
			record.sampleCount = 1;
			Map tempLine = new HashMap();

			String id = new StringBuilder(String.valueOf(s3))
			.append("@").append(s4).toString();
			if(tempLines.containsKey(partition)){
				tempLine = (Map) tempLines.get(partition);
				List list = new ArrayList();
				if(tempLine.containsKey(id)){
					List existing = (ArrayList) tempLine.get(id);
					existing.add(record);
				}else{
					list.add(record);
					tempLine.put(id, list);
				}
				
			}else{
				List list = new ArrayList();
				list.add(record);
				tempLine.put(id, list);
				tempLines.put(partition, tempLine);
			}
		}
		
		return tempLines;

	}
	/**
	 * 'B' gives 1, 'BS' gives 0, and 'BE', 'BQ' and 'BC' give −1. Any other head falls back to 1.
	 */
	private static int parseBranchType(String type) {
		int result = 1;

		if ("B".equals(type)) {
			result = 1;
		} else if ("BS".equals(type)) {
			result = 0;
		} else if ("BE".equals(type) || "BQ".equals(type) || "BC".equals(type)) {
			result = -1;
		}
		return result;
	}
	/**
	 * Each L+ card becomes two node records, one per end, appended to the partition's list.
	 * Conductance columns carry four implied decimals. Susceptance carries five and is then
	 * divided by the base, so '5000' with base 100 gives 0.05/100 = 0.0005.
	 */
	private  Map parseBpaLinePlus(String strLine,Map tempLines,float factor,String partition) {
		//处理L+行
		if(strLine.subSequence(0, 2).equals("L+")){
			if(strLine.length()<66){
				int l = strLine.length();
				for(int i=l;i<66;i++){
					strLine= strLine+" ";
				}
			}
			String tempStr = strLine.subSequence(6, 13).toString().trim();
			int l = (tempStr.getBytes().length - tempStr.length());
			
			tempStr = strLine.subSequence(19 - l, 26 - l).toString().trim();
			int l2 = l + (tempStr.getBytes().length - tempStr.length());
			
			String s1 = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			String s2 = strLine.subSequence(19 - l, 27 - l2).toString().trim();
			double g1 = parseScaled((strLine.subSequence(14-l, 18-l).toString().trim().equals("")?"0":
				strLine.subSequence(14-l, 18-l).toString().trim()),4);
			double g2 = parseScaled((strLine.subSequence(27-l2, 31-l2).toString().trim().equals("")?"0":
				strLine.subSequence(27-l2, 31-l2).toString().trim()),4);
			double b1 = parseScaled((strLine.subSequence(33-l2, 38-l2).toString().trim().equals("")?"0":
				strLine.subSequence(33-l2, 38-l2).toString().trim()),5);
			double b2 = parseScaled((strLine.subSequence(43-l2, 48-l2).toString().trim().equals("")?"0":
				strLine.subSequence(43-l2, 48-l2).toString().trim()),5);

			SampleRecord tempRecord = new SampleRecord();
			tempRecord.type = 1L;
			tempRecord.nodeId = s1;
			tempRecord.name = s1;
			tempRecord.areaNode = partition;
			tempRecord.methodName = "";
			tempRecord.density = g1;
			tempRecord.voltageAmplitudePU = 0.0;
			tempRecord.voltageAngle = 0.0;
			tempRecord.compensatorMvarPu = b1/factor;
			tempRecord.maxCompensatorMvarPu = 0.0;
			tempRecord.minCompensatorMvarPu = b1/factor;
			tempRecord.locationCode = " ";
			
			SampleRecord tempRecord2 = new SampleRecord();
			tempRecord2.type = 1L;
			tempRecord2.nodeId = s2;
			tempRecord2.name = s2;
			tempRecord2.areaNode = partition;
			tempRecord2.methodName = "";
			tempRecord2.density = g2;
			tempRecord2.voltageAmplitudePU = 0.0;
			tempRecord2.voltageAngle = 0.0;
			tempRecord2.compensatorMvarPu = b2/factor;
			tempRecord2.maxCompensatorMvarPu = 0.0;
			tempRecord2.minCompensatorMvarPu = b2/factor;
			tempRecord2.locationCode = " ";
			
			List list = new ArrayList();
			if(tempLines.containsKey(partition)){
				list = (ArrayList) tempLines.get(partition);
				list.add(tempRecord);
				list.add(tempRecord2);
			}else{
				list.add(tempRecord);
				list.add(tempRecord2);
				tempLines.put(partition, list);
			}
		}
		return tempLines;
	}
	
	/**
	 * 节点（B、BS、BC、BE、BQ）
	 * @param strLine
	 * @param branchs
	 * @return
	 */
	private Map parseBpaBranch(String strLine,Map branchs,float factor,String partition) {
		
		if(strLine.subSequence(0, 1).equals("B")){
			// Padding to 65 characters lets the x and r columns up to index 65 be sliced from
			// short cards.
			if(strLine.length()<65){
				int l = strLine.length();
				for(int i=l;i<65;i++){
					strLine= strLine+" ";
				}
			}
			// A parse failure prints the trace, logs the raw card at INFO level and returns the
			// map without this record.
			try{
			String tempStr = strLine.subSequence(6, 13).toString().trim();
			int l = (tempStr.getBytes().length - tempStr.length());
			SampleRecord record = new SampleRecord();
			
			// The bus type code is stored in type, and the branches below depend on it.
			record.type = parseBranchType(strLine.subSequence(0, 2).toString().trim());
			
			record.nodeId = strLine.subSequence(6, 14 - l).toString().trim();// 节点名称
			record.operatorCode = record.nodeId;
			record.name = strLine.subSequence(6, 14 - l).toString();

			record.areaNode = partition;
			record.methodName = strLine.subSequence(3, 6).toString();

			record.density = strLine.subSequence(14-l, 18-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(14-l, 18-l).toString().trim());
			
			// x comes from columns 57 to 61 and r from 61 to 65, with three implied decimals when
			// there is no point, so '1050' gives 1.05. Blank columns keep the defaults x = 1.0 and
			// r = 0.0.
			String xStr = strLine.subSequence(57-l, 61-l).toString().trim();
			String rStr = strLine.subSequence(61-l, 65-l).toString().trim();
			double x = 1.0;
			double r = 0.0;
			if(!"".equals(xStr)){
				if(xStr.contains(".")){
					x = Double.parseDouble(xStr);
				}else{
					x = Double.parseDouble(xStr)/1000;
				}
			}
			if(!"".equals(rStr)){
				if(rStr.contains(".")){
					r = Double.parseDouble(rStr);
				}else{
					r = Double.parseDouble(rStr)/1000;
				}
			}
			
			// Type 0 stores x and r in voltageAmplitudePU and voltageAngle, with fixed 1.1 and 0.95
			// limits. Type -1 stores x in voltageAmplitudePU and r in minVoltage. Type 1 stores them
			// as maxVoltage and minVoltage and sets voltageAmplitudePU to 1.
			if (record.type == 0) {
				record.voltageAmplitudePU = x;
				record.voltageAngle = r;
				record.maxVoltage = 1.1;
				record.minVoltage = 0.95;
			} else if (record.type == -1) {
				record.voltageAmplitudePU = x;
				record.voltageAngle = 0D;
				record.maxVoltage = 1.1;
				record.minVoltage = r;
			} else {
				record.voltageAmplitudePU = 1D;
				record.voltageAngle = 0D;
				record.maxVoltage = x;
				record.minVoltage = r;
			}

			// Generator MW is read from columns 42 to 47 and divided by the base, so '300' with
			// base 100 gives 3.0.
			record.generatorMwPu = strLine.subSequence(42-l, 47-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(42-l, 47-l).toString().trim())/factor;
			// Only type 1 reads columns 47 to 52 into generatorMvarPu. maxGeneratorMvarPu below reads the
			// same columns for every type.
			if(record.type==1){
				record.generatorMvarPu = strLine.subSequence(47-l, 52-l).toString().trim().equals("")?0.0:
					Double.parseDouble(strLine.subSequence(47-l, 52-l).toString().trim())/factor;
			}else{
				record.generatorMvarPu = 0.0;
			}
			// Load MW comes from columns 20 to 25 and MVAr from 25 to 30, both divided by the base
			// power.
			record.loadMwPu = strLine.subSequence(20-l, 25-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(20-l, 25-l).toString().trim())/factor;
			record.loadMvarPu = strLine.subSequence(25-l, 30-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(25-l, 30-l).toString().trim())/factor;
			// The compensator column from 34 to 38 becomes both the current value and the maximum,
			// with a minimum of 0.
			record.compensatorMvarPu = strLine.subSequence(34-l, 38-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(34-l, 38-l).toString().trim())/factor;
			record.maxCompensatorMvarPu = record.compensatorMvarPu;
			
			record.minCompensatorMvarPu = 0.0;
			
			record.maxGeneratorMwPu = strLine.subSequence(38-l, 42-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(38-l, 42-l).toString().trim())/factor;
			record.minGeneratorMwPu = 0.0;
			record.maxGeneratorMvarPu = strLine.subSequence(47-l, 52-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(47-l, 52-l).toString().trim())/factor;
			record.minGeneratorMvarPu = strLine.subSequence(52-l, 57-l).toString().trim().equals("")?0.0:
				Double.parseDouble(strLine.subSequence(52-l, 57-l).toString().trim())/factor;
			
			record.locationCode = " ";
			// A voltageAmplitudePU above 1.1 and above the base voltage is replaced by their ratio,
			// clamped. 250 over 220 ≈ 1.136 becomes 1.05, 230 over 220 ≈ 1.045 is kept, and a
			// ratio below 1 becomes 1.
			if(record.voltageAmplitudePU>1.1&&record.voltageAmplitudePU>record.density){
				// A blank base kV leaves density at 0, so the ratio is infinite and a value above
				// 1.1 becomes 1.05.
				double h = record.voltageAmplitudePU/record.density;
				if(record.type==1){
					h = 1;
				}else{
					if( h>1.1){
						h=1.05;
					}else if(h<1){
						h =1;
					}
				}
				record.voltageAmplitudePU = h;
			}
			// Node records are appended to one list per partition in card order.
			List list = new ArrayList();
			if(branchs.containsKey(partition)){
				list = (ArrayList) branchs.get(partition);
				list.add(record);
			}else{
				list.add(record);
				branchs.put(partition, list);
			}
			}catch(Exception e){
				e.printStackTrace();
				
				PFntServiceImpl ps = new PFntServiceImpl();
				FileLogger.log(strLine, LogLevel.INFO);
				return branchs;
			}

		}
		return branchs;

	}
	
}
