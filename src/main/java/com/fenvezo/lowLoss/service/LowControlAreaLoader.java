/*
 * Reads one region's low-voltage network data from a sectioned text file and builds a
 * LowControlArea from the records whose district id is in an allowed list. buildControlArea stores
 * that list, calls loadFile, then hands the loader's own fields to the result, so the area and the
 * loader share the same collections. loadFile picks a section from header lines and passes every
 * line to that section's handler. Each handler splits lines containing '#' into tokens and fills
 * the shared maps and lists. Order in the file matters: CalParameter must come before BaseVoltage,
 * and TransformerDistrict before SpgDisTra, SpgSegmentLine and User, because later handlers read
 * what earlier ones stored.
 */
package com.fenvezo.lowLoss.service;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.lowLoss.TransformerDistrict;
import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.BasePower;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.device.model.main.BusbarSection;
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

/**
 * 低损网数据加载器
 */
public final class LowControlAreaLoader {

	// 低损网区域相关属性
	public String calMethod, mtime, calTime,otherLoss;
	// 基准容量
	public BasePower basePower;
	// 计算次数，误差阈值，温度
	public int iterations;
	public float deviation,temperature;
	// 低损网区域相关列表
	public Map tqMap = new HashMap();
	public List spgDisTraList = new ArrayList();
	public List segList = new ArrayList();
	public List userList = new ArrayList();
	/**
	 * District ids that every filtering handler checks with contains(); buildControlArea replaces
	 * it with the caller's list.
	 */
	public List allowedSubStations = new ArrayList();
	
	/**
	 * Nested grouping filled by addAnalog: device id to (measurement time to list of Analog).
	 */
	public Map analogs = new HashMap();// 遥测量的读取 
	// 所有设备列表
    public Map devicesMap = new HashMap();
	// 按MRID索引的配变Map、配变线路段Map
	public Map spgDisTraMap = new HashMap();
	public Map spgSegmentLineMap = new HashMap();

	// 当前行拆分后的字段
	private String tokens[];
	/**
	 * MRID to BaseVoltage; the first line for an MRID wins and later duplicates are ignored.
	 */
	public Map baseVoltageMap = new HashMap();

	/**
	 * Returns a LowControlArea whose collections are the loader's own field objects, so later
	 * changes to this loader also show in the returned area.
	 */
	public final LowControlArea buildControlArea(String filePath, String region, List subStations) {
		LowControlArea lowControlM = new LowControlArea();

		this.allowedSubStations = subStations;
		// allowedSubStations must be set first, because every section filter reads it. The boolean
		// result of loadFile is not checked here: a failed read leaves tqMap empty, so no district
		// is calculated from partial data.
		loadFile(filePath, region);

		// If no CalParameter line was read, these scalar fields keep their defaults, null for
		// strings and 0 for numbers, or whatever an earlier load on this instance left.
		lowControlM.setCalMethod(calMethod); // 计算方法
		lowControlM.setMtime(mtime);
		lowControlM.setCalTime(calTime);
		lowControlM.setTqMap(tqMap);
		lowControlM.setSpgDisTraList(spgDisTraList);
		lowControlM.setSegList(segList);
		lowControlM.setUserList(userList);
		lowControlM.setAnalogs(analogs);
		lowControlM.setDevicesMap(devicesMap);
		lowControlM.setBasePower(basePower);
		lowControlM.setIterations(iterations);
		lowControlM.setDeviation(deviation);
		lowControlM.setTemperature(temperature);
		lowControlM.setOtherLoss(otherLoss);
		lowControlM.setSpgDisTraMap(spgDisTraMap);
		lowControlM.setSpgSegmentLineMap(spgSegmentLineMap);
		lowControlM.setBaseVoltageMap(baseVoltageMap);
	    return lowControlM;
	}

