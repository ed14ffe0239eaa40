/*
 * Runs a low-voltage district calculation straight from a CIME model file, passing two ids, a
 * company name, the file path and an output directory to calcByModel.
 */
package com.norratec.demo;

import com.fenvezo.lowLoss.flowanalysis.LowLossDistrictCalc;

/**
 * <pre>
 * 功能: 低压台区模型计算
 * </pre>
 */
public final class LowLossCalRunner {
    /**
     * 按CIME模型文件计算低压台区
     */
    private static void runLowLossCal() {
        LowLossDistrictCalc cal = new LowLossDistrictCalc();
        cal.calcByModel("20140729062708Nuerd", "20140729062708Nuerd", "示例公司丙", "F:\\交接\\测试文件\\低压网\\20130110_1422848660095_input.cime",
            "D:\\Algorithm\\CimeFile\\low\\");
    }

}
