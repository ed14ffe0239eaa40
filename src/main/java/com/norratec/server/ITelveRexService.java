/*
 * Declares loss, power flow, BPA-file flow and device-collection calculations, most with a
 * CIM-file form and a ControlArea form (C suffix). The loss and flow operations each also have an
 * overload with a trailing binPath. TelveRexService implements every operation by building a new
 * calculator per call and forwarding. The ControlArea forms take no CIM file name and no
 * busLimitTimeStr.
 */
package com.norratec.server;

import com.telveRex.device.model.main.ControlArea;
import com.telveRex.result.model.TelveRexEleResultAndLog;
import com.telveRex.result.model.LossMainCalResultAndLog;
import com.telveRex.service.impl.FlowResult;

public abstract interface ITelveRexService
{
  /**
   * In TelveRexService, busLimitTimeStr is split on commas into a list. Here, an empty string
   * gives an empty list.
   */
  public abstract LossMainCalResultAndLog lossTelveRex(String resultTableId, String cimFileName, String avgCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath);

  public abstract LossMainCalResultAndLog lossTelveRexC(ControlArea controlArea, String resultTableId, String avgCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath);

  /**
   * Works from a BPA file instead of CIM and takes no current id or load rates.
   */
  public abstract FlowResult telveRexBpaFile(String resultTableId, String bpaFileNm, String areaNm, int calSumRate, int maxLen, String resultDataPath);

  public abstract FlowResult telveRex(String resultTableId, String cimFileName, String trendCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath);

  public abstract FlowResult telveRexC(ControlArea controlArea, String resultTableId, String trendCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath);

  /**
   * Returns nothing; results go under resultDataPath.
   */
  public abstract void bpaTelveRexSoft(String bpaFileName, String resultDataPath);

  public abstract TelveRexEleResultAndLog lostElecDevicesC(ControlArea controlArea);

  /**
   * curveFileName is split on commas before the calculation is called.
   */
  public abstract TelveRexEleResultAndLog lostElecDevices(String resultTableId, String cimFileName, String curveFileName);

  /**
   * The same as the first lossTelveRex except that binPath is set on the calculator before the
   * call.
   */
  public abstract LossMainCalResultAndLog lossTelveRex(String resultTableId, String cimFileName, String avgCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath);

  public abstract LossMainCalResultAndLog lossTelveRexC(ControlArea controlArea, String resultTableId, String avgCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath);

  public abstract FlowResult telveRex(String resultTableId, String cimFileName, String trendCurrentId, String areaNm, String busLimitTimeStr, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath);

  public abstract FlowResult telveRexC(ControlArea controlArea, String resultTableId, String trendCurrentId, String areaNm, int calSumRate, int maxLen, int cutLoadRate, int calLoadRate, String resultDataPath, String binPath);
}
