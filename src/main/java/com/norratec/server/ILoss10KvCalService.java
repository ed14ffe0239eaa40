/*
 * Declares 10 kV loss calculations that each return a raw List. Each calculation comes in two
 * forms: one names its input by id and fileName, the other takes a ready DisControlArea and a
 * resultFile.
 */
package com.norratec.server;

import com.telveRex.device.model.loss10kV.DisControlArea;

import java.util.List;

public  interface ILoss10KvCalService
{
  /**
   * The C-suffixed form skips loading the network from a file and works on the supplied area.
   */
  public  List calLoss10kvC(String tableId, DisControlArea controlArea, String areaName, String resultFile, int calType, String outputDataPath);

  public  List calLoss10kv(String tableId, String id, String areaName, String fileName, int calType, String outputDataPath);

  public  List avgCurLossCalC(String tableId, DisControlArea controlArea, String areaName, String resultFile, int calType, String outputDataPath);

  public  List avgCurLossCal(String tableId, String id, String areaName, String fileName, int calType, String outputDataPath);

  /**
   * The three-flow pair is the only one that takes no calType.
   */
  public  List threeFlowLossCalC(String tableId, DisControlArea controlArea, String areaName, String resultFile, String outputDataPath);

  public  List threeFlowLossCal(String tableId, String id, String areaName, String fileName, String outputDataPath);

  public  List equipPowerLossCalC(String tableId, DisControlArea controlArea, String areaName, String resultFile, int calType, String outputDataPath);

  public  List equipPowerLossCal(String tableId, String id, String areaName, String fileName, int calType, String outputDataPath);
}
