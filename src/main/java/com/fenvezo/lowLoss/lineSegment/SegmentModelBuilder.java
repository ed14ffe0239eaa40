/*
 * Turns a map of segment lines into ProjectInfo records for the lines that exist in a
 * CPhysicsModel, and groups them by their pair of end nodes. buildLines copies names and nodes
 * from each segment and its ModelData, works out per-unit impedance, admittance, current and
 * capacity from the nominal voltage and the base value, and then passes the record to addToGroup.
 * Both groupedLines and lines live on the instance, so they keep growing across repeated calls.
 */
package com.fenvezo.lowLoss.lineSegment;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.main.BaseVoltage;
import com.telveRex.service.impl.CPhysicsModel;
import com.telveRex.service.impl.CommonFunction;
import com.telveRex.service.impl.LostElecResource;
import com.telveRex.service.impl.LostElectricity;
import com.telveRex.service.impl.ModelData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the first record seen for each node pair is added to lines, and every record, that first
 * one included, is added to groupedLines under its node-pair key.
 */
public final class SegmentModelBuilder {
	//按端点分组保存的线路
	private Map groupedLines = new HashMap();
    public List lines = new ArrayList();

    /***
     * 获取模型
     */
    public final boolean buildLines(Map segments, Map baseVoltageMap,
			Float baseValue, LostElecResource lostElecResource,
			CPhysicsModel model) {
		boolean ok = true;
		if (segments != null) {
			ProjectInfo line = new ProjectInfo();
            CommonFunction cmf=new CommonFunction();            
			for (Object id:segments.keySet())
			{
				SpgSegmentLine spgline = (SpgSegmentLine)segments.get(id);
				//判断该行路是否在模型中存在
				ModelData modelData = model.findModelDataById(spgline.getMRID());
				if (modelData != null) {
					
					// This writes the energized flag back onto the shared ModelData, and later it
					// is copied into valid, passCount and failCount.
					modelData.IsEle = (new LostElectricity().hasElectricity(spgline.getMRID(), modelData.station, lostElecResource));

                    line = new ProjectInfo();
					line.machineNo = spgline.getName();
					line.mRID = spgline.getMRID();
					line.unitCode =spgline.getName();
					line.type = spgline.getType();
					line.startSt = spgline.getSubStation();
					line.endSt = spgline.getSubStation();

					line.nodeBegin = String.valueOf(modelData.currentNodeBegin);
					line.nodeEnd = String.valueOf(modelData.currentNodeEnd);
			        line.physicsNodeBegin = ((String)model.PNodeDictionaryReverse.get(modelData.physicsNodeBegin));
			        line.physicsNodeEnd = ((String)model.PNodeDictionaryReverse.get(modelData.physicsNodeEnd));                    
					line.areaNodeBegin = LostElectricity.getAreaNode(modelData.id, lostElecResource);
					line.areaNodeEnd = line.areaNodeBegin;
					line.areaName = String.valueOf(line.areaNodeBegin);
					line.busBegin = model.getBusIdsAtNode(modelData.currentNodeBegin);
					line.busEnd = model.getBusIdsAtNode(modelData.currentNodeEnd);
					line.phaseSeq = spgline.getPhaseSequence();
					//计算中间参数
					if (spgline.getVoltageLevel() != null) 
					{
						// If the level is not found, v stays 0, yet the per-unit steps below still
						// run with that zero voltage.
						BaseVoltage basev = (BaseVoltage)baseVoltageMap.get(spgline.getVoltageLevel());
						Float v = 0.0F;
						if (basev != null)
						{
							v = basev.getNomkV();
						}
						else
						{
							
							FileLogger.log(spgline.getMRID() + " " + spgline.getName() + "\u7684\u7535\u538b\u7b49\u7ea7" + spgline.getVoltageLevel() + "\u4e0d\u5b58\u5728\u57fa\u51c6\u7535\u538b\u4e2d", LogLevel.INFO);
				    		ok = false;
						}
						float rz = CommonFunction.calcImpedance(v.floatValue(), baseValue.floatValue());
						// t1 is 10 to the power of minus 6, so susceptance is scaled by rz times
						// 1e-6, while resistance and reactance are divided by rz.
						BigDecimal t1 =new BigDecimal(1).scaleByPowerOfTen(-6);
						if (rz > 0.0F) 
						{
							line.rPu = (spgline.getRSegment()/ rz);
							line.xPu = (spgline.getXSegment()/ rz);
							line.bchPu = (spgline.getBchSegment()* rz * t1.floatValue());
							// The zero-sequence R, X and Bch are stored in maxValue, minValue and
							// avgValue; they are left unset when rz is not positive.
							line.maxValue = (spgline.getR0Segment()/rz);
							line.minValue = (spgline.getX0Segment()/rz);
							line.avgValue = (spgline.getBch0Segment()*rz * t1.floatValue());
						}
						else
						{
							line.rPu = 0.0F;
							line.xPu = 0.0F;
							line.bchPu = 0.0F;
						}
						float dls = CommonFunction.calcCurrent(v.floatValue(), baseValue.floatValue());
						line.baseCurrent = (dls);
						// Gives v * I * 1.73205 / base / 1000; v 10, I 400, base 100 gives
						// 0.069282.
						float cl = (v.floatValue()* spgline.getPermitCurrent() * 1.73205F / baseValue.floatValue()) / 1000.0F;
						line.capacityPu = cl;
						
						line.voltageLevel = spgline.getVoltageLevel();
						line.nomkV = v.floatValue();
					}
					else
					{
						FileLogger.log(spgline.getMRID() + " " + spgline.getName() + "\u4e0d\u5b58\u5728\u7535\u538b\u7b49\u7ea7", LogLevel.INFO);
			    		ok = false;
					}
					line.r = spgline.getRSegment();
					line.x = spgline.getXSegment();
					line.bch = spgline.getBchSegment();
					// When the level is known, baseCurrent here is the value set above;
					// permitCurrent 400 with baseCurrent 5.77 gives about 69.3.
					line.density = (spgline.getPermitCurrent() / line.baseCurrent);
					line.weight  =  spgline.getPermitCurrent();
					line.partNo = spgline.getName();
					line.lot = spgline.getName();
					line.valid = modelData.IsEle;
					int invalidCount = 0;
	                int validCount =0;
	                // passCount and failCount are both 1 for an energized line and both 0
	                // otherwise.
	                if(modelData.IsEle)
	                {
	                	invalidCount=1;
	                	validCount=1;
	                }
	                
					line.passCount = invalidCount;
	                line.failCount = validCount;
					line.lineLength = spgline.getLength();
					
	                int sign=0;
	                
                    String gkey = null;  
                    
                    // The larger string goes first, so a line and its reverse share one key; this
                    // is a string comparison, so begin "12" and end "3" give "3,12".
                    if(line.nodeBegin.compareTo(line.nodeEnd)>0){
                        gkey=line.nodeBegin+","+line.nodeEnd;
                    }
                    else
                    {
                        gkey=line.nodeEnd+","+line.nodeBegin;
                    }
                    
                    //确定线路所在分组
                    boolean isAdded = false;
                    
                    isAdded = addToGroup(gkey,line);
                    
                    //分组加入失败，就作为新分组加入到线路中
                    if (!isAdded)
                    {
                        sign=0;
                    }
                    else
                    {
                        sign=1;
                    }
                    
                    //如果没有成功加入分组，那么作为一个新的线路
                    if (sign == 0){                        
                        // Because of this, the iteration order of segments decides which line of a
                        // node pair ends up in lines.
                        lines.add(line);                        
                    }
				}
				else
				{
					//标识出行路不存在于模型中
					System.out.println(spgline.getMRID() + " " + spgline.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d");
					FileLogger.log(spgline.getMRID() + " " + spgline.getName() + "\u4e0d\u5b58\u5728\u6570\u636e\u6a21\u578b\u4e2d", LogLevel.INFO);
		    		ok = false;
				}
			}
		}
		return ok;
	}
	
	/***
     * 加入到分组
     */
    private boolean addToGroup(String gkey,ProjectInfo line)
    {
        boolean ok = false;
        if(groupedLines.containsKey(gkey)){
            ((List)groupedLines.get(gkey)).add(line);
            ok=true;
        }
        else
        {
            List minList = new ArrayList();
            minList.add(line);
            groupedLines.put(gkey, minList);
        }    
        return ok;
    }
	private static boolean ready = false;

}
