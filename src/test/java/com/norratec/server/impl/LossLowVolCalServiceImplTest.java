package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.loss10Kv.loadflow.LineResult;
import com.fenvezo.lowLoss.service.LowControlAreaLoader;
import com.fenvezo.lowLoss.service.ReadLowCimeFile;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.result.model.lowLoss.LossDistrictDayCalc;
import com.telveRex.result.model.lowLoss.LowCalResultAndLog;

/**
 * The C forms on the area their reader builds give the file forms' results; state does not carry from one
 * district or call into the next.
 */
public class LossLowVolCalServiceImplTest {

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	private String path(String name) throws Exception {
		return new File(getClass().getResource("/lowloss/" + name).toURI()).getPath();
	}

	private String outPath() {
		return out.getRoot().getPath() + File.separator;
	}

	private static LossDistrictDayCalc total(List results, int i) {
		return ((LowCalResultAndLog) results.get(i)).getTotResult();
	}

	private static void assertSameTotals(LossDistrictDayCalc expected, LossDistrictDayCalc actual) {
		assertEquals(expected.getDistrictId(), actual.getDistrictId());
		assertEquals(expected.getLineLoss(), actual.getLineLoss(), 1e-4);
		assertEquals(expected.getMeterLoss(), actual.getMeterLoss(), 1e-4);
		assertEquals(expected.getOutlineLoss(), actual.getOutlineLoss(), 1e-4);
		assertEquals(expected.getTotalLoss(), actual.getTotalLoss(), 1e-4);
		assertEquals(expected.getTheoPPQLossRate(), actual.getTheoPPQLossRate(), 1e-4);
		assertEquals(expected.getPowerupTime(), actual.getPowerupTime(), 1e-4);
	}

	private LowControlArea energyArea() throws Exception {
		return new ReadLowCimeFile().getCalData(path("energy.cime"), "DEMO", Arrays.asList("LQ1", "LQ9"));
	}

	@Test
	public void calLossLowCOnTheReadersArea() throws Exception {
		LossLowVolCalServiceImpl service = new LossLowVolCalServiceImpl();
		List file = service.calLossLow("D1", "DEMO", "LQ1,LQ9", path("energy.cime"), outPath(), 1, 0);
		List c = service.calLossLowC(energyArea(), "D1", "DEMO", "LQ1,LQ9", outPath(), 1, 1);
		assertEquals(2, c.size());
		assertEquals(52.8348f, total(c, 0).getTotalLoss(), 1e-3);
		assertSameTotals(total(file, 0), total(c, 0));
		assertEquals("LQ1", ((LowCalResultAndLog) c.get(0)).getSpgTraId());
		assertFalse(((LowCalResultAndLog) c.get(1)).isCalSuccess());
		assertTrue(new File(out.getRoot(), "lowResult.txt").exists());
	}

	/** A daily call leaves the next monthly call on the same service with the monthly coefficients. */
	@Test
	public void calLossLowCDayThenMonthly() throws Exception {
		LossLowVolCalServiceImpl service = new LossLowVolCalServiceImpl();
		List day = service.calLossLowCDay(energyArea(), "D1", "DEMO", "LQ1", outPath(), 1, 0);
		assertSameTotals(total(service.calLossLowDay("D1", "DEMO", "LQ1", path("energy.cime"), outPath(), 1, 0), 0),
				total(day, 0));
		assertEquals(110.4797f, total(day, 0).getTotalLoss(), 1e-3);
		List month = service.calLossLowC(energyArea(), "D1", "DEMO", "LQ1", outPath(), 1, 0);
		assertEquals(52.8348f, total(month, 0).getTotalLoss(), 1e-3);
		assertEquals(2160f, total(month, 0).getPowerupTime(), 1e-3);
	}

	/** LQ2 has an open segment end: it fails alone, and LQ1 after it keeps its own users and feed lines. */
	@Test
	public void topologyErrorFailsOnlyItsDistrict() throws Exception {
		List results = new LossLowVolCalServiceImpl().calLossLow("D1", "DEMO", "LQ2,LQ1", path("energy.cime"), outPath(), 1, 0);
		LowCalResultAndLog lq2 = (LowCalResultAndLog) results.get(0);
		LowCalResultAndLog lq1 = (LowCalResultAndLog) results.get(1);
		assertFalse(lq2.isCalSuccess());
		boolean logged = false;
		for (Object log : lq2.getLogList().getLogList()) {
			logged |= ((TheoCalcLog) log).getLogInfo().contains("Seg8:该设备物理拓扑错误");
		}
		assertTrue(logged);
		assertTrue(lq1.isCalSuccess());
		assertEquals("LQ1", lq1.getSpgTraId());
		assertEquals(52.8348f, lq1.getTotResult().getTotalLoss(), 1e-3);
		assertEquals(6, lq1.getUserList().size());
		assertEquals(5, lq1.getFeedLineList().size());
	}

