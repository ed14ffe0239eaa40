/*
 * Runs the low-voltage three-phase loss calculation for one district model read from a CIME file,
 * writing under a fixed output directory; any value the call returns is not kept.
 */
package com.norratec.demo;

import com.norratec.server.impl.LossLowVolCalServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 功能: 调用低压损耗分析计算服务
 * </pre>
 */
public final class LossLowVolCalRunner {
    /**
     * 台区-三相法低压损耗分析计算
     */
    private static void runThreeFlowLossLow() {
        String modRegionId = "D56CCAAD-AD25-414A-AC13-D6BBEB6C75F0-WBCPJ";
        String regionId = "25513";
        String outPath = "D:\\Algorithm\\CimeFile\\low\\test\\";
        String cimePath = "D:\\Algorithm\\CimeFile\\low\\sxclf.cime";
        String companyName = "示例公司乙";
        
        List<String> selectedList = new ArrayList<String>();
        String[] ids = modRegionId.split(",");
        for (String id : ids) {
            selectedList.add(id);
        }
        
        LossLowVolCalServiceImpl loss10KvCalService = new LossLowVolCalServiceImpl();
        
        // modRegionId is passed as the raw string, so a comma-separated value would reach the
        // service unsplit.
        loss10KvCalService.calThreeFlowLossLow(regionId, companyName,
                modRegionId, cimePath, 1, outPath);
    }
}
