package com.norratec.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.codehaus.xfire.client.Client;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the program on a free port and calls the low-voltage district loss service over SOAP, for district
 * LQ1 (and FB) of src/test/resources/lowloss and the absent id LQ9.
 */
public class ComputeServerLowLossTest {

	private static ComputeServer server;
	private static Client client;

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		server = new ComputeServer(port);
		server.start();
		client = new Client(new URL("http://localhost:" + port + "/computeService/service/ILossLowVolCalService?wsdl"));
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	private String path(String name) throws Exception {
		return new File(getClass().getResource("/lowloss/" + name).toURI()).getPath();
	}

	private String outPath() {
		return out.getRoot().getPath() + File.separator;
	}

	private static NodeList results(Object[] answer) {
		Element root = ((Document) answer[0]).getDocumentElement();
		return root.getElementsByTagNameNS("*", "LowCalResultAndLog");
	}

	private static String text(Element parent, String name) {
		return parent.getElementsByTagNameNS("*", name).item(0).getTextContent();
	}

	private static float number(Element parent, String name) {
		return Float.parseFloat(text(parent, name));
	}

	/** The absent id gets its own entry, failed, with the log only. */
	private static void assertAbsent(Element absent) {
		assertEquals("false", text(absent, "calSuccess"));
		assertTrue(text(absent, "logList").contains("配变LQ9不存在于计算模型中"));
		assertEquals(0, absent.getElementsByTagNameNS("*", "LossCustomerDayCalc").getLength());
	}

	private String resultFile(String name) throws Exception {
		return new String(Files.readAllBytes(new File(out.getRoot(), name).toPath()), Charset.defaultCharset());
	}

	/*
	 * Hand calculation (LowLossCalculator.computeLosses, monthly 360/180/1, meter loss on): 8 single-phase users
	 * with 1120 kWh, 2 three-phase with 2400 kWh; cf1 = 1120·1000/(8·180) = 777.78, cf3 = 2400·1000/(2·360) =
	 * 3333.33. Feed lines S1..S5 (S6 has equal end voltages): Σ 0.0923·(cf1·N1 + cf3·N3)·ΔV/V = 35.5538; service
	 * lines Σ (cf·n/187 or 526.528)²·(2 or 3.5)·R·L·coef·0.001 = 2.4811; meters 1.1·8 + 3·2 = 14.8; total 52.8348,
	 * supply 3572.8348, rate 1.4788 %.
	 */
	@Test
	public void calLossLowMonthly() throws Exception {
		NodeList list = results(client.invoke("calLossLow",
				new Object[] { "D1", "DEMO", "LQ1,LQ9", path("energy.cime"), outPath(), 1, 1 }));
		assertEquals(2, list.getLength());
		Element lq1 = (Element) list.item(0);
		assertEquals("LQ1", text(lq1, "spgTraId"));
		assertEquals("1", text(lq1, "mtime"));
		assertEquals("true", text(lq1, "calSuccess"));
		assertEquals(35.5538, number(lq1, "lineLoss"), 1e-3);
		assertEquals(14.8, number(lq1, "meterLoss"), 1e-3);
		assertEquals(2.4811, number(lq1, "outlineLoss"), 1e-3);
		assertEquals(52.8348, number(lq1, "totalLoss"), 1e-3);
		assertEquals(3520, number(lq1, "spQ"), 1e-3);
		assertEquals(3572.8348, number(lq1, "theoryPPQ"), 1e-2);
		assertEquals(1.4788, number(lq1, "theoPPQLossRate"), 1e-3);
		assertEquals(2160, number(lq1, "powerupTime"), 1e-3);
		assertEquals(6, lq1.getElementsByTagNameNS("*", "LossCustomerDayCalc").getLength());
		assertEquals(5, lq1.getElementsByTagNameNS("*", "LossFeedLineSegmentDayCalc").getLength());
		assertAbsent((Element) list.item(1));
		assertTrue(resultFile("lowResult.txt").contains("#LQ1\tTra1\t201407\tLQ1\tTra1\t8\t2\t0.17\t35.5538\t14.8\t52.8348\t3520.0"));
	}

