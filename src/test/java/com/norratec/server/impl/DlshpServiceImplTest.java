/*
 * Runs DlshpServiceImpl inside the test JVM on the grid3 model that ComputeServerDlshpTest copies
 * into the temporary folder, then reads results and generated files back from that folder. The
 * first test compares bus records by position with ComputeServerDlshpTest.EXPECTED, so record
 * order matters; the others check the min-mode .cim rows, where files land, and two runs that
 * yield no records.
 */
package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvezo.core.common.TheoCalcLog;
import com.galvitor.model.BusFaultRecord;
import com.galvitor.model.CalcContext;
import com.norratec.server.ComputeServerDlshpTest;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.service.impl.ReadCimeFile;

/**
 * The short-circuit jobs called in-process: dlshpCalC on an area the program's own reader built, and a missing
 * CalculationService.exe.
 */
public class DlshpServiceImplTest {

	/**
	 * A fresh folder per test keeps files one test leaves, such as the stale grid3.txt below, out
	 * of the others.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dlshpCalCOnTheAreaReadFromTheFileGivesTheSameRecords() throws Exception {
		ControlArea area = new ReadCimeFile().getCalData(ComputeServerDlshpTest.model(tmp), "T1", new ArrayList());
		CalcContext cc = new DlshpServiceImpl().dlshpCalC(area, new File(tmp.getRoot(), "area").getPath(), ComputeServerDlshpTest.exe());
		// The context is labelled with the area's mRID.
		assertEquals(area.getMRID(), cc.getLabel());
		// EXPECTED columns used: 0 bus id, 1 and 2 positive-sequence R and X in pu, 3 MVA, 5 the
		// D30 current; column 4 is not checked here.
		assertEquals(ComputeServerDlshpTest.EXPECTED.length, cc.getItems().size());
		for (int i = 0; i < ComputeServerDlshpTest.EXPECTED.length; i++) {
			Object[] expected = ComputeServerDlshpTest.EXPECTED[i];
			BusFaultRecord record = (BusFaultRecord) cc.getItems().get(i);
			assertEquals(expected[0], record.getBusId());
			assertEquals((Double) expected[1], record.getImpedance1RPu(), 1e-4);
			assertEquals((Double) expected[2], record.getImpedance1IPu(), 1e-4);
			assertEquals((Double) expected[3], record.getD1Mva(), 0.05);
			assertEquals((Double) expected[5], record.getD30A(), 0.05);
		}
	}

	@Test
	public void minModeWritesTheSourcesMinModeValues() throws Exception {
		ControlArea area = new ReadCimeFile().getCalData(ComputeServerDlshpTest.model(tmp), "T1", new ArrayList());
		// The min-mode run code makes the writer take the source's min-mode impedances.
		area.setRunwayCode("小方式");
		// Passing the Unix true command runs a program that writes no result, so only the .cim
		// written before the run is checked.
		new DlshpServiceImpl().dlshpCalC(area, new File(tmp.getRoot(), "min").getPath(), "true");
		// grid3.cime's source in min mode: R1 1, X1 8, R0 2, X0 16 over 100 MVA
		String cim = new String(Files.readAllBytes(new File(tmp.getRoot(), "min.cim").toPath()), StandardCharsets.UTF_8);
		// Ohmic values over 100 MVA give pu: 1/100 = 0.01, 8/100 = 0.08, 2/100 = 0.02, 16/100 =
		// 0.16, and the row ends in CRLF.
		assertTrue(cim.contains("    0.01    0.08    0.02    0.16    ES1\r\n"));
	}

	@Test
	public void modelAndLogStayBesideAnInputInADottedFolder() throws Exception {
		// The dot in the folder name must not be taken as the input's extension; grid3.cim and
		// grid3.log are expected beside grid3.cime.
		File dir = tmp.newFolder("sc.v1");
		File cime = new File(dir, "grid3.cime");
		Files.copy(new File(ComputeServerDlshpTest.model(tmp)).toPath(), cime.toPath());
		new DlshpServiceImpl().dlshCal(cime.getPath(), "grid3", "T1", "", "true");
		assertTrue(new File(dir, "grid3.cim").isFile());
		assertTrue(new File(dir, "grid3.log").isFile());
	}

	@Test
	public void missingExecutableIsLoggedAndGivesNoRecords() throws Exception {
		// This path names no existing file, so there is no program to start.
		String exe = new File(tmp.getRoot(), "CalculationService.exe").getPath();
		CalcContext cc = new DlshpServiceImpl().dlshCal(ComputeServerDlshpTest.model(tmp), "grid3", "T1", "", exe);
		assertNull(cc.getItems());
		boolean logged = false;
		for (Object log : cc.getLogList().getLogList()) {
			// One matching entry anywhere in the log list is enough.
			logged |= ((TheoCalcLog) log).getLogInfo().contains("路径" + exe + "下缺少CalculationService.exe文件");
		}
		assertTrue(logged);
	}

	@Test
	public void resultOfAnEarlierRunIsNotTaken() throws Exception {
		// A result left by a previous run must not be parsed as this run's output.
		Files.write(new File(tmp.getRoot(), "grid3.txt").toPath(),
				"<R><Buses><Bus><BusID>B1</BusID><D1_A>1.0</D1_A></Bus></Buses></R>".getBytes(StandardCharsets.UTF_8));
		// a program that runs and writes no result
		assertNull(new DlshpServiceImpl().dlshCal(ComputeServerDlshpTest.model(tmp), "grid3", "T1", "", "true").getItems());
	}
}
