/*
 * Drives the 10 kV loss-analysis service with fixed ids, company names, CIME model paths and
 * output directories, one private static method per calculation. Two calling styles appear: plain
 * methods hand a CIME file path to Loss10KvCalServiceImpl and let it read the model, while methods
 * ending in C split the id string into a list, read the model themselves with
 * ReadDisCimeFile.getCalData or CalModelReader.loadControlArea, and pass the loaded data to the
 * matching C method through ILoss10KvCalService. Every method then prints a banner and each log
 * line of every result, and all but runCalLoss10kv return the result list.
 */
package com.norratec.demo;

import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.loss10Kv.service.CalModelReader;
import com.fenvezo.loss10Kv.service.ReadDisCimeFile;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.norratec.server.ILoss10KvCalService;
import com.norratec.server.impl.Loss10KvCalServiceImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 * 功能: 调用网络损耗分析计算服务
 * </pre>
 */
public final class Loss10KvCalRunner {
    /**
     * 网络损耗分务-基础计算
     */
    private static void runCalLoss10kv() {
        // A fresh service instance is made per call; the class has no fields, so nothing is shared
        // between its methods.
        Loss10KvCalServiceImpl loss10KvCalService = new Loss10KvCalServiceImpl();
        // The first argument carries two ids joined by a comma in one string, which is passed on
        // as is.
        List<LossCalResultAndLog> calResult = loss10KvCalService.calLoss10kv(
                "60d8baa9-0e1e-4c5a-adf9-93cb52757f12,4a64df46-8952-48cf-9e12-d86f26b1caa9",
                "85df8d06-8054-4d94-a8d9-9c24df701d29",
                "示例公司甲",
                "C:\\Users\\devuser\\Desktop\\201512161412\\新建文件夹\\新建文件夹 (2)\\20151111_1450245941490_input.cime",
                1,
                "C:\\Users\\devuser\\Desktop\\201512161412\\新建文件夹\\新建文件夹 (2)\\test\\");
        // The marker line and heading set the log dump apart from any console output printed
        // during the calculation.
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        // Results are walked in the order the service returned them, and each result's log entries
        // in list order; an empty list prints only the two header lines.
        for (Iterator<LossCalResultAndLog> iterator = calResult.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            // calResult must be non-null and each result must carry a non-null TheoCalcLogList
            // with a non-null inner list, or a NullPointerException ends the method before the
            // remaining logs print.
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
    }
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runAvgCurLossCal() {
        Loss10KvCalServiceImpl loss10KvCalService = new Loss10KvCalServiceImpl();
        // Reads the model from pjdlf.cime by path; runAvgCurLossCalC passes the same ids, company
        // and file but loads the model itself first.
        List<LossCalResultAndLog> calResult = loss10KvCalService.avgCurLossCal(
            "F8DE1062-BC25-4731-A43B-157151079346-IJ9YF",
            "1052A352-726C-4974-8210-13F29B457474-00081",
            "示例公司乙",
            "D:\\Algorithm\\CimeFile\\dis\\pjdlf.cime",
            1,
            "D:\\Algorithm\\CimeFile\\dis\\test\\");
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        for (Iterator<LossCalResultAndLog> iterator = calResult.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        // The same list that was printed is returned, not a copy, so a caller that changes it
        // changes these result objects.
        return calResult;
    }
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runAvgCurLossCalC() {
        // Same ids, company and paths as runAvgCurLossCal, so the two runs differ only in where
        // the model file is read.
        String ids = "F8DE1062-BC25-4731-A43B-157151079346-IJ9YF";
        String regionId = "1052A352-726C-4974-8210-13F29B457474-00081";
        String companyName = "示例公司乙";
        String cimePath = "D:\\Algorithm\\CimeFile\\dis\\pjdlf.cime";
        String outPath = "D:\\Algorithm\\CimeFile\\dis\\test\\";

        // Typed as the interface, so only methods declared on ILoss10KvCalService, such as
        // avgCurLossCalC, are reachable through it.
        ILoss10KvCalService loss10KvClac = new Loss10KvCalServiceImpl();
        ReadDisCimeFile dis = new ReadDisCimeFile();
        
        // Splitting on commas turns "a,b" into two entries and a string with no comma, like this
        // one, into a single-entry list; split also drops trailing empty strings, so "a," gives
        // one entry.
        List<String> selectedList = new ArrayList<String>();
        String[] temp = ids.split(",");
        for (String id : temp) {
            selectedList.add(id);
        }
        
        // getCalData runs first, as an argument, so the model is read from cimePath for the listed
        // ids before avgCurLossCalC starts; an exception while reading means the calculation is
        // never called. The raw ids string is passed as well, next to the loaded data.
        List<LossCalResultAndLog> calResultAndLog =
                loss10KvClac.avgCurLossCalC(ids, dis.getCalData(selectedList, cimePath, companyName), regionId,
                        companyName, 1, outPath);

        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        for (Iterator<LossCalResultAndLog> iterator = calResultAndLog.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResultAndLog;
    }
    
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runCalLoss10kvAlt() {
        // Same arguments as runCalLoss10kv, including the comma-joined pair of ids, but the result
        // list is returned instead of dropped.
        Loss10KvCalServiceImpl loss10KvCalService = new Loss10KvCalServiceImpl();
        List<LossCalResultAndLog> calResult = loss10KvCalService.calLoss10kv(
                "60d8baa9-0e1e-4c5a-adf9-93cb52757f12,4a64df46-8952-48cf-9e12-d86f26b1caa9",
                "85df8d06-8054-4d94-a8d9-9c24df701d29",
                "示例公司甲",
                "C:\\Users\\devuser\\Desktop\\201512161412\\新建文件夹\\新建文件夹 (2)\\20151111_1450245941490_input.cime",
                1,
                "C:\\Users\\devuser\\Desktop\\201512161412\\新建文件夹\\新建文件夹 (2)\\test\\");
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        for (Iterator<LossCalResultAndLog> iterator = calResult.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResult;
    }
    
    
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog>  runCalLoss10kvC() {
        // Same ids and company as the other C methods; only the model file, dzrlf.cime, differs.
        String ids = "F8DE1062-BC25-4731-A43B-157151079346-IJ9YF";
        String regionId = "1052A352-726C-4974-8210-13F29B457474-00081";
        String companyName = "示例公司乙";
        String cimePath = "D:\\Algorithm\\CimeFile\\dis\\dzrlf.cime";
        String outPath = "D:\\Algorithm\\CimeFile\\dis\\test\\";

        ILoss10KvCalService loss10KvClac = new Loss10KvCalServiceImpl();
        ReadDisCimeFile dis = new ReadDisCimeFile();
        
        List<String> selectedList = new ArrayList<String>();
        String[] temp = ids.split(",");
        for (String id : temp) {
            selectedList.add(id);
        }
        
        // Unlike runCalLoss10kv, which hands a file path to calLoss10kv, this passes data already
        // read by getCalData to calLoss10kvC, followed by region id, company name, 1 and the
        // output directory.
        List<LossCalResultAndLog> calResultAndLog =
                loss10KvClac.calLoss10kvC(ids, dis.getCalData(selectedList, cimePath, companyName), regionId,
                        companyName, 1, outPath);
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        
        for (Iterator<LossCalResultAndLog> iterator = calResultAndLog.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResultAndLog;
    }
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runEquipPowerLossCal() {
        Loss10KvCalServiceImpl loss10KvCalService = new Loss10KvCalServiceImpl();
        // Path-based call on dzdlf.cime; runEquipPowerLossCalC uses the same file and ids with a
        // preloaded model.
        List<LossCalResultAndLog> calResult = loss10KvCalService.equipPowerLossCal("F8DE1062-BC25-4731-A43B-157151079346-IJ9YF", "1052A352-726C-4974-8210-13F29B457474-00081", "示例公司乙", "D:\\Algorithm\\CimeFile\\dis\\dzdlf.cime", 1, "D:\\Algorithm\\CimeFile\\dis\\test\\");
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        for (Iterator<LossCalResultAndLog> iterator = calResult.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResult;
    }

    
    
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runEquipPowerLossCalC() {
        String ids = "F8DE1062-BC25-4731-A43B-157151079346-IJ9YF";
        String regionId = "1052A352-726C-4974-8210-13F29B457474-00081";
        String companyName = "示例公司乙";
        String cimePath = "D:\\Algorithm\\CimeFile\\dis\\dzdlf.cime";
        String outPath = "D:\\Algorithm\\CimeFile\\dis\\test\\";

        ILoss10KvCalService loss10KvClac = new Loss10KvCalServiceImpl();
        ReadDisCimeFile dis = new ReadDisCimeFile();
        
        List<String> selectedList = new ArrayList<String>();
        String[] temp = ids.split(",");
        for (String id : temp) {
            selectedList.add(id);
        }
        
        // Argument order matches the other C calls: raw ids, loaded data, region id, company name,
        // 1, output directory.
        List<LossCalResultAndLog> calResultAndLog =
                loss10KvClac.equipPowerLossCalC(ids, dis.getCalData(selectedList, cimePath, companyName), regionId,
                        companyName, 1, outPath);
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        
        for (Iterator<LossCalResultAndLog> iterator = calResultAndLog.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResultAndLog;
    }
    
    
    
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runThreeFlowLossCal() {
        String modRegionId = "E1453823-8270-44CE-8EC2-AE4D98720BA3-1BIDA";
        String regionId = "1052A352-726C-4974-8210-13F29B457474-00081";
        String companyName = "示例公司乙";
        String cimePath = "D:\\Algorithm\\CimeFile\\dis\\sxclf.cime";
        String outPath = "D:\\Algorithm\\CimeFile\\dis\\test\\";
        
        Loss10KvCalServiceImpl loss10KvCalService = new Loss10KvCalServiceImpl();
        // threeFlowLossCal takes five arguments; unlike the other path-based calls there is no
        // integer between the file path and the output directory.
        List<LossCalResultAndLog> calResultAndLog =
                loss10KvCalService.threeFlowLossCal(
                        modRegionId,
                        regionId,
                        companyName,
                        cimePath,
                        outPath);
        
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        
        for (Iterator<LossCalResultAndLog> iterator = calResultAndLog.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResultAndLog;
    }

    
    
    /**
     * 网络损耗分务-台区损耗分析
     */
    private static List<LossCalResultAndLog> runThreeFlowLossCalC() {
        // This uses the same id as the other C methods, not the modRegionId of
        // runThreeFlowLossCal, with the same sxclf.cime file.
        String modRegionId = "F8DE1062-BC25-4731-A43B-157151079346-IJ9YF";
        String regionId = "1052A352-726C-4974-8210-13F29B457474-00081";
        String companyName = "示例公司乙";
        
        String cimePath = "D:\\Algorithm\\CimeFile\\dis\\sxclf.cime";
        String outPath = "D:\\Algorithm\\CimeFile\\dis\\test\\";
        
        ILoss10KvCalService loss10KvCalService = new Loss10KvCalServiceImpl();
        
        // The three-phase variant loads its model with CalModelReader.loadControlArea instead of
        // ReadDisCimeFile.getCalData.
        CalModelReader calReader = new CalModelReader();
        List<String> selectedList = new ArrayList<String>();
        String[] ids = modRegionId.split(",");
        for (String Id : ids) {
            selectedList.add(Id);
        }
        
        // loadControlArea is evaluated before threeFlowLossCalC runs; its result goes in second,
        // after the raw modRegionId string.
        List<LossCalResultAndLog> calResultAndLog =
                loss10KvCalService.threeFlowLossCalC(modRegionId,
                        calReader.loadControlArea(selectedList, cimePath, companyName), regionId, companyName,
                        outPath);
        System.out.println("@@@@——————————————————————————————————————————————————");
        System.out.println("结果日志：");
        
        for (Iterator<LossCalResultAndLog> iterator = calResultAndLog.iterator(); iterator.hasNext();){
            LossCalResultAndLog result = iterator.next();
            TheoCalcLogList theoCalcLog = result.getLogList();
            ArrayList<TheoCalcLog> logList = theoCalcLog.getLogList();
            for (TheoCalcLog log : logList){
                System.out.println(log.getLogInfo());
            }
        }
        return calResultAndLog;
    }
    
}
