/*
 * Turns one power-flow result into daily loss records for lines, transformers and other devices,
 * plus a whole-grid summary. calculate scales each flow value to the day (value / dayCount * 24),
 * builds a record for each line branch of one type and routes every other branch into the
 * other-loss list. Transformer branches go to aggregateTransLoss, which groups them by id into the
 * transResults map and returns the summed iron loss. The grid rates and shares are filled last
 * because they read the sums that the earlier loops produce. calculate returns four items in a
 * fixed order, and writeResultFile reads them back by index to write a tab-separated text file.
 */
package com.telveRex.service.impl;

import com.fenvezo.core.common.CalcUtil;
import com.telveRex.core.service.DeviceTypeConverter;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.main.SeriesCompensator;
import com.telveRex.device.model.main.Substation;
import com.telveRex.device.model.main.TransformerWinding;
import com.telveRex.result.model.TelveRexBranchTrans;
import com.telveRex.result.model.TelveRexResultLine;
import com.telveRex.result.model.TelveRexResultTrans;
import com.telveRex.result.model.TelveRexResultWholeLossDayCalc;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the calculation context and the accumulating line and transformer results for one
 * instance. calculate assigns the context fields first, and the private helpers read them
 * afterwards.
 */
public class CalGridLoss
{
	/**
	 * Context copied from the calculate arguments and stamped onto every record built; yearMonth
	 * is derived from calcTime rather than passed in.
	 */
	private String calcPeriod;
	private String dataTime;
	private String deptCode;
	private String deptName;
	private String yearMonth;
	/**
	 * Line records appended by calculate. Nothing clears this list, so a second calculate call on
	 * the same instance returns the earlier records as well.
	 */
	private List lineResults = new ArrayList();
	/**
	 * Transformer records keyed by transformer id, filled by aggregateTransLoss. Like lineResults
	 * it persists across calls, so a later call adds branch losses onto records whose ids are
	 * already present.
	 */
	private Map transResults = new HashMap();
	/**
	 * Number of days the flow values cover. The per-day scaling divides by it in double or float
	 * arithmetic, so zero gives infinite or NaN figures instead of an exception.
	 */
	private int dayCount = 0;

