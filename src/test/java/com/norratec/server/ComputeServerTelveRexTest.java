package com.norratec.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;

import org.codehaus.xfire.client.Client;
import org.codehaus.xfire.service.OperationInfo;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.fenvezo.core.common.FileLogger;

/**
 * Starts the program on a free port and calls the main-grid CIME jobs of ITelveRexService over SOAP on
 * cimeflow/grid2m.cime: slack G1 at Bus1 (115.5 kV), PV G2 (20 MW, 113.3 kV) at Bus2, line SEG1 Bus1-Bus2,
 * transformer T1 Bus2-Bus3 (tap 09 at 0100, 10 at 0200), line SEG2 from Bus2 through breaker BK1 to load
 * L2 (15+j5 MW), load L1 at Bus3 (30+j10 MW at 0100, 40+j12 MW at 0200). Expected values come from a
 * separate Newton-Raphson solution of the same network in per unit on 100 MVA.
 */
public class ComputeServerTelveRexTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ComputeServer server;
	private static Client client;
	private static String grid;

	@BeforeClass
	public static void start() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		server = new ComputeServer(port);
		server.start();
		client = new Client(new URL("http://localhost:" + port + "/computeService/service/ITelveRexService?wsdl"));
		grid = model("grid2m.cime");
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	private static String model(String name) throws Exception {
		return new File(ComputeServerTelveRexTest.class.getResource("/cimeflow/" + name).toURI()).getPath();
	}

	private static String dir() throws Exception {
		return tmp.newFolder().getPath() + File.separator;
	}

	private static Element call(String operation, Object[] args) throws Exception {
		Object[] res = client.invoke(operation, args);
		return res.length == 0 || res[0] == null ? null : ((Document) res[0]).getDocumentElement();
	}

	/** The value of field name in the row (of the given tag) whose field key holds value. */
	private static double field(Element parent, String row, String key, String value, String name) {
		NodeList rows = parent.getElementsByTagNameNS("*", row);
		for (int i = 0; i < rows.getLength(); i++) {
			Element e = (Element) rows.item(i);
			if (value.equals(e.getElementsByTagNameNS("*", key).item(0).getTextContent())) {
				return Double.parseDouble(e.getElementsByTagNameNS("*", name).item(0).getTextContent());
			}
		}
		throw new AssertionError(row + " " + value + " not found");
	}

	private static Element first(Element parent, String name) {
		return (Element) parent.getElementsByTagNameNS("*", name).item(0);
	}

	private static String text(Element parent, String name) {
		return parent.getElementsByTagNameNS("*", name).item(0).getTextContent();
	}

	private static void assertFirstMoment(Element flow) {
		assertEquals("true", text(flow, "calSuc"));
		assertEquals(1.0043, field(flow, "FlowNodeResult", "nodeName", "Bus3", "voltageAmplitude_PU"), 1e-3);
		assertEquals(-5.515, field(flow, "FlowNodeResult", "nodeName", "Bus3", "voltageAngle"), 1e-2);
		assertEquals(1.0209, field(flow, "FlowNodeResult", "nodeID", "3", "voltageAmplitude_PU"), 1e-3);
		assertEquals(25.435, field(flow, "FlowNodeResult", "nodeName", "Bus1", "flowGeneratorMW"), 0.01);
		assertEquals(8.764, field(flow, "FlowNodeResult", "nodeName", "Bus2", "flowGeneratorMVAr"), 0.01);
		assertEquals(25.435, field(flow, "FlowLineResult", "ID", "SEG1", "flowBeginMW"), 0.01);
		assertEquals(5.443, field(flow, "FlowLineResult", "ID", "SEG1", "flowBeginMVAr"), 0.01);
		assertEquals(0.2597, field(flow, "FlowLineResult", "ID", "SEG1", "flowLossMW"), 1e-3);
		assertEquals(15.077, field(flow, "FlowLineResult", "ID", "SEG2", "flowBeginMW"), 0.01);
		assertEquals(30.099, field(flow, "FlowTransFormerResult", "ID", "T1", "flowBeginMW"), 0.01);
		assertEquals(2.081, field(flow, "FlowTransFormerResult", "ID", "T1", "flowLossMVAr"), 0.01);
	}

	@Test
	public void flowInJava() throws Exception {
		String out = dir();
		assertFirstMoment(call("telveRex", new Object[] { grid, out, "", "T1", "", 0, 0, 0, 0, out + "T1" }));
	}

	@Test
	public void flowThroughThePfntStandIn() throws Exception {
		String out = dir();
		Element flow = call(operation("telveRex", 11), new Object[] { grid, out, "", "T1", "", 0, 3, 0, 0, out + "T1",
				new File("stubs/bin").getAbsolutePath() });
		// the .pfo listing names nodes by number (Bus3 is node 2) and rounds to its columns
		assertEquals("true", text(flow, "calSuc"));
		assertEquals(1.0043, field(flow, "FlowNodeResult", "nodeID", "2", "voltageAmplitude_PU"), 1e-3);
		assertEquals(-5.515, field(flow, "FlowNodeResult", "nodeID", "2", "voltageAngle"), 1e-2);
		assertEquals(25.435, field(flow, "FlowLineResult", "ID", "SEG1", "flowBeginMW"), 0.01);
		assertEquals(0.2597, field(flow, "FlowLineResult", "ID", "SEG1", "flowLossMW"), 0.005);
		assertEquals(30.099, field(flow, "FlowTransFormerResult", "ID", "T1", "flowBeginMW"), 0.01);
		assertEquals(0.0983, field(flow, "FlowTransFormerResult", "ID", "T1", "flowLossMW"), 0.005);
	}

	@Test
	public void pfntProgramMissingFailsTheFlow() throws Exception {
		String out = dir();
		Element flow = call(operation("telveRex", 11), new Object[] { grid, out, "", "T1", "", 0, 3, 0, 0, out + "T1", out });
		assertEquals("false", text(flow, "calSuc"));
	}

	@Test
	public void datCardFieldRoundsWithCarry() throws Exception {
		// SEG1 with 165 uS: b = 0.019965 pu, written 0.01997 and cut to its 6 columns
		String cime = new String(java.nio.file.Files.readAllBytes(new File(grid).toPath()), "UTF-8")
				.replace("20.0    100    AL1", "20.0    165    AL1");
		File file = new File(dir(), "b165.cime");
		java.nio.file.Files.write(file.toPath(), cime.getBytes("UTF-8"));
		String out = dir();
		call(operation("telveRex", 11), new Object[] { file.getPath(), out, "", "T1", "", 0, 3, 0, 0, out + "T1",
				new File("stubs/bin").getAbsolutePath() });
		File[] dat = new File(out).listFiles((d, n) -> n.endsWith(".dat"));
		for (String row : java.nio.file.Files.readAllLines(dat[0].toPath(), java.nio.charset.Charset.forName("GBK"))) {
			if (row.startsWith("L") && row.contains(" 600. ")) {
				assertEquals("0.0200", row.substring(56, 62));
				return;
			}
		}
		throw new AssertionError("SEG1 card");
	}

	/** The overloads are published as name, name1, ...: the one with the given number of parameters. */
	private static String operation(String name, int parameters) {
		for (Object o : client.getService().getServiceInfo().getOperations()) {
			OperationInfo op = (OperationInfo) o;
			if (op.getName().startsWith(name) && op.getInputMessage().getMessageParts().size() == parameters) {
				return op.getName();
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void lossOverBothMoments() throws Exception {
		String out = dir();
		Element loss = call("lossTelveRex", new Object[] { grid, out, "D1", "T1", "", 0, 1, 0, 0, out + "L1" });
		assertEquals("true", text(loss, "calSuccess"));
		// per-moment flow losses: SEG1 0.2597 / 0.4871 MW, SEG2 0.0771 / 0.0771 MW, T1 0.0983 / 0.1786 MW;
		// the day's energy is their mean times 24, T1's iron loss 0.03 MW times 24
		assertEquals(8.9616, field(loss, "TelveRexResultLine", "aclineSegID", "SEG1", "actiLoss"), 0.01);
		assertEquals(1.8504, field(loss, "TelveRexResultLine", "aclineSegID", "SEG2", "actiLoss"), 0.01);
		// mean current of SEG1: (130.02 + 179.45) / 2 A
		assertEquals(154.74, field(loss, "TelveRexResultLine", "aclineSegID", "SEG1", "current"), 0.1);
		Element trans = first(loss, "lossTransResult");
		assertEquals(3.3228, field(trans, "entry", "key", "T1", "actiCoppLoss"), 0.01);
		assertEquals(0.72, field(trans, "entry", "key", "T1", "actiIronLoss"), 1e-6);
		Element whole = first(loss, "lossz");
		assertEquals(10.812, Double.parseDouble(text(whole, "lineLoss")), 0.01);
		assertEquals(14.855, Double.parseDouble(text(whole, "totalLoss")), 0.01);
		// moment 0200: tap 10 (ratio 1.0125) and load 40+j12 MW
		NodeList moments = first(loss, "MTimeResult").getElementsByTagNameNS("*", "entry");
		assertEquals(2, moments.getLength());
		for (int i = 0; i < 2; i++) {
			Element m = (Element) moments.item(i);
			if ("0200".equals(text(m, "key"))) {
				assertEquals(0.9842, field(m, "FlowNodeResult", "nodeName", "Bus3", "voltageAmplitude_PU"), 1e-3);
				assertEquals(0.4871, field(m, "FlowLineResult", "ID", "SEG1", "flowLossMW"), 1e-3);
				assertEquals(0.1786, field(m, "FlowTransFormerResult", "ID", "T1", "flowLossMW"), 1e-3);
			}
		}
	}

	@Test
	public void lostElecDevicesPerMoment() throws Exception {
		FileLogger.setLogFilePath(new File(dir(), "lost_log.txt").getPath());
		Element res = call("lostElecDevices", new Object[] { model("lost2m.cime"), "T1", "" });
		NodeList moments = res.getElementsByTagNameNS("*", "entry");
		assertEquals(2, moments.getLength());
		for (int i = 0; i < 2; i++) {
			Element m = (Element) moments.item(i);
			boolean second = "0200".equals(text(m, "key"));
			// 12 devices, the equivalent source E1 included; breaker BK1 opens at 0200 and cuts off line SEG2
			assertEquals(12, m.getElementsByTagNameNS("*", "TelveRexEleDevices").getLength());
			assertEquals(!second, Boolean.parseBoolean(eleState(m, "SEG2")));
			assertEquals(true, Boolean.parseBoolean(eleState(m, "T1")));
			assertEquals(true, Boolean.parseBoolean(eleState(m, "E1")));
		}
	}

	@Test
	public void lossWithEachMomentsGeneration() throws Exception {
		// net5_3m.cime: G2 gives 20 / 25 / 15 MW; the expected values are each moment's flow on its own
		String out = dir();
		Element loss = call("lossTelveRex", new Object[] { model("net5_3m.cime"), out, "D1", "T1", "", 0, 1, 0, 0, out + "LS" });
		assertEquals(12.8231, field(loss, "TelveRexResultLine", "aclineSegID", "SEG1", "actiLoss"), 0.05);
		assertEquals(17.5902, Double.parseDouble(text(first(loss, "lossz"), "totalLoss")), 0.05);
		// the loss's load rate: the mean current over the 600 A rating; T1's rated capacity in MVA
		double current = field(loss, "TelveRexResultLine", "aclineSegID", "SEG1", "current");
		assertEquals(current / 6, field(loss, "TelveRexResultLine", "aclineSegID", "SEG1", "loadRate"), 0.01);
		assertEquals(50, field(first(loss, "lossTransResult"), "entry", "key", "T1", "ratedSn"), 1e-6);
		NodeList moments = first(loss, "MTimeResult").getElementsByTagNameNS("*", "entry");
		for (int i = 0; i < moments.getLength(); i++) {
			Element m = (Element) moments.item(i);
			String mtime = text(m, "key");
			assertEquals(mtime.equals("0200") ? 25 : mtime.equals("0300") ? 15 : 20,
					field(m, "FlowNodeResult", "nodeName", "Bus4", "flowGeneratorMW"), 1e-3);
			if ("0100".equals(mtime)) {
				assertEquals(field(m, "FlowLineResult", "ID", "SEG1", "flowCurrent") / 6,
						field(m, "FlowLineResult", "ID", "SEG1", "flowLoadRate"), 0.01);
			}
		}
	}

	@Test
	public void lostElecDevicesAcrossSwitching() throws Exception {
		// lost5_3m.cime: BK1 closed at 0100, open at 0200 (cutting off SEG2, T2, Bus4, Bus5, L2, L3, G2), closed at 0300
		FileLogger.setLogFilePath(new File(dir(), "lost_log.txt").getPath());
		for (int call = 0; call < 2; call++) {
			NodeList moments = call("lostElecDevices", new Object[] { model("lost5_3m.cime"), "T1", "" })
					.getElementsByTagNameNS("*", "entry");
			assertEquals(3, moments.getLength());
			for (int i = 0; i < 3; i++) {
				Element m = (Element) moments.item(i);
				assertEquals("0200".equals(text(m, "key")) ? "B4 B5 G2 L2 L3 SEG2 T2 " : "", offDevices(m));
			}
		}
		// the flow at 0200 leaves out what is cut off
		String out = dir();
		Element loss = call("lossTelveRex", new Object[] { model("lost5_3m.cime"), out, "D1", "T1", "", 0, 1, 0, 0, out + "LS" });
		NodeList moments = first(loss, "MTimeResult").getElementsByTagNameNS("*", "entry");
		for (int i = 0; i < moments.getLength(); i++) {
			Element m = (Element) moments.item(i);
			assertEquals("0200".equals(text(m, "key")) ? 1 : 2, m.getElementsByTagNameNS("*", "FlowLineResult").getLength());
			assertEquals("true", text(m, "calSuc"));
		}
	}

	private static String offDevices(Element moment) {
		java.util.TreeSet off = new java.util.TreeSet();
		NodeList rows = moment.getElementsByTagNameNS("*", "TelveRexEleDevices");
		for (int i = 0; i < rows.getLength(); i++) {
			Element e = (Element) rows.item(i);
			if (!Boolean.parseBoolean(text(e, "eleState"))) {
				off.add(text(e, "id"));
			}
		}
		StringBuilder b = new StringBuilder();
		for (Object id : off) {
			b.append(id).append(' ');
		}
		return b.toString();
	}

	private static String eleState(Element moment, String id) {
		NodeList rows = moment.getElementsByTagNameNS("*", "TelveRexEleDevices");
		for (int i = 0; i < rows.getLength(); i++) {
			Element e = (Element) rows.item(i);
			if (id.equals(text(e, "id"))) {
				return text(e, "eleState");
			}
		}
		throw new AssertionError(id);
	}

	@Test
	public void sectionTagTheFileLacks() throws Exception {
		String out = dir();
		assertNull(call("telveRex", new Object[] { grid, out, "", "T9", "", 0, 0, 0, 0, out + "T9" }));
	}

	@Test
	public void switchWithoutRunWayAtTheFirstMomentClosesLater() throws Exception {
		// lost5_3m.cime with breaker BK0 (always closed) put between Bus1 and SEG1, and BK1 given no run-way row
		// at 0100 (open) and closed from 0200: what lies behind BK1 is cut off at 0100 only
		String cime = new String(java.nio.file.Files.readAllBytes(new File(model("lost5_3m.cime")).toPath()), "UTF-8")
				.replace("# 1    BK1    Brk1    BK1    N2    N4    S2    BV110", "# 1    BK1    Brk1    BK1    N2    N4    S2    BV110\n# 2    BK0    Brk0    BK0    N1    N7    S1    BV110")
				.replace("# 1    D1    Dot1    D1    SEG1    S1    N1    BV110", "# 1    D1    Dot1    D1    SEG1    S1    N7    BV110")
				.replace("# 7    R7    BK1on    BK1    断路器    1    0100    S2", "# 7    R7    BK0on    BK0    断路器    1    0100    S1")
				.replace("# 8    R8    BK1off    BK1    断路器    0    0200    S2", "# 8    R8    BK1on    BK1    断路器    1    0200    S2");
		File file = new File(dir(), "bk0.cime");
		java.nio.file.Files.write(file.toPath(), cime.getBytes("UTF-8"));
		NodeList moments = call("lostElecDevices", new Object[] { file.getPath(), "T1", "" }).getElementsByTagNameNS("*", "entry");
		assertEquals(3, moments.getLength());
		for (int i = 0; i < 3; i++) {
			Element m = (Element) moments.item(i);
			assertEquals(text(m, "key"), "0100".equals(text(m, "key")) ? "B4 B5 G2 L2 L3 SEG2 T2 " : "", offDevices(m));
		}
	}
}
