/*
 * Builds a power-grid area model from two spreadsheets read with jxl: a line-segment sheet and a
 * transformer sheet. loadLineSegments runs first. It creates trunk ACLine objects and their
 * ACLineSegment children with end dots, and numbers node names through assignId. loadTransformers
 * then reuses that numbering and the last trunk line id to attach two-winding transformers, which
 * addDevice files by type code. createControlArea and exportModel wrap the shared maps in a
 * DisControlArea; exportModel also writes it out through AreaReportExporter.
 */
package com.norratec.demo;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.loss10kV.DisPowerTransformer;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.device.model.main.ACLineDot;
import com.telveRex.device.model.main.ACLineSegment;
import com.telveRex.device.model.main.BasePower;
import com.telveRex.device.model.main.DevicesInfo;
import com.telveRex.device.model.main.TapChangerType;
import com.telveRex.device.model.main.TransformerWinding;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

public final  class ModelBuilder {
	// CIME文件相关属性
	private Map keyIndex = new HashMap(); // 主键转换

	/**
	 * Static, so it is shared by every instance and is not reset by createControlArea; segment
	 * names map to "start,end" ids, transformer names to the pole id, and a later put under the
	 * same name replaces the earlier value.
	 */
	private static Map segmentNodes = new HashMap(); // 设备名称与节点编号的映射

	/**
	 * Last id handed out; it starts at 0 and is pre-incremented, so real keys get 1, 2, 3… and 0
	 * is left for blank keys.
	 */
	private long idCounter; // 键值

	private static final long serialVersionUID = 4840343876636474419L;

	private String deviceName;

	private String baseName;

	// 线路名称
	private String lineName;

	// 模型描述
	private String description;

	// 模型版本
	private String version;

	// 基准容量
	private BasePower basePower;

	private String caseName;

	// 计算分类
	private String calcMode;

	// 迭代次数
	private int iterationCount;

	// 收敛精度
	private float deviation;

	// 其它损耗
	private String otherLoss;

	// 温度
	private float temperature;

	// 线路
	private ACLine mainLine;

	// 储存断路器
	private List breakerList = new ArrayList();

	// 储存隔离开关
	private List disList = new ArrayList();

	// 全局变电站及其下节点的映射
	private Map stationMap;

	// 全局子变电站
	private Map subStationMap;

	// 全局元件及拓扑节点的映射;变压器采用20147进行存储
	private Map devicesMap;

	// 全局负载与拓扑节点的映射
	private Map loadMap;

	// 线路分段信息 ACLineSegment的映射表
	private Map acLineSegmentMap;

	// 物理母线母线信息
	private Map busMap;

	// 跑道以及拓扑节点映射
	private Map runwayMap;

	// 存储中间解析模型信息
	private Map deviceAnalogMap;

	// 基准电压
	private Map baseVoltageMap;

	private List pendingList;

	private List tempList;

	private Map acLineMap;

	private Map segmentCache;

	// 临时使用变量
	private String lineType;

	private String lineLength;
	// 电压等级
	private String lineVoltage;
	// acline标志
	private String currentAclineId;

	/*
	 * 构造函数
	 */
	public ModelBuilder() {
		super();
		this.stationMap = new HashMap();
		this.subStationMap = new HashMap();
		this.devicesMap = new HashMap();
		this.loadMap = new HashMap();
		this.acLineSegmentMap = new HashMap();
		this.busMap = new HashMap();
		this.runwayMap = new HashMap();
		this.deviceAnalogMap = new HashMap();
		this.baseVoltageMap = new HashMap();
		this.tempList = new ArrayList();
		this.pendingList = new ArrayList();
		this.acLineMap = new HashMap();
		this.currentAclineId = "";
	}

	/**
	 * @return 基准容量
	 */
	private BasePower getBasePower() {
		return basePower;
	}

	/**
	 * @param basePower
	 *            the basePower to set
	 */
	private void setBasePower4(BasePower basePower) {
		this.basePower = basePower;
	}

