/*
 * Parses a sectioned text model of a power grid into linked device objects and returns them inside
 * a ControlArea. getCalData calls loadCimeFile, which reads the file line by line. A header of the
 * form "<Name::time>" that matches the test time, or one of the alternate times, sets the current
 * section. Each data row containing "#" is then split by position into one model object. After the
 * last line, several passes link the objects: base voltages, substations to areas, segments to
 * lines, segment infos to segments, alternate segments to their dots, and windings to transformers
 * and tap changers. Devices are attached to the substation named in their row and registered in
 * devicesMap by a type code, so the Substation section must come before the sections that refer to
 * it. All maps are instance fields, so a second load on the same instance adds to what the first
 * one left.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.device.model.loss10kV.Load;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BasePower;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.Breaker;
import com.telveRex.device.model.main.BusbarSection;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.device.model.main.DevicesInfo;
import com.telveRex.device.model.main.Disconnector;
import com.telveRex.device.model.main.GroundDisconnector;
import com.telveRex.device.model.main.PowerTransformer;
import com.telveRex.device.model.main.RunWay;
import com.telveRex.device.model.main.SegmentInfo;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.device.model.main.ShuntCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.SynchronousMachine;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the parse results in raw HashMaps keyed by MRID strings. The add methods, the finishing
 * passes in loadCimeFile and getCalData all share these maps.
 */
