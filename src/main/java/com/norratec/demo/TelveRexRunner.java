/*
 * Fixed-argument entry points that pass a BPA data file path and output directory to the TelveRex
 * service, either by file run or through an external program directory.
 */
package com.norratec.demo;

import com.norratec.server.ITelveRexService;
import com.norratec.server.impl.TelveRexService;

public final  class TelveRexRunner {

	/**
	 * Same call as runBpaFile, but on a concrete TelveRexService rather than through the interface.
	 */
	private static void runWithDefaults() {
		TelveRexService service = new TelveRexService();
		String filePath = "F:\\交接\\算法支持\\智能电网产品部\\PFDAT\\Original_xd.dat";
		service.telveRexBpaFile(filePath, "", "", 1, 1, "F:\\CimeFile\\main\\");
	}

	private static void runBpaSoft(ITelveRexService fc) {

		// Second argument is the directory of the external program used for the run.
		fc.bpaTelveRexSoft(
				"F:\\交接\\算法支持\\智能电网产品部\\PFDAT\\Original_xd.dat",
				"d:\\bea-new\\psap32\\BIN");
	}

	private static void runBpaFile(ITelveRexService fc) {
		fc.telveRexBpaFile(
				"F:\\交接\\算法支持\\智能电网产品部\\PFDAT\\Original_xd.dat",
				"", "", 1, 1, "F:\\CimeFile\\main\\");
	}

}