	/**
	 * cim建模，返回模型信息
	 * 
	 * @return DisControlArea
	 */
	private DisControlArea createControlArea() {

		// 清空数据相关;
		this.breakerList = new ArrayList(); // 储存断路器
		this.disList = new ArrayList(); // 储存隔离开关
		this.stationMap = new HashMap(); // 全局变电站及其下节点的映射
		this.subStationMap = new HashMap(); // 全局子变电站
		this.devicesMap = new HashMap(); // 全局元件及拓扑节点的映射
		this.loadMap = new HashMap(); // 全局负载与拓扑节点的映射
		this.acLineSegmentMap = new HashMap(); // ACLineSegment分段
		this.busMap = new HashMap(); // 全局母线
		this.runwayMap = new HashMap(); // 全局跑道及其拓扑节点的映射
		this.deviceAnalogMap = new HashMap(); // 存储中间解析模型信息
		this.baseVoltageMap = new HashMap(); // 基准电压
		this.pendingList = new ArrayList(); // 等待数组
		this.tempList = new ArrayList(); // 临时数组
		this.acLineMap = new HashMap(); // aclien聚合
		// basePower
		BasePower basePower = new BasePower();
		// Base power is fixed at 100 for every model.
		basePower.setBasePower(100f);
		this.setBasePower4(basePower);

		// 文件数据解析
		this.loadLineSegments();// 读取分段信息

		this.loadTransformers(); // 导入变压器

		// 电网台区模型
		DisControlArea controlArea = new DisControlArea();
		controlArea.setCalMethod(this.calcMode);
		controlArea.setBasePower(this.getBasePower());
		controlArea.setMRID(null);
		controlArea.setName(this.deviceName);
		controlArea.setParent(null);
		controlArea.setArea(this.baseName);
		controlArea.setMtime(null);
		controlArea.setCalTime(null);
		controlArea.setSubStationMap(this.subStationMap);
		controlArea.setDevicesMap(this.devicesMap);
		controlArea.setAcLineMap(this.acLineMap);
		controlArea.setIterations(this.iterationCount);
		controlArea.setDeviation(this.deviation);
		controlArea.setTemperature(this.temperature);
		controlArea.setOtherLoss(this.otherLoss);
		controlArea.setDeviceAnalogMap(this.deviceAnalogMap);
		controlArea.setRunwayMap(this.runwayMap);
		controlArea.setBaseVoltageMap(this.baseVoltageMap);
		controlArea.setBreakerList(this.breakerList);
		controlArea.setDisList(this.disList);
		controlArea.setAcLineSegmentMap(this.acLineSegmentMap);
		return controlArea;
	}

	// 键生成
	private long assignId(String key) {
		// Blank, null or literal "NULL" keys map to 0 and are never stored, so they never consume
		// an id.
		if (key == null || key.equals("") || key.equals("NULL")) {
			return 0;
		}
		// Example: keys "P1", "P2", "P1" yield 1, 2, 1 because a repeat is served from keyIndex.
		if (this.keyIndex.containsKey(key)) {
			return (Long) keyIndex.get(key);
		} else {
			this.idCounter++;
			this.keyIndex.put(key, this.idCounter);
			return (Long) keyIndex.get(key);
		}

	}