	/** Each district's voltage drop runs from its own exit voltage: TB's lower end does not carry into TA. */
	@Test
	public void volDropPerDistrict() throws Exception {
		List results = new LossLowVolCalServiceImpl().calLossLow("D77", "ZDEPT", "TB,TA", path("two_districts.cime"), outPath(), 1, 0);
		assertEquals(0.02, total(results, 0).getVolDrop(), 1e-6);
		assertEquals(0.015, total(results, 1).getVolDrop(), 1e-6);
	}

	/*
	 * Both transformers of TQ count: cf1 = 550·1000/(4·180) = 763.89, cf3 = 900·1000/360 = 2500; feed lines
	 * 0.0923·cf·n·ΔV/V: S1 1.7627, S2 5.7688, S7 1.4101, S8 1.0576 = 9.9992; meters 1.1·4 + 3 = 7.4.
	 */
	@Test
	public void districtWithTwoTransformers() throws Exception {
		List results = new LossLowVolCalServiceImpl().calLossLow("D1", "DEMO", "TQ", path("two_transformers.cime"), outPath(), 1, 0);
		assertEquals(4, ((LowCalResultAndLog) results.get(0)).getUserList().size());
		assertEquals(4, ((LowCalResultAndLog) results.get(0)).getFeedLineList().size());
		assertEquals(1450f, total(results, 0).getSpQ(), 1e-3);
		assertEquals(9.9992f, total(results, 0).getLineLoss(), 1e-3);
		assertEquals(7.4f, total(results, 0).getMeterLoss(), 1e-3);
	}

	/** A segment with no topology at either end leaves the flow of the rest of LQ1 as it was. */
	@Test
	public void segmentWithoutTopologyInTheThreePhaseFlow() throws Exception {
		File file = out.newFile("flow_s7.cime");
		Files.write(file.toPath(), new String(Files.readAllBytes(new File(path("flow.cime")).toPath()), "UTF-8").replace("<User::DEMO>",
				"# 7 S7 Seg7 JKLYJ 0.05 JKLYJ-50 0.02 0.03 null null 0.390 0.390 LQ1 1 120 0\n<User::DEMO>").getBytes("UTF-8"));
		List results = new LossLowVolCalServiceImpl().calThreeFlowLossLow("D1", "DEMO", "LQ1", file.getPath(), 0, outPath());
		assertEquals(97f, total(results, 0).getSpQ(), 1e-3);
		assertEquals(6.313f, total(results, 0).getLineLoss(), 5e-3);
	}

	/** The model file with user U6's Analog row cut short after its device id. */
	private String shortRow(String name) throws Exception {
		File file = out.newFile("short_" + name);
		Files.write(file.toPath(), new String(Files.readAllBytes(new File(path(name)).toPath()), "UTF-8")
				.replaceFirst("(# \\d A6 U6) .*", "$1").getBytes("UTF-8"));
		return file.getPath();
	}

	/** A row cut short stops the read: LQ1 is not calculated from the rows before it. */
	@Test
	public void calLossLowOnAModelWithAShortRow() throws Exception {
		List results = new LossLowVolCalServiceImpl().calLossLow("D1", "DEMO", "LQ1", shortRow("energy.cime"), outPath(), 1, 0);
		assertFalse(((LowCalResultAndLog) results.get(0)).isCalSuccess());
	}

	@Test
	public void calThreeFlowLossLowCOnAModelWithAShortRow() throws Exception {
		LowControlArea area = new LowControlAreaLoader().buildControlArea(shortRow("flow.cime"), "DEMO", Arrays.asList("LQ1"));
		List results = new LossLowVolCalServiceImpl().calThreeFlowLossLowC(area, "D1", "DEMO", "LQ1", 0, outPath());
		assertFalse(((LowCalResultAndLog) results.get(0)).isCalSuccess());
	}

