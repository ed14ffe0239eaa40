/*
 * Declares two calculations that return a raw List: one starts from a CIM file and comma-separated
 * ids, the other from a ready DisControlArea.
 */
package com.norratec.server;

import com.telveRex.device.model.loss10kV.DisControlArea;

import java.util.List;

public abstract interface IDisDlshpService
{
  public abstract List dlshCal(String dslName, String cimeFileName, String label, String cgmesId, String outLoadInfoBus, String G0DataPath);

  public abstract List dlshpCalC(String cgmesId, DisControlArea controlArea, String resultFile, String G0DataPath);
}
