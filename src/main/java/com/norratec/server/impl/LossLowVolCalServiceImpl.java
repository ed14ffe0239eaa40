/*
 * Entry points for low-voltage district loss calculations, each given a comma-separated list of
 * line ids. calLossLow and calLossLowDay read a LowControlArea from savePath first, while their C
 * counterparts take an area already loaded. The Day versions also set three conversion values on
 * the calculator. In all four, the calculator's fields are filled before calculateDistricts runs,
 * a result file is written only when type is 1, and an empty result comes back as null. The last
 * two methods hand the work to LowLossDistrictCalc, one by model id and one by area.
 */
package com.norratec.server.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.lowLoss.flowanalysis.LowLossDistrictCalc;
import com.fenvezo.lowLoss.service.LowLossCalculator;
import com.fenvezo.lowLoss.service.ReadLowCimeFile;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.norratec.server.ILossLowVolCalService;

import java.util.ArrayList;
import java.util.List;

public class LossLowVolCalServiceImpl implements ILossLowVolCalService{
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List calLossLow(String deptcode, String deptname, String lineids, String savePath, String filePath, int calType, int type) {
		LowLossCalculator lossLowVolService=new LowLossCalculator();
		// calType goes into calcMode; this field and those below are all filled before
		// calculateDistricts is called.
		lossLowVolService.calcMode = calType;
		List<String> lineidsList = new ArrayList<String>();
		String lineid[] = lineids.split(",");
		for(String str:lineid){
			lineidsList.add(str);
		}
		ReadLowCimeFile readLow = new ReadLowCimeFile();
		LowControlArea area = new LowControlArea();
		area =readLow.getCalData(savePath, deptname,lineidsList);
		// calTime comes from the area read just above, so that area has to be loaded first.
		lossLowVolService.calTime = area.getCalTime();
		lossLowVolService.deptCode = deptcode;
		lossLowVolService.deptName = deptname;
		List list = lossLowVolService.calculateDistricts(area,lineidsList,filePath,type);
		// A non-empty list is returned either way but written to filePath only when type is 1; an
		// empty one yields null rather than an empty list.
		if(list.size()>0){
			if(type == 1){
				LowLossCalculator.writeResultFile(list, filePath);
			}
			return list;
		}
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List calLossLowC(LowControlArea area, String deptcode, String deptname, String lineids, String filePath, int calType, int type) {
		LowLossCalculator lossLowVolService=new LowLossCalculator();
		lossLowVolService.calcMode = calType;
		List<String> lineidsList = new ArrayList<String>();
		String lineid[] = lineids.split(",");
		for(String str:lineid){
			lineidsList.add(str);
		}
		lossLowVolService.calTime = area.getCalTime();
		lossLowVolService.deptCode = deptcode;
		lossLowVolService.deptName = deptname;
		List list = lossLowVolService.calculateDistricts(area,lineidsList,filePath,type);
		if(list.size()>0){
			if(type == 1){
				LowLossCalculator.writeResultFile(list, filePath);
			}
			return list;
		}
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List calLossLowDay(String deptcode, String deptname, String lineids, String savePath, String filePath, int calType, int type) {
		LowLossCalculator lossLowVolService=new LowLossCalculator();
		//日结算功率折算
		lossLowVolService.threePhaseCoef = 12d;
		lossLowVolService.singlePhaseCoef = 6d;
		lossLowVolService.capacityDivisor = 30d;
		lossLowVolService.calcMode = calType;
		List<String> lineidsList = new ArrayList<String>();
		String lineid[] = lineids.split(",");
		for(String str:lineid){
			lineidsList.add(str);
		}
		ReadLowCimeFile readLow = new ReadLowCimeFile();
		LowControlArea area = new LowControlArea();
		area =readLow.getCalData(savePath, deptname,lineidsList);
		lossLowVolService.calTime = area.getCalTime();
		lossLowVolService.deptCode = deptcode;
		lossLowVolService.deptName = deptname;
		List list = lossLowVolService.calculateDistricts(area,lineidsList,filePath,type);
		if(list.size()>0){
			if(type == 1){
				LowLossCalculator.writeResultFile(list, filePath);
			}
			return list;
		}
		return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List calLossLowCDay(LowControlArea area, String deptcode, String deptname, String lineids, String filePath, int calType, int type) {
		LowLossCalculator lossLowVolService=new LowLossCalculator();
		//日结算功率折算
		lossLowVolService.threePhaseCoef = 12d;
		lossLowVolService.singlePhaseCoef = 6d;
		lossLowVolService.capacityDivisor = 30d;
		lossLowVolService.calcMode = calType;
		List<String> lineidsList = new ArrayList<String>();
		String lineid[] = lineids.split(",");
		for(String str:lineid){
			lineidsList.add(str);
		}
		lossLowVolService.calTime = area.getCalTime();
		lossLowVolService.deptCode = deptcode;
		lossLowVolService.deptName = deptname;
		List list = lossLowVolService.calculateDistricts(area,lineidsList,filePath,type);
		if(list.size()>0){
			if(type == 1){
				LowLossCalculator.writeResultFile(list, filePath);
			}
			return list;
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public List calThreeFlowLossLow(String deptcode, String deptname, String modelId, String savePath, int type, String path){
		LowLossDistrictCalc districtCalc = new LowLossDistrictCalc();
		// Runs by modelId alone and returns the list as calcByModel gives it, without the
		// null-for-empty rule of the methods above.
		List list = districtCalc.calcByModel(modelId,deptcode,deptname,savePath,path);
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public List calThreeFlowLossLowC(LowControlArea area, String deptcode, String deptname, String lineids, int type, String path) {
		LowLossDistrictCalc districtCalc = new LowLossDistrictCalc();
		List<String> lineidsList = new ArrayList<String>();
		String lineid[] = lineids.split(",");
		for(String str:lineid){
			lineidsList.add(str);
		}
		// Unlike the model-based call above, this one logs an end entry, to whichever file
		// FileLogger last held.
		List list = districtCalc.calcDistricts(lineidsList,area,deptcode,deptname,path);
		FileLogger.log("计算结束......", LogLevel.INFO);
		return list;
	}
}
