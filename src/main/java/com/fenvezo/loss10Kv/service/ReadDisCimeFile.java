/*
 * Parses a sectioned text export of a distribution network and assembles one DisControlArea
 * holding the selected lines with their segments, devices, base voltages, run states and
 * measurements. getCalData reads the file in one pass, lets each header line choose a section, and
 * hands every later row to that section's reader. The readers split a row into columns and fill
 * the instance maps and lists, and several of them look up objects that earlier sections stored.
 * After the pass, getCalData links control areas to substations, dots to segments, segments to
 * lines, windings to transformers and tap changers to windings, then copies the maps into the
 * result. All readers share the parsedFields, currentLine, nodeIds and nodeCounter fields, so
 * state from one read stays in the instance for the next.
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

/**
 * 读入全过程cime文件
 */
public class ReadDisCimeFile {
	/**
	 * Scratch reference to the line that a device row names in its substation column; each device
	 * reader overwrites it, and a null value means the device is attached to no line.
	 */
	private ACLine currentLine = null;

	/**
	 * Columns of the row being parsed, overwritten by every reader. Index 0 is the first token
	 * after the "#", or empty when a tab follows the "#", so readers start reading at index 1.
	 */
	private String[] parsedFields ;   //将读取的每一行拆分成字符串数组

	//暂存各种元件
	private String calMethod;
	/**
	 * Set together with calMethod, mtime and calTime by each CalParameter row, so the last row
	 * wins; stays null when the file has no such row.
	 */
	private BasePower basePower;
	private String mtime;


	private String calTime;
	private float reservedFloat;
	private String reservedString;

	private float reservedFloat2;
	private int reservedInt;

	/**
	 * Collects every Breaker row of the file, not only those on selected lines, and is returned
	 * as-is; the disconnector list below is filled the same way. Both are fields, so they keep
	 * growing across reads on one instance.
	 */
	private List breakerList = new ArrayList(); //各种开关的列表。  20113
	private List disconnectorList = new ArrayList(); //各种开关的列表。  20118

	/**
	 * Filled during the pass with the first ControlArea per MRID; the substation link runs after
	 * the pass, so it finds areas whatever the order of the two sections.
	 */
	private Map controlAreaMap = new HashMap();              			//key:MRID - DisControlArea
	/**
	 * First Substation per MRID. readAcLineDot consults it during the pass, and the
	 * segment-to-line linking consults it after the pass.
	 */
	private Map substationMap = new HashMap();     //key:MRID - Substation
	/**
	 * Two-level map from a device type code (such as "20113" for breakers) to a map from MRID to
	 * device. It is filled only through addDevice, which keeps the first device per MRID within a
	 * type.
	 */
	private Map devicesMap = new HashMap();          //key:devicesType - Map   也就是说devicesType这个Map是嵌套的。
	/**
	 * A later compensator row with the same MRID replaces the earlier one here.
	 */
	private Map compensatorMap = new HashMap();      //key:MRID - ShuntCompensator

	/**
	 * Only segments of selected lines reach it, because readAcLineSegment filters them before the
	 * linking step.
	 */
	private Map acLineSegmentMap = new HashMap();  //交流线段。 key: DevicesInfo的Mrid 。   (为保证物理性能参数不重复录入，先对交流线进行预处理：以线段为基准，查找线段存储字典中是否已经存在，如未存在，将该线段属性加入到字典；如已存在，跳过不录入，提高读取效率)

	/**
	 * Filled after windings are attached, and only with transformers whose substation column names
	 * a selected line; a repeated MRID keeps the later transformer.
	 */
	private Map transformerMap = new HashMap();  //变压器 key: mrid
	/**
	 * A second row for the same device and time replaces the first in the inner map.
	 */
	private Map runwayMap = new HashMap();      //dev_id - Map(mtime - RunWay)
	/**
	 * Device ID to a map from measurement time to the list of Analog rows at that time; rows with
	 * equal device and time accumulate in one list.
	 */
	private Map deviceAnalogMap = new HashMap();  //map devid
	/**
	 * First BaseVoltage per MRID, each already carrying the base power from the CalParameter row.
	 */
	private Map baseVoltageMap = new HashMap();  //MRID - BaseVoltage
	/**
	 * Node name to sequential node number; each read replaces it with an empty map before the pass
	 * starts.
	 */
	private Map nodeIds;

	/**
	 * Last node number handed out. Unlike nodeIds it is never reset, so a second read on the same
	 * instance continues numbering after the first one.
	 */
	private long nodeCounter;
	/**
	 * MRIDs of the selected lines, holding the caller's own list object. Lines, segments,
	 * transformers and windings are kept only when their own ID, or their line or substation
	 * column, is in it.
	 */
	private List targetIds = new ArrayList();         //本次读取范围的ID

	/**
	 * Filled by readAcLineSegment and checked by readAcLineDot; List.contains makes each dot check
	 * linear in the number of kept segments.
	 */
	private List segmentIds = new ArrayList(); //本次读取范围内的交流线段ID（过滤掉其他交流线的交流线段）。
	/**
	 * Holds every ACLine row of the file, selected or not, because device readers attach devices
	 * to any line found here. It is the line map returned in the result and is emptied when the
	 * read fails.
	 */
	private Map acLineMap = new HashMap();  //交流线 key: mrid


