/*
 * Calls the OPF operations of IMatlibComputeService on a server started once for the class, and
 * checks the nodes, lines and transformers parsed from the returned DOM documents. The server and
 * client are static, opened in start and closed in stop, so every test shares them. One test
 * writes a case file with TopoMainProcess.writeFlowResultFile and expects its case id back.
 * Another passes a missing path and expects an error log instead of results.
 */
package com.norratec.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;

import org.codehaus.xfire.client.Client;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.ReadCimeFile;
import com.telveRex.service.impl.TopoMainProcess;

/**
 * Starts the program on a free port and calls the OPF service over SOAP, as MatlibComputeClient does.
 */
public class ComputeServerOpfTest {

	/**
	 * Holds the case file written by caseIdOfACaseTheProjectWrote; JUnit deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ComputeServer server;
	private static Client client;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 yields a free port, released again before ComputeServer binds it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		server = new ComputeServer(port);
		server.start();
		client = new Client(new URL("http://localhost:" + port + "/computeService/service/IMatlibComputeService?wsdl"));
	}

	@AfterClass
	public static void stop() throws Exception {
		client.close();
		server.stop();
	}

	/**
	 * Text of the index-th element with this local name in any namespace below parent; if there
	 * are fewer matches, item returns null and the call fails with NullPointerException.
	 */
	private static String text(Element parent, String name, int index) {
		return parent.getElementsByTagNameNS("*", name).item(index).getTextContent();
	}

	@Test
	public void opfResultOfCaseFile() throws Exception {
		String path = new File(getClass().getResource("/opf/case3.cim").toURI()).getPath();
		Element out = ((Document) client.invoke("computeOPFResultByMatlab", new Object[] { path })[0]).getDocumentElement();
		// The answer for case3.cim lists three buses, with BusA first and BusC third, then one
		// line and one transformer.
		assertEquals(3, out.getElementsByTagNameNS("*", "OPFResultNode").getLength());
		assertEquals("BusA", text(out, "nodeName", 0));
		assertEquals("BusC", text(out, "nodeName", 2));
		assertEquals("0.98", text(out, "OPFVoltageAmplitude_PU", 2));
		assertEquals(1, out.getElementsByTagNameNS("*", "OPFResultLine").getLength());
		assertEquals("LineAB", text(out, "aclineSegName", 0));
		assertEquals(1, out.getElementsByTagNameNS("*", "OPFResultTrans").getLength());
		assertEquals("Tr1", text(out, "transName", 0));
		// BusA 1.02∠0° to BusC 0.98∠-4°, r 0.002, x 0.08: I = 1.0051∠-30.37° pu
		Element trans = (Element) out.getElementsByTagNameNS("*", "OPFResultTrans").item(0);
		assertEquals(1.0051, Float.parseFloat(text(trans, "OPFAmpAmplitude_PU", 0)), 1e-4);
		assertEquals(-30.369, Float.parseFloat(text(trans, "OPFAmpAngle_PU", 0)), 1e-3);
		// BusA 1.02∠0° to BusB 1.0∠-2.5°, r 0.01, x 0.05, B/2 0.02: S = Vi·conj(Iij) = 0.9378 + j0.2190 pu
		assertEquals(0.9378, Float.parseFloat(text(out, "OPFBeginMW_PU", 0)), 1e-4);
		assertEquals(0.2190, Float.parseFloat(text(out, "OPFBeginMVAr_PU", 0)), 1e-4);
		// Only the sign of the line's loss is checked: with r of 0.01, some real power is lost.
		assertTrue(Float.parseFloat(text(out, "OPFMWLoss_PU", 0)) > 0);

		// The power flow operation answers with the case id alone, here opf3.
		assertEquals("opf3", client.invoke("computePowerFlowResultByMatlab", new Object[] { path })[0]);
		assertEquals("2015-11-11 16:25", client.invoke("computeOptimalPowerFlowResultByMatlab", new Object[] { path })[0]);
		// Close and open return nothing, so the SOAP answer is an empty array.
		assertEquals(0, client.invoke("closeOptimalPowerFlowServer", new Object[0]).length);
		assertEquals(0, client.invoke("openOptimalPowerFlowServer", new Object[0]).length);
	}

	@Test
	public void caseIdOfACaseTheProjectWrote() throws Exception {
		String model = new File(getClass().getResource("/cimeflow/grid2m.cime").toURI()).getPath();
		// Runs the Java power flow on section T1 of grid2m.cime and takes the first of its results
		// as the case to write.
		FlowResult flow = (FlowResult) new TopoMainProcess().calculateTrend(2, new ReadCimeFile().getCalData(model, "T1", new ArrayList())).get(0);
		String path = new File(tmp.getRoot(), "pf9.cim").getPath();
		TopoMainProcess.writeFlowResultFile(path, "pf9", "1447230352000", flow, flow.getFlowLine(), flow.getFlowTransfor(), flow.getFlowNode());
		// For a file written by writeFlowResultFile, the id comes back wrapped in single quotes.
		assertEquals("'pf9'", client.invoke("computePowerFlowResultByMatlab", new Object[] { path })[0]);
	}

	@Test
	public void missingCaseFileAnswersWithErrorLog() throws Exception {
		// An absolute path that should not exist, so the error message can be matched against it.
		String path = new File("no-such-case.cim").getAbsolutePath();
		Element out = ((Document) client.invoke("computeOPFResultByMatlab", new Object[] { path })[0]).getDocumentElement();
		// No node results are returned; the failure appears as an ERROR log entry that names the
		// path.
		assertEquals(0, out.getElementsByTagNameNS("*", "OPFResultNode").getLength());
		assertEquals("ERROR", text(out, "logLevel", 0));
		assertTrue(text(out, "logInfo", 0).contains(path));
	}
}