	/*
	 * Daily coefficients 12/6/30: cf1 = 1120·1000/(8·6) = 23333.3, cf3 = 2400·1000/(2·12) = 100000. Feed lines
	 * (92.3/30)·0.001·… = 35.5538 again; service lines 74.4326; meters (8.8 + 6)/30 = 0.4933; total 110.4797,
	 * rate 3.0431 %, supply time 2·12 + 8·6 = 72.
	 */
	@Test
	public void calLossLowDaily() throws Exception {
		NodeList list = results(client.invoke("calLossLowDay",
				new Object[] { "D1", "DEMO", "LQ1,LQ9", path("energy.cime"), outPath(), 1, 1 }));
		assertEquals(2, list.getLength());
		Element lq1 = (Element) list.item(0);
		assertEquals("true", text(lq1, "calSuccess"));
		assertEquals(35.5538, number(lq1, "lineLoss"), 1e-3);
		assertEquals(0.4933, number(lq1, "meterLoss"), 1e-3);
		assertEquals(74.4326, number(lq1, "outlineLoss"), 1e-3);
		assertEquals(110.4797, number(lq1, "totalLoss"), 1e-3);
		assertEquals(3.0431, number(lq1, "theoPPQLossRate"), 1e-3);
		assertEquals(72, number(lq1, "powerupTime"), 1e-3);
		assertAbsent((Element) list.item(1));
		assertTrue(resultFile("lowResult.txt").contains("#LQ1\t"));
	}

	/*
	 * Forward/backward sweep by hand (phase voltage 0.23 kV, loads in kW, R and X in Ω): S1 carries 237.78 A on
	 * phase A, S3 92.34 A; line losses Σ|I|²R/1000 = 6.313 kW. The source power is the loads (97 kW) plus these
	 * losses; meter loss (8 + 2)·2/30 = 0.6667.
	 */
	@Test
	public void calThreeFlowLossLow() throws Exception {
		NodeList list = results(client.invoke("calThreeFlowLossLow",
				new Object[] { "D1", "DEMO", "LQ1,LQ9", path("flow.cime"), 0, outPath() }));
		assertEquals(2, list.getLength());
		Element lq1 = (Element) list.item(0);
		assertEquals("LQ1", text(lq1, "spgTraId"));
		float lineLoss = number(lq1, "lineLoss");
		assertEquals(6.313, lineLoss, 5e-3);
		assertEquals(0.6667, number(lq1, "meterLoss"), 1e-3);
		assertEquals(97, number(lq1, "spQ"), 1e-3);
		assertEquals(97 + lineLoss + 0.6667, number(lq1, "pqpA"), 1e-3);

		NodeList lines = lq1.getElementsByTagNameNS("*", "threeFlowLineResultMap").item(0).getChildNodes();
		assertEquals(6, lines.getLength());
		double lossSum = 0;
		for (int i = 0; i < lines.getLength(); i++) {
			Element line = (Element) lines.item(i);
			lossSum += Double.parseDouble(text(line, "activeLoss"));
			if ("S1".equals(text(line, "segmentId"))) {
				assertEquals(237.78, Double.parseDouble(text(line, "currentA")), 0.1);
				double source = Double.parseDouble(text(line, "fromActiveA")) + Double.parseDouble(text(line, "fromActiveB"))
						+ Double.parseDouble(text(line, "fromActiveC"));
				assertEquals(97 + lineLoss, source, 1e-3);
			}
			if ("S3".equals(text(line, "segmentId"))) {
				assertEquals(92.34, Double.parseDouble(text(line, "currentA")), 0.1);
			}
		}
		assertEquals(lineLoss, lossSum, 1e-3);
		NodeList nodes = lq1.getElementsByTagNameNS("*", "threeFlowNodeResultsMap").item(0).getChildNodes();
		assertEquals(7, nodes.getLength());
		assertAbsent((Element) list.item(1));
		assertTrue(new File(out.getRoot(), "LQ1_result.txt").exists());
		assertTrue(!new File(out.getRoot(), "LQ9_result.txt").exists());

		// FB's transformer node comes first in the flow's input: its users still count once. Loads 15·3 + 8 = 53,
		// line loss 1.7085, meter loss 2·2/30, supply 54.8418 + j19.6303.
		Element fb = (Element) results(client.invoke("calThreeFlowLossLow",
				new Object[] { "D77", "ZDEPT", "FB", path("flow_root_first.cime"), 1, outPath() })).item(0);
		assertEquals(53, number(fb, "spQ"), 1e-3);
		assertEquals(54.8418, number(fb, "pqpA"), 1e-3);
		assertEquals(3.162, number(fb, "theoPPQLossRate"), 1e-3);
	}
}