	/**
	 * Reads the file once and builds the area for the ACLines whose MRIDs are in multiDisIds.
	 * Readers look up what earlier sections stored, so section order in the file matters. ACLine
	 * must come before Breaker, Disconnector, SynchronousMachine and ShuntCompensator, because
	 * those attach through acLineMap. Substation and ACLineSegment must both come before
	 * ACLineDot. A CalParameter row must be present somewhere. Instance fields are never cleared,
	 * so use one instance per read. Any exception is printed and empties the line map, so the area
	 * is returned with no line to calculate.
	 */
	public DisControlArea getCalData(List multiDisIds,String fileName,String dataId){

		// Created before the try so that an area is returned even when reading fails; its fields
		// are set only after the finally block.
		DisControlArea disControlArea = new DisControlArea();

		this.targetIds = multiDisIds;

		FileInputStream fis = null;
		try {
			File file = new File(fileName);
			// The stream is decoded with the charset that Tools reports for the file, not with the
			// platform default.
			String charset = Tools.getFileCharset(file);
			fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis, charset);
			BufferedReader br = new BufferedReader(isr);
			int type = 0;
			String line = null;
			List baseVoltageList = new ArrayList(); //电压等级。
			List controlAreaList = new ArrayList(); //控制区域。
			List substationList = new ArrayList();  //变电站。
			List synchronousMachineList=new ArrayList();//电源点
			List acLineList=new ArrayList();//交流线
			List acLineSegmentList=new ArrayList();//交流线段集合
			List acLineDotList=new ArrayList();//交流线点集合
			List transformerList = new ArrayList();  //变压器。
			List transformerWindingList = new ArrayList();  //变压器绕组。
			List tapChangerTypeList = new ArrayList();  //变压器档数。
			List shuntCompensatorList = new ArrayList();  //无功补偿点。
			List runWayList = new ArrayList();//母线下运行状态集合
			List analogList = new ArrayList();//静态档案

			// Fresh node-name map for this read. Node numbers come from nodeIdOf and mean
			// something only within one read.
			nodeIds = new HashMap(); // 保存临时信息。

			// Single streaming pass. A header line "<Name::dataId>" sets type, and every later
			// line goes to that section's reader until the next header. A header with another
			// dataId or an unlisted name ends the section, so its rows are ignored, as are lines
			// before the first known header (type 0).
			while ((line = br.readLine()) != null) {
				// Headers must match exactly, with this dataId and no surrounding spaces. The
				// header line itself then falls through to the switch and its reader, which skips
				// it only because it contains no "#".
				if (line.equals("<CalParameter::"+dataId+">")) {
					type = 23;
				} else if (line.equals("<BaseVoltage::"+dataId+">")) {
					type = 18;
				} else if (line.equals("<ControlArea::"+dataId+">")) {
					type = 2;
				} else if (line.equals("<Substation::"+dataId+">")) {
					type = 3;
				} else if (line.equals("<Breaker::"+dataId+">")) {
					type = 5;
				} else if (line.equals("<Disconnector::"+dataId+">")) {
					type = 6;
				} else if (line.equals("<SynchronousMachine::"+dataId+">")) {
					type = 9;
				} else if (line.equals("<ACLine::"+dataId+">")) {
					type = 19;
				} else if (line.equals("<ACLineSegment::"+dataId+">")) {
					type = 10;
				} else if (line.equals("<ACLineDot::"+dataId+">")) {
					type = 11;
				}else if (line.equals("<DisPowerTransformer::"+dataId+">")) {
					type = 13;
				} else if (line.equals("<TransformerWinding::"+dataId+">")) {
					type = 14;
				} else if (line.equals("<TapChangerType::"+dataId+">")) {
					type = 15;
				} else if (line.equals("<ShuntCompensator::"+dataId+">")) {
					type = 16;
				} else if (line.equals("<RunWay::"+dataId+">")) {
					type = 21;
				} else if (line.equals("<Analog::"+dataId+">")) {
					type = 22;
				} else if (line.startsWith("<") && line.endsWith(">") && !line.contains("#")) {
					type = 0;
				}

				// The type numbers only connect the header test to a reader. Each reader returns
				// the list it was given, so the reassignments keep the same list objects.
				switch (type) {
					case 23:// 初始化计算参数
						this.readCalParameter(line);
						break;
					case 18:// 初始化基准电压
						baseVoltageList = this.readBaseVoltage(line, baseVoltageList);
						break;
					case 2: //初始化控制区域
						controlAreaList = this.readControlArea(line, controlAreaList);
						break;
					case 3: //初始化变电站
						substationList = this.readSubstation(line, substationList);
						break;
					case 5: //初始化开关
						breakerList = this.readBreaker(line, breakerList);
						break;
					case 6: //初始化刀闸
						disconnectorList = this.readDisconnector(line, disconnectorList);
						break;
					case 9: //初始化电源点
						synchronousMachineList = this.readSynchronousMachine(line, synchronousMachineList);
						break;
					case 19: //初始化交流线
						// Every line is put in acLineMap; only selected lines are added to
						// acLineList and get a busbar section.
						acLineList = this.readBusbarLine(line, acLineList);
						break;
					case 10: //初始化交流线段
						acLineSegmentList = this.readAcLineSegment(line, acLineSegmentList);
						break;
					case 11: //初始化交流线点
						acLineDotList = this.readAcLineDot(line, acLineDotList);
						break;
					case 13:    //初始化变电站变压器
						transformerList = this.readTransformer(line, transformerList);
						break;
					case 14:    //初始化变压器绕组
						transformerWindingList = this.readTransformerWinding(line, transformerWindingList);
						break;
					case 15:    //初始化变压器档数
						tapChangerTypeList = this.readTapChanger(line, tapChangerTypeList);
						break;
					case 16:    //初始化无功补偿点
						shuntCompensatorList = this.readShuntCompensator(line, shuntCompensatorList);
						break;
					case 21:    //初始化针对id所有的运行状态
						runWayList = this.readRunWay(line, runWayList);
						break;
					case 22:    //初始化静态档案
						analogList = this.readAnalog(line, analogList);
						break;
					default:
						break;
				}

			}

			// 基准电压：把variable中的基准电压封装到基准电压集合
			for(Iterator iter = baseVoltageList.iterator(); iter.hasNext(); ) {
				BaseVoltage baseVoltageTool = (BaseVoltage) iter.next();
				// Needs a CalParameter row. Without one basePower stays null here, and the
				// exception goes to the catch below, so none of the later linking steps run and
				// the line map is emptied.
				baseVoltageTool.setBasePower(basePower.getBasePower());
				// A repeated MRID keeps the first BaseVoltage in the map, although every entry in
				// the list had its base power set.
				if(!baseVoltageMap.containsKey(baseVoltageTool.getMRID())) {
					baseVoltageMap.put(baseVoltageTool.getMRID(), baseVoltageTool);
				}
			}

			//把控制区域加到变电站的属性
			for(Iterator iter = substationList.iterator(); iter.hasNext(); ) {
				// A substation whose area ID matches no ControlArea gets null.
				Substation substationTool = (Substation) iter.next();
				substationTool.setDisControlArea((DisControlArea)controlAreaMap.get(substationTool.getAreaId()));
			}

			//交流线上的点和线进行匹配,加上始端站，末端站
			for(Iterator iter = acLineSegmentList.iterator(); iter.hasNext(); ) {//对线段进行循环
				// i counts the dots matched to this segment so far. For dots D1 at station A, D2
				// at B and D3 at C, listed in that order, the start is A and the end ends up as C,
				// because each new dot MRID overwrites the end; a segment with one dot gets the
				// same station at both ends.
				int i=0;
				ACLineSegment acLineSegmentTool= (ACLineSegment) iter.next();
				// A repeated segment MRID skips dot matching. Matching costs one comparison per
				// segment and dot pair.
				if(!acLineSegmentMap.containsKey(acLineSegmentTool.getMRID())){
					acLineSegmentMap.put(acLineSegmentTool.getMRID(), acLineSegmentTool);
					for(Iterator iter1 = acLineDotList.iterator(); iter1.hasNext(); ) { //对相应的点进行循环匹配
						ACLineDot acLineDotTool=(ACLineDot)iter1.next();
						if(acLineSegmentTool.getMRID().equals(acLineDotTool.getAclineSegment())){
							if(i==0)	{
								acLineSegmentTool.setStartSt(acLineDotTool.getSubStation());  //i==0的时候为始端站
								acLineSegmentTool.setVoltageLevel(acLineDotTool.getVoltageLevel());//dot中的电压等级较segment是准确的
							}
							//若该点属于某一线段，就登记这条点到线段的属性中
							if(!acLineSegmentTool.getAcLineDotMap().containsKey(acLineDotTool.getMRID())){
								acLineSegmentTool.setEndSt(acLineDotTool.getSubStation());//若该点不是第一个i=0时，那么就是末端站
								acLineSegmentTool.getAcLineDotMap().put(acLineDotTool.getMRID(), acLineDotTool);
							}
							i++;
						}
					}
				}
				//有了相应的交流点和交流线后，把这个线段加到 交流线上去，并把该交流线段的首末变电站加入到这个交流线上去
				if((acLineMap.containsKey(acLineSegmentTool.getACLine()))){
					// In both branches the end station's substation, when known, overwrites the
					// start station's, and each later segment of the same line overwrites earlier
					// ones. For example, S1 from A to B followed by S2 from B to C, with all
					// stations known, leaves the line with C's ID and name.
					if (((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
							.getACLineSegmentMap().size() <= 0 && ((ACLine) acLineMap.get(acLineSegmentTool.getACLine())).getACLineSegmentMap() == null) {
						Map segmentMap = new HashMap();
						segmentMap.put(acLineSegmentTool.getMRID(), acLineSegmentTool) ;

						if(substationMap.containsKey(acLineSegmentTool.getStartSt())){//把交流线上始端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getName());
						}
						if(substationMap.containsKey(acLineSegmentTool.getEndSt())){//把交流线上末端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getName());
						}
						((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
								.setACLineSegmentMap(segmentMap);
					} else {
						if(substationMap.containsKey(acLineSegmentTool.getStartSt())){//把交流线上始端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getName());
						}
						if(substationMap.containsKey(acLineSegmentTool.getEndSt())){//把交流线上末端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getName());
						}
						//设置线段到交流线上
						((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
								.getACLineSegmentMap()
								.put(	acLineSegmentTool.getMRID(),
										acLineSegmentTool);
					}
				}

			}
			//读取全部数据完成后，计算每条交流线的供电半径
			Iterator acLineSegmentMapIterator;
			// Visits every line in acLineMap. The supply radius is the longest single segment, not
			// the sum: segments of 1.2, 3.5 and 0.8 give 3.5.
			for(Iterator acLineIter = acLineMap.keySet().iterator(); acLineIter.hasNext(); ) {//对交流线进行循环
				// Starting at 0 means a line with no segments, or only zero or negative lengths,
				// gets a radius of 0.
				float LineLengthTemp=0f;
				String acLineMRID = (String)acLineIter.next();//获取交流线的ID
				acLineSegmentMapIterator=((ACLine)acLineMap.get(acLineMRID)).getACLineSegmentMap().keySet().iterator();
				while (acLineSegmentMapIterator.hasNext()) {//对交流线下的线段进行循环
					String acLineSegmentMapKey = (String)acLineSegmentMapIterator.next();//获取交流线段的ID
					float acLineSegmentLength=((ACLineSegment) ((ACLine) acLineMap.get(acLineMRID)).getACLineSegmentMap().get(acLineSegmentMapKey)).getLength();//获取线段的长度
					if(acLineSegmentLength-LineLengthTemp>0){//如果当前线长度大于与预先记录的线长度，则对供电半径重新赋值
						LineLengthTemp=acLineSegmentLength;

					}
				}
				((ACLine)acLineMap.get(acLineMRID)).setPoweSuppRadi(LineLengthTemp);

			}
			// 变压器：同上
			for(Iterator iter = transformerList.iterator(); iter.hasNext(); ) {//对变压器进行循环

				// Transformers arrive already filtered to selected lines. The winding scan costs
				// one comparison per transformer and winding pair.
				DisPowerTransformer transformer = (DisPowerTransformer) iter.next();
				// 给变压器加变压器绕组型
				for(Iterator itr_wind = transformerWindingList.iterator(); itr_wind.hasNext(); ) {

					TransformerWinding winding = (TransformerWinding) itr_wind.next();
					// A winding is attached when its transformer column equals this MRID and its
					// type is "高" or "低"; windings of any other type are not attached.
					if((winding.getPowerTransformer().equals(transformer.getMRID())) && ("高".equals(winding.getWindingType())) && !("NULL".equals(winding.getPhysicNodeBegin())) ) {
						transformer.addTransformerWinding(winding);
					} else if((winding.getPowerTransformer().equals(transformer.getMRID())) && ("低".equals(winding.getWindingType())) && !("NULL".equals(winding.getPhysicNodeBegin()))){
						transformer.addTransformerWinding(winding);
					} else {
						//不做挂接关系
					}
				}

				// The transformer's substation column is looked up as a line MRID, which is why
				// readTransformer filtered transformers against the line IDs. getType() returns
				// "20147" here because the reader overwrote the type column.
				currentLine = (ACLine) acLineMap.get(transformer.getSubStation());
				if (currentLine != null) {
					currentLine.addDevices(transformer.getType(),transformer);
					addDevice(transformer.getType(),transformer);
				}


			}//对变压器循环结束

			// 给每台变压器挂接后，再将变压器放入变压器字典中。
			for(Iterator iter = transformerList.iterator(); iter.hasNext(); ) {

				DisPowerTransformer transformer = (DisPowerTransformer) iter.next();
				transformerMap.put(transformer.getMRID(), transformer);

			}

			//将变压器档数档位设值到变压器绕组上
			for(Iterator itr_wind = transformerWindingList.iterator(); itr_wind.hasNext(); ) {

				TransformerWinding winding = (TransformerWinding) itr_wind.next();
				// 给绕组加变压器档数表
				for(Iterator itr_tap = tapChangerTypeList.iterator(); itr_tap.hasNext(); ) {

					TapChangerType tapchanger = (TapChangerType) itr_tap.next();
					// Tap changers are not filtered by line, so a winding finds its tap changer
					// wherever it sits in the file. When several share an MRID, the last one in
					// file order is kept.
					if(winding.getTapChanger().equals(tapchanger.getMRID())) {

						winding.setTapChangerType(tapchanger);
					}
				}
			}


		} catch (Exception e) {
			// Rows with fewer fields than a reader indexes also end up here. The read stops at
			// that row, and no line is calculated from the part read before it.
			e.printStackTrace();
			// With the line map cleared, the returned area carries no lines, while the other maps
			// keep whatever was filled before the failure.
			acLineMap.clear();
		} finally {
			if (fis != null) {
				try {
					// Closing the underlying file stream releases the file; the reader wrappers
					// are not closed separately.
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		//变量加入到集合中
		disControlArea.setCalMethod(calMethod);
		disControlArea.setBasePower(basePower);
		disControlArea.setMtime(mtime);
		disControlArea.setCalTime(calTime);
		disControlArea.setSubStationMap(substationMap);
		disControlArea.setDevicesMap(devicesMap);
		disControlArea.setAcLineMap(acLineMap);
		// Iteration count, deviation and temperature are set to zero and otherLoss to null here
		// rather than read from the file.
		disControlArea.setIterations(0);
		disControlArea.setDeviation(0f);
		disControlArea.setTemperature(0f);
		disControlArea.setOtherLoss(null);
		disControlArea.setDeviceAnalogMap(deviceAnalogMap);
		disControlArea.setRunwayMap(runwayMap);
		disControlArea.setBaseVoltageMap(baseVoltageMap);
		// These are the full breaker and disconnector lists from the file, not filtered to the
		// selected lines.
		disControlArea.setBreakerList(breakerList);
		disControlArea.setDisList(disconnectorList);
		disControlArea.setAcLineSegmentMap(acLineSegmentMap);
		return disControlArea;
	}

	// 读入cime文件调用 读入
	private void readCimeFile(String fileName, String dataId) {//参数：文件名和数据ID

		// Runs the same pass and linking as getCalData but returns nothing, so the results stay
		// only in the instance fields. It has no branch that resets the section on an unlisted
		// header, so rows after such a header keep going to the previous section's reader. An
		// exception is only printed here, and acLineMap keeps its contents.
		try {
			File file = new File(fileName);
			String charset = Tools.getFileCharset(file);
			FileInputStream fis = new FileInputStream(fileName);
			InputStreamReader isr = new InputStreamReader(fis, charset);
			BufferedReader br = new BufferedReader(isr);
			int type = 0;
			String line = null;
			List baseVoltageList = new ArrayList(); //电压等级。
			List controlAreaList = new ArrayList(); //控制区域。
			List substationList = new ArrayList();  //变电站。
			List synchronousMachineList=new ArrayList();//电源点
			List acLineList=new ArrayList();//交流线
			List acLineSegmentList=new ArrayList();//交流线段集合
			List acLineDotList=new ArrayList();//交流线点集合
			List transformerList = new ArrayList();  //变压器。
			List transformerWindingList = new ArrayList();  //变压器绕组。
			List tapChangerTypeList = new ArrayList();  //变压器档数。
			List shuntCompensatorList = new ArrayList();  //无功补偿点。
			List runWayList = new ArrayList();//母线下运行状态集合
			List analogList = new ArrayList();//静态档案

			// Resets only the node-name map; nodeCounter and the field maps keep anything from an
			// earlier read on this instance.
			nodeIds = new HashMap(); // 保存临时信息。

			while ((line = br.readLine()) != null) {
				if (line.equals("<CalParameter::"+dataId+">")) {
					type = 23;
				} else if (line.equals("<BaseVoltage::"+dataId+">")) {
					type = 18;
				} else if (line.equals("<ControlArea::"+dataId+">")) {
					type = 2;
				} else if (line.equals("<Substation::"+dataId+">")) {
					type = 3;
				} else if (line.equals("<Breaker::"+dataId+">")) {
					type = 5;
				} else if (line.equals("<Disconnector::"+dataId+">")) {
					type = 6;
				} else if (line.equals("<SynchronousMachine::"+dataId+">")) {
					type = 9;
				} else if (line.equals("<ACLine::"+dataId+">")) {
					type = 19;
				} else if (line.equals("<ACLineSegment::"+dataId+">")) {
					type = 10;
				} else if (line.equals("<ACLineDot::"+dataId+">")) {
					type = 11;
				}else if (line.equals("<DisPowerTransformer::"+dataId+">")) {
					type = 13;
				} else if (line.equals("<TransformerWinding::"+dataId+">")) {
					type = 14;
				} else if (line.equals("<TapChangerType::"+dataId+">")) {
					type = 15;
				} else if (line.equals("<ShuntCompensator::"+dataId+">")) {
					type = 16;
				} else if (line.equals("<RunWay::"+dataId+">")) {
					type = 21;
				} else if (line.equals("<Analog::"+dataId+">")) {
					type = 22;
				}

				switch (type) {
					case 23:// 初始化计算参数
						this.readCalParameter(line);
						break;
					case 18:// 初始化基准电压
						baseVoltageList = this.readBaseVoltage(line, baseVoltageList);
						break;
					case 2: //初始化控制区域
						controlAreaList = this.readControlArea(line, controlAreaList);
						break;
					case 3: //初始化变电站
						substationList = this.readSubstation(line, substationList);
						break;
					case 5: //初始化开关
						breakerList = this.readBreaker(line, breakerList);
						break;
					case 6: //初始化刀闸
						disconnectorList = this.readDisconnector(line, disconnectorList);
						break;
					case 9: //初始化电源点
						synchronousMachineList = this.readSynchronousMachine(line, synchronousMachineList);
						break;
					case 19: //初始化交流线
						acLineList = this.readBusbarLine(line, acLineList);
						break;
					case 10: //初始化交流线段
						acLineSegmentList = this.readAcLineSegment(line, acLineSegmentList);
						break;
					case 11: //初始化交流线点
						acLineDotList = this.readAcLineDot(line, acLineDotList);
						break;
					case 13:    //初始化变电站变压器
						transformerList = this.readTransformer(line, transformerList);
						break;
					case 14:    //初始化变压器绕组
						transformerWindingList = this.readTransformerWinding(line, transformerWindingList);
						break;
					case 15:    //初始化变压器档数
						tapChangerTypeList = this.readTapChanger(line, tapChangerTypeList);
						break;
					case 16:    //初始化无功补偿点
						shuntCompensatorList = this.readShuntCompensator(line, shuntCompensatorList);
						break;
					case 21:    //初始化针对id所有的运行状态
						runWayList = this.readRunWay(line, runWayList);
						break;
					case 22:    //初始化静态档案
						analogList = this.readAnalog(line, analogList);
						break;
					default:
						break;
				}

			}

			// 基准电压：把variable中的基准电压封装到基准电压集合
			for(Iterator iter = baseVoltageList.iterator(); iter.hasNext(); ) {
				BaseVoltage baseVoltageTool = (BaseVoltage) iter.next();
				// Throws when no CalParameter row was read, and control goes straight to the
				// catch, skipping all later linking.
				baseVoltageTool.setBasePower(basePower.getBasePower());
				if(!baseVoltageMap.containsKey(baseVoltageTool.getMRID())) {
					baseVoltageMap.put(baseVoltageTool.getMRID(), baseVoltageTool);
				}
			}

			//把控制区域加到变电站的属性
			for(Iterator iter = substationList.iterator(); iter.hasNext(); ) {
				Substation substationTool = (Substation) iter.next();
				substationTool.setDisControlArea((DisControlArea)controlAreaMap.get(substationTool.getAreaId()));
			}

			//交流线上的点和线进行匹配,加上始端站，末端站
			for(Iterator iter = acLineSegmentList.iterator(); iter.hasNext(); ) {//对线段进行循环
				int i=0;
				ACLineSegment acLineSegmentTool= (ACLineSegment) iter.next();
				if(!acLineSegmentMap.containsKey(acLineSegmentTool.getMRID())){
					acLineSegmentMap.put(acLineSegmentTool.getMRID(), acLineSegmentTool);
					for(Iterator iter1 = acLineDotList.iterator(); iter1.hasNext(); ) { //对相应的点进行循环匹配
						ACLineDot acLineDotTool=(ACLineDot)iter1.next();
						if(acLineSegmentTool.getMRID().equals(acLineDotTool.getAclineSegment())){
							if(i==0)	{
								acLineSegmentTool.setStartSt(acLineDotTool.getSubStation());  //i==0的时候为始端站
								acLineSegmentTool.setVoltageLevel(acLineDotTool.getVoltageLevel());//dot中的电压等级较segment是准确的
							}
							//若该点属于某一线段，就登记这条点到线段的属性中
							if(!acLineSegmentTool.getAcLineDotMap().containsKey(acLineDotTool.getMRID())){
								acLineSegmentTool.setEndSt(acLineDotTool.getSubStation());//若该点不是第一个i=0时，那么就是末端站
								acLineSegmentTool.getAcLineDotMap().put(acLineDotTool.getMRID(), acLineDotTool);
							}
							i++;
						}
					}
				}
				//有了相应的交流点和交流线后，把这个线段加到 交流线上去，并把该交流线段的首末变电站加入到这个交流线上去
				if((acLineMap.containsKey(acLineSegmentTool.getACLine()))){
					if (((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
							.getACLineSegmentMap().size() <= 0 && ((ACLine) acLineMap.get(acLineSegmentTool.getACLine())).getACLineSegmentMap() == null) {
						Map segmentMap = new HashMap();
						segmentMap.put(acLineSegmentTool.getMRID(), acLineSegmentTool) ;

						if(substationMap.containsKey(acLineSegmentTool.getStartSt())){//把交流线上始端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getName());
						}
						if(substationMap.containsKey(acLineSegmentTool.getEndSt())){//把交流线上末端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getName());
						}
						((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
								.setACLineSegmentMap(segmentMap);
					} else {
						if(substationMap.containsKey(acLineSegmentTool.getStartSt())){//把交流线上始端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getStartSt())).getName());
						}
						if(substationMap.containsKey(acLineSegmentTool.getEndSt())){//把交流线上末端站下的变电站属性加到 交流线上
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubId(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getMRID());
							((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
									.setSubName(((Substation) substationMap.get(acLineSegmentTool.getEndSt())).getName());
						}
						//设置线段到交流线上
						((ACLine) acLineMap.get(acLineSegmentTool.getACLine()))
								.getACLineSegmentMap()
								.put(	acLineSegmentTool.getMRID(),
										acLineSegmentTool);
					}
				}

			}
			//读取全部数据完成后，计算每条交流线的供电半径
			Iterator acLineSegmentMapIterator;
			for(Iterator acLineIter = acLineMap.keySet().iterator(); acLineIter.hasNext(); ) {//对交流线进行循环
				float LineLengthTemp=0f;
				String acLineMRID = (String)acLineIter.next();//获取交流线的ID
				acLineSegmentMapIterator=((ACLine)acLineMap.get(acLineMRID)).getACLineSegmentMap().keySet().iterator();
				while (acLineSegmentMapIterator.hasNext()) {//对交流线下的线段进行循环
					String acLineSegmentMapKey = (String)acLineSegmentMapIterator.next();//获取交流线段的ID
					float acLineSegmentLength=((ACLineSegment) ((ACLine) acLineMap.get(acLineMRID)).getACLineSegmentMap().get(acLineSegmentMapKey)).getLength();//获取线段的长度
					if(acLineSegmentLength-LineLengthTemp>0){//如果当前线长度大于与预先记录的线长度，则对供电半径重新赋值
						LineLengthTemp=acLineSegmentLength;

					}
				}
				((ACLine)acLineMap.get(acLineMRID)).setPoweSuppRadi(LineLengthTemp);

			}
			// 变压器：同上
			for(Iterator iter = transformerList.iterator(); iter.hasNext(); ) {//对变压器进行循环

				DisPowerTransformer transformer = (DisPowerTransformer) iter.next();
				// 给变压器加变压器绕组型
				for(Iterator itr_wind = transformerWindingList.iterator(); itr_wind.hasNext(); ) {

					TransformerWinding winding = (TransformerWinding) itr_wind.next();
					if((winding.getPowerTransformer().equals(transformer.getMRID())) && ("高".equals(winding.getWindingType())) && !("NULL".equals(winding.getPhysicNodeBegin())) ) {
						transformer.addTransformerWinding(winding);
					} else if((winding.getPowerTransformer().equals(transformer.getMRID())) && ("低".equals(winding.getWindingType())) && !("NULL".equals(winding.getPhysicNodeBegin()))){
						transformer.addTransformerWinding(winding);
					} else {
						//不做挂接关系
					}
				}

				// As in getCalData, transformers attach to a line through their substation column,
				// and only when that line is in acLineMap.
				currentLine = (ACLine) acLineMap.get(transformer.getSubStation());
				if (currentLine != null) {
					currentLine.addDevices(transformer.getType(),transformer);
					addDevice(transformer.getType(),transformer);
				}


			}//对变压器循环结束

			// 给每台变压器挂接后，再将变压器放入变压器字典中。
			for(Iterator iter = transformerList.iterator(); iter.hasNext(); ) {

				DisPowerTransformer transformer = (DisPowerTransformer) iter.next();
				transformerMap.put(transformer.getMRID(), transformer);

			}

			//将变压器档数档位设值到变压器绕组上
			for(Iterator itr_wind = transformerWindingList.iterator(); itr_wind.hasNext(); ) {

				TransformerWinding winding = (TransformerWinding) itr_wind.next();
				// 给绕组加变压器档数表
				for(Iterator itr_tap = tapChangerTypeList.iterator(); itr_tap.hasNext(); ) {

					TapChangerType tapchanger = (TapChangerType) itr_tap.next();
					if(winding.getTapChanger().equals(tapchanger.getMRID())) {

						winding.setTapChangerType(tapchanger);
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	// 读入cime文件调用 读入每一行
	private void readCalParameter (String line) {

		// Lines without "#", section headers included, are skipped. A row needs at least five
		// fields, or the index access throws into the caller's catch, and each row replaces the
		// previous basePower object.
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			this.calMethod = parsedFields[1];
			Float bp = ParseUtil.parse(parsedFields[2], 0f);
			basePower = new BasePower();
			basePower.setBasePower(bp);
			this.mtime = parsedFields[3];
			this.calTime = parsedFields[4];

		}
	}


	/**
	 * Expects at least six fields. Numeric columns go through ParseUtil with 0 as the fallback,
	 * and every row is kept, whatever line it belongs to.
	 */
	private List readBaseVoltage (String line, List baseVoltageList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);
			BaseVoltage baseVoltage = new BaseVoltage();
			baseVoltage.setMRID(parsedFields[1]);
			baseVoltage.setName(parsedFields[2]);
			baseVoltage.setNomkV(ParseUtil.parse(parsedFields[3], 0f));
			baseVoltage.setMaxVoltage(ParseUtil.parse(parsedFields[4], 0f));
			baseVoltage.setMinVoltage(ParseUtil.parse(parsedFields[5], 0f));
			baseVoltageList.add(baseVoltage);
		}
		return baseVoltageList;
	}

	/**
	 * Each row is both listed and registered. The map keeps the first area per MRID, while the
	 * list keeps all of them.
	 */
	private List readControlArea (String line, List controlAreaList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);
			DisControlArea controlArea = new DisControlArea();
			controlArea.setMRID(parsedFields[1]);
			controlArea.setName(parsedFields[2]);
			controlArea.setParent(parsedFields[3]);
			controlArea.setArea(parsedFields[4]);
			controlAreaList.add(controlArea);

			registerControlArea(controlArea.getMRID(), controlArea);
		}
		return controlAreaList;
	}

	/**
	 * Substations are not filtered by the selected lines. A row needs at least six fields, and
	 * index 5 is the area ID later used to find the control area.
	 */
	private List readSubstation (String line, List substationList) {
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			Substation substation = new Substation();
			substation.setMRID(parsedFields[1]);
			substation.setName(parsedFields[2]);
			substation.setPathName(parsedFields[3]);
			substation.setType(parsedFields[4]);
			substation.setAreaId(parsedFields[5]);

			registerSubstation(substation.getMRID(), substation);
			substationList.add(substation);
		}

		return substationList;
	}

	/**
	 * First registration wins: a later row with the same MRID stays in the list but cannot be
	 * reached through substationMap.
	 */
	private void registerSubstation (String mrid, Substation substation) {
		if (!substationMap.containsKey(mrid)) {
			substationMap.put(mrid, substation);
		}
	}

	private void registerControlArea (String mrid, DisControlArea controlArea) {
		if (!controlAreaMap.containsKey(mrid)) {
			controlAreaMap.put(mrid, controlArea);
		}
	}

	/**
	 * Needs at least seven fields. Index 6 is looked up as a line MRID, and a breaker whose line
	 * is in acLineMap, even an unselected one, is attached to it and registered under "20113". All
	 * breakers go into the list.
	 */
	private List readBreaker (String line, List breakerList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			Breaker breaker = new Breaker();
			breaker.setMRID(parsedFields[1]);
			breaker.setName(parsedFields[2]);
			breaker.setPathName(parsedFields[3]);
			// Node columns become sequence numbers, so two devices that name the same node get the
			// same number, and "NULL" becomes "0".
			long nodeBegin = nodeIdOf(parsedFields[4]);
			long nodeEnd = nodeIdOf(parsedFields[5]);
			breaker.setPhysicNodeBegin(Long.toString(nodeBegin));
			breaker.setPhysicNodeEnd(Long.toString(nodeEnd));
			breaker.setSubStation(parsedFields[6]);
			currentLine = (ACLine)acLineMap.get(breaker.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20113", breaker);
				addDevice("20113", breaker);
			}


			breakerList.add(breaker);
		}
		return breakerList;
	}



	/**
	 * Same column layout and attachment as readBreaker, but the device type is stored on the
	 * disconnector and the key is "20118".
	 */
	private List readDisconnector (String line, List disconnectorList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			Disconnector disconnector = new Disconnector();
			disconnector.setMRID(parsedFields[1]);
			disconnector.setName(parsedFields[2]);
			disconnector.setPathName(parsedFields[3]);
			long nodeBegin = nodeIdOf(parsedFields[4]);
			long nodeEnd = nodeIdOf(parsedFields[5]);
			disconnector.setPhysicNodeBegin(Long.toString(nodeBegin));
			disconnector.setPhysicNodeEnd(Long.toString(nodeEnd));
			disconnector.setSubStation(parsedFields[6]);
			disconnector.setType("20118") ;
			currentLine = (ACLine)acLineMap.get(disconnector.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20118", disconnector);
				addDevice("20118", disconnector);
			}


			disconnectorList.add(disconnector);
		}
		return disconnectorList;
	}


	/**
	 * Needs 14 fields (indices 0 to 13). The type column is read and then replaced by "20111", the
	 * key used for attaching and registering.
	 */
	private List readSynchronousMachine (String line, List synchronousMachineList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			SynchronousMachine synchronousMachine = new SynchronousMachine();
			synchronousMachine.setMRID(parsedFields[1]);//mrid
			synchronousMachine.setName(parsedFields[2]);//names
			synchronousMachine.setPathName(parsedFields[3]);//path_name
			synchronousMachine.setType(parsedFields[4]);//type
			long nodeBegin = nodeIdOf(parsedFields[5]);//physic_node
			synchronousMachine.setPhysicNodeBegin(Long.toString(nodeBegin));
			synchronousMachine.setSubStation(parsedFields[6]);//sub_station
			synchronousMachine.setVoltageLevel(parsedFields[7]);// voltage

			synchronousMachine.setMaxQ(ParseUtil.parse(parsedFields[8], 0f));
			synchronousMachine.setMinQ(ParseUtil.parse(parsedFields[9], 0f));
			synchronousMachine.setMaxP(ParseUtil.parse(parsedFields[10], 0f));
			synchronousMachine.setMinP(ParseUtil.parse(parsedFields[11], 0f));
			synchronousMachine.setP(ParseUtil.parse(parsedFields[12], 0f));
			synchronousMachine.setQ(ParseUtil.parse(parsedFields[13], 0f));
			synchronousMachine.setType("20111") ;
			currentLine = (ACLine)acLineMap.get(synchronousMachine.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20111", synchronousMachine);
				addDevice("20111", synchronousMachine);
			}
			synchronousMachineList.add(synchronousMachine);



		}
		return synchronousMachineList;
	}

	/**
	 * Needs six fields. A repeated line MRID replaces the earlier ACLine in acLineMap, so devices
	 * attached to the earlier object stay with that object.
	 */
	private List readBusbarLine (String line, List synchronousMachineList) {

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			ACLine acLine = new ACLine();
			acLine.setMRID(parsedFields[1]);//mrid
			acLine.setName(parsedFields[2]);//names
			acLine.setVoltageLevel(parsedFields[3]);//voltage_level
			long physicNode = nodeIdOf(parsedFields[4]);//physic_node
			acLine.setPhysicNode(Long.toString(physicNode));
			acLine.setK(ParseUtil.parse(parsedFields[5], 0f));
			acLineMap.put(acLine.getMRID(), acLine);

			if (targetIds.contains(acLine.getMRID())) {
				synchronousMachineList.add(acLine);
				String nodeId = acLine.getPhysicNode();

				addBusbarSection(nodeId, acLine);
			}

		}
		return synchronousMachineList;
	}

	// 为交流线在其物理节点上挂一条母线段
	private void addBusbarSection(String nodeId, ACLine acLine) {

		// The busbar takes the line's MRID as both its own MRID and its substation, so it attaches
		// to the line like other devices. Its limits are fixed at 0.95 to 1.1 per unit with angle
		// 0 rather than read from the file.
		BusbarSection busbarSection = new BusbarSection();
		busbarSection.setName(acLine.getName());
		busbarSection.setMRID(acLine.getMRID());
		busbarSection.setVoltageLevel(acLine.getVoltageLevel());
		busbarSection.setSubStation(acLine.getMRID());
		busbarSection.setPhysicNodeBegin(nodeId);
		busbarSection.setNotetype(0);
		busbarSection.setVoltage_Angle(0f);
		busbarSection.setMax_Voltage_Amplitude_pu(1.1f);
		busbarSection.setMin_Voltage_Amplitude_pu(0.95f);
		acLine.addDevices("20103", busbarSection);
		addDevice("20103",busbarSection);

	}

	/**
	 * Needs 11 fields. Numeric columns use parseFloatOrZero, so "NULL" in any letter case gives 0.
	 * Index 9 names the owning line and decides whether the segment is kept.
	 */
	private List readAcLineSegment (String line, List acLineSegmentList) { //交流线段读取

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			ACLineSegment acLineSegment = new ACLineSegment();
			acLineSegment.setMRID(parsedFields[1]);//mrid
			acLineSegment.setName(parsedFields[2]);//names
			acLineSegment.setPathName(parsedFields[3]);//pathName
			acLineSegment.setRatedCurrent(parseFloatOrZero(parsedFields[4]));// rated_current

			acLineSegment.setVoltageLevel(parsedFields[5]);//voltage_level
			acLineSegment.setR(parseFloatOrZero(parsedFields[6]));// r
			acLineSegment.setX(parseFloatOrZero(parsedFields[7]));// x
			acLineSegment.setBch(parseFloatOrZero(parsedFields[8]));//bch
			acLineSegment.setACLine(parsedFields[9]);//a_c_line
			acLineSegment.setLength(parseFloatOrZero(parsedFields[10]));//Length
			acLineSegment.setType("20148");
			// 只取出本次读取范围的交流线段集合。
			if (targetIds.contains(acLineSegment.getACLine())) {
				acLineSegmentList.add(acLineSegment);
				segmentIds.add(acLineSegment.getMRID());
			}
		}
		return acLineSegmentList;
	}

	/**
	 * Needs seven fields. nodeIdOf runs before the filter, so dots of unselected segments still
	 * use up node numbers. The mark is set when index 5 names a substation that is already
	 * registered.
	 */
	private List readAcLineDot (String line, List acLineDotList) {//交流线点读取

		if (line.contains("#")) {
			parsedFields = splitFields(line);

			ACLineDot acLineDot = new ACLineDot();
			acLineDot.setMRID(parsedFields[1]);//mrid
			acLineDot.setName(parsedFields[2]);//names
			acLineDot.setPathName(parsedFields[3]);//pathName
			acLineDot.setAclineSegment(parsedFields[4]);
			acLineDot.setSubStation(parsedFields[5]);
			long physicNode = nodeIdOf(parsedFields[6]);

			acLineDot.setPhysicNodeBegin(Long.toString(physicNode));

			if (substationMap.containsKey(acLineDot.getSubStation())) {
				acLineDot.setMark(true);
			}

			//只取出本次读取范围内的交流线点集合。
			if (segmentIds.contains(acLineDot.getAclineSegment())) {
				acLineDotList.add(acLineDot);
			}

		}
		return acLineDotList;
	}

	/**
	 * Needs ten fields, and an eleventh, when present, is the point position. Index 4 is read into
	 * the type but replaced by "20147" before the transformer is linked.
	 */
	private List readTransformer(String line, List transformerList) {

		//电力系统中的变压器。
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			DisPowerTransformer transformer = new DisPowerTransformer();

			transformer.setMRID(parsedFields[1]);
			transformer.setName(parsedFields[2]);
			transformer.setPathName(parsedFields[3]);
			transformer.setType(parsedFields[4]);
			transformer.setSubStation(parsedFields[5]);

			transformer.setNoLoadLoss(ParseUtil.parse(parsedFields[6], 0f));

			transformer.setType("20147");
			transformer.setRatedkVA(ParseUtil.parse(parsedFields[7], 0f));
			transformer.setIsPBFlag(1);
			transformer.setModel(parsedFields[8]);

			transformer.setProperty(0);
			transformer.setLoadLoss(ParseUtil.parse(parsedFields[9], 0f));
			if (parsedFields.length > 10) {
				transformer.setPointPosition(parsedFields[10]);
			}

			// 只取出本次读取范围的变压器
			if (targetIds.contains(transformer.getSubStation())) {
				transformerList.add(transformer);
			}

		}
		return transformerList;
	}

	/**
	 * Needs 15 fields. Windings are filtered by their substation column against the selected line
	 * IDs, like transformers, and are attached to transformers only after the pass.
	 */
	private List readTransformerWinding(String line, List transwindingList) {

		//电力系统中的变压器绕组。
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			TransformerWinding winding = new TransformerWinding();

			winding.setMRID(parsedFields[1]);
			winding.setName(parsedFields[2]);
			winding.setPathName(parsedFields[3]);
			winding.setWindingType(parsedFields[4]);
			winding.setSubStation(parsedFields[5]);
			winding.setPowerTransformer(parsedFields[6]);

			long nodeBegin = nodeIdOf(parsedFields[7]);
			winding.setPhysicNodeBegin(Long.toString(nodeBegin));

			winding.setVoltageLevel(parsedFields[8]);
			winding.setTapChanger(parsedFields[9]);
			winding.setRatedMVA(ParseUtil.parse(parsedFields[10], 0f));

			winding.setR(ParseUtil.parse(parsedFields[11], 0f));
			winding.setX(ParseUtil.parse(parsedFields[12], 0f));
			winding.setLoadLoss(ParseUtil.parse(parsedFields[13], 0f));
			winding.setLeakageImpedence(ParseUtil.parse(parsedFields[14], 0f));

			// 只取出本次读取范围的变压器绕组
			if (targetIds.contains(winding.getSubStation())) {
				transwindingList.add(winding);
			}

		}
		return transwindingList;
	}

	/**
	 * Needs eight fields. The step increment is stored as an absolute value, so -2.5 and 2.5 both
	 * give 2.5.
	 */
	private List readTapChanger(String line, List tapChangerTypeList) {

		//变压器档数。
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			TapChangerType tapChangerType = new TapChangerType();

			tapChangerType.setMRID(parsedFields[1]);
			tapChangerType.setName(parsedFields[2]);

			tapChangerType.setNeutralStep(ParseUtil.parse(parsedFields[3], Integer.valueOf(0)));
			Integer nmax = ParseUtil.parse(parsedFields[4], Integer.valueOf(0));
			Integer nmin = ParseUtil.parse(parsedFields[5], Integer.valueOf(0));
			tapChangerType.setHighStep(nmax);
			tapChangerType.setLowStep(nmin);
			tapChangerType.setStepVolIncre(Math.abs(ParseUtil.parse(parsedFields[6], 0f)));
			tapChangerType.setD(parsedFields[7]);

			tapChangerTypeList.add(tapChangerType);

		}
		return tapChangerTypeList;
	}

	/**
	 * Needs 18 fields (indices 0 to 17). Every compensator goes into compensatorMap and the list;
	 * only those whose index 8 names a line in acLineMap are attached to it under "20108".
	 */
	private List readShuntCompensator(String line, List shuntCompenList) {

		//无功补偿点。
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			ShuntCompensator shuntCompensator = new ShuntCompensator();

			shuntCompensator.setMRID(parsedFields[1]);
			shuntCompensator.setName(parsedFields[2]);
			shuntCompensator.setPathName(parsedFields[3]);
			shuntCompensator.setNomQ(ParseUtil.parse(parsedFields[4], 0f));
			shuntCompensator.setVRate(ParseUtil.parse(parsedFields[5], 0f));
			long nodeBegin = nodeIdOf(parsedFields[6]);
			shuntCompensator.setPhysicNodeBegin(Long.toString(nodeBegin));
			shuntCompensator.setVoltageLevel(parsedFields[7]);
			shuntCompensator.setSubStation(parsedFields[8]);
			shuntCompensator.setQ(parsedFields[9]);

			shuntCompensator.setRatedIe(ParseUtil.parse(parsedFields[10], 0f));
			shuntCompensator.setOnePhasePk(ParseUtil.parse(parsedFields[11], 0f));
			shuntCompensator.setOnePhaseSe(ParseUtil.parse(parsedFields[12], 0f));
			shuntCompensator.setInsulatingMedium(ParseUtil.parse(parsedFields[13], 0f));
			shuntCompensator.setTangentAngle(ParseUtil.parse(parsedFields[14], 0f));
			shuntCompensator.setNumberOfGroups(ParseUtil.parse(parsedFields[15], Integer.valueOf(0)));
			shuntCompensator.setInstallsWay(parsedFields[16]);
			shuntCompensator.setIncludingLoss(parsedFields[17]);

			shuntCompensator.setType("20108") ;
			currentLine = (ACLine)acLineMap.get(shuntCompensator.getSubStation());
			if (currentLine != null) {
				currentLine.addDevices("20108", shuntCompensator);
				addDevice("20108", shuntCompensator);
			}
			compensatorMap.put(shuntCompensator.getMRID(), shuntCompensator);
			shuntCompenList.add(shuntCompensator);

		}
		return shuntCompenList;
	}

	/**
	 * Needs seven fields. The type text goes through DeviceTypeConverter to a device code, and
	 * rows are grouped by device and time in runwayMap.
	 */
	private List readRunWay(String line, List runWayList) {

		//设备运行状态信息类型
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			RunWay runWay = new RunWay();

			runWay.setMRID(parsedFields[1]);
			runWay.setName(parsedFields[2]);
			runWay.setDevID(parsedFields[3]);
			runWay.setType(DeviceTypeConverter.toDeviceCode(parsedFields[4]));
			runWay.setValue(parsedFields[5]);
			runWay.setMTime(parsedFields[6]);

			//按设备ID归类
			if(runwayMap.containsKey(runWay.getDevID())) {
				((Map)runwayMap.get(runWay.getDevID())).put(runWay.getMTime(), runWay);
			} else {
				Map map = new HashMap();
				map.put(runWay.getMTime(), runWay);
				runwayMap.put(runWay.getDevID(), map);
			}

			runWayList.add(runWay);

		}
		return runWayList;
	}

	/**
	 * Needs 11 fields. Indices 5 to 8 and 10 fill the value map under keys 1, 2, 4, 10 and 24,
	 * while index 9, between them, is the time. A value of lowercase "null" becomes 0 without
	 * calling ParseUtil.
	 */
	private List readAnalog(String line, List analogList) {

		//设备量测信息
		if (line.contains("#")) {
			parsedFields = splitFields(line);
			Analog analog = new Analog();

			Map analogValue = new HashMap();

			analog.setMRID(parsedFields[1]);
			analog.setName(parsedFields[2]);
			analog.setDevID(parsedFields[3]);
			analog.setType(DeviceTypeConverter.toDeviceCode(parsedFields[4]));


			Float valueN,valueD,valueA,valueB,valueC;
			valueN = parsedFields[5].equals("null")?0f:ParseUtil.parse(parsedFields[5], 0f);
			valueD = parsedFields[6].equals("null")?0f:ParseUtil.parse(parsedFields[6], 0f);
			valueA = parsedFields[7].equals("null")?0f:ParseUtil.parse(parsedFields[7], 0f);
			valueB = parsedFields[8].equals("null")?0f:ParseUtil.parse(parsedFields[8], 0f);
			valueC = parsedFields[10].equals("null")?0f:ParseUtil.parse(parsedFields[10], 0f);
			analogValue.put(1,valueN);
			analogValue.put(2,valueD);
			analogValue.put(4,valueA);
			analogValue.put(10,valueB);
			analogValue.put(24,valueC);

			analog.setValueMap(analogValue);
			analog.setMTime(parsedFields[9]);
			analog.setPosition("");
			Map map = new HashMap();
			List list = new ArrayList();
			//按设备ID和时间归类
			if(deviceAnalogMap.containsKey(analog.getDevID())) {
				map= (Map) deviceAnalogMap.get(analog.getDevID());
				// A list already stored for this time is modified in place, so the map needs no
				// new put; a new time gets a one-element list.
				if(map.containsKey(analog.getMTime())){
					list = (List) map.get(analog.getMTime());
					list.add(analog);
				}else{
					list.add(analog);
					map.put(analog.getMTime(), list);
				}

			} else {
				map = new HashMap();
				list = new ArrayList();
				list.add(analog);
				map.put(analog.getMTime(), list);
				deviceAnalogMap.put(analog.getDevID(), map);
			}

			analogList.add(analog);

		}
		return analogList;
	}

	// 节点名映射为从1开始的顺序编号，空节点为0
	private long nodeIdOf(String nodeName) {
		// On a fresh instance, "N5", "N7", "N5" give 1, 2, 1. Only null and uppercase "NULL" map
		// to 0, so "null" in lowercase gets a number.
		if (nodeName == null
				|| nodeName.equals("NULL")) {
			return 0;
		} else {
			if (nodeIds.containsKey(nodeName) == false) {
				nodeCounter++;
				nodeIds.put(nodeName, nodeCounter);
			}

			return (Long)nodeIds.get(nodeName);
		}

	}

	//对每一行除去前缀#，并且按照空格或制表符(两种都可以)进行拆分成数组
	private String[] splitFields (String line) {
		// Removes the first "#" wherever it is. trimSpaces strips only space characters, so a tab
		// right after "#" survives, and "#\tA\tB" splits to ["", "A", "B"], whereas "# A B" gives
		// ["A", "B"], with every column one index lower.
		line = line.replaceFirst("#", "");
		line = trimSpaces(line);
		// Runs of whitespace collapse into one separator, so an empty column cannot be expressed
		// and would shift all later columns left; String.split also drops trailing empty fields.
		line = line.replaceAll("\\s{1,}", ","); //按照空格或制表符进行分割

		return line.split(",");
	}

	//去掉字符串前后的空格
	private static String trimSpaces (String str) {

		// The anchored patterns remove only leading and trailing ' ' characters; tabs and inner
		// spaces are left for splitFields.
		return str.replaceAll("^[ ]*", "").replaceAll("[ ]*$", "");

	}

	/**
	 * Keeps the first device per MRID within a type; a later device with the same type and MRID is
	 * ignored.
	 */
	private void addDevice(String type, DevicesInfo device) {

		Map devs = (Map) devicesMap.get(type) ;

		String mrid = device.getMRID();
		device.getVoltageLevel();

		if (devs != null) {
			if (!devs.containsKey(mrid)) {
				devs.put(mrid, device);
				devicesMap.put(type, devs);
			}
		} else {
			devs = new HashMap();
			devs.put(mrid, device);
			devicesMap.put(type, devs);
		}

	}

	private BasePower getBasePower () {
		return basePower;
	}

	private void setBasePower2(BasePower basePower) {
		this.basePower = basePower;
	}

	private Map getBaseVoltageMap() {
		return baseVoltageMap;
	}

	private void setBaseVoltageMap(Map baseVoltageMap) {
		this.baseVoltageMap = baseVoltageMap;
	}


	/**
	 * The upper-case comparison makes "NULL", "null" and "Null" all give 0, and any other text
	 * goes to ParseUtil with 0 as the fallback. The argument must not be null, which tokens from
	 * split never are.
	 */
	private static Float parseFloatOrZero(String s){
		Float value = 0f;
		if(!"NULL".equals(s.toUpperCase())){
			value = ParseUtil.parse(s, 0f);
		}
		return value;
	}

}
