/*
 * Each call parses the case file again, and readResult fills node results first because line and
 * transformer flows look up the node voltages, built from magnitude and angle in degrees, by
 * device id. A branch with an end node missing from that map is logged as a warning and keeps no
 * flow values. A transformer gets no overload state when the case has no BasePower.
 */
package com.dorvazo.cim;

import com.fenvezo.core.common.Complex;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.result.model.OPFResultLine;
import com.telveRex.result.model.OPFResultNode;
import com.telveRex.result.model.OPFResultTrans;
import com.telveRex.result.model.OPFResultZ;
import com.valrorel.calc.model.BusImpedance;
import com.valrorel.calc.model.DeviceRecord;
import com.valrorel.calc.model.FaultRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 替身（stand-in）：代替 MATLAB 计算引擎，MatlibComputeService 的各调用都交给它。
 * Stand-in for the MATLAB engine behind CimReader, which can't be had here. It has no optimiser:
 * it reads the case file whose path the caller gives with the project's own CimParser and answers
 * from the case's rows. Node voltages, generation and load are the values the case states; line
 * and transformer flows, losses and currents are worked out from those node voltages and each
 * branch's impedance (pi model, ratio on the I side). open() starts it, close() stops it; while
 * stopped every read is refused.
 */
public class MatlabCimReaderStub implements CimReader {

	private boolean started;

	public void open() {
		started = true;
	}

	public void close() {
		started = false;
	}

	public String readCompany(String input) {
		Map caseMap = read(input);
		return (String) (caseMap.get("PROJECT") != null ? caseMap.get("PROJECT") : caseMap.get("CASEID"));
	}

	public String readCalTime(String input) {
		Map caseMap = read(input);
		return (String) (caseMap.get("caltime") != null ? caseMap.get("caltime") : caseMap.get("Time"));
	}

	public OPFResultZ readResult(String input) {
		Map caseMap = read(input);
		OPFResultZ result = new OPFResultZ();
		TheoCalcLogList logList = new TheoCalcLogList();
		result.setLogList(logList);
		List nodes = (List) caseMap.get("Node");
		if (nodes == null) {
			log(logList, "算例文件读取失败: " + input, LogLevel.ERROR);
			return result;
		}
		List lines = (List) caseMap.get("Line");
		List transfors = (List) caseMap.get("Transfor");
		Float basePower = (Float) caseMap.get("BasePower");
		String calTime = (String) (caseMap.get("caltime") != null ? caseMap.get("caltime") : caseMap.get("Time"));
		log(logList, "读取算例文件: " + input + "，节点" + nodes.size() + "个，线路" + lines.size() + "条，变压器" + transfors.size() + "台", LogLevel.INFO);

		Map voltages = new HashMap();
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			DeviceRecord node = (DeviceRecord) it.next();
			OPFResultNode resultNode = new OPFResultNode();
			resultNode.setId(String.valueOf(node.deviceId));
			resultNode.setNodeName(node.deviceName);
			resultNode.setSubName(node.location);
			resultNode.setRateVolt(node.minLoad);
			resultNode.setOPFVoltageAmplitude_PU(node.maxLoad);
			resultNode.setOPFVoltageAngle_PU(node.loadA);
			resultNode.setOPFGeneratorMW_PU(node.capacity);
			resultNode.setOPFGeneratorMVAr_PU(node.reserve);
			resultNode.setOPFLoadMW_PU(node.ratedPower);
			resultNode.setOPFLoadMVAr_PU(node.ratedCurrent);
			resultNode.setOPFCompensatorMVAr_PU(node.efficiency);
			resultNode.setOPFOverLoadState(node.loadB > 0 && (node.maxLoad > node.loadB || node.maxLoad < node.loadC) ? 1 : 0);
			result.getNodeResultList().add(resultNode);
			double angle = Math.toRadians(node.loadA);
			voltages.put(node.deviceId, new Complex(node.maxLoad * Math.cos(angle), node.maxLoad * Math.sin(angle)));
		}