	/** A segment with nothing beyond it carries no load: it takes neither its upstream node's load nor a transformer's part. */
	@Test
	public void deadEndSegmentInTheThreePhaseFlow() throws Exception {
		File file = out.newFile("flow_leaf.cime");
		Files.write(file.toPath(), new String(Files.readAllBytes(new File(path("flow.cime")).toPath()), "UTF-8").replace("<User::DEMO>",
				"# 7 S7 Seg7 JKLYJ 0.05 JKLYJ-50 0.02 0.03 N3 N7 0.390 0.390 LQ1 1 120 0\n<User::DEMO>").getBytes("UTF-8"));
		List results = new LossLowVolCalServiceImpl().calThreeFlowLossLow("D1", "DEMO", "LQ1", file.getPath(), 0, outPath());
		assertEquals(97f, total(results, 0).getSpQ(), 1e-3);
		assertEquals(6.313f, total(results, 0).getLineLoss(), 5e-3);
	}

	/** N1 feeds six elements (S2, S4 and four users); three of the users have no readings. */
	@Test
	public void nodeFeedingSixElementsInTheThreePhaseFlow() throws Exception {
		File file = out.newFile("flow_six.cime");
		String users = "";
		for (int i = 7; i <= 9; i++) {
			users += "# " + i + " U" + i + " C00" + i + " 0300806 2 5 N1 LQ1 0.02 BLV-10 0.01 0.5 1\n";
		}
		Files.write(file.toPath(), new String(Files.readAllBytes(new File(path("flow.cime")).toPath()), "UTF-8")
				.replace("<Analog::DEMO>", users + "<Analog::DEMO>").getBytes("UTF-8"));
		List results = new LossLowVolCalServiceImpl().calThreeFlowLossLow("D1", "DEMO", "LQ1", file.getPath(), 0, outPath());
		assertTrue(((LowCalResultAndLog) results.get(0)).isCalSuccess());
		assertEquals(97f, total(results, 0).getSpQ(), 1e-3);
		assertEquals(6.313f, total(results, 0).getLineLoss(), 5e-3);
	}

	/** S2's voltage level id V2 is not a number, so its row of the flow's input can't be read: the district is not calculated from the rest. */
	@Test
	public void unreadableFlowInputIsNoSuccess() throws Exception {
		File file = out.newFile("flow_v2.cime");
		Files.write(file.toPath(), new String(Files.readAllBytes(new File(path("flow.cime")).toPath()), "UTF-8")
				.replace("<TransformerDistrict::DEMO>", "# 2 V2 0.4kV 0.4 1.07 0.93\n<TransformerDistrict::DEMO>")
				.replace("N1 N2 0.395 0.390 LQ1 1 180", "N1 N2 0.395 0.390 LQ1 V2 180").getBytes("UTF-8"));
		List results = new LossLowVolCalServiceImpl().calThreeFlowLossLow("D1", "DEMO", "LQ1", file.getPath(), 0, outPath());
		assertFalse(((LowCalResultAndLog) results.get(0)).isCalSuccess());
	}

	@Test
	public void calThreeFlowLossLowCOnTheLoadersArea() throws Exception {
		LossLowVolCalServiceImpl service = new LossLowVolCalServiceImpl();
		List file = service.calThreeFlowLossLow("D1", "DEMO", "LQ1", path("flow.cime"), 0, outPath());
		LowControlArea area = new LowControlAreaLoader().buildControlArea(path("flow.cime"), "DEMO", Arrays.asList("LQ1", "LQ9"));
		List c = service.calThreeFlowLossLowC(area, "D1", "DEMO", "LQ1,LQ9", 0, outPath());
		assertEquals(2, c.size());
		assertSameTotals(total(file, 0), total(c, 0));
		assertEquals(6.313f, total(c, 0).getLineLoss(), 5e-3);
		LineResult s1 = (LineResult) ((LowCalResultAndLog) c.get(0)).getThreeFlowLineResultMap().get("S1");
		assertEquals(97 + total(c, 0).getLineLoss(), s1.fromActiveA + s1.fromActiveB + s1.fromActiveC, 1e-3);
		assertEquals(7, ((LowCalResultAndLog) c.get(0)).getThreeFlowNodeResultsMap().size());
		assertTrue(new File(out.getRoot(), "LQ1_result.txt").exists());
	}
}
