/*
 * Runs CIM-file and control-area calculations and returns their results, each wrapped with its log
 * in a CalcContext inside a List. dlshCal reads the file through ReadCimeFile into a ControlArea,
 * then hands it to CalculationRunner. dlshpCalC skips reading and runs CalcResultService once per
 * comma-separated id. Both point the static FileLogger at the result base name plus .log with type
 * THEO_620_CALC, write start and end messages around the work, and only then read the INFO logs
 * back.
 */
package com.norratec.server.impl;

import com.galvitor.model.CalcContext;
import com.galvitor.service.CalcResultService;
import com.galvitor.service.CalculationRunner;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.service.impl.ReadCimeFile;
import com.norratec.server.IDisDlshpService;

import java.util.ArrayList;
import java.util.List;

public class DisDlshpServiceImpl
  implements IDisDlshpService
{
  public List dlshCal(String dslName, String cimeFileName, String label, String cgmesId, String outLoadInfoBus, String G0DataPath)
  {
    List theoCalcSpResultList = new ArrayList();
    // cimeFileName must contain a dot. With none, lastIndexOf gives -1 and substring throws. For
    // example, E:\test\a.txt gives E:\test\a, so the log is E:\test\a.log.
    String resultFile = cimeFileName.substring(0, cimeFileName.lastIndexOf("."));
    // Path and type are set before the first log call, so the start message goes to this run's
    // file.
    FileLogger.setLogFilePath(resultFile + ".log");
    FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
    FileLogger.log("计算开始！", LogLevel.INFO);
    // A null outLoadInfoBus throws here. An empty one yields a single empty entry, and trailing
    // empty items are dropped, so "b1,b2," gives [b1, b2].
    String[] outLoadInfoBusA = outLoadInfoBus.split(",");
    List outLoadInfoBusL = new ArrayList();
    for (int i = 0; i < outLoadInfoBusA.length; i++) {
      outLoadInfoBusL.add(outLoadInfoBusA[i]);
    }
    // Cut at the last dot. This gives the same prefix as resultFile above.
    String savePath = cimeFileName.substring(0, cimeFileName.lastIndexOf("."));
    ReadCimeFile readFile = new ReadCimeFile();
    ControlArea controlArea = readFile.getCalData(cimeFileName, cgmesId, outLoadInfoBusL);

    CalculationRunner calcrunner = new CalculationRunner();
    List calcResult = calcrunner.calculate(controlArea, savePath, G0DataPath);

    FileLogger.log("计算结束！", LogLevel.INFO);

    CalcContext cc = new CalcContext();
    // Logs are read once, after the end message, for the single context returned.
    TheoCalcLogList theoCalcLogList = FileLogger.readLogs(LogLevel.INFO);
    cc.logList = theoCalcLogList;
    cc.items = calcResult;
    cc.label = label;
    theoCalcSpResultList.add(cc);
    return theoCalcSpResultList;
  }

  public List dlshpCalC(String cgmesId, DisControlArea controlArea, String resultFile, String G0DataPath)
  {
    List theoCalcSpResultList = new ArrayList();
    // resultFile is a base name without extension; ".log" is appended to it.
    FileLogger.setLogFilePath(resultFile + ".log");
    FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
    FileLogger.log("计算开始！", LogLevel.INFO);

    CalcResultService calcResultService = new CalcResultService();
    List cgmesIds = new ArrayList();
    // split keeps empty middle items, so "a,,b" runs three calculations, one with an empty id.
    for (String id : cgmesId.split(","))
    {
      cgmesIds.add(id);
    }
    // one result context per id
    List copiedIds = cgmesIds;int i = 0; for (int j = copiedIds.size(); i < j; i++) { String id = (String)copiedIds.get(i);
      List calcResult = calcResultService.runCalculation(id, controlArea, resultFile, G0DataPath);

      // An end message is logged per id, so each later readLogs call follows one more end message
      // than the one before.
      FileLogger.log("计算结束！", LogLevel.INFO);

      CalcContext cc = new CalcContext();
      TheoCalcLogList theoCalcLogList = FileLogger.readLogs(LogLevel.INFO);
      cc.logList = theoCalcLogList;
      cc.items = calcResult;
      // Every context gets the area's MRID, not the id. Entries are therefore told apart by
      // position, which follows the order of ids in cgmesId.
      cc.label = controlArea.getMRID();
      theoCalcSpResultList.add(cc);
    }
    return theoCalcSpResultList;
  }
}
