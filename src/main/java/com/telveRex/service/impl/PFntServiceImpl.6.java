package com.telveRex.service.impl;
import com.telveRex.model.CalibrationPoint;
import com.telveRex.model.CalibrationRecord;
import com.telveRex.model.FlowTestSummary;
import com.telveRex.model.MeasurementRecord;
import com.telveRex.model.ProfileReport;
import com.telveRex.model.SampleRecord;
import com.telveRex.service.FlowCalcEngine;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PFntServiceImpl implements FlowCalcEngine
{
	private int state;
	private List gdsName = new ArrayList();
	private double tolerance = 0.0001D;
	private Calendar startTime;
	private int iterationCount;
	private Double Pi[] = new Double[15001];
	private Double Qi[] = new Double[15001];
	private Double Ui[] = new Double[15001];
	private Double Pzai[] = new Double[15001];
	private Double Qzai[] = new Double[15001];
	private Double H_Pi[] = new Double[15001];
	private Double N_Qi[] = new Double[15001];
	private int nBus;
	private int n1d1;
	private int nNonL;
	private int nPVEnd;
	private Long BusId[] = new Long[15001];
	private String bus_name[] = new String[15001];
	private Map J_nzd = new HashMap();
	private String jdl_fss[] = new String[15001];
	private String jdl_ojs[] = new String[15001];
	private String JDL_i_name[] = new String[15001];
	private String JDL_j_name[] = new String[15001];
	private String JDL_T_name[] = new String[15001];
	private Long busType[] = new Long[15001];
	private Double busR[] = new Double[15001];
	private Double busX[] = new Double[15001];
	private Double busG[] = new Double[15001];
	private Double tao[] = new Double[15001];
	private Double busP[] = new Double[15001];
	private Double UB_kV[] = new Double[15001];
	private String busNote[] = new String[15001];
	private Double jl_x20[] = new Double[15001];
	private Double jl_r20[] = new Double[15001];
	private Double jl_mean[] = new Double[15001];
	private int nTrans;
	private int nLine;
	private int nBranch;
	private int jl_nbf23;
	private Integer jl_PVB[] = new Integer[6001];
	private Double branchConductanceG[] = new Double[30001];
	private Double branchSuceptanceB[] = new Double[30001];
	private Double branchPhaseShift[] = new Double[30001];
	private Double branchRepeatability[] = new Double[30001];
	private Double branchMassFlow[] = new Double[30001];
	private String branchName[] = new String[30001];
	private String branchCode[] = new String[30001];
	private String JDL_bt_name[] = new String[30001];
	private String busSourceName[] = new String[30001];
	private String JDL_name[] = new String[30001];
	private String branchSerial[] = new String[30001];
	private Integer branchFromBuses[] = new Integer[30001];
	private Integer branchToBuses[] = new Integer[30001];
	private String jdl_fss_1[] = new String[30001];
	private String jdl_ojs_1[] = new String[30001];
	private Double branchR[] = new Double[30001];
	private Double branchX[] = new Double[30001];
	private String T_name[] = new String[30001];
	private String DS_kV[] = new String[30001];
	private Double JDL_bt_n[] = new Double[30001];
	private String T_id_C[] = new String[30001];
	private Double jl_U1[] = new Double[6001];
	private String stationTag[] = new String[30001];
	private String T_id_kV[] = new String[30001];
	private Double branchRatedValue[] = new Double[30001];
	private int jl_DSZ[] = new int[30001];
	private Double JDL_n2[] = new Double[30001];
	private Double jl_Theta[] = new Double[6001];
	private Double jl_PVB_QL[] = new Double[6001];
	private Double branchInletFlow[] = new Double[30001];
	private Map jl_bnl = new HashMap();
	private Double Y_A[] = new Double[10001];
	private Double Y_B[] = new Double[10001];
	private Double ts[] = new Double[10001];
	private int nPV1;
	private Integer PVBm[] = new Integer[5001];
	private Integer PVBg[] = new Integer[5001];
	private Integer PVBflag[] = new Integer[5001];
	private Double PVB_Pzai[] = new Double[5001];
	private Double PVB_H_Pi[] = new Double[5001];
	private Double PVB_Qzai[] = new Double[5001];
	private Double PVB_N_Qi[] = new Double[5001];
	private Double PVB_R[] = new Double[5001];
	private Double PVB_X[] = new Double[5001];
	private Double PVB_P[] = new Double[5001];
	private Double PVB_Pi[] = new Double[5001];
	private Double PVB_Qi[] = new Double[5001];
	private Double PVB_Ui[] = new Double[5001];
	private Double branchBX[] = new Double[30001];
	private double totalR;
	private double totalPzai;
	private double totalQzai;
	private double totalG;
	private float base_MVA = 100.0F;
	private String ini_date = "";
	private int maxDSTiers;
	private String iniPath;
	private float temperature;
	private String configSource;
	private List lineParaList = new ArrayList();
	private List busList = new ArrayList();
	private String dataSetName;

	/**
	 * Loads one network from a map keyed by class name, plus the key "LX", into the parallel
	 * arrays. Transformer branches are filled before line branches, and both share the branch
	 * arrays. The CalibrationRecord and SampleRecord entries must be present, because both are
	 * read without a null check. Capacity is fixed by the array sizes: 15000 node slots, 30000
	 * branch slots and 10000 accumulation slots.
	 */
	private Integer loadNetworkData(
			Map networkData){ 
		List sysList = new ArrayList();

		resetArrays();
		jl_bnl = new HashMap();
		CalibrationRecord sysRecord = (CalibrationRecord)networkData.get(CalibrationRecord.class.getName());
		// A count of 0 falls back to 15 tiers.
		maxDSTiers = sysRecord.count == 0 ? 15 : sysRecord.count;
		// A gain below 1 is used directly as the tolerance, with 0 falling back to 1e-4. A gain of
		// 1 or more is an exponent, so a gain of 4 gives 10^-4.
		if (sysRecord.gain < 1.0F)
			tolerance = sysRecord.gain == 0.0F ? 0.0001D : sysRecord.gain;
		else
			tolerance = Math.pow(10.0D, -sysRecord.gain);

		iniPath = sysRecord.note;
		// A scale of 0 means no temperature was given, so 20 is used, which makes the correction
		// factor 1.
		temperature = sysRecord.scale == 0.0F ? 20.0F : sysRecord.scale;
		configSource = sysRecord.unit;
		ini_date = sysRecord.description;
		base_MVA = sysRecord.offset;

		// nodes
		List valveRecords = (List)networkData.get(SampleRecord.class.getName());
		for (Iterator vi = valveRecords.iterator(); vi.hasNext(); ) {
			SampleRecord valveRecord = (SampleRecord)vi.next();
			if (valveRecord.viscosity.doubleValue() == 0.0D)
				continue;
			nBus++;
			bus_name[nBus] = valveRecord.sampleId;
			// The first record with a given name keeps the mapping, so later duplicates do not
			// redirect branch ends.
			if (!J_nzd.containsKey(bus_name[nBus])) {
				J_nzd.put(bus_name[nBus], nBus);
			}

			BusId[nBus] = Long.parseLong(String.valueOf(nBus));
			jdl_fss[nBus] = valveRecord.sampleId;
			jdl_ojs[nBus] = valveRecord.operatorCode;
			busSourceName[nBus] = valveRecord.sourceName;
			JDL_name[nBus] = valveRecord.procedureName;
			JDL_i_name[nBus] = valveRecord.methodName;
			JDL_j_name[nBus] = valveRecord.reportTag;
			JDL_T_name[nBus] = valveRecord.qualityFlag;

			if ((nBus - 2 > 0) && (
					(BusId[nBus] == BusId[(nBus - 1)]) || (BusId[nBus] == BusId[(nBus - 2)]))) {
				nBus--;
			}

			busType[nBus] = valveRecord.durationMs;

			busR[nBus] = valveRecord.flowRate.doubleValue();
			busX[nBus] = valveRecord.temperature.doubleValue();
			busG[nBus] = new Double(valveRecord.humidity.doubleValue());
			tao[nBus] = new Double(valveRecord.dewPoint.doubleValue());
			busP[nBus] = valveRecord.viscosity.doubleValue();
			UB_kV[nBus] = valveRecord.density.doubleValue();
			busNote[nBus] = valveRecord.measurementNote;
			jl_r20[nBus] = valveRecord.inletPressure.doubleValue();
			jl_x20[nBus] = valveRecord.outletPressure.doubleValue();
			// The mean of the two pressures, so 2.0 and 3.0 give 2.5.
			jl_mean[nBus] = (jl_x20[nBus] + jl_r20[nBus]) / 2.0D;

			Pzai[nBus] = valveRecord.differentialPressure.doubleValue();
			Qzai[nBus] = valveRecord.rawSignal.doubleValue();
			H_Pi[nBus] = valveRecord.filteredSignal.doubleValue();
			N_Qi[nBus] = valveRecord.peakSignal.doubleValue();
			// Only nodes with a non-zero minSignal or meanSignal get an accumulation slot. jl_bnl
			// maps the node number to that slot in Y_A, Y_B and ts. Further records of the same
			// node add into the same slot.
			if ((valveRecord.minSignal.doubleValue() != 0.0D) || 
					(valveRecord.meanSignal.doubleValue() != 0.0D)) {
				// accumulate into the existing entry of this node, or open a new one
				if (jl_bnl.containsKey(Integer.valueOf(nBus))) {
					int bnl_nBus = ((Integer)jl_bnl.get(Integer.valueOf(nBus))).intValue();

					Y_A[bnl_nBus] += valveRecord.minSignal;
					Y_B[bnl_nBus] += valveRecord.meanSignal;
					ts[bnl_nBus] += valveRecord.stdSignal;
				} else {
					nNonL += 1;
					jl_bnl.put(Integer.valueOf(nBus), Integer.valueOf(nNonL));
					Y_A[nNonL] = valveRecord.minSignal.doubleValue();
					Y_B[nNonL] = valveRecord.meanSignal.doubleValue();
					ts[nNonL] = valveRecord.stdSignal.doubleValue();
				}
			}
			// The totals cover every node record that passed the viscosity filter.
			totalR += busR[nBus];
			totalPzai += Pzai[nBus];
			totalQzai += Qzai[nBus];
			totalG += busG[nBus];
		}

		// Records under "LX" only affect nodes already registered by name, and other records are
		// ignored. minSignal is subtracted here, while meanSignal and stdSignal are added as for
		// nodes.
		List actDcRecords = (List)networkData.get("LX");
		if (actDcRecords != null) {
			for (Iterator dc = actDcRecords.iterator(); dc.hasNext(); ) {
				SampleRecord dcRecord = (SampleRecord)dc.next();
				if (J_nzd.containsKey(dcRecord.sampleId)) {
					int jzd = ((Integer)J_nzd.get(dcRecord.sampleId)).intValue();

					if (jl_bnl.containsKey(Integer.valueOf(jzd))) {
						int bnl_jzd = ((Integer)jl_bnl.get(Integer.valueOf(jzd))).intValue();

						Y_A[bnl_jzd] -= dcRecord.minSignal;
						Y_B[bnl_jzd] += dcRecord.meanSignal;
						ts[bnl_jzd] += dcRecord.stdSignal;
					} else {
						nNonL += 1;
						jl_bnl.put(Integer.valueOf(jzd), Integer.valueOf(nNonL));
						Y_A[nNonL] = (-dcRecord.minSignal);
						Y_B[nNonL] = dcRecord.meanSignal.doubleValue();
						ts[nNonL] = dcRecord.stdSignal.doubleValue();
					}
				}
			}
		}

		// temperature correction factor for R and X
		double C = PlanningUtil.roundDouble(1.0D + 0.00403D * (temperature - 20.0F));

		// transformer branches
		List pipeRecords = (List)networkData.get(FlowTestSummary.class.getName());
		if (pipeRecords != null) {
			for (Iterator pi = pipeRecords.iterator(); pi.hasNext(); ) {
				FlowTestSummary pipeRecord = (FlowTestSummary)pi.next();

				// A transformer record is skipped when both unit fields read "0".
				if ((pipeRecord.inletUnit.toString().equals("0")) && (pipeRecord.outletUnit.toString().equals("0"))) {
					continue;
				}
				nTrans += 1;
				nBranch += 1;

				branchFromBuses[nTrans] = 0;
				branchToBuses[nTrans] = 0;
				jdl_fss_1[nTrans] = pipeRecord.projectCode;
				jdl_ojs_1[nTrans] = pipeRecord.customerName;

				String nami = pipeRecord.shiftLabel.toString();
				String namj = pipeRecord.testerName.toString();

				if (J_nzd.containsKey(nami)) {
					branchFromBuses[nTrans] = (Integer)J_nzd.get(nami);
				}

				if (J_nzd.containsKey(namj)) {
					branchToBuses[nTrans] = (Integer)J_nzd.get(namj);
				}

				// Node number 0 marks an end whose name is not registered. Backing both counters
				// off discards the branch, and its slot is overwritten by the next record.
				if ((branchFromBuses[nTrans].intValue() == 0) || (branchToBuses[nTrans].intValue() == 0)) {
					nBranch -= 1;
					nTrans -= 1;
				} else {
					T_name[nTrans] = pipeRecord.reportId;
					branchName[nTrans] = pipeRecord.reportId;
					branchCode[nTrans] = pipeRecord.customerCode;
					JDL_bt_name[nTrans] = pipeRecord.siteCode;
					DS_kV[nTrans] = pipeRecord.unitCode;
					jl_DSZ[nTrans] = pipeRecord.channelCount;
					JDL_bt_n[nTrans] = pipeRecord.tolerancePct;
					stationTag[nTrans] = pipeRecord.stationCode;
					T_id_kV[nTrans] = pipeRecord.flowUnit;
					T_id_C[nTrans] = pipeRecord.ambientLabel;

					double m1 = pipeRecord.ambientTemp * C;
					double m2 = pipeRecord.ambientPressure.doubleValue() * C;
					// A zero X replaces both R and X with 1e-7, and m1 is dropped. That gives G =
					// 1e-7 / 2e-14 = 5e6, B = -5e6 and BX = -1e7 instead of a division by zero.
					if (m2 != 0.0D) {
						branchR[nTrans] = m1;
						branchX[nTrans] = m2;
					} else {
						branchR[nTrans] = 1.E-007D;
						branchX[nTrans] = 1.E-007D;

						System.out.println("变压器参数：首端节点=" + nami + "  末端节点=" + namj + " X=" + branchX[nTrans]);
					}

					// G and B are the real and imaginary parts of 1/(R + jX). For R = 3 and X = 4,
					// G = 0.12 and B = -0.16.
					branchConductanceG[nTrans] = branchR[nTrans] / (branchR[nTrans] * branchR[nTrans] + branchX[nTrans] * branchX[nTrans]);
					branchSuceptanceB[nTrans] = -branchX[nTrans] / (branchR[nTrans] * branchR[nTrans] + branchX[nTrans] * branchX[nTrans]);
					branchBX[nTrans] = -1.0D / branchX[nTrans];
					// This logs a branch whose -1/X is not a finite number.
					if ((branchBX[nTrans].isInfinite()) || (branchBX[nTrans].isNaN()))
						System.out.println("Tname=" + T_name[nTrans] + " X=" + branchX[nTrans]);
					branchPhaseShift[nTrans] = pipeRecord.differentialPressure.doubleValue();

					// keep the lower node number at the from end
					if (branchFromBuses[nBranch].intValue() > branchToBuses[nBranch].intValue()) {
						int temp_int = branchToBuses[nBranch];

						branchToBuses[nBranch] = branchFromBuses[nBranch];
						branchFromBuses[nBranch] = temp_int;
						branchPhaseShift[nTrans] = -branchPhaseShift[nTrans];

						String temp_string = jdl_ojs_1[nBranch];

						jdl_ojs_1[nBranch] = jdl_fss_1[nBranch];
						jdl_fss_1[nBranch] = temp_string;
					}
					branchRepeatability[nTrans] = pipeRecord.repeatability.doubleValue();
					branchInletFlow[nTrans] = pipeRecord.inletFlow.doubleValue();
					branchSerial[nTrans] = pipeRecord.serialNumber;

					if ((pipeRecord.zeroOffset != null) && (pipeRecord.spanOffset != null)) {
						double zeroOffset = pipeRecord.zeroOffset;
						double spanOffset = pipeRecord.spanOffset;
						// The branch enters the jl_PVB list only when zeroOffset is neither 0 nor
						// 1 and exceeds spanOffset by more than 1e-4. The stored values are
						// magnitudes.
						if ((zeroOffset != 0.0D) && (zeroOffset != 1.0D) && (zeroOffset - spanOffset > 0.0001D))
						{
							jl_nbf23 += 1;
							jl_PVB[jl_nbf23] = nTrans;

							jl_U1[jl_nbf23] = Math.abs(branchPhaseShift[nTrans].doubleValue());
							jl_Theta[jl_nbf23] = Math.abs(pipeRecord.zeroOffset.doubleValue());
							jl_PVB_QL[jl_nbf23] = Math.abs(pipeRecord.spanOffset.doubleValue());
						}
					}
				}
			}
		}

		// line branches
		List flowRecords = (List)networkData.get(MeasurementRecord.class.getName());
		if (flowRecords != null) {
			for (Iterator fi = flowRecords.iterator(); fi.hasNext(); ) {
				MeasurementRecord flowRecord = (MeasurementRecord)fi.next();
				String t1 = flowRecord.gasType.toString();
				String t2 = flowRecord.reportNote.toString();

				// A line record is skipped when both fields read "0" after trimming.
				if ((t1.trim().equals("0")) && (t2.trim().equals("0"))) {
					continue;
				}
				nBranch += 1;
				nLine += 1;

				branchFromBuses[nBranch] = 0;
				branchToBuses[nBranch] = 0;
				jdl_fss_1[nBranch] = flowRecord.projectCode;
				jdl_ojs_1[nBranch] = flowRecord.customerName;

				String nami = flowRecord.unitLabel.toString();
				String namj = flowRecord.channelName.toString();

				if (J_nzd.containsKey(nami)) {
					branchFromBuses[nBranch] = (Integer)J_nzd.get(nami);
				}

				if (J_nzd.containsKey(namj)) {
					branchToBuses[nBranch] = (Integer)J_nzd.get(namj);
				}

				// Line branches are reoriented before the unresolved-end check, and no phase shift
				// is negated here. Their shift is set further down from -meanReading.
				if (branchFromBuses[nBranch].intValue() > branchToBuses[nBranch].intValue()) {
					int temp_int = branchToBuses[nBranch];

					branchToBuses[nBranch] = branchFromBuses[nBranch];
					branchFromBuses[nBranch] = temp_int;

					String temp_string = jdl_ojs_1[nBranch];

					jdl_ojs_1[nBranch] = jdl_fss_1[nBranch];
					jdl_fss_1[nBranch] = temp_string;
				}

				if ((branchFromBuses[nBranch].intValue() == 0) || (branchToBuses[nBranch].intValue() == 0)) {
					nBranch -= 1;
					nLine -= 1;
				} else {
					branchName[nBranch] = flowRecord.siteName;

					branchCode[nBranch] = flowRecord.operatorName;

					JDL_bt_name[nBranch] = flowRecord.deviceSerial;

					DS_kV[nBranch] = flowRecord.deviceModel;

					branchRatedValue[nBranch] = flowRecord.ratedValue;

					jl_DSZ[nBranch] = flowRecord.sampleCount;

					JDL_n2[nBranch] = flowRecord.massFlow;

					// If either code is empty, both tags are cleared. Otherwise they are built as
					// "status@error" and "firmware@hardware".
					if (("".equals(flowRecord.statusCode)) || ("".equals(flowRecord.errorMessage))) {
						stationTag[nBranch] = "";
						T_id_kV[nBranch] = "";
					}
					else {
						stationTag[nBranch] = (flowRecord.statusCode + "@" + flowRecord.errorMessage);
						T_id_kV[nBranch] = (flowRecord.firmwareVersion + "@" + flowRecord.hardwareVersion);
					}

					double m1 = flowRecord.minReading * C;
					double m2 = flowRecord.maxReading.doubleValue() * C;
					if (m2 != 0.0D) {
						branchR[nBranch] = m1;
						branchX[nBranch] = m2;
					} else {
						branchR[nBranch] = 1.E-007D;
						branchX[nBranch] = 1.E-007D;
						System.out.println("线路参数：首端节点=" + nami + "  末端节点=" + namj + " X=" + branchX[nBranch]);
					}
					branchConductanceG[nBranch] = branchR[nBranch] / (branchR[nBranch] * branchR[nBranch] + branchX[nBranch] * branchX[nBranch]);
					branchSuceptanceB[nBranch] = -branchX[nBranch] / (branchR[nBranch] * branchR[nBranch] + branchX[nBranch] * branchX[nBranch]);
					branchBX[nBranch] = -1.0D / branchX[nBranch];
					if ((branchBX[nBranch].isInfinite()) || (branchBX[nBranch].isNaN()))
						System.out.println("NAMI=" + nami + "  NAMJ=" + namj + " X=" + branchX[nBranch]);
					branchPhaseShift[nBranch] = (-flowRecord.meanReading);
					branchSerial[nBranch] = flowRecord.sensorId;
					branchInletFlow[nBranch] = flowRecord.targetFlow.doubleValue();
					branchRepeatability[nBranch] = flowRecord.volume.doubleValue();
					branchMassFlow[nBranch] = flowRecord.massFlow.doubleValue();
				}
			}
		}

		// collect nodes by type (0, -1, and 1 with a non-zero R or X)
		for (int i = 1; i <= nBus; i++)
		{
			if (busType[i].longValue() == 0L) {
				nPV1++;
				PVBm[nPV1] = i; PVBg[nPV1] = 0; PVBflag[nPV1] = 0;

				PVB_P[nPV1] = busP[i]; PVB_R[nPV1] = busR[i];
				PVB_X[nPV1] = busX[i]; PVB_Pzai[nPV1] = Pzai[i];
				PVB_Qzai[nPV1] = Qzai[i]; PVB_H_Pi[nPV1] = H_Pi[i];
				PVB_N_Qi[nPV1] = N_Qi[i]; PVB_Pi[nPV1] = Pi[i];
				PVB_Qi[nPV1] = Qi[i]; PVB_Ui[nPV1] = Ui[i];

				nPVEnd++;
			}
			if (busType[i].longValue() == -1L) {
				nPV1++; n1d1++;
				PVBm[nPV1] = i; PVBflag[nPV1] = 0;
				PVBg[nPV1] = -1;

				PVB_P[nPV1] = busP[i]; PVB_R[nPV1] = busR[i];
				PVB_X[nPV1] = busX[i]; PVB_Pzai[nPV1] = Pzai[i];
				PVB_Qzai[nPV1] = Qzai[i]; PVB_H_Pi[nPV1] = H_Pi[i];
				PVB_N_Qi[nPV1] = N_Qi[i]; PVB_Pi[nPV1] = Pi[i];
				PVB_Qi[nPV1] = Qi[i]; PVB_Ui[nPV1] = Ui[i];
			}
			if ((busType[i].longValue() == 1L) && (
					(busR[i].doubleValue() != 0.0D) || (busX[i].doubleValue() != 0.0D))) {
				nPV1++;
				PVBm[nPV1] = i; PVBflag[nPV1] = 0;
				PVBg[nPV1] = 1;

				PVB_P[nPV1] = busP[i]; PVB_R[nPV1] = busR[i];
				PVB_X[nPV1] = busX[i]; PVB_Pzai[nPV1] = Pzai[i];
				PVB_Qzai[nPV1] = Qzai[i]; PVB_H_Pi[nPV1] = H_Pi[i];
				PVB_N_Qi[nPV1] = N_Qi[i]; PVB_Pi[nPV1] = Pi[i];
				PVB_Qi[nPV1] = Qi[i]; PVB_Ui[nPV1] = Ui[i];
			}
		}

		// The list is replaced only when the key is present. Otherwise the earlier contents stay.
		if (networkData.containsKey(ProfileReport.class.getName()))
		{
			lineParaList = new ArrayList();
			for (Iterator ci = ((List)networkData.get(ProfileReport.class.getName())).iterator(); ci.hasNext(); ) {
				lineParaList.add((ProfileReport)ci.next());
			}
		}

		if (networkData.containsKey(CalibrationPoint.class.getName()))
		{
			busList = new ArrayList();
			for (Iterator mi = ((List)networkData.get(CalibrationPoint.class.getName())).iterator(); mi.hasNext(); ) {
				busList.add((CalibrationPoint)mi.next());
			}
		}

		// This path always reports status 1.
		Integer retStatus = new Integer(1);

		return retStatus;
	}
}
