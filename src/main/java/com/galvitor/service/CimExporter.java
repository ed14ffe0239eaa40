/*
 * Turns a power-flow result into a tagged text model and stores it as a local file or uploads it
 * to an FTP server. writeCimFile first picks the destination from the shape of basePath and opens
 * one UTF-8 BufferedWriter on it. It then builds every section in one buffer: base power, voltage
 * levels, nodes, lines, transformers, generators, equivalent sources, zero-sequence data and
 * mutual impedances. Voltage-level ids on rows are resolved through the result's base-voltage map.
 * I/O and build failures after the destination is chosen are logged rather than thrown, and the
 * result's model path is set only after a complete write.
 */
package com.galvitor.service;

import com.fenvezo.core.common.CommonConst;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.CalibrationData;
import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.FlowReading;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.branch.SummaryRecord;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.FlowResult;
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

/**
 * Holds only the static writeCimFile entry point, and being final it cannot be extended.
 */
public final class CimExporter {

	/**
	 * 创建CIM格式计算模型文件
	 * 
	 * @param basePath 本地文件路径（不含扩展名），或 ftp地址@端口@用户名@密码[@目录]
	 * @param result 潮流计算结果
	 * @param runMode 运行方式
	 * @return 计算模型文件路径
	 */
	public static String writeCimFile(final String basePath, FlowResult result, String runMode) {

		// These lists, and the generator and equivalent-source lists read later, are iterated
		// directly, so a null list raises NullPointerException, which the Throwable handler below
		// logs.
		List<ProjectInfo> flowLine = result.getFlowLine();// 导线
		List<DeviceInfo> flowTransfor = result.getFlowTransfor();// 变压器
		List<MeasurementReport> flowNode = result.getFlowNode();// 节点
		List<SummaryRecord> lineMutualimpedanceResult = result.getLineMutualimpedanceResult();// 耦合线

		FTPClient fc = null;// ftp客户端
		BufferedWriter writer = null;// 写文本
		StringBuilder sb = null;// 操作用时间戳
		String basePathChange = basePath;// 基准路径
		Map<String, BaseVoltage> baseVoltages = result.getBaseVoltages();// 基准电压 通过电压等级标识来映射
		// This millisecond timestamp is used twice: as the FTP file name (timestamp plus ".cim")
		// and as the Time attribute of the header line, so both agree within one export.
		sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
		// 计算模型文件存储格式：ftp@端口@文件名@用户名@密码
		String[] split = basePath.split("@");
		// Four or more "@"-separated parts select the FTP branch, read as host@port@user@password
		// with an optional fifth part naming a working directory; anything shorter is treated as a
		// local path. For example "host@21@u@p@out" connects to port 21 and changes into "out".
		if (split.length >= 4) {
			String binIp = split[0];
			// The port is parsed outside the try block, so a non-numeric port throws
			// NumberFormatException to the caller instead of being logged.
			int port = Integer.parseInt(split[1]);
			String userName = split[2];
			String password = split[3];
			// The returned spec puts the generated file name after the port, for example
			// host@21@<timestamp>.cim@u@p, so it names the uploaded file rather than echoing the
			// input.
			basePathChange = new StringBuilder(binIp).append("@").append(port).append("@").append(sb.toString()).append(".cim")
					.append("@").append(userName).append("@").append(password).toString();
			// The directory is appended only when there are exactly five parts, and the same part
			// is used below for changeWorkingDirectory.
			if (split.length == 5) {
				basePathChange = new StringBuilder(basePathChange).append("@").append(split[4]).toString();
			}
			fc = new FTPClient();
			try {
				fc.connect(binIp, port);
				fc.login(userName, password);
				// Passive mode and binary type are set before any transfer, so the client opens
				// the data connection and the UTF-8 bytes reach the server unchanged.
				fc.enterLocalPassiveMode();
				fc.setFileType(FTP.BINARY_FILE_TYPE);
				if (split.length == 5) {
					//含有相对路径
					if (!fc.changeWorkingDirectory(split[4])) {
						throw new IOException(fc.getReplyString());
					}
				}
				// storeFileStream starts the STOR transfer and returns a stream. That stream must
				// be closed and completePendingCommand called before the client can send another
				// command, and both happen after the write below.
				OutputStream ftpOutputStream = fc.storeFileStream(new StringBuilder(sb.toString()).append(".cim").toString());
				// A null stream means the server refused the upload, and the reply text goes into
				// the exception handled just below.
				if (ftpOutputStream == null) {
					throw new IOException(fc.getReplyString());// 服务器拒绝上传
				}
				// UTF-8 is used here, as in the local branch.
				OutputStreamWriter oi = new OutputStreamWriter(ftpOutputStream, "UTF-8");

				writer = new BufferedWriter(oi);// 创建得到的文件

			} catch (IOException e) {
				e.printStackTrace();
				FileLogger.log("ftp服务器访问失败！", LogLevel.WARN);
			}

		} else {
			// 本地文件
			basePathChange = new StringBuilder(basePath).append(".cim").toString();
			File file = new File(basePathChange);
			// The file is created only when missing. An existing file is reused and the
			// FileOutputStream below truncates it, so exporting twice to the same base path
			// overwrites the earlier model.
			if (!file.exists()) {
				try {
					file.createNewFile();
					System.out.println(new StringBuilder(basePathChange).append("文本文件创建成功").toString());
					FileLogger.log(new StringBuilder(basePathChange).append("计算模型创建成功！").toString(), LogLevel.INFO);
				} catch (IOException e) {
					e.printStackTrace();
					FileLogger.log(new StringBuilder(basePathChange).append("计算模型创建失败！").toString(), LogLevel.WARN);
				}
			}
			try {
				// If opening the stream fails, writer remains null and the write step ends in the
				// Throwable handler, as in the FTP case.
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// 模型创建
			StringBuffer sbForContent = new StringBuffer();
			sbForContent.append("<!Type=" + "DLSHP" + " Time='" + sb.toString() + "'>\r\n");// 标识
			sbForContent.append("<BasePower>\r\n");
			sbForContent.append("@BasePower\r\n");
			sbForContent.append("//基准容量    运行方式" + "\r\n");
			sbForContent.append("$MVA    -" + "\r\n");
			// The base power row pairs result.getBasePower() with runMode as given, and runMode
			// also decides which equivalent-source impedances are written further down.
			sbForContent.append("#" + result.getBasePower() + "    " + runMode + "\r\n");
			sbForContent.append("</BasePower>\r\n");// 结束符
			sbForContent.append("//电压等级" + "\r\n");
			sbForContent.append("<BaseVoltage>" + "\r\n");
			sbForContent.append("@ Voltage    BaseVoltage    BasePower   highkV    lowkV" + "\r\n");
			sbForContent.append("//电压等级    基准电压    基准容量   电压上限    电压下限    电压等级标识" + "\r\n");
			sbForContent.append("$kV    kV    MVA    kV    kV    " + "\r\n");
			// Writes one row per entry of baseVoltages, in the key order the map's own iterator
			// gives.
			for (Iterator<String> iterator = baseVoltages.keySet().iterator(); iterator.hasNext();) {
				String vol = (String) iterator.next();
				BaseVoltage baseVoltage = baseVoltages.get(vol);
				// The upper and lower limits are per-unit limits scaled by nominal kV. With nomkV
				// 110, maxVoltage 1.1 and minVoltage 0.9, the row shows about 121 and 99, as
				// printed by Java's floating-point formatting.
				sbForContent.append("#" + baseVoltage.getVoltageLevel() + "    " + baseVoltage.getNomkV() + "    " + baseVoltage.getBasePower() + "    "
						+ baseVoltage.getMaxVoltage() * baseVoltage.getNomkV() + "    " + baseVoltage.getMinVoltage() * baseVoltage.getNomkV() + "    "
						+ baseVoltage.getMRID() + "\r\n");

			}
			sbForContent.append("</BaseVoltage>\r\n");
			sbForContent.append("//节点参数" + "\r\n");
			sbForContent.append("<Node>\r\n");
			sbForContent.append("@Node    Name    Area    NodeType    SubStation    VoltageLevel    Voltage    V     A    Vmax    Vmin    Pg    Qg    Pl    Ql    Qc" + "\r\n");
			sbForContent.append("//节点号    名称    区域    类型    厂站    电压等级标识    电压等级(kV)    电压幅值(pu)    电压角度    电压上限(pu)    电压下限(pu)    发电有功(pu)    发电无功(pu)    负荷有功(pu)    负荷无功(pu)    无功补偿容量(pu)    ID"
					+ "\r\n");
			sbForContent.append("$-    -    -    -    -     kV     -    °    -    -    -    -    -    -    -" + "\r\n");
			// Every node must carry a voltageLevel id present in baseVoltages. A missing id makes
			// temp null, and the getVoltageLevel call then throws and aborts the whole export.
			for (MeasurementReport measurementReport : flowNode) {
				String tempNode = measurementReport.voltageLevel;// 节点字段-电压标识
				BaseVoltage temp = baseVoltages.get(tempNode);
				float voltageLevel = temp.getVoltageLevel();// 电压等级
				// Each node row prints both the voltage-level id and the numeric level resolved
				// from the map, followed by the per-unit values as stored.
				sbForContent.append("#" + measurementReport.name + "    " + measurementReport.shortName + "    " + measurementReport.areaNode + "    " + measurementReport.type + "    "
						+ measurementReport.substationId + "    " + tempNode + "    " + voltageLevel + "    " + measurementReport.voltageAmplitudePU + "    " + measurementReport.voltageAngle + "    "
						+ measurementReport.maxVoltage + "    " + measurementReport.minVoltage + "    " + measurementReport.generatorMwPu + "    " + measurementReport.generatorMvarPu + "    " + measurementReport.loadMwPu + "    "
						+ measurementReport.loadMvarPu + "    " + measurementReport.compensatorMvarPu + "    " + measurementReport.mRID + "\r\n");
			}
			sbForContent.append("</Node>" + "\r\n");
			sbForContent.append("//线路参数" + "\r\n");
			sbForContent.append("<Line>" + "\r\n");
			sbForContent.append(
					"@Name    Voltage    I-SubStation    J-SubStation    I-Node    J-Node    I-Bus    J-Bus    I-State    J-State    R    X    -B/2    TranMax"
							+ "\r\n");
			sbForContent.append(
					"//线路名称    电压等级    第一节点厂站    第二节点厂站    第一节点    第二节点    第一节点端母线    第二节点母线    第一节点状态    第二节点状态    电阻标幺值    电抗标幺值    1/2电纳标幺值    最大输送容量标幺值    所属线路    ID"
							+ "\r\n");
			sbForContent.append("$-    -    -    -    -    -    -    -    -    -    -    -    -    -    -    A    -" + "\r\n");
			// In line rows, resistance and reactance go through PlanningUtil.roundDouble, while
			// the half-susceptance and capacity are printed as stored.
			for (ProjectInfo line : flowLine) {
				String volLevelId = line.voltageLevel;
				float volLevel = baseVoltages.get(volLevelId).getVoltageLevel();
				// Fields follow the header columns by position, so passCount and failCount fill
				// the I-State and J-State columns.
				sbForContent
						.append("#" + line.machineNo + "    " + volLevel + "    " + line.startSt + "    " + line.endSt + "    " + line.nodeBegin + "    " + line.nodeEnd
								+ "    " + line.busBegin + "    " + line.busEnd + "    " + line.passCount + "    " + line.failCount + "    " + PlanningUtil.roundDouble(line.rPu) + "    "
								+ PlanningUtil.roundDouble(line.xPu) + "    " + line.bchPu + "    " + line.capacityPu + "    " + line.aCLine + "    " + line.mRID + "\r\n");
			}
			sbForContent.append("</Line>" + "\r\n");
			sbForContent.append("//变压器参数" + "\r\n");
			sbForContent.append("<Transformer>" + "\r\n");
			sbForContent.append(
					"@Name    SubStation    I-Voltage     J-Voltage    I-Node    J-Node    I-Bus    J-Bus    I-State    J-State    Sn    R    X    B    G    rate" + "\r\n");
			sbForContent.append(
					"//变压器名称    厂站    第一节点电压等级    第二节点电压等级    第一节点    第二节点    第一节点端母线    第二节点母线    第一节点状态    第二节点状态    第一节点接线方式    第一节点接线钟点数    第二节点接线方式    第二节点接线钟点数     额定容量    电阻标幺值    电抗标幺值    电纳标幺值    电导标幺值    变比    ID    类型"
							+ "\r\n");
			sbForContent.append("$-    -    kV    kV    -    -    -    -    -    -    MVA    -    -    -    -    -" + "\r\n");
			for (DeviceInfo dto : flowTransfor) {
				// The transformer type is the last character of model read as a digit, minus one,
				// so a model ending in "3" gives 2. A model ending in a non-digit, or an empty
				// model, throws and aborts the export.
				int temp = Integer.parseInt(dto.model.substring(dto.model.length() - 1));
				int num = temp - 1;// 类型
				// voltageLevel and voltageLevel2 hold the first-side and second-side voltage ids. Both must
				// be present in baseVoltages.
				BaseVoltage i = baseVoltages.get(dto.voltageLevel);
				float ivol = i.getVoltageLevel();
				BaseVoltage j = baseVoltages.get(dto.voltageLevel2);
				float jvol = j.getVoltageLevel();
				// Winding connection types and clock numbers for both sides sit between the state
				// and rated-capacity columns, matching the longer // header rather than the
				// shorter @ header.
				sbForContent
						.append("#" + dto.name + "    " + dto.zone + "    " + ivol + "    " + jvol + "    " + dto.nodeBegin + "    " + dto.nodeEnd + "    " + dto.busBegin + "    " + dto.busEnd + "    "
								+ dto.count + "    " + dto.total + "    " + dto.connectionType + "    " + dto.junctionClock + "    " + dto.connectionType2 + "    " + dto.junctionClock2 + "    " + dto.ratedMVA_PU + "    "
								+ PlanningUtil.roundDouble(dto.rPU) + "    " + PlanningUtil.roundDouble(dto.xPU) + "    " + dto.bchPU + "    " + dto.gchPU + "    "
								+ dto.ratio + "    " + dto.mRID + "    " + num + "\r\n");
			}
			sbForContent.append("</Transformer>" + "\r\n");
			// The same "<!SWI数据>" marker line precedes both the generator section and the
			// equivalent-source section.
			sbForContent.append("<!SWI数据>" + "\r\n");
			sbForContent.append("//发电机零序参数" + "\r\n");
			sbForContent.append("<SynchronousMachine>" + "\r\n");
			sbForContent.append("@Node    Name    Voltage    Sn    x    x2" + "\r\n");
			sbForContent.append("//节点    发电机名称    厂站    发电机基准电压（kV）    发电机容量（MVA）    发电机d轴次暂态标幺电抗    发电机正序标幺电抗    发电机负序标幺电抗    发电机零序标幺电抗    ID" + "\r\n");
			sbForContent.append("$-    -    kV    MVA    -    -    -     -    -" + "\r\n");
			List<FlowReading> topologySynchronousMachines = result.getTopologySynchronousMachines();
			// Generator rows resolve their voltage id through the map like the other sections.
			// Only xPu passes through roundDouble, and the other reactances are printed as stored.
			for (FlowReading topologySynchronousMachine : topologySynchronousMachines) {
				BaseVoltage vol = baseVoltages.get(topologySynchronousMachine.voltageLevel);
				float voltageLevel = vol.getVoltageLevel();
				sbForContent.append("#" + topologySynchronousMachine.nodeId + "    " + topologySynchronousMachine.name + "    " + topologySynchronousMachine.substationId + "    "
						+ voltageLevel + "    " + topologySynchronousMachine.delay + "    " + topologySynchronousMachine.xdPu + "    " + PlanningUtil.roundDouble(topologySynchronousMachine.xPu)
						+ "    " + topologySynchronousMachine.x2Pu + "    " + topologySynchronousMachine.x0Pu + "    " + topologySynchronousMachine.code + "\r\n");
			}
			sbForContent.append("</SynchronousMachine>" + "\r\n");
			sbForContent.append("<!SWI数据>" + "\r\n");
			sbForContent.append("//等值系统零序参数" + "\r\n");
			sbForContent.append("<EquivalentSource>" + "\r\n");
			sbForContent.append("@Node    Name    Substation    Voltage    I    x    x0    ID" + "\r\n");
			sbForContent.append("//节点    名称    厂站    基准电压（kV）    基准电流（A）    正序标幺电阻    正序标幺电抗    零序标幺电抗   零序标幺电抗    ID" + "\r\n");
			sbForContent.append("$-    -    -    kV    A    -    -    -     -    -" + "\r\n");
			List<CalibrationData> topologyEquivalentSources = result.getTopologyEquivalentSources();
			// Each source row is built in three appends: the common fields, then four
			// run-mode-dependent impedances, then mRID and the line end.
			for (CalibrationData topologyEquivalentSource : topologyEquivalentSources) {
				BaseVoltage vol = baseVoltages.get(topologyEquivalentSource.voltageLevel);
				float voltageLevel = vol.getVoltageLevel();
				sbForContent.append("#" + topologyEquivalentSource.nodeBegin + "    " + topologyEquivalentSource.name + "    " + topologyEquivalentSource.station + "    "
						+ voltageLevel + "    " + topologyEquivalentSource.baseCurrent + "    ");
				// Only the exact value "大方式" selects the max-mode impedances. Any other run mode,
				// null included, writes the min-mode ones.
				if (CommonConst.maxRunWay.equals(runMode)) {
					// The four max-mode values are written in R, X, R0, X0 order, each rounded,
					// and the min-mode branch keeps the same order.
					sbForContent.append(PlanningUtil.roundDouble(topologyEquivalentSource.maxmodeRPu) + "    " + PlanningUtil.roundDouble(topologyEquivalentSource.maxmodeXPu) + "    "
							+ PlanningUtil.roundDouble(topologyEquivalentSource.maxmodeR0Pu) + "    " + PlanningUtil.roundDouble(topologyEquivalentSource.maxmodeX0Pu) + "    ");
				} else {
					sbForContent.append(PlanningUtil.roundDouble(topologyEquivalentSource.minmodeRPu) + "    " + PlanningUtil.roundDouble(topologyEquivalentSource.minmodeXPu) + "    "
							+ PlanningUtil.roundDouble(topologyEquivalentSource.minmodeR0Pu) + "    " + PlanningUtil.roundDouble(topologyEquivalentSource.minmodeX0Pu) + "    ");
				}
				sbForContent.append(topologyEquivalentSource.mRID + "\r\n");
			}
			sbForContent.append("</EquivalentSource>" + "\r\n");
			sbForContent.append("//线路零序参数" + "\r\n");
			sbForContent.append("<Line_0>" + "\r\n");
			sbForContent.append("@Name    Voltage    I-Node    J-Node    R0    X0    GI0    BI0    GJ0    BJ0" + "\r\n");
			sbForContent.append(
					" //线路名称    电压等级    第一节点    第二节点    零序标幺电阻    零序标幺电抗    第一节点零序对地标幺电导GI0    第一节点零序对地标幺电纳BI0    第二节点零序对地标幺电导GJ0    第二节点零序对地标幺电纳BJ0    所属线路    ID"
							+ "\r\n");
			sbForContent.append("$-    kV    -    -    -    -    -    -    -    -" + "\r\n");
			// A second pass over the same lines writes zero-sequence data. r0Pu and x0Pu are
			// rounded, and upperLimit, lowerLimit, warnLimit and alarmLimit fill the GI0, BI0, GJ0
			// and BJ0 columns by position.
			for (ProjectInfo line : flowLine) {
				String volLevelId = line.voltageLevel;
				float volLevel = baseVoltages.get(volLevelId).getVoltageLevel();
				sbForContent.append("#" + line.machineNo + "    " + volLevel + "    " + line.nodeBegin + "    " + line.nodeEnd + "    " + PlanningUtil.roundDouble(line.r0Pu)
						+ "    " + PlanningUtil.roundDouble(line.x0Pu) + "    " + line.upperLimit + "    " + line.lowerLimit + "    " + line.warnLimit + "    " + line.alarmLimit + "    "
						+ line.aCLine + "    " + line.mRID + "\r\n");
			}
			sbForContent.append("</Line_0>" + "\r\n");
			sbForContent.append("//变压器零序参数" + "\r\n");
			sbForContent.append("<Transformer_0>" + "\r\n");
			sbForContent.append("@Name    SubStation    I-Voltage    J-Voltage    I-Node    J-Node    SID    X0" + "\r\n");
			sbForContent.append(
					" //变压器名称    变电站    第一节点电压等级    第二节点电压等级    第一节点    第二节点    零序电抗计入方式（=1，零序电抗接入第一节点与大地之间；=2，零序电抗接入第二节点与大地之间；=3，零序电抗接入第一，第二节点之间）    零序电抗标幺值    ID"
							+ "\r\n");
			sbForContent.append("$-    -    kV    kV    -    -    -    -" + "\r\n");
			// In zero-sequence transformer rows, level fills the SID column and the rounded
			// rawValue fills X0, with both side voltages resolved again through the map.
			for (DeviceInfo dto : flowTransfor) {
				float ivol = baseVoltages.get(dto.voltageLevel).getVoltageLevel();
				float jvol = baseVoltages.get(dto.voltageLevel2).getVoltageLevel();
				sbForContent.append("#" + dto.name + "    " + dto.zone + "    " + ivol + "    " + jvol + "    " + dto.nodeBegin + "    " + dto.nodeEnd + "    " + dto.level + "    "
						+ PlanningUtil.roundDouble(dto.rawValue) + "    " + dto.mRID + "\r\n");
			}
			sbForContent.append("</Transformer_0>" + "\r\n");
			sbForContent.append("//线路零序互感    首端为同名端，零序互感为正，否则为负" + "\r\n");
			sbForContent.append("<Line_Mutualimpedance>" + "\r\n");
			sbForContent.append(
					" @Line1    Line2    I-Node1    J-Node1    I-Node2    J-Node2    R0    X0    Perhead1    Pertail1    Perhead2    Pertail2" + "\r\n");
			sbForContent.append(
					" //线路1名称    线路2名称    线路1第一节点    线路1第二节点    线路2第一节点    线路2第二节点    零序电阻    零序电抗    线路1上互感部分首端距线路首节点的百分比    线路1上互感部分首端距线路末节点的百分比    线路2上互感部分首端距线路首节点的百分比    线路2上互感部分首端距线路末节点的百分比"
							+ "\r\n");
			sbForContent.append("$-    kV    -    -    -    -    -    -    -    -" + "\r\n");
			// Mutual-impedance rows need no voltage lookup, and each ends with a trailing
			// separator before the line break.
			for (SummaryRecord dto : lineMutualimpedanceResult) {
				sbForContent.append("#" + dto.line1 + "    " + dto.line2 + "    " + dto.iNode1 + "    " + dto.jNode1 + "    " + dto.iNode2 + "    " + dto.jNode2 + "    "
						+ dto.r0 + "    " + dto.x0 + "    " + dto.perhead1 + "    " + dto.pertail1 + "    " + dto.perhead2 + "    " + dto.pertail2 + "    " + "\r\n");
			}
			sbForContent.append("</Line_Mutualimpedance>" + "\r\n");
			// The buffer is written in one call, with one extra CRLF after the closing tag.
			writer.write(sbForContent + "\r\n");// 写入
			writer.flush();
			// Closing here, before completePendingCommand, ends the FTP data stream. The close in
			// finally then has no effect, because closing an already closed BufferedWriter does
			// nothing.
			writer.close();
			// completePendingCommand reads the server's final reply for the upload. A false result
			// means the server did not confirm it, and this is reported as a failure.
			if (fc != null && !fc.completePendingCommand()) {
				throw new IOException(fc.getReplyString());
			}
			// Reached only when every section was built and the write, close and FTP confirmation
			// all succeeded.
			result.setCIMEDataPath(basePathChange);// 设置有效路径
		} catch (IOException e) {
			// The exception itself is not logged here, and the method still returns
			// basePathChange.
			FileLogger.log("计算模型创建失败！", LogLevel.ERROR);
		} catch (Throwable e) {
			// 其他异常（如写入器未创建）记录日志
			FileLogger.log("计算模型创建失败！", LogLevel.ERROR);
		} finally {
			try {
				if (writer != null) {
					// Covers the paths where an exception skipped the close inside the try block.
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 关闭ftp客户端
			try {
				if (fc != null) {
					try {
						// logout sits in a try/finally so that disconnect runs even when logout
						// throws, and any exception from either is printed and swallowed.
						fc.logout();
					} finally {
						fc.disconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The computed path or FTP spec is returned whether or not the write succeeded. Callers
		// can tell success only by whether the path was set on result.
		return basePathChange;
	}

}
