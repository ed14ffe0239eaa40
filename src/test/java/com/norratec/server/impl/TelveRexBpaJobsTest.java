/*
 * Runs TelveRexService's BPA jobs on copies of the mainflow resources and checks the solved flow
 * against the reference values in the class comment. setUp must run before each test: it makes a
 * fresh folder and points FileLogger's log file into it, and malformedBusCardIsLoggedAndDropped
 * later reads that log. copy puts a resource into this folder so result files land beside it. node
 * finds a bus by its trimmed name, and assertReferenceFlow holds the checks shared by the .dat and
 * text runs. Some tests first edit the copied .dat as GBK text to force an over-limit bus or a
 * non-converging subnet.
 */
package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvezo.core.common.FileLogger;
import com.telveRex.service.impl.FlowLineResult;
import com.telveRex.service.impl.FlowNodeResult;
import com.telveRex.service.impl.FlowResult;

/**
 * The BPA power-flow jobs of TelveRexService on a 4-bus net (slack GEN1, PV GEN2, loads LOAD3 and LOAD4,
 * three lines, a 1.05 transformer). Reference values from an independent Newton-Raphson solution:
 * V(LOAD3)=0.9903 pu at -4.903 deg, V(LOAD4)=0.9375 pu at -8.015 deg, slack 82.02 MW, GEN1-LOAD3 92.65 MW.
 */
