/*
 * Checks the engine lifecycle of MatlibComputeService: once opened, a three-node case read through
 * the injected MatlabCimReaderStub gives three node results, and once closed the same call is
 * expected to throw IllegalStateException.
 */
package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import com.dorvazo.cim.MatlabCimReaderStub;

public class MatlibComputeServiceTest {

	@Test
	public void openStartsAndCloseStopsTheEngine() throws Exception {
		String path = new File(getClass().getResource("/opf/case3.cim").toURI()).getPath();
		MatlibComputeService service = new MatlibComputeService();
		service.setMatlabComputeService(new MatlabCimReaderStub());
		service.openOptimalPowerFlowServer();
		assertEquals(3, service.computeOPFResultByMatlab(path).getNodeResultList().size());
		service.closeOptimalPowerFlowServer();
		// Any other exception type, or a normal return, fails the test.
		try {
			service.computeOPFResultByMatlab(path);
			fail("the engine answers after close");
		} catch (IllegalStateException e) {
			// stopped
		}
	}
}
