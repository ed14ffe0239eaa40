/*
 * Reads a sectioned text export for one area and turns its rows into model objects gathered into a
 * LowControlArea. getCalData stores the caller's id list, then parseFile reads the file line by
 * line: header lines such as <BaseVoltage::code> set a state number, and each later line holding
 * '#' is split by splitFields and passed to the parser for that state. Every parser but the
 * base-voltage one keeps a row only when its station or district id is in that list, adding it to
 * a list and to the shared devicesMap or analogs index. All results live in instance fields, so
 * calls on one instance share them.
 */
package com.fenvezo.lowLoss.service;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.lowLoss.TransformerDistrict;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.DevicesInfo;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* lowloss file reader + parser. */
public class ReadLowCimeFile {
	/**
	 * These three are set from the CalParameter row, fields 1 to 3.
	 */
	private String calMethod;
	private String mtime;
	private String calTime;

	/**
	 * Scratch array shared by all parsers; each data row overwrites it.
	 */
	private String[] fields;
	private Map tqMap = new HashMap();
	private List spgDisTraList = new ArrayList();
	private List segList = new ArrayList();
	private List userList = new ArrayList();
	// ids used to filter which records are kept
	private List subStations = new ArrayList();

	/**
	 * devID -> (mTime -> list of Analog), filled by addAnalog.
	 */
	private Map analogs = new HashMap();
	// device type code -> (mRID -> device)
	private Map devicesMap = new HashMap();
	/**
	 * mRID -> SpgDisTra; when two rows share an mRID, the later row replaces the earlier one here.
	 */
	private Map spgDisTraMap = new HashMap();
	private Map spgSegmentLineMap = new HashMap();
	private Map baseVoltageMap = new HashMap();

	/**
	 * The boolean from parseFile is not read, so a failed parse still returns an area built from
	 * whatever the fields hold.
	 */
	public LowControlArea getCalData(String meFileName, String areaCode,
			List subStationArray){
		LowControlArea lowArea = new LowControlArea();
		this.subStations = subStationArray;
		parseFile(meFileName, areaCode);
		lowArea.setCalMethod(calMethod);
		lowArea.setMtime(mtime);
		lowArea.setCalTime(calTime);
		lowArea.setTqMap(tqMap);
		lowArea.setSpgDisTraList(spgDisTraList);
		lowArea.setSegList(segList);
		lowArea.setUserList(userList);
		lowArea.setAnalogs(analogs);
		lowArea.setDevicesMap(devicesMap);
		lowArea.setSpgSegmentLineMap(spgSegmentLineMap);
		lowArea.setBaseVoltageMap(baseVoltageMap);
		return lowArea;
	}