public class TelveRexBpaJobsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dir;

	@Before
	public void setUp() throws Exception {
		dir = tmp.newFolder();
		FileLogger.setLogFilePath(new File(dir, "log.txt").getPath());
	}

	/**
	 * REPLACE_EXISTING lets a test copy the same resource again without failing; the copy, not the
	 * resource, is what tests edit.
	 */
	private String copy(String name) throws Exception {
		File to = new File(dir, name);
		Files.copy(new File(getClass().getResource("/mainflow/" + name).toURI()).toPath(), to.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return to.getPath();
	}

	/**
	 * Returns null when no bus matches, so a bus the flow lacks shows up as a NullPointerException
	 * in the asserts rather than a failed comparison.
	 */
	private static FlowNodeResult node(FlowResult r, String name) {
		for (Object o : r.getFlowNodeResults()) {
			if (((FlowNodeResult) o).getNodeName().trim().equals(name)) {
				return (FlowNodeResult) o;
			}
		}
		return null;
	}

	private static void assertReferenceFlow(FlowResult r) {
		assertTrue(r.isCalSuc());
		// Amplitudes come back in kV, so they are divided by the base voltage: 0.9903 pu on the
		// 230 kV side is about 227.8 kV, and LOAD4 is compared on its 115 kV base.
		assertEquals(0.9903, node(r, "LOAD3").getVoltageAmplitude() / 230, 5e-4);
		assertEquals(-4.903, node(r, "LOAD3").getVoltageAngle(), 0.01);
		assertEquals(0.9375, node(r, "LOAD4").getVoltageAmplitude() / 115, 5e-4);
		assertEquals(-8.015, node(r, "LOAD4").getVoltageAngle(), 0.01);
		// Losses are summed over every line result, including the transformer row, and feed the
		// power balance check below.
		double losses = 0, gen1load3 = 0;
		for (Object o : r.getFlowLineResult()) {
			FlowLineResult l = (FlowLineResult) o;
			losses += l.getFlowLossMW();
			if (l.getNodeBeginName().trim().equals("GEN1") && l.getNodeEndName().trim().equals("LOAD3")) {
				gen1load3 = l.getFlowBeginMW();
			}
		}
		// gen1load3 stays 0 unless a row runs from GEN1 to LOAD3 in that order, so a reversed or
		// missing row fails here.
		assertEquals(92.65, gen1load3, 0.05);
		// slack + GEN2 = loads + losses (the transformer has no resistance)
		assertEquals(160 + losses, node(r, "GEN1").getFlowGeneratorMW() + node(r, "GEN2").getFlowGeneratorMW(), 0.1);
	}

	@Test
	public void bpaDatFileFlow() throws Exception {
		// The result listing is expected at the given prefix plus ".txt", which is why bpa_.txt is
		// read back.
		FlowResult r = new TelveRexService().telveRexBpaFile(copy("net4.dat"), "", "", 1, 1, dir + "/bpa_");
		assertReferenceFlow(r);
		assertTrue(new String(Files.readAllBytes(new File(dir, "bpa_.txt").toPath()), Charset.forName("GBK"))
				.contains("LOAD4"));
	}

	@Test
	public void overLimitBusSectionHasAKeyForEachColumn() throws Exception {
		File dat = new File(copy("net4.dat"));
		String text = new String(Files.readAllBytes(dat.toPath()), Charset.forName("GBK"));
		// LOAD4 solves to 0.9375 pu; a 0.95 lower limit puts it on the over-limit list
		Files.write(dat.toPath(), text.replace("15                   11000900", "15                   11000950")
				.getBytes(Charset.forName("GBK")));
		new TelveRexService().telveRexBpaFile(dat.getPath(), "", "", 1, 1, dir + "/bpa_");
		String result = new String(Files.readAllBytes(new File(dir, "bpa_.txt").toPath()), Charset.forName("GBK"));
		// Rows are counted from the <OverBus> marker: row 1 serves as the key row, rows 2 to 4
		// must have as many tab fields as it, and LOAD4 is expected on row 4 with a leading '#'.
		String[] rows = result.substring(result.indexOf("<OverBus>")).split("\r?\n");
		assertTrue(rows[4].startsWith("#LOAD4"));
		for (int i = 2; i <= 4; i++) {
			assertEquals(rows[1].split("\t").length, rows[i].split("\t").length);
		}
	}

	// Two subnets of the net; the first one's LOAD3 takes 9000 MW and doesn't converge, so the flow is no success.
	@Test
	public void subnetThatDoesNotConvergeFailsTheFlow() throws Exception {
		File dat = new File(copy("net4.dat"));
		String text = new String(Files.readAllBytes(dat.toPath()), Charset.forName("GBK"));
		// net is everything from the first "BS " card up to "(END)"; it is written twice under two
		// subnet headers, and only the first copy gets the 9000 MW and 4000 MVAr load.
		String net = text.substring(text.indexOf("BS "), text.indexOf("(END)"));
		Files.write(dat.toPath(), (text.substring(0, text.indexOf("BS ")) + ".子网A\n"
				+ net.replace("230     100   40", "230    9000 4000") + ".子网B\n" + net + "(END)\n")
				.getBytes(Charset.forName("GBK")));
		FlowResult r = new TelveRexService().telveRexBpaFile(dat.getPath(), "", "", 1, 0, "");
		// Four node results are expected, not eight, although the file now holds the 4-bus net
		// twice.
		assertEquals(4, r.getFlowNodeResults().size());
		assertFalse(r.isCalSuc());
	}

	@Test
	public void cimTextFileFlowGivesTheSameAnswer() throws Exception {
		// The same call on net4.txt with 0 in place of 1 must meet the same reference checks as
		// the .dat run.
		assertReferenceFlow(new TelveRexService().telveRexBpaFile(copy("net4.txt"), "", "", 0, 0, ""));
	}

	@Test
	public void malformedBusCardIsLoggedAndDropped() throws Exception {
		// badbus.dat is expected to lose one bus card, leaving 3 node results, and the dropped
		// card's text must appear in setUp's log.txt.
		FlowResult r = new TelveRexService().telveRexBpaFile(copy("badbus.dat"), "", "", 1, 0, "");
		assertEquals(3, r.getFlowNodeResults().size());
		String log = new String(Files.readAllBytes(new File(dir, "log.txt").toPath()), Charset.forName("GBK"));
		assertTrue(log.contains("B  OWNLOAD4   115      6O   20"));
	}

	@Test
	public void pfntProgramRunAndItsListingRead() throws Exception {
		String dat = copy("net4.dat");
		// The program folder is resolved against the working directory, so the test must run from
		// the project root; the .pfo and exactly one mainResult file are expected beside the .dat.
		new TelveRexService().bpaTelveRexSoft(dat, new File("stubs/bin").getAbsolutePath());
		assertTrue(new File(dir, "net4.pfo").exists());
		File[] results = dir.listFiles((d, n) -> n.startsWith("mainResult"));
		assertEquals(1, results.length);
		boolean found = false;
		for (String row : Files.readAllLines(results[0].toPath(), Charset.forName("GBK"))) {
			String[] c = row.split("\t");
			// Rows with more than 14 tab fields are branch rows: fields 7 and 8 name the ends and
			// field 14 holds the begin-end MW.
			if (c.length > 14 && c[7].equals("GEN1") && c[8].equals("LOAD3")) {
				assertEquals(92.65, Double.parseDouble(c[14]), 0.05);
				found = true;
			}
		}
		assertTrue(found);
	}
}
