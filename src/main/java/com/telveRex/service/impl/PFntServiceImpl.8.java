package com.telveRex.service.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.service.FlowCalcEngine;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes computed power-flow results to a sectioned, tab-separated text file.
 */
public class PFntServiceImpl implements FlowCalcEngine {
 
    private int branchCount;
    public static boolean FlowResult=false;
    private int branchCount3;

    /**
     * 输出潮流结果
     * @param flowResult 潮流结果
     * @param path 输出路径
     */
    private void writeResultFile(FlowResult flowResult, String path) {
        // The file is a fixed sequence of tagged sections: FlowNode, FlowLine, FlowTransformer,
        // FlowOther, OverBus, OverLine and OverTrans. Each has an "@" row of column keys, a "//"
        // row of Chinese labels, a "$" row of units, then one "#" row per record. All four kinds
        // of row must keep the same column count and order, so adding a column means editing all
        // of them.
        final String tab = "\t";
        // Fields are split by tabs and records end in CRLF on every platform. A value that itself
        // contains a tab or line break shifts the columns of that row.
        final String lineSeparator="\r\n";
        // Only the empty string skips output. path is dereferenced right after, so it must not be
        // null.
        if("".equals(path)){
            FileLogger.log("结果文件路径为空，不生成结果文件！",LogLevel.WARN);
            return;
        }
        String fileName;
        File dir;
        // With an underscore, dir is everything before the last '_' and the file name is the whole
        // path plus ".txt". For "res/flow_3", dir is "res/flow" and the file is "res/flow_3.txt".
        if(path.contains("_")){
            dir = new File(path.substring(0, path.lastIndexOf("_")));
            fileName = path+".txt";
        }
        else {
      // Without an underscore, the path is used as a prefix. "mainResult" and the current
      // millisecond count are appended with no separator. For "out/" at time 123456 the file is
      // "out/mainResult123456.txt", so the path needs its own trailing separator to place the file
      // inside dir.
      dir= new File(path);
            long time = System.currentTimeMillis();
         fileName  = path + "mainResult" + time;
            fileName += ".txt";
        }
        // The full target file name is logged before anything is written.
        FileLogger.log(fileName, LogLevel.INFO);
        File f=new File(fileName);
        List<FlowLineResult> flowLineResults = flowResult.getFlowLineResult();
        List<FlowNodeResult> flowNodeResult = flowResult.getFlowNodeResults();
        List<FlowTransFormerResult> flowTransFormerResult = flowResult.getFlowTransFormerResult();
        List<FlowOtherLossResult> flowOtherLossResult = flowResult.getFlowOtherResult();
        //潮流问题结果
        List<FlowLineResult> overLimitLineResult = flowResult.getFlowOutLimitLineResult();
        List<FlowNodeResult> overLimitBusResult = flowResult.getFlowOutLimitNodeResults();
        List<FlowTransFormerResult> overLimitTransformerResult = flowResult.getFlowOutLimitTranResult();

        // The directory and an empty file are created only when the directory is missing, and any
        // failure here is printed and ignored. FileWriter below creates or truncates the file
        // itself. It throws IOException if the parent directory still does not exist.
        if (!dir.exists()) {
            try {
                dir.mkdirs();
                f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // FileWriter encodes with the platform default charset, which determines how the
            // Chinese label rows are stored. Readers of the file need the same charset.
            FileWriter fw = new FileWriter(fileName);
            fw.write("<FlowNode>" + lineSeparator);
            fw.write("@Num"
                    + tab + "ID"
                    + tab + "VOLTAGEAMPLITUDE_PU"
                    + tab + "Vmax"
                    + tab + "Vmin"
                    + tab + "NodeName"
                    + tab + "NodeType"
                    + tab + "STATION_ID"
                    + tab + "STATION"
                    + tab + "AREA"
                    + tab + "VOLTAGELEVEL"
                    + tab + "VOLTAGE"
                    + tab + "VOLTAGEAMPLITUDE"
                    + tab + "VOLTAGEANGLE"
                    + tab + "VOLT_LIMIT"
                    + tab + "ACTI_POWE_OUTP"
                    + tab + "REAC_POWE_OUTP"
                    + tab + "POWER_POWE_OUTP_FACTOR"
                    + tab + "ACTI_LOAD"
                    + tab + "REAC_LOAD"
                    + tab + "ACTI_LOAD_FACTOR"
                    + tab + "TERM_REAC"
                    + tab + "VoltLimit" + lineSeparator);
            fw.write("//标识" + tab + "id" + tab + "电压幅值标么" + tab + "电压上限" + tab
                    + "电压下限" + tab + "节点名称" + tab + "节点类型" + tab + "厂站ID" + tab
                    + "厂站名称" + tab + "区域" + tab + "电压等级" + tab + "电压名称" + tab
                    + "电压幅值" + tab + "相角" + tab + "电压偏差" + tab + "发电有功功率" + tab
                    + "发电无功功率" + tab + "发电功率因数" + tab + "负荷有功功率" + tab + "负荷无功功率" + tab
                    + "负荷功率因数" + tab + "无功补偿量" + tab + "电压越界" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "" + tab + "-" + tab + "-" + tab
                    + "-" + tab + "-" + tab + "-" + tab + "-" + tab + "kV" + tab + "kV" + tab
                    + "-" + tab + "°" + tab + "-" + tab + "MW" + tab + "MVar" + tab + "-" + tab
                    + "MW" + tab + "MVar" + tab + "-" + tab + "MVar" + tab + "-" + lineSeparator);
            // Each section's rows are concatenated into one string and written with a single write
            // call after the header rows.
            String flowBusResult="";
            FlowNodeResult busResult;
            // The row key is "#" plus the 0-based position in the list, not the node ID. An empty
            // list leaves the section with headers only. Every list taken from flowResult must be
            // non-null, since size() is called on each.
            for (int i = 0; i < flowNodeResult.size(); i++) {
                busResult = flowNodeResult.get(i);
                flowBusResult += "#" + i + tab
                        + busResult.getID() + tab
                        + busResult.getVoltageAmplitude_PU() + tab
                        + busResult.getVmax() + tab
                        + busResult.getVmin() + tab
                        + busResult.getNodeName() + tab
                        + busResult.getType() + tab
                        + busResult.getStationID() + tab
                        + busResult.getStation() + tab
                        + busResult.getArea() + tab
                        + busResult.getVoltageLevel() + tab
                        + busResult.getVoltage() + tab
                        + busResult.getVoltageAmplitude() + tab
                        + busResult.getVoltageAngle() + tab
                        + busResult.getVoltLimit() + tab
                        + busResult.getFlowGeneratorMW() + tab
                        + busResult.getFlowGeneratorMVAr() + tab
                        + busResult.getFlowGeneratorFactor() + tab
                        + busResult.getFlowLoadMW() + tab
                        + busResult.getFlowLoadMVAr() + tab
                        + busResult.getFlowLoadFactor() + tab
                        +busResult.getFlowCompensatorMVAr() + tab
                        + busResult.getVoltLimit() + lineSeparator;
            }
            fw.write(flowBusResult);
            fw.write("</FlowNode>" + lineSeparator);


            //写FlowLine
            fw.write("<FlowLine>" + lineSeparator);
            //列名
            fw.write("@Num" + tab
                    + "ID" + tab
                    + "Last" + tab
                    + "NAME" + tab
                    + "AREA" + tab
                    + "CURRENT" + tab
                    + "MaxLoadCurrent" + tab
                    + "NODEBEGIN" + tab
                    + "NODEEND" + tab
                    + "VOLBEGIN" + tab
                    + "VOLEND" + tab
                    + "VOLTAGE" + tab
                    + "VOLTAGELEVEL" + tab
                    + "VOLDROP" + tab
                    + "BEGINMW" + tab
                    + "BEGINMVAR" + tab
                    + "ENDMW" + tab
                    + "ENDMVAR" + tab
                    + "LOSSMW" + tab
                    + "LOSSMVAR" + tab
                    + "LOSSRATE" + tab
                    + "LOADRATE" + tab
                    + "LENGTH" + tab
                    + "BUSBEGIN" + tab
                    + "BUSEND" + tab
                    + "SUBBEGIN" + tab
                    + "SUBBEGINNAME" + tab
                    + "SUBEND" + tab
                    + "SUBENDNAME" + lineSeparator);

            //参数标识
            fw.write("//标识" + tab
                    + "id" + tab
                    + "标志" + tab
                    + "线段名称" + tab
                    + "区域" + tab
                    + "电流" + tab
                    + "最大允许电流" + tab
                    + "首端节点ID" + tab
                    + "末端节点ID" + tab
                    + "首节点电压" + tab
                    + "末节点电压" + tab
                    + "电压名称" + tab
                    + "电压等级" + tab
                    + "电压降" + tab
                    + "首端有功" + tab
                    + "首端无功" + tab
                    + "末端有功" + tab
                    + "末端无功" + tab
                    + "有功损耗" + tab
                    + "无功损耗" + tab
                    + "线损率" + tab
                    + "负载率" + tab
                    + "导线长度" + tab
                    + "首端节点母线" + tab
                    + "末端节点母线" + tab
                    + "首端变电站标识" + tab
                    + "首端变电站名称" + tab
                    + "末端变电站标识" + tab
                    + "末端变电站名称" + lineSeparator);

            //参数单位
            fw.write("$-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "A" + tab
                    + "A" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "kV" + tab
                    + "kV" + tab
                    + "-" + tab
                    + "%" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "%" + tab
                    + "%" + tab
                    + "km" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + lineSeparator);
            String flowLineResultString="";
            FlowLineResult line;
            for(int i=0;i<flowLineResults.size();i++){
                line = flowLineResults.get(i);
                String with = line.getID();
                String findString="@";
                String branchIndex;
                String branchName;
                // An ID containing '@' is split at its last '@'. The tail, with the '@', becomes
                // the Last column. Every earlier '@' in the head becomes a comma before
                // normalizeBranchPair runs. For "A@B@2", Last is "@2" and normalizeBranchPair
                // receives "A,B". Without '@', the whole ID goes to normalizeBranchPair and Last
                // is getNo(). So Last is '@'-prefixed in one case and a bare number in the other.
                // getID() must not be null, because contains is called on it.
                if (with.contains(findString))
                {  //标识中含@
                    int j = with.lastIndexOf(findString);
                     branchIndex = with.substring(j, with.length());//@
                   String branch = with.substring(0, with.lastIndexOf(findString));
                   String branchWithOutAtt= branch.replace(findString,",");
                   branchName = normalizeBranchPair(branchWithOutAtt);

                }
                else
                   {      //无@
                    branchName = normalizeBranchPair(with);//标识
                   branchIndex = String.valueOf(line.getNo());

                }


                // This row has 29 fields, matching the 29 keys of the "@" row. The ID column
                // carries the normalized branch name and Last carries the split suffix or getNo(),
                // not the raw getID().
                flowLineResultString += "#" + i + tab
                        + branchName+ tab
                        + branchIndex + tab
                        + line.getName() + tab
                        + line.getArea() + tab
                        + line.getFlowCurrent() + tab
                        + line.getMaximumLoadCurrent() + tab
                        + line.getNodeBegin() + tab
                        + line.getNodeEnd() + tab
                        + line.getVoltageBegin() + tab
                        + line.getVoltageEnd() + tab
                        + line.getVoltage() + tab
                        + line.getVoltageLevel() + tab
                        + line.getVoltageDrop() + tab
                        + line.getFlowBeginMW() + tab
                        + line.getFlowBeginMVAr() + tab
                        + line.getFlowEndMW() + tab
                        + line.getFlowEndMVAr() + tab
                        + line.getFlowLossMW() + tab
                        + line.getFlowLossMVAr() + tab
                        + line.getFlowLossRate() + tab
                        + line.getFlowLoadRate() + tab
                        + line.getLength() + tab
                        + line.getBusBegin() + tab
                        + line.getBusEnd() + tab
                        + line.getStationBegin() + tab
                        + line.getStationBeginName() + tab
                        + line.getStationEnd() + tab
                        + line.getStationEndName() + lineSeparator;
          }
            fw.write(flowLineResultString);
            fw.write("</FlowLine>" + lineSeparator);

        //潮流数据-变压器
        fw.write("<FlowTransformer>" + lineSeparator);

            //参数标识
            fw.write("@Num" + tab
                    + "ID" + tab
                    + "Last" + tab
                    + "LOSSMW" + tab
                    + "LOSSMVAR" + tab
                    + "NAME" + tab
                    + "AREA" + tab
                    + "TYPE" + tab
                    + "NODEBEGIN" + tab
                    + "NODEEND" + tab
                    + "BUSBEGIN" + tab
                    + "BUSEND" + tab
                    + "VOLTAGE" + tab
                    + "VOLTAGELEVEL" + tab
                    + "BEGINMW" + tab
                    + "BEGINMVAR" + tab
                    + "ENDMW" + tab
                    + "ENDMVAR" + tab
                    + "FELOSSMW" + tab
                    + "CULOSSRATE" + tab
                    + "FELOSSRATE" + tab
                    + "LOADRATE" + tab
                    + "STATION" + tab
                    + "STATIONNAME" + lineSeparator);
            //参数标识
            fw.write("//标识" + tab
                    + "id" + tab
                    + "标志" + tab
                    + "有功损耗" + tab
                    + "无功损耗" + tab
                    + "变压器名称" + tab
                    + "区域" + tab
                    + "类型" + tab
                    + "首端节点ID" + tab
                    + "末端节点ID" + tab
                    + "首端节点母线" + tab
                    + "末端节点母线" + tab
                    + "电压名称" + tab
                    + "电压等级" + tab
                    + "首端有功" + tab
                    + "首端无功" + tab
                    + "末端有功" + tab
                    + "末端无功" + tab
                    + "铁损有功"+tab
                    + "铜损率" + tab
                    + "铁损率" + tab
                    + "负载率" + tab
                    + "变电站ID" + tab
                    + "变电站名称" + lineSeparator);
            //参数单位
            fw.write("$-" + tab
                    + "-" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "-" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "MVar" + tab
                    + "MW" + tab
                    + "%" + tab
                    + "%" + tab
                    + "%" + tab
                    + "-" + tab
                    + "-" + lineSeparator);
            String flowTransFormerResultStr="";
            FlowTransFormerResult flowTransFormer;
                 for(int i=0;i<flowTransFormerResult.size();i++){
                     flowTransFormer = flowTransFormerResult.get(i);
                     String with = flowTransFormer.getID();
                     String branchName;
                     String branchIndex;
                     String findString="@";
                     // This is the same split as for lines. For "T1@T2@1", Last is "@1" and
                     // normalizeBranchPair receives "T1,T2"; without '@', Last is getNo().
                     if (with.contains(findString))
                     {  //标识中含@
                         int j = with.lastIndexOf(findString);
                         branchIndex = with.substring(j, with.length());//@
                         String branch = with.substring(0, with.lastIndexOf(findString));
                         String branchWithOutAtt= branch.replace(findString,",");
                         branchName = normalizeBranchPair(branchWithOutAtt);

                     }
                     else
                     {      //无@
                         branchName = normalizeBranchPair(with);
                         branchIndex = String.valueOf(flowTransFormer.getNo());

                     }
                     // This row has 24 fields, matching the 24 keys of the transformer "@" row.
                     // The loss columns come right after Last, before the name.
                     flowTransFormerResultStr += "#" + i + tab
                             + branchName+ tab
                             + branchIndex + tab
                             + flowTransFormer.getFlowLossMW() + tab
                             + flowTransFormer.getFlowLossMVAr() + tab
                             + flowTransFormer.getName() + tab
                             + flowTransFormer.getArea() + tab
                             + flowTransFormer.getType() + tab
                             + flowTransFormer.getNodeBegin() + tab
                             + flowTransFormer.getNodeEnd() + tab
                             + flowTransFormer.getBusBegin() + tab
                             + flowTransFormer.getBusEnd() + tab
                             + flowTransFormer.getVoltage() + tab
                             + flowTransFormer.getVoltageLevel() + tab
                             + flowTransFormer.getFlowBeginMW() + tab
                             + flowTransFormer.getFlowBeginMVAr() + tab
                             + flowTransFormer.getFlowEndMW() + tab
                             + flowTransFormer.getFlowEndMVAr() + tab
                             + flowTransFormer.getFlowTeLossMW() + tab
                             + flowTransFormer.getFlowCuLossRate() + tab
                             + flowTransFormer.getFlowTeLossRate() + tab
                             + flowTransFormer.getFlowLoadRate() + tab
                             + flowTransFormer.getStation() + tab
                             + flowTransFormer.getStationName() + lineSeparator;
                 }
                fw.write(flowTransFormerResultStr);
                fw.write("</FlowTransformer>" + lineSeparator);

        fw.write("<FlowOther>" + lineSeparator);

            //参数标识
            fw.write("@DEV_ID" + tab
                    + "DEV_NAME" + tab
                    + "SUBSTATION_ID" + tab
                    + "SUBSTATION_NAME" + tab
                    + "COMPENSATOR_TYPE_CODE" + tab
                    + "COMPENSATOR_TYPE_NAME" + tab
                    + "VOLTAGE" + tab
                    + "LOSS" + tab
                    + "TERM_REAC" + lineSeparator);
            fw.write("//设备标识" + tab
                    + "名称" + tab
                    + "变电站ID" + tab
                    + "变电站名称" + tab
                    + "类型代码" + tab
                    + "类型名称" + tab
                    + "电压" + tab
                    + "损耗" + tab
                    + "无功补偿量" + lineSeparator);
            fw.write("$-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "-" + tab
                    + "kV" + tab
                    + "MVarh" + tab
                    + "MVar" + lineSeparator);
            String flowOtherLossResultStr="";
            FlowOtherLossResult flowOtherLoss;
            for(int i=0;i<flowOtherLossResult.size();i++){
                flowOtherLoss =flowOtherLossResult.get(i);
                // This section has no position column: "#" is joined directly to the device ID,
                // giving 9 fields to match the 9 header keys.
                flowOtherLossResultStr += "#" + flowOtherLoss.getDevId()+tab
                        + flowOtherLoss.getDevName()+tab
                        + flowOtherLoss.getSubId()+tab
                        + flowOtherLoss.getSubName()+tab
                        + flowOtherLoss.getCompTypeCode()+tab
                        + flowOtherLoss.getCompTypeName()+tab
                        + flowOtherLoss.getVoltage()+tab
                        + flowOtherLoss.getLoss()+tab
                        + flowOtherLoss.getTermReac() + lineSeparator;
            }
            fw.write(flowOtherLossResultStr);
            fw.write("</FlowOther>"+lineSeparator);



            fw.write("<OverBus>" + lineSeparator);

            //参数标识
            fw.write("@ID"
                    + tab + "NAME"
                    + tab + "TYPE"
                    + tab + "VOLTAGE"
                    + tab + "VMAX"
                    + tab + "VMIN"
                    + tab + "VLIMIT" + lineSeparator);
            fw.write("//标识" + tab + "节点名称" + tab + "节点类型" + tab + "电压等级" + tab + "节点电压标幺" + tab
                    + "电压上限" + tab + "电压下限" + tab + "越界电压值" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "kV" + tab
                    + "-" + tab + "-" + tab + "-" + tab + "-" + lineSeparator);
            String overVoltBusStr = "";
            FlowNodeResult resultNode;
            for (int i = 0; i < overLimitBusResult.size(); i++) {
                resultNode = overLimitBusResult.get(i);
                // Over-limit rows are keyed by "#" plus the node ID rather than a position, with 8
                // fields.
                overVoltBusStr += "#" + resultNode.getID() + tab
                        + resultNode.getNodeName() + tab
                        + resultNode.getType() + tab
                        + resultNode.getVoltage() + tab
                        + resultNode.getVoltageAmplitude_PU() + tab
                        + resultNode.getVmax() + tab
                        + resultNode.getVmin() + tab
                        + resultNode.getVoltLimit() + lineSeparator;
            }
            fw.write(overVoltBusStr);
            fw.write("</OverBus>" + lineSeparator);


            fw.write("<OverLine>" + lineSeparator);
            fw.write("@ID" + tab + "NAME" + tab
                    + "NODEBEGIN" + tab + "VOLBEGIN" + tab + "NODEEND" + tab
                    + "VOLEND" + tab + "NO" + tab + "CURRENT" + tab
                    + "MAXLOADCURRENT" + tab + "RATIO" + tab + "POWERFACTOR" + lineSeparator);
            fw.write("//标识" + tab + "线路名称" + tab + "首端节点号" + tab + "首端节点电压" + tab
                    + "末端节点号" + tab + "末端节点电压" + tab + "回路" + tab + "电流" + tab
                    + "额定电流" + tab + "比例" + tab + "功率因数" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "kV" + tab + "-" + tab + "kV" + tab
                    + "-" + tab + "A" + tab + "A" + tab + "%" + tab + "-" + lineSeparator);
            String overLineStr = "";
            FlowLineResult flowResultLine;
            for (int j = 0; j < overLimitLineResult.size(); j++) {
                flowResultLine = overLimitLineResult.get(j);
                // Here ID is written raw without normalizeBranchPair, and the NO column is getNo()
                // rather than a part split from the ID.
                overLineStr += "#" + flowResultLine.getID() + tab
                        + flowResultLine.getName() + tab
                        + flowResultLine.getNodeBegin() + tab
                        + flowResultLine.getVoltageBegin() + tab
                        + flowResultLine.getNodeEnd() + tab
                        + flowResultLine.getVoltageEnd() + tab
                        + flowResultLine.getNo() + tab
                        + flowResultLine.getFlowCurrent() + tab
                        + flowResultLine.getMaximumLoadCurrent() + tab
                        + flowResultLine.getFlowLoadRate() + tab
                        + flowResultLine.getPowerFactor() + lineSeparator;
            }
            fw.write(overLineStr);
            fw.write("</OverLine>" + lineSeparator);

            //  <OverTrans>
            fw.write("<OverTrans>" + lineSeparator);
            fw.write("@ID" + tab + "NAME" + tab + "NODEBEGIN" + tab
                    + "NODEEND" + tab + "NO" + tab + "POWERSUPPLY" + tab
                    + "BASEPOWERSUPPLY" + tab + "RATIO" + tab + "POWERFACTOR" + lineSeparator);
            fw.write("//标识" + tab + "变压器名称" + tab + "首端节点号" + tab + "末端节点号" + tab
                    + "回路" + tab + "视在功率" + tab + "额定功率" + tab + "比例"
                    + tab + "功率因数" + lineSeparator);
            fw.write("$-" + tab + "-" + tab + "-" + tab + "-" + tab + "-"
                    + tab + "MVA" + tab + "MVA" + tab + "%" + tab + "-" + lineSeparator);

            String overTrannStr = "";
            FlowTransFormerResult resultTran;
            for (int k = 0; k < overLimitTransformerResult.size(); k++) {
                resultTran = overLimitTransformerResult.get(k);
                // The RATIO column carries getFlowLoadRate(), and the units row gives POWERSUPPLY
                // and BASEPOWERSUPPLY in MVA.
                overTrannStr += "#" + resultTran.getID() + tab
                        + resultTran.getName() + tab
                        + resultTran.getNodeBegin() + tab
                        + resultTran.getNodeEnd() + tab
                        + resultTran.getNo() + tab
                        + resultTran.getPowerSupply() + tab
                        + resultTran.getBasePowerSupply() + tab
                        + resultTran.getFlowLoadRate() + tab
                        + resultTran.getPowerFactor() + lineSeparator;
            }
            fw.write(overTrannStr);
            fw.write("</OverTrans>" + lineSeparator);

           fw.flush();
            fw.close();

            FileLogger.log("计算结果保存成功！", LogLevel.INFO);

        } catch (IOException e) {
            // An IOException is printed and not rethrown, so the caller gets no signal either way.
            // The success message above is logged only when every section was written.
            e.printStackTrace();
        }
    }




}
