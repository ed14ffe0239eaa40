package com.norratec.server;

import com.telveRex.device.model.lowLoss.LowControlArea;

import java.util.List;

/**
 * The C forms take a LowControlArea instead of a file name. The Day forms have the same parameters
 * as the plain ones.
 */
public abstract interface ILossLowVolCalService
{
  public abstract List calLossLow(String deptcode, String deptname, String lineids, String savePath, String filePath, int calType, int type);

  public abstract List calLossLowC(LowControlArea area, String deptcode, String deptname, String lineids, String filePath, int calType, int type);

  public abstract List calLossLowDay(String deptcode, String deptname, String lineids, String savePath, String filePath, int calType, int type);

  public abstract List calLossLowCDay(LowControlArea area, String deptcode, String deptname, String lineids, String filePath, int calType, int type);

  /**
   * The parameter order differs here: type comes before path, and there is no calType.
   */
  public abstract List calThreeFlowLossLow(String deptcode, String deptname, String modelId, String savePath, int type, String path);

  public abstract List calThreeFlowLossLowC(LowControlArea area, String deptcode, String deptname, String lineids, int type, String path);
}
