/*
 * Checks TelveRexService on the model in cimeflow/grid2m.cime. The first test passes the C forms a
 * ControlArea that area() builds with ReadCimeFile under tag T1 and checks flow, loss and device
 * states. The other two write edited copies of the model text to a temporary folder and run the
 * file form telveRex on them.
 */
package com.norratec.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.telveRex.device.model.main.ControlArea;
import com.telveRex.result.model.LossMainCalResultAndLog;
import com.telveRex.result.model.TelveRexEleDevices;
import com.telveRex.service.impl.FlowLineResult;
import com.telveRex.service.impl.FlowNodeResult;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.ReadCimeFile;

/**
 * The C forms on the area ReadCimeFile reads from cimeflow/grid2m.cime (the model of
 * ComputeServerTelveRexTest): the same flow, loss and device states as the file forms.
 */
public class TelveRexServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A new area is read for each call, so no service call sees an area that an earlier call has
	 * used.
	 */
	private ControlArea area() throws Exception {
		String grid = new File(getClass().getResource("/cimeflow/grid2m.cime").toURI()).getPath();
		return new ReadCimeFile().getCalData(grid, "T1", new ArrayList());
	}

	@Test
	public void cFormsOnTheReadArea() throws Exception {
		// The trailing separator matters because the last argument is built by appending a prefix
		// to out.
		String out = tmp.newFolder().getPath() + File.separator;
		TelveRexService service = new TelveRexService();

		// Only Bus3 and SEG1 are checked; if neither name occurs the loops below assert nothing
		// beyond calSuc.
		FlowResult flow = service.telveRexC(area(), out, "", "", 0, 0, 0, 0, out + "C");
		assertTrue(flow.calSuc);
		for (Object o : flow.getFlowNodeResults()) {
			FlowNodeResult node = (FlowNodeResult) o;
			if ("Bus3".equals(node.getNodeName())) {
				assertEquals(1.0043, node.getVoltageAmplitude_PU(), 1e-3);
			}
		}
		for (Object o : flow.getFlowLineResult()) {
			FlowLineResult line = (FlowLineResult) o;
			if ("SEG1".equals(line.getID())) {
				assertEquals(25.435, line.getFlowBeginMW(), 0.01);
				assertEquals(0.2597, line.getFlowLossMW(), 1e-3);
			}
		}

		// The loss run, with "D1" and "T1", is expected to give a total loss of 14.855 and two
		// entries in the MTimeResult list.
		LossMainCalResultAndLog loss = service.lossTelveRexC(area(), out, "D1", "T1", 0, 1, 0, 0, out + "CL");
		assertEquals(14.855, loss.getLossz().getTotalLoss(), 0.01);
		assertEquals(2, loss.getMTimeResult().size());

		// The map from getResult is keyed by strings; under "0200" eleven devices are expected,
		// every one with eleState true.
		List devices = (List) service.lostElecDevicesC(area()).getResult().get("0200");
		assertEquals(11, devices.size());
		for (Object o : devices) {
			assertTrue(((TelveRexEleDevices) o).getEleState());
		}
	}

	@Test
	public void seriesCompensatorOnALineToAStationOutsideTheModel() throws Exception {
		// SC1 sits in series with SEG2, whose far end lies in S9, a station the model does not hold.
		String grid = new String(Files.readAllBytes(new File(getClass().getResource("/cimeflow/grid2m.cime").toURI()).toPath()), "UTF-8")
				.replace("SEG2    S2    N4", "SEG2    S2    N6").replace("SEG2    S3    N5", "SEG2    S9    N5")
				.replace("<PowerTransformer::T1>", "<SeriesCompensator::T1>\n# 1    SC1    Comp1    SC1    0.1    2.0    N4    N6    BV110    S2    SEG2    20\n<PowerTransformer::T1>");
		File model = tmp.newFile("sc.cime");
		Files.write(model.toPath(), grid.getBytes("UTF-8"));
		String out = tmp.newFolder().getPath() + File.separator;

		FlowResult flow = new TelveRexService().telveRex(model.getPath(), out, "", "T1", "", 0, 0, 0, 0, out + "SC");
		assertTrue(flow.calSuc);
		// Five node results are expected, counting N6, which the edit adds.
		assertEquals(5, flow.getFlowNodeResults().size());
	}

	@Test
	public void modelFileWithASecondTag() throws Exception {
		// The same model again under T2: its sections are not read into T1's last section.
		String grid = new String(Files.readAllBytes(new File(getClass().getResource("/cimeflow/grid2m.cime").toURI()).toPath()), "UTF-8");
		File model = tmp.newFile("two.cime");
		// The file holds the model twice, the second copy retagged T2; the run asks for T1 only
		// and expects 4 node results.
		Files.write(model.toPath(), (grid + grid.replace("::T1>", "::T2>")).getBytes("UTF-8"));
		String out = tmp.newFolder().getPath() + File.separator;

		FlowResult flow = new TelveRexService().telveRex(model.getPath(), out, "", "T1", "", 0, 0, 0, 0, out + "T2");
		assertTrue(flow.calSuc);
		assertEquals(4, flow.getFlowNodeResults().size());
	}
}