	/**
	 * tqMap and the three lists are rebuilt on every call, but analogs, devicesMap, spgDisTraMap,
	 * spgSegmentLineMap and baseVoltageMap are not, so a second call on the same instance adds to
	 * their earlier contents.
	 */
	private boolean parseFile(String fileName, String areaCode) {

		String code;
		try {
			File f = new File(fileName);
			try {
				// An ArrayIndexOutOfBoundsException from the encoding probe returns before any
				// stream is opened; any other exception goes to the outer catch.
				code = Tools.getFileEncoding(f);
			} catch (ArrayIndexOutOfBoundsException e) {
				return false;
			}
			FileInputStream inputStream = new FileInputStream(fileName);
			try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, code);
			BufferedReader impBufReader = new BufferedReader(inputStreamReader);
			String line;
			int istate = 0;
			tqMap = new HashMap();
			spgDisTraList = new ArrayList();
			segList = new ArrayList();
			userList = new ArrayList();

			// Collects the kept analogs but is never handed out; the analogs map is what reaches
			// the result.
			List analogList = new ArrayList();
			// Only headers carrying this exact areaCode select a section. Any other header line ends
			// the current section; other lines are parsed under the current section. An ACLine
			// section (state 19) falls to default, so its lines are skipped.
			while ((line = impBufReader.readLine()) != null) {

				// section header lines switch the parser state
				if (line.equals("<CalParameter::" + areaCode + ">")) {
					istate = 23;
				} else if (line.equals("<BaseVoltage::" + areaCode + ">")) {
					istate = 18;
				} else if (line.equals("<TransformerDistrict::" + areaCode + ">")) {
					istate = 34;
				} else if (line.equals("<SpgDisTra::" + areaCode + ">")) {
					istate = 33;
				} else if (line.equals("<ACLine::" + areaCode + ">")) {
					istate = 19;
				} else if (line.equals("<SpgSegmentLine::" + areaCode + ">")) {
					istate = 30;
				} else if (line.equals("<User::" + areaCode + ">")) {
					istate = 32;
				} else if (line.equals("<Analog::" + areaCode + ">")) {
					istate = 22;
				} else if (line.startsWith("<") && line.endsWith(">") && !line.contains("#")) {
					istate = 0;
				}

				// Header lines also reach the parser for the state they just set, but none of them
				// contains '#', so the parsers ignore them; state 0 and state 19 fall to default
				// and are skipped.
				switch (istate) {
				case 18:
					parseBaseVoltage(line);
					break;

				case 22: {
					analogList = parseAnalog(line, analogList);
				}
					break;
				case 23: {
					parseCalParameter(line);
				}
					break;
				case 30: {
					segList = parseSpgSegmentLine(line, segList);
				}
					break;
				case 32: {
					userList = parseSpgUser(line, userList);
				}
					break;
				case 33: {
					spgDisTraList = parseSpgDisTra(line, spgDisTraList);
				}
					break;
				case 34:
					// parseTransformerDistrict returns the tqMap field itself, so this assignment
					// leaves the reference unchanged.
					tqMap = parseTransformerDistrict(line);
					break;
				default:
					continue;
				}
			}
			} finally {
				// Closing the underlying stream releases the file handle for the reader built on
				// it.
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			tqMap.clear();
			return false;
		}
		return false;
	}


	/**
	 * Field 0 is skipped here as in every parser; if the section has several '#' rows, the last
	 * one wins.
	 */
	private void parseCalParameter(String line) {
		if (line.contains("#")) {
			fields = splitFields(line);
			calMethod = fields[1];
			mtime = fields[2];
			calTime = fields[3];
		}
	}

	/**
	 * Not filtered by station; for a repeated mRID the first row is kept. Example: "# 1 BV01 10kV
	 * 10.0 10.7 9.3" gives mRID BV01, name 10kV, nominal 10.0, max 10.7, min 9.3.
	 */
	private void parseBaseVoltage(String line) {
		if (line.contains("#")) {
			fields = splitFields(line);
			BaseVoltage basevol = new BaseVoltage();
			basevol.setMRID(fields[1]);
			basevol.setName(fields[2]);
			basevol.setNomkV(ParseUtil.parseFloat(fields[3], 0f));
			basevol.setMaxVoltage(ParseUtil.parseFloat(fields[4], 0f));
			basevol.setMinVoltage(ParseUtil.parseFloat(fields[5], 0f));
			if (!baseVoltageMap.containsKey(basevol.getMRID())) {
				baseVoltageMap.put(basevol.getMRID(), basevol);
			}
		}
	}

	/**
	 * Kept only when the district id in field 1 is in subStations.
	 */
	private Map parseTransformerDistrict(String line) {
		if (line.contains("#")) {
			fields = splitFields(line);
			TransformerDistrict tq = new TransformerDistrict();
			tq.setTqID(fields[1]);
			tq.setTqNo(fields[2]);
			tq.setTqName(fields[3]);
			tq.setSingleMped(ParseUtil.parseInteger(fields[4], Integer.valueOf(0)));
			tq.setThreeMped(ParseUtil.parseInteger(fields[5], Integer.valueOf(0)));
			tq.setYgdl(ParseUtil.parseFloat(fields[6], 0f));
			tq.setWgdl(ParseUtil.parseFloat(fields[7], 0f));

			if (subStations.contains(tq.getTqID())) {
				tqMap.put(tq.getTqID(), tq);
			}
		}
		return tqMap;
	}
	private List parseSpgDisTra(String line, List spgDisTraList) {
		if (line.contains("#")) {
			fields = splitFields(line);
			SpgDisTra sdt = new SpgDisTra();
			sdt.setMRID(fields[1]);
			sdt.setName(fields[2]);
			sdt.setModel(fields[3]);
			sdt.setPhysicNodeBegin(fields[4]);
			sdt.setSubStation(fields[5]);
			// A repeated mRID is added to the list twice, but devicesMap keeps the first object
			// and spgDisTraMap the last.
			if (subStations.contains(sdt.getSubStation())) {
				spgDisTraList.add(sdt);
				addDevice("20147", sdt);
				spgDisTraMap.put(fields[1], sdt);
				sdt.addDevices("20147", sdt);
			}
		}
		return spgDisTraList;
	}

	/**
	 * Needs at least 13 fields; field 13, the voltage level, is optional.
	 */
	private List parseSpgSegmentLine(String line, List spgSegmentList) {
		if (line.contains("#")) {
			fields = splitFields(line);
			SpgSegmentLine sgl = new SpgSegmentLine();
			sgl.setMRID(fields[1]);
			sgl.setName(fields[2]);
			sgl.setLineType(fields[3]);
			sgl.setLength(ParseUtil.parseFloat(fields[4], 0f));
			sgl.setModel(fields[5]);
			sgl.setXSegment(ParseUtil.parseFloat(fields[6], 0f));
			sgl.setRSegment(ParseUtil.parseFloat(fields[7], 0f));

			sgl.setPhysicNodeBegin(fields[8]);
			sgl.setPhysicNodeEnd(fields[9]);

			sgl.setVolBegin(fields[10]);
			sgl.setVolEnd(fields[11]);

			sgl.setSubStation(fields[12]);
			if (fields.length > 13) {
				sgl.setVoltageLevel(fields[13]);
			}
			if (subStations.contains(sgl.getSubStation())) {
				spgSegmentList.add(sgl);
				addDevice("20148",sgl);
				spgSegmentLineMap.put(fields[1], sgl);
			}
		}
		return spgSegmentList;
	}

	/**
	 * Field 2 fills both the user id and the name; the row is filtered by its district id in field
	 * 7, not by a station id.
	 */
	private List parseSpgUser(String line, List spgUserList) {
		if (line.contains("#")) {
			fields = splitFields(line);
			SpgUser sgu = new SpgUser();
			sgu.setMRID(fields[1]);
			sgu.setUserID(fields[2]);
			sgu.setName(fields[2]);
			sgu.setType(fields[3]);
			sgu.setUserNum(ParseUtil.parseFloat(fields[4], 0f));
			sgu.setMeterPower(ParseUtil.parseFloat(fields[5], 0f));
			sgu.setPhysicNodeBegin(fields[6]);
			sgu.setDistrictID(fields[7]);
			sgu.setUserLineLength(ParseUtil.parseFloat(fields[8], 0f));
			sgu.setUserLineModel(fields[9]);
			sgu.setX(ParseUtil.parseFloat(fields[10], 0f));
			sgu.setR(ParseUtil.parseFloat(fields[11], 0f));
			if (fields.length > 12) {
				sgu.setVoltageLevel(fields[12]);
			}

			if (subStations.contains(sgu.getDistrictID())) {
				spgUserList.add(sgu);
				addDevice("20149",sgu);
			}
		}
		return spgUserList;
	}


	/**
	 * Fields 7 to 11 are stored in the value map under the keys 1, 2, 24, 4 and 10, parsed through
	 * ParseUtil with 0 as the default.
	 */
	private List parseAnalog(String line, List analogList) {

		if (line.contains("#")) {
			fields = splitFields(line);
			Analog analog = new Analog();
			Map measureMap = new HashMap();
			analog.setMRID(fields[1]);
			analog.setDevID(fields[2]);
			analog.setDevName(fields[3]);
			analog.setType(fields[4]);
			analog.setMTime(fields[5]);
			analog.setSubStation(fields[6]);
			Float P1 = ParseUtil.parseFloat(fields[7], 0f);
			Float P2 = ParseUtil.parseFloat(fields[8], 0f);
			Float P5 = ParseUtil.parseFloat(fields[9], 0f);
			Float Q = ParseUtil.parseFloat(fields[10], 0f);
			Float V = ParseUtil.parseFloat(fields[11], 0f);
			measureMap.put(1, P1);
			measureMap.put(2, P2);
			measureMap.put(24, P5);
			measureMap.put(4, Q);
			measureMap.put(10, V);
			analog.setValueMap(measureMap);
			analog.setMonth("0");
			if (subStations.contains(analog.getSubStation())) {
				addAnalog(analog);
				analogList.add(analog);
			}
		}
		return analogList;
	}


	// drops the leading '#', trims and splits on runs of whitespace
	private String[] splitFields(String line) {
		String tmpLine = line.replaceFirst("#", "");
		tmpLine = trimSpaces(tmpLine);
		tmpLine = tmpLine.replaceAll("\\s{1,}", ",");
		return tmpLine.split(",");
	}

	private static String trimSpaces(String line) {
		String leading = "^[ ]*";
		String following = "[ ]*$";
		line = line.replaceAll(leading, "");
		line = line.replaceAll(following, "");
		return line;
	}

	// groups analogs by device id, then by measurement time
	private void addAnalog(Analog item) {
		new HashMap();
		new ArrayList();
		if (analogs.containsKey(item.getDevID())) {
			Map map = (Map) analogs.get(item.getDevID());
			if (map.containsKey(item.getMTime())) {
				List analogs = (List) map.get(item.getMTime());
				analogs.add(item);
			} else {
				List analogs = new ArrayList();
				analogs.add(item);
				map.put(item.getMTime(), analogs);
			}
		} else {
			List analogs = new ArrayList();
			analogs.add(item);
			Map map = new HashMap();
			map.put(item.getMTime(), analogs);
			this.analogs.put(item.getDevID(), map);
		}
	}

	/**
	 * Groups devices by type code; for a repeated mRID within a code the first device stays.
	 */
	private void addDevice(String unitId, DevicesInfo subDevice) {
		Map devicesInfos = (Map) devicesMap.get(unitId);
		String mRid = subDevice.getMRID();
		if (devicesInfos != null) {
			if (!(devicesInfos.containsKey(mRid))) {
				devicesInfos.put(mRid, subDevice);
				devicesMap.put(unitId, devicesInfos);
			}
		} else {
			devicesInfos = new HashMap();
			devicesInfos.put(mRid, subDevice);
			devicesMap.put(unitId, devicesInfos);
		}
	}

	private Map getDevicesMap() {
		return devicesMap;
	}

	private void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	}

	private Map getSpgDisTraMap() {
		return spgDisTraMap;
	}

	private void setSpgDisTraMap(Map spgDisTraMap) {
		this.spgDisTraMap = spgDisTraMap;
	}

	private Map getSpgSegmentLineMap() {
		return spgSegmentLineMap;
	}

	private void setSpgSegmentLineMap(Map spgSegmentLineMap) {
		this.spgSegmentLineMap = spgSegmentLineMap;
	}

}
