/*
 * Exposes loss, power flow, BPA-file and device-collection calculations by creating a fresh
 * LossCalculator, FlowCalcService, PFntServiceImpl or TopoMainProcess on each call, turning
 * comma-separated strings into lists, and forwarding. The class has no fields besides
 * serialVersionUID, so nothing is kept between calls at this level. Each binPath overload differs
 * from its shorter counterpart only by setting binPath on the new calculator before the forwarded
 * call. Only the lossTelveRex variants skip an empty busLimitTimeStr; the other splits keep a
 * single empty entry.
 */
package com.norratec.server.impl;

import com.telveRex.device.model.main.ControlArea;
import com.telveRex.result.model.TelveRexEleResultAndLog;
import com.telveRex.result.model.LossMainCalResultAndLog;
import com.telveRex.service.FlowCalcService;
import com.telveRex.service.LossCalculator;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.PFntServiceImpl;
import com.telveRex.service.impl.TopoMainProcess;
import com.norratec.server.ITelveRexService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TelveRexService
  implements ITelveRexService, Serializable
{
  /**
   * With no other fields, a serialized instance carries no calculation state.
   */
  private static final long serialVersionUID = 1L;

  /**
   * busLimitTimeStr is comma-separated, and a null value throws at split. The equals check makes
   * "" give an empty busList instead of [""], while "t1,t2" gives [t1, t2].
   */
  public LossMainCalResultAndLog lossTelveRex(String resultTableId, String cimFileName, String avgCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath)
  {
    LossCalculator calLoss = new LossCalculator();
    String[] busLimitTime1 = busLimitTimeStr.split(",");
    List busList = new ArrayList();
    if (!(busLimitTimeStr.equals("")))
      for (int i = 0; i < busLimitTime1.length; i++)
        busList.add(busLimitTime1[i]);
    LossMainCalResultAndLog r = calLoss.calculateLossByCimFile(resultTableId, cimFileName,avgCurrentId,areaNm, busList, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  /**
   * The prepared area goes straight to calculateLossByControlArea, with no string parsing.
   */
  public LossMainCalResultAndLog lossTelveRexC(ControlArea controlArea, String resultTableId, String avgCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath)
  {
    LossCalculator calLoss = new LossCalculator();
    LossMainCalResultAndLog r = calLoss.calculateLossByControlArea(controlArea, resultTableId,avgCurrentId,areaNm, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public FlowResult telveRexBpaFile(String resultTableId, String bpaFileNm, String areaNm, int calSumRate, int maxLen, String resultDataPath)
  {
    PFntServiceImpl calFnTrend = new PFntServiceImpl();

    FlowResult r = null;
    // The console message is printed only after calcTrend returns; r is returned as calcTrend
    // produced it.
    r = calFnTrend.calcTrend(resultTableId, bpaFileNm, areaNm, calSumRate, maxLen, resultDataPath);
    System.out.println("潮流计算完毕！");
    return r;
  }

  public void bpaTelveRexSoft(String bpaFileName, String resultDataPath)
  {
    PFntServiceImpl calFnTrend = new PFntServiceImpl();
    // Returns nothing: any result is whatever saveToPath writes for the file and path.
    calFnTrend.saveToPath(bpaFileName, resultDataPath);
  }

  public FlowResult telveRex(String resultTableId, String cimFileName, String trendCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath)
  {
    FlowCalcService service = new FlowCalcService();
    // Unlike lossTelveRex, an empty busLimitTimeStr is not filtered here, so busList then holds one
    // empty string.
    String[] busLimitTime1 = busLimitTimeStr.split(",");
    List busList = new ArrayList();
    for (int i = 0; i < busLimitTime1.length; i++)
      busList.add(busLimitTime1[i]);
    FlowResult r = service.calcFromCime(resultTableId, cimFileName,trendCurrentId, areaNm, busList, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public FlowResult telveRexC(ControlArea controlArea, String resultTableId, String trendCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath)
  {
    FlowCalcService service = new FlowCalcService();
    // Takes the area directly, so there is no bus list to build, unlike telveRex above.
    FlowResult r = service.calcFromArea(controlArea,resultTableId, trendCurrentId, areaNm, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public TelveRexEleResultAndLog lostElecDevicesC(ControlArea controlArea)
  {
    LossCalculator service = new LossCalculator();
    
    TelveRexEleResultAndLog elecResAndLog = new TelveRexEleResultAndLog();
    // A new TopoMainProcess per call keeps calSuccess and logList from mixing between calls.
    TopoMainProcess topoMainProcess = new TopoMainProcess();
	elecResAndLog.setResult(topoMainProcess.collectTrendDevices(controlArea));
	// calSuccess and logList are read only after collectTrendDevices has run on this instance, so
	// they describe that run.
	elecResAndLog.setCalSuccess(topoMainProcess.calSuccess);
	elecResAndLog.setLogList(topoMainProcess.logList);
	TelveRexEleResultAndLog res = elecResAndLog;
    return res;
  }

  public TelveRexEleResultAndLog lostElecDevices(String resultTableId, String cimFileName,String  curveFileName)
  {
	  // curveFileName is split on commas with no empty check, so "" gives one empty entry. The
	  // list becomes the third argument of calculateElectricityFromCim.
	  String[] busLimitTime1 = curveFileName.split(",");
	    List busList = new ArrayList();
	    for (int i = 0; i < busLimitTime1.length; i++)
	      busList.add(busLimitTime1[i]);
    LossCalculator service = new LossCalculator();
    TelveRexEleResultAndLog elecRes = service.calculateElectricityFromCim(resultTableId, cimFileName,busList);
    return elecRes;
  }

  public LossMainCalResultAndLog lossTelveRex(String resultTableId, String cimFileName, String avgCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath)
  {
    LossCalculator calLoss = new LossCalculator();
    String[] busLimitTime1 = busLimitTimeStr.split(",");
    List busList = new ArrayList();
    // As in the shorter overload, an empty busLimitTimeStr gives an empty list.
    if (!(busLimitTimeStr.equals("")))
      for (int i = 0; i < busLimitTime1.length; i++)
        busList.add(busLimitTime1[i]);
    // binPath is assigned before calculateLossByCimFile so this new instance has it during the
    // call.
    calLoss.binPath = binPath;
    LossMainCalResultAndLog r = calLoss.calculateLossByCimFile(resultTableId, cimFileName, avgCurrentId,areaNm,busList, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public LossMainCalResultAndLog lossTelveRexC(ControlArea controlArea, String resultTableId, String avgCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath)
  {
    LossCalculator calLoss = new LossCalculator();
    // The field is set before calculateLossByControlArea, on a calculator no other call sees.
    calLoss.binPath = binPath;
    LossMainCalResultAndLog r = calLoss.calculateLossByControlArea(controlArea, resultTableId, avgCurrentId,areaNm,calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public FlowResult telveRex(String resultTableId, String cimFileName, String trendCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath)
  {
    FlowCalcService service = new FlowCalcService();
    // No empty-string check here, so "" yields busList [""], as in the shorter telveRex.
    String[] busLimitTime1 = busLimitTimeStr.split(",");
    List busList = new ArrayList();
    for (int i = 0; i < busLimitTime1.length; i++)
      busList.add(busLimitTime1[i]);
    // binPath must be set before calcFromCime, because the service instance is created fresh
    // without it.
    service.binPath = binPath;
    FlowResult r = service.calcFromCime(resultTableId, cimFileName, trendCurrentId, areaNm,busList, calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }

  public FlowResult telveRexC(ControlArea controlArea, String resultTableId, String trendCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath)
  {
    FlowCalcService service = new FlowCalcService();
    // Set before calcFromArea, on this call's own FlowCalcService.
    service.binPath = binPath;
    FlowResult r = service.calcFromArea(controlArea, resultTableId, trendCurrentId, areaNm,calSumRate, maxLen, calLoadRate, resultDataPath);
    return r;
  }
}
