package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.loss10Kv.service.CalModelReader;
import com.galvitor.model.BusFaultRecord;
import com.galvitor.model.CalcContext;
import com.norratec.server.ComputeServerDlshpTest;
import com.telveRex.device.model.loss10kV.DisControlArea;

/**
 * Short circuit of a 10 kV feeder (feeder10kv.cime, moment 0010001): L1 fed at N0 (ideal source, no source
 * data), Seg1 N0-N1 0.27+j0.35, Seg2 N1-N2 0.4+j0.5, transformer T1 at N2 6.5+j20 (pu on 100 MVA as the CIM file
 * states them). Z1(N1) = 0.27+j0.35, Z1(N2) = 0.67+j0.85, Z1(T1 low side) = 7.17+j20.85; three-phase
 * S = 100/|Z1| MVA, I = S·1000/(√3·kV); the feeder head gets the readers' upper limit.
 */
public class DisDlshpServiceImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dlshpCalCGivesARecordPerFeederBus() throws Exception {
		FileLogger.setLogFilePath(new File(tmp.getRoot(), "read.log").getPath());
		String file = new File(getClass().getResource("/shortcircuit/feeder10kv.cime").toURI()).getPath();
		DisControlArea area = new CalModelReader().loadControlArea(new ArrayList(Arrays.asList("L1")), file, "CoA");
		List result = new DisDlshpServiceImpl().dlshpCalC("L1", area, new File(tmp.getRoot(), "L1").getPath(), ComputeServerDlshpTest.exe());

		assertEquals(1, result.size());
		List items = ((CalcContext) result.get(0)).getItems();
		Object[][] expected = { { "L1", 9.99999999999E7, 9.99999999999E7 }, { "S1", 226.22, 13061.02 },
				{ "S2", 92.39, 5334.41 }, { "T1", 4.5355, 6546.40 } };
		assertEquals(expected.length, items.size());
		for (int i = 0; i < expected.length; i++) {
			BusFaultRecord record = (BusFaultRecord) items.get(i);
			assertEquals(expected[i][0], record.getBusId());
			assertEquals((Double) expected[i][1], record.getD1Mva(), 0.01);
			assertEquals((Double) expected[i][2], record.getD1A(), 0.01);
		}
	}
}
