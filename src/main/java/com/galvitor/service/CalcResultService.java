/*
 * Runs a short-circuit calculation for one distribution area and turns the external program's XML
 * result into BusFaultRecord objects. runCalculation computes the load flow and a flow tree once
 * through TopoMainProcess. Then, for each runway code, it exports a CIM file, deletes the old .txt
 * result beside it, starts the program through runExternalProgram and reads the .txt through
 * parseBusRecords. Parsing waits for the file through readFileContent and checks the root text
 * with isSuccessResult. It then maps elements to records, passing numeric fields through
 * parseClampedDouble and copying each record for the extra bus ids in topo.busInfo. No state is
 * kept between calls.
 */
package com.galvitor.service;

import com.galvitor.model.BusFaultRecord;
import com.fenvezo.core.common.CommonConst;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.loss10Kv.loadflow.CalcResult;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.service.impl.PlanningUtil;
import com.telveRex.service.impl.TopoMainProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @ClassName CalcResultService
 * @Description 计算结果解析
 */
public final class CalcResultService {

    /**
     * 方法
     * @MethodName: runCalculation
     * @Description: 取计算CIM文件 run the CIM file, then return the calculation result
     * @param @param calcRwayType
     * @param @param disArea 计算数据
     * @param @param cimSavePath 模型输出路径
     * @param @param serviceExePath calcservice服务路径
     * @param @return    参数
     * @return List    返回类型
     * @throws
     */
    public final List runCalculation(String calcRwayType, DisControlArea disArea, String cimSavePath,
                                     String serviceExePath) {

        // topo lives for the whole run because its busInfo map is read again after each program
        // run, to copy records for extra bus ids.
        TopoMainProcess topo = new TopoMainProcess();

        // A missing base power stops the run before any calculation. The caller gets null here, as
        // for every other failure in this method, so null does not say which step failed.
        if (disArea.getBasePower() == null) {
            return null;
        }
        disArea.getMRID();
        String calTime = disArea.getCalTime();
        String MTime = disArea.getMtime();

        // 1, execute the load flow -> calculator结果
        CalcResult calcResult = null;
        // The assignment inside the condition keeps the result, and a null load-flow result ends
        // the run. calcRwayType is the caller's single type here, while the loop below uses each
        // code from the area's runway list.
        if ((calcResult = topo.calculateLineFlow(calTime, calcRwayType, MTime, disArea)) == null) {
            return null;
        }

        // 2, 由calculator结果构造流程树
        CalcResult flowTree = null;
        if ((flowTree = TopoMainProcess.buildFlowNodes(calcResult, calTime, MTime, calcRwayType)) == null) {
            return null;
        }
        
        // 3, extract data -> 流程树分编码导出
        new CimExporter2();
        
        // Each comma-separated runway code is exported and calculated in turn. The first code
        // whose result file yields at least one record is returned, and later codes are not run.
        // "A,B" tries A, then B.
        // 未设置运行方式时按最大运行方式计算
        String runwayCode = disArea.getRunwayCode() == null ? CommonConst.maxRunWay : disArea.getRunwayCode();
        // split does not trim, so "A, B" yields " B" with its leading space, and that value is
        // passed to both the export and the program. Trailing empty pieces are dropped, so "A,"
        // gives only "A".
        String[] calcRwayTypeArray = runwayCode.split(",");
        for (String compareCalType : calcRwayTypeArray) {
            // 按运行方式分别导出文件
            String cimFile = CimExporter2.exportCim(cimSavePath, flowTree, compareCalType);
            // 删除上次计算的结果文件
            new File(cimFile.replace(".cim", ".txt")).delete();
            // Any exception from running or parsing lands in the catch below, which prints it and
            // moves on to the next code. A NumberFormatException from a malformed number is one
            // such case. Deleting the old .txt before this point keeps the wait loop in
            // parseBusRecords from reading a previous run's result.
            try {
                // 4, run the CIM file -> 计算Service进行计算
                boolean runResult = false;
                // runExternalProgram returns true whenever the process could be started, so
                // parsing also runs after a program that exited with an error. An absent or empty
                // result file then makes parseBusRecords return null.
                if (runResult = runExternalProgram(cimFile, serviceExePath, compareCalType)) {
                    // 5, parse the result xml file -> 结果文件解析
                    List busRecords = parseBusRecords(cimFile.replace(".cim", ".txt"), topo.busInfo);
                    // A null list (the root said false or could not be parsed) and an empty list
                    // (no record elements) both fall through to the next runway code.
                    if (busRecords != null && busRecords.size() > 0) {
                        FileLogger.log("计算结果处理成功！", LogLevel.INFO);
                        return busRecords;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 方法
     * @MethodName: runExternalProgram
     * @Description: 调用exe程序计算
     * @param @param cimFile   CIM文件路径
     * @param @param serviceExePath 程序路径
     * @param @param calcModeId 计算模式ID
     * @param @return    参数
     * @return boolean    返回类型
     * @throws
     */
    private static boolean runExternalProgram(String cimFile, String serviceExePath, String calcModeId) {

        // success becomes false only when starting the process throws. The program's own exit
        // status is never read.
        boolean success = true;
        String[] progArray = {serviceExePath, cimFile, calcModeId};
        try {
            // The executable, the CIM path and the mode id each reach the program as one argument
            // with no shell. Its output is discarded so it never blocks on a full pipe. The program
            // is waited for until it exits, so its result file is complete before it is read.
            Process process = new ProcessBuilder(progArray).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                // If the wait is interrupted, the exception is printed and the method still
                // returns true, even though the program may still be writing its result.
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            FileLogger.log("路径" + serviceExePath + "下缺少CalculationService.exe文件,不能计算！", LogLevel.INFO);
        }
        FileLogger.log("服务调用成功！", LogLevel.INFO);
        return success;
    }

    /**
     * 方法
     * @MethodName: parseXml
     * @Description: 解析xml文本，不加载外部实体
     * @param @param xmlStr xml文本
     * @param @return    参数
     * @return Document    返回类型
     * @throws DocumentException
     */
    private static Document parseXml(String xmlStr) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // These three features stop the parser from loading external general entities,
            // external parameter entities or an external DTD, so only the given string is read. If
            // the parser rejects any of the features, the parse fails as a DocumentException.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        return reader.read(new StringReader(xmlStr));
    }

    /**
     * 方法
     * @MethodName: isSuccessResult
     * @Description: 判断是程序运行成功
     * @param @param xmlStr 计算结果文件
     * @param @return    参数
     * @return boolean    返回类型
     * @throws
     */
    private static boolean isSuccessResult(String xmlStr) {
        try {
            Document document = parseXml(xmlStr);
            Element rootElement = document.getRootElement();
            // Only root text equal to "false" after lower-casing, such as "False" or "FALSE",
            // marks failure. The text is not trimmed, so " false " passes, and any other text,
            // including empty text, counts as success.
            String resultTemp = rootElement.getText().toLowerCase();
            System.out.println(resultTemp);
            if ("false".equals(resultTemp)) {
                return false;
            }
        } catch (DocumentException de) {
            // Unparseable content counts as failure. This includes the empty string left when the
            // result file never appeared.
            System.out.println("解析结果出错！");
            return false;
        }
        return true;
    }

    /**
     * 方法
     * @MethodName: parseBusRecords
     * @Description: 解析计算结果文件
     * @param @param filePath 计算结果文件路径
     * @param @param busInfo 设备ID对应的其他设备ID列表
     * @param @return    参数
     * @return List    返回类型
     * @throws
     */
    private List parseBusRecords(String filePath, Map busInfo) {

        StringBuffer calcResultBuf = null;
        boolean readFlag = false;
        int readFileTime = 0;

        // read the result xml file
        while (!readFlag) {
            // Trace of the retry loop: an empty read with readFileTime 0 to 4 sleeps 2 s and reads
            // again. The sixth read, made after five sleeps of about 10 s in total, is kept even
            // if it is empty.
            calcResultBuf = readFileContent(filePath);
            if (calcResultBuf.length() == 0 && readFileTime < 5) {
                readFileTime++;
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            readFlag = true;
        }

        // 判断计算结果是否计算正确，正确则进行结果解析
        if (!isSuccessResult(calcResultBuf.toString())) {
            return null;
        }

        List busRecords = new ArrayList();
        BusFaultRecord busRecord = null;
        try {
            // The text is parsed a second time because isSuccessResult does not return its
            // Document. The expected nesting is root, then group, then record, then field, and
            // every third-level element becomes one record whatever its name.
            Document document = parseXml(calcResultBuf.toString());
            Element rootElement = document.getRootElement();
            Iterator parentIterator = rootElement.elementIterator();
            while (parentIterator.hasNext()) {
                Element data = (Element) parentIterator.next();
                Iterator dbIterator = data.elementIterator();
                while (dbIterator.hasNext()) {
                    Element DataBrowser = (Element) dbIterator.next();
                    Iterator fsIterator = DataBrowser.elementIterator();
                    // 每个子节点对应一条记录
                    busRecord = new BusFaultRecord();
                    // busId stays "" when a record has no BusID element, and "" is then the key
                    // looked up in busInfo. If BusID appears twice, the last value wins.
                    String busId = "";
                    while (fsIterator.hasNext()) {
                        Element node = (Element) fsIterator.next();
                        String nodeValue = node.getText();
                        // Field names are matched exactly and case-sensitively. Names not listed
                        // here, and RunWay, are skipped.
                        if (node.getName().equals("BusID")) {
                            busId = node.getText();
                            busRecord.setBusId(busId);
                        } else if (node.getName().equals("RunWay")) {
                            // 运行方式不解析
                        } else if (node.getName().equals("Substation")) {
                            busRecord.setSubstation(node.getText());
                        } else if (node.getName().equals("OverhaulBranchID")) {
                            busRecord.setOverhaulBranchId(node.getText());
                        } else if (node.getName().equals("CalculationType")) {
                            busRecord.setCalculationType(node.getText());
                        } else if (node.getName().equals("Voltage")) {
                            busRecord.setVoltage(node.getText());
                        } else if (nodeValue.equals("0")) {
                            // 值为0时保持默认值
                        }
                        else if (node.getName().equals("Impedance1_R")) {
                            // The "0" test comes after the text fields, so a text field still
                            // stores a literal "0". A numeric field whose text is exactly "0"
                            // keeps its default 0 without parsing, while "0.0" is still parsed.
                            busRecord.setImpedance1R(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance1_I")) {
                            busRecord.setImpedance1I(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance2_R")) {
                            busRecord.setImpedance2R(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance2_I")) {
                            busRecord.setImpedance2I(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance0_R")) {
                            busRecord.setImpedance0R(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance0_I")) {
                            busRecord.setImpedance0I(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance1_R_PU")) {
                            busRecord.setImpedance1RPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance1_I_PU")) {
                            busRecord.setImpedance1IPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance2_R_PU")) {
                            busRecord.setImpedance2RPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance2_I_PU")) {
                            busRecord.setImpedance2IPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance0_R_PU")) {
                            busRecord.setImpedance0RPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("Impedance0_I_PU")) {
                            busRecord.setImpedance0IPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D1_MVA")) {
                            busRecord.setD1Mva(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D0_MVA")) {
                            busRecord.setD0Mva(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D1_A")) {
                            busRecord.setD1A(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D0_A")) {
                            busRecord.setD0A(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D30_A")) {
                            busRecord.setD30A(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D1_MVA_PU")) {
                            busRecord.setD1MvaPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D0_MVA_PU")) {
                            busRecord.setD0MvaPu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D1_A_PU")) {
                            busRecord.setD1APu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D0_A_PU")) {
                            busRecord.setD0APu(parseClampedDouble(node.getText()));
                        } else if (node.getName().equals("D30_A_PU")) {
                            busRecord.setD30APu(parseClampedDouble(node.getText()));
                        }
                    }
                    // 将busRecord加入到列表，若设备ID有对应的多个设备ID，则复制一份新的相同的对象
                    busRecords.add(busRecord);
                    // Trace: if busInfo maps "B1" to ["B2","B3"], the list gets records B1, B2 and
                    // B3, in that order. The copies are shallow clones that differ only in busId.
                    // Each list entry must be a String, or the cast throws.
                    if(busInfo.get(busId)!=null){
                    	List mridList = (List) busInfo.get(busId);
                    	for (Object object : mridList) {
							String mridId=(String) object;
							BusFaultRecord busRecordcopy = (BusFaultRecord) busRecord.clone();
							busRecordcopy.setBusId(mridId);
							busRecords.add(busRecordcopy);					
						}
                    	
                    }
                }
            }
        } catch (DocumentException ex) {
            ex.printStackTrace();
            // On this error the records built so far are returned rather than null.
            FileLogger.log("计算结果处理失败！", LogLevel.ERROR);
        }
        return busRecords;
    }

    /**
     * 方法
     * @MethodName: readFileContent
     * @Description: 读取文件内容
     * @param @param filePath
     * @param @return    参数
     * @return StringBuffer    返回类型
     * @throws
     */
    private static StringBuffer readFileContent(String filePath) {
        StringBuffer fileContent = new StringBuffer();
        try {
            // A missing file is logged and an empty buffer is returned, so the caller's retry loop
            // sees length zero. The method never returns null.
            FileInputStream inputStream = new FileInputStream(filePath);
            InputStreamReader read = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(read);
            try {
                String line = bufferedReader.readLine();
                while (line != null) {
                    // Lines are joined without separators, so text that spans lines comes out with
                    // the two parts directly concatenated.
                    fileContent.append(line);
                    line = bufferedReader.readLine();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            bufferedReader.close();
        } catch (FileNotFoundException ex) {
            FileLogger.log("计算未完成或计算失败", LogLevel.ERROR);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return fileContent;
    }

    /**
     * 方法
     * @MethodName: parseClampedDouble
     * @Description: 将阻抗等数据进行范围过滤，数值过大的取上限，小于下限的改为0
     * @param @param inDouble
     * @param @return    参数
     * @return double    返回类型
     * @throws
     */
    private static double parseClampedDouble(String inDouble) {
        // Double.parseDouble ignores surrounding whitespace and throws NumberFormatException for
        // non-numeric text. That exception is not caught in parseBusRecords and reaches
        // runCalculation.
        double outDouble = Double.parseDouble(inDouble);
        // Examples: "1.5E8" becomes 9.99999999999E07, "-2E8" becomes 0.0, and "123.4" is left as
        // it is. NaN fails both comparisons and passes through unchanged.
        if (outDouble > 9.99999999999E07) {
            outDouble = 9.99999999999E07;
        } else if (outDouble < -9.99999999999E07) {
            outDouble = 0.0d;
        }
        // PlanningUtil.roundDouble is applied to every value, whether it was clamped or not.
        return PlanningUtil.roundDouble(outDouble);
    }
}