	/**
	 * Runs the whole daily loss calculation and returns a list holding, in this order, the line
	 * records, the transformer map, the grid summary and the other-loss list. When isFileResult is
	 * 1, the same list is also written to fileResultPath with ".txt" appended. calcTime must be
	 * non-null.
	 */
	public final List calculate(FlowResult flowResult, String calcTime, int ist, int dayCount, String deptCode, String deptName, String calcPeriod, int isFileResult, String fileResultPath)
	{
		this.dayCount = dayCount;
		this.deptCode = deptCode;
		this.deptName = deptName;

		this.calcPeriod = calcPeriod;
		this.dataTime = calcTime;
		// Only a 10-character calcTime yields a month: its first seven characters with the hyphens
		// removed, so a yyyy-MM-dd value becomes yyyyMM. Any other length falls back to the fixed
		// value below.
		if (calcTime.length() == 10)
			this.yearMonth = calcTime.substring(0, 7).replaceAll("-", "");
		else {
			this.yearMonth = "01";
		}
		List results = new ArrayList();
		List flowLineResults = flowResult.getFlowLineResult();

		TelveRexResultWholeLossDayCalc gridCalc = new TelveRexResultWholeLossDayCalc();
		List flowTransFormerResults = flowResult.getFlowTransFormerResult();

		List calcOtherLossResults = flowResult.getFlowOtherResult();
		List flowNodeResults = flowResult.getFlowNodeResults();

		// Transformer branch records built in the first loop and handed to aggregateTransLoss
		// after the line loop.
		List branchTransformers = new ArrayList();
		flowResult.getControlarea();
		// Must follow the field assignments above, because it copies yearMonth, dataTime and the
		// department fields onto the summary.
		fillCalcCommonFields(gridCalc);

		// Highest voltage among nodes of type 0. It stays 0.0 when no such node has a positive
		// voltage.
		double nodeVol = 0.0D;

		for (int i = 0; i < flowNodeResults.size(); ++i)
		{
			// Each node adds its generator output scaled to the day as value / dayCount * 24. For
			// example, 50 MW with dayCount 10 adds 120.
			gridCalc.setActivePower(gridCalc.getActivePower() + ((FlowNodeResult)flowNodeResults.get(i)).getFlowGeneratorMW() / dayCount * 24.0D);

			// The reactive total adds generator and compensator MVAr together, with the same
			// scaling.
			gridCalc.setReactivePower(gridCalc.getReactivePower() + (((FlowNodeResult)flowNodeResults.get(i)).getFlowGeneratorMVAr() + ((FlowNodeResult)flowNodeResults.get(i)).getFlowCompensatorMVAr()) / dayCount * 24.0D);
			if ((((FlowNodeResult)flowNodeResults.get(i)).getType() == 0) && 
				(nodeVol < ((FlowNodeResult)flowNodeResults.get(i)).getVoltage())) {
				nodeVol = ((FlowNodeResult)flowNodeResults.get(i)).getVoltage();
			}

		}

		// Both totals are rounded once, after every node has been summed, so rounding error does
		// not build up per node.
		gridCalc.setActivePower(UUIDUtil.round(Double.valueOf(gridCalc.getActivePower())));
		gridCalc.setReactivePower(UUIDUtil.round(Double.valueOf(gridCalc.getReactivePower())));
		// The maximum voltage is stored as its decimal string, for example "220.0".
		gridCalc.setVoltName(String.valueOf(nodeVol));

		System.out.println("变压器个数：" + flowTransFormerResults.size());
		System.out.println("线路个数：" + flowLineResults.size());

		// One timestamp of when the calculation ran is shared by every line and transformer record
		// built below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String resultDate = sdf.format(new Date());

		for (int i = 0; i < flowTransFormerResults.size(); ++i)
		{
			FlowTransFormerResult transResult = (FlowTransFormerResult)flowTransFormerResults.get(i);
			System.out.println("变压器支路分析，transName:" + transResult.getName());

			// Head-end flows (p, q) and tail-end flows (p1, q1) get the per-day scaling and are
			// rounded to 8 places. aggregateTransLoss later chooses between them by the head node.
			double p = CalcUtil.roundTo(transResult.getFlowBeginMW() / dayCount * 24.0D, 8);

			double q = CalcUtil.roundTo(transResult.getFlowBeginMVAr() / dayCount * 24.0D, 8);

			double p1 = CalcUtil.roundTo(transResult.getFlowEndMW() / dayCount * 24.0D, 8);

			double q1 = CalcUtil.roundTo(transResult.getFlowEndMVAr() / dayCount * 24.0D, 8);

			// flowLoss is the flow's copper loss for the day. It is stored uncorrected as cuLossp
			// and is also what the grid copper total sums.
			double flowLoss = CalcUtil.roundTo(transResult.getFlowLossMW() / dayCount * 24.0D, 8);

			// The no-load loss is multiplied by 24 without dividing by dayCount. For example, 0.02
			// gives 0.48.
			double noLoadP = UUIDUtil.round(Double.valueOf(transResult.getFlowTeLossMW() * 24.0D));

			double flowTeLossMW = transResult.getFlowTeLossMW();

			double runHours = 24.0D;
			// pLoss adds a full day of no-load loss to the flow loss. With flowLoss 1.5 and
			// flowTeLossMW 0.02 it is 1.5 + 0.02 * 24 = 1.98.
			double correctedLoss = correctNoLoadLoss(flowLoss, flowTeLossMW, 24.0D);
			double pLoss = UUIDUtil.round(Double.valueOf(correctedLoss));

			double qLoss = UUIDUtil.round(Double.valueOf(transResult.getFlowLossMVAr() / dayCount * 24.0D));

			// The load rate is divided by dayCount but not multiplied by 24, unlike the energy
			// values above.
			double loadRate = UUIDUtil.round(Float.valueOf(transResult.getFlowLoadRate() / dayCount));

			// 额定容量(MVA): the flow gives it in per unit
			double basePowerSupply = UUIDUtil.round(Double.valueOf(transResult.getBasePowerSupply() * flowResult.getBasePower()));

			TelveRexBranchTrans telveRexBranchTrans = new TelveRexBranchTrans();
			telveRexBranchTrans.setTransId(transResult.getID());
			telveRexBranchTrans.setTransName(transResult.getName());
			telveRexBranchTrans.setArea(transResult.getArea());
			telveRexBranchTrans.setType(transResult.getType());
			telveRexBranchTrans.setVol((double) transResult.getVoltage());
			telveRexBranchTrans.setSubId(transResult.getStation());
			telveRexBranchTrans.setSubName(transResult.getStationName());
			telveRexBranchTrans.setHeadNode(transResult.getNodeBegin());

			telveRexBranchTrans.setEndNode(transResult.getNodeEnd());
			telveRexBranchTrans.setP(p);
			telveRexBranchTrans.setQ(q);
			telveRexBranchTrans.setP1(p1);
			telveRexBranchTrans.setQ1(q1);
			telveRexBranchTrans.setPLoss(pLoss);
			telveRexBranchTrans.setQLoss(qLoss);
			telveRexBranchTrans.setCuLossp(flowLoss);
			telveRexBranchTrans.setCuLossq(qLoss);
			telveRexBranchTrans.setUnLoadLost(noLoadP);
			telveRexBranchTrans.setLoadRate(loadRate);
			telveRexBranchTrans.setBasePowerSupply(basePowerSupply);
			// The grid copper loss accumulates the uncorrected cuLossp and is rounded after each
			// addition. The grid iron loss is added separately from the return value of
			// aggregateTransLoss.
			gridCalc.setTranCoppLoss(UUIDUtil.round(Double.valueOf(gridCalc.getTranCoppLoss() + telveRexBranchTrans.getCuLossp().doubleValue())));
			branchTransformers.add(telveRexBranchTrans);
		}

		for (int i = 0; i < flowLineResults.size(); ++i)
		{
			System.out.println("=============================第" + i + "条线路==========================");
			FlowLineResult lineResult = (FlowLineResult)flowLineResults.get(i);

			// Only this type becomes a line record. Every other branch goes to the else block and
			// is reported as an other loss under code 20107.
			if (lineResult.getType().equals("20148"))
			{
				// Each line record is stamped with the instance context and the shared run
				// timestamp.
				TelveRexResultLine telveRexResultLine = new TelveRexResultLine();
				telveRexResultLine.setId(lineResult.getID());
				telveRexResultLine.setMonth(this.yearMonth);
				telveRexResultLine.setDateTime(this.dataTime);
				telveRexResultLine.setCalcTime(resultDate);
				telveRexResultLine.setDeptCode(this.deptCode);
				telveRexResultLine.setDeptName(this.deptName);
				telveRexResultLine.setPartIndex(lineResult.getArea());
				telveRexResultLine.setCalcPeriod(this.calcPeriod);

				telveRexResultLine.setAclineSegID(lineResult.getID());
				telveRexResultLine.setAclineSegName(lineResult.getName());
				telveRexResultLine.setHeadNodeId(lineResult.getNodeBegin());

				telveRexResultLine.setEndNodeId(lineResult.getNodeEnd());
				telveRexResultLine.setHeadNodeName(lineResult.getNodeBeginName());
				telveRexResultLine.setEndNodeName(lineResult.getNodeEndName());

				// Node voltages are rounded only; the per-day scaling applies to the power values
				// that follow.
				telveRexResultLine.setHeadNodeVolt(UUIDUtil.round(Float.valueOf(lineResult.getVoltageBegin())));

				telveRexResultLine.setEndNodeVolt(UUIDUtil.round(Float.valueOf(lineResult.getVoltageEnd())));

				telveRexResultLine.setVoltage(lineResult.getVoltage());
				telveRexResultLine.setLength(lineResult.getLength());

				// Both ends use value / dayCount * 24. For example, a 30 MW head flow with
				// dayCount 30 gives 24.
				telveRexResultLine.setHeadTermActi(UUIDUtil.round(Double.valueOf(lineResult.getFlowBeginMW() / dayCount * 24.0D)));

				telveRexResultLine.setHeadTermReac(UUIDUtil.round(Double.valueOf(lineResult.getFlowBeginMVAr() / dayCount * 24.0D)));

				telveRexResultLine.setEndTermActi(UUIDUtil.round(Double.valueOf(lineResult.getFlowEndMW() / dayCount * 24.0D)));

				telveRexResultLine.setEndTermReac(UUIDUtil.round(Double.valueOf(lineResult.getFlowEndMVAr() / dayCount * 24.0D)));

				// Supply is taken from whichever end has the larger active energy, and on a tie
				// the end side wins. Reactive supply follows the chosen end rather than taking its
				// own maximum.
				if (telveRexResultLine.getHeadTermActi() > telveRexResultLine.getEndTermActi()) {
					telveRexResultLine.setActiPoweSupp(telveRexResultLine.getHeadTermActi());
					telveRexResultLine.setReacPoweSupp(telveRexResultLine.getHeadTermReac());
				} else {
					telveRexResultLine.setActiPoweSupp(telveRexResultLine.getEndTermActi());
					telveRexResultLine.setReacPoweSupp(telveRexResultLine.getEndTermReac());
				}

				if (lineResult.getType().equals("20148")) {
					// Active and reactive losses get the same per-day scaling as the flows.
					telveRexResultLine.setActiLoss(UUIDUtil.round(Double.valueOf(lineResult.getFlowLossMW() / dayCount * 24.0D)));
					telveRexResultLine.setReacLoss(UUIDUtil.round(Double.valueOf(lineResult.getFlowLossMVAr() / dayCount * 24.0D)));
					// Loss rate is loss * 100 / active supply, rounded to 4 places and then
					// formatted and parsed back to a Double. For example, a loss of 0.6 over a
					// supply of 24 gives 2.5.
					telveRexResultLine.setLossRate(Double.valueOf(UUIDUtil.format(Double.valueOf(CalcUtil.roundTo4(telveRexResultLine.getActiLoss() * 100.0D / telveRexResultLine.getActiPoweSupp())))));

					telveRexResultLine.setSubID(lineResult.getStationBegin());
				} else if (lineResult.getType().equals("20107")) {
					telveRexResultLine.setSubID(lineResult.getStationBegin());
					Substation substation = new Substation(lineResult.getStationBegin());
					SeriesCompensator sc = (SeriesCompensator)findDevice(substation, lineResult.getID());
					if (sc != null)
					{
						double flowloss = lineResult.getFlowLossMW();
						double sqrtInorm = lineResult.getFlowCurrent();
						flowloss = correctSeriesCompLoss(flowloss, sqrtInorm, sc);
						telveRexResultLine.setActiLoss(flowloss);

						telveRexResultLine.setLossRate(CalcUtil.roundTo4(telveRexResultLine.getActiLoss() * 100.0D / telveRexResultLine.getActiPoweSupp()));
					}
				}

				// Current is averaged over the days (divided by dayCount, with no factor of 24).
				// The load rate then compares it with the maximum load current: 300 A against 600
				// A gives 50, and a non-positive maximum leaves the rate at 0.
				telveRexResultLine.setCurrent(UUIDUtil.round(Float.valueOf(lineResult.getFlowCurrent() / dayCount)).doubleValue());
				double loadRate = 0.0D;
				if (lineResult.getMaximumLoadCurrent() > 0.0F) {
					loadRate = telveRexResultLine.getCurrent() / lineResult.getMaximumLoadCurrent() * 100.0D;
				}
				telveRexResultLine.setLoadRate(UUIDUtil.round(Double.valueOf(loadRate)));
				telveRexResultLine.setLength(lineResult.getLength());
				telveRexResultLine.setSubName(lineResult.getStationBeginName());
				// Voltage drop is divided by dayCount only and rounded to 4 places.
				telveRexResultLine.setVoltDrop(CalcUtil.roundTo4(lineResult.getVoltageDrop() / dayCount));

				System.out.println("线路某月份的损耗结果数据(含修正)：");
				System.out.println("1.Devname:" + telveRexResultLine.getAclineSegName());
				System.out.println("2.DevID:" + telveRexResultLine.getAclineSegID());
				System.out.println("3.HeadNodeVolt:" + telveRexResultLine.getHeadNodeVolt());
				System.out.println("4.EndNodeVolt:" + telveRexResultLine.getEndNodeVolt());
				System.out.println("5.Type:" + lineResult.getType());
				System.out.println("6.NODEBEGIN:" + telveRexResultLine.getHeadNodeName());
				System.out.println("7.NODEEND:" + telveRexResultLine.getEndNodeName());
				System.out.println("8.HeadTermActi:" + telveRexResultLine.getHeadTermActi());
				System.out.println("9.HeadTermReac:" + telveRexResultLine.getHeadTermReac());
				System.out.println("10.EndTermActi:" + telveRexResultLine.getEndTermActi());
				System.out.println("11.EndTermReac:" + telveRexResultLine.getEndTermReac());
				System.out.println("12.ActiPoweSupp:" + telveRexResultLine.getActiPoweSupp());
				System.out.println("13.ReacPoweSupp:" + telveRexResultLine.getReacPoweSupp());
				System.out.println("14.SubName:" + telveRexResultLine.getSubName());
				System.out.println("15.LOSS_KWH:" + telveRexResultLine.getActiLoss());
				System.out.println("16.LOSS_RATE:" + telveRexResultLine.getLossRate());
				System.out.println("17.Current:" + telveRexResultLine.getCurrent());
				System.out.println("18.LoadRate:" + telveRexResultLine.getLoadRate());
				System.out.println("19.Len:" + telveRexResultLine.getLength());

				// lineLoss is rounded after each addition, while totalLoss keeps the raw sum.
				// totalLoss is rounded later, and only if it is positive.
				gridCalc.setLineLoss(UUIDUtil.round(Double.valueOf(gridCalc.getLineLoss() + telveRexResultLine.getActiLoss())));
				gridCalc.setTotalLoss(gridCalc.getTotalLoss() + telveRexResultLine.getActiLoss());
				this.lineResults.add(telveRexResultLine);
			}
			else {
				// A non-matching branch becomes an other-loss entry. findDevice looks up the
				// branch id in the device map of a Substation built from the begin station id.
				// When it returns null, the loss setter is never called.
				FlowOtherLossResult otherLine = new FlowOtherLossResult();

				Substation substation = new Substation(lineResult.getStationBegin());
				SeriesCompensator sc = (SeriesCompensator)findDevice(substation, lineResult.getID());
				otherLine.setSubId(lineResult.getStationBegin());
				otherLine.setSubName(lineResult.getStationBeginName());
				otherLine.setDevId(lineResult.getID());
				otherLine.setDevName(lineResult.getName());
				// The type code is fixed here rather than taken from the branch, so
				// fillOtherLossResult never scales these entries. Their loss stays the raw flow
				// value plus the series correction.
				otherLine.setCompTypeCode("20107");
				otherLine.setCompTypeName(DeviceTypeConverter.toDisplayName("20107"));
				otherLine.setVoltage(lineResult.getVoltage());
				otherLine.setPartIndex(lineResult.getArea());
				if (sc != null)
				{
					double flowloss = lineResult.getFlowLossMW();
					double sqrtInorm = lineResult.getFlowCurrent();
					// The flow loss is corrected using the branch's flow current and then narrowed
					// to float for the entry.
					flowloss = correctSeriesCompLoss(flowloss, sqrtInorm, sc);
					otherLine.setLoss((float)flowloss);
				}

				// The entry is appended to the list taken from the flow result, so the final loop
				// below processes it along with the entries the flow supplied.
				calcOtherLossResults.add(otherLine);
			}

		}

		// Must run after the transformer loop has filled branchTransformers. It returns the summed
		// iron loss of every record in transResults, including records kept from earlier calls.
		gridCalc.setTranIronLoss(UUIDUtil.round(Double.valueOf(aggregateTransLoss(branchTransformers, resultDate))));
		// Up to this point totalLoss holds only line losses. This adds iron and copper loss, so it
		// has to come after both the line loop and the aggregation above.
		gridCalc.setTotalLoss(gridCalc.getTranIronLoss() + gridCalc.getTranCoppLoss() + gridCalc.getTotalLoss());

		for (int i = 0; i < calcOtherLossResults.size(); ++i)
		{
			FlowOtherLossResult otherLoss = (FlowOtherLossResult)calcOtherLossResults.get(i);
			// Stamps the context fields and, for code 20108 entries only, scales loss and reactive
			// amount to the day before the sums below read them.
			fillOtherLossResult(otherLoss);

			// Entries with code 20108 count as capacitor loss and every other entry counts as
			// reactor loss. All entries also go into otherLoss and totalLoss.
			if (otherLoss.getCompTypeCode().equals("20108")) {
				gridCalc.setCapacitorLoss(UUIDUtil.round(Double.valueOf(otherLoss.getLoss() + gridCalc.getCapacitorLoss())));
			}
			else
			{
				gridCalc.setReactorLoss(UUIDUtil.round(Double.valueOf(otherLoss.getLoss() + gridCalc.getReactorLoss())));
			}
			gridCalc.setOtherLoss(otherLoss.getLoss() + gridCalc.getOtherLoss());
			gridCalc.setTotalLoss(otherLoss.getLoss() + gridCalc.getTotalLoss());
		}

		// Rates are percentages of the day's active power and are left unset when that power is
		// zero or negative. For example, a line loss of 5 over 200 gives 2.5.
		if (gridCalc.getActivePower() > 0.0D) {
			gridCalc.setLineLossRate(UUIDUtil.round(Double.valueOf(gridCalc.getLineLoss() / gridCalc.getActivePower() * 100.0D)));

			gridCalc.setTranCoppLossRate(UUIDUtil.round(Double.valueOf(gridCalc.getTranCoppLoss() / gridCalc.getActivePower() * 100.0D)));

			gridCalc.setTranIronLossRate(UUIDUtil.round(Double.valueOf(gridCalc.getTranIronLoss() / gridCalc.getActivePower() * 100.0D)));

			gridCalc.setOtherLossRate(UUIDUtil.round(Double.valueOf(gridCalc.getOtherLoss() / gridCalc.getActivePower() * 100.0D)));

			gridCalc.setTotalLossRate(UUIDUtil.round(Double.valueOf(gridCalc.getTotalLoss() / gridCalc.getActivePower() * 100.0D)));
		}

		// Shares are percentages of the total loss, computed after totalLoss has been rounded. For
		// example, a line loss of 3 in a total of 12 gives 25. Every share is skipped when
		// totalLoss is not positive.
		if (gridCalc.getTotalLoss() > 0.0D)
		{
			gridCalc.setTotalLoss(UUIDUtil.round(Double.valueOf(gridCalc.getTotalLoss())));

			gridCalc.setLineLossPercent(UUIDUtil.round(Double.valueOf(gridCalc.getLineLoss() / gridCalc.getTotalLoss() * 100.0D)));

			gridCalc.setTranCoppLossPercent(UUIDUtil.round(Double.valueOf(gridCalc.getTranCoppLoss() / gridCalc.getTotalLoss() * 100.0D)));

			gridCalc.setTranIronLossPercent(UUIDUtil.round(Double.valueOf(gridCalc.getTranIronLoss() / gridCalc.getTotalLoss() * 100.0D)));

			gridCalc.setCapacitorBankLossPercent(UUIDUtil.round(Double.valueOf(gridCalc.getCapacitorLoss() / gridCalc.getTotalLoss() * 100.0D)));

			gridCalc.setOtherLossPercent(UUIDUtil.round(Double.valueOf(gridCalc.getOtherLoss() / gridCalc.getTotalLoss() * 100.0D)));
		}

		System.out.println("计算结果总表数据(含修正)：");
		System.out.println("1.month:" + gridCalc.getMonth());
		System.out.println("2.dataTime:" + gridCalc.getDataTime());
		System.out.println("3.voltName:" + gridCalc.getVoltName());
		System.out.println("4.activePower:" + gridCalc.getActivePower());
		System.out.println("5.reactivePower:" + gridCalc.getReactivePower());
		System.out.println("6.lineLoss:" + gridCalc.getLineLoss());
		System.out.println("7.tranIronLoss:" + gridCalc.getTranIronLoss());
		System.out.println("8.tranCoppLoss:" + gridCalc.getTranCoppLoss());
		System.out.println("9.capacitorLoss:" + gridCalc.getCapacitorLoss());
		System.out.println("10.totalLoss:" + gridCalc.getTotalLoss());
		System.out.println("11.lineLossRate:" + gridCalc.getLineLossRate());
		System.out.println("11.otherLossRate:" + gridCalc.getOtherLossRate());
		System.out.println("12.tranIronLossRate:" + gridCalc.getTranIronLossRate());
		System.out.println("13.tranCoppLossRate:" + gridCalc.getTranCoppLossRate());
		System.out.println("14.totalLossRate:" + gridCalc.getTotalLossRate());
		System.out.println("15.lineLossPercent:" + gridCalc.getLineLossPercent());
		System.out.println("16.tranIronLossPercent:" + gridCalc.getTranIronLossPercent());
		System.out.println("17.tranCoppLossPercent:" + gridCalc.getTranCoppLossPercent());
		System.out.println("18.capacitorBankLossPercent:" + gridCalc.getCapacitorBankLossPercent());
		System.out.println("19.otherLossPercent:" + gridCalc.getOtherLossPercent());

		// writeResultFile reads these back by position: 0 lines, 1 transformer map, 2 summary, 3
		// other losses. Reordering them breaks its casts.
		results.add(this.lineResults);
		results.add(this.transResults);
		results.add(gridCalc);
		results.add(calcOtherLossResults);

		// Writing the file is opt-in. Any failure inside it is printed, and calculate still
		// returns the results.
		if (isFileResult == 1) {
			writeResultFile(results, fileResultPath);
		}

		return results;
	}

