/*
 * Declares low-voltage loss calculations that each return a raw List. Each comes as a pair: a
 * file-based form taking fileName, and a C-suffixed form taking a LowControlArea. They differ as
 * period, day (Day suffix) or three-flow calculations.
 */
package com.norratec.server;

import com.telveRex.device.model.lowLoss.LowControlArea;

import java.util.List;

public abstract interface ILossLowVolCalService
{
  public abstract List calLossLow(String tableId, String fileName, String areaName, String curveId, String outputDataPath, int calSumRate, int maxLen);

  public abstract List calLossLowC(LowControlArea controlArea, String tableId, String areaName, String curveId, String outputDataPath, int calSumRate, int maxLen);

  public abstract List calLossLowDay(String tableId, String fileName, String areaName, String curveId, String outputDataPath, int calSumRate, int maxLen);

  public abstract List calLossLowCDay(LowControlArea controlArea, String tableId, String areaName, String curveId, String outputDataPath, int calSumRate, int maxLen);

  /**
   * Unlike the pairs above, the three-flow pair takes no maxLen and puts calSumRate before
   * outputDataPath.
   */
  public abstract List calThreeFlowLossLow(String tableId, String fileName, String areaName, String curveId, int calSumRate, String outputDataPath);

  public abstract List calThreeFlowLossLowC(LowControlArea controlArea, String tableId, String areaName, String curveId, int calSumRate, String outputDataPath);
}
