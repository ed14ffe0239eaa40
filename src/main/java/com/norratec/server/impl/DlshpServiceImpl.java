/*
 * Runs a trend calculation with CalculationRunner and returns one CalcContext holding its result
 * list, the INFO logs and a label. dlshCal first loads a ControlArea from a CIM file through
 * ReadCimeFile and labels the result with the caller's label. dlshpCalC takes a ready area and
 * labels the result with its MRID. Both set the static FileLogger to the result base name plus
 * .log with type THEO_TREND_CALC before writing start and end messages, and read the logs back
 * last.
 */
package com.norratec.server.impl;

import com.galvitor.model.CalcContext;
import com.galvitor.service.CalculationRunner;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.service.impl.ReadCimeFile;
import com.norratec.server.IDlshpService;

import java.util.ArrayList;
import java.util.List;

public class DlshpServiceImpl
  implements IDlshpService
{
  public CalcContext dlshCal(String cimeFileName, String label, String cgmesId, String outLoadInfoBus, String G0DataPath)
  {
    List theoCalcSpResultList = null;
    // cimeFileName needs a dot, or substring(0, -1) throws. For example, data/x.cime gives data/x,
    // which serves as both the log base (data/x.log) and the save path.
    String resultFile = cimeFileName.substring(0, cimeFileName.lastIndexOf("."));
    FileLogger.setLogFilePath(resultFile + ".log");
    FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
    FileLogger.log("计算开始！", LogLevel.INFO);
    // Empty items in the middle stay and trailing ones drop: "b1,,b2," gives [b1, "", b2].
    String[] outLoadInfoBusA = outLoadInfoBus.split(",");
    List outLoadInfoBusL = new ArrayList();
    for (int i = 0; i < outLoadInfoBusA.length; i++) {
      outLoadInfoBusL.add(outLoadInfoBusA[i]);
    }
    String savePath = resultFile;
    ReadCimeFile readFile = new ReadCimeFile();
    ControlArea controlArea = readFile.getCalData(cimeFileName, cgmesId, outLoadInfoBusL);

    CalculationRunner calcrunner = new CalculationRunner();
    theoCalcSpResultList = calcrunner.calculate(controlArea, savePath, G0DataPath);

    FileLogger.log("计算结束！", LogLevel.INFO);

    CalcContext cc = new CalcContext();
    TheoCalcLogList theoCalcLogList = FileLogger.readLogs(LogLevel.INFO);
    cc.logList = theoCalcLogList;
    cc.items = theoCalcSpResultList;
    cc.label = label;
    return cc;
  }

  public CalcContext dlshpCalC(ControlArea controlArea, String resultFile, String G0DataPath)
  {
    List theoCalcSpResultList = new ArrayList();
    // The same resultFile string is both the log base and the save path passed to calculate.
    FileLogger.setLogFilePath(resultFile + ".log");
    FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
    FileLogger.log("计算开始！", LogLevel.INFO);

    CalculationRunner calcrunner = new CalculationRunner();
    theoCalcSpResultList = calcrunner.calculate(controlArea, resultFile, G0DataPath);

    FileLogger.log("计算结束！", LogLevel.INFO);

    CalcContext cc = new CalcContext();
    TheoCalcLogList theoCalcLogList = FileLogger.readLogs(LogLevel.INFO);
    cc.logList = theoCalcLogList;
    cc.items = theoCalcSpResultList;
    // The MRID is read after the calculation, so a null controlArea fails at calculate first.
    cc.label = controlArea.getMRID();
    return cc;
  }
}
