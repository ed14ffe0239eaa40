/*
 * Runs LoadFlowCalculator in district mode on one text input file, pointing the file logger at a
 * .log file named after it.
 */
package com.norratec.demo;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.loss10Kv.calc.LoadFlowCalculator;

/**
 * <pre>
 * 功能: 潮流计算
 *  1.LoadFlowCalculator.calculate()
 * </pre>
 */
public final class ThreeTelveRexRunner {
    /**
     * 运行潮流计算，日志写入同名的.log文件
     */
    private static void runPowerTelveRex() {
        String cimeFile = "D:\\ThreeFlowResult\\1432286611344.txt";
        LoadFlowCalculator loadTelveRex = new LoadFlowCalculator();
        loadTelveRex.districtMode = true;
        // Set before calculate so the run logs beside the input, e.g. 1432286611344.txt logs to
        // 1432286611344.log.
        FileLogger.setLogFilePath(cimeFile.replace(".txt", ".log"));
        loadTelveRex.calculate(cimeFile, 27, 30, 0.00001f);
    }
}
