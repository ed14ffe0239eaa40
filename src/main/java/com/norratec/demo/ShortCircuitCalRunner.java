/*
 * Launches an external executable in basePath with a CIM file path and a run mode from
 * CommonConst, deriving a .txt path when the run reports success.
 */
package com.norratec.demo;

import com.fenvezo.core.common.CommonConst;
import com.galvitor.service.CalculationRunner;

/**
 * <pre>
 * 功能: 启动外部程序运行短路计算
 * </pre>
 */
public final class ShortCircuitCalRunner {
    /**
     * 短路计算程序所在的目录
     */
    private static String basePath = "E:\\算法\\短路水平\\CalculationService\\ShortCalculation\\bin\\Debug";
    
    /**
     * 运行短路分析计算
     */
    private static void runShortCircuitCal() {
        CalculationRunner calRunner = new CalculationRunner();
        String exePath = basePath + "\\CalculationService.exe";
        String cimPath = "d://ftp/dlshpwcim2014.cim";
        if (calRunner.runExecutable(exePath, cimPath,CommonConst.maxRunWay)) {
            cimPath = cimPath.replace(".cim", ".txt");
        }
    }
}