	/**
	 * Writes the four result groups as tagged sections. Each section has an opening tag, an "@"
	 * row of field names, a "//" row of Chinese labels, a "$" row of units, one "#" row per record
	 * and a closing tag. Values are tab-joined and lines end with CR LF. filePath must be
	 * non-null; an empty path only logs and returns.
	 */
	private static void writeResultFile(List results, String filePath) {
		String blank = "\t";
		String huanghang = "\r\n";

		if ("".equals(filePath))
		{
			System.out.println("结果文件路径为空，不生成结果文件！");
			return;
		}
		// The directory is everything up to and including the last path separator, and ".txt" is
		// appended to the path to name the file.
		File dir = new File(filePath.substring(0, Math.max(filePath.lastIndexOf("\\"), filePath.lastIndexOf("/")) + 1));
		String file = filePath + ".txt";
		System.out.println(file);
		File fileResult = new File(file);
		// The directories and the empty file are created only when the parent directory is
		// missing. Creation errors are printed, and the FileWriter below still tries to open the
		// file.
		if (!dir.exists()) {
			try {
				dir.mkdirs();
				fileResult.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// These casts rely on the order set in calculate; a list built in another order fails with
		// ClassCastException.
		List gridCalcResultLines = (List)results.get(0);
		Map branchTransformer = (Map)results.get(1);
		TelveRexResultWholeLossDayCalc falcResultCalc = (TelveRexResultWholeLossDayCalc)results.get(2);
		List otherLossResults = (List)results.get(3);

		FileWriter fileresult = null;
		try
		{
			fileresult = new FileWriter(file);

			fileresult.write("<LossCalResultLine>" + huanghang);
			fileresult.write("@AclineSegName\tAclineSegID\tHeadNodeVolt\tEndNodeVolt\tHeadNodeName\tEndNodeName\tHeadTermActi\tHeadTermReac\tEndTermActi\tEndTermReac\tActiPoweSupp\tReacPoweSupp\tActiLoss\tLossRate\tLoadRate\tSubName\tCurrent\tLength" + huanghang);
			fileresult.write("//线段名称\t线段id\t首节点电压\t末节点电压\t首节点名称\t末节点名称\t首端有功\t首端无功\t末端有功\t末端无功\t供电有功\t供电无功\t有功损耗\t线损率\t负载率\t厂站名称\t电流\t长度" + huanghang);
			fileresult.write("$-\t-\tkV\tkV\t-\t-\tMW\tMVar\tMW\tMVar\tMW\tMVar\tMW\t%\t%\t-\tA\tkm" + huanghang);

			// Each section's rows are concatenated into one string and written with a single call.
			String outString = "";
			for (int i = 0; i < gridCalcResultLines.size(); ++i)
			{
				TelveRexResultLine calResultLine = (TelveRexResultLine)gridCalcResultLines.get(i);
				outString = outString + "#" + calResultLine.getAclineSegName() + blank + calResultLine.getAclineSegID() + blank + calResultLine.getHeadNodeVolt() + blank + calResultLine.getEndNodeVolt() + blank + calResultLine.getHeadNodeName() + blank + calResultLine.getEndNodeName() + blank + UUIDUtil.format(Double.valueOf(calResultLine.getHeadTermActi())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getHeadTermReac())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getEndTermActi())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getEndTermReac())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getActiPoweSupp())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getReacPoweSupp())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getActiLoss())) + blank + UUIDUtil.format(Double.valueOf(calResultLine.getLossRate())) + blank + calResultLine.getLoadRate() + blank + calResultLine.getSubName() + blank + calResultLine.getCurrent() + blank + calResultLine.getLength() + huanghang;
			}

			fileresult.write(outString);
			fileresult.write("</LossCalResultLine>" + huanghang);

			fileresult.write("<LossCalResultTrans>" + huanghang);
			fileresult.write("@TransName\tTransId\tVoltage\tType\tActiCoppLoss\tActiIronLoss\tActiLossRate\tActiCoppLossRate\tActiIronLossRate\tHighSideActi\tHighSideReac\tMiddSideActi\tMiddSideReac\tLowSideActi\tLowSideReac\tActiPoweSupp\tReacPoweSupp" + huanghang);
			fileresult.write("//变压器名称\t变压器id\t电压\t类型\t铜损\t铁损\t变损率\t铜损率\t铁损率\t高压侧有功\t高压侧无功\t中压侧有功\t中压侧无功\t低压侧有功\t低压侧无功\t供电量有功\t供电量无功" + huanghang);
			fileresult.write("$-\t-\tkV\t-\tMW\tMW\t%\t%\t%\tMW\tMVar\tMW\tMVar\tMW\tMVar\tMW\tMVar" + huanghang);

			outString = "";
			// Rows come from the map's values, so their order follows HashMap iteration rather
			// than the order the branches arrived.
			for (Iterator iter = branchTransformer.values().iterator(); iter.hasNext(); )
			{
				TelveRexResultTrans transResult = (TelveRexResultTrans)iter.next();
				outString = outString + "#" + transResult.getTransName() + blank + transResult.getTransId() + blank + transResult.getVoltage() + blank + transResult.getType() + blank + UUIDUtil.format(Double.valueOf(transResult.getActiCoppLoss())) + blank + UUIDUtil.format(Double.valueOf(transResult.getActiIronLoss())) + blank + UUIDUtil.format(Double.valueOf(transResult.getActiLossRate())) + blank + UUIDUtil.format(Double.valueOf(transResult.getActiCoppLossRate())) + blank + UUIDUtil.format(Double.valueOf(transResult.getActiIronLossRate())) + blank + UUIDUtil.format(Double.valueOf(transResult.getHighSideActi())) + blank + UUIDUtil.format(Double.valueOf(transResult.getHighSideReac())) + blank + UUIDUtil.format(Double.valueOf(transResult.getMiddSideActi())) + blank + UUIDUtil.format(Double.valueOf(transResult.getMiddSideReac())) + blank + UUIDUtil.format(Double.valueOf(transResult.getLowSideActi())) + blank + UUIDUtil.format(Double.valueOf(transResult.getLowSideReac())) + blank + UUIDUtil.format(Double.valueOf(transResult.getActiPoweSupp())) + blank + UUIDUtil.format(Double.valueOf(transResult.getReacPoweSupp())) + huanghang;
			}

			fileresult.write(outString);
			fileresult.write("</LossCalResultTrans>" + huanghang);

			fileresult.write("<LossOtherLossResult>" + huanghang);
			fileresult.write("@DeptName\tDevId\tPartIndex\tCompTypeCode\tCompTypeName\tVoltage\tLoss\tTermReac" + huanghang);
			fileresult.write("//设备名称\t设备id\t分片编号\t类型代码\t类型名称\t电压\t损耗\t无功补偿量" + huanghang);
			fileresult.write("$-\t-\t-\t-\t-\tkV\tMW\tMVar" + huanghang);

			outString = "";
			// In this section, loss and reactive amount are passed through UUIDUtil.round, whereas
			// the other sections use UUIDUtil.format.
			for (int i = 0; i < otherLossResults.size(); ++i)
			{
				FlowOtherLossResult reactorBankResult = (FlowOtherLossResult)otherLossResults.get(i);
				outString = outString + "#" + reactorBankResult.getDevName() + blank + reactorBankResult.getDevId() + blank + reactorBankResult.getPartIndex() + blank + reactorBankResult.getCompTypeCode() + blank + reactorBankResult.getCompTypeName() + blank + reactorBankResult.getVoltage() + blank + UUIDUtil.round(Float.valueOf(reactorBankResult.getLoss())) + blank + UUIDUtil.round(Float.valueOf(reactorBankResult.getTermReac())) + huanghang;
			}

			fileresult.write(outString);
			fileresult.write("</LossOtherLossResult>" + huanghang);

			fileresult.write("<LossWholeDayResultCalc>" + huanghang);
			fileresult.write("@DataTime\tVoltName\tActivePower\tReactivePower\tLineLoss\tTranIronLoss\tTranCoppLoss\tCapacitorLoss\tTotalLoss\tLineLossRate\tOtherLossRate\tTranIronLossRate\tTranCoppLossRate\tTotalLossRate\tLineLossPercent\tTranIronLossPercent\tTranCoppLossPercent\tCapacitorBankLossPercent\tOtherLossPercent" + huanghang);
			fileresult.write("//数据时间\t电压等级\t有功电量\t无功电量\t线路损耗\t铁损\t铜损\t电容器损耗\t总损耗\t线损率\t其他损耗率\t铁损率\t铜损率\t总损耗率\t线损占比\t铁损占比\t铜损占比\t电容器损耗占比\t其他损耗占比" + huanghang);
			fileresult.write("$-\t-\tMW\tMVar\tMW\tMVar\tMW\tMVar\tMW\t%\t%\t%\t%\t%\t-\t-\t-\t-\t-" + huanghang);

			outString = "";
			outString = outString + "#" + falcResultCalc.getDataTime() + blank + falcResultCalc.getVoltName() + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getActivePower())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getReactivePower())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getLineLoss())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranIronLoss())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranCoppLoss())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getCapacitorLoss())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTotalLoss())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getLineLossRate())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getOtherLossRate())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranIronLossRate())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranCoppLossRate())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTotalLossRate())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getLineLossPercent())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranIronLossPercent())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getTranCoppLossPercent())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getCapacitorBankLossPercent())) + blank + UUIDUtil.format(Double.valueOf(falcResultCalc.getOtherLossPercent())) + huanghang;

			fileresult.write(outString);
			fileresult.write("</LossWholeDayResultCalc>" + huanghang);

			// Closing again in finally is harmless, because closing an already closed Writer has
			// no effect. The finally block also covers the case where a write throws before this
			// close.
			fileresult.flush();
			fileresult.close();
			System.out.println("计算结果保存成功！");
		} catch (IOException e) {
			// IO errors are printed, not rethrown, so the caller cannot tell whether the file was
			// written.
			e.printStackTrace();
		} finally {
			if (fileresult != null) {
				try {
					fileresult.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stamps the instance context onto an other-loss entry and mutates it in place. For code 20108
	 * only, loss and reactive amount become value / dayCount * 24 rounded to float, so 2 with
	 * dayCount 8 gives 6. Entries with other codes keep their values.
	 */
	private void fillOtherLossResult(FlowOtherLossResult otherLoss)
	{
		otherLoss.setYearMonth(this.yearMonth);
		otherLoss.setDataTime(this.dataTime);
		otherLoss.setDeptCode(this.deptCode);
		otherLoss.setDeptName(this.deptName);
		otherLoss.setCalcPeriod(this.calcPeriod);

		// Calling equals on the constant first means a null type code just skips the scaling
		// instead of throwing.
		if ("20108".equals(otherLoss.getCompTypeCode())) {
			otherLoss.setLoss(UUIDUtil.roundToFloat(otherLoss.getLoss() / this.dayCount * 24.0D));
			otherLoss.setTermReac(UUIDUtil.roundToFloat(otherLoss.getTermReac() / this.dayCount * 24.0D));
		}

		System.out.println("其他的损耗结果数据(含修正)：");
		System.out.println("1.Devname:" + otherLoss.getDevName());
		System.out.println("2.DevID:" + otherLoss.getDevId());
		System.out.println("3.SUBSTATION_ID:" + otherLoss.getSubId());
		System.out.println("4.VoltageLevel:" + otherLoss.getVoltage());
		System.out.println("5.Type:" + otherLoss.getCompTypeCode());
		System.out.println("6.TypeName:" + otherLoss.getCompTypeName());
		System.out.println("7.time:" + otherLoss.getCalcPeriod());
		System.out.println("8.Loss:" + otherLoss.getLoss());
		System.out.println("9.TermReac:" + otherLoss.getTermReac());
	}

	/**
	 * Copies month, data time and department onto the summary. It reads the instance fields, so it
	 * gives meaningful values only after calculate has assigned them.
	 */
	private void fillCalcCommonFields(TelveRexResultWholeLossDayCalc gridCalc)
	{
		gridCalc.setMonth(this.yearMonth);
		gridCalc.setDataTime(this.dataTime);
		gridCalc.setDeptCode(this.deptCode);
		gridCalc.setDeptName(this.deptName);
	}

	/**
	 * Folds the branch records into one record per transformer id in transResults, then walks
	 * every stored record. That second pass sums iron loss and, for code 20202 records, derives
	 * supply, load rate and loss rates from the side values. The first branch for an id sets
	 * identity, total, copper and iron loss. Later branches add copper loss to the total and
	 * copper sums and fill one side.
	 */
	private double aggregateTransLoss(List branchTransformers, String resultDate)
	{
		for (int i = 0; i < branchTransformers.size(); ++i)
		{
			TelveRexBranchTrans branchTransformer = (TelveRexBranchTrans)branchTransformers.get(i);

			// For an id seen before, only copper losses accumulate, so iron loss, rated capacity
			// and identity come from the first branch alone. No type check happens here, and a
			// branch whose name has none of the markers changes no side.
			if (this.transResults.containsKey(branchTransformer.getTransId())) {
				TelveRexResultTrans telveRexResultTrans = (TelveRexResultTrans)this.transResults.get(branchTransformer.getTransId());
				telveRexResultTrans.setTotActiLoss(telveRexResultTrans.getTotActiLoss() + branchTransformer.getCuLossp().doubleValue());

				telveRexResultTrans.setTotReacLoss(telveRexResultTrans.getTotReacLoss() + branchTransformer.getCuLossq().doubleValue());

				telveRexResultTrans.setActiCoppLoss(telveRexResultTrans.getActiCoppLoss() + branchTransformer.getCuLossp().doubleValue());

				telveRexResultTrans.setReacCoppLoss(telveRexResultTrans.getReacCoppLoss() + branchTransformer.getCuLossq().doubleValue());

				// The name marker picks the side: "@2" is high, "@3" middle, "@4" low, tested in
				// that order. Head-end values are used when the head node is present and is not
				// the text "null"; otherwise the tail-end values are used.
				if (branchTransformer.getTransName().contains("@2")) {
					if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
					{
						telveRexResultTrans.setHighSideActi(branchTransformer.getP());
						telveRexResultTrans.setHighSideReac(branchTransformer.getQ());
					} else {
						telveRexResultTrans.setHighSideActi(branchTransformer.getP1());
						telveRexResultTrans.setHighSideReac(branchTransformer.getQ1());
					}

					// The transformer's voltage comes from its "@2" branch.
					telveRexResultTrans.setVoltage(branchTransformer.getVol());
				} else if (branchTransformer.getTransName().contains("@3")) {
					if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
					{
						telveRexResultTrans.setMiddSideActi(branchTransformer.getP());
						telveRexResultTrans.setMiddSideReac(branchTransformer.getQ());
					} else {
						telveRexResultTrans.setMiddSideActi(branchTransformer.getP1());
						telveRexResultTrans.setMiddSideReac(branchTransformer.getQ1());
					}

				} else if (branchTransformer.getTransName().contains("@4")) {
					if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
					{
						telveRexResultTrans.setLowSideActi(branchTransformer.getP());
						telveRexResultTrans.setLowSideReac(branchTransformer.getQ());
					} else {
						telveRexResultTrans.setLowSideActi(branchTransformer.getP1());
						telveRexResultTrans.setLowSideReac(branchTransformer.getQ1());
					}

				}

			}
			else
			{
				TelveRexResultTrans telveRexResultTrans = new TelveRexResultTrans();
				telveRexResultTrans.setId(branchTransformer.getTransId());
				telveRexResultTrans.setMonth(this.yearMonth);
				telveRexResultTrans.setDataTime(this.dataTime);
				telveRexResultTrans.setCalcTime(resultDate);

				telveRexResultTrans.setDeptCode(this.deptCode);
				telveRexResultTrans.setDeptName(this.deptName);
				telveRexResultTrans.setSubID(branchTransformer.getSubId());
				telveRexResultTrans.setSubName(branchTransformer.getSubName());
				telveRexResultTrans.setPartIndex(branchTransformer.getArea());
				telveRexResultTrans.setCalcPeriod(this.calcPeriod);

				telveRexResultTrans.setTransId(branchTransformer.getTransId());

				// Rated capacity is taken from this first branch only and feeds the load-rate
				// formula in the second pass.
				telveRexResultTrans.setRatedSn(branchTransformer.getBasePowerSupply());

				// The stored name is the part before the first "@", so "T1@2" becomes "T1". A
				// non-empty name without "@" makes substring throw
				// StringIndexOutOfBoundsException.
				if (!branchTransformer.getTransName().equals("")) {
					telveRexResultTrans.setTransName(branchTransformer.getTransName().substring(0, branchTransformer.getTransName().indexOf("@")));
				}

				// Total active loss starts from the corrected pLoss (copper plus no-load loss),
				// while later branches add only copper loss.
				telveRexResultTrans.setTotActiLoss(branchTransformer.getPLoss());
				telveRexResultTrans.setActiCoppLoss(branchTransformer.getCuLossp().doubleValue());

				telveRexResultTrans.setReacCoppLoss(branchTransformer.getCuLossq().doubleValue());

				telveRexResultTrans.setActiIronLoss(branchTransformer.getUnLoadLost().doubleValue());

				telveRexResultTrans.setType(branchTransformer.getType());
				telveRexResultTrans.setIsOverLoad(branchTransformer.getOverLoad());

				// A code 20201 record is complete from this single branch. Head values are the
				// high side, tail values the low side, and the rates are computed now, to 7
				// places.
				if (branchTransformer.getType().equals("20201")) {
					telveRexResultTrans.setHighSideActi(branchTransformer.getP());
					telveRexResultTrans.setHighSideReac(branchTransformer.getQ());

					telveRexResultTrans.setLowSideActi(branchTransformer.getP1());
					telveRexResultTrans.setLowSideReac(branchTransformer.getQ1());

					// The end with the larger active value is the supply, and on a tie the tail
					// end wins.
					if (branchTransformer.getP() > branchTransformer.getP1()) {
						telveRexResultTrans.setActiPoweSupp(branchTransformer.getP());
						telveRexResultTrans.setReacPoweSupp(branchTransformer.getQ());
					} else {
						telveRexResultTrans.setActiPoweSupp(branchTransformer.getP1());
						telveRexResultTrans.setReacPoweSupp(branchTransformer.getQ1());
					}

					telveRexResultTrans.setLoadRate(branchTransformer.getLoadRate());
					telveRexResultTrans.setVoltage(branchTransformer.getVol());
					// Each rate divides by the chosen supply. For example, a copper loss of 0.5
					// over a supply of 100 gives 0.5.
					telveRexResultTrans.setActiCoppLossRate(CalcUtil.roundTo(branchTransformer.getCuLossp().doubleValue() * 100.0D / telveRexResultTrans.getActiPoweSupp(), 7));

					telveRexResultTrans.setReacCoppLossRate(CalcUtil.roundTo(branchTransformer.getCuLossq().doubleValue() * 100.0D / telveRexResultTrans.getReacPoweSupp(), 7));

					telveRexResultTrans.setActiIronLossRate(CalcUtil.roundTo(branchTransformer.getUnLoadLost().doubleValue() * 100.0D / telveRexResultTrans.getActiPoweSupp(), 7));
					telveRexResultTrans.setReacIronLossRate(0.0D);

					// The total active rate is the iron rate plus the copper rate; the reactive
					// iron rate is fixed at 0.
					telveRexResultTrans.setActiLossRate(telveRexResultTrans.getActiIronLossRate() + telveRexResultTrans.getActiCoppLossRate());

					telveRexResultTrans.setReacLossRate(telveRexResultTrans.getReacCoppLossRate() + telveRexResultTrans.getReacIronLossRate());
				}
				else if (branchTransformer.getType().equals("20202")) {
					// For a code 20202 record only the side values are set here. Supply and rates
					// wait for the second pass, once every side of the transformer has arrived.
					if (branchTransformer.getTransName().contains("@2")) {
						if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
						{
							telveRexResultTrans.setHighSideActi(branchTransformer.getP());
							telveRexResultTrans.setHighSideReac(branchTransformer.getQ());
						} else {
							telveRexResultTrans.setHighSideActi(branchTransformer.getP1());
							telveRexResultTrans.setHighSideReac(branchTransformer.getQ1());
						}

						telveRexResultTrans.setVoltage(branchTransformer.getVol());
					} else if (branchTransformer.getTransName().contains("@3")) {
						if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
						{
							telveRexResultTrans.setMiddSideActi(branchTransformer.getP());
							telveRexResultTrans.setMiddSideReac(branchTransformer.getQ());
						} else {
							telveRexResultTrans.setMiddSideActi(branchTransformer.getP1());
							telveRexResultTrans.setMiddSideReac(branchTransformer.getQ1());
						}

					} else if (branchTransformer.getTransName().contains("@4")) {
						if ((branchTransformer.getHeadNode() != null) && (!branchTransformer.getHeadNode().equals("null")))
						{
							telveRexResultTrans.setLowSideActi(branchTransformer.getP());
							telveRexResultTrans.setLowSideReac(branchTransformer.getQ());
						} else {
							telveRexResultTrans.setLowSideActi(branchTransformer.getP1());
							telveRexResultTrans.setLowSideReac(branchTransformer.getQ1());
						}

					}

				}

				// Keyed by the branch transformer id, the same key the containsKey check above
				// uses.
				this.transResults.put(telveRexResultTrans.getId(), telveRexResultTrans);
			}
		}

		// Second pass over every record in the map, including records left by earlier calculate
		// calls on this instance.
		double transIronLoss = 0.0D; int countTrans = 0;

		for (Iterator iter = this.transResults.keySet().iterator(); iter.hasNext(); )
		{
			String key = (String)iter.next();
			TelveRexResultTrans telveRexResultTrans = (TelveRexResultTrans)this.transResults.get(key);

			// Iron loss is rounded to 8 places per record before it is summed.
			transIronLoss += CalcUtil.roundTo(telveRexResultTrans.getActiIronLoss(), 8);
			System.out.println("=============================第" + countTrans + "个变压器==========================");
			++countTrans;
			// Only code 20202 records are recomputed; code 20201 rates stay as the first pass set
			// them.
			if (telveRexResultTrans.getType().equals("20202")) {
				double highSideActi = telveRexResultTrans.getHighSideActi();
				double middSideActi = telveRexResultTrans.getMiddSideActi();
				double lowSideActi = telveRexResultTrans.getLowSideActi();

				// the side with the largest absolute active power is taken as the supply side
				double maxValue = 0.0D;
				String type = "";
				// Strict comparisons mean middle beats high on a tie, and low must be strictly
				// larger to win. The signed value is kept, so high -120, middle 80, low 30 gives a
				// supply of -120.
				if (Math.abs(highSideActi) > Math.abs(middSideActi)) {
					maxValue = highSideActi;
					type = "a1";
				} else {
					maxValue = middSideActi;
					type = "a2";
				}
				if (Math.abs(lowSideActi) > Math.abs(maxValue)) {
					maxValue = lowSideActi;
					type = "a3";
				}

				if ("a1".equals(type)) {
					telveRexResultTrans.setActiPoweSupp(highSideActi);
					telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getHighSideReac());
				} else if ("a2".equals(type)) {
					telveRexResultTrans.setActiPoweSupp(middSideActi);
					telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getMiddSideReac());
				} else if ("a3".equals(type)) {
					telveRexResultTrans.setActiPoweSupp(lowSideActi);
					telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getLowSideReac());
				}

				// The load rate is the day's supply minus total active loss, as a percentage of the
				// rated capacity (MVA, from the first branch) over 24 hours. For example,
				// (100 - 2) * 100 / (8.1667 * 24) = 50.
				telveRexResultTrans.setLoadRate(CalcUtil.roundTo((telveRexResultTrans.getActiPoweSupp() - telveRexResultTrans.getTotActiLoss()) * 100.0D / (telveRexResultTrans.getRatedSn() * 24.0D), 8));

				// Loss rates use the chosen supply and are rounded to 8 places. A zero supply
				// gives infinite or NaN rates, because the division is done in double.
				telveRexResultTrans.setActiCoppLossRate(CalcUtil.roundTo(telveRexResultTrans.getActiCoppLoss() * 100.0D / telveRexResultTrans.getActiPoweSupp(), 8));

				telveRexResultTrans.setActiIronLossRate(CalcUtil.roundTo(telveRexResultTrans.getActiIronLoss() * 100.0D / telveRexResultTrans.getActiPoweSupp(), 8));

				telveRexResultTrans.setReacCoppLossRate(CalcUtil.roundTo(telveRexResultTrans.getReacCoppLoss() * 100.0D / telveRexResultTrans.getReacPoweSupp(), 8));

				telveRexResultTrans.setReacIronLossRate(0.0D);

				// As in the first pass, the total active rate is copper plus iron, and the
				// reactive total adds a fixed iron rate of 0.
				telveRexResultTrans.setActiLossRate(telveRexResultTrans.getActiCoppLossRate() + telveRexResultTrans.getActiIronLossRate());

				telveRexResultTrans.setReacLossRate(telveRexResultTrans.getReacCoppLossRate() + telveRexResultTrans.getReacIronLossRate());
			}
			System.out.println("变压器某月份的损耗结果数据(含修正)：");
			System.out.println("1.Devname:" + telveRexResultTrans.getTransName());
			System.out.println("2.DevID:" + telveRexResultTrans.getTransId());
			System.out.println("3.SUBSTATION_ID:" + telveRexResultTrans.getSubID());
			System.out.println("4.VoltageLevel:" + telveRexResultTrans.getVoltage());
			System.out.println("5.Type:" + telveRexResultTrans.getType());

			System.out.println("6.DeptCode:" + telveRexResultTrans.getDeptCode());
			System.out.println("7.MWH:" + telveRexResultTrans.getActiPoweSupp());
			System.out.println("8.MVARH:" + telveRexResultTrans.getReacPoweSupp());
			System.out.println("9.CU_MWH:" + telveRexResultTrans.getActiCoppLoss());
			System.out.println("10.FE_MWH:" + telveRexResultTrans.getActiIronLoss());
			System.out.println("11.LOSS_RATE:" + telveRexResultTrans.getActiLossRate());
			System.out.println("12.CU_RATE:" + telveRexResultTrans.getActiCoppLossRate());
			System.out.println("13.FE_RATE:" + telveRexResultTrans.getActiIronLossRate());
			System.out.println("14.HighSideActi:" + telveRexResultTrans.getHighSideActi());
			System.out.println("15.HighSideReac:" + telveRexResultTrans.getHighSideReac());
			System.out.println("16.MidSideActi:" + telveRexResultTrans.getMiddSideActi());
			System.out.println("17.MidSideReac:" + telveRexResultTrans.getMiddSideReac());
			System.out.println("18.LowSideActi:" + telveRexResultTrans.getLowSideActi());
			System.out.println("19.LowSideReac:" + telveRexResultTrans.getLowSideReac());
			System.out.println("20.ActiPoweSupp:" + telveRexResultTrans.getActiPoweSupp());
			System.out.println("21.ReacPoweSupp:" + telveRexResultTrans.getReacPoweSupp());
			System.out.println("22.LoadRate:" + telveRexResultTrans.getLoadRate());
		}

		// The sum covers every record in transResults, not just those touched in this call.
		return transIronLoss;
	}

	/**
	 * Returns the largest of three values using two comparisons. On a tie between a and b the
	 * result is b, and c wins only when strictly larger; for example, (3, 7, 5) gives 7.
	 */
	private static double maxOfThree(double a, double b, double c)
	{
		double max = a > b ? a : b;
		return c > max ? c : max;
	}

	/**
	 * Picks the side with the largest absolute active value, copies that side's active and
	 * reactive values into the supply fields and returns the signed active value. For example,
	 * high 40, middle -90, low 10 selects middle and returns -90. Ties resolve as in
	 * aggregateTransLoss, and when all three sides are zero, middle is chosen.
	 */
	private static double computeTransSupply(TelveRexResultTrans telveRexResultTrans)
	{
		double highSideActi = telveRexResultTrans.getHighSideActi();
		double middSideActi = telveRexResultTrans.getMiddSideActi();
		double lowSideActi = telveRexResultTrans.getLowSideActi();

		double maxValue = 0.0D;
		String type = "";
		if (Math.abs(highSideActi) > Math.abs(middSideActi)) {
			maxValue = highSideActi;
			type = "a1";
		} else {
			maxValue = middSideActi;
			type = "a2";
		}

		if (Math.abs(lowSideActi) > Math.abs(maxValue)) {
			maxValue = lowSideActi;
			type = "a3";
		}

		if ("a1".equals(type)) {
			telveRexResultTrans.setActiPoweSupp(highSideActi);
			telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getHighSideReac());
		} else if ("a2".equals(type)) {
			telveRexResultTrans.setActiPoweSupp(middSideActi);
			telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getMiddSideReac());
		} else if ("a3".equals(type)) {
			telveRexResultTrans.setActiPoweSupp(lowSideActi);
			telveRexResultTrans.setReacPoweSupp(telveRexResultTrans.getLowSideReac());
		}

		return maxValue;
	}

	/**
	 * Builds one branch record from a flow transformer result using the dayCount field. Begin and
	 * end flows and copper loss are value / dayCount * 24 rounded to 8 places, pLoss is corrected
	 * by correctNoLoadLoss, and the no-load loss is the flow value times 24. The load rate is
	 * rounded without any division.
	 */
	private TelveRexBranchTrans buildBranchTrans(FlowTransFormerResult transResult)
	{
		System.out.println("变压器支路分析，transName:" + transResult.getName());

		double p = CalcUtil.roundTo(transResult.getFlowBeginMW() / this.dayCount * 24.0D, 8);

		double q = CalcUtil.roundTo(transResult.getFlowBeginMVAr() / this.dayCount * 24.0D, 8);

		double p1 = CalcUtil.roundTo(transResult.getFlowEndMW() / this.dayCount * 24.0D, 8);

		double q1 = CalcUtil.roundTo(transResult.getFlowEndMVAr() / this.dayCount * 24.0D, 8);

		double flowLoss = CalcUtil.roundTo(transResult.getFlowLossMW() / this.dayCount * 24.0D, 8);

		double noLoadP = UUIDUtil.round(Double.valueOf(transResult.getFlowTeLossMW() * 24.0D));

		double flowTeLossMW = transResult.getFlowTeLossMW();

		double runHours = 24.0D;
		double correctedLoss = correctNoLoadLoss(flowLoss, flowTeLossMW, 24.0D);
		double pLoss = UUIDUtil.round(Double.valueOf(correctedLoss));

		double qLoss = UUIDUtil.round(Double.valueOf(transResult.getFlowLossMVAr() / this.dayCount * 24.0D));

		double loadRate = UUIDUtil.round(Float.valueOf(transResult.getFlowLoadRate()));

		// Rated capacity here gets the same per-day scaling as the flows. For example, 2 with
		// dayCount 48 gives 1.
		double basePowerSupply = UUIDUtil.round(Double.valueOf(transResult.getBasePowerSupply() / this.dayCount * 24.0D));

		TelveRexBranchTrans telveRexBranchTrans = new TelveRexBranchTrans();
		telveRexBranchTrans.setTransId(transResult.getID());
		telveRexBranchTrans.setTransName(transResult.getName());
		telveRexBranchTrans.setArea(transResult.getArea());
		telveRexBranchTrans.setType(transResult.getType());
		telveRexBranchTrans.setVol((double) transResult.getVoltage());
		telveRexBranchTrans.setSubId(transResult.getStation());
		telveRexBranchTrans.setSubName(transResult.getStationName());
		telveRexBranchTrans.setHeadNode(transResult.getNodeBegin());

		telveRexBranchTrans.setEndNode(transResult.getNodeEnd());
		telveRexBranchTrans.setP(p);
		telveRexBranchTrans.setQ(q);
		telveRexBranchTrans.setP1(p1);
		telveRexBranchTrans.setQ1(q1);
		telveRexBranchTrans.setPLoss(pLoss);
		telveRexBranchTrans.setQLoss(qLoss);
		telveRexBranchTrans.setCuLossp(flowLoss);
		telveRexBranchTrans.setCuLossq(qLoss);
		telveRexBranchTrans.setUnLoadLost(noLoadP);
		telveRexBranchTrans.setLoadRate(loadRate);
		telveRexBranchTrans.setBasePowerSupply(basePowerSupply);
		return telveRexBranchTrans;
	}

	/**
	 * Builds one line record from a flow line result, stamped with the context and the given
	 * timestamp. Supply is the end with the larger active value, with ties going to the end side,
	 * and each rate divides by that supply.
	 */
	private TelveRexResultLine buildLineResult(FlowLineResult lineResult, String resultDate)
	{
		TelveRexResultLine telveRexResultLine = new TelveRexResultLine();
		telveRexResultLine.setId(lineResult.getID());
		telveRexResultLine.setMonth(this.yearMonth);
		telveRexResultLine.setDateTime(this.dataTime);
		telveRexResultLine.setCalcTime(resultDate);
		telveRexResultLine.setDeptCode(this.deptCode);
		telveRexResultLine.setDeptName(this.deptName);
		telveRexResultLine.setPartIndex(lineResult.getArea());
		telveRexResultLine.setCalcPeriod(this.calcPeriod);

		telveRexResultLine.setAclineSegID(lineResult.getID());
		telveRexResultLine.setAclineSegName(lineResult.getName());
		telveRexResultLine.setHeadNodeId(lineResult.getNodeBegin());

		telveRexResultLine.setEndNodeId(lineResult.getNodeEnd());
		telveRexResultLine.setHeadNodeName(lineResult.getNodeBeginName());
		telveRexResultLine.setEndNodeName(lineResult.getNodeEndName());

		telveRexResultLine.setHeadNodeVolt(UUIDUtil.round(Float.valueOf(lineResult.getVoltageBegin())));

		telveRexResultLine.setEndNodeVolt(UUIDUtil.round(Float.valueOf(lineResult.getVoltageEnd())));

		telveRexResultLine.setVoltage(lineResult.getVoltage());
		telveRexResultLine.setLength(lineResult.getLength());

		telveRexResultLine.setHeadTermActi(UUIDUtil.round(Double.valueOf(lineResult.getFlowBeginMW() / this.dayCount * 24.0D)));

		telveRexResultLine.setHeadTermReac(UUIDUtil.round(Double.valueOf(lineResult.getFlowBeginMVAr() / this.dayCount * 24.0D)));

		telveRexResultLine.setEndTermActi(UUIDUtil.round(Double.valueOf(lineResult.getFlowEndMW() / this.dayCount * 24.0D)));

		telveRexResultLine.setEndTermReac(UUIDUtil.round(Double.valueOf(lineResult.getFlowEndMVAr() / this.dayCount * 24.0D)));

		if (telveRexResultLine.getHeadTermActi() > telveRexResultLine.getEndTermActi()) {
			telveRexResultLine.setActiPoweSupp(telveRexResultLine.getHeadTermActi());
			telveRexResultLine.setReacPoweSupp(telveRexResultLine.getHeadTermReac());
		} else {
			telveRexResultLine.setActiPoweSupp(telveRexResultLine.getEndTermActi());
			telveRexResultLine.setReacPoweSupp(telveRexResultLine.getEndTermReac());
		}

		if (lineResult.getType().equals("20148")) {
			telveRexResultLine.setActiLoss(UUIDUtil.round(Double.valueOf(lineResult.getFlowLossMW() / this.dayCount * 24.0D)));
			telveRexResultLine.setReacLoss(UUIDUtil.round(Double.valueOf(lineResult.getFlowLossMVAr() / this.dayCount * 24.0D)));
			telveRexResultLine.setLossRate(Double.valueOf(UUIDUtil.format(Double.valueOf(CalcUtil.roundTo4(telveRexResultLine.getActiLoss() * 100.0D / telveRexResultLine.getActiPoweSupp())))));

			telveRexResultLine.setSubID(lineResult.getStationBegin());
		} else if (lineResult.getType().equals("20107")) {
			// For code 20107, the loss is the raw flow loss corrected by correctSeriesCompLoss,
			// with no per-day scaling. When the device is not found, neither loss nor rate is set.
			telveRexResultLine.setSubID(lineResult.getStationBegin());
			Substation substation = new Substation(lineResult.getStationBegin());
			SeriesCompensator sc = (SeriesCompensator)findDevice(substation, lineResult.getID());
			if (sc != null)
			{
				double flowloss = lineResult.getFlowLossMW();
				double sqrtInorm = lineResult.getFlowCurrent();
				flowloss = correctSeriesCompLoss(flowloss, sqrtInorm, sc);
				telveRexResultLine.setActiLoss(flowloss);

				telveRexResultLine.setLossRate(CalcUtil.roundTo4(telveRexResultLine.getActiLoss() * 100.0D / telveRexResultLine.getActiPoweSupp()));
			}
		}

		// Current is rounded but not divided by dayCount, and the load rate compares that value
		// with the maximum load current.
		telveRexResultLine.setCurrent(UUIDUtil.round(Float.valueOf(lineResult.getFlowCurrent())).doubleValue());
		double loadRate = 0.0D;
		if (lineResult.getMaximumLoadCurrent() > 0.0F) {
			loadRate = telveRexResultLine.getCurrent() / lineResult.getMaximumLoadCurrent() * 100.0D;
		}
		telveRexResultLine.setLoadRate(UUIDUtil.round(Double.valueOf(loadRate)));
		telveRexResultLine.setLength(lineResult.getLength());
		telveRexResultLine.setSubName(lineResult.getStationBeginName());

		// Voltage drop here is value / dayCount * 24, rounded to 4 places.
		telveRexResultLine.setVoltDrop(CalcUtil.roundTo4(lineResult.getVoltageDrop() / this.dayCount * 24.0D));

		System.out.println("线路某月份的损耗结果数据(含修正)：");
		System.out.println("1.Devname:" + telveRexResultLine.getAclineSegName());
		System.out.println("2.DevID:" + telveRexResultLine.getAclineSegID());
		System.out.println("3.HeadNodeVolt:" + telveRexResultLine.getHeadNodeVolt());
		System.out.println("4.EndNodeVolt:" + telveRexResultLine.getEndNodeVolt());
		System.out.println("5.Type:" + lineResult.getType());
		System.out.println("6.NODEBEGIN:" + telveRexResultLine.getHeadNodeName());
		System.out.println("7.NODEEND:" + telveRexResultLine.getEndNodeName());
		System.out.println("8.HeadTermActi:" + telveRexResultLine.getHeadTermActi());
		System.out.println("9.HeadTermReac:" + telveRexResultLine.getHeadTermReac());
		System.out.println("10.EndTermActi:" + telveRexResultLine.getEndTermActi());
		System.out.println("11.EndTermReac:" + telveRexResultLine.getEndTermReac());
		System.out.println("12.ActiPoweSupp:" + telveRexResultLine.getActiPoweSupp());
		System.out.println("13.ReacPoweSupp:" + telveRexResultLine.getReacPoweSupp());
		System.out.println("14.SubName:" + telveRexResultLine.getSubName());
		System.out.println("15.LOSS_KWH:" + telveRexResultLine.getActiLoss());
		System.out.println("16.LOSS_RATE:" + telveRexResultLine.getLossRate());
		System.out.println("17.Current:" + telveRexResultLine.getCurrent());
		System.out.println("18.LoadRate:" + telveRexResultLine.getLoadRate());
		System.out.println("19.Len:" + telveRexResultLine.getLength());
		return telveRexResultLine;
	}

	/**
	 * Groups flow transformer results by id, keeping the encounter order within each group, then
	 * emits one result per id. Single entries pass through unchanged, and multi-entry groups go
	 * through mergeTransFormerSides. The output order follows HashMap key iteration.
	 */
	private List mergeTransFormerResults(List transFormerResults)
	{
		List mainTransformers = new ArrayList();

		Map groupResult = new HashMap();
		List transList = new ArrayList();

		for (int i = 0; i < transFormerResults.size(); ++i)
		{
			FlowTransFormerResult result = (FlowTransFormerResult)transFormerResults.get(i);
			String transId = ((FlowTransFormerResult)transFormerResults.get(i)).getID();
			if (!groupResult.containsKey(transId)) {
				List transSides = new ArrayList();
				// Inserting at index 0 of an empty list is the same as a plain add.
				transSides.add(0, result);
				groupResult.put(transId, transSides);
			} else {
				List transSides = (List)groupResult.get(transId);
				transSides.add(result);
			}

		}

		for (Iterator iter = groupResult.keySet().iterator(); iter.hasNext(); )
		{
			String key = (String)iter.next();
			List transList2 = (List)groupResult.get(key);
			if (((List)groupResult.get(key)).size() > 1) {
				mainTransformers.add(mergeTransFormerSides(transList2));
			}
			else
			{
				mainTransformers.add((FlowTransFormerResult)transList2.get(0));
			}
		}

		return mainTransformers;
	}

	/**
	 * Returns the side whose name ends in "2", with its flow loss replaced by the sum over all
	 * sides ending in "2"; the chosen object is mutated. Sides A@2 (loss 1.2) and A@3 (loss 0.4)
	 * return A@2 with 1.2. With several such sides the last one is returned. When none ends in
	 * "2", a fresh object with flow loss 0 comes back. An empty name makes substring throw.
	 */
	private static FlowTransFormerResult mergeTransFormerSides(List transSides)
	{
		FlowTransFormerResult resultTrans = new FlowTransFormerResult();
		float flowloss = 0.0F;
		for (int i = 0; i < transSides.size(); ++i)
		{
			String sidename = ((FlowTransFormerResult)transSides.get(i)).getName();
			if (sidename.substring(sidename.length() - 1).equals("2")) {
				resultTrans = (FlowTransFormerResult)transSides.get(i);
				flowloss += resultTrans.getFlowLossMW();
			}
		}

		resultTrans.setFlowLossMW(flowloss);
		return resultTrans;
	}

	/**
	 * Adds a full day of no-load loss to the flow loss: flowloss + noLoadP * 24, so 2.0 + 0.05 *
	 * 24 = 3.2. The hour count is fixed at 24 both in the arithmetic and in the log line.
	 */
	private static double correctNoLoadLoss(double flowloss, double noLoadP, double runHours)
	{
		System.out.println("变压器空载损耗修正，算法参数:");

		System.out.println("潮流变压器损：flowloss=" + flowloss + ";空载损耗：noLoadP=" + noLoadP + ";运行时间：runHours:" + 24.0D);
		flowloss += noLoadP * 24.0D;
		System.out.println("修正结果：" + flowloss);
		return flowloss;
	}

	/**
	 * Returns three slots for windings whose names end in "2", "3" and "4", each holding ratedMVA
	 * / R rounded to 4 places; for example, 180 / 0.5 = 360. A "4" winding fills its slot only
	 * when the map holds exactly three windings. Any slot without a matching winding stays 0, and
	 * a later winding with the same ending overwrites an earlier one.
	 */
	private static double[] computeWindingRatios(Map windingResults)
	{
		double[] windings = new double[3];

		for (Iterator iterator = windingResults.keySet().iterator(); iterator.hasNext(); )
		{
			String tw_key = (String)iterator.next();
			TransformerWinding tw = (TransformerWinding)windingResults.get(tw_key);
			String name = tw.getName();
			// Both operands are narrowed to float before dividing, and the quotient is rounded to
			// 4 places.
			double intTo10000 = CalcUtil.roundTo4(tw.getRatedMVA().floatValue() / tw.getR().floatValue());
			if (name.substring(name.length() - 1).equals("2")) {
				windings[0] = intTo10000;
			} else if (name.substring(name.length() - 1).equals("3")) {
				windings[1] = intTo10000;
			} else if (name.substring(name.length() - 1).equals("4")) {
				if (windingResults.size() == 3)
					windings[2] = intTo10000;
				else if (windingResults.size() == 2)
					windings[2] = 0.0D;
			}
		}
		return windings;
	}

	private static double correctSeriesCompLoss(double flowloss, double sqrtInorm, SeriesCompensator sc)
	{
		double nomQ = sc.getNomQ() == null ? 0.0D : sc.getNomQ().doubleValue();
		double nomV = sc.getV_rate() == null ? 0.0D : sc.getV_rate().doubleValue();
		double nomI = CalcUtil.roundTo4(nomQ / (Math.sqrt(3.0D) * nomV));
		System.out.println("串联电抗器修正算法 ，计算参数:");
		System.out.println("潮流结果：flowloss=" + flowloss + ";均方根电流：sqrtI=" + sqrtInorm + ";额定容量：nomQ=" + nomQ + ";额定电流：nomI=" + nomI + ";额定电压：nomV=" + nomV + ";运行时间：runTime:1.0");

		double ii = sqrtInorm * sqrtInorm;

		double ff = 1.0D / (nomI * nomI);

		double nn = nomQ;

		double mm = ii * ff * nn;
		mm = CalcUtil.roundTo4(mm);
		flowloss += mm;
		System.out.println("修正结果：" + flowloss);
		return flowloss;
	}

	/**
	 * Scans every key of the station's device map and returns the value whose key equals DevId, or
	 * null when none does. DevId must be non-null whenever the map has keys. Callers cast the
	 * result, so a matching value of another class throws ClassCastException at the cast.
	 */
	private static Object findDevice(Substation stationCode, String DevId)
	{
		Object deviceModel = null;
		Map deviceMap = stationCode.getDevicesMap();
		for (Iterator iterator = deviceMap.keySet().iterator(); iterator.hasNext(); )
		{
			String key = (String)iterator.next();
			if (DevId.equals(key)) {
				deviceModel = deviceMap.get(key);
			}
		}
		return deviceModel;
	}
}