public class ReadCimeFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only from a CalParameter row. The base-voltage pass after the read loop dereferences it,
	 * so a file with BaseVoltage rows needs a CalParameter row for the load to succeed.
	 */
	private BasePower basePower;

	/**
	 * This field and the five below it are taken from fields 2 to 7 of the CalParameter row and
	 * copied into the result as they are.
	 */
	private String mtime;
	
	private String calTime;

	private int iterations;
	
	private float deviation;
	
	private float temperature;
	
	private String otherLoss;

	public BasePower getBasePower() {
		return basePower;
	}

	public void setBasePower(BasePower basePower) {
		this.basePower = basePower;
	}

	
	/**
	 * Scratch slot shared by every add method and by the transformer passes. It holds the
	 * substation looked up for the row being handled, and is null when the row's substation id was
	 * not registered.
	 */
	private Substation currentSubstation = null;

	/**
	 * Receives the error entries, and is handed to the result on failure as well as on success.
	 */
	private TheoCalcLogList logList = new TheoCalcLogList();// 日志列表

	/* 电站映射 */
	private Map subStationMap = new HashMap();

	/* 控制区映射 */
	private Map controlAreaMap = new HashMap();

	/* 线路映射 */
	private Map aclMap = new HashMap();

	/* 设备映射 */
	private Map devicesMap = new HashMap();

	/* 线路段映射 */
	private Map acLineSegmentMap = new HashMap();

	/* 变压器映射 */
	private Map transformerMap = new HashMap();

	/* 线路段参数映射 */
	private Map segmentInfoMap = new HashMap();

	/**
	 * Shunt compensators by MRID. A later row with the same MRID replaces the earlier one. Series
	 * compensators are not put here.
	 */
	private Map compMap = new HashMap();

	/* 按时间的量测映射 */
	private Map deviceAnalogMap = new HashMap();

	/* 运行映射 */
	private Map runwayMap = new HashMap();

	/* 基础电压映射 */
	public Map BaseVoltageMap = new HashMap();

	/* 备选时刻线路映射 */
	private Map aclLineByAltId = new HashMap();

	/* 已处理的备选线路段映射 */
	private Map visitedSegmentMap = new HashMap();

	/**
	 * Test-time dots are only collected here and handed to the result; no finishing pass links
	 * them to segments.
	 */
	private List aclDotList = new ArrayList();

	/**
	 * Overwritten by every splitFields call. Each add method reads it straight after splitting,
	 * before the next line is parsed.
	 */
	private String[] fields;

	/**
	 * On a failed load, the returned ControlArea carries only the log list. prepareTimeStrs lists
	 * alternate times whose ACLine, ACLineSegment, ACLineDot and Analog sections are read in
	 * addition to the test-time sections.
	 */
	public ControlArea getCalData(String inputFile, String testTimeStr, List prepareTimeStrs) {
		ControlArea calHelper = new ControlArea();
		if (!loadCimeFile(inputFile, testTimeStr, prepareTimeStrs)) {
			calHelper.setLogList(logList);
			return calHelper;
		}
		calHelper.setBasePower(this.basePower);
		calHelper.setMtime(this.mtime);
		calHelper.setCalTime(this.calTime);
		calHelper.setBaseVoltageMap(this.BaseVoltageMap);
		calHelper.setSubStationMap(this.subStationMap);
		calHelper.setDevicesMap(this.devicesMap);
		calHelper.setAclMap(this.aclMap);
		calHelper.setAcLineSegmentMap(this.acLineSegmentMap);
		calHelper.setTransformerMap(this.transformerMap);
		calHelper.setCompMap(this.compMap);
		calHelper.setDeviceAnalogMap(this.deviceAnalogMap);
		calHelper.setRunwayMap(this.runwayMap);
		calHelper.setIterations(this.iterations);
		calHelper.setDeviation(this.deviation);
		calHelper.setTemperature(this.temperature);
		calHelper.setOtherLoss(this.otherLoss);
		calHelper.setLogList(logList);
		calHelper.setAclDotList(this.aclDotList);
		return calHelper;
	}

	/**
	 * Returns false in two cases: when the encoding lookup throws ArrayIndexOutOfBoundsException,
	 * logged with the file-missing message, or when anything else in the body throws, logged with
	 * the generic message. Otherwise it returns true.
	 */
	private Boolean loadCimeFile(String strFile, String testTimeStr, List prepareTimeStrs) {
		boolean notex = true;
		FileInputStream inputStr = null;
		try {
			File file = new File(strFile);
			String coding;
			try {
				// Only ArrayIndexOutOfBoundsException from the encoding lookup is treated as a
				// missing file; any other exception from it goes to the outer catch.
				coding = Tools.getFileEncoding(file);
			} catch (ArrayIndexOutOfBoundsException e) {
				TheoCalcLog log = new TheoCalcLog(strFile + "文件不存在！", TheoCalcType.THEO_TREND_CALC,
						LogLevel.ERROR);
				logList.addLog(log);
				return false;
			}

			inputStr = new FileInputStream(strFile);

			InputStreamReader ISReader = new InputStreamReader(inputStr, coding);
			BufferedReader bre = new BufferedReader(ISReader);

			// Code of the section being read. It is 0 outside any known section, and rows read
			// under 0 are dropped.
			int CaseType= 0;
			String str;
			
			// These lists exist for one load. The finishing passes after the loop read the ones
			// that need linking.
			List controlAreas = new ArrayList();
			List substations = new ArrayList();
			List groundDisconnectors = new ArrayList();
			List busbarSections = new ArrayList();
			List synchronousMachines = new ArrayList();
			List loads = new ArrayList();

			List aclLines = new ArrayList();
			List aclSegments = new ArrayList();
			List segmentInfos = new ArrayList();
			List powerTransformers = new ArrayList();
			List transformerWindings = new ArrayList();
			List tapChangerTypes = new ArrayList();
			List shuntCompensators = new ArrayList();
			List seriesCompensators = new ArrayList();
			List runWays = new ArrayList();
			List analogs = new ArrayList();

			List breakers = new ArrayList();
			List disconnectors = new ArrayList();

			List baseVoltages = new ArrayList();

			List aclLinesAlt = new ArrayList();
			List aclSegmentsAlt = new ArrayList();
			List aclDotsAlt = new ArrayList();
			List analogsAlt = new ArrayList();

			List equivalentSources = new ArrayList();

			// Stays "" until a BusbarSection line is met. findHighestVoltageId also returns "" for
			// an empty list, so it is recomputed on every busbar line until some BaseVoltage has
			// been read before it.
			String highestVoltageId = "";

			str = bre.readLine();

			// 读取各种参数的具体数据 将每一行数据添加到对应的对象中
			while (str != null) {
				// 遇到段头时切换当前读取的数据类型
				if (str.equals("<CalParameter::" + testTimeStr + ">")) {
					// A header matches only when its time suffix is exactly testTimeStr. With
					// testTimeStr "T1", "<Breaker::T1>" selects 5, while "<Breaker::T2>" reaches
					// the catch-all below and sets 0.
					CaseType = 23;
				} else if (str.equals("<BaseVoltage::" + testTimeStr + ">")) {
					CaseType = 18;
				} else if (str.equals("<ControlArea::" + testTimeStr + ">")) {
					CaseType = 2;
				} else if (str.equals("<Substation::" + testTimeStr + ">")) {
					CaseType = 3;
				} else if (str.equals("<VoltageLevel::" + testTimeStr + ">")) {
					CaseType = 4;
				} else if (str.equals("<Breaker::" + testTimeStr + ">")) {
					CaseType = 5;
				} else if (str.equals("<Disconnector::" + testTimeStr + ">")) {
					CaseType = 6;
				} else if (str.equals("<GroundDisconnector::" + testTimeStr + ">")) {
					CaseType = 7;
				} else if (str.equals("<BusbarSection::" + testTimeStr + ">")) {
					CaseType = 8;
				} else if (str.equals("<SynchronousMachine::" + testTimeStr + ">")) {
					CaseType = 9;
				} else if (str.equals("<EquivalentSource::" + testTimeStr + ">")) {
					CaseType = 35;
				} else if (str.equals("<Load::" + testTimeStr + ">")) {
					CaseType = 12;
				} else if (str.equals("<ACLine::" + testTimeStr + ">")) {
					CaseType = 19;
				} else if (str.equals("<ACLineSegment::" + testTimeStr + ">")) {
					CaseType = 10;
				} else if (str.equals("<ACLineDot::" + testTimeStr + ">")) {
					CaseType = 11;
				} else if (str.equals("<SegmentInfo::" + testTimeStr + ">")) {
					CaseType = 20;
				} else if (str.equals("<PowerTransformer::" + testTimeStr + ">")) {
					CaseType = 13;
				} else if (str.equals("<TransformerWinding::" + testTimeStr + ">")) {
					CaseType = 14;
				} else if (str.equals("<TapChangerType::" + testTimeStr + ">")) {
					CaseType = 15;
				} else if (str.equals("<ShuntCompensator::" + testTimeStr + ">")) {
					CaseType = 16;
				} else if (str.equals("<SeriesCompensator::" + testTimeStr + ">")) {
					CaseType = 17;
				} else if (str.equals("<RunWay::" + testTimeStr + ">")) {
					CaseType = 21;
				} else if (str.equals("<Analog::" + testTimeStr + ">")) {
					CaseType = 22;
				} else if (str.startsWith("<") && str.endsWith(">") && !str.contains("#")) {
					CaseType = 0;
				}

				// 备选时刻的段头
				for (int i = 0; i < prepareTimeStrs.size(); i++) {

					String altTimeStr = (String) prepareTimeStrs.get(i);
					// An empty entry would otherwise match bare headers such as "<ACLine::>".
					if (!"".equals(altTimeStr)) {
						if (str.equals("<ACLine::" + altTimeStr + ">")) {
							CaseType = 24;
						} else if (str.equals("<ACLineSegment::" + altTimeStr + ">")) {
							CaseType = 25;
						} else if (str.equals("<ACLineDot::" + altTimeStr + ">")) {
							CaseType = 26;
						} else if (str.equals("<Analog::" + altTimeStr + ">")) {
							CaseType = 27;
						} else if (str.equals("<ControlArea::" + altTimeStr + ">")) {
							CaseType = 28;
						} else if (str.equals("<Substation::" + altTimeStr + ">")) {
							CaseType = 29;
						}
					}
				}

				// Header lines also pass through this switch. The add methods act only on lines
				// containing "#", which keeps headers out of the data. CaseType keeps its value
				// until the next header; any other header sets 0. Types 0, 4, 28 and 29 have no
				// branch, so rows under those headers are read past and dropped.
				switch (CaseType) {
				case 18:// add BaseVoltage
					baseVoltages = this.addBaseVoltage(str, baseVoltages);
					break;
				case 2:// add ControlArea
					controlAreas = this.addControlArea(str, controlAreas);
					break;
				case 3:// add Substation
					substations = this.addSubstation(str, substations);
					break;
				case 8:// add BusbarSection
					// Runs on the header line as well, since the header passes through this switch
					// before any busbar row.
					if (highestVoltageId.equals("")) {
						highestVoltageId = this.findHighestVoltageId(baseVoltages);
					}
					busbarSections = this.addBusbarSection(str, busbarSections);
					break;
				case 9:// add SynchronousMachine
					synchronousMachines = this.addSynchronousMachine(str, synchronousMachines);
					break;
				case 35:// add EquivalentSource
					equivalentSources = this.addEquivalentSource(str, equivalentSources);
					break;
				case 12:// add Load
					loads = this.addLoad(str, loads);
					break;
				case 19:// add ACLine
					// Test-time lines go into aclMap, and lines at any alternate time go into
					// aclLineByAltId, so the two sets are never linked to each other.
					aclLines = this.addAclLine(str, aclLines);
					break;
				case 24:// add ACLine
					aclLinesAlt = this.addAltAclLine(str, aclLinesAlt);
					break;
				case 10:// add AclSegment
					aclSegments = this.addAclSegment(str, aclSegments);
					break;
				case 25:// add AclSegment
					// Alternate-time segments are read without the length column.
					aclSegmentsAlt = this.addSimpleAclSegment(str, aclSegmentsAlt);
					break;
				case 11:// add AclDot
					aclDotList = this.addAclDot(str, aclDotList);
					break;
				case 26:// add AclDot
					aclDotsAlt = this.addAltAclDot(str, aclDotsAlt);
					break;
				case 20:// add SegmentInfo
					segmentInfos = this.addSegmentInfo(str, segmentInfos);
					break;
				case 13:// add PowerTransformer
					powerTransformers = this.addPowerTransformer(str, powerTransformers);
					break;
				case 14:// add TransformerWinding
					transformerWindings = this.addTransformerWinding(str, transformerWindings);
					break;
				case 15:// add TapChangerType
					tapChangerTypes = this.addTapChangerType(str, tapChangerTypes);
					break;
				case 16:// add ShuntCompensator
					shuntCompensators = this.addShuntCompensator(str, shuntCompensators);
					break;
				case 17:// add SeriesCompensator
					seriesCompensators = this.addSeriesCompensator(str, seriesCompensators);
					break;
				case 21:// Runway(运行值集合)
					runWays = this.addRunWay(str, runWays);
					break;
				case 22:// add Analog
					analogs = this.addAnalog(str, analogs);
					break;
				case 27:// add Analog
					analogsAlt = this.addAltAnalog(str, analogsAlt);
					break;
				case 23:// add CalParameter
					// Each CalParameter row replaces all seven parameters, so the last row in the
					// section wins.
					this.setCalParameter(str);
					break;
				case 5:// add Breaker(开关)
					breakers = this.addBreaker(str, breakers);
					break;
				case 6:// add Disconnector(刀闸)
					disconnectors = this.addDisconnector(str, disconnectors);
					break;
				case 7:// add GroundDisconnector
					groundDisconnectors = this.addGroundDisconnector(str, groundDisconnectors);
					break;
				default:
					break;
				}
				str = bre.readLine();
			}

			// Every base voltage gets the base power value, but only the first one with a given
			// MRID is kept in BaseVoltageMap.
			for (BaseVoltage b : (List<BaseVoltage>) baseVoltages) {
				b.setBasePower(this.getBasePower().getBasePower());
				if (!this.BaseVoltageMap.containsKey(b.getMRID())) {
					this.BaseVoltageMap.put(b.getMRID(), b);
				}
			}

			// A substation whose area id was never read as a ControlArea gets a null area.
			for (Substation p : (List<Substation>) substations) {
				p.setControlArea((ControlArea) this.controlAreaMap.get(p.getAreaId()));
			}

			// The first segment of each MRID is kept in acLineSegmentMap. A segment whose ACLine
			// id is not in aclMap stays in that map but is attached to no line. In a line's own
			// segment map, a repeated MRID replaces the earlier segment.
			for (ACLineSegment r : (List<ACLineSegment>) aclSegments) {
				if (!this.acLineSegmentMap.containsKey(r.getMRID())) {
					this.acLineSegmentMap.put(r.getMRID(), r);
				}
				if (aclMap.containsKey(r.getACLine())) {
					if (((ACLine) aclMap.get(r.getACLine())).getACLineSegmentMap().size() > 0
							|| ((ACLine) aclMap.get(r.getACLine())).getACLineSegmentMap() != null) {
						((ACLine) aclMap.get(r.getACLine())).getACLineSegmentMap().put(r.getMRID(), r);
					} else {
						HashMap rs = new HashMap();
						rs.put(r.getMRID(), r);
						((ACLine) aclMap.get(r.getACLine())).setACLineSegmentMap(rs);
					}
				}
			}

			// Segment infos are looked up through acLineSegmentMap, so with duplicate segment
			// MRIDs only the first-registered segment receives them. Infos naming an unknown
			// segment are dropped.
			for (SegmentInfo s : (List<SegmentInfo>) segmentInfos) {
				if (this.acLineSegmentMap.containsKey(s.getAclSegment())) {
					if (((ACLineSegment) this.acLineSegmentMap.get(s.getAclSegment())).getSegmentInfoMap().size() > 0
							|| ((ACLineSegment) this.acLineSegmentMap.get(s.getAclSegment())).getSegmentInfoMap() != null) {
						((ACLineSegment) this.acLineSegmentMap.get(s.getAclSegment())).getSegmentInfoMap().put(s.getMRID(),
								s);
					} else {
						HashMap rs = new HashMap();
						rs.put(s.getMRID(), s);
						((ACLineSegment) this.acLineSegmentMap.get(s.getAclSegment())).setSegmentInfoMap(rs);
					}
				}
			}

			// Alternate segments are attached to their alternate line first. Dot linking then
			// happens once per MRID through visitedSegmentMap, which is an instance field, so it
			// also spans earlier loads on this instance.
			for (ACLineSegment r : (List<ACLineSegment>) aclSegmentsAlt) {
				if (aclLineByAltId.containsKey(r.getACLine())) {
					if (((ACLine) aclLineByAltId.get(r.getACLine())).getACLineSegmentMap().size() > 0
							|| ((ACLine) aclLineByAltId.get(r.getACLine())).getACLineSegmentMap() != null) {
						((ACLine) aclLineByAltId.get(r.getACLine())).getACLineSegmentMap().put(r.getMRID(), r);
					} else {
						HashMap rs = new HashMap();
						rs.put(r.getMRID(), r);
						((ACLine) aclLineByAltId.get(r.getACLine())).setACLineSegmentMap(rs);
					}
				}
				if (!this.visitedSegmentMap.containsKey(r.getMRID())) {
					this.visitedSegmentMap.put(r.getMRID(), r);

					// m counts matching dots so that only the first match in list order sets the
					// segment's voltage level, replacing the value from the segment row. Example:
					// dots D1 at level 110 and D2 at 35, both for segment S, give S level 110 and
					// both dots.
					int m = 0;
					for (ACLineDot d : (List<ACLineDot>) aclDotsAlt) {
						if (r.getMRID().equals(d.getAclineSegment())) {
							if (m == 0) {
								r.setVoltageLevel(d.getVoltageLevel());
							}
							if (!r.getAcLineDotMap().containsKey(d.getMRID())) {
								r.getAcLineDotMap().put(d.getMRID(), d);
							}
							m++;
						}
					}
				}
			}

			// Each transformer scans every winding, so the cost is transformers times windings. A
			// winding is attached only when its transformer id matches, its type is "高", "中" or
			// "低", and its begin node is not the literal "NULL".
			for (PowerTransformer p : (List<PowerTransformer>) powerTransformers) {
				for (TransformerWinding t : (List<TransformerWinding>) transformerWindings) {
					if (t.getPowerTransformer().equals(p.getMRID()) && "高".equals(t.getWindingType())) {
						if (!"NULL".equals(t.getPhysicNodeBegin())) {
							p.addTransformerWinding(t);
						}
					} else if (t.getPowerTransformer().equals(p.getMRID()) && "中".equals(t.getWindingType())) {
						if (!"NULL".equals(t.getPhysicNodeBegin())) {
							p.addTransformerWinding(t);
						}
					} else if (t.getPowerTransformer().equals(p.getMRID()) && "低".equals(t.getWindingType())) {
						if (!"NULL".equals(t.getPhysicNodeBegin())) {
							p.addTransformerWinding(t);
						}
					}
				}

				// Transformers are attached and registered only here, after their windings, under
				// the type code read from their own row rather than a fixed code.
				this.currentSubstation = (Substation) this.subStationMap.get(p.getSubStation());
				if (this.currentSubstation != null) {
					this.currentSubstation.addDevices(p.getType(), p);
					this.registerDevice(p.getType(), p);
					TransformerWinding tw = p.getTransformerWinding("高");
					// The substation's rateMVA accumulates over all of its transformers. Example:
					// starting at 0, transformers whose "高" windings are rated 50 and 63 leave
					// 113.
					if (tw != null) {
						this.currentSubstation.setRateMVA(this.currentSubstation.getRateMVA() + tw.getRatedMVA());
					}
				}
			}

			// Every winding with a known substation is registered under "20102-1", including those
			// not attached to a transformer above. A winding whose substation was never read is
			// neither added to a substation nor registered.
			for (TransformerWinding t : (List<TransformerWinding>) transformerWindings) {
				// Every tap changer type with a matching MRID is assigned in turn, so with
				// duplicate ids the last one wins. A winding with no match keeps whatever tap
				// changer type it had.
				for (TapChangerType tyc : (List<TapChangerType>) tapChangerTypes) {
					if (t.getTapChanger().equals(tyc.getMRID())) {
						t.setTapChangerType(tyc);
					}
				}
				this.currentSubstation = (Substation) this.subStationMap.get(t.getSubStation());
				if (this.currentSubstation != null) {
					this.currentSubstation.addDevices("20102-1", t);
					this.registerDevice("20102-1", t);
				}
			}
		} catch (Exception e) {
			// Any throw ends the load here, including ArrayIndexOutOfBoundsException from a row
			// with too few fields. The maps keep whatever was added before the throw.
			notex = false;
			TheoCalcLog log = new TheoCalcLog("初始化数据异常！", TheoCalcType.THEO_TREND_CALC,
					LogLevel.ERROR);
			logList.addLog(log);
			e.printStackTrace();
		} finally {
			// inputStr is still null when the encoding lookup failed, so that path skips the
			// close.
			if (inputStr != null) {
				try {
					inputStr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return notex;
	}

	/**
	 * Removes the first "#", trims spaces and turns each run of whitespace into a comma before
	 * splitting. Index 0 is therefore the token before the id. Example: "# 1 1001 Bus 35" gives
	 * ["1","1001","Bus","35"], so the MRID is read from index 1. Values cannot contain spaces or
	 * commas.
	 */
	private String[] splitFields(String str) {
		str = str.replaceFirst("#", "");
		str = trimSpaces(str);
		str = str.replaceAll("\\s{1,}", ",");
		return str.split(",");
	}

	/**
	 * Strips only ASCII spaces. A leading tab survives, becomes a comma in splitFields, and yields
	 * an empty field 0 instead of the leading token.
	 */
	private static String trimSpaces(String str) {
		str = str.replaceAll("^[ ]*", "");
		str = str.replaceAll("[ ]*$", "");
		return str;
	}

	/**
	 * Expects at least eight fields. Base power, iterations, deviation and temperature go through
	 * ParseUtil with a default of 0 passed in.
	 */
	private void setCalParameter(String str) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Float basePower = ParseUtil.toFloat(fields[1], 0f);
			BasePower temp = new BasePower();
			temp.setBasePower(basePower);
			this.basePower = temp;
			this.mtime = fields[2];
			this.calTime = fields[3];
			this.iterations = ParseUtil.toInteger(fields[4], 0);
			this.deviation = ParseUtil.toFloat(fields[5], 0f);
			this.temperature = ParseUtil.toFloat(fields[6], 0f);
			this.otherLoss = fields[7];
		}
	}

	/**
	 * Expects at least seven fields. The basePower field is filled later by the first pass after
	 * the read loop.
	 */
	private List addBaseVoltage(String str, List baseVoltages) {
		if (str.contains("#")) {
			fields = splitFields(str);
			BaseVoltage temp = new BaseVoltage();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setNomkV(ParseUtil.toFloat(fields[3], 0f));
			temp.setAreaId(fields[4]);
			temp.setMaxVoltage(ParseUtil.toFloat(fields[5], 0f));
			temp.setMinVoltage(ParseUtil.toFloat(fields[6], 0f));
			baseVoltages.add(temp);
		}
		return baseVoltages;
	}

	/**
	 * Each row is added to the list, but only the first area with a given MRID is kept in
	 * controlAreaMap.
	 */
	private List addControlArea(String str, List controlAreas) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ControlArea temp = new ControlArea();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setParent(fields[3]);
			temp.setArea(fields[4]);
			controlAreas.add(temp);

			this.registerControlArea(temp.getMRID(), temp);
		}
		return controlAreas;
	}

	/**
	 * Registration happens here, before the device sections are read. With duplicate MRIDs,
	 * devices attach to the first substation registered, while the later duplicates still go into
	 * the list.
	 */
	private List addSubstation(String str, List substations) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Substation temp = new Substation();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setType(fields[4]);
			temp.setAreaId(fields[5]);

			this.registerSubstation(temp.getMRID(), temp);

			substations.add(temp);
		}
		return substations;
	}

	/**
	 * The first registration wins; later calls with the same id are ignored.
	 */
	private void registerSubstation(String subId, Substation stData) {
		if (!this.subStationMap.containsKey(subId)) {
			this.subStationMap.put(subId, stData);
		}
	}

	private void registerControlArea(String areaId, ControlArea cnData) {
		if (!this.controlAreaMap.containsKey(areaId)) {
			this.controlAreaMap.put(areaId, cnData);
		}
	}

	/**
	 * The >= comparison makes the later entry win on a tie. Example: ids A, B, C at 110, 220 and
	 * 220 return C. Values at or below 0 are chosen only in list order against a running maximum
	 * that starts at 0, and an empty list returns "".
	 */
	private static String findHighestVoltageId(List baseVoltages) {
		String highestID = "";
		float maxNomkV = 0;
		for (BaseVoltage b : (List<BaseVoltage>) baseVoltages) {
			if (b.getNomkV() >= maxNomkV) {
				maxNomkV = b.getNomkV();
				highestID = b.getMRID();
			}
		}
		return highestID;
	}

	/**
	 * Registered under "20113" without setting a type on the object, unlike Disconnector. The row
	 * is always added to the list, even when its substation is unknown.
	 */
	private List addBreaker(String str, List breakers) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Breaker temp = new Breaker();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setPhysicNodeBegin(fields[4]);
			temp.setPhysicNodeEnd(fields[5]);
			temp.setSubStation(fields[6]);
			temp.setVoltageLevel(fields[7]);

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20113", temp);
				this.registerDevice("20113", temp);
			}
			breakers.add(temp);
		}
		return breakers;
	}

	/**
	 * The type "20118" is set on the object first and then read back as the key for both the
	 * substation and devicesMap.
	 */
	private List addDisconnector(String str, List disconnectors) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Disconnector temp = new Disconnector();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setPhysicNodeBegin(fields[4]);
			temp.setPhysicNodeEnd(fields[5]);
			temp.setSubStation(fields[6]);
			temp.setVoltageLevel(fields[7]);
			temp.setType("20118");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices(temp.getType(), temp);
				this.registerDevice(temp.getType(), temp);
			}
			disconnectors.add(temp);
		}
		return disconnectors;
	}

	/**
	 * Ground disconnectors are only collected in the local list; they are attached to no
	 * substation and registered in no map.
	 */
	private List addGroundDisconnector(String str, List groundDisconnectors) {
		if (str.contains("#")) {
			fields = splitFields(str);
			GroundDisconnector temp = new GroundDisconnector();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setType(fields[4]);
			temp.setPhysicNodeBegin(fields[5]);
			temp.setSubStation(fields[6]);
			temp.setVoltageLevel(fields[7]);

			groundDisconnectors.add(temp);
		}
		return groundDisconnectors;
	}

	/**
	 * Needs at least twelve fields. Columns 7 to 11 hold the node type and the per-unit voltage
	 * values.
	 */
	private List addBusbarSection(String str, List busbarSections) {
		if (str.contains("#")) {
			fields = splitFields(str);
			BusbarSection temp = new BusbarSection();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setPhysicNodeBegin(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setVoltageLevel(fields[6]);
			temp.setNotetype(ParseUtil.toInteger(fields[7], 0));
			temp.setVoltageAmplitude_PU(ParseUtil.toFloat(fields[8], 0f));
			temp.setVoltage_Angle(ParseUtil.toFloat(fields[9], 0f));
			temp.setMax_Voltage_Amplitude_pu(ParseUtil.toFloat(fields[10], 0f));
			temp.setMin_Voltage_Amplitude_pu(ParseUtil.toFloat(fields[11], 0f));
			temp.setType("20103");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20103", temp);
				this.registerDevice("20103", temp);
			}
			busbarSections.add(temp);
		}
		return busbarSections;
	}

	/**
	 * devicesMap maps a type code to a map of MRID to device. The first device registered for a
	 * type and MRID wins. Example: registering "20113"/B1 twice keeps the first object.
	 */
	private void registerDevice(String type, DevicesInfo device) {
		Map tem = (Map) this.devicesMap.get(type);
		String deviceId = device.getMRID();
		if (tem != null) {
			if (!tem.containsKey(deviceId)) {
				tem.put(deviceId, device);
				this.devicesMap.put(type, tem);
			}
		} else {
			tem = new HashMap();
			tem.put(deviceId, device);
			this.devicesMap.put(type, tem);
		}
	}

	/**
	 * The type read from field 4 is overwritten with "20111" before registration.
	 */
	private List addSynchronousMachine(String str, List synchronousMachines) {
		if (str.contains("#")) {
			fields = splitFields(str);
			SynchronousMachine temp = new SynchronousMachine();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setType(fields[4]);
			temp.setPhysicNodeBegin(fields[5]);
			temp.setSubStation(fields[6]);
			temp.setVoltageLevel(fields[7]);
			temp.setMaxQ(ParseUtil.toFloat(fields[8], 0f));
			temp.setMinQ(ParseUtil.toFloat(fields[9], 0f));
			temp.setMaxP(ParseUtil.toFloat(fields[10], 0f));
			temp.setMinP(ParseUtil.toFloat(fields[11], 0f));
			temp.setType("20111");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20111", temp);
				this.registerDevice("20111", temp);
			}
			synchronousMachines.add(temp);
		}
		return synchronousMachines;
	}

	/**
	 * Needs at least nineteen fields: four power limits followed by eight maximum and minimum mode
	 * impedance values.
	 */
	private List addEquivalentSource(String str, List equivalentSources) {
		if (str.contains("#")) {
			fields = splitFields(str);
			EquivalentSource temp = new EquivalentSource();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setPhysicNodeBegin(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setVoltageLevel(fields[6]);
			temp.setMaxQ(ParseUtil.toFloat(fields[7], 0f));
			temp.setMinQ(ParseUtil.toFloat(fields[8], 0f));
			temp.setMaxP(ParseUtil.toFloat(fields[9], 0f));
			temp.setMinP(ParseUtil.toFloat(fields[10], 0f));
			temp.setMaxmode_r(ParseUtil.toFloat(fields[11], 0f));
			temp.setMaxmode_x(ParseUtil.toFloat(fields[12], 0f));
			temp.setMaxmode_r0(ParseUtil.toFloat(fields[13], 0f));
			temp.setMaxmode_x0(ParseUtil.toFloat(fields[14], 0f));
			temp.setMinmode_r(ParseUtil.toFloat(fields[15], 0f));
			temp.setMinmode_x(ParseUtil.toFloat(fields[16], 0f));
			temp.setMinmode_r0(ParseUtil.toFloat(fields[17], 0f));
			temp.setMinmode_x0(ParseUtil.toFloat(fields[18], 0f));
			temp.setType("20129");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20129", temp);
				this.registerDevice("20129", temp);
			}
			equivalentSources.add(temp);
		}
		return equivalentSources;
	}

	/**
	 * The column order differs from the other devices: the substation is read from field 4, ahead
	 * of the node in field 5.
	 */
	private List addLoad(String str, List loads) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Load temp = new Load();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setSubStation(fields[4]);
			temp.setPhysicNodeBegin(fields[5]);
			temp.setVoltageLevel(fields[6]);
			temp.setType("20130");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20130", temp);
				this.registerDevice("20130", temp);
			}
			loads.add(temp);
		}
		return loads;
	}

	/**
	 * Unlike the first-wins registries, a repeated MRID replaces the earlier line in aclMap.
	 * Segments are linked after the loop, so they attach to the replacement.
	 */
	private List addAclLine(String str, List aclLines) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLine temp = new ACLine();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setVoltageLevel(fields[3]);
			this.aclMap.put(temp.getMRID(), temp);
			aclLines.add(temp);
		}
		return aclLines;
	}

	/**
	 * Lines from every alternate time share aclLineByAltId, so the same MRID read at two alternate
	 * times keeps only the last one.
	 */
	private List addAltAclLine(String str, List aclLinesAlt) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLine temp = new ACLine();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setVoltageLevel(fields[3]);
			this.aclLineByAltId.put(temp.getMRID(), temp);
			aclLinesAlt.add(temp);
		}
		return aclLinesAlt;
	}

	/**
	 * Needs thirteen fields, with length at index 12. Segments are not attached to substations or
	 * devicesMap; they are linked to lines after the loop.
	 */
	private List addAclSegment(String str, List aclSegments) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLineSegment temp = new ACLineSegment();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setStartSt(fields[4]);
			temp.setEndSt(fields[5]);
			temp.setRatedCurrent(ParseUtil.toFloat(fields[6], 0f));
			temp.setVoltageLevel(fields[7]);
			temp.setR(ParseUtil.toFloat(fields[8], 0f));
			temp.setX(ParseUtil.toFloat(fields[9], 0f));
			temp.setBch(ParseUtil.toFloat(fields[10], 0f));
			temp.setACLine(fields[11]);
			temp.setVoltageLevel(temp.getVoltageLevel());
			temp.setLength(ParseUtil.toFloat(fields[12], 0f));
			temp.setType("20148");

			aclSegments.add(temp);
		}
		return aclSegments;
	}

	/**
	 * Identical to addAclSegment except that length is not read, so rows need only twelve fields.
	 */
	private List addSimpleAclSegment(String str, List aclSegmentsAlt) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLineSegment temp = new ACLineSegment();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setStartSt(fields[4]);
			temp.setEndSt(fields[5]);
			temp.setRatedCurrent(ParseUtil.toFloat(fields[6], 0f));
			temp.setVoltageLevel(fields[7]);
			temp.setR(ParseUtil.toFloat(fields[8], 0f));
			temp.setX(ParseUtil.toFloat(fields[9], 0f));
			temp.setBch(ParseUtil.toFloat(fields[10], 0f));
			temp.setACLine(fields[11]);
			temp.setVoltageLevel(temp.getVoltageLevel());
			temp.setType("20148");

			aclSegmentsAlt.add(temp);
		}
		return aclSegmentsAlt;
	}

	/**
	 * Both dot readers use the same eight-field layout; field 4 names the owning segment.
	 */
	private List addAclDot(String str, List aclDotList) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLineDot temp = new ACLineDot();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setAclineSegment(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setPhysicNodeBegin(fields[6]);
			temp.setVoltageLevel(fields[7]);
			aclDotList.add(temp);
		}
		return aclDotList;
	}

	private List addAltAclDot(String str, List aclDotsAlt) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ACLineDot temp = new ACLineDot();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setAclineSegment(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setPhysicNodeBegin(fields[6]);
			temp.setVoltageLevel(fields[7]);
			aclDotsAlt.add(temp);
		}
		return aclDotsAlt;
	}

	/**
	 * Needs twelve fields. Field 11 names the segment this info is attached to after the loop;
	 * segmentInfoMap keeps the last row for each MRID.
	 */
	private List addSegmentInfo(String str, List segmentInfos) {
		if (str.contains("#")) {
			fields = splitFields(str);
			SegmentInfo temp = new SegmentInfo();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setVoltageLevel(fields[3]);
			temp.setR(ParseUtil.toFloat(fields[4], 0f));
			temp.setX(ParseUtil.toFloat(fields[5], 0f));
			temp.setBch(ParseUtil.toFloat(fields[6], 0f));
			temp.setTranMax(ParseUtil.toFloat(fields[7], 0f));
			temp.setModel(fields[8]);
			temp.setLength(ParseUtil.toFloat(fields[9], 0f));
			temp.setSectional(ParseUtil.toFloat(fields[10], 0f));
			temp.setAclSegment(fields[11]);
			this.segmentInfoMap.put(temp.getMRID(), temp);
			segmentInfos.add(temp);
		}
		return segmentInfos;
	}

	/**
	 * The type code in field 4 is used later as the registration key. Registration waits until the
	 * windings have been attached after the loop.
	 */
	private List addPowerTransformer(String str, List powerTransformers) {
		if (str.contains("#")) {
			fields = splitFields(str);
			PowerTransformer temp = new PowerTransformer();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setType(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setNoLoadLoss(ParseUtil.toFloat(fields[6], 0f));
			temp.setExcitingCurrent(ParseUtil.toFloat(fields[7], 0f));

			powerTransformers.add(temp);
		}
		return powerTransformers;
	}

	/**
	 * Needs sixteen fields. A begin node given as the literal "NULL" keeps the winding off its
	 * transformer, but not out of devicesMap.
	 */
	private List addTransformerWinding(String str, List transformerWindings) {
		if (str.contains("#")) {
			fields = splitFields(str);
			TransformerWinding temp = new TransformerWinding();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setWindingType(fields[4]);
			temp.setSubStation(fields[5]);
			temp.setPowerTransformer(fields[6]);
			temp.setPhysicNodeBegin(fields[7]);
			temp.setVoltageLevel(fields[8]);
			temp.setTapChanger(fields[9]);
			temp.setRatedMVA(ParseUtil.toFloat(fields[10], 0f));
			temp.setR(ParseUtil.toFloat(fields[11], 0f));
			temp.setX(ParseUtil.toFloat(fields[12], 0f));
			temp.setD(fields[13]);
			temp.setLoadLoss(ParseUtil.toFloat(fields[14], 0f));
			temp.setLeakageImpedence(ParseUtil.toFloat(fields[15], 0f));

			transformerWindings.add(temp);
		}
		return transformerWindings;
	}

	/**
	 * The step voltage increment is stored as an absolute value, so -1.25 and 1.25 are read alike.
	 */
	private List addTapChangerType(String str, List tapChangerTypes) {
		if (str.contains("#")) {
			fields = splitFields(str);
			TapChangerType temp = new TapChangerType();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setNeutralStep(ParseUtil.toInteger(fields[3], 0));
			Integer HighGear =ParseUtil.toInteger(fields[4], 0);
			Integer lowGear = ParseUtil.toInteger(fields[5], 0);
			temp.setHighStep(HighGear);
			temp.setLowStep(lowGear);
			temp.setStepVolIncre(Math.abs(ParseUtil.toFloat(fields[6], 0f)));
			tapChangerTypes.add(temp);
		}
		return tapChangerTypes;
	}

	/**
	 * Needs eighteen fields. The compensator goes into compMap even when its substation is
	 * unknown.
	 */
	private List addShuntCompensator(String str, List shuntCompensators) {
		if (str.contains("#")) {
			fields = splitFields(str);
			ShuntCompensator temp = new ShuntCompensator();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setPathName(fields[3]);
			temp.setNomQ(ParseUtil.toFloat(fields[4], 0f));
			temp.setVRate(ParseUtil.toFloat(fields[5], 0f));
			temp.setPhysicNodeBegin(fields[6]);
			temp.setVoltageLevel(fields[7]);
			temp.setSubStation(fields[8]);
			temp.setQ(fields[9]);
			temp.setRatedIe(ParseUtil.toFloat(fields[10], 0f));
			temp.setOnePhasePk(ParseUtil.toFloat(fields[11], 0f));
			temp.setOnePhaseSe(ParseUtil.toFloat(fields[12], 0f));
			temp.setInsulatingMedium(ParseUtil.toFloat(fields[13], 0f));
			temp.setTangentAngle(ParseUtil.toFloat(fields[14], 0f));
			temp.setNumberOfGroups(ParseUtil.toInteger(fields[15], 0));
			temp.setInstallsWay(fields[16]);
			temp.setIncludingLoss(fields[17]);
			temp.setType("20108");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null) {
				this.currentSubstation.addDevices("20108", temp);
				this.registerDevice("20108", temp);
			}
			this.compMap.put(temp.getMRID(), temp);
			shuntCompensators.add(temp);
		}
		return shuntCompensators;
	}

	/**
	 * A row is rejected when X is 0 or R is greater than X. Example: R 0.5 with X 0.2 is rejected,
	 * while R 0.2 with X 0.5, or R equal to X, is kept. Rejections are only printed to standard
	 * output and not logged, and rejected rows are neither registered nor listed.
	 */
	private List addSeriesCompensator(String str, List seriesCompensators) {
		if (str.contains("#")) {
			fields = splitFields(str);
			boolean right = true;
			SeriesCompensator temp = new SeriesCompensator();
			temp.setMRID(fields[1]);
			String name = fields[2];
			temp.setName(name);
			temp.setPathName(fields[3]);
			temp.setR(ParseUtil.toFloat(fields[4], 0f));
			temp.setX(ParseUtil.toFloat(fields[5], 0f));
			temp.setPhysicNodeBegin(fields[6]);
			if (temp.getX() == 0f) {
				right = false;
				System.out.println(name + " 电抗值为0！");
			}
			if (temp.getR() > temp.getX()) {
				right = false;
				System.out.println(name + " 电抗小于电阻，可能会出错！");
			}
			temp.setPhysicNodeEnd(fields[7]);
			temp.setVoltageLevel(fields[8]);
			temp.setSubStation(fields[9]);
			temp.setACLine(fields[10]);
			temp.setNomQ(ParseUtil.toFloat(fields[11], 0f));
			temp.setVoltageLevel(temp.getVoltageLevel());
			temp.setType("20107");

			this.currentSubstation = (Substation) this.subStationMap.get(temp.getSubStation());
			if (this.currentSubstation != null && right) {
				this.currentSubstation.addDevices("20107", temp);
				this.registerDevice("20107", temp);
			}
			if (right) {
				seriesCompensators.add(temp);
			}
		}
		return seriesCompensators;
	}

	/**
	 * runwayMap nests substation, then device id, then measurement time. A second row with the
	 * same three keys replaces the first. The type column is converted by DeviceTypeConverter
	 * before it is stored.
	 */
	private List addRunWay(String str, List runWays) {
		if (str.contains("#")) {
			fields = splitFields(str);
			RunWay temp = new RunWay();
			temp.setMRID(fields[1]);
			temp.setName(fields[2]);
			temp.setDevID(fields[3]);
			String type = fields[4];
			type = DeviceTypeConverter.toDeviceCode(type);
			temp.setType(type);
			temp.setValue(fields[5]);
			temp.setMTime(fields[6]);
			temp.setSubstation(fields[7]);

			if (this.runwayMap.containsKey(temp.getSubstation())) {
				Map rem = (Map) this.runwayMap.get(temp.getSubstation());
				if (rem.containsKey(temp.getDevID())) {
					Map sucrem = (Map) rem.get(temp.getDevID());
					sucrem.put(temp.getMTime(), temp);
				} else {
					Map sucrem = new HashMap();
					sucrem.put(temp.getMTime(), temp);
					rem.put(temp.getDevID(), sucrem);
				}
			} else {
				Map rem = new HashMap();
				Map sucrem = new HashMap();
				sucrem.put(temp.getMTime(), temp);
				rem.put(temp.getDevID(), sucrem);

				this.runwayMap.put(temp.getSubstation(), rem);
			}
			runWays.add(temp);
		}
		return runWays;
	}

	/**
	 * Value, quality and the third column are stored under keys 1, 2 and 4. deviceAnalogMap groups
	 * analogs by measurement time, and repeated MRIDs are appended rather than replaced.
	 */
	private List addAnalog(String str, List analogs) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Analog temp = new Analog();
			Map valueMap = new HashMap();
			temp.setMRID(fields[1]);
			Float data = ParseUtil.toFloat(fields[2], 0f);
			Float quality = ParseUtil.toFloat(fields[3], 0f);
			Float cross = ParseUtil.toFloat(fields[4], 0f);
			valueMap.put(1, data);
			valueMap.put(2, quality);
			valueMap.put(4, cross);
			temp.setValueMap(valueMap);
			temp.setMTime(fields[5]);
			temp.setDevID(fields[6]);
			temp.setPosition(fields[7]);

			if (this.deviceAnalogMap.containsKey(temp.getMTime())) {
				List analog = (List) this.deviceAnalogMap.get(temp.getMTime());
				analog.add(temp);
			} else {
				List newAnalog = new ArrayList();
				newAnalog.add(temp);
				this.deviceAnalogMap.put(temp.getMTime(), newAnalog);
			}
			analogs.add(temp);
		}
		return analogs;
	}

	/**
	 * Alternate-time analogs go into the same deviceAnalogMap, keyed by their own measurement
	 * time, so they reach the result alongside the test-time analogs.
	 */
	private List addAltAnalog(String str, List analogsAlt) {
		if (str.contains("#")) {
			fields = splitFields(str);
			Analog temp = new Analog();
			Map valueMap = new HashMap();
			temp.setMRID(fields[1]);
			Float data = ParseUtil.toFloat(fields[2], 0f);
			Float quality = ParseUtil.toFloat(fields[3], 0f);
			Float cross = ParseUtil.toFloat(fields[4], 0f);
			valueMap.put(1, data);
			valueMap.put(2, quality);
			valueMap.put(4, cross);
			temp.setValueMap(valueMap);
			temp.setMTime(fields[5]);
			temp.setDevID(fields[6]);
			temp.setPosition(fields[7]);

			if (this.deviceAnalogMap.containsKey(temp.getMTime())) {
				List analog = (List) this.deviceAnalogMap.get(temp.getMTime());
				analog.add(temp);
			} else {
				List newAnalog = new ArrayList();
				newAnalog.add(temp);
				this.deviceAnalogMap.put(temp.getMTime(), newAnalog);
			}
			analogsAlt.add(temp);
		}
		return analogsAlt;
	}
}
