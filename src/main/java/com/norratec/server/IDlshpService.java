/*
 * Declares a file-based and a ControlArea-based calculation, each returning one CalcContext that
 * holds results, logs and a label.
 */
package com.norratec.server;

import com.galvitor.model.CalcContext;
import com.telveRex.device.model.main.ControlArea;

public abstract interface IDlshpService
{
  public abstract CalcContext dlshCal(String cimeFileName, String label, String cgmesId, String outLoadInfoBus, String G0DataPath);

  public abstract CalcContext dlshpCalC(ControlArea controlArea, String resultFile, String G0DataPath);
}
