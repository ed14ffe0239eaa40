/*
 * Runs a line-loss flow calculation on one CIME file through TelveRexService.telveRex, with
 * outPath passed both as output directory and last argument; any exception is caught and printed.
 */
package com.norratec.demo;

import com.norratec.server.impl.TelveRexService;

/**
 * <pre>
 * 功能: CIMEX表线损计算
 * </pre>
 */
public final class TelveRexRunner2 {
    /**
     * 运行潮流线损计算
     */
    private static void runTelveRex() {
        try {
            String cimePath = "F:\\DSMWorkNote\\理论线损计算服务－主网\\测试目录\\flowcim1421805442833 - 副本.CIME";
            String outPath = "d:\\CimeFile\\";
            TelveRexService flowClac = new TelveRexService();
            flowClac.telveRex(cimePath, outPath, "25513", "示例公司乙", "福州", 1, 3, 0, 1, outPath);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
