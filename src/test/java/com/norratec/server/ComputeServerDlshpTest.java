package com.norratec.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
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
 * Starts the program and calls both short-circuit services over SOAP on the three-bus model grid3.cime, with
 * the CalculationService.exe stand-in as the external program.
 * <p>
 * Hand calculation (100 MVA base): source Z1 = 0.005+j0.05, Z0 = 0.01+j0.1 (max mode 0.5+j5 / 1+j10 over
 * 100); each 110 kV line 0.0413+j0.1653 (5+j20 Ω over 121 Ω), two in parallel, no zero-sequence data (3·Z1);
 * transformer 0.0099+j0.2099. Z1(B1) = 0.005+j0.05, Z1(B2) = 0.02565+j0.13265, Z1(B3) = 0.03555+j0.34255;
 * three-phase S = 100/|Z1| MVA, I = S·1000/(√3·kV); single-phase 3I0 = 3·Ib/|2Z1+Z0|, Z0(B2) = 0.07195+j0.34795;
 * B3 (transformer without zero-sequence path) has no ground-fault current.
 */
public class ComputeServerDlshpTest {

	/** busId, Z1 R pu, Z1 X pu, three-phase MVA, three-phase A, single-phase A (3I0) */
	public static final Object[][] EXPECTED = {
			{ "B1", 0.005, 0.05, 1990.07, 10445.18, 7833.89 },
			{ "B2", 0.02565, 0.13265, 740.15, 3884.80, 2517.28 },
			{ "B3", 0.03555, 0.34255, 290.37, 15966.14, 0.0 } };

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ComputeServer server;
	private static int port;

	@BeforeClass
	public static void start() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		server = new ComputeServer(port);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	public static String model(TemporaryFolder tmp) throws Exception {
		File cime = new File(tmp.getRoot(), "grid3.cime");
		Files.copy(new File(ComputeServerDlshpTest.class.getResource("/shortcircuit/grid3.cime").toURI()).toPath(), cime.toPath());
		return cime.getPath();
	}

	public static String exe() {
		return new File("stubs/bin/CalculationService.exe").getAbsolutePath();
	}

	private static Element call(String service, String operation, Object[] args) throws Exception {
		Client client = new Client(new URL("http://localhost:" + port + "/computeService/service/" + service + "?wsdl"));
		try {
			return ((Document) client.invoke(operation, args)[0]).getDocumentElement();
		} finally {
			client.close();
		}
	}

	private static double value(Element record, String name) {
		return Double.parseDouble(record.getElementsByTagNameNS("*", name).item(0).getTextContent());
	}

	static void assertRecords(NodeList records) {
		assertEquals(EXPECTED.length, records.getLength());
		for (int i = 0; i < EXPECTED.length; i++) {
			Element record = (Element) records.item(i);
			assertEquals(EXPECTED[i][0], record.getElementsByTagNameNS("*", "busId").item(0).getTextContent());
			assertEquals((Double) EXPECTED[i][1], value(record, "impedance1RPu"), 1e-4);
			assertEquals((Double) EXPECTED[i][2], value(record, "impedance1IPu"), 1e-4);
			assertEquals((Double) EXPECTED[i][3], value(record, "d1Mva"), 0.05);
			assertEquals((Double) EXPECTED[i][4], value(record, "d1A"), 0.05);
			assertEquals((Double) EXPECTED[i][5], value(record, "d30A"), 0.05);
		}
	}

	@Test
	public void dlshCalGivesOneFaultRecordPerBus() throws Exception {
		Element out = call("IDlshpService", "dlshCal", new Object[] { model(tmp), "grid3", "T1", "", exe() });
		assertEquals("grid3", out.getElementsByTagNameNS("*", "label").item(0).getTextContent());
		assertRecords(out.getElementsByTagNameNS("*", "BusFaultRecord"));
	}

	@Test
	public void disDlshCalGivesTheSameInAList() throws Exception {
		Element out = call("IDisDlshpService", "dlshCal", new Object[] { "dsl", model(tmp), "grid3", "T1", "", exe() });
		assertEquals(1, out.getElementsByTagNameNS("*", "CalcContext").getLength());
		assertRecords(out.getElementsByTagNameNS("*", "BusFaultRecord"));
	}
}