	/**
	 * 读取txt文件
	 * 
	 * @param filePath
	 *            介质文件路径
	 * @param region
	 *            数据段标识
	 */
	@SuppressWarnings({"unused", "resource" })
	public final boolean loadFile(String filePath, String region) {

		try {
			// 确定文件编码格式
			String encodeType;
			try {
				// Encoding detection failing with this exception returns false before any
				// collection is reset, so the results of an earlier load on this instance stay in
				// place.
				encodeType = Tools.getFileEncoding(new File(filePath));
			} catch (ArrayIndexOutOfBoundsException e) {
				return false;
			}
			// try-with-resources closes the reader chain even when a handler throws partway
			// through the file.
			try (FileInputStream fis = new FileInputStream(filePath);
					InputStreamReader isr = new InputStreamReader(fis, encodeType);
					BufferedReader br = new BufferedReader(isr)) {
				String lineData = "";// 行数据
				// 临时电网台区列表,低损网配变电线路段列表,低损网配变用户列表,低损网配变线路段台区tqList/segMap/userMap
				tqMap = new HashMap();
				spgDisTraList = new ArrayList();
				segList = new ArrayList();
				userList = new ArrayList();
				// Kept local, so the per-line Analog objects survive only through the analogs
				// grouping that addAnalog fills.
				List analogList = new ArrayList();
				// 当前读取的数据段
				int judgment = 0;
				while ((lineData = br.readLine()) != null) {
					// Only headers carrying this region select sections. Any other header line ends the
					// current section; other lines go to the last selected section. The header line
					// itself reaches the handler but is skipped there because handlers only parse
					// lines containing '#'.
					if (lineData.equals("<CalParameter::" + region + ">")) {
						judgment = 23;
					} else if (lineData.equals("<BaseVoltage::" + region + ">")) {
						judgment = 18;
					} else if (lineData.equals("<TransformerDistrict::" + region + ">")) {
						judgment = 34;
					} else if (lineData.equals("<SpgDisTra::" + region + ">")) {
						judgment = 33;
					} else if (lineData.equals("<ACLine::" + region + ">")) {
						judgment = 19;
					} else if (lineData.equals("<SpgSegmentLine::" + region + ">")) {
						judgment = 30;
					} else if (lineData.equals("<User::" + region + ">")) {
						judgment = 32;
					} else if (lineData.equals("<Analog::" + region + ">")) {
						judgment = 22;
					} else if (lineData.startsWith("<") && lineData.endsWith(">") && !lineData.contains("#")) {
						judgment = 0;
					}
					switch (judgment) {
					case 23:
						// 23CalParameter（计算参数）
						CalParameter(lineData);
						break;
					case 18:
						// 18baseVoltage（基准电压）
						BaseVoltage(lineData);
						break;
					case 34:
						// 34TransformerDistrict(低损网台区)
						TransformerDistrict(lineData);
						break;
					case 30:
						// 30SpgSegmentLine（配变线路段）
						segList = spgSegmentLine(lineData, segList);
						break;
					case 32:
						// 32User（配变用户）
						userList = spgUser(lineData, userList);
						break;
					case 33:
						// 33 SpgDisTra（低损网配变）
						spgDisTraList = spgDisTra(lineData, spgDisTraList);
						break;
					case 22:
						// 22Analog(模拟量)
						analogList = analog(lineData, analogList);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			tqMap.clear();
			return false;
		}
		return true;
	}

	/**
	 * Assigns the first three fields whenever a '#' line is present; the numeric settings are read
	 * only when the line yields exactly nine tokens.
	 */
	private void CalParameter(String lineData) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<CalParameter
			// tokens[1]:计算方法
			// tokens[2]:mtime
			// tokens[3]:calTime
			calMethod = tokens[1];
			mtime = tokens[2];
			calTime = tokens[3];
			// With any other token count, basePower, iterations, deviation, temperature and
			// otherLoss keep their previous values; basePower stays null on a first load.
			if (tokens.length == 9) {
				// Float.parseFloat and Integer.parseInt throw on malformed text, and loadFile's
				// catch turns that into a failed load.
				float base = Float.parseFloat(tokens[4]);
				basePower = new BasePower();
				basePower.setBasePower(base);
				iterations = Integer.parseInt(tokens[5]);
				deviation = Float.parseFloat(tokens[6]);
				temperature = Float.parseFloat(tokens[7]);
				otherLoss = tokens[8];
			}
		}
	}

	/**
	 * 基准电压
	 * 
	 * @param lineData
	 */
	private void BaseVoltage(String lineData) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<BaseVoltage::
			// tokens[1]:mRID
			// tokens[2]:名称
			// tokens[3]:额定电压
			// tokens[4]:最高电压
			// tokens[5]:最低电压
			BaseVoltage baseVoltage = new BaseVoltage();
			baseVoltage.setMRID(tokens[1]);
			baseVoltage.setName(tokens[2]);
			baseVoltage.setNomkV(ParseUtil.parseFloat(tokens[3], 0f));
			baseVoltage.setMaxVoltage(ParseUtil.parseFloat(tokens[4], 0f));
			baseVoltage.setMinVoltage(ParseUtil.parseFloat(tokens[5], 0f));
			// Needs basePower from a nine-token CalParameter line read earlier in the file; if it
			// is still null, this throws and loadFile returns false.
			baseVoltage.setBasePower(basePower.getBasePower());
			if (!baseVoltageMap.containsKey(baseVoltage.getMRID())) {
				baseVoltageMap.put(baseVoltage.getMRID(), baseVoltage);
			}
		}
	}

	/**
	 * 低损网台区
	 * 
	 * @param lineData
	 */
	private Map TransformerDistrict(String lineData) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			TransformerDistrict trDistrict = new TransformerDistrict();
			// tokens[0]:<TransformerDistrict::
			// tokens[1]:台区ID
			// tokens[2]:台区编号
			// tokens[3]:台区名
			// tokens[4]:单相计量点
			// tokens[5]:三相计量点
			// tokens[6]:有功电量
			// tokens[7]:无功电量
			trDistrict.setTqID(tokens[1]);
			trDistrict.setTqNo(tokens[2]);
			trDistrict.setTqName(tokens[3]);
			trDistrict.setSingleMped(ParseUtil.parseInteger(tokens[4], 0));
			trDistrict.setThreeMped(ParseUtil.parseInteger(tokens[5], 0));
			trDistrict.setYgdl(ParseUtil.parseFloat(tokens[6], 0f));
			trDistrict.setWgdl(ParseUtil.parseFloat(tokens[7], 0f));

			// Districts outside the allowed list are parsed but discarded, which also makes later
			// records for that district fail the same filter.
			if (allowedSubStations.contains(trDistrict.getTqID())) {
				tqMap.put(trDistrict.getTqID(), trDistrict);
			}
		}
		return tqMap;
	}

	/**
	 * 低损网配变
	 * 
	 * @param lineData
	 * @param spgDisTraList
	 * @return
	 */
	private List spgDisTra(String lineData, List spgDisTraList) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<SpgDisTra::
			// tokens[1]:配变编号
			// tokens[2]:配变名称
			// tokens[3]:型号
			// tokens[4]:物理节点
			// tokens[5]:所属台区编号
			// tokens[6]:电压等级
			// tokens[7]:末端电压
			SpgDisTra spgDisTra = new SpgDisTra();
			spgDisTra.setMRID(tokens[1]);
			spgDisTra.setName(tokens[2]);
			spgDisTra.setModel(tokens[3]);
			spgDisTra.setPhysicNodeBegin(tokens[4]);
			spgDisTra.setSubStation(tokens[5]);
			spgDisTra.setVoltageLevel(tokens[6]);
			spgDisTra.setVolEnd(tokens[7]);
			if (allowedSubStations.contains(spgDisTra.getSubStation())) {
				// The district must already be in tqMap, so its TransformerDistrict line has to
				// come earlier in the file; a null here throws and aborts the load.
				TransformerDistrict tranDistrict = (TransformerDistrict) tqMap.get(spgDisTra.getSubStation());
				spgDisTra.setSubStationName(tranDistrict.getTqName());
				// 向台区Map中添加当前对象
				if (!tranDistrict.getSpgDisTraMap().keySet().contains(tokens[1])) {
					tranDistrict.getSpgDisTraMap().put(tokens[1], spgDisTra);
				}
				spgDisTraList.add(spgDisTra);
				// 生成一个物理节点
				BusbarSection busbarSection = new BusbarSection();
				busbarSection.setName(spgDisTra.getName());
				busbarSection.setMRID(spgDisTra.getMRID());
				busbarSection.setNotetype(0);
				// The bus section's subStation is the transformer MRID, not the district id, so it
				// links to its transformer.
				busbarSection.setSubStation(spgDisTra.getMRID());
				busbarSection.setPhysicNodeBegin(spgDisTra.getPhysicNodeBegin());
				busbarSection.setVoltage_Angle(0f);
				// Voltage amplitude limits are fixed at 1.1 and 0.95 per unit and the angle at 0
				// for every generated bus section.
				busbarSection.setMax_Voltage_Amplitude_pu(1.1f);
				busbarSection.setMin_Voltage_Amplitude_pu(0.95f);
				busbarSection.setVoltageLevel(spgDisTra.getVolEnd());
				spgDisTra.addDevices("20103", busbarSection);
				// 向deviceMap中添加当前busbarsection对象
				addDevice("20103", busbarSection);
				// 向devicesMap中添加当前spgDisTra对象
				addDevice("20147", spgDisTra);
				// 向低损网配变Map中添加当前spgDisTra对象
				spgDisTraMap.put(tokens[1], spgDisTra);
				// 向配变台区添加配变
				spgDisTra.addDevices("20147", spgDisTra);
			}
		}
		return spgDisTraList;
	}

	/**
	 * 配变线路段
	 * 
	 * @param lineData
	 * @param spgSegmentLineList
	 */
	private List spgSegmentLine(String lineData, List spgSegmentLineList) {
		// Needs sixteen tokens (indices 0 to 15); a shorter line throws
		// ArrayIndexOutOfBoundsException and fails the load.
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<SpgSegmentLine::
			// tokens[1]:MRID
			// tokens[2]:名称
			// tokens[3]:线路类型
			// tokens[4]:长度
			// tokens[5]:型号
			// tokens[6]:电抗
			// tokens[7]:电阻
			// tokens[8]:起始物理节点
			// tokens[9]:末端物理节点
			// tokens[10]:起始电压
			// tokens[11]:末端电压
			// tokens[12]:所属台区编号
			// tokens[13]:电压等级
			// tokens[14]:允许电流
			// tokens[15]:相序
			SpgSegmentLine spgSegmentLine = new SpgSegmentLine();
			spgSegmentLine.setMRID(tokens[1]);
			spgSegmentLine.setName(tokens[2]);
			spgSegmentLine.setLineType(tokens[3]);
			spgSegmentLine.setLength(ParseUtil.parseFloat(tokens[4], 0f));
			spgSegmentLine.setModel(tokens[5]);
			spgSegmentLine.setXSegment(ParseUtil.parseFloat(tokens[6], 0f));
			spgSegmentLine.setRSegment(ParseUtil.parseFloat(tokens[7], 0f));
			spgSegmentLine.setPhysicNodeBegin(tokens[8]);
			spgSegmentLine.setPhysicNodeEnd(tokens[9]);
			spgSegmentLine.setVolBegin(tokens[10]);
			spgSegmentLine.setVolEnd(tokens[11]);
			spgSegmentLine.setSubStation(tokens[12]);
			spgSegmentLine.setVoltageLevel(tokens[13]);
			spgSegmentLine.setPermitCurrent(ParseUtil.parseFloat(tokens[14], 0f));
			spgSegmentLine.setPhaseSequence(tokens[15]);
			// Segments of allowed districts reach the list, devicesMap and spgSegmentLineMap even
			// when the transformer attachment below finds nothing.
			if (allowedSubStations.contains(spgSegmentLine.getSubStation())) {
				spgSegmentLineList.add(spgSegmentLine);
				// 向deviceMap中添加当前spgSegmentLine对象
				addDevice("20148", spgSegmentLine);

				// 向低损网配变线路段Map中添加当前spgSegmentLine对象
				spgSegmentLineMap.put(tokens[1], spgSegmentLine);
				// 向所属配变中添加当前spgSegmentLine对象
				String segBelongSub = spgSegmentLine.getSubStation();
				// The district must be loaded before its segments; otherwise ctrDistrict is null
				// and the next call throws.
				TransformerDistrict ctrDistrict = (TransformerDistrict) tqMap.get(segBelongSub);
				// The transformer is looked up in the district's map under the district id, not
				// under a transformer MRID. So this only finds one when a SpgDisTra whose MRID
				// equals the district id was loaded earlier. Otherwise the segment is not attached
				// to any transformer.
				SpgDisTra spgDisTra = (SpgDisTra) ctrDistrict.getSpgDisTraMap().get(segBelongSub);
				if (spgDisTra != null) {
					// Keyed by segment MRID, so a repeated segment MRID under one transformer
					// keeps the last segment.
					spgDisTra.getSpgSegmentLineMap().put(spgSegmentLine.getMRID(), spgSegmentLine);
					// 向配变中添加配变线段
					spgDisTra.addDevices("20148", spgSegmentLine);
				}
			}
		}
		return spgSegmentLineList;
	}

	/**
	 * 配变用户
	 * 
	 * @param lineData
	 * @param spgUserList
	 */
	private List spgUser(String lineData, List spgUserList) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<User::
			// tokens[1]:MRID
			// tokens[2]:用户编号（同时作为名称）
			// tokens[3]:类型
			// tokens[4]:用户数
			// tokens[5]:表计功率
			// tokens[6]:物理节点
			// tokens[7]:所属台区编号
			// tokens[8]:线路长度
			// tokens[9]:线路型号
			// tokens[10]:电抗
			// tokens[11]:电阻
			// tokens[12]:电压等级（可选）
			SpgUser spgUser = new SpgUser();
			spgUser.setMRID(tokens[1]);
			spgUser.setUserID(tokens[2]);
			// The user number doubles as the name; MRID is a separate token.
			spgUser.setName(tokens[2]);
			spgUser.setType(tokens[3]);
			spgUser.setUserNum(ParseUtil.parseFloat(tokens[4], 0f));
			spgUser.setMeterPower(ParseUtil.parseFloat(tokens[5], 0f));
			spgUser.setPhysicNodeBegin(tokens[6]);
			spgUser.setDistrictID(tokens[7]);
			spgUser.setUserLineLength(ParseUtil.parseFloat(tokens[8], 0f));
			spgUser.setUserLineModel(tokens[9]);
			spgUser.setX(ParseUtil.parseFloat(tokens[10], 0f));
			spgUser.setR(ParseUtil.parseFloat(tokens[11], 0f));
			// Voltage level is optional: a twelve-token line, indices 0 to 11, is accepted and
			// leaves the level unset.
			if (tokens.length > 12) {
				spgUser.setVoltageLevel(tokens[12]);
			}
			if (allowedSubStations.contains(spgUser.getDistrictID())) {
				spgUserList.add(spgUser);
				// 向deviceMap中添加当前spgUser对象
				addDevice("20149", spgUser);
				String spgUserBelongID = spgUser.getDistrictID();
				// As with segments, the user's district must already be in tqMap, or the lookup on
				// the next line throws.
				TransformerDistrict ctrDistrict = (TransformerDistrict) tqMap.get(spgUserBelongID);
				// Same lookup as for line segments: the district must already hold a SpgDisTra
				// whose MRID equals the district id, or the user is not attached to a transformer.
				SpgDisTra spgDisTra = (SpgDisTra) ctrDistrict.getSpgDisTraMap().get(spgUserBelongID);
				if (spgDisTra != null) {
					spgDisTra.getSpgUserMap().put(spgUser.getMRID(), spgUser);
					spgDisTra.addDevices("20149", spgUser);
				}
			}
		}
		return spgUserList;
	}

	/**
	 * 模拟量
	 * 
	 * @param lineData
	 * @return
	 */
	private List analog(String lineData, List analogList) {
		if (lineData.contains("#")) {
			tokens = splitFields(lineData);
			// tokens[0]:<Analog::
			// tokens[1]:mRID
			// tokens[2]:配变id
			// tokens[3]:名称
			// tokens[4]:类型
			// tokens[5]:时间
			// tokens[6]:所属变电站
			// tokens[7]:有功
			// tokens[8]:无功
			// tokens[9]:电压幅值
			// tokens[10]:电压角度
			// tokens[11]:电流幅值
			// tokens[12]:电流角度
			// tokens[13]:A相电压幅值
			// tokens[14]:A相电压角度
			// tokens[15]:B相电压幅值
			// tokens[16]:B相电压角度
			Analog analog = new Analog();
			// Values are stored under fixed integer keys, one key for each of the ten measured
			// fields parsed below.
			Map<Integer, Float> aMap = new HashMap<Integer, Float>();
			analog.setMRID(tokens[1]);
			analog.setDevID(tokens[2]);
			analog.setName(tokens[3]);
			analog.setType(tokens[4]);
			analog.setMTime(tokens[5]);
			analog.setSubStation(tokens[6]);
			// A literal "null" token becomes 0 directly. Every line must still yield at least
			// seventeen tokens, or indexing past the end fails the load.
			Float advp = tokens[7].equals("null") ? 0f : ParseUtil.parseFloat(tokens[7], 0f);
			Float advq = tokens[8].equals("null") ? 0f : ParseUtil.parseFloat(tokens[8], 0f);
			Float v = tokens[9].equals("null") ? 0f : ParseUtil.parseFloat(tokens[9], 0f);
			Float va = tokens[10].equals("null") ? 0f : ParseUtil.parseFloat(tokens[10], 0f);
			Float i = tokens[11].equals("null") ? 0f : ParseUtil.parseFloat(tokens[11], 0f);
			Float ia = tokens[12].equals("null") ? 0f : ParseUtil.parseFloat(tokens[12], 0f);
			Float va_magnitude = tokens[13].equals("null") ? 0f : ParseUtil.parseFloat(tokens[13], 0f);
			Float va_angle = tokens[14].equals("null") ? 0f : ParseUtil.parseFloat(tokens[14], 0f);
			Float vb_magnitude = tokens[15].equals("null") ? 0f : ParseUtil.parseFloat(tokens[15], 0f);
			Float vb_angle = tokens[16].equals("null") ? 0f : ParseUtil.parseFloat(tokens[16], 0f);
			aMap.put(4, advp);
			aMap.put(11, advq);
			aMap.put(12, v);
			aMap.put(13, va);
			aMap.put(14, i);
			aMap.put(15, ia);
			aMap.put(16, va_magnitude);
			aMap.put(25, va_angle);
			aMap.put(26, vb_magnitude);
			aMap.put(27, vb_angle);
			analog.setValueMap(aMap);
			// Month and position are constants for every Analog loaded here.
			analog.setMonth("0");
			analog.setPosition("");
			// 将analog分组
			addAnalog(analog);
			analogList.add(analog);
		}
		return analogList;
	}

	/**
	 * 切割空格
	 * 
	 * @param lineData
	 * @return
	 */
	private String[] splitFields(String lineData) {
		// Only the first '#' is removed; the text before it becomes tokens[0], which no handler
		// reads.
		lineData = lineData.replaceFirst("#", "");
		lineData = trim(lineData);
		// Any whitespace run becomes one comma, so fields can't contain spaces, and a comma inside
		// a field also splits it. Example: "<X::r> #a  b\tc " gives "<X::r>,a,b,c", then [<X::r>,
		// a, b, c].
		lineData = lineData.replaceAll("\\s{1,}", ",");

		tokens = lineData.split(",");
		return tokens;
	}

	/**
	 * 去除前后空格
	 * 
	 * @param str
	 * @return
	 */
	private static String trim(String str) {
		// Strips only space characters; a leading tab survives here, becomes a leading comma above
		// and yields an empty tokens[0].
		str = str.replaceAll("^[ ]*", "");
		str = str.replaceAll("[ ]*$", "");

		return str;
	}

	/**
	 * 按设备ID和时间对模拟量分组
	 * 
	 * @param analog
	 */
	private void addAnalog(Analog analog) {
		// Example: analogs a and b for device "T1" at time "t0" and c for "T1" at "t1" give {T1:
		// {t0: [a, b], t1: [c]}}.
		Map hm = new HashMap();
		List amList = new ArrayList();
		if (analogs.containsKey(analog.getDevID())) {
			hm = (Map) analogs.get(analog.getDevID());
			if (hm.containsKey(analog.getMTime())) {
				amList = (List) hm.get(analog.getMTime());
				// The list is changed in place, so the nested maps need no re-put on this branch.
				amList.add(analog);
			} else {
				amList = new ArrayList();
				amList.add(analog);
				hm.put(analog.getMTime(), amList);
			}
		} else {
			amList = new ArrayList();
			amList.add(analog);
			hm = new HashMap();
			hm.put(analog.getMTime(), amList);
			analogs.put(analog.getDevID(), hm);
		}
	}

	// 生成一个物理节点
	private void addBusbarSection(SpgDisTra spgDisTra) {
		BusbarSection busbarSection = new BusbarSection();
		busbarSection.setName(spgDisTra.getName());
		busbarSection.setMRID(spgDisTra.getMRID());
		busbarSection.setNotetype(0);
		busbarSection.setSubStation(spgDisTra.getMRID());
		busbarSection.setPhysicNodeBegin(spgDisTra.getPhysicNodeBegin());
		busbarSection.setVoltage_Angle(0f);
		busbarSection.setMax_Voltage_Amplitude_pu(1.1f);
		busbarSection.setMin_Voltage_Amplitude_pu(0.95f);
		busbarSection.setVoltageLevel(spgDisTra.getVolEnd());
		spgDisTra.addDevices("20103", busbarSection);
		// 将“物理节点”添加到“所有设备Map”中
		addDevice("20103", busbarSection);
	}

	/**
	 * 向devicesMap添加设备
	 * 
	 * @param deviceType
	 *            设备类型
	 * @param di
	 *            设备
	 */
	private void addDevice(String deviceType, DevicesInfo di) {
		// Creates the inner map on a type's first device. Example: adding two devices with MRID
		// "M1" under "20148" keeps only the first.
		Map devMap = (Map) devicesMap.get(deviceType);
		String mRID = di.getMRID();
		if (devMap != null) {
			if (!devMap.containsKey(mRID)) {
				devMap.put(mRID, di);
				// Re-puts the same map object under its existing key, so devicesMap is unchanged
				// in content.
				devicesMap.put(deviceType, devMap);
			}
		} else {
			devMap = new HashMap();
			devMap.put(mRID, di);
			devicesMap.put(deviceType, devMap);
		}
	}

	/**
	 * 所有设备Map
	 * 
	 * @return
	 */
	private Map getDevicesMap() {
		return devicesMap;
	}

	/**
	 * 设置所有设备Map
	 * 
	 * @param devicesMap
	 */
	private void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	}

	/**
	 * These private accessors only read or replace fields; buildControlArea reads the fields
	 * directly instead of calling them.
	 */
	private Map getSpgDisTraMap() {
		return spgDisTraMap;
	}

	private void setSpgDisTraMap(Map tqMap2) {
		spgDisTraMap = tqMap2;

	}

	private Map getSpgSegmentLineMap() {
		return spgSegmentLineMap;
	}

	private void setSpgSegmentLineMap(Map spgSegmentLineMap) {
		this.spgSegmentLineMap = spgSegmentLineMap;
	}

	private int getIterations() {
		return iterations;
	}

	private void setIterations(int iterations) {
		this.iterations = iterations;
	}

	private float getDeviation() {
		return deviation;
	}

	private void setDeviation(float deviation) {
		this.deviation = deviation;
	}

	private String getOtherLoss() {
		return otherLoss;
	}

	private void setOtherLoss(String otherLoss) {
		this.otherLoss = otherLoss;
	}

	/**
	 * Temperature is set only from a nine-token CalParameter line, where Float.parseFloat reads it
	 * from tokens[7].
	 */
	private float getTemperature() {
		return temperature;
	}

	private void setTemperature(float temperature) {
		this.temperature = temperature;
	}

}