	/**
	 * Reads the segment sheet, splits rows into trunk lines and segments, binds segments to a
	 * line, sets each line's supply radius and gives every segment two end dots; rows are
	 * processed fully before any binding.
	 */
	private void loadLineSegments() {
		Workbook book = null;
		FileInputStream in = null;
		try {
			book = Workbook
					.getWorkbook(in = new FileInputStream(
							"C:\\Users\\tester\\Desktop\\sample0605\\分段线路信息.xls"));
			// 获得第一个工作表对象
			Sheet sheet = book.getSheet(0);
			int column = sheet.getColumns();
			int length = sheet.getRows();
			// 全局的分段线路
			List lineList = new ArrayList();
			// 首行为列名，从第二行起逐行读取
			for (int i = 1; i < length; i++) {
				ACLineSegment lineSegment = new ACLineSegment();
				String name = "";
				String startNode = "";
				String endNode = "";
				String lineType = "";
				String length1 = "";
				String lineId = "";
				String voltageLevel = "";
				// Columns are matched by the header text in row 0, so column order is free;
				// unknown headers are ignored and absent ones leave the value "".
				for (int j = 0; j < column; j++) {
					// 按首行列名取当前行的单元格内容
					String cellContent = sheet.getCell(j, 0).getContents();
					String tempContent = sheet.getCell(j, i).getContents();
					if ("设备名称".equals(cellContent)) {
						name = tempContent;
					} else if ("起点设备".equals(cellContent)) {
						startNode = tempContent;
					} else if ("终点编号".equals(cellContent)) {
						endNode = tempContent;
					} else if ("线路性质".equals(cellContent)) {
						lineType = tempContent;
					} else if ("线路总长度(m)".equals(cellContent)) {
						// Thousands separators are stripped before parsing, e.g. "1,250" becomes
						// "1250".
						length1 = tempContent.replace(",", "");
					} else if ("全球唯一标识".equals(cellContent)) {
						lineId = tempContent;
					} else if ("电压等级(kV)".equals(cellContent)) {
						voltageLevel = tempContent;
					}
				}
				// A row whose line type is the trunk marker becomes an ACLine and moves
				// currentAclineId; every other row is treated as a segment.
				if (lineType.equals("主干线")) {
					ACLine line = new ACLine();
					this.currentAclineId = lineId;
					line.setMRID(lineId);
					line.setName(name);
					line.setVoltageLevel(voltageLevel);
					this.acLineMap.put(line.getMRID(), line);
				} else {
					lineSegment.setName(name);
					lineSegment.setPathName(name);

					lineSegment.setLength(ParseUtil.toFloat(length1, 0.0F));
					lineSegment.setStartSt(startNode);
					lineSegment.setEndSt(endNode);
					lineSegment.setMRID(lineId);
					lineSegment.setBaseVoltage(voltageLevel);

					lineList.add(lineSegment);

					// Example: start "P1" (new, id 1) and end "P2" (new, id 2) give "1,2"; a blank
					// end gives "1,0".
					String point = this.assignId(startNode) + ","
							+ this.assignId(endNode);
					ModelBuilder.segmentNodes.put(name, // 键值
							point); // 属性值
				}

			}
			// Binding happens after all rows are read, so every segment gets the id of the last
			// trunk row in the sheet, whatever row it sat in.
			Iterator<ACLineSegment> it = lineList.iterator();
			while (it.hasNext()) {
				ACLineSegment segment = it.next();
				// When two segments share an MRID the first one stays in the map and the later one
				// is neither registered nor given a line.
				if (!this.acLineSegmentMap.containsKey(segment.getMRID())) {
					segment.setACLine(this.currentAclineId);
					this.acLineSegmentMap.put(segment.getMRID(), segment);
				}
				if (this.acLineMap.containsKey(segment.getACLine())) {
					if (((ACLine) (this.acLineMap.get(segment.getACLine())))
							.getACLineSegmentMap().size() > 0
							|| ((ACLine) (this.acLineMap
									.get(segment.getACLine())))
									.getACLineSegmentMap() != null) {
						((Map) ((ACLine) (this.acLineMap
								.get(segment.getACLine()))).getACLineSegmentMap())
								.put(segment.getMRID(), segment);
					} else {
						Map map = new HashMap();
						map.put(segment.getMRID(), segment);
						((ACLine) (this.acLineMap.get(segment.getACLine())))
								.setACLineSegmentMap(map);
					}
				}
			}
			// 设置供电半径：取线路下最长的分段长度
			Iterator<String> ac = this.acLineMap.keySet().iterator();
			while (ac.hasNext()) {
				float tempLength = 0;
				String s = ac.next();
				Map map = ((ACLine) (this.acLineMap.get(s)))
						.getACLineSegmentMap();
				Iterator<String> itt = map.keySet().iterator();
				while (itt.hasNext()) {
					String k = itt.next();
					float getLength = ((ACLineSegment) map.get(k)).getLength();
					if (getLength - tempLength > 0) {
						tempLength = getLength;
					}
				}
				((ACLine) (this.acLineMap.get(s))).setPoweSuppRadi(tempLength);
			}

			// Each segment gets one dot per end, each with a random 32-character id; the node
			// number comes from keyIndex, so segments naming the same start or end device share
			// that node.
			Iterator it1 = lineList.iterator();
			while (it1.hasNext()) {

				ACLineSegment segment = (ACLineSegment) it1.next();

				// 分段两端各生成一个ACLineDot
				String dotIdC1 = UUIDUtil.getRandomCode32();
				String dotIdC2 = UUIDUtil.getRandomCode32();

				String starSt = segment.getStartSt();
				String endSt = segment.getEndSt();
				String phy1 = ParseUtil.asString(keyIndex.get(starSt));
				String phy2 = ParseUtil.asString(keyIndex.get(endSt));

				ACLineDot dot1 = new ACLineDot();
				dot1.setMRID(dotIdC1);
				dot1.setName(segment.getName());
				dot1.setPathName(segment.getPathName());
				dot1.setAclineSegment(segment.getMRID());
				dot1.setSubStation(starSt);
				dot1.setPhysicNodeBegin(phy1);
				dot1.setBaseVoltage(segment.getBaseVoltage());
				dot1.setVoltageLevel(segment.getVoltageLevel());
				segment.getAcLineDotMap().put(dotIdC1, dot1);

				ACLineDot dot2 = new ACLineDot();
				dot2.setMRID(dotIdC2);
				dot2.setName(segment.getName());
				dot2.setPathName(segment.getPathName());
				dot2.setAclineSegment(segment.getMRID());
				dot2.setSubStation(endSt);
				dot2.setPhysicNodeBegin(phy2);
				dot2.setBaseVoltage(segment.getBaseVoltage());
				dot2.setVoltageLevel(segment.getVoltageLevel());
				segment.getAcLineDotMap().put(dotIdC2, dot2);

			}
		} catch (Exception e) {
			// 异常捕获
			e.printStackTrace();
		} finally {
			// 关闭文件
			if (book != null) {
				book.close();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 导入变压器
	 */
	private void loadTransformers() {
		// Reads the transformer sheet row by row, builds a transformer with high and low windings
		// for each row and files it under type "20147"; it depends on loadLineSegments having run
		// first.
		Workbook book = null;
		FileInputStream in = null;
		try {
			book = Workbook.getWorkbook(in = new FileInputStream(
					"C:\\Users\\tester\\Desktop\\sample0605\\变压器.xls"));
			// 获得第一个工作表对象
			Sheet sheet = book.getSheet(0);
			int column = sheet.getColumns();
			int length = sheet.getRows();
			for (int i = 1; i < length; i++) {
				DisPowerTransformer transformer = new DisPowerTransformer();
				String name = "";
				String setPosition = ""; // 所属杆塔
				String id = ""; // 设备唯一编码
				String k = ""; // 空载损耗
				String kV = ""; // 额定容量
				String power = ""; // 型号
				String r = ""; // 短路损耗
				String voltage = "";// 电压等级
				// Same header-driven column matching as the segment sheet; loss and capacity cells
				// have thousands separators removed.
				for (int j = 0; j < column; j++) {
					// 按首行列名取当前行的单元格内容
					String cellContent = sheet.getCell(j, 0).getContents();
					String tempContent = sheet.getCell(j, i).getContents();
					if ("设备名称".equals(cellContent)) {
						name = tempContent;
					} else if ("所属杆塔".equals(cellContent)) {
						setPosition = tempContent;
					} else if ("设备唯一编码".equals(cellContent)) {
						id = tempContent;
					} else if ("空载损耗(W)".equals(cellContent)) {
						k = tempContent.replace(",", "");
					} else if ("额定容量(kVA)".equals(cellContent)) {
						kV = tempContent.replace(",", "");
					} else if ("型号".equals(cellContent)) {
						power = tempContent;
					} else if ("短路损耗(W)".equals(cellContent)) {
						r = tempContent.replace(",", "");
					} else if ("电压等级(kV)".equals(cellContent)) {
						voltage = tempContent;
					}
				}
				transformer.setMRID(id);
				transformer.setName(name);
				transformer.setPathName(name);
				transformer.setType("20147");
				// Substation and line are both the last trunk line read by loadLineSegments.
				transformer.setSubStation(this.currentAclineId);
				transformer.setACLine(this.currentAclineId);
				transformer.setNoLoadLoss(ParseUtil.toFloat(k, 0.0F));
				transformer.setRatedkVA(ParseUtil.toFloat(kV, 0.0F));
				transformer.setModel(ParseUtil.asString(power));
				transformer.setLoadLoss(ParseUtil.toFloat(r, 0.0F));
				// The pole name goes through the shared keyIndex, so a pole named like a segment
				// end reuses that segment's node number.
				String pos = this.assignId(setPosition) + "";
				ModelBuilder.segmentNodes.put(name, // 键值
						pos); // 属性值(杆塔)
				// Two windings: w = 0 is the high side, tied to the pole node and given a tap
				// changer; w = 1 is the low side with no begin node. Example: MRID "T1" gives
				// windings "T1w0", "T1w1" and tap changer "T1c0".
				for (int w = 0; w < 2; w++) {
					TransformerWinding transFormerWinding = new TransformerWinding();
					String windingType = "高";
					// 添加各个绕组,高压绕组接到杆塔节点
					if (w == 0) {
						transFormerWinding.setPhysicNodeBegin(pos);
					} else if (w == 1) {
						windingType = "低";
					}
					transFormerWinding
							.setMRID(transformer.getMRID() + "w" + w);
					transFormerWinding
							.setName(transformer.getName() + "w" + w);
					transFormerWinding.setPathName(transformer.getName() + "w"
							+ w);
					transFormerWinding.setWindingType(windingType);
					transFormerWinding.setACLine(this.currentAclineId);
					transFormerWinding.setBaseVoltage(voltage);
					transFormerWinding.setRatedMVA(transformer.getRatedkVA());
					transFormerWinding.setR(0f);
					transFormerWinding.setX(0f);
					transFormerWinding.setLoadLoss(transformer.getLoadLoss());
					transFormerWinding.setLeakageImpedence(0f);
					transFormerWinding.setPowerTransformer(transformer
							.getMRID()); // winding指向所属变压器
					if (w <= 0) { // 添加分接头,原边才有
						TapChangerType changerType = new TapChangerType();
						changerType.setMRID(transformer.getMRID() + "c" + w);
						changerType.setName("高");
						changerType.setD("1");
						transFormerWinding.setTapChangerType(changerType);
						transFormerWinding.setTapChanger(changerType.getMRID());
					}
					transformer.addTransformerWinding(transFormerWinding); // 添加绕组
				}
				// 变压器加入设备表
				this.addDevice("20147", transformer);

			}

		} catch (Exception e) {
			// 异常捕获
			e.printStackTrace();
		} finally {
			// 关闭文件
			if (book != null) {
				book.close();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 向模型设备表添加设备，已存在相同ID时忽略
	 */
	private void addDevice(String type, DevicesInfo device) {
		// devicesMap holds type code → (MRID → device); the inner map is created when the first
		// device of a type arrives, and an existing MRID is left untouched.
		Map map = (Map) this.devicesMap.get(type);
		String mrid = device.getMRID();
		String voltageLevel = device.getVoltageLevel();
		if (map != null) {
			if (map.containsKey(mrid)) {
				// 已存在则不重复添加
			} else {
				map.put(mrid, device);
				this.devicesMap.put(type, map);
			}
			return;
		} else {
			map = new HashMap();
			map.put(mrid, device);
		}
		this.devicesMap.put(type, map);
	}

	/**
	 * Runs the same build steps as createControlArea on a new builder, then writes the resulting
	 * area to a fixed .cime path.
	 */
	private static void exportModel() {

		ModelBuilder builder = new ModelBuilder();
		// 清空数据相关;
		builder.breakerList = new ArrayList(); // 储存断路器
		builder.disList = new ArrayList(); // 储存隔离开关
		builder.stationMap = new HashMap(); // 全局变电站及其下节点的映射
		builder.subStationMap = new HashMap(); // 全局子变电站
		builder.devicesMap = new HashMap(); // 全局元件及拓扑节点的映射
		builder.loadMap = new HashMap(); // 全局负载与拓扑节点的映射
		builder.acLineSegmentMap = new HashMap(); // ACLineSegment分段
		builder.busMap = new HashMap(); // 全局母线
		builder.runwayMap = new HashMap(); // 全局跑道及其拓扑节点的映射
		builder.deviceAnalogMap = new HashMap(); // 存储中间解析模型信息
		builder.baseVoltageMap = new HashMap(); // 基准电压
		builder.pendingList = new ArrayList(); // 等待数组
		builder.tempList = new ArrayList(); // 临时数组
		builder.acLineMap = new HashMap(); // aclien聚合
		// basePower
		BasePower basePower = new BasePower();
		basePower.setBasePower(100f);
		builder.setBasePower4(basePower);

		// 文件数据解析
		builder.loadLineSegments();// 读取分段信息

		builder.loadTransformers(); // 导入变压器
		// 电网模型
		DisControlArea controlArea = new DisControlArea();
		controlArea.setCalMethod(builder.calcMode);
		controlArea.setBasePower(builder.getBasePower());
		controlArea.setMRID(null);
		controlArea.setName(builder.deviceName);
		controlArea.setParent(null);
		controlArea.setArea(builder.baseName);
		controlArea.setMtime(null);
		controlArea.setCalTime(null);
		controlArea.setSubStationMap(builder.subStationMap);
		controlArea.setDevicesMap(builder.devicesMap);
		controlArea.setAcLineMap(builder.acLineMap);
		controlArea.setIterations(builder.iterationCount);
		controlArea.setDeviation(builder.deviation);
		controlArea.setTemperature(builder.temperature);
		controlArea.setOtherLoss(builder.otherLoss);
		controlArea.setDeviceAnalogMap(builder.deviceAnalogMap);
		controlArea.setRunwayMap(builder.runwayMap);
		controlArea.setBaseVoltageMap(builder.baseVoltageMap);
		controlArea.setBreakerList(builder.breakerList);
		controlArea.setDisList(builder.disList);
		controlArea.setAcLineSegmentMap(builder.acLineSegmentMap);

		String path = "C:\\Users\\tester\\Desktop\\sample0605\\test.cime";
		String company = "示例电力单位";
		String os = "电网模型";
		String version = "2015-06-05";
		// Export uses fixed path, organisation, model-name and version strings.
		AreaReportExporter.exportAreaReport(path, company, os, version,
				controlArea);
	}

}
