/*
 * Declares the power-flow operations: loading a result from a file, calculating from a result or
 * trend data, saving text content, and exporting a result.
 */
package com.telveRex.service;

import com.telveRex.service.impl.FlowResult;

public interface FlowCalcEngine
{

    FlowResult loadFlowResult(String flowFile);
    
    FlowResult calcWithResult(FlowResult flowResult, String filePath, String cimePath, int iniFlag, String topId);

    FlowResult calcTrend(String data, String template, String kpName, int key, int iniFlag, String binPath);

    void saveToPath(String path, String content);
    
    FlowResult exportResult(FlowResult result, String filePath, String binPath);
    
}
