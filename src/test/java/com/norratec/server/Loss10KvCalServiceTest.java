package com.norratec.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.xfire.client.Client;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.loss10Kv.service.CalModelReader;
import com.fenvezo.loss10Kv.service.ReadDisCimeFile;
import com.norratec.server.impl.Loss10KvCalServiceImpl;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.telveRex.result.model.loss10kV.LossDisAclinesegDayCalc;
import com.telveRex.result.model.loss10kV.LossDistributionLineDayCalc;

/**
 * Starts the program on a free port and runs the four 10 kV feeder loss jobs over SOAP on a feeder of four segments
 * and three transformers with two time points (feeder_f1.cime; feeder_f2.cime for the load flow), for the feeder L1
 * and the absent id LX. The expected values were worked out by hand from the model data.
 */
public class Loss10KvCalServiceTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ComputeServer server;
	private static Client client;
	private static String f1, f2;

	@BeforeClass
	public static void start() throws Exception {
		FileLogger.setLogFilePath(new File(tmp.getRoot(), "temp_log.txt").getPath());
		f1 = new File(Loss10KvCalServiceTest.class.getResource("/loss10kv/feeder_f1.cime").toURI()).getPath();
		f2 = new File(Loss10KvCalServiceTest.class.getResource("/loss10kv/feeder_f2.cime").toURI()).getPath();
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		server = new ComputeServer(port);
		server.start();
		client = new Client(new URL("http://localhost:" + port + "/computeService/service/ILoss10KvCalService?wsdl"));
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	private static String prefix(String name) {
		return tmp.getRoot().getPath() + File.separator + name + File.separator;
	}

	/** Calls a file form over SOAP for L1 and LX; checks the absent id's entry and returns L1's entry. */
	private static Element call(String op, String file, String out) throws Exception {
		new File(out).mkdirs();
		Object[] args = op.equals("threeFlowLossCal") ? new Object[] { "L1,LX", "D1", "CoA", file, out }
				: new Object[] { "L1,LX", "D1", "CoA", file, Integer.valueOf(1), out };
		NodeList entries = ((Document) client.invoke(op, args)[0]).getDocumentElement()
				.getElementsByTagNameNS("*", "LossCalResultAndLog");
		assertEquals(2, entries.getLength());
		Element absent = (Element) entries.item(1);
		assertEquals(0, absent.getElementsByTagNameNS("*", "LossDisAclinesegDayCalc").getLength());
		assertEquals(0, absent.getElementsByTagNameNS("*", "lineResults").item(0).getChildNodes().getLength());
		assertTrue(absent.getElementsByTagNameNS("*", "logInfo").item(0).getTextContent().contains("线路LX不存在于计算模型中"));
		assertTrue(new File(out, "L1_result.txt").isFile());
		return (Element) entries.item(0);
	}

	/** The value of field in the record of the given type whose idField is id. */
	private static double value(Element entry, String type, String idField, String id, String field) {
		NodeList rows = entry.getElementsByTagNameNS("*", type);
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			NodeList ids = idField == null ? null : row.getElementsByTagNameNS("*", idField);
			if (ids == null || ids.getLength() > 0 && id.equals(ids.item(0).getTextContent())) {
				return Double.parseDouble(row.getElementsByTagNameNS("*", field).item(0).getTextContent());
			}
		}
		throw new AssertionError(type + " " + id + " missing");
	}

	private static DisControlArea f1Area() {
		return new ReadDisCimeFile().getCalData(new ArrayList<String>(Arrays.asList("L1", "LX")), f1, "CoA");
	}

	/** The C form on the reader's area gives the same line total and segment losses as the file form. */
	private static void assertSameAsFileForm(Element entry, List c) {
		assertEquals(2, c.size());
		LossCalResultAndLog l1 = (LossCalResultAndLog) c.get(0);
		assertEquals(value(entry, "LossDistributionLineDayCalc", null, null, "totLoss"),
				((LossDistributionLineDayCalc) l1.getTotList().get(0)).getTotLoss(), 1e-9);
		for (Object o : l1.getSegList()) {
			LossDisAclinesegDayCalc seg = (LossDisAclinesegDayCalc) o;
			assertEquals(value(entry, "LossDisAclinesegDayCalc", "lineSegmentId", seg.getLineSegmentId(), "loss"), seg.getLoss(), 1e-9);
		}
		assertEquals(0, ((LossCalResultAndLog) c.get(1)).getSegList().size());
	}

	// Capacity method: head energy 1600 kWh, 550 kvarh at 10.5 kV gives I = 3.8762 A, K² = 1.0047 (41 A/52 A);
	// segment loss 3K²I²·24·R·(C/Ctot)²/1000, transformer copper 3K²U²I²·24·Pk/Ctot²/1e6, iron P0·24.
	@Test
	public void capacityMethod() throws Exception {
		Element l1 = call("calLoss10kv", f1, prefix("j1"));
		assertEquals(1600.0, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S1", "pqPA"), 1e-9);
		assertEquals(0.2935, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S1", "loss"), 1e-9);
		assertEquals(0.1869, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S2", "loss"), 1e-9);
		assertEquals(1048.9879, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S2", "pqPA"), 1e-9);
		assertEquals(0.3721, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "coppLoss"), 1e-9);
		assertEquals(5.76, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "ironLoss"), 1e-9);
		assertEquals(25.8771, value(l1, "LossDistributionLineDayCalc", null, null, "totLoss"), 1e-9);
		// Loss rates are loss / supply * 100, rounded to four places as a percentage.
		assertEquals(0.0183, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S1", "lossRate"), 1e-9);
		assertEquals(0.0379, value(l1, "LossDistributionLineDayCalc", null, null, "lossRate"), 1e-9);
		assertSameAsFileForm(l1, new Loss10KvCalServiceImpl().calLoss10kvC("L1,LX", f1Area(), "D1", "CoA", 1, prefix("j1c")));
	}

	// Energy method: each transformer's output is its metered energy (T1 250+190 kWh); losses are added upward.
	@Test
	public void energyMethod() throws Exception {
		Element l1 = call("equipPowerLossCal", f1, prefix("j2"));
		assertEquals(440.0, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "avgLoad"), 1e-9);
		assertEquals(446.1321, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "powerSupply"), 1e-9);
		assertEquals(0.2303, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S2", "loss"), 1e-9);
		assertEquals(1605.8999, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S1", "pqPA"), 1e-9);
		assertEquals(25.8999, value(l1, "LossDistributionLineDayCalc", null, null, "totLoss"), 1e-9);
		assertSameAsFileForm(l1, new Loss10KvCalServiceImpl().equipPowerLossCalC("L1,LX", f1Area(), "D1", "CoA", 1, prefix("j2c")));
	}

	// Typical-day current method: hour 1 at K² 1, hour 2 at each element's K²; S1 carries 53 A then 41 A:
	// 3·53²·0.27/1000 + 1.0054·3·41²·0.27/1000; T1 copper 3·15²·6.5/1000 + 1.0079·3·11²·6.5/1000.
	@Test
	public void typicalDayCurrentMethod() throws Exception {
		Element l1 = call("avgCurLossCal", f1, prefix("j3"));
		assertEquals(3.6443, value(l1, "LossDisAclinesegDayCalc", "lineSegmentId", "S1", "loss"), 1e-9);
		assertEquals(6.7656, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "coppLoss"), 1e-9);
		assertEquals(0.48, value(l1, "LossDisTransformerDayCalc", "tranId", "T1", "ironLoss"), 1e-9);
		assertEquals(41.1184, value(l1, "LossDistributionLineDayCalc", null, null, "totLoss"), 1e-9);
		assertSameAsFileForm(l1, new Loss10KvCalServiceImpl().avgCurLossCalC("L1,LX", f1Area(), "D1", "CoA", 1, prefix("j3c")));
	}

	// Three-phase load flow over both hours: the source supplies the 1550 kWh of loads plus line, copper and iron
	// losses; line loss 7.4001 and copper 9.5676 agree with an independent backward/forward sweep.
	@Test
	public void threePhaseLoadFlow() throws Exception {
		Element l1 = call("threeFlowLossCal", f2, prefix("j4"));
		double supply = value(l1, "summary", null, null, "activeSupply");
		double line = value(l1, "summary", null, null, "lineLoss");
		double copper = value(l1, "summary", null, null, "copperLoss");
		assertEquals(7.4001, line, 1e-9);
		assertEquals(9.5676, copper, 1e-9);
		assertEquals(1.98, value(l1, "summary", null, null, "ironLoss"), 1e-9);
		assertEquals(1550 + line + copper + 1.98, supply, 1e-3);
		assertEquals(0.7835, value(l1, "value", "segmentId", "S3", "activeLoss"), 1e-9);
		// The .res node row of the head (node 13) holds its solved voltage, the measured 10.4 kV of the last hour.
		String res = new String(Files.readAllBytes(new File(prefix("j4"), "L1midfile.res").toPath()), "GBK");
		String[] head = res.substring(res.indexOf("#L1\t13\t")).split("\r\n")[0].split("\t");
		assertEquals(10.4, Double.parseDouble(head[2]), 1e-3);
		assertEquals(6.0044, Double.parseDouble(head[9]), 1e-3);
		// The head segment's row gives each phase's current magnitude, about |S|/|V| at its sending end.
		String[] seg = res.substring(res.indexOf("#2\t13\t12\t")).split("\r\n")[0].split("\t");
		for (int p = 0; p < 3; p++) {
			assertEquals(Math.hypot(Double.parseDouble(seg[10 + 7 * p]), Double.parseDouble(seg[11 + 7 * p]))
					/ Double.parseDouble(head[9 + 2 * p]), Double.parseDouble(seg[16 + 7 * p]), 1);
		}
		// Its transformer rows have a value, the station first, under each key, label and unit.
		String[] trans = res.substring(res.indexOf("<Res_Transformer>")).split("\r\n");
		for (int i = 1; i < 4; i++) {
			assertEquals(trans[i].split("\t").length, trans[4].split("\t").length);
		}
		assertEquals("L1", trans[4].split("\t")[1]);
		List c = new Loss10KvCalServiceImpl().threeFlowLossCalC("L1,LX",
				new CalModelReader().loadControlArea(new ArrayList<String>(Arrays.asList("L1", "LX")), f2, "CoA"), "D1", "CoA", prefix("j4c"));
		assertEquals(supply, ((LossCalResultAndLog) c.get(0)).getTfResult().summary.activeSupply, 1e-9);
		assertEquals(line, ((LossCalResultAndLog) c.get(0)).getTfResult().summary.lineLoss, 1e-9);
	}

	// A capacitor without measurements compensates nothing: the flow still runs and gives the feeder's line loss.
	@Test
	public void threePhaseLoadFlowWithUnmeasuredCapacitor() throws Exception {
		File model = tmp.newFile("feeder_f2_c1.cime");
		Files.write(model.toPath(), (new String(Files.readAllBytes(new File(f2).toPath()), "UTF-8") + "<ShuntCompensator::CoA>\n"
				+ "# 1    C1    C1    C1    0.1    10    N3    10    L1    NULL    0    0    0    0    0    0    NULL    NULL\n").getBytes("UTF-8"));
		assertEquals(7.4001, value(call("threeFlowLossCal", model.getPath(), prefix("j4cap")), "summary", null, null, "lineLoss"), 1e-9);
	}

	// Hour 3 has no measurements, so no time point is computed and the feeder is not reported as calculated.
	@Test
	public void threePhaseLoadFlowWithNoMeasuredTimePoint() throws Exception {
		DisControlArea area = new CalModelReader().loadControlArea(new ArrayList<String>(Arrays.asList("L1")), f2, "CoA");
		area.setMtime("3");
		List c = new Loss10KvCalServiceImpl().threeFlowLossCalC("L1", area, "D1", "CoA", prefix("j4none"));
		assertFalse(((LossCalResultAndLog) c.get(0)).isCalSuccess());
	}

	// A second head reading in hour 1 (52 A, then 45 A) is one more reading: K² still comes from 52 A and 41 A.
	@Test
	public void capacityMethodKeepsEveryHeadReadingOfTheFirstHour() throws Exception {
		File model = tmp.newFile("feeder_f1_two_readings.cime");
		Files.write(model.toPath(), (new String(Files.readAllBytes(new File(f1).toPath()), "UTF-8")
				+ "# 9    A9    a    L1    20148    900    300    10.5    45    0010001    10.5\n").getBytes("UTF-8"));
		List c = new Loss10KvCalServiceImpl().calLoss10kvC("L1", new ReadDisCimeFile().getCalData(
				new ArrayList<String>(Arrays.asList("L1")), model.getPath(), "CoA"), "D1", "CoA", 0, prefix("k2"));
		assertEquals(1.0047, ((LossDistributionLineDayCalc) ((LossCalResultAndLog) c.get(0)).getTotList().get(0)).getK(), 1e-9);
	}

	/** The model file with segment S4's row cut short after its name. */
	private static String shortRow(String file, String name) throws Exception {
		File model = tmp.newFile(name);
		Files.write(model.toPath(), new String(Files.readAllBytes(new File(file).toPath()), "UTF-8")
				.replaceFirst("# 4    S4    Seg4 .*", "# 4    S4    Seg4").getBytes("UTF-8"));
		return model.getPath();
	}

	private static void assertNotCalculated(List c) {
		String logs = "";
		for (Object log : ((LossCalResultAndLog) c.get(0)).getLogList().getLogList()) {
			logs += ((TheoCalcLog) log).getLogInfo();
		}
		assertTrue(logs, logs.contains("不存在于计算模型中"));
	}

	// A row cut short stops the read: L1 is reported as not in the model, not calculated from the rows before it.
	@Test
	public void capacityMethodOnAModelWithAShortRow() throws Exception {
		assertNotCalculated(new Loss10KvCalServiceImpl().calLoss10kvC("L1", new ReadDisCimeFile().getCalData(
				new ArrayList<String>(Arrays.asList("L1")), shortRow(f1, "feeder_f1_short.cime"), "CoA"), "D1", "CoA", 0, prefix("s1")));
	}

	@Test
	public void threePhaseLoadFlowOnAModelWithAShortRow() throws Exception {
		assertNotCalculated(new Loss10KvCalServiceImpl().threeFlowLossCalC("L1", new CalModelReader().loadControlArea(
				new ArrayList<String>(Arrays.asList("L1")), shortRow(f2, "feeder_f2_short.cime"), "CoA"), "D1", "CoA", prefix("s2")));
	}

	// A second region's sections after this one's (the same feeder under CoB) are not read into CoA's last section.
	@Test
	public void modelFileWithASecondRegion() throws Exception {
		List<String> ids = new ArrayList<String>(Arrays.asList("L1"));
		File two1 = tmp.newFile("feeder_f1_two_regions.cime"), two2 = tmp.newFile("feeder_f2_two_regions.cime");
		String s1 = new String(Files.readAllBytes(new File(f1).toPath()), "UTF-8"), s2 = new String(Files.readAllBytes(new File(f2).toPath()), "UTF-8");
		Files.write(two1.toPath(), (s1 + s1.replace("::CoA>", "::CoB>")).getBytes("UTF-8"));
		Files.write(two2.toPath(), (s2 + s2.replace("::CoA>", "::CoB>")).getBytes("UTF-8"));
		List c = new Loss10KvCalServiceImpl().calLoss10kvC("L1", new ReadDisCimeFile().getCalData(ids, two1.getPath(), "CoA"), "D1", "CoA", 0, prefix("r2"));
		assertEquals(1.0047, ((LossDistributionLineDayCalc) ((LossCalResultAndLog) c.get(0)).getTotList().get(0)).getK(), 1e-9);
		List d = new Loss10KvCalServiceImpl().threeFlowLossCalC("L1", new CalModelReader().loadControlArea(ids, two2.getPath(), "CoA"), "D1", "CoA", prefix("r2f"));
		assertEquals(7.4001, ((LossCalResultAndLog) d.get(0)).getTfResult().summary.lineLoss, 1e-9);
	}
}