		for (Iterator it = lines.iterator(); it.hasNext();) {
			BusImpedance line = (BusImpedance) it.next();
			OPFResultLine resultLine = new OPFResultLine();
			resultLine.setId(line.substation);
			resultLine.setAclineSegName(line.busId);
			resultLine.setVoltage(line.voltage);
			resultLine.setHeadNodeId(String.valueOf(line.createdTime));
			resultLine.setEndNodeId(String.valueOf(line.updatedTime));
			resultLine.setHeadNodeName(line.remark);
			resultLine.setEndNodeName(line.status);
			Complex[] flow = branchFlow(voltages, line.createdTime, line.updatedTime, line.impedance1RPu, line.impedance1IPu,
					new Complex(0, line.impedance2RPu), new Complex(0, line.impedance2RPu), 1);
			if (flow == null) {
				log(logList, "线路" + line.busId + "的节点不在算例中，未计算潮流", LogLevel.WARN);
			} else {
				resultLine.setOPFBeginMW_PU((float) flow[0].real);
				resultLine.setOPFBeginMVAr_PU((float) flow[0].imag);
				resultLine.setOPFEndMW_PU((float) flow[1].real);
				resultLine.setOPFEndMVAr_PU((float) flow[1].imag);
				resultLine.setOPFMWLoss_PU((float) (flow[0].real + flow[1].real));
				resultLine.setOPFMVArLoss_PU((float) (flow[0].imag + flow[1].imag));
				resultLine.setOPFAmpAmplitude_PU((float) flow[2].abs());
				resultLine.setOPFAmpAngle_PU((float) Math.toDegrees(Math.atan2(flow[2].imag, flow[2].real)));
				resultLine.setOPFOverLoadState(overLoad(flow, line.impedance2IPu));
			}
			result.getLineResultList().add(resultLine);
		}

		for (Iterator it = transfors.iterator(); it.hasNext();) {
			FaultRecord transfor = (FaultRecord) it.next();
			OPFResultTrans resultTrans = new OPFResultTrans();
			resultTrans.setTransId(transfor.faultId);
			resultTrans.setTransName(transfor.faultName);
			resultTrans.setSubName(transfor.faultType);
			resultTrans.setVol(Double.valueOf(transfor.prefaultVoltage));
			resultTrans.setHeadNode(String.valueOf(transfor.startTime));
			resultTrans.setEndNode(String.valueOf(transfor.endTime));
			resultTrans.setCalTime(calTime);
			resultTrans.setOPFRatio(transfor.mvaF);
			Complex[] flow = branchFlow(voltages, transfor.startTime, transfor.endTime, transfor.mvaB, transfor.mvaC,
					new Complex(transfor.mvaE, transfor.mvaD), new Complex(), transfor.mvaF);
			if (flow == null) {
				log(logList, "变压器" + transfor.faultName + "的节点不在算例中，未计算潮流", LogLevel.WARN);
			} else {
				resultTrans.setOPFMW_PU((float) flow[0].real);
				resultTrans.setOPFMVAr_PU((float) flow[0].imag);
				resultTrans.setOPFMWLoss_PU((float) (flow[0].real + flow[1].real));
				resultTrans.setOPFMVArLoss_PU((float) (flow[0].imag + flow[1].imag));
				resultTrans.setOPFAmpAmplitude_PU((float) flow[2].abs());
				resultTrans.setOPFAmpAngle_PU((float) Math.toDegrees(Math.atan2(flow[2].imag, flow[2].real)));
				if (basePower != null) {
					resultTrans.setOPFOverLoadState(overLoad(flow, transfor.mvaA / basePower.floatValue()));
				}
			}
			result.getTransResultList().add(resultTrans);
		}
		return result;
	}

	private Map read(String input) {
		if (!started) {
			throw new IllegalStateException("计算引擎未启动");
		}
		return new CimParser().parse(input);
	}

	/**
	 * Power into the branch at each end and the current at the I end, per unit:
	 * {S_ij, S_ji, I_ij}; null when either node is not in the case.
	 */
	private static Complex[] branchFlow(Map voltages, long i, long j, double r, double x, Complex shuntI, Complex shuntJ, double ratio) {
		Complex vi = (Complex) voltages.get(Long.valueOf(i));
		Complex vj = (Complex) voltages.get(Long.valueOf(j));
		if (vi == null || vj == null) {
			return null;
		}
		Complex ys = new Complex(1, 0).divide(new Complex(r, x));
		Complex iij = ys.add(shuntI).multiply(vi).scale(1 / (ratio * ratio)).subtract(ys.multiply(vj).scale(1 / ratio));
		Complex iji = ys.add(shuntJ).multiply(vj).subtract(ys.multiply(vi).scale(1 / ratio));
		return new Complex[] { vi.multiply(iij.conjugate()), vj.multiply(iji.conjugate()), iij };
	}

	private static int overLoad(Complex[] flow, double limit) {
		return limit > 0 && Math.max(flow[0].abs(), flow[1].abs()) > limit ? 1 : 0;
	}

	private static void log(TheoCalcLogList logList, String message, LogLevel level) {
		logList.addLog(new TheoCalcLog(message, TheoCalcType.THEO_TREND_CALC, level));
	}
}
