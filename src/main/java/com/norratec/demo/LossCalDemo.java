/*
 * Runs one three-flow loss calculation for a fixed table id, record id and area, reading an input
 * file and writing under an output folder, as a standalone example of calling
 * Loss10KvCalServiceImpl.
 */
package com.norratec.demo;

import com.norratec.server.impl.Loss10KvCalServiceImpl;

public final class LossCalDemo {
	
    private static void runThreeFlowLossDemo() {
        
        String tableId = null;
        String areaName = null;
        String id = null;
        String outputDataPath = null;
        String fileName = null;
        tableId = "20140729054913SSxk";
        id ="850937b90133773763";
        areaName = "泉州";
        fileName="E:\\test\\FlowCIM1426214327756.txt";
        outputDataPath = "d:\\CimeFile\\";
        Loss10KvCalServiceImpl lossCal = new Loss10KvCalServiceImpl();
        
        // The returned list is discarded, so this demo only shows the call and its arguments.
        lossCal.threeFlowLossCal(tableId, id, areaName, fileName, outputDataPath);
        
}
}
