/*
 * Reads a sectioned text model file for one named model and builds a DisControlArea holding its
 * lines, segments, substations, switching devices, transformers, measurements and calculation
 * parameters. loadControlArea reads the file line by line. A header line chooses the parser for
 * the "#" rows that follow, and each parser appends to a list and registers objects into shared
 * instance maps. After reading, a linking pass joins segments to dots and lines, substations to
 * areas, and windings to transformers and tap changer types, then computes each line's supply
 * radius. Section order matters for parsing: switching devices attach to a line only if the ACLine
 * section came earlier, and dots are kept only after their segments and substations were read.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BasePower;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.DevicesInfo;
import com.telveRex.device.model.main.Disconnector;
import com.telveRex.device.model.main.RunWay;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Raw Map and List types are used throughout, so values are cast at each lookup; the key and value
 * types expected in each map are noted on the fields below.
 */
public final class CalModelReader
{
	private Map modelMap;

	/**
	 * Scratch array for the most recently split data row; every parse method overwrites it, so it
	 * only holds meaningful data right after a split.
	 */
	private String[] tokens;

	private String calMethod;

	private BasePower basePower;

	private String mtime;

	private String calTime;

	private int iterations;
	
	private float deviation;

	private String otherLoss;

	private float temperature;
	
	/**
	 * Scratch reference to the line a device is being attached to; reassigned by each device
	 * parser and by the transformer linking loop.
	 */
	private ACLine currentLine = null;
	
	/**
	 * Every parsed breaker, whether or not its substation field names a selected line.
	 */
	private List breakers = new ArrayList();
	
	/**
	 * Every parsed disconnector, with the same lack of selection filtering as the breakers.
	 */
	private List disconnectors = new ArrayList();

	/**
	 * Control area id to area; the first area read for an id is kept.
	 */
	private Map controlAreaMap = new HashMap();		

	/**
	 * Substation id to substation, keeping the first per id; parseACLineDot uses it to mark dots
	 * and the segment linking uses it to name a line's substation.
	 */
	private Map substationMap = new HashMap();
	
	/**
	 * Device type code to a map of device MRID to device, filled through addDevice; within one
	 * code the first device per MRID is kept.
	 */
	private Map devicesMap = new HashMap();
	
	/**
	 * Compensator MRID to compensator; a repeated MRID replaces the earlier entry.
	 */
	private Map compensatorMap = new HashMap();
	
	/**
	 * Segment MRID to the first kept segment with that id; only segments of selected lines reach
	 * it.
	 */
	private Map acLineSegmentMap = new HashMap();
	
	/**
	 * Transformer MRID to transformer, filled after linking from the selected transformers.
	 */
	private Map transformerMap = new HashMap();
	
	/**
	 * Dots whose segment id was already in segmentIds when the dot row was read.
	 */
	private List aclDotList = new ArrayList();
	
	/**
	 * Device id to a map of measurement time to RunWay entry.
	 */
	private Map runwayMap = new HashMap();
	
	/**
	 * Device id to a map of measurement time to the list of Analog entries read for that device
	 * and time.
	 */
	private Map deviceAnalogMap = new HashMap();
	
	/**
	 * Base voltage MRID to the first base voltage read with that id.
	 */
	private Map baseVoltageMap = new HashMap();
	
	private long modelTime;
	
	/**
	 * Ids chosen by the caller; compared with line MRIDs, the line field of segments and the
	 * substation field of transformers and windings.
	 */
	private List selectedIds = new ArrayList();
	
	/**
	 * MRIDs of kept segments, recorded so parseACLineDot can keep only the dots of those segments.
	 */
	private List segmentIds = new ArrayList();

	/**
	 * Every parsed line by MRID, selected or not; device parsers look lines up here by the
	 * device's substation field while the file is still being read.
	 */
	private Map acLineMap = new HashMap();
	
