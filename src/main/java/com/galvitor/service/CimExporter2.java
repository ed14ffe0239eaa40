/*
 * Builds a text power-network model from a CalcResult and writes it either to an FTP server or to
 * a local file. The cimClientPath argument picks the target: an '@'-separated string with at least
 * four parts means an FTP upload under a timestamp file name, and anything else is a local path
 * that gets ".cim" appended. Each section has an opening tag, an '@' row of column names, a '//'
 * description row and a '$' unit row, then one '#' row per element, then a closing tag.
 * Voltage-level keys on nodes, lines, transformers, generators and equivalent sources are resolved
 * through the base-voltage map from the same CalcResult. The whole text is assembled in memory
 * before anything is written, and setCIMEDataPath is called only after the write succeeds.
 * Failures are logged rather than thrown, apart from a bad port number, and the rebuilt path
 * string is returned.
 */
package com.galvitor.service;

import com.fenvezo.core.common.CommonConst;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.telveRex.branch.CalibrationData;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.FlowReading;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.branch.SummaryRecord;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.PlanningUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public final class CimExporter2 {
	/**
	 * Returns the rebuilt cimClientPath whether or not the model was written. Callers that need to
	 * know about success should check CalcResult's data path, because setCIMEDataPath runs only on
	 * a complete write. The calculationMode is written into the BasePower row and also chooses
	 * which equivalent-source impedances are exported.
	 */
	public static String exportCim(String cimClientPath,CalcResult calcResult,String calculationMode) {
		List flowLine = calcResult.getFlowLine(); // 获得流通支路
		List flowTransfor = calcResult.getFlowTransfor(); // 获取变压器支路
		List flowNode = calcResult.getFlowNode(); // 获得流通节点
		List lineMutual = calcResult.getLineMutualimpedanceResult(); // 获取线路互感信息
		StringBuffer strBuffer = null; // 文件内容
		OutputStreamWriter outputStreamWriterFile = null; // 设定文件输出流
		BufferedWriter bufferedWriterFile = null; // 设定缓存输出流
		FTPClient NTPClient = null;
		// The same millisecond timestamp is used as the uploaded file name and as the Time
		// attribute of the first output line, so the two always match.
		String cimpath = String.valueOf(System.currentTimeMillis());
		// Four parts are read as ip@port@user@password, and a fifth part is a remote directory.
		// With six or more parts the FTP branch is still taken, but the directory is neither used
		// nor kept. Fewer than four parts send the string down the local-file branch.
		String[] temp = cimClientPath.split("@");
		if(temp.length >= 4){
			String ip = temp[0];
			// A non-numeric port throws NumberFormatException here, outside any try, before a
			// connection is attempted.
			int port = Integer.parseInt(temp[1]);
			String username = temp[2];
			String password = temp[3];
			// The returned string carries the uploaded file name, taken from the timestamp, as its
			// file part.
			cimClientPath = ip+"@"+port+"@"+cimpath+".cim"+"@"+username+"@"+password;
			if(temp.length == 5){
				cimClientPath = cimClientPath + "@" + temp[4];
			}
			NTPClient = new FTPClient();
			try {
				// If any step from connect to storeFileStream throws, the catch below only logs it
				// and the writer stays null. The later write then throws inside the outer try and
				// is logged there, leaving the data path unset.
				NTPClient.connect(ip,port);
				NTPClient.login(username,password);
				// Passive mode has the client open the data connection. Binary type sends the
				// UTF-8 bytes unchanged instead of converting line endings as ASCII mode would.
				NTPClient.enterLocalPassiveMode();
				NTPClient.setFileType(FTP.BINARY_FILE_TYPE);
				if(temp.length == 5){
					// A false return means the server refused the directory, so the upload is
					// abandoned before any file is created there.
					if(!NTPClient.changeWorkingDirectory(temp[4])){
						throw new IOException(NTPClient.getReplyString());
					}
				}
				// storeFileStream leaves a transfer open that must later be finished with
				// completePendingCommand once this stream is closed.
				OutputStream os = NTPClient.storeFileStream(cimpath+".cim");
				if (os == null) {
					throw new IOException(NTPClient.getReplyString());// 服务器拒绝上传
				}
				// UTF-8, as the local file below.
				outputStreamWriterFile = new OutputStreamWriter(os, "UTF-8");
				bufferedWriterFile = new BufferedWriter(outputStreamWriterFile);
			} catch (IOException e) {
				e.printStackTrace();
				FileLogger.log("ftp服务器访问失败！", LogLevel.WARN);
			}
		}else{
			// For example, "out/model" becomes "out/model.cim". This extended string is both the
			// file opened and the value returned.
			cimClientPath = cimClientPath + ".cim"; 

			// 定义输出逻辑文件
			File outFile = new File(cimClientPath); // 创建输出文件

			// A failed create is only logged; the FileOutputStream below is still attempted.
			if (!outFile.exists()) {
				try {
					outFile.createNewFile();
					System.out.println(cimClientPath + "文本文件创建成功");
					FileLogger.log(cimClientPath + "计算模型" + "创建成功！", LogLevel.INFO);
				} catch (IOException e) {
					e.printStackTrace();
					FileLogger.log(cimClientPath + "计算模型" + "创建失败！", LogLevel.WARN);
				}
			}
			try {

				// Opening the stream truncates any existing file of that name. If opening fails,
				// the writer stays null and the later write is caught by the outer handler.
				FileOutputStream fileOutputStream = new FileOutputStream(
						outFile); // 设定文件输出逻辑
				outputStreamWriterFile = new OutputStreamWriter(
						fileOutputStream, "UTF-8");
				bufferedWriterFile = new BufferedWriter(outputStreamWriterFile);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 写入过程中的任何其他异常均记录日志
		try {
			// The inner catch handles IOException from writing or from the FTP reply. The outer
			// catch takes everything else, such as a null writer, an unknown voltage-level key or
			// a non-numeric transformer code.
			try {
				strBuffer = new StringBuffer();
				// Every line ends with CRLF no matter which platform the code runs on.
				strBuffer.append("<!Type=DLSHP Time='" + cimpath + "'>" + "\r\n");
				strBuffer.append("<BasePower>" + "\r\n"); // 一级标识开始
				strBuffer.append("@BasePower" + "\r\n");

				// 基准容量
				strBuffer.append("//基准容量    运行方式" + "\r\n");
				strBuffer.append("$MVA    -" + "\r\n");
				// Base power and calculation mode share one '#' row, matching the two columns
				// named in the rows above.
				strBuffer.append("#" + calcResult.getBasePower() + "    "
						+ calculationMode + "\r\n");

				strBuffer.append("</BasePower>" + "\r\n"); // 一级标识结束

				strBuffer.append("//电压等级" + "\r\n");
				strBuffer.append("<BaseVoltage>" + "\r\n"); // 一级标识开始

				strBuffer.append("@ Voltage    BaseVoltage    BasePower   highkV    lowkV"
						+ "\r\n");
				strBuffer.append("//电压等级    基准电压    基准容量   电压上限    电压下限    电压等级标识"
						+ "\r\n");
				strBuffer.append("$kV    kV    MVA    kV    kV    " + "\r\n");

				// 节点电压相关信息

				Map baseVoltageMap = calcResult.getBaseVoltages(); // 获取电压等级信息
				// Rows come out in the map's own key iteration order.
				Iterator iterator = baseVoltageMap.keySet().iterator();
				while (iterator.hasNext()) {
					String baseVoltageKey = (String) iterator.next();
					BaseVoltage baseVoltage = (BaseVoltage) baseVoltageMap
							.get(baseVoltageKey); // 获取电压等级信息实体

					// 计算上下边界电压值
					float tempmaxKv = (baseVoltage.getMaxVoltage() * baseVoltage
							.getNomkV());
					float tempminKv = (baseVoltage.getMinVoltage() * baseVoltage
							.getNomkV());

					strBuffer.append("#" + baseVoltage.getVoltageLevel()
							+ "    " + baseVoltage.getNomkV() + "    "
							+ baseVoltage.getBasePower() + "    " + tempmaxKv
							+ "    " + tempminKv + "    " + baseVoltage.getMRID()
							+ "\r\n");
				}
				strBuffer.append("</BaseVoltage>" + "\r\n"); // 一级标识结束

				strBuffer.append("//节点参数" + "\r\n");
				strBuffer.append("<Node>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Node    Name    Area    NodeType    SubStation    VoltageLevel    Voltage    "
								+ "V     A    Vmax    Vmin    Pg    Qg    Pl    Ql    Qc"
								+ "\r\n");
				strBuffer.append("//节点号    名称    区域    类型    厂站    电压等级标识    "
								+ "电压等级(kV)    电压幅值(pu)    电压角度    电压上限(pu)    电压下限(pu)    "
								+ "发电有功(pu)    发电无功(pu)    负荷有功(pu)    负荷无功(pu)    无功补偿容量(pu)    ID" + "\r\n");
				strBuffer.append("$-    -    -    -    -     kV     -    °    -    -    -    -    -    -    -"
								+ "\r\n");

				// Nodes are written in list order. Each node's voltageLevel must be a key of the
				// base-voltage map, or getVoltageLevel fails on a null entry and nothing at all is
				// written.
				for (int i = 0; i < flowNode.size(); i++) {

					MeasurementReport node = (MeasurementReport) flowNode
							.get(i); // 获得流通节点
					MeasurementReport nodeTemp = (MeasurementReport) flowNode
							.get(i); // 获得流通节点

					String baseVoltageStr = (String) node.voltageLevel; // 获取电压等级

					BaseVoltage curBaseVoltage = (BaseVoltage) baseVoltageMap
							.get(baseVoltageStr); // 获取节点所在电压等级实体

					float curVoltageLevel = curBaseVoltage.getVoltageLevel(); // 获取节点所在电压等级

					// Fields are positional and separated by four spaces, so their order must
					// follow the '@' and '//' rows above. Adding a column means changing all three
					// rows together.
					strBuffer.append("#" + nodeTemp.name + "    " + nodeTemp.shortName
							+ "    " + nodeTemp.areaNode + "    " + nodeTemp.type + "    "
							+ nodeTemp.substationId + "    " + baseVoltageStr
							+ "    " + curVoltageLevel + "    " + nodeTemp.voltageAmplitudePU
							+ "    " + nodeTemp.voltageAngle + "    " + nodeTemp.maxVoltage
							+ "    " + nodeTemp.minVoltage + "    " + nodeTemp.generatorMwPu
							+ "    " + nodeTemp.generatorMvarPu + "    " + nodeTemp.loadMwPu
							+ "    " + nodeTemp.loadMvarPu + "    " + nodeTemp.compensatorMvarPu
							+ "    " + nodeTemp.mRID + "\r\n");
				}

				strBuffer.append("</Node>" + "\r\n"); // 一级标识结束
				strBuffer.append("//线路参数" + "\r\n");
				strBuffer.append("<Line>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Name    Voltage    I-SubStation    J-SubStation    I-Node    J-Node    I-Bus    J-Bus    "
								+ "I-State    J-State    R    X    -B/2    TranMax" + "\r\n");
				strBuffer.append("//线路名称    电压等级    第一节点厂站    第二节点厂站    第一节点    第二节点    "
								+ "第一节点端母线    第二节点母线    第一节点状态    第二节点状态    电阻标幺值    电抗标幺值    1/2电纳标幺值    最大输送容量标幺值    所属线路    ID" + "\r\n");
				strBuffer.append("$-    -    -    -    -    -    -    -    -    -    -    -    -    -    -    A    -"
								+ "\r\n");

				// The positive-sequence pass over flowLine. The same list is walked again for
				// Line_0 in the same order, so row i of both sections refers to the same line.
				for (int i = 0; i < flowLine.size(); i++) {
					ProjectInfo line = (ProjectInfo) flowLine
							.get(i); // 获得流通支路

					ProjectInfo lineTemp = (ProjectInfo) flowLine
							.get(i); // 获得流通支路

					String voltageStr = (String) line.voltageLevel; // 获取电压等级

					BaseVoltage baseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(voltageStr); // 获取电压等级信息实体

					float lineVoltageLevel = baseVoltage1.getVoltageLevel(); // 获取线路所在电压等级

					// Only resistance and reactance go through PlanningUtil.roundDouble;
					// susceptance and capacity are written as stored.
					strBuffer.append("#" + lineTemp.machineNo + "    "
							+ lineVoltageLevel + "    " + lineTemp.startSt + "    "
							+ lineTemp.endSt + "    " + lineTemp.nodeBegin
							+ "    " + lineTemp.nodeEnd + "    " + lineTemp.busBegin
							+ "    " + lineTemp.busEnd + "    " + lineTemp.passCount
							+ "    " + lineTemp.failCount + "    "
							+ PlanningUtil.roundDouble(lineTemp.rPu) + "    "
							+ PlanningUtil.roundDouble(lineTemp.xPu) + "    "
							+ lineTemp.bchPu + "    " + lineTemp.capacityPu + "    "
							+ lineTemp.aCLine + "    " + lineTemp.mRID
							+ "\r\n");
				}
				strBuffer.append("</Line>" + "\r\n"); // 一级标识结束

				strBuffer.append("//变压器参数" + "\r\n");
				strBuffer.append("<Transformer>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Name    SubStation    I-Voltage     J-Voltage    I-Node    J-Node    I-Bus    "
						+ "J-Bus    I-State    J-State    Sn    R    X    B    G    rate" + "\r\n");
				strBuffer.append("//变压器名称    厂站    第一节点电压等级    第二节点电压等级    "
								+ "第一节点    第二节点    第一节点端母线    第二节点母线    第一节点状态    第二节点状态    "
								+ "第一节点接线方式    第一节点接线钟点数    第二节点接线方式    第二节点接线钟点数     额定容量    电阻标幺值    电抗标幺值    电纳标幺值    电导标幺值    变比    ID    类型" + "\r\n");
				strBuffer.append("$-    -    kV    kV    -    -    -    -    -    -    MVA    -    -    -    -    -"
								+ "\r\n");

				// The first of two passes over flowTransfor; the Transformer_0 section repeats it
				// in the same order.
				for (int i = 0; i < flowTransfor.size(); i++) {
					DeviceInfo transforTemp = (DeviceInfo) flowTransfor
							.get(i); // 获得流通支路

					// 类型取自编码的末位数字减一
					String sid = transforTemp.model.substring(transforTemp.model
							.length() - 1);
					int rtap = Integer.parseInt(sid) - 1;

					// Both winding voltage levels are looked up separately, and each key must be
					// present in the map.
					String transforTempBaseVoltageMRID1 = (String) transforTemp.voltageLevel; // 获取电压等级

					BaseVoltage transforTempBaseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID1); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel1 = transforTempBaseVoltage1
							.getVoltageLevel(); // 获取第一节点电压等级

					// 获取第二节点电压等级
					String transforTempBaseVoltageMRID2 = (String) transforTemp.voltageLevel2; // 获取电压等级

					BaseVoltage transforTempBaseVoltage2 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID2); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel2 = transforTempBaseVoltage2
							.getVoltageLevel(); // 获取第二节点电压等级

					strBuffer.append("#" + transforTemp.name + "    "
							+ transforTemp.zone + "    "
							+ transforTempBaseVoltageLevel1 + "    "
							+ transforTempBaseVoltageLevel2 + "    "
							+ transforTemp.nodeBegin + "    "
							+ transforTemp.nodeEnd + "    "
							+ transforTemp.busBegin + "    "
							+ transforTemp.busEnd + "    "
							+ transforTemp.count + "    "
							+ transforTemp.total + "    "
							+ transforTemp.connectionType + "    "
							+ transforTemp.junctionClock + "    "
							+ transforTemp.connectionType2 + "    "
							+ transforTemp.junctionClock2 + "    "
							+ transforTemp.ratedMVA_PU + "    "
							+ PlanningUtil.roundDouble(transforTemp.rPU) + "    "
							+ PlanningUtil.roundDouble(transforTemp.xPU) + "    "
							+ transforTemp.bchPU + "    "
							+ transforTemp.gchPU + "    "
							+ transforTemp.ratio + "    "
							+ transforTemp.mRID + "    "
							+ rtap + "\r\n");
				}
				strBuffer.append("</Transformer>" + "\r\n"); // 一级标识结束

				// This marker line is written before the SynchronousMachine section and again
				// before EquivalentSource.
				strBuffer.append("<!SWI数据>" + "\r\n");

				strBuffer.append("//发电机零序参数" + "\r\n");
				strBuffer.append("<SynchronousMachine>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Node    Name    Voltage    Sn    x    x2" + "\r\n");
				strBuffer.append("//节点    发电机名称    厂站    发电机基准电压（kV）    发电机容量（MVA）"
								+ "    发电机d轴次暂态标幺电抗    发电机正序标幺电抗    发电机负序标幺电抗    发电机零序标幺电抗    ID"
								+ "\r\n");
				strBuffer.append("$-    -    kV    MVA    -    -    -     -    -" + "\r\n");
				List syncGenList = calcResult.getTopologySynchronousMachines();

				// Generators also need a resolvable voltageLevel. The columns written here are
				// node, name, substation, base kV, capacity and the reactances, ending with the
				// code.
				for (int i = 0; i < syncGenList.size(); i++) {
					FlowReading genSeqTemp = (FlowReading) syncGenList.get(i); // 获得发电机

					String transforTempBaseVoltageMRID1 = (String) genSeqTemp.voltageLevel; // 获取电压等级

					BaseVoltage transforTempBaseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID1); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel1 = transforTempBaseVoltage1
							.getVoltageLevel(); // 获取发电机所在电压等级

					strBuffer.append("#" + genSeqTemp.nodeId + "    " + genSeqTemp.name
							+ "    " + genSeqTemp.substationId + "    "
							+ transforTempBaseVoltageLevel1 + "    "
							+ genSeqTemp.delay + "    " + genSeqTemp.xdPu + "    "
							+ PlanningUtil.roundDouble(genSeqTemp.xPu)
							+ "    " + genSeqTemp.x2Pu + "    " + genSeqTemp.x0Pu
							+ "    " + genSeqTemp.code + "\r\n");

				}

				strBuffer.append("</SynchronousMachine>" + "\r\n"); // 一级标识结束

				strBuffer.append("<!SWI数据>" + "\r\n");

				strBuffer.append("//等值系统零序参数" + "\r\n");
				strBuffer.append("<EquivalentSource>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Node    Name    Substation    Voltage    I    x    x0    ID" + "\r\n");
				strBuffer.append("//节点    名称    厂站    基准电压（kV）    基准电流（A）    正序标幺电阻    正序标幺电抗    零序标幺电抗   零序标幺电抗    ID"
								+ "\r\n");
				strBuffer.append("$-    -    -    kV    A    -    -    -     -    -" + "\r\n");
				List equisurce = calcResult.getTopologyEquivalentSources();
				for (int i = 0; i < equisurce.size(); i++) {
					CalibrationData qudianjiTemp = (CalibrationData) equisurce
							.get(i); // 获得等值电源

					String transforTempBaseVoltageMRID1 = (String) qudianjiTemp.voltageLevel; // 获取电压等级

					BaseVoltage transforTempBaseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID1); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel1 = transforTempBaseVoltage1
							.getVoltageLevel(); // 获取等值电源所在电压等级

					// Each row is built in three appends, and its CRLF comes only after the
					// mode-dependent impedances and the mRID.
					strBuffer.append("#" + qudianjiTemp.nodeBegin + "    "
							+ qudianjiTemp.name + "    " + qudianjiTemp.station
							+ "    " + transforTempBaseVoltageLevel1
							+ "    " + qudianjiTemp.baseCurrent + "    ");
					// Calling equals on the constant means a null calculationMode simply takes the
					// min-mode branch. Any value other than maxRunWay exports the min-mode R, X,
					// R0 and X0.
					if (CommonConst.maxRunWay.equals(calculationMode)) {
						strBuffer.append(PlanningUtil.roundDouble(qudianjiTemp.maxmodeRPu) + "    " + PlanningUtil.roundDouble(qudianjiTemp.maxmodeXPu)
								+ "    " + PlanningUtil.roundDouble(qudianjiTemp.maxmodeR0Pu) + "    " + PlanningUtil.roundDouble(qudianjiTemp.maxmodeX0Pu)
								+ "    ");
					} else {
						strBuffer.append(PlanningUtil.roundDouble(qudianjiTemp.minmodeRPu) + "    " + PlanningUtil.roundDouble(qudianjiTemp.minmodeXPu)
								+ "    " + PlanningUtil.roundDouble(qudianjiTemp.minmodeR0Pu) + "    " + PlanningUtil.roundDouble(qudianjiTemp.minmodeX0Pu)
								+ "    ");
					}

					strBuffer.append(qudianjiTemp.mRID + "\r\n");
				}
				strBuffer.append("</EquivalentSource>" + "\r\n"); // 一级标识结束

				strBuffer.append("//线路零序参数" + "\r\n");
				strBuffer.append("<Line_0>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Name    Voltage    I-Node    J-Node    R0    X0    GI0    BI0    GJ0    BJ0"
						+ "\r\n");
				strBuffer.append(" //线路名称    电压等级    第一节点    第二节点    零序标幺电阻    零序标幺电抗    "
								+ "第一节点零序对地标幺电导GI0    第一节点零序对地标幺电纳BI0    第二节点零序对地标幺电导GJ0    第二节点零序对地标幺电纳BJ0    所属线路    ID" + "\r\n");
				strBuffer.append("$-    kV    -    -    -    -    -    -    -    -" + "\r\n");
				// The zero-sequence line rows repeat the name, voltage level and end nodes from
				// the Line section, then add R0 and X0 through roundDouble and four limit fields
				// as stored.
				for (int i = 0; i < flowLine.size(); i++) {
					ProjectInfo line = (ProjectInfo) flowLine
							.get(i); // 获得流通支路

					ProjectInfo lineTemp = (ProjectInfo) flowLine
							.get(i); // 获得流通支路

					String voltageStr = (String) line.voltageLevel; // 获取电压等级

					BaseVoltage baseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(voltageStr); // 获取电压等级信息实体

					float lineVoltageLevel = baseVoltage1.getVoltageLevel(); // 获取线路所在电压等级

					strBuffer.append("#" + lineTemp.machineNo + "    "
							+ lineVoltageLevel + "    " + lineTemp.nodeBegin
							+ "    " + lineTemp.nodeEnd + "    "
							+ PlanningUtil.roundDouble(lineTemp.r0Pu) + "    "
							+ PlanningUtil.roundDouble(lineTemp.x0Pu) + "    "
							+ lineTemp.upperLimit + "    " + lineTemp.lowerLimit
							+ "    " + lineTemp.warnLimit + "    " + lineTemp.alarmLimit
							+ "    " + lineTemp.aCLine + "    " + lineTemp.mRID
							+ "\r\n");
				}

				strBuffer.append("</Line_0>" + "\r\n"); // 一级标识结束
				strBuffer.append("//变压器零序参数" + "\r\n");
				strBuffer.append("<Transformer_0>" + "\r\n"); // 一级标识开始
				strBuffer.append("@Name    SubStation    I-Voltage    J-Voltage    I-Node    J-Node    SID    X0" + "\r\n");
				strBuffer.append(" //变压器名称    变电站    第一节点电压等级    第二节点电压等级    第一节点    第二节点    零序电抗计入方式（=1，零序电抗接入第一节点与大地之间；=2，零序电抗接入第二节点与大地之间；=3，零序电抗接入第一，第二节点之间）    零序电抗标幺值    ID"
						+ "\r\n");
				strBuffer.append("$-    -    kV    kV    -    -    -    -"
						+ "\r\n");

				// Unlike the first transformer pass, this one does not parse the model code. It
				// writes level under the SID column and the rounded rawValue under X0.
				for (int i = 0; i < flowTransfor.size(); i++) {
					DeviceInfo transforTemp = (DeviceInfo) flowTransfor
							.get(i); // 获得流通支路

					String transforTempBaseVoltageMRID1 = (String) transforTemp.voltageLevel; // 获取电压等级

					BaseVoltage transforTempBaseVoltage1 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID1); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel1 = transforTempBaseVoltage1
							.getVoltageLevel(); // 获取第一节点电压等级

					// 获取第二节点电压等级
					String transforTempBaseVoltageMRID2 = (String) transforTemp.voltageLevel2; // 获取电压等级

					BaseVoltage transforTempBaseVoltage2 = (BaseVoltage) baseVoltageMap
							.get(transforTempBaseVoltageMRID2); // 获取电压等级信息实体

					float transforTempBaseVoltageLevel2 = transforTempBaseVoltage2
							.getVoltageLevel(); // 获取第二节点电压等级

					strBuffer.append("#" + transforTemp.name + "    "
							+ transforTemp.zone + "    "
							+ transforTempBaseVoltageLevel1 + "    "
							+ transforTempBaseVoltageLevel2 + "    "
							+ transforTemp.nodeBegin + "    "
							+ transforTemp.nodeEnd + "    "
							+ transforTemp.level + "    "
							+ PlanningUtil.roundDouble(transforTemp.rawValue) + "    "
							+ transforTemp.mRID + "\r\n");
				}

				strBuffer.append("</Transformer_0>" + "\r\n"); // 一级标识结束
				strBuffer.append("//线路零序互感    首端为同名端，零序互感为正，否则为负" + "\r\n");
				strBuffer.append("<Line_Mutualimpedance>" + "\r\n");
				strBuffer.append(" @Line1    Line2    I-Node1    J-Node1    I-Node2    J-Node2    R0    X0    "
						+ "Perhead1    Pertail1    Perhead2    Pertail2"
						+ "\r\n");
				strBuffer.append(" //线路1名称    线路2名称    线路1第一节点    线路1第二节点    线路2第一节点    线路2第二节点    "
						+ "零序电阻    零序电抗    线路1上互感部分首端距线路首节点的百分比    "
						+ "线路1上互感部分首端距线路末节点的百分比    线路2上互感部分首端距线路首节点的百分比    "
						+ "线路2上互感部分首端距线路末节点的百分比"
						+ "\r\n");

				strBuffer.append("$-    kV    -    -    -    -    -    -    -    -" + "\r\n");
				// Mutual-impedance rows do no voltage lookup, so they cannot fail on a missing
				// key. Each row ends with a separator before its CRLF.
				for (int i = 0; i < lineMutual.size(); i++) {
					SummaryRecord mutualTemp = (SummaryRecord) lineMutual
							.get(i); // 获得线路互感

					strBuffer.append("#" + mutualTemp.line1 + "    "

							+ mutualTemp.line2 + "    "

							+ mutualTemp.iNode1 + "    "

							+ mutualTemp.jNode1 + "    "

							+ mutualTemp.iNode2 + "    "

							+ mutualTemp.jNode2 + "    "

							+ mutualTemp.r0 + "    "

							+ mutualTemp.x0 + "    "

							+ mutualTemp.perhead1 + "    "

							+ mutualTemp.pertail1 + "    "

							+ mutualTemp.perhead2 + "    "

							+ mutualTemp.pertail2 + "    "
							+ "\r\n");
				}

				strBuffer.append("</Line_Mutualimpedance>" + "\r\n");
				// An extra CRLF follows the last section. Closing the writer also closes the FTP
				// data stream, after which the server's transfer reply is read.
				bufferedWriterFile.write(strBuffer + "\r\n");
				bufferedWriterFile.flush();
				bufferedWriterFile.close();
				// On the local branch NTPClient is null and this check is skipped. A false reply
				// from the server counts as a failed export, and the data path is not recorded.
				if (NTPClient != null && !NTPClient.completePendingCommand()) {
					throw new IOException(NTPClient.getReplyString());
				}
				// This is the only place the data path is set, and it runs only after a full
				// write, flush and close, plus the FTP completion for uploads.
				calcResult.setCIMEDataPath(cimClientPath);
			} catch (IOException e) {
				FileLogger.log("计算模型创建失败！", LogLevel.ERROR);
			} finally {
				// Closing a BufferedWriter that is already closed has no effect. If this close
				// throws, the outer catch logs it.
				if (bufferedWriterFile != null) {
					bufferedWriterFile.close();
				}
			}
		} catch (Throwable e) {
			FileLogger.log("计算模型创建失败！", LogLevel.ERROR);
		}

		try{
			// The finally block makes disconnect run even when logout throws. Any exception from
			// either call is printed and not passed on, so the return below is still reached.
			if(NTPClient != null){
				try{
					NTPClient.logout();
				}finally{
					NTPClient.disconnect();
				}
			}
		}catch (Exception e2) {
			e2.printStackTrace();
		}
		// The returned string keeps the password on the FTP branch, because it is built from the
		// same parts as the input.
		return cimClientPath;
	}
}