	/**
	 * Reads the file at modelPath, using only sections whose header names model, and returns a new
	 * DisControlArea wrapping the shared fields. The maps are fields that are not cleared at the
	 * start, so a second call on the same reader adds to what the first call left. After an
	 * exception an area is still returned, holding whatever was parsed and an empty line map.
	 */
	public final DisControlArea loadControlArea(List selectedIds,String modelPath,String model) {
		// The caller's list replaces the field before reading, because the ACLine, segment,
		// transformer and winding parsers filter on it row by row.
		this.selectedIds = selectedIds ; 
		String filePath = modelPath;
		String keyModelName = model;
		// Declared outside the try so the finally block can close it whatever happens.
		FileInputStream fd = null;
		try {
			File modelFile = new File(filePath);
			// The file's encoding is detected first and used to decode it, so the header
			// comparisons below see the text as written.
			String encoding = Tools.getEncoding(modelFile);
			fd = new FileInputStream(filePath);
			InputStreamReader isd = new InputStreamReader(fd, encoding);
			BufferedReader brd = new BufferedReader(isd);

			String curString;
			List<DisPowerTransformer> transfors = new ArrayList<DisPowerTransformer>();
			List<BaseVoltage> baseVoltageList = new ArrayList<BaseVoltage>();
			List<DisControlArea> controlAreaList = new ArrayList<DisControlArea>();
			List<Substation> subStationList = new ArrayList<Substation>();
			List<SynchronousMachine> synchronousMachines = new ArrayList<SynchronousMachine>();
			List<ACLine> acLines = new ArrayList<ACLine>();
			List<ACLineSegment> acLineSegments = new ArrayList<ACLineSegment>();
			List<TransformerWinding> transformerWindings = new ArrayList<TransformerWinding>();
			List<TapChangerType> tapChangerTypes = new ArrayList<TapChangerType>();
			List<ShuntCompensator> compensators = new ArrayList<ShuntCompensator>();
			List<RunWay> runwayList = new ArrayList<RunWay>();
			List<Analog> analogList = new ArrayList<Analog>();
			Map deviceCountMap = new HashMap(); 
			String analysis = null; 
			// a header line "<Type::model>" selects the section, the data lines after it contain "#"
			while ((curString = brd.readLine()) != null) {
				// Only a header carrying exactly this model name selects a section. A header for
				// another model ends the current section, and lines before the first header are
				// ignored because analysis is still null.
				if (curString.equals("<CalParameter::" + keyModelName + ">")) {
					analysis = "CalParameter";
				} else if (curString.equals("<BaseVoltage::" + keyModelName + ">")) {
					analysis = "BaseVoltage";
				} else if (curString.equals("<ControlArea::" + keyModelName + ">")) {
					analysis = "ControlArea";
				} else if (curString.equals("<Substation::" + keyModelName + ">")) {
					analysis = "Substation";
				} else if (curString.equals("<Breaker::" + keyModelName + ">")) {
					analysis = "Breaker";
				} else if (curString.equals("<Disconnector::" + keyModelName + ">")) {
					analysis = "Disconnector";
				} else if (curString.equals("<SynchronousMachine::" + keyModelName + ">")) {
					analysis = "SynchronousMachine";
				} else if (curString.equals("<ACLine::" + keyModelName + ">")) {
					analysis = "ACLine";
				} else if (curString.equals("<ACLineSegment::" + keyModelName + ">")) {
					analysis = "ACLineSegment";
				} else if (curString.equals("<ACLineDot::" + keyModelName + ">")) {
					analysis = "ACLineDot";
				} else if (curString.equals("<DisPowerTransformer::" + keyModelName + ">")) {
					analysis = "Transformer";
				} else if (curString.equals("<TransformerWinding::" + keyModelName + ">")) {
					analysis = "TransformerWinding";
				} else if (curString.equals("<TapChangerType::" + keyModelName + ">")) {
					analysis = "TapChangerType";
				} else if (curString.equals("<ShuntCompensator::" + keyModelName + ">")) {
					analysis = "ShuntCompensator";
				}else if (curString.equals("<RunWay::" + keyModelName + ">")) {
					analysis = "RunWay";
				}else if (curString.equals("<Analog::" + keyModelName + ">")) {
					analysis = "Analog";
				} else if (curString.startsWith("<") && curString.endsWith(">") && !curString.contains("#")) {
					analysis = null;
				}
				
				// The header line itself also reaches this dispatch right after setting analysis;
				// every branch skips it because only rows containing "#" are parsed.
				if ("CalParameter".equals(analysis)) {
					if (curString.contains("#")) {
						// Fields of a CalParameter row: 1 calculation method, 2 base power, 3
						// mtime, 4 calculation time, 5 iterations, 6 deviation, 7 temperature, 8
						// other loss. Field 0 is read by no parser. A later CalParameter row
						// overwrites all of these values.
						tokens = splitFields(curString);
						calMethod = tokens[1];
						// A new BasePower is created for each row, so the object handed to the
						// area comes from the last row read.
						Float basePwr = ParseUtil.parse(tokens[2], 0.0f);
						BasePower power = new BasePower();
						power.setBasePower(basePwr);
						basePower = power;
						mtime = tokens[3];
						calTime = tokens[4];
						iterations = ParseUtil.parse(tokens[5], Integer.valueOf(0));
						deviation = Float.valueOf(ParseUtil.parse(tokens[6], 0.0f));
						temperature = Float.valueOf((ParseUtil.parse(tokens[7], 0.0f))).floatValue();
						otherLoss = tokens[8];
					}
				} else if ("BaseVoltage".equals(analysis)) {
					if (curString.contains("#")) {
						// Fields: 1 MRID, 2 name, 3 nominal kV, 4 maximum voltage, 5 minimum
						// voltage. Duplicates stay in the list and are resolved after reading.
						tokens = splitFields(curString);
						BaseVoltage baseVoltage= new BaseVoltage() ; 
						baseVoltage.setMRID(tokens[1]);
						baseVoltage.setName(tokens[2]);
						baseVoltage.setNomkV((ParseUtil.parse(tokens[3], 0.0f))) ; 
						baseVoltage.setMaxVoltage((ParseUtil.parse(tokens[4], 0.0f))) ; 
						baseVoltage.setMinVoltage((ParseUtil.parse(tokens[5], 0.0f))) ; 
						
						baseVoltageList.add(baseVoltage) ;
					}
				} else if ("ControlArea".equals(analysis)) {
					if (curString.contains("#")) {
						// Fields: 1 MRID, 2 name, 3 parent, 4 area. The list keeps every row,
						// while controlAreaMap keeps the first per MRID.
						tokens = splitFields(curString);
						DisControlArea controlArea = new DisControlArea();
						controlArea.setMRID(tokens[1]);
						controlArea.setName(tokens[2]);
						controlArea.setParent(tokens[3]);
						controlArea.setArea(tokens[4]);
						
						controlAreaList.add(controlArea);
						putControlArea(controlArea.getMRID(), controlArea);
					}
				} else if ("Substation".equals(analysis)) {
					if (curString.contains("#")) {
						// Fields: 1 MRID, 2 name, 3 path name, 4 type, 5 area id. The area id is
						// resolved against controlAreaMap after reading.
						tokens = splitFields(curString);
						Substation subStation = new Substation();
						subStation.setMRID(tokens[1]);
						subStation.setName(tokens[2]);
						subStation.setPathName(tokens[3]);
						subStation.setType(tokens[4]);
						subStation.setAreaId(tokens[5]);
						// Registering during the read lets ACLineDot rows later in the file be
						// marked when their substation is already known.
						putSubstation(subStation.getMRID(), subStation);
						subStationList.add(subStation);
					}
				} else if ("Breaker".equals(analysis)) {
					// The device parsers return the list they were given after appending any
					// parsed row, so these assignments keep the same reference.
					breakers = parseBreaker(curString,breakers);
				} else if ("Disconnector".equals(analysis)) {
					disconnectors = parseDisconnector(curString,disconnectors) ; 
				} else if ("SynchronousMachine".equals(analysis)) {
					synchronousMachines =  parseSynchronousMachine(curString,synchronousMachines);
				}else if ("ACLine".equals(analysis)) {
					acLines = parseACLine(curString, acLines);
				}else if ("ACLineSegment".equals(analysis)) {
					acLineSegments  = parseACLineSegment(curString, acLineSegments);
				}else if ("ACLineDot".equals(analysis)) {
					// Dots are filtered against segmentIds as they are read, so the ACLineSegment
					// section must come before ACLineDot for any dot to be kept.
					aclDotList  = parseACLineDot(curString, aclDotList);
				} else if ("Transformer".equals(analysis)) {
					// Transformers and windings are filtered by selection while reading, but they
					// are linked only after the loop ends.
					transfors  = parseTransformer(curString, transfors);
				}else if ("TransformerWinding".equals(analysis)) {
					transformerWindings = parseTransformerWinding(curString, transformerWindings);
				} else if ("TapChangerType".equals(analysis)) {
					tapChangerTypes = parseTapChangerType(curString, tapChangerTypes);
				} else if ("ShuntCompensator".equals(analysis)) {
					compensators = parseShuntCompensator(curString, compensators);
				}else if ("RunWay".equals(analysis)) {
					runwayList = parseRunWay(curString, runwayList);
				}else if ("Analog".equals(analysis)) {
					analogList = parseAnalog(curString, analogList);
				}
			}
			// Linking starts only after the whole file is read, so the steps below do not depend
			// on section order.
			for(BaseVoltage baseVoltage  : baseVoltageList){
				// This needs the CalParameter section to have been read. If basePower is still
				// null this throws, and the catch below skips every remaining linking step and
				// empties the line map.
				baseVoltage.setBasePower(basePower.getBasePower()) ; 
				// Every listed base voltage receives the base power, but only the first per MRID
				// is published through the map.
				if(!baseVoltageMap.containsKey(baseVoltage.getMRID())){
					baseVoltageMap.put(baseVoltage.getMRID(), baseVoltage) ; 
				}
			}
			for(Substation substation : subStationList){
				// An area id missing from controlAreaMap leaves the substation with a null area.
				substation.setDisControlArea((DisControlArea)controlAreaMap.get(substation.getAreaId()));
			}
			// Only segments of selected lines are here, in file order.
			for(ACLineSegment ACLineSegment :acLineSegments){
				// A repeated segment MRID skips the dot scan, so only the first segment with that
				// id gets endpoints and dots. The repeat still goes through the line attachment
				// below.
				if(!acLineSegmentMap.containsKey(ACLineSegment.getMRID())){
					acLineSegmentMap.put(ACLineSegment.getMRID(),ACLineSegment);
					 int segCount = 0 ; 
					// Dots are scanned in file order. The first matching dot fixes the start
					// substation, and each dot with a new MRID moves the end substation, so the
					// end is the last distinct dot. Example: D1 at S1, D2 at S2, D3 at S3 give
					// start S1 and end S3; a repeated D2 is counted but moves nothing.
					for(ACLineDot dot : (List<ACLineDot>) aclDotList){
						if((ACLineSegment.getMRID().equals(dot.getAclineSegment()))){
							if(segCount == 0){
								ACLineSegment.setStartSt(dot.getSubStation());
							}
							if(!ACLineSegment.getAcLineDotMap().containsKey(dot.getMRID())){
								ACLineSegment.setEndSt(dot.getSubStation());
								ACLineSegment. getAcLineDotMap().put(dot.getMRID(), dot) ; 
							}
							segCount ++ ; 
						}
					}
				}
				 // The segment's line field must match a parsed line; a segment naming an unknown
				 // line stays in acLineSegmentMap but is attached to no line.
				 if(acLineMap.containsKey(ACLineSegment.getACLine())){ 
					 if(((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap().size() <= 0 && ((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap() == null ){
						 Map aclineSegmentMap = new HashMap() ; 
						 aclineSegmentMap .put(ACLineSegment.getMRID(), ACLineSegment) ; 
						 if(substationMap.containsKey(ACLineSegment.getStartSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getStartSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getStartSt())).getName());
						 }
						 if(substationMap.containsKey(ACLineSegment.getEndSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getEndSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getEndSt())).getName());
						 }
						 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setACLineSegmentMap(aclineSegmentMap);
					 }else{
						 // Start is checked before end, so when both substations are known the
						 // line's subId and subName come from the end substation. Example: start
						 // S1 and end S3 both in substationMap give subId S3.
						 if(substationMap.containsKey(ACLineSegment.getStartSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getStartSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getStartSt())).getName());
						 }
						 if(substationMap.containsKey(ACLineSegment.getEndSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getEndSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getEndSt())).getName());
						 }
						 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap().put(ACLineSegment.getMRID(), ACLineSegment);
					 }
				 }
			}
			// Each line's supply radius is the length of its longest segment, because radi only
			// moves when a segment is longer. Example: lengths 3, 5, 2 give 3, then 5, and 5 is
			// kept. An empty segment map gives 0.
			for(String acLineId : (Set<String>) acLineMap.keySet()){
				float radi = 0.00f ; 
				Map acLineSegmentMap = ((ACLine) acLineMap.get(acLineId)).getACLineSegmentMap() ;
				for(Iterator it =acLineSegmentMap.keySet().iterator();it.hasNext();){
					String acLineSegmentId = (String) it.next() ; 
					float rediSub = ((ACLineSegment) acLineSegmentMap.get(acLineSegmentId)).getLength() - radi ; 
					if(rediSub > 0.00f){
						radi = ((ACLineSegment) acLineSegmentMap.get(acLineSegmentId)).getLength() ; 
					}
				}
				((ACLine) acLineMap.get(acLineId)).setPoweSuppRadi(radi);						
			}
			
			// Windings are matched to a transformer by the winding's transformer field. Only
			// windings typed 高 or 低 whose begin node is not the literal NULL are added, and a
			// transformer may gain several.
			for(DisPowerTransformer transformer : transfors){
				for(TransformerWinding winding : transformerWindings){
					if(winding.getPowerTransformer().equals(transformer.getMRID()) && "高".equals(winding.getWindingType())){
						if(!"NULL".equals(winding.getPhysicNodeBegin())){ 
							transformer.addTransformerWinding(winding);
						}
					}else if (winding.getPowerTransformer().equals(transformer.getMRID()) && "低".equals(winding.getWindingType())){
						if(!"NULL".equals(winding.getPhysicNodeBegin())){ 
							 transformer.addTransformerWinding(winding);
						}
					}
				}			
					// Transformers attach to the line whose MRID equals their substation field and
					// are registered under their type code. Because this runs after reading, the
					// transformer section may appear anywhere in the file.
					currentLine = (ACLine) acLineMap.get(transformer.getSubStation());
					if (currentLine != null) {
						currentLine.addDevices(transformer.getType(), transformer);
						addDevice(transformer.getType(), transformer);
					}
			}
			// Every selected transformer is published by MRID, whether or not it was attached to a
			// line; with a repeated MRID the last one is kept.
			for(DisPowerTransformer transformer : transfors){
				transformerMap.put(transformer.getMRID(), transformer) ; 
			}
			// Tap changer types are not filtered by selection. Each winding takes the last type in
			// file order whose MRID equals its tap changer field.
			for(TransformerWinding winding : transformerWindings){
				for(TapChangerType type : tapChangerTypes){
					if(winding.getTapChanger().equals(type.getMRID())){
						winding.setTapChangerType(type) ; 
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including an index error from a line with too few fields, ends
			// parsing at that point. The line map is emptied, so the area below holds no line to
			// calculate from part of its data.
			e.printStackTrace();
			acLineMap.clear();
		} finally {
			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Built even after an exception, so a missing CalParameter row leaves calMethod, mtime,
		// calTime and basePower null and the numbers 0, unless an earlier call on this reader set
		// them.
		DisControlArea controlArea = new DisControlArea() ;
		controlArea.setCalMethod(calMethod) ; 
		controlArea.setBasePower(basePower) ; 
		controlArea.setMtime(mtime) ;
		controlArea.setCalTime(calTime) ; 
		controlArea.setSubStationMap(substationMap) ;
		controlArea.setDevicesMap(devicesMap);
		controlArea.setAcLineMap(acLineMap) ;
		controlArea.setIterations(iterations) ; 
		controlArea.setDeviation(deviation) ; 
		controlArea.setTemperature(temperature) ;
		controlArea.setOtherLoss(otherLoss) ;
		controlArea.setDeviceAnalogMap(deviceAnalogMap) ; 
		controlArea.setRunwayMap(runwayMap);
		controlArea.setBaseVoltageMap(baseVoltageMap) ; 
		
		// Breakers and disconnectors are handed out unfiltered; only those whose substation field
		// named an already parsed line were also added to that line and to devicesMap.
		controlArea.setBreakerList(breakers) ;
		controlArea.setDisList(disconnectors) ;
		controlArea.setAcLineSegmentMap(acLineSegmentMap) ; 
		controlArea.setAclDotList(aclDotList) ; 
		return controlArea;
	}
	
	
	/**
	 * Runs the same read and linking steps as loadControlArea into the same fields, using the
	 * selectedIds field already set, but returns nothing. Here a header for another model does not
	 * end the open section, so its "#" rows are parsed into that section. An exception only prints
	 * its trace and leaves the maps as filled so far.
	 */
	private void loadModel(String modelPath,String model) { 
		String filePath = modelPath;
		String keyModelName = model;
		try {
			File filepath = new File(filePath);
			String encoding = Tools.getEncoding(filepath);
			FileInputStream fd = new FileInputStream(filePath);
			InputStreamReader isd = new InputStreamReader(fd, encoding);
			BufferedReader brd = new BufferedReader(isd);
			String curString;
			List<DisPowerTransformer> transfors = new ArrayList<DisPowerTransformer>();
			List<BaseVoltage> baseVoltageList = new ArrayList<BaseVoltage>();
			List<DisControlArea> controlAreaList = new ArrayList<DisControlArea>();
			List<Substation> subStationList = new ArrayList<Substation>();
			List<SynchronousMachine> synchronousMachines = new ArrayList<SynchronousMachine>();
			List<ACLine> acLines = new ArrayList<ACLine>();
			List<ACLineSegment> acLineSegments = new ArrayList<ACLineSegment>();
			List<TransformerWinding> transformerWindings = new ArrayList<TransformerWinding>();
			List<TapChangerType> tapChangerTypes = new ArrayList<TapChangerType>();
			List<ShuntCompensator> compensators = new ArrayList<ShuntCompensator>();
			List<RunWay> runwayList = new ArrayList<RunWay>();
			List<Analog> analogList = new ArrayList<Analog>();
			Map deviceCountMap = new HashMap(); 
			String analysis = null; 
			while ((curString = brd.readLine()) != null) {
				if (curString.equals("<CalParameter::" + keyModelName + ">")) {
					analysis = "CalParameter";
				} else if (curString.equals("<BaseVoltage::" + keyModelName + ">")) {
					analysis = "BaseVoltage";
				} else if (curString.equals("<ControlArea::" + keyModelName + ">")) {
					analysis = "ControlArea";
				} else if (curString.equals("<Substation::" + keyModelName + ">")) {
					analysis = "Substation";
				} else if (curString.equals("<Breaker::" + keyModelName + ">")) {
					analysis = "Breaker";
				} else if (curString.equals("<Disconnector::" + keyModelName + ">")) {
					analysis = "Disconnector";
				} else if (curString.equals("<SynchronousMachine::" + keyModelName + ">")) {
					analysis = "SynchronousMachine";
				} else if (curString.equals("<ACLine::" + keyModelName + ">")) {
					analysis = "ACLine";
				} else if (curString.equals("<ACLineSegment::" + keyModelName + ">")) {
					analysis = "ACLineSegment";
				} else if (curString.equals("<ACLineDot::" + keyModelName + ">")) {
					analysis = "ACLineDot";
				} else if (curString.equals("<DisPowerTransformer::" + keyModelName + ">")) {
					analysis = "Transformer";
				} else if (curString.equals("<TransformerWinding::" + keyModelName + ">")) {
					analysis = "TransformerWinding";
				} else if (curString.equals("<TapChangerType::" + keyModelName + ">")) {
					analysis = "TapChangerType";
				} else if (curString.equals("<ShuntCompensator::" + keyModelName + ">")) {
					analysis = "ShuntCompensator";
				}else if (curString.equals("<RunWay::" + keyModelName + ">")) {
					analysis = "RunWay";
				}else if (curString.equals("<Analog::" + keyModelName + ">")) {
					analysis = "Analog";
				}
				
				if ("CalParameter".equals(analysis)) {
					if (curString.contains("#")) {
						tokens = splitFields(curString);
						calMethod = tokens[1];
						Float basePwr = ParseUtil.parse(tokens[2], 0.0f);
						BasePower power = new BasePower();
						power.setBasePower(basePwr);
						basePower = power;
						mtime = tokens[3];
						calTime = tokens[4];
						iterations = ParseUtil.parse(tokens[5], Integer.valueOf(0));
						deviation = Float.valueOf(ParseUtil.parse(tokens[6], 0.0f));
						temperature = Float.valueOf((ParseUtil.parse(tokens[7], 0.0f))).floatValue();
						otherLoss = tokens[8];
					}
				} else if ("BaseVoltage".equals(analysis)) {
					if (curString.contains("#")) {
						tokens = splitFields(curString);
						BaseVoltage baseVoltage= new BaseVoltage() ; 
						baseVoltage.setMRID(tokens[1]);
						baseVoltage.setName(tokens[2]);
						baseVoltage.setNomkV((ParseUtil.parse(tokens[3], 0.0f))) ; 
						baseVoltage.setMaxVoltage((ParseUtil.parse(tokens[4], 0.0f))) ; 
						baseVoltage.setMinVoltage((ParseUtil.parse(tokens[5], 0.0f))) ; 
						
						baseVoltageList.add(baseVoltage) ;
					}
				} else if ("ControlArea".equals(analysis)) {
					if (curString.contains("#")) {
						tokens = splitFields(curString);
						DisControlArea controlArea = new DisControlArea();
						controlArea.setMRID(tokens[1]);
						controlArea.setName(tokens[2]);
						controlArea.setParent(tokens[3]);
						controlArea.setArea(tokens[4]);
						
						controlAreaList.add(controlArea);
						putControlArea(controlArea.getMRID(), controlArea);
					}
				} else if ("Substation".equals(analysis)) {
					if (curString.contains("#")) {
						tokens = splitFields(curString);
						Substation subStation = new Substation();
						subStation.setMRID(tokens[1]);
						subStation.setName(tokens[2]);
						subStation.setPathName(tokens[3]);
						subStation.setType(tokens[4]);
						subStation.setAreaId(tokens[5]);
						putSubstation(subStation.getMRID(), subStation);
						subStationList.add(subStation);
					}
				} else if ("Breaker".equals(analysis)) {
					breakers = parseBreaker(curString,breakers);
				} else if ("Disconnector".equals(analysis)) {
					disconnectors = parseDisconnector(curString,disconnectors) ; 
				} else if ("SynchronousMachine".equals(analysis)) {
					synchronousMachines =  parseSynchronousMachine(curString,synchronousMachines);
				}else if ("ACLine".equals(analysis)) {
					acLines = parseACLine(curString, acLines);
				}else if ("ACLineSegment".equals(analysis)) {
					acLineSegments  = parseACLineSegment(curString, acLineSegments);
				}else if ("ACLineDot".equals(analysis)) {
					aclDotList  = parseACLineDot(curString, aclDotList);
				} else if ("Transformer".equals(analysis)) {
					transfors  = parseTransformer(curString, transfors);
				}else if ("TransformerWinding".equals(analysis)) {
					transformerWindings = parseTransformerWinding(curString, transformerWindings);
				} else if ("TapChangerType".equals(analysis)) {
					tapChangerTypes = parseTapChangerType(curString, tapChangerTypes);
				} else if ("ShuntCompensator".equals(analysis)) {
					compensators = parseShuntCompensator(curString, compensators);
				}else if ("RunWay".equals(analysis)) {
					runwayList = parseRunWay(curString, runwayList);
				}else if ("Analog".equals(analysis)) {
					analogList = parseAnalog(curString, analogList);
				}
			}
			// As in loadControlArea, basePower must have been set by a CalParameter row; otherwise
			// this throws and the remaining linking is skipped.
			for(BaseVoltage baseVoltage  : baseVoltageList){
				baseVoltage.setBasePower(basePower.getBasePower()) ; 
				if(!baseVoltageMap.containsKey(baseVoltage.getMRID())){
					baseVoltageMap.put(baseVoltage.getMRID(), baseVoltage) ; 
				}
			}
			for(Substation substation : subStationList){
				substation.setDisControlArea((DisControlArea)controlAreaMap.get(substation.getAreaId()));
			}
			for(ACLineSegment ACLineSegment :acLineSegments){
				if(!acLineSegmentMap.containsKey(ACLineSegment.getMRID())){
					acLineSegmentMap.put(ACLineSegment.getMRID(),ACLineSegment);
					 int segCount = 0 ; 
					 for(ACLineDot dot : (List<ACLineDot>) aclDotList){
						if((ACLineSegment.getMRID().equals(dot.getAclineSegment()))){
							if(segCount == 0){
								ACLineSegment.setStartSt(dot.getSubStation());
							}
							if(!ACLineSegment.getAcLineDotMap().containsKey(dot.getMRID())){
								ACLineSegment.setEndSt(dot.getSubStation());
								ACLineSegment. getAcLineDotMap().put(dot.getMRID(), dot) ; 
							}
							segCount ++ ; 
						}
					}
				}
				 
				 if(acLineMap.containsKey(ACLineSegment.getACLine())){ 
					 if(((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap().size() <= 0 && ((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap() == null ){
						 Map aclineSegmentMap = new HashMap() ; 
						 aclineSegmentMap .put(ACLineSegment.getMRID(), ACLineSegment) ; 
						 if(substationMap.containsKey(ACLineSegment.getStartSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getStartSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getStartSt())).getName());
						 }
						 if(substationMap.containsKey(ACLineSegment.getEndSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getEndSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getEndSt())).getName());
						 }
						 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setACLineSegmentMap(aclineSegmentMap);
					 }else{
						 if(substationMap.containsKey(ACLineSegment.getStartSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getStartSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getStartSt())).getName());
						 }
						 if(substationMap.containsKey(ACLineSegment.getEndSt())){
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubId(((Substation) substationMap.get(ACLineSegment.getEndSt())).getMRID());
							 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).setSubName(((Substation) substationMap.get(ACLineSegment.getEndSt())).getName());
						 }
						 ((ACLine) acLineMap.get(ACLineSegment.getACLine())).getACLineSegmentMap().put(ACLineSegment.getMRID(), ACLineSegment);
					 }
				 }
			}
			
			for(String acLineId : (Set<String>) acLineMap.keySet()){
				float radi = 0.00f ; 
				Map acLineSegmentMap = ((ACLine) acLineMap.get(acLineId)).getACLineSegmentMap() ;
				for(Iterator it =acLineSegmentMap.keySet().iterator();it.hasNext();){
					String acLineSegmentId = (String) it.next() ; 
					float rediSub = ((ACLineSegment) acLineSegmentMap.get(acLineSegmentId)).getLength() - radi ; 
					if(rediSub > 0.00f){
						radi = ((ACLineSegment) acLineSegmentMap.get(acLineSegmentId)).getLength() ; 
					}
				}
				((ACLine) acLineMap.get(acLineId)).setPoweSuppRadi(radi);						
			}
			
			for(DisPowerTransformer transformer : transfors){
				for(TransformerWinding winding : transformerWindings){
					if(winding.getPowerTransformer().equals(transformer.getMRID()) && "高".equals(winding.getWindingType())){
						if(!"NULL".equals(winding.getPhysicNodeBegin())){ 
							transformer.addTransformerWinding(winding);
						}
					}else if (winding.getPowerTransformer().equals(transformer.getMRID()) && "低".equals(winding.getWindingType())){
						if(!"NULL".equals(winding.getPhysicNodeBegin())){ 
							 transformer.addTransformerWinding(winding);
						}
					}
				}			
					currentLine = (ACLine) acLineMap.get(transformer.getSubStation());
					if (currentLine != null) {
						currentLine.addDevices(transformer.getType(), transformer);
						addDevice(transformer.getType(), transformer);
					}
			}
			for(DisPowerTransformer transformer : transfors){
				transformerMap.put(transformer.getMRID(), transformer) ; 
			}
			for(TransformerWinding winding : transformerWindings){
				for(TapChangerType type : tapChangerTypes){
					if(winding.getTapChanger().equals(type.getMRID())){
						winding.setTapChangerType(type) ; 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses one CalParameter row into the calculation fields, using the same field positions as
	 * the read loop; a row with fewer than nine fields throws an index error.
	 */
	private void parseCalParameter(String curString) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			calMethod = tokens[1];
			Float basePwr = ParseUtil.parse(tokens[2], 0.0f);
			BasePower power = new BasePower();
			power.setBasePower(basePwr);
			basePower = power;
			mtime = tokens[3];
			calTime = tokens[4];
			iterations = ParseUtil.parse(tokens[5], Integer.valueOf(0));
			deviation = Float.valueOf(ParseUtil.parse(tokens[6], 0.0f));
			temperature = Float.valueOf((ParseUtil.parse(tokens[7], 0.0f))).floatValue();
			otherLoss = tokens[8];
		}
	}
	/**
	 * Appends one base voltage built from a data row and returns the same list; a row without "#"
	 * leaves it unchanged.
	 */
	private List parseBaseVoltage(String curString,List baseVoltageList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			BaseVoltage baseVoltage= new BaseVoltage() ; 
			baseVoltage.setMRID(tokens[1]);
			baseVoltage.setName(tokens[2]);
			baseVoltage.setNomkV((ParseUtil.parse(tokens[3], 0.0f))) ; 
			baseVoltage.setMaxVoltage((ParseUtil.parse(tokens[4], 0.0f))) ; 
			baseVoltage.setMinVoltage((ParseUtil.parse(tokens[5], 0.0f))) ; 
			
			baseVoltageList.add(baseVoltage) ;
		}
		 return baseVoltageList ; 
	}
	
	/**
	 * Uses the same row layout as the ControlArea branch of the read loop; the area goes into the
	 * list and, if its MRID is new, into controlAreaMap.
	 */
	private List parseControlArea(String curString,List controlAreaList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			DisControlArea controlArea = new DisControlArea();
			controlArea.setMRID(tokens[1]);
			controlArea.setName(tokens[2]);
			controlArea.setParent(tokens[3]);
			controlArea.setArea(tokens[4]);
			
			controlAreaList.add(controlArea);
			putControlArea(controlArea.getMRID(), controlArea);
		}
		 return controlAreaList ; 
	}
	
	/**
	 * Uses the same row layout as the Substation branch of the read loop; the substation always
	 * goes into the list, and into substationMap only if its id is new.
	 */
	private List parseSubstation(String curString,List subStationList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			Substation subStation = new Substation();
			subStation.setMRID(tokens[1]);
			subStation.setName(tokens[2]);
			subStation.setPathName(tokens[3]);
			subStation.setType(tokens[4]);
			subStation.setAreaId(tokens[5]);
			putSubstation(subStation.getMRID(), subStation);
			subStationList.add(subStation);
		}
		return subStationList ;
	}
	
	/**
	 * The first registration wins: a later substation with the same id stays out of the map.
	 */
	private void putSubstation(String id, Substation substation) {
		if (!substationMap.containsKey(id)) {
			substationMap.put(id, substation);
		}
	}
	
	/**
	 * The first registration wins here too, so the area that substations link to is the first one
	 * read for that id.
	 */
	private void putControlArea(String id, DisControlArea controlArea) {
		if (!controlAreaMap.containsKey(id)) {
			controlAreaMap.put(id, controlArea);
		}
	}
	
	/**
	 * Fields: 1 MRID, 2 name, 3 path, 4 and 5 begin and end nodes, 6 substation. The breaker
	 * attaches only if its substation field names a line already in acLineMap, which needs the
	 * ACLine section earlier in the file.
	 */
	private List parseBreaker(String curString,List breakerList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			Breaker breaker = new Breaker();
			breaker.setMRID(tokens[1]);
			breaker.setName(tokens[2]);
			breaker.setPathName(tokens[3]);
			breaker.setPhysicNodeBegin(tokens[4]);
			breaker.setPhysicNodeEnd(tokens[5]);
			breaker.setSubStation(tokens[6]);
			currentLine = (ACLine) acLineMap.get(breaker.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20113", breaker);
				addDevice("20113", breaker);
			}
			breakerList.add(breaker);
		}
		return breakerList ; 
	}

	
	/**
	 * Uses the same layout and attachment rule as parseBreaker, with code 20118 also set as the
	 * device's type.
	 */
	private List parseDisconnector(String curString,List disconnectorList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			Disconnector disconnector = new Disconnector();
			disconnector.setMRID(tokens[1]);
			disconnector.setName(tokens[2]);
			disconnector.setPathName(tokens[3]);
			disconnector.setPhysicNodeBegin(tokens[4]);
			disconnector.setPhysicNodeEnd(tokens[5]);
			disconnector.setSubStation(tokens[6]);
			disconnector.setType("20118");
			currentLine = (ACLine) acLineMap.get(disconnector.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20118", disconnector);
				addDevice("20118", disconnector);
			}
			disconnectorList.add(disconnector);
		}
		return disconnectorList ;
	}
	
	/**
	 * Fields 1 to 7 are text (MRID, name, path, type, node, substation, voltage level), and fields
	 * 8 to 13 are numbers: maximum and minimum Q, maximum and minimum P, then P and Q. The type
	 * from field 4 is replaced by 20111 before attachment.
	 */
	private List parseSynchronousMachine(String curString,List synchronousMachineList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			SynchronousMachine synchronousMachine = new SynchronousMachine();
			synchronousMachine.setMRID(tokens[1]);
			synchronousMachine.setName(tokens[2]);
			synchronousMachine.setPathName(tokens[3]);
			synchronousMachine.setType(tokens[4]);
			synchronousMachine.setPhysicNodeBegin(tokens[5]);
			synchronousMachine.setSubStation(tokens[6]);
			synchronousMachine.setVoltageLevel(tokens[7]);
			synchronousMachine.setMaxQ(ParseUtil.parse(tokens[8], 0.0F));
			synchronousMachine.setMinQ( ParseUtil.parse(tokens[9], 0.0F));
			synchronousMachine.setMaxP(ParseUtil.parse(tokens[10], 0.0F));
			synchronousMachine.setMinP(ParseUtil.parse(tokens[11], 0.0F));
			synchronousMachine.setP(ParseUtil.parse(tokens[12], 0.0F));
			synchronousMachine.setQ(ParseUtil.parse(tokens[13], 0.0F));
			synchronousMachine.setType("20111");
			currentLine = (ACLine) acLineMap.get(synchronousMachine.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20111", synchronousMachine);
				addDevice("20111", synchronousMachine);
			}
			synchronousMachineList.add(synchronousMachine);
		}
		return synchronousMachineList ; 
	}
	/**
	 * Fields: 1 MRID, 2 name, 3 voltage level, 4 begin node. Every line enters acLineMap, with a
	 * repeated MRID replacing the earlier one; only selected lines go into the returned list.
	 */
	private List parseACLine(String curString,List aclineList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			ACLine acLine= new ACLine() ; 
			acLine.setMRID(tokens[1]);
			acLine.setName(tokens[2]);
			acLine.setVoltageLevel(tokens[3]);
			String physicNodeBegin = tokens[4] ; 
			// Runs before the selection check, so the busbar is registered even for lines that are
			// not selected.
			addBusbarSection(physicNodeBegin, acLine);
			acLineMap.put(acLine.getMRID(), acLine) ; 
			if(selectedIds.contains(acLine.getMRID())){
				aclineList.add(acLine) ; 
			}
		}
		return aclineList ; 
	}

/**
 * Gives the line a busbar device that shares the line's MRID and uses that MRID as its substation,
 * so lookups by substation reach the line itself. Voltage bounds are 0.95 and 1.1 per unit, the
 * angle is 0, and the device is filed under code 20103.
 */
private void addBusbarSection(String physicNodeBegin, ACLine acLine) {
	BusbarSection device = new BusbarSection();
	device.setName(acLine.getName());
	device.setMRID(acLine.getMRID());
	device.setVoltageLevel(acLine.getVoltageLevel());
	device.setSubStation(acLine.getMRID());
	device.setPhysicNodeBegin(physicNodeBegin);
	device.setNotetype(0);
	device.setVoltage_Angle(0.0f);
	device.setMax_Voltage_Amplitude_pu(1.1f);
	device.setMin_Voltage_Amplitude_pu(0.95f);
	acLine.addDevices("20103", device);
	addDevice("20103", device);
	}	
	/**
	 * Fields: 1 MRID, 2 name, 3 path, 4 rated current, 5 voltage level, 6 R, 7 X, 8 Bch, 9 line,
	 * 10 length, 11 phase sequence. Numeric fields go through parseFloatOrZero, so a NULL entry
	 * reads as 0. At least 12 fields are needed.
	 */
	private List parseACLineSegment(String curString,List aclineSegmentList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			ACLineSegment acLineSegment= new ACLineSegment() ; 
			acLineSegment.setMRID(tokens[1]);
			acLineSegment.setName(tokens[2]);
			acLineSegment.setPathName(tokens[3]);
			acLineSegment.setRatedCurrent(parseFloatOrZero(tokens[4]));
			acLineSegment.setVoltageLevel(tokens[5]);
			acLineSegment.setR(parseFloatOrZero(tokens[6]));
			acLineSegment.setX(parseFloatOrZero(tokens[7]));
			acLineSegment.setBch(parseFloatOrZero(tokens[8]));
			acLineSegment.setACLine(tokens[9]);
			acLineSegment.setLength(parseFloatOrZero(tokens[10]));
			acLineSegment.setPhaseSeq(tokens[11]);
			acLineSegment.setVoltageLevel(acLineSegment.getVoltageLevel());
			acLineSegment.setType("20148");
			// Only segments of selected lines are kept, and their ids feed segmentIds for the dot
			// filter.
			if(selectedIds.contains(acLineSegment.getACLine())){ 
				aclineSegmentList.add(acLineSegment) ; 
				segmentIds.add(acLineSegment.getMRID()) ; 
			}
		}
		return aclineSegmentList ; 
	}
	/**
	 * Fields: 1 MRID, 2 name, 3 path, 4 segment, 5 substation, 6 node.
	 */
	private List parseACLineDot(String curString,List aclineDotList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			ACLineDot aclineDot= new ACLineDot() ; 
			aclineDot.setMRID(tokens[1]);
			aclineDot.setName(tokens[2]);
			aclineDot.setPathName(tokens[3]);
			aclineDot.setAclineSegment(tokens[4]);
			aclineDot.setSubStation(tokens[5]);
			aclineDot.setPhysicNodeBegin(tokens[6]);
			// A dot is marked only if the Substation section was read earlier, since substationMap
			// is filled during the read.
			if(substationMap.containsKey(aclineDot.getSubStation())){
				aclineDot.setMark(true);
			}
			if(segmentIds.contains(aclineDot.getAclineSegment())){
				aclineDotList.add(aclineDot) ;
			}
		}
		return aclineDotList ; 
	}
	
	
	/**
	 * Fields 1 to 10 are required and field 11, the point position, is optional. The transformer
	 * is kept when its substation field is a selected id, which the linking pass later treats as a
	 * line MRID.
	 */
	private List parseTransformer(String curString,List transformerList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
            DisPowerTransformer transformer = new DisPowerTransformer();	
			transformer.setMRID(tokens[1]);
			transformer.setName(tokens[2]);
			transformer.setPathName(tokens[3]);
			transformer.setType(tokens[4]);
			transformer.setSubStation(tokens[5]);
			transformer.setNoLoadLoss(ParseUtil.parse(tokens[6], 0.0F));
			transformer.setType("20147");
			transformer.setRatedkVA(ParseUtil.parse(tokens[7], 0.0F));
			transformer.setIsPBFlag(1);
			transformer.setModel(tokens[8]);
			transformer.setProperty(0);
			transformer.setLoadLoss(ParseUtil.parse(tokens[9], 0.0F));
			transformer.setPhasenum(tokens[10]);
			if (tokens.length > 11) {
				transformer.setPointPosition(tokens[11]);
			}
			if (selectedIds.contains(transformer.getSubStation())) {
				transformerList.add(transformer);
			}
		}
		return transformerList ; 
	}
	
	/**
	 * Needs at least 15 fields: 4 winding type, 6 transformer, 7 begin node, 9 tap changer, and 10
	 * to 14 rated MVA, R, X, load loss and leakage impedance. Only windings whose substation field
	 * is selected are kept.
	 */
	private List parseTransformerWinding(String curLine,List transformerWindingList) {
		if (curLine.contains("#")) {
			this.tokens = splitFields(curLine);
			TransformerWinding winding = new TransformerWinding();
			winding.setMRID(this.tokens[1]);
			winding.setName(this.tokens[2]);
			winding.setPathName(this.tokens[3]);
			winding.setWindingType(this.tokens[4]);
			winding.setSubStation(this.tokens[5]);
			winding.setPowerTransformer(this.tokens[6]);
			winding.setPhysicNodeBegin(this.tokens[7]);
			winding.setVoltageLevel(this.tokens[8]);
			winding.setVoltageLevel(winding.getVoltageLevel());
			winding.setTapChanger(this.tokens[9]);
			winding.setRatedMVA(ParseUtil.parse(this.tokens[10], 0.0F));
			winding.setR(ParseUtil.parse(this.tokens[11], 0.0F));
			winding.setX(ParseUtil.parse(this.tokens[12], 0.0F));
			winding.setLoadLoss(ParseUtil.parse(this.tokens[13], 0.0F));
			winding.setLeakageImpedence(ParseUtil.parse(this.tokens[14], 0.0F));
			if (this.selectedIds.contains(winding.getSubStation())) {
				transformerWindingList.add(winding);
			}
		}
		return transformerWindingList ; 
	}
	
	/**
	 * Fields: 1 MRID, 2 name, 3 neutral step, 4 high step, 5 low step, 6 step voltage increment, 7
	 * D. The increment is stored as an absolute value, so -2.5 and 2.5 both give 2.5. No selection
	 * filter applies.
	 */
	private List parseTapChangerType(String curString,List tapChangerTypeList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			TapChangerType tapChangerType = new TapChangerType();
			tapChangerType.setMRID(tokens[1]);
			tapChangerType.setName(tokens[2]);
			tapChangerType.setNeutralStep(ParseUtil.parse(tokens[3], Integer.valueOf(0)));
			Integer highStep =  (ParseUtil.parse(tokens[4], Integer.valueOf(0)));
			Integer lowStep =  (ParseUtil.parse(tokens[5], Integer.valueOf(0)));
			tapChangerType.setHighStep(highStep);
			tapChangerType.setLowStep(lowStep);
			tapChangerType.setStepVolIncre(Math.abs(ParseUtil.parse(tokens[6], 0.0f)));
			tapChangerType.setD(tokens[7]);
			tapChangerTypeList.add(tapChangerType);
		}
		return tapChangerTypeList ; 
	}
	
	/**
	 * Needs at least 18 fields. Every compensator enters compensatorMap and the list. It is also
	 * attached to a line and to devicesMap under 20108 when its substation field, field 8, names
	 * an already parsed line.
	 */
	private List parseShuntCompensator(String curString,List compensatorList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			 ShuntCompensator compensator = new  ShuntCompensator();
			 compensator.setMRID(tokens[1]);
			 compensator.setName(tokens[2]);
			 compensator.setPathName(tokens[3]);
			 compensator.setNomQ(ParseUtil.parse(tokens[4], 0.0F));
			 compensator.setVRate(ParseUtil.parse(tokens[5], 0.0F));
			 compensator.setPhysicNodeBegin(tokens[6]);
			 compensator.setVoltageLevel(tokens[7]);
			 compensator.setSubStation(tokens[8]);
			 compensator.setQ(tokens[9]); 
			 compensator.setRatedIe(ParseUtil.parse(tokens[10], 0.0F));  
			 compensator.setOnePhasePk(ParseUtil.parse(tokens[11], 0.0F));  
			 compensator.setOnePhaseSe(ParseUtil.parse(tokens[12], 0.0F));   
			 compensator.setInsulatingMedium(ParseUtil.parse(tokens[13], 0.0F));  
			 compensator.setTangentAngle(ParseUtil.parse(tokens[14], 0.0F));  
			 compensator.setNumberOfGroups(ParseUtil.parse(tokens[15], Integer.valueOf(0))); 
			 compensator.setInstallsWay(tokens[16]);  
			 compensator.setIncludingLoss(tokens[17]);  
			 compensator.setType("20108");
			 currentLine = (ACLine) acLineMap.get(compensator.getSubStation());
			 if (currentLine != null) {
					currentLine.addDevices("20108", compensator);
					addDevice("20108", compensator);
				}
			 compensatorMap.put(compensator.getMRID(), compensator) ; 
			compensatorList.add(compensator);
		}
		return compensatorList ; 
	}
	
	
	/**
	 * Fields: 1 MRID, 2 name, 3 device id, 4 type converted by DeviceTypeConverter, 5 value, 6
	 * time. Entries are grouped by device and then time, so a second entry with the same device
	 * and time replaces the first in runwayMap, while both stay in the list.
	 */
	private List parseRunWay(String curString,List runwayList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			 RunWay run = new  RunWay();
			 run.setMRID(tokens[1]);
			 run.setName(tokens[2]);
			 run.setDevID(tokens[3]);
			 run.setType(DeviceTypeConverter.toDeviceCode(tokens[4]));
			 run.setValue(tokens[5]);
			 run.setMTime(tokens[6]);
			 if(runwayMap.containsKey(run.getDevID())){
				 ((Map) runwayMap.get(run.getDevID())).put(run.getMTime(),run) ; 
			 }else{
				 Map runwys = new HashMap() ; 
				 runwys.put(run.getMTime(),run) ; 
				 runwayMap.put(run.getDevID(),runwys) ; 
			 }
			 runwayList.add(run);
		}
		return runwayList ; 
	}
	
	/**
	 * Needs at least 17 fields. Fields 5 to 11 and 14 to 16 are values, each set to 0 when it is
	 * the exact text null; field 12 is the time and field 13 the substation. The values are stored
	 * under the integer keys used below.
	 */
	private List parseAnalog(String curString,List analogList) {
		if (curString.contains("#")) {
			tokens = splitFields(curString);
			 Analog analog = new  Analog();
			 Map valueMap = new HashMap();
			 analog.setMRID(tokens[1]);
			 analog.setName(tokens[2]);
			 analog.setDevID(tokens[3]);
			 analog.setType(DeviceTypeConverter.toDeviceCode(tokens[4]));
			 
			 Float rateP =  tokens[5].equals("null") ? 0.0f:(ParseUtil.parse(tokens[5], 0.0f)) ; 
			 Float rateQ =  tokens[6].equals("null") ? 0.0f:(ParseUtil.parse(tokens[6], 0.0f)) ; 
			 
			 Float rateU =  tokens[7].equals("null") ? 0.0f:(ParseUtil.parse(tokens[7], 0.0f)) ; 
			 Float rateI =  tokens[8].equals("null") ? 0.0f:(ParseUtil.parse(tokens[8], 0.0f)) ; 
			 Float measuredP =  tokens[9].equals("null") ? 0.0f:(ParseUtil.parse(tokens[9], 0.0f)) ; 
			 Float measuredQ =  tokens[10].equals("null") ? 0.0f:(ParseUtil.parse(tokens[10], 0.0f)) ; 
			 Float gatherV =  tokens[11].equals("null") ? 0.0f:(ParseUtil.parse(tokens[11], 0.0f)) ;
			 Float linePT =  tokens[14].equals("null") ? 0.0f:(ParseUtil.parse(tokens[14], 0.0f)) ; 
			 Float lineACT =  tokens[15].equals("null") ? 0.0f:(ParseUtil.parse(tokens[15], 0.0f)) ; 
			 Float lineAPT =  tokens[16].equals("null") ? 0.0f:(ParseUtil.parse(tokens[16], 0.0f)) ; 
			 
			 valueMap.put(4, rateP) ;
			 valueMap.put(11, rateQ) ;
			 valueMap.put(12, rateU) ;
			 valueMap.put(13, rateI) ;
			 valueMap.put(14, measuredP) ;
			 valueMap.put(15, measuredQ) ;
			 valueMap.put(16, gatherV) ;
			 valueMap.put(25, linePT) ;
			 valueMap.put(26, lineACT) ;
			 valueMap.put(27, lineAPT) ;
			 analog.setValueMap(valueMap) ; 
			 analog.setMTime(tokens[12]) ;
			 analog.setPosition("") ;
			 analog.setSubStation(tokens[13]) ;
			 
			 Map deviceAnalogs = new HashMap();
			 List analogs = new ArrayList() ; 
			 // Analogs are grouped by device id and then time, each pair holding a list, so
			 // several analogs for the same device and time are all kept. When the device is
			 // already known, its nested map is updated in place.
			 if(deviceAnalogMap.containsKey(analog.getDevID())){
				 deviceAnalogs = (Map) deviceAnalogMap.get(analog.getDevID()) ; 
				 if(deviceAnalogs.containsKey(analog.getMTime())){
					 ((List) deviceAnalogs.get(analog.getMTime())).add(analog) ; 
				 }else{
					 analogs.add(analog) ; 
					 deviceAnalogs.put(analog.getMTime(),analogs) ; 
				 }
			 }else{
				 analogs.add(analog) ; 
				 deviceAnalogs.put(analog.getMTime(),analogs) ; 
				 deviceAnalogMap.put(analog.getDevID(),deviceAnalogs) ; 
			 }
			 analogList.add(analog);
		}
		return analogList ; 
	}
	
	/**
	 * Removes the first #, trims spaces at both ends, turns each whitespace run into a comma and
	 * splits on commas. Example: "#  7   BV01  10kV " gives [7, BV01, 10kV]. A value containing
	 * spaces or commas becomes several fields and shifts all later indices; a tab right after #
	 * leaves an empty field 0.
	 */
	private String[] splitFields(String curLine) {
		String line = curLine.replaceFirst("#", "");
		line = line.replaceAll("^[ ]*", "");
		line = line.replaceAll("[ ]*$", "");
		line = line.replaceAll("\\s{1,}", ",");
		
		String[] tokens = line.split(",");
		return tokens;
	}
	
	/**
	 * Trims only space characters at both ends; tabs and other whitespace are kept.
	 */
	private static String trimSpaces(String line) {
		line = line.replaceAll("^[ ]*", "");
		line = line.replaceAll("[ ]*$", "");
		return line;
	}
	
	/**
	 * A code seen for the first time gets a new inner map. Otherwise the device is added only if
	 * its MRID is not yet under that code, so the first device wins.
	 */
	private void addDevice(String deviceId, DevicesInfo device) {
		Map map = (Map) devicesMap.get(deviceId);
		String key = device.getMRID();
		String voltageLevel = device.getVoltageLevel();
		if (map != null) {
			if (!map.containsKey(key)) {
				map.put(key, device);
				devicesMap.put(deviceId, map);
			}
		} else {
			map = new HashMap();
			map.put(key, device);
			devicesMap.put(deviceId, map);
		}
	}
	
	
	private BasePower getBasePower() {
		return this.basePower;
	}
	
	private void setBasePower(BasePower basePower) {
		this.basePower = basePower;
	}
	
	private Map getBaseVoltageMap() {
		return this.baseVoltageMap;
	}
	
	private void setBaseVoltageMap(Map baseVoltageMap) {
		this.baseVoltageMap = baseVoltageMap;
	}
	
	/**
	 * Returns 0 for NULL in any letter case without calling ParseUtil; any other text goes to
	 * ParseUtil.parse with 0 as its second argument.
	 */
	private static Float parseFloatOrZero(String string) {
		float f = 0.0F;
		if (!("NULL".equals(string.toUpperCase()))) {
			f = ParseUtil.parse(string, 0.0F);
		}
		return f;
	}
}
